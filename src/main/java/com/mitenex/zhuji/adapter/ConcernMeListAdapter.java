/*
 * Binds ConcernInfo entries to rows with a name, an avatar and two buttons, reusing rows through
 * an ItemHolder kept in the row tag. Each button is tagged with its row's item at bind time. The
 * two shared click listeners read that tag and pass the item to the OnBtnClickListener given to
 * the constructor, which decides what cancel and add-friend do. The list stays unset until add is
 * called.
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

public class ConcernMeListAdapter  extends BaseAdapter{
	private Context mContext = null;
	public List<ConcernInfo> mData = null;
	private OnBtnClickListener mOnBtnClickListener = null;
	
	public ConcernMeListAdapter(Context context, OnBtnClickListener l) {
		mContext = context;
		mOnBtnClickListener = l;
	}
	
	/**获取ListView的数据源*/
	public List<ConcernInfo> getData() {
		return mData;
	}
	
	/**根据下标获取ConcernInfo*/
	public ConcernInfo getData(int index) {
		ConcernInfo ret = null;
		if((mData != null) && (index >= 0) && (index < mData.size()))
			ret = mData.get(index);
		return ret;
	}
	
	/**
	 * With no list yet, the given list itself is kept, so later add, remove and clear also change
	 * the caller's list; a null argument is ignored.
	 */
	public void add(List<ConcernInfo> data) {
		if(data != null) {
			if(mData == null)
				mData = data;
			else
				mData.addAll(data);
		}
	}
	
	/**
	 * Expects add to have been called first, since mData is used without a null check; it removes
	 * the first element equal to ci.
	 */
	public void remove(ConcernInfo ci) {
		mData.remove(ci);
	}
	
	public void clear() {
		if(mData != null) mData.clear();
	}
	
	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public int getCount() {
		return (mData != null) ? mData.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return ((mData != null) && (i >= 0) && (i < mData.size())) ? mData.get(i) : null;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View ret = null;
		
		ConcernInfo r = getData(i);
		if(r != null) {
			ItemHolder lh = null;
			if(view == null) {
				lh = new ItemHolder();
				ret = LayoutInflater.from(mContext).inflate(R.layout.activity_my_concern_lv_item, null);
				
				lh.tvName = (TextView) ret.findViewById(R.id.tv_name);
				lh.ivLeftSide = (ImageView) ret.findViewById(R.id.iv_left_side);
				lh.btnCancelConcern = (Button) ret.findViewById(R.id.btn_qxgz);
				lh.btnCancelConcern.setOnClickListener(mOnCancelClickListener);
				lh.btnToBeFriends = (Button) ret.findViewById(R.id.btn_tddt);
				lh.btnToBeFriends.setOnClickListener(mOnAboutClickListener);
				ret.setTag(lh);
			}
			else {
				ret = view;
				lh = (ItemHolder)ret.getTag();
			}
			// Rows are recycled, so the button label is set on every bind rather than only when
			// the row is inflated.
			lh.btnToBeFriends.setText("加为好友");
			
			lh.tvName.setText(r.mName);
			
			MainApplication.getGlobalBitmapUtils2().display(lh.ivLeftSide, r.mAvatar);
			
			// Rebinding replaces the tags, so a tap reports the item the row currently shows.
			lh.btnCancelConcern.setTag(r);
			lh.btnToBeFriends.setTag(r);
		}
		
		return ret;
	}
	
	private static class ItemHolder {
		public Button btnCancelConcern, btnToBeFriends;
		public TextView tvName;
		public ImageView ivLeftSide;
	}
	
	private View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without a listener, or for a button with no tag, a tap does nothing.
			if(mOnBtnClickListener != null) {
				ConcernInfo ci = (ConcernInfo)v.getTag();
				if(ci != null)
					mOnBtnClickListener.onCancel(ci);
			}
		}};
	
	private View.OnClickListener mOnAboutClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mOnBtnClickListener != null) {
				ConcernInfo ci = (ConcernInfo)v.getTag();
				if(ci != null)
					mOnBtnClickListener.onToBeFriends(ci);
			}
		}};
	
	public interface OnBtnClickListener {
		public void onCancel(ConcernInfo ci);
		public void onToBeFriends(ConcernInfo ci);
	}
}
