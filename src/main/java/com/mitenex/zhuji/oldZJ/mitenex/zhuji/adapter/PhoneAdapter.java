/*
 * Lists phone book entries with name, address and number in each row.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PhoneEntity;

import java.util.List;

/**
 * 电话簿列表，getItem返回电话号码
 */
public class PhoneAdapter extends RowAdapter<PhoneEntity> {

	public PhoneAdapter(Context context, List<PhoneEntity> lists) {
		super(context, lists);
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the number string rather than the entity, so callers reading it get the
		// number directly.
		return lists.get(position).getPhoneNum();
	}

	@Override
	void bind(RowHolder vh, PhoneEntity item) {
		vh.title.setText(item.getName());
		vh.content.setText(item.getAddress());
		vh.time.setText(item.getPhoneNum());
	}
}
