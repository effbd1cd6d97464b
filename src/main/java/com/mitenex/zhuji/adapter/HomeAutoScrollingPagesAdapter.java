/*
 * Feeds a ViewPager with one page per Recommend banner; each page shows the banner image and
 * reports taps with its Recommend. setData builds all page views at once and tags each with its
 * item. instantiateItem then adds the prebuilt view for a position to the pager and loads its
 * image, and destroyItem removes it again. Because instantiateItem returns the view itself,
 * isViewFromObject compares by identity.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.Recommend;

import java.util.ArrayList;
import java.util.List;

public class HomeAutoScrollingPagesAdapter extends PagerAdapter {
	private Context mContext = null;
	private List<Recommend> mData = null;
	private List<View> mChildren = null;
	private OnScrollingPageClickListener mOnScrollingPageClickListener = null;
	
	public HomeAutoScrollingPagesAdapter(Context context, OnScrollingPageClickListener listener) {
		mContext = context;
		mOnScrollingPageClickListener = listener;
	}

    /**
     * Must be called before the pager asks for pages. Replacing the data rebuilds every page view,
     * and the given list is kept as is, so clear also empties the caller's list.
     */
    public void setData(List<Recommend> banner) {
    	mData = banner;
    	mChildren = createChildren();
    }
    
    public Recommend get(int index) {
    	return ((mData != null) && (index >= 0) && (index < mData.size())) ? mData.get(index) : null;
    }
    
    /**
     * Only empties the data; the page views already built stay in mChildren until setData runs
     * again.
     */
    public void clear() {
    	if(mData != null) mData.clear();
    }
    
    public boolean isEmpty() {
    	return (mData == null) || (mData.size() <= 0);
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
    	return (mData==null) ? 0 : mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
    	Recommend r = get(position);
        return ((r != null) && (r.mTitle != null)) ? r.mTitle : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns null rather than an empty list when there is no data, and getChildView then yields
     * null for every position.
     */
    private List<View> createChildren() {
    	List<View> ret = null;
    	View t = null;
    	for(int i=0; (mData != null) && (i<mData.size()); i++) {
    		if(ret == null) ret = new ArrayList<View> ();
    		t = LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_viewpager_child, null);
    		t.setTag(get(i));
    		t.setOnClickListener(mOnClickListener);
    		ret.add(t);
    	}
    	return ret;
    }
    
	private View getChildView(int i) {
		return ((mChildren != null) && (i >= 0) && (i < mChildren.size())) 
				? mChildren.get(i)
				: null;
	}
    
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores what it receives.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
    	// Returns null and adds nothing when the position has no prebuilt view or no item.
    	View c = getChildView(position);
    	Recommend r = get(position);
    	if((c == null) || (r == null)) {
    		c = null;
    	}
    	else {
    		ImageView iv = (ImageView) c.findViewById(R.id.iv_sliding_image);
    		MainApplication.getGlobalBitmapUtils().display(iv, r.mImageUrl);
    		((ViewPager) container).addView(c, 0);
    	}
        return c;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(mOnScrollingPageClickListener != null) {
				// The tag set in createChildren gives the page's Recommend, so the listener
				// receives the item behind the tapped page.
				Recommend r = (Recommend)view.getTag();
				mOnScrollingPageClickListener.onScrollingPageClicked(view, r);
			}
		}
	};
    
    /**
     * 滚动条目的监听器
     * */
    public interface OnScrollingPageClickListener {
        /**
         *	参数1：被点击的View
         *	参数2：这个View对应的数据源
         * */
        public void onScrollingPageClicked(View item, Recommend data);
    }
}
