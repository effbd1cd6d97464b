/*
 * Base for objects saved as key-value pairs: subclasses use the given Context in store to write
 * their fields and in restore to read them back.
 */
package com.mitenex.zhuji.data;

import android.content.Context;

/**
 * 此为本地存储的抽象类，继承此类的子类多为属性较少的对象，用conf存储的
 */
public abstract class Storable {
	protected Context mContext = null;
	
	public Storable(Context context){
		mContext = context;
	}
	
	/**
	 * 用key_val对的形式存储对象
	 */
	protected abstract void store();
	
	/**
	 * 获取存储的数据恢复成对象
	 */
	protected abstract void restore();
	
	
	
	
}
