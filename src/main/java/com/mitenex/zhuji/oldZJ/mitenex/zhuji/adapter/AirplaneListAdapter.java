/*
 * Turns a list of AirplaneInfoEntity into rows inflated from old_traffic_airplane_item, one row
 * per entity. A holder stored as the view tag lets recycled rows skip findViewById. A null list
 * counts as empty. Each row shows the flight line, the departure time joined to the departure
 * place, the arrival time joined to the arrival place, and the company.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.AirplaneInfoEntity;

import java.util.List;

public class AirplaneListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<AirplaneInfoEntity> airplaneInfos;
	/**
	 * 构造方法
	 * @param context
	 * @param airplaneInfos
	 */
	public AirplaneListAdapter(Context context,List<AirplaneInfoEntity> airplaneInfos){
		inflater = LayoutInflater.from(context);
		this.airplaneInfos = airplaneInfos;
	}
	
	
	@Override
	public int getCount() {
		// A null list reports 0 rows, so the list never calls getView or getItem on it.
		return airplaneInfos != null ? airplaneInfos.size() :0;
	}

	@Override
	public Object getItem(int position) {
		return airplaneInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the entity of the row being bound; every getView call overwrites it, so it is only
	 * meaningful during that call.
	 */
	private AirplaneInfoEntity airplaneInfoEntity;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AirplaneHolder ah;
		airplaneInfoEntity = airplaneInfos.get(position);
		if(convertView == null){
			ah = new AirplaneHolder();
			// With a null parent, the layout_ attributes on the item's root are ignored.
			convertView = inflater.inflate(R.layout.old_traffic_airplane_item, null);
			ah.airplane = (TextView) convertView.findViewById(R.id.airplane_tv);
			ah.airplane_start = (TextView) convertView.findViewById(R.id.airplane_start_tv);
			ah.airplane_to = (TextView) convertView.findViewById(R.id.airplane_to_tv);
			ah.company = (TextView) convertView.findViewById(R.id.airplane_company_img);
			convertView.setTag(ah);
		}else{
			ah = (AirplaneHolder) convertView.getTag();
			}
			
		ah.airplane.setText(airplaneInfoEntity.getAirplaneLine());
		// Joined with no separator, so start time "08:00" and place "A" show as "08:00A".
		ah.airplane_start.setText(airplaneInfoEntity.getStartTime() + airplaneInfoEntity.getAirplane_start());
		ah.airplane_to.setText(airplaneInfoEntity.getToTime() + airplaneInfoEntity.getAirplane_to());
		ah.company.setText(airplaneInfoEntity.getCompany());//航空公司
		return convertView;
	}
	
	/**
	 * Caches the four TextViews of a row so a recycled row is rebound without looking its views up
	 * again.
	 */
	class AirplaneHolder{
		TextView airplane;
		TextView airplane_start;
		TextView airplane_to;
		TextView company;
	}
}
