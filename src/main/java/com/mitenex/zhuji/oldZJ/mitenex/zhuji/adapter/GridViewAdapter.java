/*
 * Feeds a grid menu, pairing each name from a string-array resource with one of 16 fixed drawable
 * icons at the same position. getCount follows the number of names, so the array must have at most
 * 16 entries; at any position past 15, imgs.get would throw IndexOutOfBoundsException. Rows are
 * reused through a tagged holder.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<String> names = new ArrayList<String>();
	
	private List<Integer> imgs = new ArrayList<Integer>();
	
	public GridViewAdapter(Context context, int nameID) {
		inflater = LayoutInflater.from(context);
		// Copies the string array in order, so names.get(i) is the i-th resource string.
		for (int i = 0; i < context.getResources().getStringArray(nameID).length; i++) {
			names.add(context.getResources().getStringArray(nameID)[i]);
		}
		// Replaces the list made by the field initializer; icon i is paired with name i, so this
		// order must match the order of the string array.
		imgs = new ArrayList<Integer>();
		imgs.add(R.drawable.old_news);
		imgs.add(R.drawable.old_service);
		imgs.add(R.drawable.old_lunt);
		imgs.add(R.drawable.old_hangb);
		imgs.add(R.drawable.old_zhaopin);
		imgs.add(R.drawable.old_findjob);
		imgs.add(R.drawable.old_phone);
		imgs.add(R.drawable.old_help);
		imgs.add(R.drawable.old_store);
		imgs.add(R.drawable.old_used);
		imgs.add(R.drawable.old_house);
		imgs.add(R.drawable.old_findfriend);
		imgs.add(R.drawable.old_tuan);
		imgs.add(R.drawable.old_traffic);
		imgs.add(R.drawable.old_weizhang);
		imgs.add(R.drawable.old_gongjj);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.old_gridviewitem,
					null);
			vh.imageView = (ImageView) convertView.findViewById(R.id.gridview_img);
			vh.textView = (TextView) convertView.findViewById(R.id.gridview_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Set as a background, so the drawable is stretched to the view's bounds rather than
		// scaled as image content.
		vh.imageView.setBackgroundResource(imgs.get(position));
		vh.textView.setText(names.get(position));
		return convertView;
	}

	/**
	 * Caches the icon and label views so a recycled cell is rebound without findViewById.
	 */
	class ViewHolder {
		ImageView imageView; TextView textView;
	}

}
