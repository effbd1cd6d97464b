/*
 * Creates one UrlTouchImageView per page from the URL at that position. It keeps live pages in a
 * SparseArray by position so isImageDownloaded can look them up. Pages leave the array when the
 * pager destroys them.
 */
package com.mitenex.zhuji.test.imagegallery.GalleryWidget;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.mitenex.zhuji.test.imagegallery.TouchView.UrlTouchImageView;

import java.util.List;

/**
 * 每页显示一张网络图片
 */
public class UrlPagerAdapter extends BasePagerAdapter {

	private SparseArray<UrlTouchImageView> mViews = new SparseArray<UrlTouchImageView>();

	public UrlPagerAdapter(Context context, List<String> resources) {
		super(context, resources);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		UrlTouchImageView iv = new UrlTouchImageView(mContext);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setUrl(mResources.get(position));
		container.addView(iv, 0);
		// The view is also returned as the page's key, which the base class's identity check and
		// View cast rely on.
		mViews.put(position, iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mViews.remove(position);
		super.destroyItem(container, position, object);
	}

	public UrlTouchImageView getCurrentView() {
		// Cast of the base class's primary object; null before the first setPrimaryItem.
		return (UrlTouchImageView) mCurrentView;
	}

	/** 该页的图片是否已下载完成 */
	public boolean isImageDownloaded(int position) {
		UrlTouchImageView v = mViews.get(position);
		// A page that was destroyed or never created reports false, and so does one whose bitmap
		// is still null.
		return v != null && v.mCurrentBitmap != null;
	}
}
