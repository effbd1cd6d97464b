/*
 * Shows a train's stops as list rows, each with a 1-based sequence number, station name, arrival
 * time and departure time. Each row layout is inflated once and its views are cached in a
 * TrainLineHost tag, so reused rows only get new text and a background. The last row gets a
 * different background drawable from the rest.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TrainInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;

import java.util.List;

@SuppressWarnings("unchecked")
public class TrainNumListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Kept by reference, so later changes to this list appear after notifyDataSetChanged. A null
	 * list is allowed: getCount then returns 0, so no row is asked for.
	 */
	private final List<TrainInfoEntity> trainInfos;

	public TrainNumListAdapter(Context context,List<TrainInfoEntity> trainInfos) {
		inflater = LayoutInflater.from(context);
		this.trainInfos=trainInfos;
	}

	public int getCount() {
		return trainInfos!=null ? trainInfos.size() : 0;
	}

	public Object getItem(int position) {
		return trainInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null convertView means a new row: inflate it and cache its child views in the tag.
	 * Otherwise the tag from an earlier inflate is reused, which skips repeated findViewById
	 * calls.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TrainLineHost th = null;
		LogManager.getIns().info("getView","==position=="+position+"---getCount---"+getCount());
		if (convertView == null) {
			th = new TrainLineHost();
			convertView = inflater.inflate(R.layout.old_traffic_train_item2, null);
			th.layout=(LinearLayout)convertView.findViewById(R.id.view);
			th.trainStationNum = (TextView) convertView.findViewById(R.id.train_num);
			th.trainStation = (TextView) convertView.findViewById(R.id.train_station);
			th.arriveTime = (TextView) convertView.findViewById(R.id.train_ArriveTime);
			th.startTime = (TextView) convertView.findViewById(R.id.train_StartTime);
			convertView.setTag(th);
		} else {

			th = (TrainLineHost) convertView.getTag();
		}
		// Positions start at 0, so position 0 shows "1：" and position 4 shows "5：".
		th.trainStationNum.setText((position + 1) + "："); // 序号
		th.trainStation.setText(trainInfos.get(position).getTrainStation()); // 车次车站
		th.arriveTime.setText(trainInfos.get(position).getArriveTime()); // 到达时间
		th.startTime.setText(trainInfos.get(position).getTrainTime()); // 发车时间
		// Compares with getCount()-1, so with 3 stops only position 2 gets the last-row drawable.
		// Both branches set a background, so a reused view does not keep the wrong one.
		if(position==(getCount()-1)){
			th.layout.setBackgroundResource(R.drawable.old_ic_preference_last_normal);
			// Padding is set again after setBackgroundResource because applying a background
			// drawable can replace the view's padding with the drawable's own.
			th.layout.setPadding(30, 20, 25, 20);
		}else{
			th.layout.setBackgroundResource(R.drawable.old_ic_preference_normal);
			th.layout.setPadding(30, 20, 25, 20);
			
		}
		return convertView;
	}

	// 班车时刻实体
	class TrainLineHost {
		LinearLayout layout;
		TextView trainStationNum; // 序号
		TextView trainStation; // 班车车站
		TextView arriveTime; // 达到时间
		TextView startTime; // 发车时间
	}
}
