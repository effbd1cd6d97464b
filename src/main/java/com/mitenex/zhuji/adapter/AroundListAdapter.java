/*
 * Feeds a list view with LifeInfo posts, each row showing author, source, time, title, up to nine
 * images, the first two comments, and like and reply counts. getView binds a recycled row through
 * a cached ItemHolder and stores the row's LifeInfo as the tag of its like, reply and share areas.
 * A single shared click listener reads that tag back to decide what to do. Image cells use a
 * nested grid adapter whose taps open a gallery over the post's image URLs. A like goes through
 * HttpRemoteCall.collect; on a successful reply it mutates the LifeInfo in place and calls
 * notifyDataSetChanged so the row redraws.
 */
package com.mitenex.zhuji.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.GridViewExt;
import com.mitenex.zhuji.test.ShareUtil;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.xh.util.common.XUtils;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近列表适配器
 */
public class AroundListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, load resources, start the gallery and login screens, and cast to
	 * Activity for sharing, so it must be an Activity wherever sharing can be tapped.
	 */
	private Context mContext = null;
	/**
	 * Held by reference, not copied: add and clear change the caller's list as well.
	 */
	private List<LifeInfo> mData = null;
	private OnItemEventCallback mOnItemEventCallback = null;
	
	/**
	 * The tapped position indexes the grid's own list. The gallery receives a copy of the full
	 * list, including any URLs past the nine the grid displays.
	 */
	private AdapterView.OnItemClickListener mImageGridItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			GridViewExt gv = (GridViewExt)parent;
			if(gv != null){
				ImageGridAdapter iga = (ImageGridAdapter)gv.getAdapter();
				if(iga != null){
					List<String> urls = iga.mImageList;
					if (urls != null &&  urls.size() > 0 ) {
						ArrayList<String> imageUrls = new ArrayList<String>(urls);
						GalleryUrlActivity.startMe(mContext, position, imageUrls);
					}
				}
			}
		}
	};
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the LifeInfo that getView sets on each of the three clickable areas;
			// views without such a tag are ignored.
			LifeInfo li = (LifeInfo)v.getTag();
			if(li != null){
				if(v.getId() == R.id.ll_collect){
					// The like area's first child is taken as the count label so collect can work
					// with it.
					LinearLayout ll = (LinearLayout)v;
					TextView tvCollect = (TextView)ll.getChildAt(0);
					collect(tvCollect, li);
				}else if(v.getId() == R.id.ll_reply1){
					if(mOnItemEventCallback != null){
						mOnItemEventCallback.onReplyClicked(li);
					}
				}else if(v.getId() == R.id.ll_share){
					String shareTitle = li.mSubject;
					String shareText = li.mMessage;
					String shareUrl = URLDef.getShareLink(li.mTid);
					String imagelink = li.mImageLink;
					// Sharing prefers the post's image link and falls back to its first listed
					// image.
					if(XUtils.isStrEmpty(imagelink) && (li.mImagelist != null && li.mImagelist.size() > 0)){
						imagelink = li.mImagelist.get(0);
					}
					// An empty message falls back to the title as the share text.
					if(XUtils.isStrEmpty(shareText)){
						shareText = shareTitle;
					}
					
					// The cast requires the adapter to have been created with an Activity context.
					ShareUtil.share((Activity)mContext, imagelink, shareTitle, shareText, shareUrl);
				}
			}
		}
	};
	
	public AroundListAdapter(Context context, List<LifeInfo> data) {
		mContext = context;
		mData = data;
	}
	
	public AroundListAdapter(Context context){
		this(context, null);
	}
	
	public void setItemsClickListener(OnItemEventCallback l) {
		mOnItemEventCallback = l;
	}

	public List<LifeInfo> getData() {
		return mData;
	}

	public LifeInfo getData(int index) {
		return getItem(index);
	}

	/**
	 * When no list is held, the passed list itself is adopted, so later adds append to the
	 * caller's list. A null argument is ignored. Nothing is notified here, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void add(List<LifeInfo> data){
		if(data != null){
			if(mData == null){
				mData = data;
			} else {
				mData.addAll(data);
			}
		}
	}
	
	/**
	 * Empties the held list in place rather than dropping it.
	 */
	public void clear(){
		if(mData != null){
			mData.clear();
		}
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public LifeInfo getItem(int position) {
		// Out-of-range positions and a missing list give null instead of throwing.
		return mData != null && position >= 0 && position < mData.size() ? mData
				.get(position) : null;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		// When no LifeInfo exists at the position, the method returns null rather than a row.
		LifeInfo info = getData(position);
		ItemHolder holder = null;
		if (info != null) {
			// A row is inflated only when no recycled view is offered. Its child views, grid
			// adapter and click listeners are set once here and reused through the holder.
			if (itemView == null) {
				holder = new ItemHolder();
				itemView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_main_fragment_around_lv_item, null);
				holder.ivAvatar = (ImageView) itemView
						.findViewById(R.id.iv_avatar);
				holder.tvName = (TextView) itemView.findViewById(R.id.tv_name);
				holder.tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
				holder.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
				holder.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
				holder.vReply = itemView.findViewById(R.id.ll_reply);
				holder.tvReply1 = (EmojiconTextView) itemView.findViewById(R.id.tv_reply1);
				holder.tvReply2 = (EmojiconTextView) itemView.findViewById(R.id.tv_reply2);
				holder.gvImages = (GridViewExt)itemView.findViewById(R.id.imagegrid);
				holder.gvImages.setAdapter(new ImageGridAdapter());
				holder.gvImages.setOnItemClickListener(mImageGridItemClickListener);
				holder.tvCollect = (TextView) itemView.findViewById(R.id.tv_collect);
				holder.tvReply = (TextView) itemView.findViewById(R.id.tv_reply);
				holder.tvShare = (TextView) itemView.findViewById(R.id.tv_share);
				holder.vCollect = itemView.findViewById(R.id.ll_collect);
				holder.vReply1 = itemView.findViewById(R.id.ll_reply1);
				holder.vShare = itemView.findViewById(R.id.ll_share);
				holder.vCollect.setOnClickListener(mOnClickListener);
				holder.vReply1.setOnClickListener(mOnClickListener);
				holder.vShare.setOnClickListener(mOnClickListener);
				itemView.setTag(holder);
			} else {
				holder = (ItemHolder) itemView.getTag();
			}
			
			// Every bound field is set on each call because recycled rows still carry the previous
			// post's content.
			MainApplication.getGlobalBitmapUtils2().display(holder.ivAvatar, info.mAvatar);
			holder.tvName.setText(info.mAuthor);
			setFromText(holder.tvFrom, info);
			holder.tvTime.setText(info.mDateline);
			holder.tvTitle.setText(info.mSubject);
			
			// The grid adapter created with the row is reused across posts, so its list is swapped
			// and notified on each bind.
			ImageGridAdapter iga = (ImageGridAdapter)holder.gvImages.getAdapter();
			if(iga != null){
				iga.setImageList(info.mImagelist);
				iga.notifyDataSetChanged();
			}
			
			List<String> comments = new ArrayList<String>();
			if (info.mComment != null) {
				comments.addAll(info.mComment);
			}

			// The user's own comments are walked backwards and each is inserted at index 0, which
			// keeps their order and places them ahead of the server comments; empty ones are
			// skipped. Example: own [a, b] and server [x] give [a, b, x], so the row shows a and
			// b.
			List<String> myComments = info.mMyComments;
			int size = myComments == null?0:myComments.size();
			for(int i = size - 1; i >= 0; i--){
				String comment = myComments.get(i);
				if(!XUtils.isStrEmpty(comment)){
					comments.add(0, comment);
				}
			}
			
			String reply1 = comments.size() > 0 ? comments.get(0) : "";
			String reply2 = comments.size() > 1 ? comments.get(1) : "";
			
			// Each reply line is hidden when empty, and the reply container is hidden only when
			// both lines are empty.
			if(XUtils.isStrEmpty(reply1)){
				holder.tvReply1.setVisibility(View.GONE);
			} else {
				holder.tvReply1.setVisibility(View.VISIBLE);
				setReplyTextColor(holder.tvReply1, reply1);
			}
			
			if(XUtils.isStrEmpty(reply2)){
				holder.tvReply2.setVisibility(View.GONE);
			} else {
				holder.tvReply2.setVisibility(View.VISIBLE);
				setReplyTextColor(holder.tvReply2, reply2);
			}
			
			if(XUtils.isStrEmpty(reply1) && XUtils.isStrEmpty(reply2)){
				holder.vReply.setVisibility(View.GONE);
			} else {
				holder.vReply.setVisibility(View.VISIBLE);
			}
			
			// A missing like count is defaulted to "0" and written back into the LifeInfo, where
			// collect later parses it.
			if(XUtils.isStrEmpty(info.mRecommendAdd)){
				info.mRecommendAdd = "0";
			}
			
			holder.tvCollect.setText(info.mRecommendAdd);
			
			// Any value other than "0", null included, is shown as already liked.
			boolean collected = !"0".equals(info.mRecommended);
			setCollectState(holder.tvCollect, collected);
			
			if(XUtils.isStrEmpty(info.mReplies)){
				info.mReplies = "0";
			}
	
			holder.tvReply.setText(info.mReplies);
			// These tags are what the shared click listener reads back.
			holder.vCollect.setTag(info);
			holder.vReply1.setTag(info);
			holder.vShare.setTag(info);
			
			return itemView;
		} else {
			return null;
		}
	}

	private void setReplyTextColor(TextView tvReply, String reply){
		// Only the text before the first colon is colored. Example: "Tom:hi" colors indexes 0 to
		// 3, that is "Tom"; text without a colon is set plain.
		int colon = reply.indexOf(":");
		if(colon == -1){
			tvReply.setText(reply);
		} else {
			SpannableString msp = new SpannableString(reply);
			msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.purple)),0,colon,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvReply.setText(msp);
		}
	}
	
	private void setCollectState(TextView tvCollect, boolean collected){
		// Picks the liked or unliked icon and places it left of the count at its intrinsic size.
		if(collected){
			// 居左客件
			Drawable dr = mContext.getResources().getDrawable(R.drawable.collected);
			//! 这一步必须要做,否则不会显示.
			tvCollect.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
		} else {
			Drawable dr = mContext.getResources().getDrawable(R.drawable.collect);
			//! 这一步必须要做,否则不会显示.
			tvCollect.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
		}
	}
	
	private void setFromText(TextView tv, LifeInfo r){
		// INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
		// when a post has no source name.
		if(XUtils.isStrEmpty(r.mName)){
			tv.setVisibility(View.INVISIBLE);
		} else {
			tv.setVisibility(View.VISIBLE);
			String fromText = "来自"+r.mName;
			// start is the index just after the two-character prefix, so only the name is red.
			// Example: name "Ann" gives "来自Ann" with the span from 2 to 5.
			int start = fromText.indexOf("自") + 1;
			int end = fromText.length();
			SpannableString msp = new SpannableString(fromText);
			msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(msp);
		}
	}
	
	/**
	 * Implemented by the host to handle taps on a row's reply area; it receives that row's
	 * LifeInfo.
	 */
	public interface OnItemEventCallback {
		void onReplyClicked(LifeInfo r);
	}
	
	private class ImageGridAdapter extends BaseAdapter {
		/**
		 * Public so the grid click listener can read the URLs directly from the adapter.
		 */
		public List<String> mImageList = null;
		
		public ImageGridAdapter(){
		}
		
		public void setImageList(List<String> list){
			mImageList = list;
		}
		
		@Override
		public int getCount() {
			// Caps the grid at nine cells: a list of 12 URLs shows 9, and null shows none.
			return mImageList != null ? mImageList.size() > 9 ? 9 : mImageList.size() : 0;
		}

		@Override
		public String getItem(int position) {
			return mImageList != null && position >= 0 && position < mImageList.size() ? mImageList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewGroup result = (ViewGroup) convertView;
			if (result == null) {
				// Inflated against the parent for layout params but not attached, since the grid
				// adds the cell itself.
				result = (ViewGroup) LayoutInflater.from(mContext).inflate(
						R.layout.activity_main_fragment_around_gv_item, parent,
						false);
			}

			ImageView icon = (ImageView) result.findViewById(R.id.item_img);
			
			String url = getItem(position);
			// Empty URLs show the default drawable directly, which also replaces any image left in
			// a recycled cell.
			if(!XUtils.isStrEmpty(url)){
				MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side).display(icon,url);
			} else {
				icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_left_side));
			}
			
			return result;
		}
	}

	/**
	 * Caches a row's child views so rebinding avoids repeated findViewById calls.
	 */
	private static class ItemHolder {
		public ImageView ivAvatar = null;
		public TextView tvName = null;
		public TextView tvFrom = null;
		public TextView tvTime = null;
		public TextView tvTitle = null;
		public GridViewExt gvImages = null;
		public View vReply = null;
		public EmojiconTextView tvReply1 = null;
		public EmojiconTextView tvReply2 = null;
		public TextView tvCollect = null;
		public View vCollect = null;
		public TextView tvReply = null;
		public View vReply1 = null;
		public TextView tvShare = null;
		public View vShare = null;
	}
	
	private void collect(final TextView tvCollect, final LifeInfo li){
		// A post whose liked flag is not "0" is not sent again; the user gets a toast instead.
		if(!"0".equals(li.mRecommended)){
			showToast("您已赞过本主题");
		} else {
			final String token = UserInfo.getToken(mContext);
			// Without a stored token, the login screen opens and nothing is sent.
			if (XUtils.isStrEmpty(token)) {
				LoginActivity.startMe(mContext);
			} else {
				HttpRemoteCall.collect(li.mTid, token,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException exception,
									String message) {
								showToast("连接超时");
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								String response = responseInfo.result;
								DataEntry de = SimpleParser._parse(
										response,
										MainApplication.mGlobalUserLoginStatuFilter);
								// An unparseable reply is handled as a failure and shows the same
								// timeout toast.
								if (de == null) {
									onFailure(null, null);
								} else {
									// A rejected request shows the server message, if any, and
									// leaves the post unchanged.
									if (!de.isReponseSuccess()) {
										if (!XUtils.isStrEmpty(de
												.getMessage())) {
											showToast(de.getMessage());
										}
									} else {
										int count = 0;
										// An unparsable count is treated as 0, so "5" becomes "6"
										// and a non-numeric value becomes "1".
										try {
											count = Integer.parseInt(li.mRecommendAdd);
										} catch (NumberFormatException e) {
										}
										li.mRecommendAdd = (count+1) + "";
										// The current username, or an empty string, is prepended
										// to the likers list, which is created if absent.
										String um = UserInfo.getUsername(mContext);
										if(um == null) um = "";
										if(li.mRecommendPerson == null)li.mRecommendPerson = new ArrayList<String>();
										li.mRecommendPerson.add(0, um);
										// Marking the post liked blocks later like attempts and
										// switches the icon on the redraw triggered next.
										li.mRecommended = "1";
										notifyDataSetChanged();
									}
								}
							}
						});
			}
		}
	}
	
	/**
	 * Shows a short toast on the adapter's context.
	 */
	private void showToast(String msg){
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
