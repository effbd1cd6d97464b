/*
 * Lists weather entries as rows of date, temperature and description text. Row views are inflated
 * once and cached in a WeatherHolder tag, and reused rows only get new text. A null list gives an
 * empty list.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.WeatherEntity;

import java.util.List;

public class WeatherListViewAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<WeatherEntity> weathers;

	public WeatherListViewAdapter(@SuppressWarnings("hiding") List<WeatherEntity> weathers,Context context) {
		inflater = LayoutInflater.from(context);
		this.weathers=weathers;
	}

	public int getCount() {
		return weathers!=null ? weathers.size() : 0;
	}

	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call sets all three fields from the entry at this position, so a recycled row never
	 * keeps the old text.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		WeatherHolder wh = null;
		if (convertView == null) {
			wh = new WeatherHolder();
			convertView = inflater.inflate(R.layout.old_weatheritem, null);
			wh.dateText = (TextView) convertView.findViewById(R.id.date);
			wh.tempText = (TextView) convertView.findViewById(R.id.temperature);
			wh.weather = (TextView) convertView.findViewById(R.id.weather);
			convertView.setTag(wh);
		} else {
			wh = (WeatherHolder) convertView.getTag();
		}
		wh.dateText.setText(weathers.get(position).getStime());
		wh.tempText.setText(weathers.get(position).getTemperature());
		wh.weather.setText(weathers.get(position).getWeatherMsg());
		return convertView;
	}

	class WeatherHolder {
		TextView dateText;
		TextView tempText;
		TextView weather;
	}
}
