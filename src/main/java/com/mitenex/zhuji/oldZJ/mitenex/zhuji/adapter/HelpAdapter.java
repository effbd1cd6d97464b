/*
 * Lists help entries, filling each row with the entity's category, title and time. Rows are
 * recycled with a holder kept in the view's tag. All three texts are written on every call so a
 * reused row never keeps the previous entry's values.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpEntity;

import java.util.List;

public class HelpAdapter extends BaseAdapter {
	private List<HelpEntity> lists;
	private LayoutInflater inflater;

	public HelpAdapter(Context context, List<HelpEntity> lists) {
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int positon) {
		return lists.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpViewHolder vh = null;
		if (convertView == null) {
			vh = new HelpViewHolder();
			convertView = inflater.inflate(R.layout.old_help_item, null);
			vh.helpLeibie = (TextView) convertView
					.findViewById(R.id.help_leibie);
			vh.helpTitle = (TextView) convertView.findViewById(R.id.help_title);
			vh.helpTime = (TextView) convertView.findViewById(R.id.help_time);
			convertView.setTag(vh);
		} else {
			vh = (HelpViewHolder) convertView.getTag();
		}
		// The category is wrapped in square brackets, e.g. a category of 公告 shows as "[公告]". A
		// null category becomes "[null]" through string concatenation.
		vh.helpLeibie.setText("[" + lists.get(position).getHelpLeibie() + "]");
		vh.helpTitle.setText(lists.get(position).getHelpTittle());
		vh.helpTime.setText(lists.get(position).getHelpTime());
		return convertView;
	}

	class HelpViewHolder {
		TextView helpLeibie;
		TextView helpTitle;
		TextView helpTime;
	}


}
