/*
 * Turns GongjiaoEntity bus routes into old_traffic_gongjiao_item rows. Each row shows the route
 * name, the summer and winter times, and the outbound and return descriptions. Rows are reused
 * through a tagged holder, and a null list counts as empty.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.GongjiaoEntity;

import java.util.List;

/**
 * 路车
 */
public class GongjiaoListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<GongjiaoEntity> gongjiaoEntities;
	/**
	 * 构造方法
	 * @param context
	 * @param gongjiaoEntities
	 */
	public GongjiaoListAdapter(Context context,List<GongjiaoEntity> gongjiaoEntities){
		inflater = LayoutInflater.from(context);
		this.gongjiaoEntities = gongjiaoEntities;
	}
	
	
	@Override
	public int getCount() {
		// A null list reports 0 rows, so getView and getItem are never reached for it.
		return gongjiaoEntities != null ? gongjiaoEntities.size() :0;
	}

	@Override
	public Object getItem(int position) {
		return gongjiaoEntities.get(position);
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
			convertView.setTag(bh);
		}else{
			bh = (BusLineHolder) convertView.getTag();
		}
		// Appends "路" unless the name already contains it: "12" becomes "12路", and "12路" stays as
		// it is.
		bh.busLine.setText(gongjiaoEntities.get(position).getName().contains("路")? gongjiaoEntities.get(position).getName()
				:(gongjiaoEntities.get(position).getName()+"路"));
		// Labels the summer (夏天) and winter (冬天) values; for example "6:00" and "6:30" give
		// "夏天:6:00   冬天:6:30".
		bh.busTime.setText("夏天:"+gongjiaoEntities.get(position).getSummerDt()+"   冬天:"+gongjiaoEntities.get(position).getWinterDt());
		bh.go.setText(gongjiaoEntities.get(position).getGoContent());
		bh.back.setText(gongjiaoEntities.get(position).getBackContent());
		return convertView;
	}
	/**
	 * Binds only the four text views; any image views in the shared layout keep whatever state
	 * they have on inflation.
	 */
	class BusLineHolder{
		TextView busLine;
		TextView busTime;
		TextView go;
		TextView back;
	}
}
