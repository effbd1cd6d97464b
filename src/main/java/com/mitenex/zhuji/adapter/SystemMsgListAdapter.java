/*
 * ListView adapter for system messages, backed by a list that add appends to and clear empties.
 * Rows reuse their views through a holder kept in the view's tag. Positions outside the data
 * produce blank rows instead of exceptions.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.SystemMsgInfo;

import java.util.List;

/**
 * 系统消息列表：发送者、时间、内容
 */
public class SystemMsgListAdapter extends BaseAdapter {
	private Context mContext = null;
	
	/**
	 * Null until the first non-null add. The first list passed in is kept as is and later batches
	 * are appended to it, so those appends also change the caller's list. Neither add nor clear
	 * notifies the list view; callers refresh it themselves.
	 */
	public List<SystemMsgInfo> mData = null;
	
	public SystemMsgListAdapter(Context context)
	{
		mContext = context;
	}
	
	public SystemMsgInfo getData(int index)
	{
		// Returns null when there is no list or the index is outside 0..size-1, for example index
		// 3 on a 3-item list.
		return (mData != null) && (index >= 0) && (index < mData.size())? mData.get(index) : null;
	}
	
	public void add(List<SystemMsgInfo> data)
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
	
	public void clear()
	{
		// Empties the list but keeps the object, so the next add appends to it instead of
		// replacing it.
		if(mData != null)
			mData.clear();
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getData(position);
	}
	
	private static class ItemHolder
	{
		public TextView tvName;
		public TextView tvTime;
		public TextView tvMsg;
	}
	
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		SystemMsgInfo r = getData(position);
		
		ItemHolder holder = null;
		if(itemView == null)
		{
			holder = new ItemHolder();
			itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_system_msg_lv_item, parent, false);
			holder.tvName = (TextView)itemView.findViewById(R.id.tv_name);
			holder.tvTime = (TextView)itemView.findViewById(R.id.tv_time);
			holder.tvMsg = (TextView)itemView.findViewById(R.id.tv_msg);
			itemView.setTag(holder);
		}
		else
		{
			// A recycled row already carries the holder set in the branch above, so the view
			// lookups are not repeated.
			holder = (ItemHolder)itemView.getTag();
		}
		
		holder.tvName.setText(r == null ? "" : r.author);
		holder.tvTime.setText(r == null ? "" : r.dateline);
		holder.tvMsg.setText(r == null ? "" : r.message);
		
		return itemView;
	}
}
