/*
 * Persists the latest version info (version string, download URL, update type and message) in its
 * own private config file through XUtils. One constructor takes values and can store them at once;
 * the other can load the last stored values. The UPDATE_TYPE_ constants give the codes "0" for no
 * update, "1" for suggested and "2" for forced.
 */
package com.mitenex.zhuji.data;

import android.content.Context;
import android.util.Pair;

import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件更新相关类
 */
public class VersionInfo extends Storable{
	
	private static final String FILE_VERSIONINFO = "setting_file_version_info";
	
	public static final String UPDATE_TYPE_NO = "0" ;
	public static final String UPDATE_TYPE_SUGGEST = "1";
	public static final String UPDATE_TYPE_FORCE = "2";
	
	public String mLastVersion = null;
	public String mVersionUpdateUrl = null;
	/**
	 * Only this field has a default. The value-taking constructor overwrites it even with null,
	 * and restore replaces it with whatever is read.
	 */
	public String mForceUpdate = UPDATE_TYPE_NO;
	public String mUpdateMsg = null;
	
	public VersionInfo(String lastVersion,String versionUpdateUrl,String forceUpdate,String updateMsg, boolean store, Context context){
		super(context);
		mLastVersion = lastVersion;
		mVersionUpdateUrl = versionUpdateUrl;
		mForceUpdate = forceUpdate;
		mUpdateMsg = updateMsg;
		if(store)
			store();
	}
	
	public VersionInfo(boolean restoreLastStoredInfo, Context context){
		super(context);
		if(restoreLastStoredInfo)
			restore();
	}

	
	@Override
	protected void store() {
		List<Pair<String,String>> key_val_s = new ArrayList<Pair<String,String>>();
		// The keys repeat the field names, and restore must read back with exactly these strings
		// or the fields will not match.
		Pair<String,String> pair0 = Pair.create("mLastVersion", mLastVersion);
		Pair<String,String> pair1 = Pair.create("mVersionUpdateUrl", mVersionUpdateUrl);
		Pair<String,String> pair2 = Pair.create("mForceUpdate", mForceUpdate);
		Pair<String,String> pair3 = Pair.create("mUpdateMsg", mUpdateMsg);
		key_val_s.add(pair0);
		key_val_s.add(pair1);
		key_val_s.add(pair2);
		key_val_s.add(pair3);
		XUtils.writeConf(mContext, FILE_VERSIONINFO, Context.MODE_PRIVATE, key_val_s );
	}

	@Override
	protected void restore() {
		// Each field is read under the same key store wrote it with; with no argument check, any
		// stored text, not just an UPDATE_TYPE_ code, can land in mForceUpdate.
		mLastVersion = XUtils.readConf(mContext, FILE_VERSIONINFO, Context.MODE_PRIVATE, "mLastVersion");
		mVersionUpdateUrl = XUtils.readConf(mContext, FILE_VERSIONINFO, Context.MODE_PRIVATE, "mVersionUpdateUrl");
		mForceUpdate = XUtils.readConf(mContext, FILE_VERSIONINFO, Context.MODE_PRIVATE, "mForceUpdate");
		mUpdateMsg = XUtils.readConf(mContext, FILE_VERSIONINFO, Context.MODE_PRIVATE, "mUpdateMsg");
	}

	
}
