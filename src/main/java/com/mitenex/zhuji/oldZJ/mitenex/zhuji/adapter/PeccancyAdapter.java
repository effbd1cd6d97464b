/*
 * Shows one traffic violation per row: behavior as the title, place and state joined by two
 * spaces, and the time.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PeccancyEntity;

import java.util.List;

/**
 * 违章记录列表
 */
public class PeccancyAdapter extends RowAdapter<PeccancyEntity> {

	public PeccancyAdapter(Context context, List<PeccancyEntity> lists) {
		super(context, lists);
	}

	@Override
	void bind(RowHolder vh, PeccancyEntity item) {
		vh.title.setText(item.getBehavior());
		// Plain concatenation, so a null place or state appears as the text "null".
		vh.content.setText(item.getPlace() + "  " + item.getState());
		vh.time.setText(item.getTime());
	}
}
