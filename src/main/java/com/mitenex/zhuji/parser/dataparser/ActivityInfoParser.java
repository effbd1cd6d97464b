/*
 * Turns an activity-list reply into a DataEntry whose payload is a list of ActivityInfo. parse
 * checks the header with initialParse, then reads the activity array inside the data object and
 * maps each element through parseActivity. _parse wraps this with the logout filter.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.ActivityInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfoParser extends DataParser<List<ActivityInfo>> {

	private JSONObject json;

	public ActivityInfoParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<List<ActivityInfo>> parse() {
		DataEntry<List<ActivityInfo>> entry = null;

		// A null object, as from text that would not parse, yields a null entry rather than an
		// error entry.
		if (json == null)
			return entry;

		entry = new DataEntry<List<ActivityInfo>>();
		List<ActivityInfo> list_data = null;
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)
			JSONObject data_jo = null;
			try {
				// A missing or non-object data field is swallowed here, which leaves the entity
				// null.
				data_jo = json.getJSONObject("data");
			} catch (JSONException e) {
			}

			if (data_jo != null) {
				JSONArray act_arr = data_jo.optJSONArray("activity");

				JSONObject obj = null;
				ActivityInfo info = null;

				for (int i = 0; act_arr != null && i < act_arr.length(); i++) {
					// The list is created only on the first element, so an empty or missing
					// activity array leaves the entity null, not an empty list.
					if (list_data == null) {
						list_data = new ArrayList<ActivityInfo>();
					}

					obj = act_arr.optJSONObject(i);
					info = parseActivity(obj);
					// Non-object elements are dropped rather than stored as null.
					if (info != null)
						list_data.add(info);
				}
				entry.setEntity(list_data);
			}
		}

		return entry;
	}

	private ActivityInfo parseActivity(JSONObject obj) {
		ActivityInfo info = null;

		if (obj == null)
			return info;

		info = new ActivityInfo();

		// Every field is copied as a string; absent keys become empty strings through parseField.
		info.mID = parseField(obj, "id");

		info.mTitle = parseField(obj, "title");

		info.mImageUrl = parseField(obj, "imageurl");

		info.mImageLink = parseField(obj, "imagelink");

		info.mType = parseField(obj, "type");

		info.mClass = parseField(obj, "class");

		info.mCategory = parseField(obj, "category");

		info.mViews = parseField(obj, "views");

		info.mDateline = parseField(obj, "dateline");

		info.mStartTime = parseField(obj, "starttime");

		info.mEndTime = parseField(obj, "endtime");

		info.mTid = parseField(obj, "tid");

		info.mSharetimes = parseField(obj, "sharetimes");
		
		info.mReplies = parseField(obj, "replies");
		return info;
	}

	public static DataEntry<List<ActivityInfo>> _parse(String json,
			ResponseFilter rf) {
		JSONObject obj = DataParser.str2json(json);
		ActivityInfoParser p = new ActivityInfoParser(obj);
		p.setResponseFilter(rf);
		// When the filter handled a logout code, no entry is returned at all.
		boolean filted = p.doFilter(obj);
		return filted?null:p.parse();
	}
}
