/*
 * Lets the user pick up to three local images for a reply and shows them in a grid. mImages is the
 * grid's model: one node per picked path, plus at most one trailing add-button node that carries a
 * thumbnail but no URI. Tapping the add node launches MultiImageSelectorActivity, whose result
 * replaces mTempPaths and rebuilds mImages. Tapping a picked image removes it from both lists and
 * brings the add node back if there is room. The hosting view reads the chosen paths through
 * getImagesSelectedUri.
 */
package com.mitenex.zhuji.test.reply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.mitenex.zhuji.R;
import com.xh.util.common.BitmapUtils;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PhotoFragment extends Fragment {

	private static final int REQUEST_IMAGE = 2;
	private static final int MAX_IMAGE_COUNT = 3;
	
	private GridView mGridView = null;
	private ImageGridAdapter mGridViewAdapter = null;
	private List<ImageNode> mImages;
	/**
	 * Paths last returned by the selector, kept in step with mImages on removal and sent back to
	 * the selector as its default selection.
	 */
	private ArrayList<String> mTempPaths = null;
	
	/**
	 * 构造函数
	 */
	public PhotoFragment(){
		super();
		mImages = new ArrayList<ImageNode>();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	private AdapterView.OnItemClickListener mImageGridItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A node with a thumbnail is the add button; any other node is a picked image, so a
			// tap on it deletes it.
			ImageNode in = (ImageNode)mGridViewAdapter.getItem(position);
			if(in != null) {
				if(in.thumb != null){
					startImageSelector();
				} else {
					removeImageNode(position);
					removeImagePath(in);
					// Re-adds the add button only when the removal left room: with three picked
					// there is none, but after deleting one mTempPaths holds two and the button is
					// appended again.
					addAddBtnToGridView();
					mGridViewAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_reply_emoj_view_photo, container, false);
		init(v);
		return v;
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
	}

	private void init(View v) {
		// The add node goes in before the adapter exists, so the first layout already shows it.
		addAddBtnToGridView();
		mGridView = (GridView)v.findViewById(R.id.imagegrid);
		mGridViewAdapter = new ImageGridAdapter();
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(mImageGridItemClickListener);
	}

	/**
	 * Skips nodes with an empty URI, which drops the add button and keeps only picked paths, in
	 * grid order.
	 */
	public ArrayList<String> getImagesSelectedUri(){
		
		ArrayList<String> list = new ArrayList<String>();
		for(int i = 0; i < mImages.size(); i++){
			ImageNode in = mImages.get(i);
			String uri = in.uri;
			if(!XUtils.isStrEmpty(uri)){
				list.add(uri);
			}
		}
		return list;
	}
	
	/**
	 * 添加一个添加按钮到GridView中
	 */
	private void addAddBtnToGridView() {
		
		// No button once MAX_IMAGE_COUNT paths are picked, and no second button when a node with a
		// thumbnail is already present; otherwise it is appended after the picked images.
		if(mTempPaths != null && mTempPaths.size() >= MAX_IMAGE_COUNT){
			return;
		}
		for(int i = 0; i < mImages.size(); i++){
			ImageNode in = mImages.get(i);
			if(in != null && in.thumb != null){
				return;
			}
		}
		ImageNode addBtn = new ImageNode();
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.add);
		addBtn.thumb = bmp;
		addBtn.isFixed = true;
		mImages.add(addBtn);
	}
	
	/**
	 * 调用本地图片选择Activity
	 */
	private void startImageSelector() {
		Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);

		// whether show camera
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", MAX_IMAGE_COUNT);
		intent.putExtra("select_count_mode", 1);
		// default select images (support array list)
		if (null != mTempPaths && mTempPaths.size() > 0) {
			// The current paths go to the selector as its default selection; its result then
			// replaces mTempPaths outright rather than being added to it.
			intent.putExtra("default_list", mTempPaths);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}
	
	/**
	 * 选取图片回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

			case REQUEST_IMAGE:
				if (resultCode == getActivity().RESULT_OK) {
					mTempPaths = data.getStringArrayListExtra("select_result");
					addSelectedImagesToGridView();
				}
				break;
		}
	}
	
	/**
	 * 添加选中的图片到GridView中
	 */
	private void addSelectedImagesToGridView(){
		// An empty or missing result returns before mImages is cleared, so the grid keeps what it
		// showed.
		if(mTempPaths == null || mTempPaths.size() <= 0){
			return;
		}
		// Rebuilt from scratch, so the old add node is dropped and re-added at the end by
		// addAddBtnToGridView.
		mImages.clear();
		for(int i = 0; i < mTempPaths.size(); i++){
			String uri = mTempPaths.get(i);
			if(!XUtils.isStrEmpty(uri)){
				ImageNode item = new ImageNode();
				item.uri = uri;
				mImages.add(item);
			}
		}
		addAddBtnToGridView();
		mGridViewAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 移除一个ImageNode
	 * @param position
	 */
	private void removeImageNode(int position){
		if(mImages == null || position < 0 || position >= mImages.size()){
			return;
		}
		mImages.remove(position);
	}
	
	/**
	 * 移除一个图片url
	 * @param in
	 */
	private void removeImagePath(ImageNode in){
		if(in == null || mTempPaths == null || mTempPaths.size() <= 0
				|| in == null || XUtils.isStrEmpty(in.uri)){
			return;
		}
		for(int i = 0; i < mTempPaths.size(); i++){
			// Only the first path equal to the node's URI is removed.
			if(in.uri.equals(mTempPaths.get(i))){
				mTempPaths.remove(i);
				return;
			}
		}
	}
	
	
	/**
	 * 图片节点
	 *
	 */
	public class ImageNode {
		public String uri = null;
		public Bitmap thumb = null;
		public boolean isFixed = false;
		public boolean isRemovable = true;
	}
	
	
	/**
	 * 用户选择的图片GridView的适配器
	 *
	 */
	private class ImageGridAdapter extends BaseAdapter
    {
		public ImageGridAdapter() {
		}
		
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
        	if(mImages != null && position >= 0 && position < mImages.size()) {
        		return mImages.get(position);
        	} else {
        		return null;
        	}
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
           
        	ViewGroup result = (ViewGroup)convertView;
            if (result == null) {
            	result =(ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.activity_home_publish_image_grid, parent, false);
            }
            ImageView del = (ImageView)result.findViewById(R.id.item_delete);
            ImageView icon = (ImageView)result.findViewById(R.id.item_img);

            Bitmap b = null;
            // An empty URI marks the add node, drawn from its stored thumbnail without a delete
            // badge; picked images are decoded from disk at 120 by 120 on every bind and show the
            // badge.
            if(XUtils.isStrEmpty(mImages.get(position).uri)){
            	b = mImages.get(position).thumb;
            	del.setVisibility(View.INVISIBLE);
            } else {
            	b = BitmapUtils.getBitmapFromDisk(mImages.get(position).uri, 120, 120);
            	del.setVisibility(View.VISIBLE);
            }
            icon.setImageBitmap(b);
            return result;
        }
    }
}
