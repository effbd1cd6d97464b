/*
 * Base list adapter for rows of one image and three text lines, inflated from old_list_row_item;
 * subclasses supply only bind. getView inflates a row once, caches its views in a RowHolder set as
 * the tag, reuses that holder for recycled rows, then calls bind with the item at that position.
 * The list is stored as passed, not copied, so later changes to it show after
 * notifyDataSetChanged.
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

import java.util.List;

/**
 * 一行图片+三行文字的列表适配器，子类只填每行的内容
 */
abstract class RowAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> lists;

	RowAdapter(Context context, List<T> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder vh;
		if (convertView == null) {
			vh = new RowHolder();
			// Views are looked up once here and kept in the tag, so scrolling skips repeated
			// findViewById calls.
			convertView = LayoutInflater.from(context).inflate(R.layout.old_list_row_item, null);
			vh.img = (ImageView) convertView.findViewById(R.id.old_row_img);
			vh.title = (TextView) convertView.findViewById(R.id.old_row_title);
			vh.content = (TextView) convertView.findViewById(R.id.old_row_content);
			vh.time = (TextView) convertView.findViewById(R.id.old_row_time);
			convertView.setTag(vh);
		} else {
			// A recycled row carries the holder set when it was first inflated.
			vh = (RowHolder) convertView.getTag();
		}
		// bind must set every view it uses, since a recycled row still holds the previous item's
		// values.
		bind(vh, lists.get(position));
		return convertView;
	}

	/** 填一行的内容 */
	abstract void bind(RowHolder vh, T item);

	static class RowHolder {
		ImageView img;
		TextView title, content, time;
	}
}
