/*
 * Models a home-page top-level category with its forum id, name, child categories and a style
 * code. The useViewTemplateN checks compare mType with TYPE0 to TYPE5 to choose a layout. The
 * static helper walks a list of categories and asks each one to prepend an "all" child that reuses
 * the parent's fid.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;
import java.util.List;

/**
 * 首页大类别,包括子类别
 */
public class HomeType implements Serializable {

	private static final long serialVersionUID = -8550534050470961050L;
	
	public static final String CHILD_TYPE_ID_ALL = "ct_id_all__";
	public static final String CHILD_TYPE_NAME_ALL = " 全部";
	//type
	public static final String TYPE0 = "0";
	public static final String TYPE1 = "1";
	public static final String TYPE2 = "2";
	public static final String TYPE3 = "3";
	public static final String TYPE4 = "4";
	public static final String TYPE5 = "5";
	/**
	 * 存储大类别
	 */
	//存储fid
	public String mFid = null;
	//存储大类别名
	public String mName = null;
	//子类别列表
	public List<HomeChildType> mChildTypes = null;
	//样式type
	public String mType = null;
	
	/**
	 * Putting the constant first makes each check return false rather than throw when mType is
	 * null.
	 */
	public boolean useViewTemplate0(){
		return TYPE0.equals(mType);
	}
	
	public boolean useViewTemplate1(){
		return TYPE1.equals(mType);
	}
	public boolean useViewTemplate2(){
		return TYPE2.equals(mType);
	}
	public boolean useViewTemplate3(){
		return TYPE3.equals(mType);
	}
	public boolean useViewTemplate4(){
		return TYPE4.equals(mType);
	}
	public boolean useViewTemplate5(){
		return TYPE5.equals(mType);
	}
	
	
	/**
	 * 存储小类别
	 */
	public static class HomeChildType implements Serializable{
		
		public HomeChildType() {
			
		}
		private static final long serialVersionUID = 3211909441532622098L;
		//存储fid
		public String mFid = null;
		//存储小类别名
		public String mName = null;
		///主题数
		public String mThreads = null;
		///帖子数
		public String mPosts = null;
	}
	/**
	 * 添加一个“全部”的小类别
	 */
	public void addAllTypeToChildTypeList() {
		// Null or empty lists are skipped, so a category without children never gains a lone "all"
		// entry; nothing checks for an existing one, so a second call inserts another.
		if(mChildTypes!=null && mChildTypes.size() > 0) {
			HomeChildType hct = new HomeChildType();
			hct.mFid = mFid;
			hct.mName = CHILD_TYPE_NAME_ALL;
			// Index 0 puts the entry first; mChildTypes must be a mutable list, or add throws
			// UnsupportedOperationException.
			mChildTypes.add(0, hct);
		}
		
	}
	/**
	 * 全部子类别添加“全部”字样
	 * @param naviTypes
	 */
	public static void addAllTypeToChildTypeList(List<HomeType> naviTypes) {
		// With the null check in the loop condition, a null list runs zero times; null elements
		// are skipped.
		for( int i = 0 ; naviTypes != null && i< naviTypes.size() ; i++ ) {
			HomeType ht = naviTypes.get(i);
			if(ht != null) {
				ht.addAllTypeToChildTypeList();
			}
		}
	}
	
}
