/*
 * Binds each store message as the user, the message text and its time into the row's three text
 * views.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.StoreCommentEntity;

import java.util.List;

/**
 * 商家留言列表
 */
public class StoreCommentAdapter extends RowAdapter<StoreCommentEntity> {

	public StoreCommentAdapter(Context context, List<StoreCommentEntity> lists) {
		super(context, lists);
	}

	@Override
	void bind(RowHolder vh, StoreCommentEntity item) {
		vh.title.setText(item.getLyUser());
		vh.content.setText(item.getLy());
		vh.time.setText(item.getLydt());
	}
}
