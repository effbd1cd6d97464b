/*
 * Full-screen swipe gallery. Each pager page inflates an item layout, requests the image for its
 * list entry, and records its ImageViewTouch by position so gestures can reach the page on screen.
 * A touch listener on the pager feeds a tap/pan detector and a pinch detector, which zoom and pan
 * the current image, while a single tap fades the header and footer in or out. Page changes reset
 * the previous page's image and refresh the "n/total" label and caption. cid, the image list and
 * the start position must be set before the view is created.
 */
package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.bitmaploader.AsyncBitmapLoader;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.CarBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼盘相册
 * 
 * 
 */
public class LPPictureDetailFragment extends BaseHttpFragment implements View.OnClickListener {

	private static final String TAG = LPPictureDetailFragment.class.getSimpleName();

	/** 图片间隔dp值 */
	private static final int PAGER_MARGIN_DP = 40;

	private static final int REQUIRED_BITMAP_SIZE = 400;

	/** 隐藏顶部与地步动画时间 */
	private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;

	/** 页面 */
	private ViewPager mViewPager;

	/** 页面adapter */
	private ImagePagerAdapter mPagerAdapter;

	/** 页面图片数据 */
	private List<ImageEntity> mImageList;

	/** 当前页面 */
	private int mPosition;

	/** 页面顶部 */
	private ViewGroup mHeader;

	/** 页面底部 */
	private ViewGroup mBottom;

	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;

	/** 页码显示区 */
	private TextView mPageShwo;

	/** 图片名称显示区 */
	private TextView mPicName;

	/**
	 * mOnScale is set while a pinch runs and cleared 300 ms after it ends; mOnPagerScoll keeps
	 * taps and pans away from the gesture detector during page turns; mPaused follows onStop and
	 * onStart.
	 */
	private boolean mOnScale = false;
	private boolean mOnPagerScoll = false;
	private boolean mControlsShow = false;
	private boolean mPaused;
	AsyncBitmapLoader asyncBitmapLoader;
	ImageView backBtn;
	String bitmapFilePath;
	CarBean carBean;
	String cid;
	TextView tittle;

	public List<ImageEntity> getmImageList() {
		return mImageList;
	}

	public void setmImageList(List<ImageEntity> mImageList) {
		this.mImageList = mImageList;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_lppicture_detail, null, false);
		init(v);
		
		asyncBitmapLoader = new AsyncBitmapLoader();
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		tittle=(TextView)v.findViewById(R.id.tittle);
		// cid picks the title: "2" and "3" have their own texts and any other value gets the album
		// title; a null cid throws here, so setCid must be called first.
		if (cid.equals("2")) {
		tittle.setText("户型图");	
		} else if(cid.equals("3")){
			tittle.setText("产品介绍");	
		}else{
			tittle.setText("楼盘相册");
		}
		
		mViewPager = (ViewPager)v.findViewById(R.id.viewPager);
		mHeader = (ViewGroup)v. findViewById(R.id.ll_header);
		mBottom = (ViewGroup)v. findViewById(R.id.ll_bottom);

