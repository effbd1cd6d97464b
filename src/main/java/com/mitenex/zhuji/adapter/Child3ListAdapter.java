/*
 * Adapter that turns a list of LifeInfo posts into list rows and handles the taps on each row.
 * getView inflates or recycles a row, caches its child views in an ItemHolder, and binds the
 * author, source, time, title, up to three images and the like and reply counts. One shared click
 * listener routes each tap by view id and finds its post in the view's tag, which getView or
 * setImage set on each bind. collect sends a like request and, on success, updates the post and
 * the row if that row still shows the post.
 */
package com.mitenex.zhuji.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.data.URLDef;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.ShareUtil;
import com.xh.util.common.XUtils;

import java.util.List;

public class Child3ListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<LifeInfo> mData = null;
	private OnItemsClickListener mOnItemsClickListener = null;
	/**
	 * A single listener serves every row. It does nothing at all until setItemsClickListener has
	 * supplied a listener, including for reply and share, which never call back out.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnItemsClickListener != null) {
				LifeInfo li = (LifeInfo) v.getTag();
				if (li == null)
					return;
				// The collect button's first child must be the count TextView, so collect can
				// update it in place. onCollect then fires as soon as collect returns, before any
				// request finishes and even when collect stopped early.
				if (v.getId() == R.id.ll_collect) {
					LinearLayout ll = (LinearLayout) v;
					TextView tvCollect = (TextView) ll.getChildAt(0);
					collect(tvCollect, li);
					mOnItemsClickListener.onCollect(li);
				}

				else if (v.getId() == R.id.ll_reply) {
					// Replying needs a saved token; with none the user is sent to login instead of
					// the detail page.
					String token = UserInfo.getToken(mContext);
					if (XUtils.isStrEmpty(token))
						LoginActivity.startMe(mContext);
					else
						// 点击之后跳转到homedetailActivity
						HomeDetailActivity.startMe("1", mContext, "1", li);
				} else if (v.getId() == R.id.ll_share) {
					String shareTitle = li.mSubject;
					String shareText = li.mMessage;
					String shareUrl = URLDef.getShareLink(li.mTid);
					String imagelink = li.mImageLink;
					// Sharing uses the post's own image link, or the first image of its list when
					// that link is empty. The text falls back to the subject.
					if (XUtils.isStrEmpty(imagelink)
							&& li.mImagelist != null
							&& li.mImagelist.size() > 0)
						imagelink = li.mImagelist.get(0);
					if (XUtils.isStrEmpty(shareText))
						shareText = shareTitle;
					// The context given to the constructor must be an Activity, or this cast fails
					// when share is tapped.
					ShareUtil.share((Activity) mContext, imagelink, shareTitle,
							shareText, shareUrl);
				} else if (v.getId() == R.id.iv1) {
					mOnItemsClickListener.onImage1(li);
				} else if (v.getId() == R.id.iv2) {
					mOnItemsClickListener.onImage2(li);
				} else if (v.getId() == R.id.iv3) {
					mOnItemsClickListener.onImage3(li);
				}
			}
		}
	};

	/**
	 * The list is kept as given, so add and clear change the caller's list too.
	 */
	public Child3ListAdapter(Context context, List<LifeInfo> data) {
		mContext = context;
		mData = data;
	}

	public Child3ListAdapter(Context context) {
		this(context, null);
	}

	public void setItemsClickListener(OnItemsClickListener l) {
		mOnItemsClickListener = l;
	}

	public List<LifeInfo> getData() {
		return mData;
	}

	public LifeInfo getData(int index) {
		// Returns null for a null list or an index outside 0..size-1, for example -1 or size.
		return (mData != null && (index >= 0 && index < mData.size())) ? mData
				.get(index) : null;
	}

	/**
	 * A null argument is ignored. When no list is held yet, the given list is adopted as is. The
	 * caller must still call notifyDataSetChanged to refresh the view.
	 */
	public void add(List<LifeInfo> data) {
		if (data == null)
			return;
		if (mData == null)
			mData = data;
		else
			mData.addAll(data);
	}

	public void clear() {
		if (mData != null)
			mData.clear();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mData != null && (position >= 0 && position < mData.size())) ? mData
				.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LifeInfo r = getData(position);
		if (r == null)
			return null;
		ItemHolder holder = null;
		// Only a newly inflated row looks up its children and attaches listeners. A recycled row
		// reuses the holder stored in its tag, so its listeners stay in place.
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_main_fragment_home_child2_lv_item, null);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.vImages = convertView.findViewById(R.id.ll_images);
			holder.ivImage1 = (ImageView) convertView.findViewById(R.id.iv1);
			holder.ivImage2 = (ImageView) convertView.findViewById(R.id.iv2);
			holder.ivImage3 = (ImageView) convertView.findViewById(R.id.iv3);
			holder.ivImage1.setOnClickListener(mOnClickListener);
			holder.ivImage2.setOnClickListener(mOnClickListener);
			holder.ivImage3.setOnClickListener(mOnClickListener);
			holder.tvCollect = (TextView) convertView
					.findViewById(R.id.tv_collect);
			holder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply);
			holder.tvShare = (TextView) convertView.findViewById(R.id.tv_share);
			holder.vCollect = convertView.findViewById(R.id.ll_collect);// 采集
			holder.vReply = convertView.findViewById(R.id.ll_reply);// 回复
			holder.vShare = convertView.findViewById(R.id.ll_share);// 分享
			holder.vCollect.setOnClickListener(mOnClickListener);
			holder.vReply.setOnClickListener(mOnClickListener);
			holder.vShare.setOnClickListener(mOnClickListener);
			convertView.setTag(holder);
		} else
			holder = (ItemHolder) convertView.getTag();
		MainApplication.getGlobalBitmapUtils2().display(holder.ivAvatar,
				r.mAvatar);
		holder.tvName.setText(r.mAuthor);
		setFromText(holder.tvFrom, r);
		holder.tvTime.setText(r.mDateline);
		holder.tvTitle.setText(r.mSubject);
		setImage(r, holder.vImages, holder.ivImage1, holder.ivImage2,
				holder.ivImage3);
		// An empty count is written back into the post as "0". This lets collect parse a number
		// and add one to it.
		if (XUtils.isStrEmpty(r.mRecommendAdd))
			r.mRecommendAdd = "0";
		holder.tvCollect.setText(r.mRecommendAdd);
		// Any value other than "0", including null, counts as already liked.
		boolean collected = !"0".equals(r.mRecommended);
		setCollectState(holder.tvCollect, collected);
		holder.tvReply.setText(r.mReplies);
		// The tags are reset on every bind, so a recycled row's buttons act on the post it now
		// shows. collect also compares against this tag.
		holder.vCollect.setTag(r);
		holder.vReply.setTag(r);
		holder.vShare.setTag(r);

		return convertView;
	}

	/**
	 * Puts the liked or not-liked icon on the left of the count text and clears the other three
	 * sides.
	 */
	private void setCollectState(TextView tvCollect, boolean collected) {
		if (collected) {
			Drawable dr = mContext.getResources().getDrawable(
					R.drawable.collected);
			tvCollect.setCompoundDrawablesWithIntrinsicBounds(dr, null, null,
					null);
		} else {
			Drawable dr = mContext.getResources()
					.getDrawable(R.drawable.collect);
			tvCollect.setCompoundDrawablesWithIntrinsicBounds(dr, null, null,
					null);
		}
	}

	private void setFromText(TextView tv, LifeInfo r) {
		if (XUtils.isStrEmpty(r.mName))
			tv.setVisibility(View.INVISIBLE);
		else {
			tv.setVisibility(View.VISIBLE);
			// The span starts just after "自" and runs to the end, so only the name turns red. For
			// name "ABC", str is "来自ABC", i1 = 2 and i2 = 5. The prefix holds the first "自", so a
			// name containing that character does not shift i1.
			String str = "来自" + r.mName;
			int i1 = str.indexOf("自") + 1;
			int i2 = str.length();
			SpannableString msp = new SpannableString(str);
			msp.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.red)), i1, i2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(msp);
		}
	}

	private void setImage(LifeInfo r, View ivs, ImageView iv1, ImageView iv2,
			ImageView iv3) {
		// A null or empty image list hides the whole image strip.
		if (r.mImagelist != null && r.mImagelist.size() > 0) {
			ivs.setVisibility(View.VISIBLE);
			String url1 = null, url2 = null, url3 = null;
			// The three get calls run in order, so with fewer than three images the earlier URLs
			// are already set when get throws. For a list of two, url1 and url2 are filled, get(2)
			// throws, and the catch shows two images with the third slot invisible.
			try {
				url1 = r.mImagelist.get(0);
				url2 = r.mImagelist.get(1);
				url3 = r.mImagelist.get(2);
			} catch (IndexOutOfBoundsException e) {
				// Empty strings count as missing. If all three are empty the strip is hidden;
				// otherwise missing slots turn INVISIBLE so they keep their space. Tags are set
				// only on shown images, whose clicks need the post.
				if (XUtils.isStrEmpty(url1) && XUtils.isStrEmpty(url2)
						&& XUtils.isStrEmpty(url3))
					ivs.setVisibility(View.GONE);
				else {
					if (XUtils.isStrEmpty(url1))
						iv1.setVisibility(View.INVISIBLE);
					else {
						iv1.setVisibility(View.VISIBLE);
						iv1.setTag(r);
						MainApplication
								.getGlobalBitmapUtils1(
										R.drawable.default_left_side).display(
										iv1, url1);
					}
					if (XUtils.isStrEmpty(url2))
						iv2.setVisibility(View.INVISIBLE);
					else {
						iv2.setVisibility(View.VISIBLE);
						iv2.setTag(r);
						MainApplication
								.getGlobalBitmapUtils1(
										R.drawable.default_left_side).display(
										iv2, url2);
					}
					if (XUtils.isStrEmpty(url3))
						iv3.setVisibility(View.INVISIBLE);
					else {
						iv3.setVisibility(View.VISIBLE);
						iv3.setTag(r);
						MainApplication
								.getGlobalBitmapUtils1(
										R.drawable.default_left_side).display(
										iv3, url3);
					}
				}
				// The list-too-short case is handled in full here, so the code after the try is
				// skipped.
				return;
			} catch (Throwable e) {
				// Any other failure binds whatever URLs were read, then rethrows to the caller.
				if (XUtils.isStrEmpty(url1) && XUtils.isStrEmpty(url2)
						&& XUtils.isStrEmpty(url3))
					ivs.setVisibility(View.GONE);
				else {
					if (XUtils.isStrEmpty(url1))
						iv1.setVisibility(View.INVISIBLE);
					else {
						iv1.setVisibility(View.VISIBLE);
						iv1.setTag(r);
						MainApplication
								.getGlobalBitmapUtils1(
										R.drawable.default_left_side).display(
										iv1, url1);
					}
					if (XUtils.isStrEmpty(url2))
						iv2.setVisibility(View.INVISIBLE);
					else {
						iv2.setVisibility(View.VISIBLE);
						iv2.setTag(r);
						MainApplication
								.getGlobalBitmapUtils1(
										R.drawable.default_left_side).display(
										iv2, url2);
					}
					if (XUtils.isStrEmpty(url3))
						iv3.setVisibility(View.INVISIBLE);
					else {
						iv3.setVisibility(View.VISIBLE);
						iv3.setTag(r);
						MainApplication
								.getGlobalBitmapUtils1(
										R.drawable.default_left_side).display(
										iv3, url3);
					}
				}
				throw e;
			}
			// Reached only when the list has at least three entries; any beyond the third are
			// ignored.
			if (XUtils.isStrEmpty(url1) && XUtils.isStrEmpty(url2)
					&& XUtils.isStrEmpty(url3))
				ivs.setVisibility(View.GONE);
			else {
				if (XUtils.isStrEmpty(url1))
					iv1.setVisibility(View.INVISIBLE);
				else {
					iv1.setVisibility(View.VISIBLE);
					iv1.setTag(r);
					MainApplication.getGlobalBitmapUtils1(
							R.drawable.default_left_side).display(iv1, url1);
				}
				if (XUtils.isStrEmpty(url2))
					iv2.setVisibility(View.INVISIBLE);
				else {
					iv2.setVisibility(View.VISIBLE);
					iv2.setTag(r);
					MainApplication.getGlobalBitmapUtils1(
							R.drawable.default_left_side).display(iv2, url2);
				}
				if (XUtils.isStrEmpty(url3))
					iv3.setVisibility(View.INVISIBLE);
				else {
					iv3.setVisibility(View.VISIBLE);
					iv3.setTag(r);
					MainApplication.getGlobalBitmapUtils1(
							R.drawable.default_left_side).display(iv3, url3);
				}
			}
		} else
			ivs.setVisibility(View.GONE);
	}

	private void collect(final TextView tvCollect, final LifeInfo li) {
		// An already-liked post only gets a toast. This is checked before login, so no login
		// screen appears for it.
		if (!"0".equals(li.mRecommended)) {
			showToast("您已赞过本主题");
			return;
		}
		String token = UserInfo.getToken(mContext);
		if (XUtils.isStrEmpty(token)) {
			LoginActivity.startMe(mContext);
			return;
		}
		HttpRemoteCall.collect(li.mTid, token, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				showToast("连接超时");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String r = responseInfo.result;
				// The response is parsed with the app-wide login-status filter. A null result is
				// treated like a network failure and shows the timeout toast.
				DataEntry de = SimpleParser._parse(r,
						MainApplication.mGlobalUserLoginStatuFilter);
				if (de == null) {
					onFailure(null, null);
				} else if (!de.isReponseSuccess()) {
					// A server-side failure with an empty message shows nothing.
					if (!XUtils.isStrEmpty(de.getMessage()))
						showToast(de.getMessage());
				} else {
					// The new count is built from the stored string: "7" becomes "8". A
					// non-numeric value parses as 0 and becomes "1".
					int c = 0;
					try {
						c = Integer.parseInt(li.mRecommendAdd);
					} catch (NumberFormatException e) {
					}
					li.mRecommendAdd = "" + (c + 1);
					// Only touch the view if its row still shows this item.
					if (((View) tvCollect.getParent()).getTag() == li) {
						tvCollect.setText("" + (c + 1));
						setCollectState(tvCollect, true);
					}
					// Marking the post liked makes the next tap show the toast. It also makes a
					// later getView draw the liked icon even if the row was recycled before the
					// reply came back.
					li.mRecommended = "1";
				}
			}
		});
	}

	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Holds one row's child views, so a recycled row skips repeated findViewById calls.
	 */
	private static class ItemHolder {
		public ImageView ivAvatar = null;
		public TextView tvName = null;
		public TextView tvFrom = null;
		public TextView tvTime = null;
		public TextView tvTitle = null;
		public View vImages = null;
		public ImageView ivImage1 = null;
		public ImageView ivImage2 = null;
		public ImageView ivImage3 = null;
		public TextView tvCollect = null;
		public View vCollect = null;
		public TextView tvReply = null;
		public View vReply = null;
		public TextView tvShare = null;
		public View vShare = null;
	}

	/**
	 * This adapter calls only onCollect and the three image callbacks; reply and share are handled
	 * inside the adapter.
	 */
	public interface OnItemsClickListener {
		void onCollect(LifeInfo li);

		void onReply(LifeInfo li);

		void onShare(LifeInfo li);

		void onImage1(LifeInfo li);

		void onImage2(LifeInfo li);

		void onImage3(LifeInfo li);
	}
}
