/*
 * Keeps an ordered list of activities keyed by class name, so it holds at most one instance per
 * class. add uses exist to skip a class that is already stored, and get and remove look entries up
 * by that key. The finish methods call Activity.finish and then drop the finished entries from the
 * list. getTopActivity asks the system for the foreground task's top activity class and returns
 * the stored instance of that class, or null if none is stored.
 */
package com.xh.util.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义活动对象管理器
 * 
 */
public class MyActivityManager {
	private List<Activity> mAllActivities = new ArrayList<Activity>();

	/**
	 * 获取集合中活动数量
	 * @return
	 */
	public int getActiviySize() {
		return mAllActivities == null ? 0 : mAllActivities.size();
	}
	
	/**
	 * The key is the fully qualified class name, so two instances of the same class share one key.
	 */
	public static String getActivityKey(Activity activity){
		return activity == null ? null : activity.getClass().getName();
	}

	/**
	 * 添加活动对象到当前集合
	 * @param activity
	 */
	public void add(Activity activity){
		if (activity != null) {
			// A second activity of an already stored class is ignored, and the first instance is
			// kept.
			if (!exist(activity)) {
				mAllActivities.add(activity);
			}
		}
	}

	public boolean exist(Activity activity){
		for (int i = 0;activity != null && i < mAllActivities.size(); i++) {
			String tag = getActivityKey(mAllActivities.get(i));
			if (tag != null) {
				String s = getActivityKey(activity);
				if (tag.equals(s)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public Activity get(String key){
		Activity a = null;
		for (int i=0; i < mAllActivities.size(); i++) {
			a = mAllActivities.get(i);
			String k = getActivityKey(a);
			if(k.equals(key)){
				return a;
			}
		}
		return null;
	}
	
	/**
	 * 根据指定的key，移除集合中对应的活动对象
	 * @param key
	 */
	public void remove(String key){
		Activity a = null;
		int index = 0;
		// A is reset to null after each mismatch, so a is non-null after the loop only when a
		// match triggered the break. Only the first match is removed.
		for (int i=0; i < mAllActivities.size(); i++) {
			a = mAllActivities.get(i);
			if(a == null){
				continue;
			}
			String k = getActivityKey(a);
			if(k.equals(key)){
				index = i;
				break;
			}
			a = null;
		}
		if(a != null){
			mAllActivities.remove(index);
		}
	}
	
	/**
	 * 清空集合中的所以活动对象
	 */
	public void removeAll(){
		mAllActivities.clear();
	}
	
	/**
	 * 外部接口方法1：根据传入的key结束
	 * @param key
	 */
	public void finish(String key){
		Activity a = get(key);
		if(a != null){
			a.finish();
			// The entry is removed after finish, so a finished activity is not returned by later
			// lookups.
			remove(key);
		}
	}
	
	/**
	 * 外部接口方法2：结束并清空所有存储的活动对象
	 */
	public void finishAll(){
		Activity a = null;
		for (int i=0;i < mAllActivities.size(); i++) {
			a = mAllActivities.get(i);
			if(a != null){
				a.finish();
			}
		}
		removeAll();
	}
	
	/**
	 * 外部接口方法3：结束除了排除在外的活动对象后的剩余所有对象，，并返回排除的对象
	 * @param key
	 * @return
	 */
	public Activity finishAllExcept(String key){
		Activity a = null;
		Activity ea = null;
		for (int i=0;i < mAllActivities.size(); i++) {
			a = mAllActivities.get(i);
			if(a != null){
				String tag = getActivityKey(a);
				if(tag.equals(key)){
					ea = a;
				}else{
					a.finish();		
				}
			}
		}
		// Every entry is dropped and then only the excluded activity is added back, leaving a list
		// of size 1 or 0.
		mAllActivities.clear();
		if (ea != null) {
			mAllActivities.add(ea);	
		}
		return ea;
	}
	
	public Activity getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first running task is requested; its top activity class name is then used as
		// the lookup key.
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
		ComponentName cn = runningTaskInfo.get(0).topActivity;
		String classname = cn.getClassName();
		return get(classname);
	}

}
