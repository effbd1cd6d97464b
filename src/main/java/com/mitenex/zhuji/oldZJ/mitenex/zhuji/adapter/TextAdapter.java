/*
 * Adds no behavior to LeibieTextAdapter; it only passes the context and category list to its
 * constructor.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.LeibieEntity;

import java.util.ArrayList;

/**
 * 类别文字列表(选中行高亮)，同LeibieTextAdapter
 */
public class TextAdapter extends LeibieTextAdapter {

	public TextAdapter(Context context, ArrayList<LeibieEntity> lists) {
		super(context, lists);
	}
}
