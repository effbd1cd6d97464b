/*
 * Maps each object in a reply's data array to a FriendInfo and returns them as a list in a
 * DataEntry. Each FriendInfo gets an id, name and avatar plus the pm_dateline and pm_message
 * values. _parse applies the logout filter first and returns null when it fires.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.FriendInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendInfoParser extends DataParser<List<FriendInfo>> {

	private JSONObject json;

	public FriendInfoParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<List<FriendInfo>> parse() {
		DataEntry<List<FriendInfo>> entry = null;

		if (json == null)
			return entry;

		entry = new DataEntry<List<FriendInfo>>();
		List<FriendInfo> list_data = null;
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)
			JSONObject obj = null;

			JSONArray data_ja = json.optJSONArray("data");
			// A missing array leaves the entity null; an empty array gives an empty list.
			if (data_ja != null) {
				list_data = new ArrayList<FriendInfo>();
				for (int i = 0; i < data_ja.length(); i++) {
					obj = data_ja.optJSONObject(i);
					if (obj != null) {
						FriendInfo info = new FriendInfo();
						// Unlike ConcernInfoParser there is no uid fallback; the id comes only
						// from fuid.
						info.mUid = parseField(obj, "fuid");
						info.mName = parseField(obj, "fusername");
						info.mAvatar = parseField(obj, "avatar");
						// The pm_ fields fill mTime and mMsg as raw strings; no date conversion
						// happens here.
						info.mTime = parseField(obj, "pm_dateline");
						info.mMsg = parseField(obj, "pm_message");
						list_data.add(info);
					}
				}

			}

			entry.setEntity(list_data);
		}

		return entry;
	}

	public static DataEntry<List<FriendInfo>> _parse(String json, ResponseFilter rf) {
		JSONObject obj = DataParser.str2json(json);
		FriendInfoParser p = new FriendInfoParser(obj);
		p.setResponseFilter(rf);
		boolean filted = p.doFilter(obj);
		return filted?null:p.parse();
	}
}
