/*
 * Parses a login response into a DataEntry holding a UserInfo. It is built from the returned name,
 * uid, avatar and token, plus the password, context and addType the caller supplies. Unlike the
 * filtered parsers, _parse applies no response filter and calls parse directly.
 */
package com.mitenex.zhuji.parser.dataparser;

import android.content.Context;

import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;

import org.json.JSONObject;

public class UserLoginInfoParser extends DataParser<UserInfo> {

	private JSONObject json;
	private Context context;
	private String pwd;
	private int addType;

	public UserLoginInfoParser(JSONObject json, String pwd, Context context,
			int addType) {
		this.json = json;
		this.context = context;
		this.pwd = pwd;
		this.addType = addType;
	}

	@Override
	public DataEntry<UserInfo> parse() {
		if (json == null)
			return null;

		DataEntry<UserInfo> data = new DataEntry<UserInfo>();
		boolean parseResult = initialParse(json, data);
		if (parseResult) {
			// With these empty defaults, a UserInfo is still created when "data" is missing,
			// holding only pwd and the caller's values.
			String token = "";
			String uid = "";
			String uname = "";
			String avatar = "";
			JSONObject sub_obj = json.optJSONObject("data");
			if (sub_obj != null) {
				uname = parseField(sub_obj, "uname");
				uid = parseField(sub_obj, "uid");
				avatar = parseField(sub_obj, "avatar");
				token = parseField(sub_obj, "token");
			}
			
			UserInfo info = new UserInfo(uname, pwd, uid, token, avatar, true,
					0, context, addType);
			data.setEntity(info);
		}

		return data;
	}

	
	public static DataEntry<UserInfo> _parse(String jsonString,
			String password, Context cxt, int addType){
		JSONObject json = str2json(jsonString);
		UserLoginInfoParser parser = new UserLoginInfoParser(json,password,cxt,addType);
		return parser.parse();
	}
}
