/*
 * Turns a chat-message reply into a DataEntry holding a list of ChatInfo. parse checks the header
 * with initialParse and then maps each object in the top-level data array. _parse converts the
 * text, sets the logout filter and parses only when doFilter returns false.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.ChatInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatInfoParser extends DataParser<List<ChatInfo>> {

	private JSONObject json;

	public ChatInfoParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<List<ChatInfo>> parse() {
		DataEntry<List<ChatInfo>> entry = null;

		if (json == null)
			return entry;

		entry = new DataEntry<List<ChatInfo>>();
		List<ChatInfo> list_data = null;
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)
			JSONObject obj = null;

			// The payload sits directly in data as an array. A missing array leaves the entity
			// null; an empty one gives an empty list.
			JSONArray data_ja = json.optJSONArray("data");
			if (data_ja != null) {
				list_data = new ArrayList<ChatInfo>();
				for (int i = 0; i < data_ja.length(); i++) {
					obj = data_ja.optJSONObject(i);
					// Elements that are not objects are skipped, so the list can be shorter than
					// the array.
					if (obj != null) {
						ChatInfo info = new ChatInfo();
						info.author = parseField(obj, "author");
						info.avatar = parseField(obj, "avatar");
						info.message = parseField(obj, "message");
						info.dateline = parseField(obj, "dateline");
						info.subject = parseField(obj, "subject");
						info.touser = parseField(obj, "touser");
						list_data.add(info);
					}
				}

			}

			entry.setEntity(list_data);
		}

		return entry;
	}

	public static DataEntry<List<ChatInfo>> _parse(String json, ResponseFilter rf) {
		JSONObject obj = DataParser.str2json(json);
		ChatInfoParser p = new ChatInfoParser(obj);
		p.setResponseFilter(rf);
		boolean filted = p.doFilter(obj);
		return filted?null:p.parse();
	}
}
