/*
 * Backs the publish page's image grid from a caller-owned list of ImageNode entries, held by
 * reference so removeItem edits the caller's list. getView tells the "add" tile from a picked
 * image by an empty uri. The add tile shows its own thumb with the delete mark hidden. A picked
 * image is loaded from disk at a requested 120 by 120 with the mark shown.
 */
package com.mitenex.zhuji.page.homepublish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mitenex.zhuji.R;
import com.xh.util.common.BitmapUtils;
import com.xh.util.common.XUtils;

import java.util.List;

/**
 * 发布页的图片网格：已选图片显示缩略图和删除标记，"添加"按钮显示其自带的图
 */
public class ImageGridAdapter extends BaseAdapter {

	private List<ImageNode> mItems = null;
	private Activity mActivity = null;

	public ImageGridAdapter(List<ImageNode> items, Activity activity) {
		mItems = items;
		mActivity = activity;
	}

	/**
	 * A null list or an out-of-range position is ignored. The grid is not redrawn here, so callers
	 * need to call notifyDataSetChanged afterwards.
	 */
	public void removeItem(int position) {
		if (mItems != null && position >= 0 && position < mItems.size()) {
			mItems.remove(position);
		}
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		if (mItems != null && position >= 0 && position < mItems.size()) {
			return mItems.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is passed in. Both the delete mark and the image are
		// set again on every call, so a recycled row never keeps an earlier item's state.
		View result = convertView;
		if (result == null) {
			result = LayoutInflater.from(mActivity).inflate(R.layout.activity_home_publish_image_grid, parent, false);
		}
		ImageView del = (ImageView) result.findViewById(R.id.item_delete);
		ImageView icon = (ImageView) result.findViewById(R.id.item_img);

		ImageNode node = mItems.get(position);
		Bitmap b = null;
		// 没有路径的是"添加"按钮
		if (XUtils.isStrEmpty(node.uri)) {
			b = node.thumb;
			del.setVisibility(View.INVISIBLE);
		} else {
			// The bitmap is fetched on every bind with a requested size of 120 by 120; this
			// adapter keeps no cache.
			b = BitmapUtils.getBitmapFromDisk(node.uri, 120, 120);
			del.setVisibility(View.VISIBLE);
		}
		icon.setImageBitmap(b);
		return result;
	}
}
