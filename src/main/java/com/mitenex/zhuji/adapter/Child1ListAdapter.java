/*
 * Feeds a ListView of Recommend rows, each showing a title, a category, a line with the date and
 * reply count, and a side image loaded through the application's shared bitmap helper. The list
 * can come from the constructor, grow through add and be emptied through clear. The public isNews
 * flag picks which drawable resource is passed to the image helper.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.Recommend;

import java.util.List;

public class Child1ListAdapter extends BaseAdapter {
	
	private Context mContext = null;
	/**
	 * Public and possibly the caller's own list, since add can adopt a list by reference.
	 */
	public List<Recommend> mData = null;
	public boolean isNews = false;
	
	public Child1ListAdapter(Context cxt){
		this(cxt, null);
	}
	
	public Child1ListAdapter(Context cxt, List<Recommend> data){
		mContext = cxt;		
		mData = data;
	}
	
	public List<Recommend> getData(){
		return mData;
	}
	
	public Recommend getData(int position){
		if(mData == null || position < 0 || position >= mData.size())
			return null;
		return mData.get(position);
	}
	
	public void add(List<Recommend> data){
		if(data != null){
			// The first non-null list is stored by reference rather than copied, so later adds
			// append into the caller's list too.
			if(mData == null)
				mData = data;
			else
				mData.addAll(data);
		}
	}
	
	public void clear(){
		// Empties the list in place, which also empties a list handed in through the constructor
		// or add.
		if(mData != null)
			mData.clear();
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if(mData == null || position < 0 || position >= mData.size())
			return null;
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertrView, ViewGroup parent) {
		View view = null;
    	Recommend recommend = getData(position);
    	if(recommend == null) return view;
		
    	ItemHolder holder = null;
    	// Inflates once per row view and caches the looked-up children in the tag for reuse.
    	if(convertrView == null){    		
    		holder = new ItemHolder();    		
    		convertrView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child1_lv_item, null);
    		holder.tvTitle = (TextView)convertrView.findViewById(R.id.tv_title);
    		holder.ivLeftSide = (ImageView)convertrView.findViewById(R.id.iv_left_side);
    		holder.tvType = (TextView)convertrView.findViewById(R.id.tv_type);
    		holder.tvCount = (TextView)convertrView.findViewById(R.id.tv_count);
    		convertrView.setTag(holder);
    	} else {
    		holder = (ItemHolder)convertrView.getTag();
    	}
    	holder.tvTitle.setText(recommend.mTitle);
    	holder.tvType.setText(recommend.mCategory);
    	// A null field becomes an empty string: dateline "D" with replies "12" gives "D  回帖12",
    	// and both null give "  回帖".
    	String tmp = (recommend.mDateline == null ? "" : recommend.mDateline) + 
    			"  回帖" + (recommend.mReplies == null ? "" : recommend.mReplies);
    	holder.tvCount.setText(tmp);
    	// Only the drawable passed to the helper differs; the image URL is the same in both
    	// branches.
    	if(isNews){
    		MainApplication.getGlobalBitmapUtils1(R.drawable.ic_launcher).display(holder.ivLeftSide, recommend.mImageUrl);
    	}else{
    		MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side).display(holder.ivLeftSide, recommend.mImageUrl);
    	}    	
		view = convertrView;
		return view;
	}
	
	private static class ItemHolder {
		public TextView tvTitle;
		public ImageView ivLeftSide;
		public TextView tvType;
		public TextView tvCount;
	}
}
