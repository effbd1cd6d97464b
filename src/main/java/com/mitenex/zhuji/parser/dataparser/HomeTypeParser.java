/*
 * Builds the home category list. Each object in the data array becomes a HomeType with its fid,
 * name and type, plus child entries from its fourumlist array. One fixed entry is appended after
 * the server's items, and _parse applies the logout filter before parsing.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.HomeType;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTypeParser extends DataParser<List<HomeType>> {

	private JSONObject json;

	public HomeTypeParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<List<HomeType>> parse() {
		DataEntry<List<HomeType>> entry = null;

		if (json == null)
			return entry;

		entry = new DataEntry<List<HomeType>>();
		List<HomeType> list_data = null;
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)
			JSONObject obj = null;

			JSONArray data_ja = json.optJSONArray("data");
			// A missing data array skips the whole loop, so even the fixed entry is absent and the
			// entity is null.
			if (data_ja != null) {
				list_data = new ArrayList<HomeType>();

				JSONArray farr = null;
				List<HomeType.HomeChildType> fgroups = null;
				HomeType.HomeChildType child = null;
				JSONObject farr_jo = null;

				// The loop runs one step past the array, and the extra step at i == length adds
				// the fixed entry. A data array of 3 objects therefore yields 4 items, the last
				// with fid "0", name "视频" and type "5".
				for (int i = 0; i < data_ja.length()+1; i++) {
					if(i != data_ja.length()){
						obj = data_ja.optJSONObject(i);
						if (obj != null) {
							HomeType info = new HomeType();

							info.mFid = parseField(obj, "fid");
							info.mName = parseField(obj, "name");
							info.mType = parseField(obj, "type");

							// The key is spelled fourumlist; if it is absent, mChildTypes is not
							// assigned.
							farr = obj.optJSONArray("fourumlist");
							if (farr != null) {

								// A fresh list for each item keeps children from being shared
								// across HomeType entries.
								fgroups = new ArrayList<HomeType.HomeChildType>();

								for (int j = 0; j < farr.length(); j++) {
									farr_jo = farr.optJSONObject(j);
									if (farr_jo != null) {
										child = new HomeType.HomeChildType();
										child.mFid = parseField(farr_jo, "fid");
										child.mName = parseField(farr_jo, "name");
										child.mThreads = parseField(farr_jo, "threads");
										child.mPosts = parseField(farr_jo, "posts");
										fgroups.add(child);
									}
								}

								info.mChildTypes = fgroups;
							}

							list_data.add(info);
						}
					}else{
						HomeType info = new HomeType();

						info.mFid = "0";
						info.mName = "视频";
						info.mType = "5";

						list_data.add(info);
					}
				}

			}

			entry.setEntity(list_data);
		}

		return entry;
	}

	public static DataEntry<List<HomeType>> _parse(String json, ResponseFilter rf) {
		JSONObject obj = DataParser.str2json(json);
		HomeTypeParser p = new HomeTypeParser(obj);
		p.setResponseFilter(rf);
		boolean filted = p.doFilter(obj);
		return filted?null:p.parse();
	}
}
