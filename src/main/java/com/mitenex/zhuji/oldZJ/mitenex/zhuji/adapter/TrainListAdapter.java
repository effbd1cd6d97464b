/*
 * Lists train services with the line, route and times in each row.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TrainInfoEntity;

import java.util.List;

/**
 * 火车车次列表
 */
public class TrainListAdapter extends RowAdapter<TrainInfoEntity> {

	public TrainListAdapter(Context context, List<TrainInfoEntity> lists) {
		super(context, lists);
	}

	@Override
	void bind(RowHolder vh, TrainInfoEntity item) {
		vh.title.setText(item.getTrainLine());
		// The station is appended after two spaces only when present, giving "A - B" or "A - B
		// C".
		vh.content.setText(item.getStart() + " - " + item.getTo() + (item.getTrainStation() == null ? "" : "  " + item.getTrainStation()));
		// Departure and arrival times are joined by a dash.
		vh.time.setText(item.getTrainTime() + " - " + item.getArriveTime());
	}
}
