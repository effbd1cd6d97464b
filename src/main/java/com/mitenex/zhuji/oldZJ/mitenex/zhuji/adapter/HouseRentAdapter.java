/*
 * Renders house listings with four texts per row: address joined with zxcd, price, fwlx with area,
 * and update time. setType switches the price unit for every row. It takes effect on the next
 * getView, so callers set it before the list is drawn or refresh afterwards.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HouseEntity;

import java.util.List;

public class HouseRentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HouseEntity> list;
	/**
	 * 0 formats the price with "元/月" (per month). Any other value formats it with "万元" (ten
	 * thousand yuan).
	 */
	private int type = 0;

	public HouseRentAdapter(Context context, List<HouseEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so getView is not asked for rows then.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int positon) {
		return list.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		HouseHolder hh = null;
		if (null == convertView) {
			hh = new HouseHolder();
			convertView = inflater.inflate(R.layout.old_house_item, null);
			hh.houseTitle = (TextView) convertView
					.findViewById(R.id.house__title);
			hh.price = (TextView) convertView.findViewById(R.id.price);
			hh.room = (TextView) convertView.findViewById(R.id.room);
			hh.time = (TextView) convertView.findViewById(R.id.house_time);
			convertView.setTag(hh);
		} else {
			hh = (HouseHolder) convertView.getTag();
		}
		
		// Address and zxcd are joined with no separator, e.g. "A" and "B" give "AB".
		hh.houseTitle.setText(new StringBuilder(String.valueOf(list.get(positon).getAddress()))
				
				.append(list.get(positon).getZxcd()).toString());
		// With a zj of 1500, type 0 prints "1500元/月" and any other type prints "1500万元".
		hh.price.setText(type==0?new StringBuilder(String.valueOf(list.get(positon).getZj()))
				.append("元/月").toString():new StringBuilder(String.valueOf(list.get(positon).getZj()))
						.append("万元").toString());
		// Builds fwlx, a dash, the area and the square-metre sign, e.g. "2室" and 80 give "2室-80㎡".
		hh.room.setText(new StringBuilder(String.valueOf(list.get(positon).getFwlx()))
				.append("-").append(list.get(positon).getJzmj()).append("㎡")
				.toString()); 
		hh.time.setText(list.get(positon).getUpdateTime());
		return convertView;

	}

	private class HouseHolder {
		TextView houseTitle, price, room, time;
	}
}
