/*
 * Reads a version-check response into a DataEntry holding one VersionInfo. It takes the latest
 * version, download URL, force status and update message from the "data" object. _parse calls
 * parse directly, without any response filter.
 */
package com.mitenex.zhuji.parser.dataparser;

import android.content.Context;

import com.mitenex.zhuji.data.VersionInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;

import org.json.JSONObject;

public class VersionInfoParser extends DataParser<VersionInfo>{

	private JSONObject json;
	private Context context;
	
	public VersionInfoParser(JSONObject json, Context cxt){
		this.json = json;
		this.context = cxt;
	}
	
	@Override
	public DataEntry<VersionInfo> parse() {
		if (json == null) return null;
		
		DataEntry<VersionInfo> data = new DataEntry<VersionInfo>();
		boolean parseResult = initialParse(json, data);
		if (parseResult) {		
			String ver = "";
			String url = "";
			String force_update = "";
			String update_msg = "";
			JSONObject sub_obj = json.optJSONObject("data");
			if (sub_obj != null) {
				ver = parseField(sub_obj, "latestver");
				url = parseField(sub_obj, "url");
				force_update = parseField(sub_obj, "forceStatus");
				update_msg = parseField(sub_obj, "updatemsg");
			}
			
			// Any force status other than "0", "1" or "2" is reset to "0". That includes the empty
			// default left when the field or "data" is missing, so "3" and "" both become "0".
			if(!("0".equals(force_update) || "1".equals(force_update) || "2".equals(force_update))){
				force_update = "0";
			}
			
			VersionInfo info = new VersionInfo(ver, url, force_update, update_msg,true,context);
			
			data.setEntity(info);
		}
		
		return data;
	}

	public static DataEntry<VersionInfo> _parse(String jsonString, Context cxt){
		JSONObject json = str2json(jsonString);
		VersionInfoParser parser = new VersionInfoParser(json, cxt);
		return parser.parse();
	}
}
