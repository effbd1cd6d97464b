/*
 * Lists plain strings loaded either from a string-array resource or from a caller's list, in a
 * default or caller-chosen row layout. getView inflates the layout once per row, caches the text
 * view in a holder tag and sets the string for each position.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;

import java.util.ArrayList;
import java.util.List;

public class LeibieAdapter extends BaseAdapter {
	private Context context;
	private String[] strArray;
	private List<String> leibies = new ArrayList<String>();;
	/**
	 * 0 selects R.layout.old_leibie_item. Any other value is used as a layout resource id, and
	 * that layout must contain R.id.leibie_leibie.
	 */
	private int layout = 0;

	public LeibieAdapter(Context context, int id) {
		this.context = context;
		// The resource constructors copy the array into a new list owned by the adapter.
		strArray = context.getResources().getStringArray(id);
		for (int i = 0; i < strArray.length; i++) {
			leibies.add(strArray[i]);
		}
	}

	public LeibieAdapter(Context context, int id, int layout) {
		this.context = context;
		strArray = context.getResources().getStringArray(id);
		for (int i = 0; i < strArray.length; i++) {
			leibies.add(strArray[i]);
		}
		this.layout = layout;
	}

	public LeibieAdapter(Context context, List<String> lists) {
		this.context = context;
		// The list constructors keep the caller's list itself, so changes the caller makes show up
		// after notifyDataSetChanged.
		leibies = lists;
	}

	public List<String> getLeibies() {
		return leibies;
	}

	/**
	 * Replaces the list without notifying, so the caller has to call notifyDataSetChanged for the
	 * view to update.
	 */
	public void setLeibies(List<String> leibies) {
		this.leibies = leibies;
	}

	public LeibieAdapter(Context context, List<String> lists, int layout) {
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
		// Logs every getView call with its position.
		LogManager.getIns().info("getView", position + "");
		LeibieViewHolder vh = null;
		if (convertView == null) {
			vh = new LeibieViewHolder();
			if (layout == 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_leibie_item, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(layout, null);
			}
			vh.leibie = (TextView) convertView.findViewById(R.id.leibie_leibie);
			convertView.setTag(vh);
		} else {
			vh = (LeibieViewHolder) convertView.getTag();
		}
		vh.leibie.setText(leibies.get(position));
		return convertView;
	}

	class LeibieViewHolder {
		TextView leibie;
	}
}