		// 配置 pager
		float scale = getResources().getDisplayMetrics().density;
		// Converts 40 dp to pixels, rounded to nearest: at density 1.5 this is 60.5, giving 60; at
		// 3.0 it is 120.5, giving 120.
		int pagerMarginPixels = (int) (PAGER_MARGIN_DP * scale + 0.5f);
		mViewPager.setPageMargin(pagerMarginPixels);
		mViewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));

		// header
		mPageShwo = (TextView)v.findViewById(R.id.tv_page);
		mPicName = (TextView)v.findViewById(R.id.tv_pic_name);

		// adapter
		mPagerAdapter = new ImagePagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		mGestureDetector = new GestureDetector(getActivity(), new MyGestureListener());
		mScaleGestureDetector = new ScaleGestureDetector(getActivity(), new MyOnScaleGestureListener());
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Taps, double taps and pans are watched while no page turn is under way, pinches
				// always. Nothing is consumed, so the pager still turns pages.
				if (!mOnPagerScoll) {
					mGestureDetector.onTouchEvent(event);
				}
				mScaleGestureDetector.onTouchEvent(event);
				return false;
			}
		});
		// Jumps to the start page without animation; updateShowInfo then reads mPosition, and
		// hideControls starts the header and footer hidden so the first single tap shows them.
		mViewPager.setCurrentItem(mPosition, false);
		updateShowInfo();
		hideControls();
		return v;
	}

	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public CarBean getCarBean() {
		return carBean;
	}

	public void setCarBean(CarBean carBean) {
		this.carBean = carBean;
	}

	/**
	 * Sends {"biz":"bmnews.getBmnewsById","data":{"id":id}} as the single "params" query parameter
	 * of a GET through httpReq.
	 */
	private void httpreq(String id) {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("id", id);
			jsonparams.put("biz", "bmnews.getBmnewsById");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			NameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);

			httpReq(true, HttpRequest.HttpMethod.GET, "http://api.example:8080/news/api",
					params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onHttpStart() {		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean cancelHttp, int code) {
		int opcode;
		String title = null;
		List<String> list = new ArrayList<String>();
		if (!StringUtil.isEmpty(result)) {
			try {
				// The message is stored in MediaCenter whatever the code, and the data object is
				// read only when code is 0; a body that is not JSON is ignored.
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				opcode = jsonObject.optInt("code");
				if (opcode == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					String content = data.optString("content");
					title = data.optString("title");
				}
			} catch (JSONException e) {

			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {	
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			getFragmentManager().popBackStack();
		}
	}

	/**
	 * 更新页数显示信息
	 */
	private void updateShowInfo() {
		// An empty list leaves both labels untouched; otherwise mPosition 0 of 5 images shows
		// "1/5" with the first entry's content as caption.
		if (mImageList.size() > 0) {
			mPageShwo.setText(String.format("%d/%d", mPosition + 1, mImageList
					.size()));
			mPicName.setText(mImageList.get(mPosition).getContent());			
		}
	}

	/**
	 * 显示顶部与地步控件
	 */
	private void showControls() {
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setFillAfter(true);
		animation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
		mHeader.startAnimation(animation);
		mBottom.startAnimation(animation);
		// mControlsShow drives the single-tap toggle, so it must change together with the
		// visibility; fillAfter keeps the final alpha once the fade ends.
		mControlsShow = true;
		mHeader.setVisibility(View.VISIBLE);
		mBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏顶部与地步控件
	 */
	private void hideControls() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setFillAfter(true);
		animation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
		mHeader.startAnimation(animation);
		mBottom.startAnimation(animation);
		mControlsShow = false;
		mHeader.setVisibility(View.GONE);
		mBottom.setVisibility(View.GONE);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		mPaused = false;
	}

	/**
	 * 页面切换监听类
	 */
	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position, int prePosition) {
			// views holds no entry for a destroyed page, hence the null check; a page whose
			// displayed bitmap is gone is left alone.
			ImageViewTouch preImageView = mPagerAdapter.views.get(prePosition);
			if (preImageView != null) {
				if(preImageView.mBitmapDisplayed.getBitmap() != null) {
					preImageView.setImageBitmapResetBase(preImageView.mBitmapDisplayed.getBitmap(), true);
				}	
			}
			mPosition = position;
			updateShowInfo();
			mOnPagerScoll = false;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Offsets reported for a position other than mPosition mean a turn is under way, which
			// keeps taps and pans away from the gesture detector; offsets at mPosition clear the
			// flag.
			mOnPagerScoll = true;
			if (position == mPosition) {
				mOnPagerScoll = false;
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Only state 1 marks the pager as scrolling; every other value clears the flag.
			if (state == 1) {
				mOnPagerScoll = true;
			} else if (state == 2) {
				mOnPagerScoll = false;
			} else {
				mOnPagerScoll = false;
			}
		}
	};

	/**
	 * 图片加载adapter
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		/**
		 * Maps positions to the image views of currently instantiated pages; it is filled in
		 * instantiateItem, emptied in destroyItem, and read by getCurrentImageView and page
		 * changes.
		 */
		public Map<Integer, ImageViewTouch> views = new HashMap<Integer, ImageViewTouch>();

		@Override
		public int getCount() {
			return mImageList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.old_image_show_item, null);
			final ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.imageViewTouch);
			final ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar);
			LinearLayout layout_comment = (LinearLayout) view.findViewById(R.id.layout_comment);
			layout_comment.setVisibility(View.GONE);
			bar.setVisibility(View.VISIBLE);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			imageView.setBackgroundColor(Color.BLACK);
			imageView.setFocusableInTouchMode(true);
			// The progress bar stays until a non-null bitmap arrives, either returned here or
			// through the callback; a null result shows an empty image with the bar still running.
			Bitmap b=asyncBitmapLoader.loadBitmapBySize(imageView, 
					"http://images.example/manger/"+mImageList.get(position).getImgPic(), // 图片的地址
					 new AsyncBitmapLoader.ImageCallBack(){
				
				public void imageLoad(ImageView img, Bitmap bitmap) {
					if (bitmap != null) {
						imageView.setImageBitmapResetBase(bitmap, true);
						bar.setVisibility(View.GONE);
					} else {
						imageView.setImageBitmapResetBase(null, true);
					}
				}

			}, -1, 737280);
			// A null return is the normal case for an image that is not cached yet and just leaves
			// the bar spinning until the callback.
			if (b != null) {
				imageView.setImageBitmapResetBase(b, true);
				bar.setVisibility(View.GONE);
			} else {
				imageView.setImageBitmapResetBase(null, true);
			}
			((ViewPager) container).addView(view);
			views.put(position, imageView);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View view = (View) object;
			ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.imageViewTouch);
			ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar);
			// The bar is shown again and the bitmap recycled before the view leaves the pager, and
			// the position is dropped from views so gestures can no longer reach it.
			bar.setVisibility(View.VISIBLE);
			imageView.mBitmapDisplayed.recycle();
			imageView.clear();
			((ViewPager) container).removeView(view);
			views.remove(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	private class MyOnScaleGestureListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {

		float currentScale;
		float currentMiddleX;
		float currentMiddleY;

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Clamps at gesture end. With currentScale 6 and mMaxZoom 4, 1.5 and 1 go to the
			// animated zoom and the value settles at 4. Below 1, such as 0.6, 0.6 and 1 are passed
			// and the value settles at 1. In range, the view zooms to currentScale directly, and
			// the image is then recentered.
			ImageViewTouch imageView = getCurrentImageView();
			if (imageView != null) {
				Log.d(TAG, "currentScale: " + currentScale + ", maxZoom: "
						+ imageView.mMaxZoom);
				if (currentScale > imageView.mMaxZoom) {
					imageView.zoomToNoCenterWithAni(currentScale
							/ imageView.mMaxZoom, 1, currentMiddleX,
							currentMiddleY);
					currentScale = imageView.mMaxZoom;
					imageView.zoomToNoCenterValue(currentScale, currentMiddleX,
							currentMiddleY);
				} else if (currentScale < 1) {
					imageView.zoomToNoCenterWithAni(currentScale, 1,
							currentMiddleX, currentMiddleY);
					currentScale = 1;
					imageView.zoomToNoCenterValue(currentScale, currentMiddleX,
							currentMiddleY);
				} else {
					imageView.zoomToNoCenter(currentScale, currentMiddleX,
							currentMiddleY);
				}
				imageView.center(true, true);
				// mOnScale stays true for 300 ms after the pinch, so trailing scroll events are
				// swallowed instead of panning the image.
				imageView.postDelayed(new Runnable() {

					@Override
					public void run() {
						mOnScale = false;
					}
				}, 300);
			}
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mOnScale = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector, float mx, float my) {
			ImageViewTouch imageView = getCurrentImageView();
			if (imageView != null) {
				// The target is the view's current scale times this step's factor; it and the
				// focus point are saved for onScaleEnd, and the view zooms only while the detector
				// reports a gesture in progress.
				float ns = imageView.getScale() * detector.getScaleFactor();

				currentScale = ns;
				currentMiddleX = mx;
				currentMiddleY = my;
				if (detector.isInProgress()) {
					imageView.zoomToNoCenter(ns, mx, my);
				}
			}

			return true;
		}

	}

	private class MyGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// During a pinch and shortly after it, scrolls are consumed without panning; while the
			// fragment is stopped, they are refused.
			if (mOnScale) {
				return true;
			}

			if (mPaused) {
				return false;
			}

			ImageViewTouch imageView = getCurrentImageView();
			if (imageView != null) {
				imageView.panBy(-distanceX, -distanceY);
				imageView.center(true, true);
				imageView.center(true, true);
			}
			return true;
		}

		@Override
		public boolean onUp(MotionEvent e) {
			return super.onUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mControlsShow) {
				hideControls();
			} else {
				showControls();
			}

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mPaused) {
				return false;
			}

			ImageViewTouch imageView = getCurrentImageView();
			if (imageView != null) {
				// Double tap toggles zoom: above scale 1 it returns to 1; otherwise it zooms
				// toward the tap point, to 3 when mBaseZoom is below 1 and to mMaxZoom when it is
				// not.
				if (imageView.mBaseZoom < 1.f) {
					if (imageView.getScale() > 1f) {
						imageView.zoomTo(1f);
					} else {
						imageView.zoomToPoint(3f, e.getX(), e.getY());
					}
				} else {
					if (imageView.getScale() > 1f) {
						imageView.zoomTo(1f);
					} else {
						imageView.zoomToPoint(imageView.mMaxZoom, e.getX(),
								e.getY());
					}
				}
			}
			return true;
		}
	}

	/**
	 * 当前控件
	 * 
	 * @return 当前显示页现控件
	 */
	private ImageViewTouch getCurrentImageView() {
		// Null when the current page has no entry in views, for example before it is instantiated;
		// every caller checks for this.
		return mPagerAdapter.views.get(mViewPager.getCurrentItem());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Set on stop so pans and double taps are ignored until onStart clears it.
		mPaused = true;
	}

	@Override
	public void onDestroy() {
		// Only the on-screen page is released here; other instantiated pages are released only
		// through destroyItem.
		ImageViewTouch imageView = getCurrentImageView();
		if (imageView != null) {
			imageView.mBitmapDisplayed.recycle();
			imageView.clear();
		}
		super.onDestroy();
	}

}
