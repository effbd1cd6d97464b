/*
 * Shows one store per row with its name, location and phone number in the three text views; the
 * image is left untouched.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.StoreEntity;

import java.util.List;

/**
 * 商家列表
 */
public class StoreAdapter extends RowAdapter<StoreEntity> {

	public StoreAdapter(Context context, List<StoreEntity> lists) {
		super(context, lists);
	}

	@Override
	void bind(RowHolder vh, StoreEntity item) {
		vh.title.setText(item.getName());
		vh.content.setText(item.getLocation());
		vh.time.setText(item.getPhone());
	}
}
