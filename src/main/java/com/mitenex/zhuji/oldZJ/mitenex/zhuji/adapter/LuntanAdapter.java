/*
 * Lists the strings of a string-array resource, one text row per entry in
 * R.layout.old_luntan_item. Rows are inflated once and cached through a holder in the tag. Each
 * call writes the string for its position.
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

public class LuntanAdapter extends BaseAdapter {
	private Context context;
	private String[] strArray;
	private List<String> leibies = new ArrayList<String>();;
	private int layout = 0;

	/**
	 * Copies the resource strings into the adapter's list. No other member sets them, so the
	 * contents are fixed after construction.
	 */
	public LuntanAdapter(Context context, int id) {
		this.context = context;
		strArray = context.getResources().getStringArray(id);
		for (int i = 0; i < strArray.length; i++) {
			leibies.add(strArray[i]);
		}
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
		// Logs each getView call with its position.
		LogManager.getIns().info("getView", position + "");
		LeibieViewHolder vh = null;
		if (convertView == null) {
			vh = new LeibieViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_luntan_item, null);
			// The text view id here is R.id.luntan_leibie, not the R.id.leibie_leibie used by the
			// other string adapters.
			vh.leibie = (TextView) convertView.findViewById(R.id.luntan_leibie);
			convertView.setTag(vh);
		} else {
			vh = (LeibieViewHolder) convertView.getTag();
		}
		vh.leibie.setText(leibies.get(position));
		return convertView;
	}
	
	
	class LeibieViewHolder {
		TextView leibie;
		TextView num;
	}
}
