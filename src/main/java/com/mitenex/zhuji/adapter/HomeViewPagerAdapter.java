/*
 * Supplies a ViewPager with prebuilt pages. Each HomeTypeExt pairs a home category and its
 * selected child category with one view, created in init() from the category's template flags. The
 * adapter copies the given entries into its own list. instantiateItem adds the stored view to the
 * pager and uses the view itself as the page key. Page titles come from the category names.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mitenex.zhuji.data.HomeType;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate0;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate01;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate1;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate2;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate3;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate_web;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter
{
	private List<HomeTypeExt> mTypes  = new ArrayList<HomeTypeExt>();
	
	public HomeViewPagerAdapter(List<HomeTypeExt> types)
	{
		// The entries are copied into the adapter's own list, so later changes to the caller's
		// list do not change the page count. The HomeTypeExt objects are shared, not copied.
		if(types != null)
			mTypes.addAll(types);
	}
	
	public View getView(int position)
	{
		return mTypes != null && position >= 0 && position < mTypes.size() ? mTypes.get(position).mView : null;
	}
	/**
	 * Builds a fresh list each call. It holds a null for any entry whose type matched no template.
	 */
	public List<View> getView()
	{
		List<View> list = new ArrayList<View>();
		for(int i=0; mTypes != null && i<mTypes.size(); i++)
			list.add( mTypes.get(i).mView );
		return list;
	}
	public List<HomeTypeExt> getItems()
	{
		return mTypes;
	}
	public HomeTypeExt getNaviItem(int position)
	{
		return mTypes != null && position >= 0 && position < mTypes.size() ? mTypes.get(position) : null;
	}
	public void clear()
	{
		if(mTypes != null)
			mTypes.clear();
	}
	
	@Override 
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager)container).removeView((View) object);
	}
	@Override
	public void finishUpdate(View arg0)
	{
	
	}
	
	@Override
	public int getCount()
	{
		return mTypes == null ? 0 : mTypes.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {

        // Wraps the position into range, so 5 with 3 pages gives page 2. This needs getCount() to
        // be non-zero.
        int actualPos = position % getCount(); 
        HomeTypeExt hte = getNaviItem(actualPos);
        HomeType ht = hte == null ? null : hte.mHomeType;
        return ht == null ? null : ht.mName;
	}
	@Override
	public Object instantiateItem(View container, int position)
	{
		View c = getView(position);
		((ViewPager)container).addView(c, 0);
		return c;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1){}

	@Override
	public Parcelable saveState(){ return null;}
	
	@Override
	public void startUpdate(View container){ }
	
	@Override  
    public int getItemPosition(Object object) {
        // PagerAdapter's default reports every page as unchanged, so notifyDataSetChanged does not
        // replace pages that are already attached.
        return super.getItemPosition(object);
    }
	
	public static class HomeTypeExt {
		public HomeType mHomeType = null;
		public HomeType.HomeChildType mSelectedChildType = null;
		public View mView = null;
	
		public boolean isSameType(HomeTypeExt hte) {
			return isSameHomeType(hte) && isSameHomeChildType(hte);
		}
		
		public boolean isSameHomeType(HomeTypeExt hte) {
			// The whole && chain is the ternary's condition. Categories match only when both sides
			// are present and their mFid strings are equal, and a null fid gives false.
			return mHomeType != null && hte != null && hte.mHomeType != null &&
					mHomeType.mFid != null ? mHomeType.mFid.equals(hte.mHomeType.mFid) : false;
		}
		
		public boolean isSameHomeChildType(HomeTypeExt hte) {
			return mSelectedChildType != null && hte != null && hte.mSelectedChildType != null &&
					mSelectedChildType.mFid != null ? mSelectedChildType.mFid.equals(hte.mSelectedChildType.mFid) : false;
		}
		
		/**
		 * Returns null, not an empty list, when there is no category or it has no child
		 * categories. Null names become "" so the positions stay aligned with mChildTypes.
		 */
		public List<String> getChildTypeNames() {
			List<String> list = null;
			if(mHomeType != null) {
				List<HomeType.HomeChildType> childTypes = mHomeType.mChildTypes;
				if(childTypes != null && childTypes.size() > 0) {
					list = new ArrayList<String>();
					String temp = null;
					for(int i = 0; i < childTypes.size(); i++) {
						temp = childTypes.get(i).mName;
						if(temp == null)
							temp = "";
						list.add(temp);
					}
				}
			}
			return list;
		}
		
		/**
		 * Creates one entry per non-null HomeType and skips null ones. Returns null when the input
		 * is null or holds no non-null types.
		 */
		public static List<HomeTypeExt> init(List<HomeType> hts, Context context)
		{
			List<HomeTypeExt> ret = null;
			for(int i=0; hts != null && i<hts.size(); i++)
			{
				HomeType ht = hts.get(i);
				if(ht != null)
				{
					if(ret == null)
						ret = new ArrayList<HomeTypeExt>();
					
					HomeTypeExt hte = new HomeTypeExt();
					hte.mHomeType = ht;
					// The first child category is selected by default, or none when the list is
					// empty.
					hte.mSelectedChildType = ht.mChildTypes != null && ht.mChildTypes.size() > 0 ? ht.mChildTypes.get(0) : null;
					// The first template flag that is true decides the page view. If none is true,
					// mView stays null and the pager has no view for that entry.
					if (ht.useViewTemplate0())
	                {
	                    ChildTemplate0 template0 = new ChildTemplate0(context);
	                    hte.mView = template0;
	                }
					else if(ht.useViewTemplate1()) {
		                ChildTemplate1 template1 = new ChildTemplate1(context);
	                    hte.mView = template1;
					} else if(ht.useViewTemplate2()) {
		                ChildTemplate2 template2 = new ChildTemplate2(context);
	                    hte.mView = template2;
					} else if(ht.useViewTemplate3()) {
		                ChildTemplate3 template3 = new ChildTemplate3(context);
		                template3.bSearchMode = false;
						hte.mView = template3;
					} else if(ht.useViewTemplate4()) {
						ChildTemplate01 template4 = new ChildTemplate01(context);
	                    hte.mView = template4;
					} else if(ht.useViewTemplate5()) {
						ChildTemplate_web template5 = new ChildTemplate_web(context);
						hte.mView = template5;
					}
					
					ret.add(hte);
				}
			}
			return ret;
		}
	}
}
