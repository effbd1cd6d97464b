/*
 * Reads the single object in a reply's data field into a HomeItemDetail and wraps it in a
 * DataEntry. parse checks the header with initialParse first, then hands the data object to
 * parseActivity, which copies each field as a string. _parse applies the logout filter before any
 * of this.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.HomeItemDetail;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeItemDetailParser extends DataParser<HomeItemDetail> {

	private JSONObject json;

	public HomeItemDetailParser(JSONObject obj) {
		super();
		this.json = obj;
	}

	@Override
	public DataEntry<HomeItemDetail> parse() {
		DataEntry<HomeItemDetail> entry = null;

		if (json == null)
			return entry;

		entry = new DataEntry<HomeItemDetail>();
		HomeItemDetail info = null;
		boolean init_ok = initialParse(json, entry);

		if (init_ok) {// 数据头部没有报错(如果业务数据有错，需要自行处理，一般来说只要头部数据没错，所有业务数据也会没问题)
			JSONObject data_jo = null;
			
			try {
				// A missing or non-object data field throws here and is swallowed, so the entry
				// keeps its header code and its entity stays null.
				data_jo = json.getJSONObject("data");
			} catch (JSONException e) {
			}
			
			if (data_jo != null) {
				info = parseActivity(data_jo);
				
				if (info != null)
					entry.setEntity(info);
			}
		}

		return entry;
	}
	
	private HomeItemDetail parseActivity(JSONObject obj) {
		HomeItemDetail info = null;

		if (obj == null)
			return info;

		info = new HomeItemDetail();

		info.mTid = parseField(obj, "tid");
		info.follow = parseField(obj, "follow");
		info.mAuthor = parseField(obj, "author");
		info.mViews = parseField(obj, "views");
		info.mReplies = parseField(obj, "replies");
		info.mPid = parseField(obj, "pid");
		info.mFid= parseField(obj, "fid");
		info.mAuthorid = parseField(obj, "authorid");
		info.mSubject = parseField(obj, "subject");
		info.mMessage = parseField(obj, "message");
		info.mDateline = parseField(obj, "dateline");
		info.mAvatar = parseField(obj, "avatar");
		info.mImageLink = parseField(obj, "imagelink");
		
		// follow is read twice: once as raw text and once to set isGZ, which is true only for the
		// exact text 已关注. Any other value, including empty, gives false.
		String gz = parseField(obj, "follow");
		info.isGZ = "已关注".equals(gz);
		info.mRecommendAdd = parseField(obj, "recommend_add");
		// mRecommended is filled from the recommend_duplicate key.
		info.mRecommended= parseField(obj, "recommend_duplicate");
		
		return info;
	}

	public static DataEntry<HomeItemDetail> _parse(String json, ResponseFilter rf) {
		JSONObject obj = DataParser.str2json(json);
		HomeItemDetailParser p = new HomeItemDetailParser(obj);
		p.setResponseFilter(rf);
		boolean filted = p.doFilter(obj);
		return filted ? null : p.parse();
	}
}
