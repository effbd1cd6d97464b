/*
 * Binds either dealer entries or forum posts to the same two-text row, with an icon shown only in
 * forum mode. The dealer list wins: it decides the count and, when non-empty, overwrites any forum
 * text on the row. Forum mode is set only through the four-argument constructor, and the
 * three-argument form leaves the icon hidden.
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

public class ZixunAdapter extends BaseAdapter {
	private List<ServiceFourSEntity> fourSEntities;
	private List<BBSEntity> bbsEntities;
	private LayoutInflater inflater;
	private boolean isFromLuntan=false;

	/**
	 * Leaves isFromLuntan false, so rows built by this adapter hide the icon.
	 */
	public ZixunAdapter(Context context,List<ServiceFourSEntity> fourSList,List<BBSEntity> bbsEntities2) {
		this.fourSEntities=fourSList;
		this.bbsEntities=bbsEntities2;
		inflater = LayoutInflater.from(context);
	}

	public ZixunAdapter(Context context,List<ServiceFourSEntity> fourSEntities,List<BBSEntity> bbsEntities,boolean isFromLUntan) {
		this.fourSEntities=fourSEntities;
		this.bbsEntities=bbsEntities;
		this.isFromLuntan=isFromLUntan;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A non-null dealer list sets the count even when it is empty. The forum list is counted
		// only when the dealer list is null, and 0 is returned when both are null.
		return fourSEntities!=null ? fourSEntities.size() :(bbsEntities!=null?bbsEntities.size():0);
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FourSViewHolder fv = null;
		if (convertView == null) {
			fv = new FourSViewHolder();
			convertView = inflater.inflate(R.layout.old_zixun_item, null);
			fv.FourSName=(TextView) convertView.findViewById(R.id.fours_name);
			fv.FoursPhone=(TextView) convertView.findViewById(R.id.fours_phone);
			fv.img=(ImageView) convertView.findViewById(R.id.zixun_img);
			convertView.setTag(fv);
		} else {
			fv = (FourSViewHolder) convertView.getTag();
		}
		// Forum text is written first, and dealer text then overwrites it. Passing both lists
		// shows dealer data, with positions bounded by the dealer list's size.
		if(!StringUtil.isEmpty(bbsEntities)){
			fv.FourSName.setText(bbsEntities.get(position).getNewsTittle());
			fv.FoursPhone.setText(bbsEntities.get(position).getNewsTime());
		}
		if(!StringUtil.isEmpty(fourSEntities)){
			String type = getStringType(fourSEntities.get(position).getClassNameId());
			fv.FourSName.setText(type+fourSEntities.get(position).getFourSName());
			fv.FoursPhone.setText(fourSEntities.get(position).getFoursPhone());
		}
		
		// Both branches set visibility, so a recycled row does not keep the icon state from
		// another adapter mode.
		if(isFromLuntan){
			fv.img.setVisibility(View.VISIBLE);
		}else{
			fv.img.setVisibility(View.GONE);
		}

		return convertView;
	}

	private String getStringType(String classNameId) {
		return "";
	}

	class FourSViewHolder {
		TextView FourSName;
		TextView FoursPhone;
		TextView FourSAddress;
		ImageView img;
	}
}
