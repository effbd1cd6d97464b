/*
 * Creates and upgrades a local SQLite database holding a user table and a crop-image table, and
 * can empty both tables while keeping their schema. Android's SQLiteOpenHelper runs onCreate on
 * the first open and runs onUpgrade when this version number rises.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
	private static String dbname = "zhuj";
	/**
	 * Raising this number makes the next open run onUpgrade, which drops both tables and so
	 * discards every stored row before they are recreated.
	 */
	private static int version = 1;
	private static final String ISCROPIMG_CATEGORY = "iscropimgCategory";
	private final String TABLENAME_CROPIMG  = "cropimgTable";
	private static final String ISCROPIMG_CATEGORY2 = "fromwhereCategory";
	private final String TABLENAME_CROPIMG2  = "cropimgTable2";
	
	public DataBaseHelper(Context context) {
		super(context, dbname, null, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS user (userId INTEGER,username varchar(20), loginCate INTEGER)");
		String sqlCropImg = "CREATE TABLE IF NOT EXISTS "+
		TABLENAME_CROPIMG+" (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT, "
		+" "+ISCROPIMG_CATEGORY+" TEXT NOT NULL,"+ISCROPIMG_CATEGORY2+" TEXT NOT NULL)";
		db.execSQL(sqlCropImg);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS user");
		db.execSQL("DROP TABLE IF EXISTS "+TABLENAME_CROPIMG);
		onCreate(db);
	}
    public void delete(SQLiteDatabase db) {
        // Rows are removed but the tables stay; the caller supplies the already opened writable
        // database.
        db.execSQL("DELETE FROM user");
        db.execSQL("DELETE FROM "+TABLENAME_CROPIMG);
    }

	

}
