/*
 * Turns a BusEntity list into rows of old_traffic_gongjiao_item, the same layout
 * GongjiaoListAdapter uses. Each row shows a bracketed route-category label chosen from the
 * entity's type code, the start and end places, the trips and the total trip count. The layout's
 * two arrow images are always hidden. A null list counts as empty.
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.BusEntity;

import java.util.List;

public class BusListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<BusEntity> busEntities;
	/**
	 * The last category label chosen; it persists across getView calls, so a type other than 1, 2
	 * or 3 shows the previous row's label, or "null" if no earlier row set one.
	 */
	private String type;
	/**
	 * 构造方法
	 * @param context
	 * @param busEntities
	 */
	public BusListAdapter(Context context,List<BusEntity> busEntities){
		inflater = LayoutInflater.from(context);
		this.busEntities = busEntities;
	}
	
	
	@Override
	public int getCount() {
		return busEntities != null ? busEntities.size() :0;
	}

	@Override
	public Object getItem(int position) {
		return busEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BusLineHolder bh;
		if(convertView == null){
			bh = new BusLineHolder();
			convertView = inflater.inflate(R.layout.old_traffic_gongjiao_item, null);
			bh.busLine = (TextView) convertView.findViewById(R.id.bus_line_tv);
			bh.busTime = (TextView) convertView.findViewById(R.id.bus_time_tv);
			bh.go = (TextView) convertView.findViewById(R.id.bus_go_tv);
			bh.back = (TextView) convertView.findViewById(R.id.bus_back_tv);
			bh.go_img = (ImageView) convertView.findViewById(R.id.bus_go_img);
			bh.back_img = (ImageView) convertView.findViewById(R.id.bus_bak_img);
			convertView.setTag(bh);
		}else{
			bh = (BusLineHolder) convertView.getTag();
		}
		// Type 1 maps to cross-county, 2 to cross-prefecture (city), and 3 to cross-province.
		if(busEntities.get(position).getType() ==1){
			type = "跨县班线";
		}else if(busEntities.get(position).getType() ==2){
			type = "跨地(市)班线";
		}else if(busEntities.get(position).getType() ==3){
			type = "跨省班线";
		}
		// For example, type 3 gives "[跨省班线]".
		bh.busLine.setText("["+type+"]");
		// Start "A" and end "B" give "A — B".
		bh.busTime.setText(busEntities.get(position).getStartAdr()+" — "+busEntities.get(position).getEndAdr());
		bh.go.setText("班次："+busEntities.get(position).getContent());
		bh.back.setText("总班次："+busEntities.get(position).getDayCount());
		// Both images are hidden on every bind, so a recycled row never shows them.
		bh.go_img.setVisibility(View.GONE);
		bh.back_img.setVisibility(View.GONE);
		return convertView;
	}
	/**
	 * Caches the row's four TextViews and two ImageViews for reuse through the view tag.
	 */
	class BusLineHolder{
		TextView busLine;
		TextView busTime;
		TextView go;
		TextView back;
		ImageView go_img;
		ImageView back_img;
	}
}
