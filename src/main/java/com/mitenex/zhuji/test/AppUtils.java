/*
 * Static helpers for an Android app: they read the last GPS fix and the app version name, build an
 * MD5 check code from key/value pairs, resolve a device id with a stored fallback, and format
 * dates, masked phone numbers and masked names. The check code flows from getCheckCode, which
 * pairs its arguments into a map, to encryptParams, which orders the values by key through
 * getSortedList, joins them and hands the string to MD5Encrypt.
 */
package com.mitenex.zhuji.test;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.xh.util.common.MD5;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils {
	


	public static Location getGPSLocation(Context ctx){
		LocationManager lm = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		// Only reads the fix the GPS provider already has cached and asks for no new one, so the
		// result is null when nothing is cached.
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		return location;
	}

	public static String getVersion(Context ctx) {
		// Stays null when the package lookup throws, so callers must handle a null version.
		String version = null;
		try {
			version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return version;
	}
	
	
	/*
	 * 结果排序，以key排序<br/>
	 */
	private static <T> List<T> getSortedList(Map<String, T> map) {
		Collection<String> keyset = map.keySet();
		List<String> list = new ArrayList<String>(keyset);
		// Keys sort in natural String order, so the values come back in that order and not in the
		// map's iteration order.
		Collections.sort(list);
		List<T> ret = new ArrayList<T>();
		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i);
			ret.add(map.get(key));
		}

		return ret;
	}
	
	private static String encryptParams(List<String> params){
		if (params != null && params.size() > 0) {
			String temp = "";
			for (int i = 0; i<params.size(); i++) {
				// Values are joined with no separator, and a null value is appended as the text
				// "null".
				temp = temp+params.get(i);
			}
					
			return MD5Encrypt(temp);
		}
		
		return null;
	}

	public static String encryptParams(Map<String, String> map) {
		List<String> params = getSortedList(map);
		return encryptParams(params);
	}
	public static String getCheckCode(String ... strings) {

		String ret="";
		// Arguments alternate key, value. An empty or odd-length list returns "". Example:
		// getCheckCode("b","2","a","1") builds {a=1, b=2}, joins "12" and returns
		// MD5Encrypt("12").
		if (strings != null && strings.length > 0 && strings.length%2 ==0) {
			
			Map<String, String> m = null;
			for (int i =0; i<strings.length; i++,i++) {
				if (m==null) {
					m=new HashMap<String, String>();
				}
				
				String key = strings[i];
				String val = strings[i+1];
				// A repeated key keeps only its last value.
				m.put(key, val);
			}
			
			ret = encryptParams(m);
		}

		return ret;
	}


	public static String getDeviceID(Context c){
		String id = XUtils.getDeviceID(c);
		if(XUtils.isStrEmpty(id)){
			// Falls back to a stored value when XUtils gives no id.
			id = XUtils.readConf(c, "app_global_config", 0, "key_device_id");
			if(XUtils.isStrEmpty(id)){
				id = XUtils.generateUUID();
				
				// The new UUID is written under the same key read above, so later calls can pick
				// it up there.
				XUtils.writeConf(c, "app_global_config", 0, "key_device_id", id);
			}
		}
		
		return id;
	}

	public static String getDateFromMilliseconds(String milliseconds) {
		if (XUtils.isStrEmpty(milliseconds)) {
			return "";
		}

		return XUtils.getDateFromMillis(XUtils.String2Long(milliseconds), "yyyy-MM-dd");
	}

	public static String MD5Encrypt(String str) {
		return MD5.Encrypt1(str);
	}
	
	public static String formatPhone(String phone){
		if(XUtils.isStrEmpty(phone)){
			phone = "";
		}else if(phone.length()>=3){
			String s1 = phone.substring(0,3);
			// Example: "13812345678" becomes "138*****678". Strings shorter than three characters
			// are returned unchanged.
			String s2 = phone.substring(phone.length()-3,phone.length());
			
			phone = s1+"*****"+s2;
		}
		
		return phone;
	}
	
	public static String formatName(String name){
		if(XUtils.isStrEmpty(name)||name.length()<=0){
			return "";
		}
		// Keeps only the last character and adds one star for each character before it, so "Alice"
		// becomes "****e".
		String s = name.substring(name.length()-1);
		for(int i = 0;i<name.length()-1;i++){
			s = "*"+s;
		}
		
		return s;
	}
}
