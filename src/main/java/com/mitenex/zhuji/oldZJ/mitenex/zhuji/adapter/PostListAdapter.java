/*
 * Lists job posts with the position name, company name and time in each row.
 */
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

	/** 招聘页把 getItem 的值当作职位 id 发送 */
	@Override
	public Object getItem(int position) {
		// The value is whatever getId returns, not the entity, so any cast of getItem's result
		// must match that type.
		return lists.get(position).getId();
	}

	@Override
	void bind(RowHolder vh, PostEntity item) {
		vh.title.setText(item.getName());
		vh.content.setText(item.getCompName());
		vh.time.setText(item.getTime());
	}
}
