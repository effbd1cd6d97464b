/*
 * Reads the snscode field of a reply into a CheckCodeInfo inside a DataEntry; its _parse sets no
 * logout filter.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.CheckCodeInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;

import org.json.JSONObject;

public class CheckCodeInfoParser extends DataParser<CheckCodeInfo> {

	private JSONObject json;

	public CheckCodeInfoParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<CheckCodeInfo> parse() {
		DataEntry<CheckCodeInfo> entry = null;

		if (json == null)
			return entry;

		entry = new DataEntry<CheckCodeInfo>();
		CheckCodeInfo info = null;
		// If the header check fails, the entry keeps the server's code and message and its entity
		// stays null.
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)

			info = new CheckCodeInfo();
			// The code is read from the top level of the reply, not from a data object; a missing
			// key gives an empty string.
			info.mCode = parseField(json, "snscode");

			entry.setEntity(info);
		}

		return entry;
	}

	public static DataEntry<CheckCodeInfo> _parse(String json) {
		JSONObject obj = DataParser.str2json(json);
		CheckCodeInfoParser p = new CheckCodeInfoParser(obj);
		return p.parse();
	}
}
