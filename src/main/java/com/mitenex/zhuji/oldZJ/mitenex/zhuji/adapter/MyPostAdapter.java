/*
 * Binds each of the user's posts to a shared row, setting the title and time text; the image and
 * content views are left untouched.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.MyPostEntity;

import java.util.List;

/**
 * 我发布的信息列表
 */
public class MyPostAdapter extends RowAdapter<MyPostEntity> {

	public MyPostAdapter(Context context, List<MyPostEntity> lists) {
		super(context, lists);
	}

	@Override
	void bind(RowHolder vh, MyPostEntity item) {
		vh.title.setText(item.getTitle());
		vh.time.setText(item.getTime());
	}
}
