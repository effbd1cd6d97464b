/*
 * Base for the response parsers. Subclasses implement parse, calling initialParse to copy the
 * header code and message into a DataEntry and parseField to read values. Their static helpers
 * build the JSON with str2json and run doFilter before parse.
 */
package com.mitenex.zhuji.parser;

import com.xh.util.common.XUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser<T> {
	public final static String FIELD_CODE = "code";
	public final static String FIELD_MSG = "msg";
	
	protected ResponseFilter mResponseFilter = null;

	public abstract DataEntry<T> parse();

	protected boolean doFilter(JSONObject json){
		boolean filter = false;
		// With no filter set this returns false, so the reply is parsed normally.
		if(json==null || mResponseFilter == null)return filter;
		
		String code = parseField(json, FIELD_CODE);
		if (DataEntry.hasUserLogout(code)) {
			mResponseFilter.onUserHasLogout();
			filter = true;
		}
		
		return filter;
	}
	protected String parseField(JSONObject json, String fieldname) {
		String ret = "";
		if (json == null || XUtils.isStrEmpty(fieldname))
			return ret;

		ret = json.optString(fieldname);

		// A JSON null that reads as the text "null" becomes "", as does a missing field.
		if (ret == null || "null".equals(ret))
			ret = "";

		return ret;
	}

	protected boolean initialParse(JSONObject json, DataEntry<T> entry) {
		boolean isOk = false;
		if (json != null && entry != null) {
			entry.setCode(parseField(json, FIELD_CODE));
			entry.setMessage(parseField(json, FIELD_MSG));
			isOk = entry.isReponseSuccess();
		}

		return isOk;
	}

	public void setResponseFilter(ResponseFilter responseFilter) {
		this.mResponseFilter = responseFilter;
	}

	public static JSONObject str2json(String jsonstring){
		JSONObject json = null;
		try {
			json = new JSONObject(jsonstring);
		} catch (JSONException e) {
		}
		return json;
	}
}
