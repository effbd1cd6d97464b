/*
 * Binds each reply to a row as the replier's name, the reply text and the reply time; the row
 * image is not touched.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpReplyEntity;

import java.util.List;

/**
 * 回复列表
 */
public class ReplyAdapter extends RowAdapter<HelpReplyEntity> {

	public ReplyAdapter(Context context, List<HelpReplyEntity> lists) {
		super(context, lists);
	}

	@Override
	void bind(RowHolder vh, HelpReplyEntity item) {
		vh.title.setText(item.getReplyname());
		vh.content.setText(item.getReplycontent());
		vh.time.setText(item.getReplytime());
	}
}
