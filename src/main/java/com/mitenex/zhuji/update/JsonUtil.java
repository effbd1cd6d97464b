/*
 * Recursively turns an org.json object into plain Java maps and lists. parseJsonObjectStrToMap
 * walks the keys, and convert rewrites each value, calling back into the map parser for nested
 * objects.
 */
package com.mitenex.zhuji.update;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON转换
 */
public class JsonUtil {

	/**
	 * JSONObject转成Map：字符串、数字等原样放入，对象转成Map，数组转成List
	 */
	public static Map<String, Object> parseJsonObjectStrToMap(JSONObject json) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null input gives an empty map, never null.
		if (json == null) {
			return map;
		}
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, convert(json.opt(key)));
		}
		return map;
	}

	private static Object convert(Object value) {
		// Example: {"a":[1,{"b":null}]} becomes a map whose "a" holds a list of 1 and a map with
		// "b" mapped to null.
		if (value instanceof JSONObject) {
			return parseJsonObjectStrToMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray arr = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < arr.length(); i++) {
				list.add(convert(arr.opt(i)));
			}
			return list;
		}
		// JSONObject.NULL becomes Java null, so callers never see the org.json marker object.
		if (value == JSONObject.NULL) {
			return null;
		}
		return value;
	}
}
