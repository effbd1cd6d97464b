/*
 * Turns a weather JSON reply into WeatherEntity objects, one per element of data.items, each
 * holding the temperature, the weather text and the update time.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.WeatherEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParseUtil {
	
	private static final String TAG = "DataParseUtil";
	private static final int ONE_DAY_TIME=24*3600*1000;
	
	
	/**
	 * Returns null for empty input or any JSONException, and an empty list when data.code is not
	 * 0. Otherwise it returns one entity per item, so {"data":{"code":0,"items":[{...}]}} gives a
	 * one-element list.
	 */
	public synchronized static List<WeatherEntity> parseWeather(String result){
		
		
		List<WeatherEntity> list = null;
		if(StringUtil.isEmpty(result)){
			LogManager.getIns().info("=weather=",result);
			return null;
		}
		
		try{
			JSONObject info = new JSONObject(result);
			JSONObject obj = info.optJSONObject("data");
			list = new ArrayList<WeatherEntity>();
			if(obj.optInt("code") == 0){
				JSONArray objss = obj.optJSONArray("items");
				for(int i = 0 ; i < objss.length() ;i++){
					obj = objss.optJSONObject(i);
					WeatherEntity we = new WeatherEntity();
					// getString throws when a field is missing, so one incomplete item makes the
					// whole call return null rather than a partial list.
					we.setTemperature(obj.getString("temperature"));
					we.setWeatherMsg(obj.getString("weather"));
					we.setStime(obj.getString("updateTime"));
					list.add(we);
				}
			}
		}catch(JSONException e){
			LogManager.getIns().info(TAG, "parseWeather() e " + e.toString());
			return null;
		}
		
		return list;
	}

	
}
