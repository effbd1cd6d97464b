/*
 * Reads the imgid and imgurl fields of a reply's data object into an ImageUploadInfo inside a
 * DataEntry. _parse runs the logout filter first and returns null when it fires.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.ImageUploadInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadInfoParser extends DataParser<ImageUploadInfo> {

	private JSONObject json;

	public ImageUploadInfoParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<ImageUploadInfo> parse() {
		DataEntry<ImageUploadInfo> entry = null;

		if (json == null)
			return entry;

		entry = new DataEntry<ImageUploadInfo>();
		ImageUploadInfo info = null;
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)
			JSONObject data_jo = null;
			try {
				// getJSONObject throws when data is missing or not an object. The catch leaves
				// data_jo null, so the entity stays null.
				data_jo = json.getJSONObject("data");
			} catch (JSONException e) {
			}

			if (data_jo != null) {
				info = new ImageUploadInfo();
				
				// A data object without these keys still yields an info whose id and url are empty
				// strings.
				info.mID = parseField(data_jo, "imgid");
				info.mUrl = parseField(data_jo, "imgurl");
				
				entry.setEntity(info);
			}
		}

		return entry;
	}

	public static DataEntry<ImageUploadInfo> _parse(String json, ResponseFilter rf) {
		JSONObject obj = DataParser.str2json(json);
		ImageUploadInfoParser p = new ImageUploadInfoParser(obj);
		p.setResponseFilter(rf);
		boolean filted = p.doFilter(obj);
		return filted?null:p.parse();
	}
}
