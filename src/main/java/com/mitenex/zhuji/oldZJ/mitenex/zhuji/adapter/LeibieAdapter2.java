/*
 * Lists strings like LeibieAdapter but pairs each row with an icon chosen by position from r_ids.
 * Strings come from a string-array resource or a caller's list. Rows are inflated once and their
 * text and image views cached in a holder tag. Both views are rewritten on every call.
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;

import java.util.ArrayList;
import java.util.List;

public class LeibieAdapter2 extends BaseAdapter {
	private Context context;
	private String[] strArray;
	private List<String> leibies = new ArrayList<String>();;
	/**
	 * Entry i is the icon shown beside string i. The array holds 19 ids, and the last two are the
	 * same drawable. The list must therefore have at most 19 entries, because position 19 or
	 * higher throws ArrayIndexOutOfBoundsException in getView.
	 */
	int[] r_ids = {R.drawable.old_ershou_ico_03, R.drawable.old_ershou_ico_05, R.drawable.old_ershou_ico_07, 
			R.drawable.old_ershou_ico_09, R.drawable.old_ershou_ico_15, R.drawable.old_ershou_ico_17,
			R.drawable.old_ershou_ico_19, R.drawable.old_ershou_ico_21, R.drawable.old_ershou_ico_26,
			R.drawable.old_ershou_ico_27, R.drawable.old_ershou_ico_29, R.drawable.old_ershou_ico_32,
			R.drawable.old_ershou_ico_39, R.drawable.old_ershou_ico_41, R.drawable.old_ershou_ico_44,
			R.drawable.old_ershou_ico_45, R.drawable.old_ershou_ico_50, R.drawable.old_ershou_ico_52, 
			R.drawable.old_ershou_ico_52 };
	/**
	 * 0 picks R.layout.old_leibie_item2. A custom layout must contain both R.id.leibie_leibie and
	 * R.id.img_logo.
	 */
	private int layout = 0;

	public LeibieAdapter2(Context context, int id) {
		this.context = context;
		// Resource strings are copied into the adapter's own list.
		strArray = context.getResources().getStringArray(id);
		for (int i = 0; i < strArray.length; i++) {
			leibies.add(strArray[i]);
		}
	}

	public LeibieAdapter2(Context context, int id, int layout) {
		this.context = context;
		strArray = context.getResources().getStringArray(id);
		for (int i = 0; i < strArray.length; i++) {
			leibies.add(strArray[i]);
		}
		this.layout = layout;
	}

	public LeibieAdapter2(Context context, List<String> lists) {
		this.context = context;
		// The list constructors share the caller's list rather than copying it.
		leibies = lists;
	}

	public LeibieAdapter2(Context context, List<String> lists, int layout) {
		this.context = context;
		leibies = lists;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return leibies.size();
	}

	@Override
	public Object getItem(int positon) {
		return leibies.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogManager.getIns().info("getView", position + "");
		LeibieViewHolder vh = null;
		if (convertView == null) {
			vh = new LeibieViewHolder();
			if (layout == 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_leibie_item2, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(layout, null);
			}
			vh.leibie = (TextView) convertView.findViewById(R.id.leibie_leibie);
			vh.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			convertView.setTag(vh);
		} else {
			vh = (LeibieViewHolder) convertView.getTag();
		}
		vh.leibie.setText(leibies.get(position));
		// The icon index matches the string's position, so reordering the strings requires
		// reordering r_ids too.
		vh.img_logo.setImageResource(r_ids[position]);
		return convertView;
	}

	class LeibieViewHolder {
		TextView leibie;
		ImageView img_logo;
	}
}
