/*
 * Shows a list of searched people, one row each with a name, an avatar and two buttons. Rows are
 * built in getView and reused through an ItemHolder kept in the row's tag. Each button's tag holds
 * the row's SearchedPeopleInfo. One shared listener per button reads that tag and forwards the
 * item to the OnBtnClickListener given to the constructor. Data arrives through add; the first
 * non-null list becomes the backing list itself.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.SearchedPeopleInfo;

import java.util.List;

public class SearchedPeopleListAdapter extends BaseAdapter
{
	private Context mContext = null;
	/**
	 * Backing list, public and also exposed by getData(); once add has run it is the very list
	 * object the caller passed in.
	 */
	public List<SearchedPeopleInfo> mData = null;
	private OnBtnClickListener mOnBtnClickListener = null;
	
	@Override
	public long getItemId(int position)
	{
		
		return 0;
	}
	
	/**
	 * One instance serves every row's concern button; it only works because getView stores the
	 * current item in the button's tag.
	 */
	private OnClickListener mOnConcernClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(mOnBtnClickListener != null)
			{
				SearchedPeopleInfo ci = (SearchedPeopleInfo) v.getTag();
				if(ci != null) mOnBtnClickListener.onConcern(ci);
			}
		}
	};
	
	private OnClickListener mOnAboutClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(mOnBtnClickListener != null)
			{
				SearchedPeopleInfo ci = (SearchedPeopleInfo) v.getTag();
				if(ci != null) mOnBtnClickListener.onAbout(ci);
			}
		}
	};
	
	public SearchedPeopleListAdapter(Context context,OnBtnClickListener l)
	{
		mContext = context;
		mOnBtnClickListener = l;
	}
	
	public List<SearchedPeopleInfo> getData()
	{
		return mData;
	}
	
	/**
	 * Bounds-checked lookup: with three items, index 3 or -1 gives null instead of throwing.
	 */
	public SearchedPeopleInfo getData(int index)
	{
		if(mData != null && index >= 0 && index < mData.size())
		{
			return mData.get(index);
		}
		return null;
	}
	
	/**
	 * A null argument is ignored. The first list is adopted by reference rather than copied, so
	 * later add and clear calls change the caller's list too.
	 */
	public void add(List<SearchedPeopleInfo> data)
	{
		if(data != null)
		{
			if(mData == null) mData = data;
			else mData.addAll(data);
		}
	}
	
	public void remove(SearchedPeopleInfo ci)
	{
		mData.remove(ci);
	}
	
	public void clear()
	{
		if(mData != null)mData.clear();
	}
	
	@Override
	public int getCount()
	{
		return (mData != null ? mData.size() : 0);
	}
	
	@Override
	public Object getItem(int position)
	{
		if(mData != null && position >= 0 && position < mData.size()) return mData.get(position);
		return null;
	}
	
	/**
	 * Click listeners are attached only when a row is first inflated. Text, image and button tags
	 * are reset on every call, so a recycled row shows and reports its current item rather than
	 * the one it was built for.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SearchedPeopleInfo r = getData(position);
		if(r != null)
		{
			ItemHolder holder = null;
			if(convertView == null) {
				holder = new ItemHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_concern_lv_item, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.ivLeftSide = (ImageView) convertView.findViewById(R.id.iv_left_side);
				holder.btnConcern = (Button) convertView.findViewById(R.id.btn_qxgz);
				holder.btnConcern.setOnClickListener(mOnConcernClickListener);
				holder.btnAbout = (Button) convertView.findViewById(R.id.btn_tddt);
				holder.btnAbout.setOnClickListener(mOnAboutClickListener);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			
			// The label is set on every bind, not once at inflation, so a recycled row always
			// shows the same text.
			holder.btnConcern.setText("关注");
			holder.tvName.setText(r.mName);
			MainApplication.getGlobalBitmapUtils2().display(holder.ivLeftSide, r.mAvatar);
			
			holder.btnConcern.setTag(r);
			holder.btnAbout.setTag(r);
			
			return convertView;
		}
		else return null;
	}
	
	private static class ItemHolder
	{
		public ImageView ivLeftSide;
		public TextView tvName;
		public Button btnConcern;
		public Button btnAbout;
	}
	
	public interface OnBtnClickListener
	{
		public void onAbout(SearchedPeopleInfo r);
		public void onConcern(SearchedPeopleInfo r);
	}
}
