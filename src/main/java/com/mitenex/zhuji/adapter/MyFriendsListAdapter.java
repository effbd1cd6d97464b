/*
 * Lists friends as rows with name, avatar, message text and time. It uses a cached ItemHolder per
 * inflated row and holds no data until add() is first called.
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
import com.mitenex.zhuji.data.FriendInfo;

import java.util.List;

public class MyFriendsListAdapter extends BaseAdapter {
	private Context mContext = null;
	
	public List<FriendInfo> mData = null;
	
	public MyFriendsListAdapter(Context context)
	{
		mContext = context;
		
	}
	
	public List<FriendInfo> getData()
	{
		return mData;
	}
	public FriendInfo getData(int index)
	{
		return (mData != null) && (index >= 0) && (index < mData.size())? mData.get(index) : null;
	}
	/**
	 * The first non-null list is stored as it is and shared with the caller. Later lists are
	 * appended to it, and a null argument is ignored.
	 */
	public void add(List<FriendInfo> data)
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
	 * Removes the first element equal to the argument. It expects add() to have run first, because
	 * mData starts out null.
	 */
	public void remove(FriendInfo ci) {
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
		public TextView tvMsg;
		public TextView tvTime;
		public ImageView ivLeftSide;
	}
	@Override
	public View getView(int position, View itemView, ViewGroup arg2) {
		View view = null;
		
		FriendInfo r = getData(position);
		
		if(r != null)
		{
			ItemHolder holder = null;
			
			if(itemView == null)
			{
				holder = new ItemHolder();
				
				itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_friends_lv_item, null);
				
				holder.tvName = (TextView)itemView.findViewById(R.id.tv_name);
				holder.tvTime = (TextView)itemView.findViewById(R.id.tv_time);
				holder.tvMsg = (TextView)itemView.findViewById(R.id.tv_msg);
				
				// The avatar view's id here is iv_avatar, unlike the iv_left_side id used in the
				// other adapters' row layouts.
				holder.ivLeftSide = (ImageView) itemView.findViewById(R.id.iv_avatar);
			
				itemView.setTag(holder);
			}
			else
			{
				holder = (ItemHolder)itemView.getTag();
			}
			
			// Every field is set on each bind, so a recycled row never keeps text or an avatar
			// from its previous friend.
			holder.tvName.setText(r.mName);
			MainApplication.getGlobalBitmapUtils2().display(holder.ivLeftSide, r.mAvatar);
			holder.tvMsg.setText(r.mMsg);
			holder.tvTime.setText(r.mTime);
	        
			view = itemView;
		}
		
		return view;
	}

}
