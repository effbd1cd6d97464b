/*
 * Keeps app-wide flags and user values in one private preferences file under fixed keys, so they
 * survive restarts. Each setter opens the file, writes one key and commits. Each getter reads the
 * same key with a fixed default, so the value is unset until its setter has run once. Setters and
 * getters pair only through matching key strings and value types. Reading a key with a different
 * type than it was written with would throw, so each key is used with one type throughout.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferencemanager {
	
	/**
	 * Name of the preferences file that every method opens; renaming it makes all stored values
	 * read back as their defaults.
	 */
	private static final String PREFERENCEFILENAME = "preferencefilename";
	
	public static void setIsUpdate(Context context, boolean isUpdate){
		// MODE_PRIVATE keeps the file readable only by this app.
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// commit() writes to storage before returning, so it blocks the calling thread; its
		// boolean result is not checked.
		editor.putBoolean("isUpdate", isUpdate).commit();
	}
	
	public static boolean isUpdate(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// Reads false until setIsUpdate has been called once.
		return sharedPreferences.getBoolean("isUpdate", false);
	}

	public static void setLogin(Context context, boolean isLogin){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("isLogin", isLogin).commit();
	} 
	
	public static boolean getLogin(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// A user who never logged in reads as false.
		return sharedPreferences.getBoolean("isLogin", false);
	}
	
	public static void setIsStartUp(Context context, boolean isStartUp) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("isStartUp", isStartUp).commit();
	}
	
	/**
	 * Pairs with setIsStartUp through the key "isStartUp"; unset reads as false.
	 */
	public static boolean getisStartUp(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isStartUp", false);
	}
	
	public static void setUserName(Context context, String userName) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("userName", userName).commit();
	}
	
	public static String getUserName(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// Returns an empty string, not null, when no name is stored, so callers can call string
		// methods without a null check.
		return sharedPreferences.getString("userName", "");
	}
	
	public static void setemail(Context context, String email) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("email", email).commit();
	}
	
	public static String getemail(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// Unset reads as an empty string, as for the other string getters.
		return sharedPreferences.getString("email", "");
	}
	
	public static void setaddtime(Context context, String addtime) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("addtime", addtime).commit();
	}
	
	public static String getaddtime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// The time is stored and returned as the caller's string; nothing here parses or checks
		// its format.
		return sharedPreferences.getString("addtime", "");
	}
	
	public static void setcustomerid(Context context, String customerid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("customerid", customerid).commit();
	}
	
	public static String getcustomerid(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// The id is kept as a string; unset reads as an empty string.
		return sharedPreferences.getString("customerid", "");
	}
	
	public static void setRootNum(Context context, int rootNum) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("rootNum", rootNum).commit();
	}
	
	public static int getRootNum(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// Unset reads as 0, which cannot be told apart from a stored 0.
		return sharedPreferences.getInt("rootNum", 0);
	}
	
	public static void setCreatId(Context context, int creatId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("creatId", creatId).commit();
	}
	
	public static int getCreatId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// Unset reads as -1, unlike getRootNum, so a stored 0 and "never set" differ here.
		return sharedPreferences.getInt("creatId", -1);
	}
	
	public static void setIsCropImg(Context context, boolean isCropImg) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// The key is "cropimg", not the method's name, so code reading the file directly must use
		// this string.
		editor.putBoolean("cropimg", isCropImg).commit();
	}
	public static boolean getIsCropImg(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("cropimg", false);
	}
	public static void setFromwhere(Context context, int fromwhere) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("fromwhere", fromwhere).commit();
	}
	public static int getFromwhere(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		// When nothing was stored this returns 3, not 0; callers get 3 until setFromwhere runs.
		return sharedPreferences.getInt("fromwhere", 3);
	}
	public static void setIsFriend(Context context, boolean isFriend) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Lower-case key "isfriend" pairs with getIsFriend; unset reads as false.
		editor.putBoolean("isfriend", isFriend).commit();
	}
	
	public static boolean getIsFriend(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCEFILENAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isfriend", false);
	}
	
	
}
