/*
 * Splits a StoreTypeInfo list into pages of up to ten items for a ViewPager. Calling setData
 * inflates and fills every page view at once; instantiateItem and destroyItem then only attach and
 * detach those stored views. Each filled cell keeps its StoreTypeInfo in its tag. One shared click
 * listener reads that tag and passes the item to the OnItemClickListener given to the constructor.
 * Until setData runs, getCount is 0, so the pager asks for no pages.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.StoreTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class StoreViewPagerAdapter extends PagerAdapter
{
	private Context mContext = null;
	/**
	 * One entry per page, in page order; position n in the pager is index n here.
	 */
	private List<VPChild> mChildren = null;
	/**
	 * The page limit matches the ten cell ids that createChildView fills: v00 to v04 and v10 to
	 * v14.
	 */
	private static final int MAX = 10; // 每页数据上限
	private OnItemClickListener mOnItemClickListener = null;
	/**
	 * Shared by every cell on every page; the item comes from the tag set in createChildView, not
	 * from a position.
	 */
	private OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if(mOnItemClickListener != null)
			{
				StoreTypeInfo r = (StoreTypeInfo) view.getTag();
				mOnItemClickListener.onItemClick(r);
			}
		}
	};

	/**
	 * Keeps a page's slice of items next to the view built from it.
	 */
	private class VPChild
	{
		private List<StoreTypeInfo> pageData = null;
		private View vChild = null;
	}

	public StoreViewPagerAdapter(Context context, OnItemClickListener l)
	{
		mContext = context;
		mOnItemClickListener = l;
	}

	/**
	 * Replaces all pages. A null or empty list gives zero pages. Every page view is inflated here,
	 * so the work grows with the list size.
	 */
	public void setData(List<StoreTypeInfo> list)
	{
		mChildren = getVPChildren(list);
	}

	public void clear()
	{
		if(mChildren != null) mChildren.clear();
	}
	
	public boolean isEmpty()
	{
		return mChildren == null || mChildren.size() <= 0;
	}

	/**
	 * The object is the page view itself, as returned by instantiateItem.
	 */
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container)
	{
	}

	@Override
	public int getCount()
	{
		return mChildren == null ? 0 : mChildren.size();
	}

	/**
	 * Hands out the stored view rather than inflating one. Because destroyItem removes it from the
	 * pager, the same view can be added again when the page returns.
	 */
	@Override
	public Object instantiateItem(View container, int position)
	{
		View c = mChildren.get(position).vChild;
		((ViewPager) container).addView(c, 0);
		return c;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity comparison holds because instantiateItem uses the page view itself as the page
		// key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View container)
	{
	}

	/**
	 * Rounds the page count up. For 23 items, 23 / 10 = 2 and the remainder 3 adds one, so x = 3
	 * and the pages hold 10, 10 and 3 items.
	 */
	private List<VPChild> getVPChildren(List<StoreTypeInfo> list)
	{
		List<VPChild> vpcs = new ArrayList<VPChild>();
		if(list != null && list.size() > 0)
		{
			int x = list.size() / MAX + (list.size() % MAX != 0 ? 1 : 0);
			for (int i = 0; i < x; i++)
			{
				int start = i * MAX;
				List<StoreTypeInfo> pageData = new ArrayList<StoreTypeInfo>();
				for (int j = 0; j < MAX; j++)
				{
					// The last page ends when the index runs past the list. On the third page of
					// 23 items, start = 20, and j = 3 asks for index 23, which throws, so the loop
					// breaks with three items.
					try
					{
						StoreTypeInfo sti = list.get(start + j);
						pageData.add(sti);
					}
					catch (IndexOutOfBoundsException e)
					{
						break;
					}
				}
				View v = createChildView(pageData);
				VPChild vpc = new VPChild();
				vpc.pageData = pageData;
				vpc.vChild = v;
				vpcs.add(vpc);
			}
		}
		return vpcs;
	}

	/**
	 * Cells are filled in order, one per item, and each filled cell is made visible; cells past
	 * the page size keep whatever the layout gives them. A null pageData gives a null view, but
	 * getVPChildren always passes a list.
	 */
	private View createChildView(List<StoreTypeInfo> pageData)
	{
		View v = null;
		if(pageData != null)
		{
			v = LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_store_viewpager_child, null);
			if(pageData.size() >= 1)
			{
				// Each filled cell gets four things: its item as the tag the click listener reads,
				// the shared listener, a visible state, and its icon and name. The icon is loaded
				// through the application's shared bitmap utility.
				View vv = v.findViewById(R.id.v00);
				vv.setTag(pageData.get(0));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv00);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(0).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv00);
				tv.setText(pageData.get(0).mName);
			}
			if(pageData.size() >= 2)
			{
				View vv = v.findViewById(R.id.v01);
				vv.setTag(pageData.get(1));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv01);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(1).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv01);
				tv.setText(pageData.get(1).mName);
			}
			if(pageData.size() >= 3)
			{
				View vv = v.findViewById(R.id.v02);
				vv.setTag(pageData.get(2));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv02);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(2).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv02);
				tv.setText(pageData.get(2).mName);
			}
			if(pageData.size() >= 4)
			{
				View vv = v.findViewById(R.id.v03);
				vv.setTag(pageData.get(3));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv03);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(3).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv03);
				tv.setText(pageData.get(3).mName);
			}
			if(pageData.size() >= 5)
			{
				View vv = v.findViewById(R.id.v04);
				vv.setTag(pageData.get(4));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv04);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(4).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv04);
				tv.setText(pageData.get(4).mName);
			}
			if(pageData.size() >= 6)
			{
				// The sixth item starts the second row of ids (v10), so item index 5 maps to cell
				// 10.
				View vv = v.findViewById(R.id.v10);
				vv.setTag(pageData.get(5));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv10);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(5).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv10);
				tv.setText(pageData.get(5).mName);
			}
			if(pageData.size() >= 7)
			{
				View vv = v.findViewById(R.id.v11);
				vv.setTag(pageData.get(6));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv11);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(6).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv11);
				tv.setText(pageData.get(6).mName);
			}
			if(pageData.size() >= 8)
			{
				View vv = v.findViewById(R.id.v12);
				vv.setTag(pageData.get(7));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv12);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(7).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv12);
				tv.setText(pageData.get(7).mName);
			}
			if(pageData.size() >= 9)
			{
				View vv = v.findViewById(R.id.v13);
				vv.setTag(pageData.get(8));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv13);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(8).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv13);
				tv.setText(pageData.get(8).mName);
			}
			// The tenth item fills the last cell, v14, which is why MAX cannot grow unless the
			// layout and these blocks grow with it.
			if(pageData.size() >= 10)
			{
				View vv = v.findViewById(R.id.v14);
				vv.setTag(pageData.get(9));
				vv.setOnClickListener(mOnClickListener);
				vv.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) v.findViewById(R.id.iv14);
				MainApplication.getGlobalBitmapUtils2().display(iv, pageData.get(9).mIconUrl);
				TextView tv = (TextView) v.findViewById(R.id.tv14);
				tv.setText(pageData.get(9).mName);
			}
		}
		return v;
	}

	public interface OnItemClickListener
	{
		public void onItemClick(StoreTypeInfo r);
	}
}
