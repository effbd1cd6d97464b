/*
 * Lists LeibieEntity names with one row highlighted. The selected position is held in select, and
 * setSelect stores it and redraws the list. getView then paints the matching row white and the
 * others transparent.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.LeibieEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;

import java.util.ArrayList;
import java.util.List;

public class LeibieTextAdapter extends BaseAdapter {
	private Context context;
	private String[] s;
	private ArrayList<LeibieEntity> leibies = new ArrayList<LeibieEntity>();
	private int layout = 0;
	/**
	 * Starts at 0, so the first row is highlighted until setSelect is called. A value outside the
	 * list highlights no row.
	 */
	int select;

	/**
	 * Keeps the caller's list rather than copying it.
	 */
	public LeibieTextAdapter(Context context, ArrayList<LeibieEntity> lists) {
		this.context = context;
		leibies = lists;
	}

	public List<LeibieEntity> getLeibies() {
		return leibies;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
		notifyDataSetChanged();
	}

	/**
	 * Unlike setSelect, this does not call notifyDataSetChanged, so the caller must refresh the
	 * view after swapping lists.
	 */
	public void setLeibies(ArrayList<LeibieEntity> leibies) {
		this.leibies = leibies;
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
						R.layout.old_lb_text_item, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(layout, null);
			}
			vh.leibie = (TextView) convertView.findViewById(R.id.leibie_leibie);
			vh.bg = (RelativeLayout) convertView.findViewById(R.id.bg);
			convertView.setTag(vh);
		} else {
			vh = (LeibieViewHolder) convertView.getTag();
		}
		vh.leibie.setText(leibies.get(position).getName());
		// Both branches set the colour because recycled rows keep their previous background.
		// 0xffffffff is opaque white and 0x00000000 is fully transparent.
		if (select == position) {
			vh.bg.setBackgroundColor(0xffffffff);
		} else {
			vh.bg.setBackgroundColor(0x00000000);
		}
		return convertView;
	}

	class LeibieViewHolder {
		TextView leibie;
		RelativeLayout bg;
	}
}
