/*
 * Turns a JSON response into a DataEntry that holds a list of SystemMsgInfo records. The static
 * _parse converts the string, attaches the response filter and parses only when doFilter does not
 * report the response as filtered. parse then fills the list from the "data" array once
 * initialParse accepts the response.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.SystemMsgInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMsgInfoParser extends DataParser<List<SystemMsgInfo>>{

	private JSONObject json;
	
	public SystemMsgInfoParser(JSONObject json){
		this.json = json;
	}
	
	@Override
	public DataEntry<List<SystemMsgInfo>> parse() {
		// A null JSON object gives null rather than an empty DataEntry, so callers must check for
		// both.
		if (json == null) return null;
		
		DataEntry<List<SystemMsgInfo>> data = new DataEntry<List<SystemMsgInfo>>();
	
		boolean parseResult = initialParse(json, data);
		
		if (parseResult) {			
			List<SystemMsgInfo> sys_msg;
			JSONArray valueArray;
			sys_msg = null;
			valueArray = json.optJSONArray("data");
			// If "data" is missing or is not an array, the entity stays null. An empty array gives
			// an empty list, and elements that are not objects are skipped.
			if (valueArray != null) {
				sys_msg = new ArrayList<SystemMsgInfo>();
				for (int i = 0; i < valueArray.length(); i++) {
					JSONObject obj = valueArray.optJSONObject(i);
					if (obj != null) {
						SystemMsgInfo info = new SystemMsgInfo();
						info.id = parseField(obj, "id");
						info.authorid = parseField(obj, "authorid");
						
						info.author = parseField(obj, "author");
						info.dateline = parseField(obj, "dateline");
						info.message = parseField(obj, "message");
						info.numbers = parseField(obj, "numbers");
						
						sys_msg.add(info);
					}
				}
			}

			data.setEntity(sys_msg);
		}
		
		return data;
	}

	public static DataEntry<List<SystemMsgInfo>> _parse(String jsonString,
			ResponseFilter responseFilter) {
		JSONObject json = str2json(jsonString);
		SystemMsgInfoParser parser = new SystemMsgInfoParser(json);
		parser.setResponseFilter(responseFilter);
		boolean filtered = parser.doFilter(json);
		if (filtered) {
			return null;
		} else {
			return parser.parse();
		}
	}
}
