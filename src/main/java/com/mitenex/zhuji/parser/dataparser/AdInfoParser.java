/*
 * Turns an ad-list reply, whose data field is itself an array, into a DataEntry holding a list of
 * AdInfo. Each object element becomes one AdInfo, with its image, link, time and type fields
 * copied as strings.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.AdInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfoParser extends DataParser<List<AdInfo>> {

	private JSONObject json;

	public AdInfoParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<List<AdInfo>> parse() {
		DataEntry<List<AdInfo>> entry = null;

		if (json == null)
			return entry;

		entry = new DataEntry<List<AdInfo>>();
		
		List<AdInfo> list_data = null;
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)
			JSONObject obj = null;

			JSONArray data_ja = json.optJSONArray("data");
			if (data_ja != null) {
				// An empty data array yields an empty list; a missing one leaves the entity null.
				list_data = new ArrayList<AdInfo>();
				for (int i = 0; i < data_ja.length(); i++) {
					obj = data_ja.optJSONObject(i);
					if(obj!=null){
						AdInfo info = new AdInfo();
						info.imageurl = parseField(obj, "imageurl");
						info.imagelink = parseField(obj, "imagelink");
						info.starttime = parseField(obj, "starttime");
						info.endtime = parseField(obj, "endtime");
						info.type = parseField(obj, "type");
						list_data.add(info);
					}
				}

			}

			entry.setEntity(list_data);
		}

		return entry;
	}

	/**
	 * No ResponseFilter is set here, so a logout code produces an entry with that code and no
	 * payload.
	 */
	public static DataEntry<List<AdInfo>> _parse(String json) {
		JSONObject obj = DataParser.str2json(json);
		AdInfoParser p = new AdInfoParser(obj);
		return p.parse();
	}
}
