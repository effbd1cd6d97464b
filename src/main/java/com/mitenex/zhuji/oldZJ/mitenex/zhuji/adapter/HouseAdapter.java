/*
 * Shows rows of name, address and phone taken from ServiceHouseEntity objects. getView inflates a
 * row once, caches its three text views in a holder set as the tag, and refills them from
 * houseList on every call.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceHouseEntity;

import java.util.List;

public class HouseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ServiceHouseEntity> houseList;

	public HouseAdapter(Context context, List<ServiceHouseEntity> houseList) {
		this.houseList = houseList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return houseList.size();
	}

	/**
	 * Returns null for every position, so callers must read entities from their own list rather
	 * than through the adapter.
	 */
	@Override
	public Object getItem(int positon) {
		return null;
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseViewHolder vh = null;
		if (convertView == null) {
			vh = new HouseViewHolder();
			convertView = inflater.inflate(R.layout.old_service_fours_item,
					null);
			vh.houseName = (TextView) convertView
					.findViewById(R.id.service_fours_name);
			vh.houseAddress = (TextView) convertView
					.findViewById(R.id.fours_address);
			vh.housePhone = (TextView) convertView
					.findViewById(R.id.service_fours_phone);
			convertView.setTag(vh);
		} else {
			vh = (HouseViewHolder) convertView.getTag();
		}
		// Because of the size check, an out-of-range position leaves a recycled row showing
		// whatever it last held instead of throwing.
		if (houseList != null && houseList.size() > position) {
			vh.houseAddress.setText(houseList.get(position).getHouseAddress());
			vh.houseName.setText(houseList.get(position).getHouseName());
			vh.housePhone.setText(houseList.get(position).getHousePhone());
		}
		return convertView;
	}

	class HouseViewHolder {
		TextView houseName;
		TextView houseAddress;
		TextView housePhone;
	}

}
