/*
 * Fills old_service_fours_item rows from one of two sources into the same three TextViews:
 * ServiceFourSEntity entries (name, address, phone) or BBSEntity entries (title, content, time).
 * getView writes the BBS values first and the four-S values after, so when StringUtil.isEmpty
 * reports both lists non-empty, the four-S values are the ones that remain. The isFromLuntan flag
 * stays false unless the four-argument constructor sets it, and it decides whether the row image
 * is shown.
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.BBSEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceFourSEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.List;

public class FourSAdapter extends BaseAdapter {
	private List<ServiceFourSEntity> fourSEntities;
	private List<BBSEntity> bbsEntities;// 新闻
	private LayoutInflater inflater;
	private boolean isFromLuntan = false;

	public FourSAdapter(Context context, List<ServiceFourSEntity> fourSList, List<BBSEntity> bbsEntities) {
		this.fourSEntities = fourSList;
		this.bbsEntities = bbsEntities;
		inflater = LayoutInflater.from(context);
	}
	
	public FourSAdapter(Context context, List<ServiceFourSEntity> fourSEntities,List<BBSEntity> bbsEntities,boolean isFromLuntan) {
		this.fourSEntities = fourSEntities;
		this.bbsEntities = bbsEntities;
		this.isFromLuntan = isFromLuntan;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The four-S list wins whenever it is non-null, even when empty: a null four-S list with 5
		// BBS items gives 5, but an empty four-S list with 5 BBS items gives 0.
		return fourSEntities != null ? fourSEntities.size()
				: bbsEntities != null ? bbsEntities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers must index their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FourSViewHolder vh;
		if (convertView == null) {
			vh = new FourSViewHolder();
			convertView = inflater.inflate(R.layout.old_service_fours_item,
					null);
			vh.FourSName = (TextView) convertView
					.findViewById(R.id.service_fours_name);
			vh.FourSAddress = (TextView) convertView
					.findViewById(R.id.fours_address);
			vh.FoursPhone = (TextView) convertView
					.findViewById(R.id.service_fours_phone);
			vh.img = (ImageView) convertView.findViewById(R.id.service_img);
			convertView.setTag(vh);
		} else {
			vh = (FourSViewHolder) convertView.getTag();
		}
		// This must come before the four-S block, which overwrites the same views when both
		// sources have data.
		if (!StringUtil.isEmpty(bbsEntities)) {
			vh.FourSName.setText(bbsEntities.get(position).getNewsTittle());
			vh.FourSAddress
					.setText(bbsEntities.get(position).getNewsContent());
			vh.FoursPhone.setText(bbsEntities.get(position).getNewsTime());
		}
		if (!StringUtil.isEmpty(fourSEntities)) {
			vh.FourSName.setText(fourSEntities.get(position).getFourSName());
			vh.FourSAddress.setText(fourSEntities.get(position)
					.getFourSAddress());
			vh.FoursPhone.setText(fourSEntities.get(position).getFoursPhone());
		}
		// Visibility is set on every bind because rows are recycled; leaving it unset would carry
		// over the state of whichever row used the view before.
		if(isFromLuntan){
			vh.img.setVisibility(View.VISIBLE);
		}else{
			vh.img.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the three text views and the image of a row for reuse through the view tag.
	 */
	class FourSViewHolder {
		TextView FourSName, FourSAddress, FoursPhone;
		ImageView img;
	}
}
