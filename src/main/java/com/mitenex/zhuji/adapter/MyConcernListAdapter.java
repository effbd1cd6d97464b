/*
 * Lists followed accounts with name and avatar, and two buttons per row. A click on either button
 * is passed to the OnBtnClickListener given to the constructor, along with that row's ConcernInfo.
 * The adapter holds no data until add() is first called.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.ConcernInfo;

import java.util.List;

public class MyConcernListAdapter extends BaseAdapter {
	private Context mContext = null;
	
	private OnBtnClickListener mOnBtnClickListener = null;
	
	public List<ConcernInfo> mData = null;
	
	public MyConcernListAdapter(Context context, OnBtnClickListener l)
	{
		mContext = context;
		
		mOnBtnClickListener = l;
	}
	
	public List<ConcernInfo> getData()
	{
		return mData;
	}
	public ConcernInfo getData(int index)
	{
		return (mData != null) && (index >= 0) && (index < mData.size())? mData.get(index) : null;
	}
	/**
	 * Stores the first non-null list as it is, so the caller and the adapter share it. Later
	 * batches are appended to that list.
	 */
	public void add(List<ConcernInfo> data)
	{
		if(data != null)
		{
			if(mData == null)
			{
				mData = data;
			}
			else
			{
				mData.addAll(data);
			}
		}
	}
	
	/**
	 * Removes by equals(). It expects add() to have been called, since mData starts out null.
	 */
	public void remove(ConcernInfo ci) {
		mData.remove(ci);
	}
	
	public void clear()
	{
		if(mData != null)
			mData.clear();
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	
	@Override
	public Object getItem(int position) {
		return (mData != null) && (position >= 0) && (position < mData.size())? mData.get(position) : null;
	}
	private static class ItemHolder
	{
		public TextView tvName;
		public ImageView ivLeftSide;
		public Button btnCancelConcern;
		public Button btnAbout;
	}
	@Override
	public View getView(int position, View itemView, ViewGroup arg2) {
		View view = null;
		
		ConcernInfo r = getData(position);
		
		if(r != null)
		{
			ItemHolder holder = null;
			
			if(itemView == null)
			{
				holder = new ItemHolder();
				
				itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_concern_lv_item, null);
				
				holder.tvName = (TextView)itemView.findViewById(R.id.tv_name);
				holder.ivLeftSide = (ImageView) itemView.findViewById(R.id.iv_left_side);
				// Click listeners are set once per inflated row. The item they act on comes from
				// the button tags, not from the position.
				holder.btnCancelConcern = (Button)itemView.findViewById(R.id.btn_qxgz);
				holder.btnCancelConcern.setOnClickListener(mOnCancelClickListener);
				holder.btnAbout = (Button)itemView.findViewById(R.id.btn_tddt);
				holder.btnAbout.setOnClickListener(mOnAboutClickListener);
			
				itemView.setTag(holder);
			}
			else
			{
				holder = (ItemHolder)itemView.getTag();
			}
			
			holder.tvName.setText(r.mName);
			MainApplication.getGlobalBitmapUtils2().display(holder.ivLeftSide, r.mAvatar);
	        
	        // The tags are refreshed on every bind, so a recycled row's buttons report the item it
	        // now shows, not the one it showed before.
	        holder.btnCancelConcern.setTag(r);
	        holder.btnAbout.setTag(r);
			view = itemView;
		}
		
		return view;
	}

	private View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are ignored when no callback was given or the button carries no item yet.
			if(mOnBtnClickListener != null) {
				ConcernInfo ci = (ConcernInfo) v.getTag();
				if(ci != null)
					mOnBtnClickListener.onCancel(ci);
			}
		}
	};
	
	private View.OnClickListener mOnAboutClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mOnBtnClickListener != null) {
				ConcernInfo ci = (ConcernInfo) v.getTag();
				if(ci != null)
					mOnBtnClickListener.onAbout(ci);
			}
		}
	};
	
	/**
	 * The two actions a row offers: onCancel for the cancel button and onAbout for the other
	 * button.
	 */
	public interface OnBtnClickListener {
		void onCancel(ConcernInfo ci);
		void onAbout(ConcernInfo ci);
	}

}
