/*
 * Turns a user-list reply into a DataEntry holding a list of ConcernInfo, one per object in the
 * data array, each carrying an id, name and avatar. _parse applies the logout filter before
 * parsing.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.ConcernInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConcernInfoParser extends DataParser<List<ConcernInfo>> {

	private JSONObject json;

	public ConcernInfoParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<List<ConcernInfo>> parse() {
		DataEntry<List<ConcernInfo>> entry = null;

		if (json == null)
			return entry;

		entry = new DataEntry<List<ConcernInfo>>();
		List<ConcernInfo> list_data = null;
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)
			JSONObject obj = null;

			JSONArray data_ja = json.optJSONArray("data");
			if (data_ja != null) {
				// A missing data array leaves the entity null; an empty one gives an empty list.
				list_data = new ArrayList<ConcernInfo>();
				for (int i = 0; i < data_ja.length(); i++) {
					obj = data_ja.optJSONObject(i);
					if (obj != null) {
						ConcernInfo info = new ConcernInfo();
						info.mUid = parseField(obj, "uid");
						// uid takes priority; fuid is read only when XUtils.isStrEmpty judges the
						// uid value empty.
						if(XUtils.isStrEmpty(info.mUid)){
							info.mUid = parseField(obj, "fuid");
						}
						// The name always comes from fusername, whichever key supplied the id.
						info.mName = parseField(obj, "fusername");
						info.mAvatar = parseField(obj, "avatar");
						list_data.add(info);
					}
				}

			}

			entry.setEntity(list_data);
		}

		return entry;
	}

	public static DataEntry<List<ConcernInfo>> _parse(String json, ResponseFilter rf) {
		JSONObject obj = DataParser.str2json(json);
		ConcernInfoParser p = new ConcernInfoParser(obj);
		p.setResponseFilter(rf);
		boolean filted = p.doFilter(obj);
		return filted?null:p.parse();
	}
}
