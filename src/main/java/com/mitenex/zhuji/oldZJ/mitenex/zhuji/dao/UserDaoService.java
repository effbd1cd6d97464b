/*
 * Keeps one shared data-access object over the user table. Callers either stage userId, username
 * and loginCate through the setters and then call save, or pass the values straight to saveUser.
 * find reads back a row for a login category, and deleteDb empties the user and crop-image tables
 * through the helper.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UserInfoEntitiy;

public class UserDaoService {	
	private static UserDaoService ins;
	private DataBaseHelper dataBaseHelper;
	private int userId = 0;
	private int loginCate;
	private String username;
	private static final String ISCROPIMG_CATEGORY = "iscropimgCategory";
	private final String TABLENAME_CROPIMG  = "cropimgTable";
	private static final String ISCROPIMG_CATEGORY2 = "fromwhereCategory";
	private final String TABLENAME_CROPIMG2  = "cropimgTable2";
	
	private UserDaoService(Context context) {
		dataBaseHelper = new DataBaseHelper(context);
	}
	
	/**
	 * The first caller's Context builds the helper; later calls return that same instance and
	 * ignore their Context argument.
	 */
	public static UserDaoService getIns(Context context){
		if(ins == null){
			ins = new UserDaoService(context);
		}
		return ins;
	}
	
	/**
	 * Inserts whatever the staged fields hold at call time, so set them first; if they were never
	 * set it inserts userId 0, loginCate 0 and a null username.
	 */
	public void save() {
		SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
		db.beginTransaction();
		db.execSQL("insert into user(userId,username,loginCate)values(?,?,?)",
				new Object[]{userId,username,loginCate});
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	public void saveUser( String mUserID, String uname, int utype) {
		SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
		db.beginTransaction();
		db.execSQL("insert into user(userId,username,loginCate)values(?,?,?)",
				new Object[]{mUserID,uname,utype});
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public UserInfoEntitiy find(Integer cate) {
			SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from user where loginCate=?", new String[] { String.valueOf(cate) });
			try {
			// Returns on the first matching row, and with no ORDER BY that row's choice is up to
			// SQLite when several share a category; an empty cursor falls through to null, and the
			// finally closes the cursor in both cases.
			while(cursor.moveToNext()){
				return new UserInfoEntitiy(cursor.getInt(cursor.getColumnIndex("userId")),
						cursor.getInt(cursor.getColumnIndex("loginCate")),
						cursor.getString(cursor.getColumnIndex("username")) );
			}			
			} finally {
				cursor.close();
			}
			return null;		
	}

	public void deleteDb() {
		SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
		dataBaseHelper.delete(db);
	}

	public  void setLoginCate(int cate) {
		loginCate=cate;		
	}
	
	public int getLoginCate(){
		return loginCate;		
	}
	
	public  void setUsername(String cate) {
		username=cate;		
	}
	public String getUsername(){
		return username;		
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	
	

}
