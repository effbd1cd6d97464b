package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PostEntity;

import java.util.List;

/**
 * 招聘职位列表
 */
public class PostListAdapter extends RowAdapter<PostEntity> {

	public PostListAdapter(Context context, List<PostEntity> lists) {
		super(context, lists);
	}

	@Override
	void bind(RowHolder vh, PostEntity item) {
		vh.title.setText(item.getName());
		vh.content.setText(item.getCompName());
		vh.time.setText(item.getTime());
	}
}
