/*
 * Shows a list of category names where one row, chosen by its index, gets a white background and
 * the others are transparent. The selection index starts at 0, so the first row is highlighted
 * until setSelect is called. The list can be replaced through setLeibies. getLeibies returns the
 * list this adapter reads.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZjBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;

import java.util.ArrayList;
import java.util.List;

public class ZJTextAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ZjBean> leibies = new ArrayList<ZjBean>();
	private int layout = 0;
	private String[] s;
	/**
	 * Index of the highlighted row. It starts at 0; an index outside the list leaves every row
	 * transparent.
	 */
	int select;
	public List<ZjBean> getLeibies() {
		return leibies;
	}

	public int getSelect() {
		return select;
	}

	/**
	 * Redraws the list at once, so the highlight moves as soon as the index changes.
	 */
	public void setSelect(int select) {
		this.select = select;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify, so callers must call notifyDataSetChanged afterwards for the new list to be
	 * shown.
	 */
	public void setLeibies(ArrayList<ZjBean> leibies) {
		this.leibies = leibies;
	}

	public ZJTextAdapter(Context context, ArrayList<ZjBean> lists) {
		this.context = context;
		this.leibies = lists;
	}

	public int getCount() {
		return leibies.size();
	}

	public Object getItem(int position) {
		return leibies.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LogManager.getIns().info("getView", position+"");
		LeibieViewHolder lv = null;
		if (null == convertView) {
			lv = new LeibieViewHolder();
			// A layout value of 0 selects the default item layout. Any other resource must still
			// contain the leibie_leibie and bg views.
			if (layout == 0)
				convertView = LayoutInflater.from(context).inflate(R.layout.old_text_item, null);
			else
				convertView = LayoutInflater.from(context).inflate(layout, null);
			lv.leibie = (TextView) convertView.findViewById(R.id.leibie_leibie);
			lv.bg=(RelativeLayout) convertView.findViewById(R.id.bg);
			convertView.setTag(lv);
		} else {
			lv = (LeibieViewHolder) convertView.getTag();
		}
		lv.leibie.setText(leibies.get(position).getName());
		// Both branches set a colour, because a recycled row may still carry white from the row it
		// showed before.
		if(select==position){
			lv.bg.setBackgroundColor(Color.WHITE);
		}else{
			lv.bg.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	class LeibieViewHolder {
		TextView leibie;
		RelativeLayout bg;
	}
}
