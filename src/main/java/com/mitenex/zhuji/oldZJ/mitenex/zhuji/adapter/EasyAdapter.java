/*
 * Turns a ServiceEasyEntity list into old_service_easy_item rows showing a name and an address,
 * reusing rows through a tagged holder. getItem returns null, so callers must read entities from
 * their own list by position. getCount calls size() directly, so the list given to the constructor
 * must not be null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceEasyEntity;

import java.util.ArrayList;
import java.util.List;

public class EasyAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with its argument.
	 */
	private List<ServiceEasyEntity> easyList = new ArrayList<ServiceEasyEntity>();
	private LayoutInflater inflater;
	
	public EasyAdapter(Context context,List<ServiceEasyEntity> easyList) {
		this.easyList = easyList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return easyList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EasyViewHolder vh;
		if (convertView == null) {
			vh = new EasyViewHolder();
			convertView = inflater.inflate(R.layout.old_service_easy_item, null);
			vh.easyName = (TextView) convertView.findViewById(R.id.easy_name);
			vh.easyAddress = (TextView) convertView.findViewById(R.id.easy_address);
			convertView.setTag(vh);
		} else {
			vh = (EasyViewHolder) convertView.getTag();
		}
		vh.easyName.setText(easyList.get(position).getEasyName());
		vh.easyAddress.setText(easyList.get(position).getEasyAddress());
		return convertView;
	}

	/**
	 * Caches the name and address views so a recycled row is rebound without findViewById.
	 */
	class EasyViewHolder {
		TextView easyName,easyAddress;
	}

}
