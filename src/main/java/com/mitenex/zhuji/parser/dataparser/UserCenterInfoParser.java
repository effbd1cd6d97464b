/*
 * Builds a DataEntry that carries one UserCenterInfo profile from a JSON response. _parse converts
 * the string, installs the response filter and returns null when doFilter reports the response as
 * filtered. Otherwise parse checks the response with initialParse and copies the fields of the
 * "data" object into a new UserCenterInfo.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.UserCenterInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterInfoParser extends DataParser<UserCenterInfo>{

	private JSONObject json;
	
	public UserCenterInfoParser(JSONObject json){
		this.json = json;
	}
	
	@Override
	public DataEntry<UserCenterInfo> parse() {
		if (json == null) return null;
		
		DataEntry<UserCenterInfo> data = new DataEntry<UserCenterInfo>();
		boolean parseResult = initialParse(json, data);
		if (parseResult) {
			JSONObject jsobj = null;
			// getJSONObject throws when "data" is absent or is not an object; the catch turns that
			// into a null entity instead of a failure.
			try {
				jsobj = json.getJSONObject("data");
			} catch (JSONException e) {
				jsobj = null;
			}

			if (jsobj != null) {
				UserCenterInfo info = parseActivity(jsobj);
				data.setEntity(info);
			}
		}

		return data;
	}

	/**
	 * Copies eight string fields into a new UserCenterInfo; a null object gives null.
	 */
	private UserCenterInfo parseActivity(final JSONObject obj) {
		if (obj == null) {
			return null;
		}

		UserCenterInfo info = new UserCenterInfo();

		info.uid = parseField(obj, "uid");
		info.username = parseField(obj, "username");
		info.avatar = parseField(obj, "avatar");
		info.credits = parseField(obj, "credits");
		info.group = parseField(obj, "group");
		info.mobile = parseField(obj, "mobile");
		info.gender = parseField(obj, "gender");
		info.birth = parseField(obj, "birth");
		
		return info;
	}

	public static DataEntry<UserCenterInfo> _parse(String jsonString,
			ResponseFilter responseFilter) {
		JSONObject json = str2json(jsonString);
		UserCenterInfoParser parser = new UserCenterInfoParser(json);
		parser.setResponseFilter(responseFilter);
		boolean filtered = parser.doFilter(json);
		if (filtered) {
			return null;
		} else {
			return parser.parse();
		}
	}
}
