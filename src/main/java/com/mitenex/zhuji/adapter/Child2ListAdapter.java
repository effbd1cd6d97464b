/*
 * Feeds a ListView of ActivityInfo rows, each showing a title, an activity time range, an interest
 * count with the number in red, and an image loaded through the application's shared bitmap
 * helper. The list can come from the constructor, grow through add and be emptied through clear.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.ActivityInfo;
import com.xh.util.common.XUtils;

import java.util.List;

public class Child2ListAdapter extends BaseAdapter {
	
	private Context mContext = null;
	/**
	 * Public and possibly the caller's own list, since add can adopt a list by reference.
	 */
	public List<ActivityInfo> mData = null;
	
	public Child2ListAdapter(Context cxt){
		this(cxt, null);
	}
	
	public Child2ListAdapter(Context cxt, List<ActivityInfo> data){
		mContext = cxt;		
		mData = data;
	}
	
	public List<ActivityInfo> getData(){
		return mData;
	}
	
	public ActivityInfo getData(int position){
		if(mData == null || position < 0 || position >= mData.size())
			return null;
		return mData.get(position);
	}
	
	public void add(List<ActivityInfo> data){
		if(data != null){
			// The first non-null list is stored by reference rather than copied; later adds append
			// into it, changing the caller's list too.
			if(mData == null)
				mData = data;
			else
				mData.addAll(data);
		}
	}
	
	public void clear(){
		// Empties the list in place, including any list adopted from a caller.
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
    	ActivityInfo activityInfo = getData(position);
    	if(activityInfo == null) return view;
		
    	ItemHolder holder = null;
    	// Inflates once per row view and caches the looked-up children in the tag for reuse.
    	if(convertrView == null){    		
    		holder = new ItemHolder();    		
    		convertrView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child3_lv_item, null);
    		holder.tvTitle = (TextView)convertrView.findViewById(R.id.tv_title);
    		holder.mImage = (ImageView)convertrView.findViewById(R.id.iv);
    		holder.tvTime = (TextView)convertrView.findViewById(R.id.tv_time);
    		holder.tvIntresting = (TextView)convertrView.findViewById(R.id.tv_intresting);
    		convertrView.setTag(holder);
    	} else {
    		holder = (ItemHolder)convertrView.getTag();
    	}
    	holder.tvTitle.setText(activityInfo.mTitle);
		String time = "";
		// The range is shown only when both ends are non-empty; otherwise the label is followed by
		// nothing.
		if(XUtils.isStrEmpty(activityInfo.mStartTime) || XUtils.isStrEmpty(activityInfo.mEndTime)){
			time = "";
		}else{
			time = activityInfo.mStartTime + " - " + activityInfo.mEndTime;
		}
		holder.tvTime.setText("活动时间：" + time);
		
		// A missing or empty view count is shown as "0".
		String interestText = "已有" + (XUtils.isStrEmpty(activityInfo.mViews) ? "0" : activityInfo.mViews) + "人感兴趣";
		// The span covers exactly the number: in "已有25人感兴趣", "有" sits at index 1 so start is 2,
		// and "人" is at index 4 so end is 4, which colours "25".
		int start = interestText.indexOf("有") + 1;
		int end = interestText.indexOf("人");
		SpannableString msp = new SpannableString(interestText);
		msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvIntresting.setText(msp);
		MainApplication.getGlobalBitmapUtils().display(holder.mImage, activityInfo.mImageUrl);
		view = convertrView;
		return view;
	}
	
	private static class ItemHolder {
		public TextView tvTitle;
		public TextView tvTime = null;
		public ImageView mImage = null;
		public TextView tvIntresting = null;
	}
}
