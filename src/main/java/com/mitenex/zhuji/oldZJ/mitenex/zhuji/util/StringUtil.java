/*
 * Holds static text helpers: regex patterns for phone, QQ, mail, ID-card and postcode checks, a
 * blank test, list fillers, and parsers that split range labels into begin and end values. The
 * price and area parsers read a label in one of three forms: "A—B", "小于X" or "X以上". For the end
 * value of an "以上" label they return an empty string. For the begin value of a "小于" label they
 * also return an empty string. Any label in none of the three forms gives null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.content.Context;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	/**
	 * 手机号：13、15（不含154）、18号段，共11位
	 */
	public static final String MOBILE_NUMBER = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
	/**
	 * 电话：[区号-]电话号码[-分机]
	 */
	public static final String PHONE_NUMBER = "^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$";

	/**
	 * QQ号码：6到10位，首位不为0
	 */
	public static final String QQ = "[1-9][0-9]{5,9}";

	/**
	 * Only lower-case letters match; a mail string with capitals fails unless the caller
	 * lowercases it first.
	 */
	public static final String MAIL = "^[0-9a-z][a-z0-9\\._-]{1,}@[a-z0-9-]{1,}[a-z0-9]\\.[a-z\\.]{1,}[a-z]$";

	/**
	 * 15-digit ID: a non-zero digit, seven digits, a two-digit month 00–12, a two-digit day, then
	 * three digits.
	 */
	public static final String ID_CODE_15 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
	/**
	 * 18-digit ID: six digits after a non-zero lead, a four-digit year starting 1–9, month, day,
	 * then four digits, all numeric.
	 */
	public static final String ID_CODE_18 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{4}$";

	/**
	 * 邮政编码
	 */
	public static final String POSTCODE = "^[1-9][0-9]{5}$";

	/**
	 * Uses toString().trim(), so whitespace-only text counts as empty, e.g. "  " gives true; null
	 * also gives true.
	 */
	public static boolean isEmpty(Object str) {
		if (str == null || "".equals(str.toString().trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces the list's contents with the string array resource id, keeping the same list object
	 * for any adapter holding it.
	 */
	public static void initLeibieList(Context context, List<String> leibieList,
			int id) {
		leibieList.clear();
		String[] s = context.getResources().getStringArray(id);
		for (int i = 0; i < s.length; i++) {
			leibieList.add(s[i]);
		}
	}

	/**
	 * Copies list into leibieList and turns each blank entry into "不限"; a null element throws,
	 * because trim() runs before the check.
	 */
	public static void initLeibieList(List<String> leibieList,
			List<String> list) {
		leibieList.clear();
		for (String string : list) {
			if (isEmpty(string.trim())) {
				leibieList.add("不限");
			} else {
				leibieList.add(string);
			}

		}

	}

	/**
	 * matches() needs the whole input to match, so a pattern without ^ and $, such as QQ, is still
	 * checked end to end.
	 */
	public static boolean isMatch(String condition, String mobiles) {
		Pattern p = Pattern.compile(condition);
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches()+"---");
		return m.matches();
	}

	/**
	 * The separator is the long dash "—", not a hyphen. "100—200元" gives "100", "小于100元" gives "",
	 * "500万以上" gives "500", any other label gives null.
	 */
	public static String getBeginPrice(String str) {
		if (str.contains("—")) {
			// 得到开始
			return (str.split("—")[0]);
		} else if(str.contains("小于")){
			return "";
		}
		else if(str.contains("以上")){
			
			return (str.replace("以上","").replace("元", "").replace("万",""));
		}
		
		return null;
	}

	/**
	 * "50—90平米" gives "90", "小于50平米" gives "50", "120平米以上" gives "". A label ending in "—" throws,
	 * because split drops the empty tail.
	 */
	public static String getEndmj(String str) {
		if (str.contains("—")) {
			return (str.split("—")[1]).replace("平", "").replace("米", "");
		} else if(str.contains("小于")){
			
			return (str.replace("小于","").replace("米", "").replace("平", ""));
		}
		else if(str.contains("以上")){
			
			return "";
		}
		return null;
	}
	
	/**
	 * Begin of an area label. "50—90平米" gives "50" with no units left; "120平米以上" gives "120".
	 */
	public static String getBeginmj(String str) {
		if (str.contains("—")) {
			// 得到开始
			return (str.split("—")[0]);
		} else if(str.contains("小于")){
			return "";
		}
		else if(str.contains("以上")){
			
			return (str.replace("以上","").replace("米", "").replace("平", ""));
		}
		
		return null;
	}
	
	/**
	 * "100—200元" gives "200", "小于100万" gives "100", "以上" labels give an empty string.
	 */
	public static String getEndPrice(String str) {
		if (str.contains("—")) {
			return (str.split("—")[1]).replace("元", "").replace("万","");
		} else if(str.contains("小于")){			
			return (str.replace("小于","").replace("元", "").replace("万","")) ;
		}
		else if(str.contains("以上")){
			
			return "";
		}
		return null;
	}
	
	/**
	 * Land-area form in 亩. "5—10亩" gives "10" and "小于5亩" gives "5".
	 */
	public static String gettdEndmj(String str) {
		if (str.contains("—")) {
			return (str.split("—")[1]).replace("亩", "").replace("亩", "");
		} else if(str.contains("小于")){
			
			return (str.replace("小于","").replace("亩", "").replace("平", ""));
		}
		else if(str.contains("以上")){
			
			return "";
		}
		return null;
	}
	
	/**
	 * "5—10亩" gives "5", "10亩以上" gives "10", and "小于" labels give an empty string.
	 */
	public static String gettdBeginmj(String str) {
		if (str.contains("—")) {
			// 得到开始
			return (str.split("—")[0]);
		} else if(str.contains("小于")){
			return "";
		}
		else if(str.contains("以上")){
			
			return (str.replace("以上","").replace("亩", "").replace("亩", ""));
		}
		
		return null;
	}


}
