/*
 * Picks a weather icon for an ImageView by comparing a Chinese weather description, as a whole
 * string, against fixed lists.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.widget.ImageView;

import com.mitenex.zhuji.R;

/**
 * 
 * 页面布局辅助工具类
 */
public class LayoutUtil {

	/**
	 * Matching is exact with no trimming, so any other text, including text with extra spaces,
	 * gets old_weather_yin. All the rain entries share old_weather_xiayu, and fog also uses
	 * old_weather_yin. For example, 多云转晴 shows old_weather_sun. A null w throws
	 * NullPointerException.
	 */
	public static void showWeatherImage(String w, ImageView imageView){
		if (w.equals("小雨") || w.equals("阴转小雨")
				|| w.equals("多云转小雨")) {
			imageView.setImageResource(R.drawable.old_weather_xiayu);
		} else if (w.equals("晴") || w.equals("多云转晴")
				|| w.equals("阴转晴")) {
			imageView.setImageResource(R.drawable.old_weather_sun);
		} else if (w.equals("多云") || w.equals("阴转多云")
				|| w.equals("晴转多云")
				|| w.equals("阵雨转多云")
				|| w.equals("小雨转多云")) {
			imageView.setImageResource(R.drawable.old_weather_duoyun);
		} else if (w.equals("阴") || w.equals("晴转阴")
				|| w.equals("小雨转阴")
				|| w.equals("多云转阴")) {
			imageView.setImageResource(R.drawable.old_weather_yin);
		} else if (w.equals("雾") || w.equals("多云转雾")) {
			imageView.setImageResource(R.drawable.old_weather_yin);
		} else if (w.equals("阵雪") || w.equals("雾转阵雪")) {
			imageView.setImageResource(R.drawable.old_weather_xiaxue);
		} else if (w.equals("阵雨") || w.equals("多云转阵雨")
				|| w.equals("阴转阵雨")) {
			imageView.setImageResource(R.drawable.old_weather_xiayu);
		} else if (w.equals("中雨") || w.equals("大雨转中雨")
				|| w.equals("阵雨转中雨")
				|| w.equals("小雨转中雨")) {
			imageView.setImageResource(R.drawable.old_weather_xiayu);
		} else if (w.equals("大雨") || w.equals("中雨转大雨")) {
			imageView.setImageResource(R.drawable.old_weather_xiayu);
		} else {
			imageView.setImageResource(R.drawable.old_weather_yin);
		}
	}
}
