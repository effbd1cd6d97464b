/*
 * Binds a list of MakingFriendsInfo posts to rows showing author, time, title, a one-line profile,
 * up to three thumbnails and love, reply and add-friend actions. getView inflates a row once,
 * caches its views in an ItemHolder and tags each action view with the row's item. The shared
 * mOnClickListener reads that tag to decide which item to act on. Love and add-friend taps call
 * the server through HttpRemoteCall; on success they update the item, and update the row text only
 * if the row still shows the same item. Taps do nothing until setItemsClickListener has supplied a
 * listener, including the actions handled inside the adapter.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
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
import com.mitenex.zhuji.data.MakingFriendsInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.page.usercenter.ChatActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.util.common.XUtils;

import org.json.JSONObject;

import java.util.List;

public class Child4ListAdapter  extends BaseAdapter{
	private Context mContext = null;
	/**
	 * Holds the caller's list itself, not a copy, so add and clear change that list too.
	 */
	public List<MakingFriendsInfo> mData = null;
	private OnItemsClickListener mOnItemsClickListener = null;
	
	public Child4ListAdapter(Context context, List<MakingFriendsInfo> data) {
		mContext = context;
		mData = data;
	}
	
	public Child4ListAdapter(Context context) {
		this(context, null);
	}
	
	/**获取ListView的数据源*/
	public List<MakingFriendsInfo> getData() {
		return mData;
	}

	public void setItemsClickListener(OnItemsClickListener l) {
		mOnItemsClickListener = l;
	}

	/**根据下标获取MakingFriendsInfo*/
	public MakingFriendsInfo getData(int index) {
		MakingFriendsInfo ret = null;
		if((mData != null) && (index >= 0) && (index < mData.size()))
			ret = mData.get(index);
		return ret;
	}
	
	/**
	 * When no list is set yet, the given list itself becomes the data; otherwise its items are
	 * appended. A null argument is ignored.
	 */
	public void add(List<MakingFriendsInfo> data) {
		if(data != null) {
			if(mData == null)
				mData = data;
			else
				mData.addAll(data);
		}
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
		MakingFriendsInfo r = getData(i);
		if(r != null) {
			ItemHolder lh = null;
			// Rows are recycled: a new row is inflated and its views are cached in an ItemHolder
			// stored as the row's tag, while a reused row gets its holder back from that tag, so
			// every row must come from this layout.
			if(view == null) {
				lh = new ItemHolder();
				ret = LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child4_lv_item, null);
				
				lh.tvName = (TextView) ret.findViewById(R.id.tv_name);
				lh.tvPublishTime = (TextView) ret.findViewById(R.id.tv_time);
				lh.mAvatar = (ImageView) ret.findViewById(R.id.iv_avatar);
				lh.tvIntroduce = (TextView) ret.findViewById(R.id.tv_introduce); //性别 年龄 年收入 学历
				lh.tvTitle = (TextView) ret.findViewById(R.id.tv_title);
				
				lh.vImages = ret.findViewById(R.id.ll_images);
				lh.ivImage1 = (ImageView) ret.findViewById(R.id.iv1);
				lh.ivImage2 = (ImageView) ret.findViewById(R.id.iv2);
				lh.ivImage3 = (ImageView) ret.findViewById(R.id.iv3);
				lh.ivImage1.setOnClickListener(mOnClickListener);
				lh.ivImage2.setOnClickListener(mOnClickListener);
				lh.ivImage3.setOnClickListener(mOnClickListener);
				
				lh.tvLove = (TextView) ret.findViewById(R.id.tv_love);   //暗恋
				lh.tvReply = (TextView) ret.findViewById(R.id.tv_reply); //回帖
				lh.tvBeFriends = (TextView) ret.findViewById(R.id.tv_be_friends); //加好友
				lh.vLove = ret.findViewById(R.id.ll_love);
				lh.vReply = ret.findViewById(R.id.ll_reply);
				lh.vBeFriends = ret.findViewById(R.id.ll_be_friends);
				lh.vLove.setOnClickListener(mOnClickListener);
				lh.vReply.setOnClickListener(mOnClickListener);
				lh.vBeFriends.setOnClickListener(mOnClickListener);
				ret.setTag(lh);
			}
			else {
				ret = view;
				lh = (ItemHolder)ret.getTag();
			}
			lh.tvName.setText(r.mAuthor);
			lh.tvPublishTime.setText(r.mDateline);
			lh.tvTitle.setText(r.mSubject);
			
			String sex, age, salary, degree;
			// Each profile field treats null and the text "null" alike as missing and drops its
			// spaces; e.g. sex "F", age " 25", salary null and degree "BA" give "F 25  BA" after
			// joining with single spaces and removing double quotes.
			if(r.mSex == null || "null".equals(r.mSex)) 
				sex = "";
			else
				sex = r.mSex.replace(" ", "");
			
			if(r.mAge == null || "null".equals(r.mAge)) 
				age = "";
			else
				age = r.mAge.replace(" ", "");

			if(r.mSalary == null || "null".equals(r.mSalary)) 
				salary = "";
			else
				salary = r.mSalary.replace(" ", "");
			
			if(r.mDegree == null || "null".equals(r.mDegree)) 
				degree = "";
			else
				degree = r.mDegree.replace(" ", "");
			
			String introduce = new StringBuilder(sex).append(" ")
					.append(age).append(" ")
					.append(salary).append(" ")
					.append(degree).toString().replace("\"", "");
			lh.tvIntroduce.setText(introduce);
			
			MainApplication.getGlobalBitmapUtils2().display(lh.mAvatar, r.mAvatar);
			
			setImage(r, lh.vImages, lh.ivImage1, lh.ivImage2, lh.ivImage3);
			
			// An empty count is written back onto the item as "0", so the label reads 暗恋0 and
			// collect later parses a number.
			if(XUtils.isStrEmpty(r.mRecommendAdd))
				r.mRecommendAdd = "0";
			lh.tvLove.setText(new StringBuilder().append("暗恋").append(r.mRecommendAdd));
			lh.tvReply.setText(new StringBuilder().append("回帖").append(r.mReplies));
			
			// The action views carry the item as their tag; mOnClickListener reads it, and the
			// async callbacks compare a parent's tag with their item to see whether the row was
			// recycled meanwhile.
			setToFriendStatu(lh.tvBeFriends, r);
			lh.vLove.setTag(r);
			lh.vReply.setTag(r);
			lh.vBeFriends.setTag(r);
		}
		return ret;
	}
	
	/**
	 * Shows the first three entries of mImagelist in iv1 to iv3, and hides the image strip when
	 * the list is null or empty, or when XUtils.isStrEmpty reports all three URLs empty.
	 */
	private void setImage(MakingFriendsInfo r, View ivs, ImageView iv1, ImageView iv2, ImageView iv3) {
		if(r.mImagelist != null && r.mImagelist.size() > 0) {
			ivs.setVisibility(View.VISIBLE);
			String url1 = null, url2 = null, url3 = null;
			try {
				// Reading stops at the first missing index and keeps what was already read; e.g. a
				// two-item list sets url1 and url2, get(2) throws, url3 stays null and iv3 turns
				// INVISIBLE, so that slot keeps its space and the others keep their positions.
				url1 = (r.mImagelist.get(0));  url2 = (r.mImagelist.get(1));  url3 = (r.mImagelist.get(2));
			}
			catch(IndexOutOfBoundsException iobe) {
				// fewer than three images: the missing ones stay empty
			}
			finally {
				if(XUtils.isStrEmpty(url1) && XUtils.isStrEmpty(url2) && XUtils.isStrEmpty(url3)) {
					ivs.setVisibility(View.GONE);
				}
				else {
					if(XUtils.isStrEmpty(url1)) {
						iv1.setVisibility(View.INVISIBLE);
					}
					else {
						iv1.setVisibility(View.VISIBLE);
						// The thumbnail is tagged with the item so the click listener can pass it
						// on to onImage1, onImage2 or onImage3.
						iv1.setTag(r);
						MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side).display(iv1, url1);
					}

					if(XUtils.isStrEmpty(url2)) {
						iv2.setVisibility(View.INVISIBLE);
					}
					else {
						iv2.setVisibility(View.VISIBLE);
						iv2.setTag(r);
						MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side).display(iv2, url2);
					}
					
					if(XUtils.isStrEmpty(url3)) {
						iv3.setVisibility(View.INVISIBLE);
					}
					else {
						iv3.setVisibility(View.VISIBLE);
						iv3.setTag(r);
						MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side).display(iv3, url3);
					}
				}
			}
		}
		else {
			ivs.setVisibility(View.GONE);
		}
	}
	
	/**
	 * When the item's follow state is already 聊天, the tap opens a chat. Otherwise it needs a login
	 * token, sending the user to LoginActivity when there is none, and asks the server to follow
	 * mAuthorid. Items without mFid are ignored.
	 */
	private void toBeFriends(final TextView tvToBeFriends, final MakingFriendsInfo li) {
		if((li != null) && (!XUtils.isStrEmpty(li.mFid))){
			if("聊天".equals(li.mFollow)) {
				chatWithFriend(li);
			}
			else {
				String token = UserInfo.getToken(mContext);
				if(XUtils.isStrEmpty(token))
					LoginActivity.startMe(mContext);
				else {
					HttpRemoteCall.concern(token, li.mAuthorid, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							showToast("连接超时");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							DataEntry de = SimpleParser._parse(arg0.result, MainApplication.mGlobalUserLoginStatuFilter);
							if((de != null) && (de.isReponseSuccess())) {
								JSONObject jobject = DataParser.str2json(arg0.result);
								// The server's data field sets the new state: "1" gives 已关注, "2"
								// gives 聊天, and anything else gives 关注.
								String statue = jobject.optString("data");
								if(statue == null) statue = "";
								
								if("1".equals(statue)) {
									li.mFollow = "已关注";
								}
								else if("2".equals(statue)) {
									li.mFollow = "聊天";
								}
								else {
									li.mFollow = "关注";
								}
								
								// The text view's parent is the tagged ll_be_friends view; if that
								// row now shows a different item, only the item is updated and the
								// row is left alone.
								if(((View) tvToBeFriends.getParent()).getTag() == li)
									setToFriendStatu(tvToBeFriends, li);
							}
							else {
								showToast("加好友失败");
							}
						}
					});
				}
			}
		}
	}
	
	private void chatWithFriend(MakingFriendsInfo li) {
		ChatActivity.startMe(mContext, li.mAuthorid, li.mAuthor);
	}
	
	/**
	 * Maps mFollow to a label and colour: 聊天 shows 聊天 in gray, 已关注 shows 加好友 in red, and any other
	 * value, including a null item, shows 加好友 in gray.
	 */
	private void setToFriendStatu(TextView tvToBeFriends, MakingFriendsInfo li) {
		if((li != null) && ("聊天".equals(li.mFollow))) {
			tvToBeFriends.setText("聊天");
			tvToBeFriends.setTextColor(mContext.getResources().getColor(R.color.color_labGray));
		}
		else if((li != null) && ("已关注".equals(li.mFollow))) {
			tvToBeFriends.setText("加好友");
			tvToBeFriends.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		else{
			tvToBeFriends.setText("加好友");
			tvToBeFriends.setTextColor(mContext.getResources().getColor(R.color.color_labGray));
		}
	}
	
	/**
	 * Sends a collect request for the post's mTid with the login token, or opens LoginActivity
	 * when there is no token; on success it raises the love count by one.
	 */
	private void collect(final TextView tvCollect, final MakingFriendsInfo li) {
		String token = UserInfo.getToken(mContext);
		if(XUtils.isStrEmpty(token))
			LoginActivity.startMe(mContext);
		else {
			HttpRemoteCall.collect(li.mTid, token, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					showToast("连接超时");
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String r = arg0.result;
					DataEntry de = SimpleParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
					if(de == null) {
						// A response that cannot be parsed is reported through the same toast as a
						// connection failure.
						onFailure(null, null);
					}
					else if(!de.isReponseSuccess()) {
						if(!XUtils.isStrEmpty(de.getMessage()))
							showToast(de.getMessage());
					}
					else {
						int c = 0;
						// A count that is not a number counts as 0; e.g. "5" shows 暗恋6 and stores
						// "6", while "abc" shows 暗恋1.
						try { c = Integer.parseInt(li.mRecommendAdd); } catch(NumberFormatException nfe) { }
						// As in toBeFriends, the label is redrawn only while its row still shows
						// this item. The item's count is always updated, so the next bind shows
						// it.
						if(((View) tvCollect.getParent()).getTag() == li)
							tvCollect.setText(new StringBuilder("暗恋").append(c+1));
						li.mRecommendAdd = String.valueOf(c+1);
					}
				}
			});
		}
	}
	
	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	 private View.OnClickListener mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dispatches by view id. Love and add-friend are handled here, with the label
				// taken as the first child of the clicked layout. Reply opens HomeDetailActivity
				// once the user is logged in. The three thumbnails go to the listener.
				if(mOnItemsClickListener != null) {
					Object o = view.getTag();
					MakingFriendsInfo li = (o == null) ? null : ((MakingFriendsInfo) o);
					if(li == null) return;
					
					if(view.getId() == R.id.ll_love) {
						LinearLayout ll = (LinearLayout)view;
						TextView tvCollect = (TextView) ll.getChildAt(0);
						collect(tvCollect, li);
					}
					else if(view.getId() == R.id.ll_reply) {
						String token = UserInfo.getToken(mContext);
						if(XUtils.isStrEmpty(token))
							LoginActivity.startMe(mContext);
						else {
							HomeDetailActivity.startMe("1", mContext, "3", li);
						}
					}
					else if(view.getId() == R.id.ll_be_friends) {
						LinearLayout ll = (LinearLayout)view;
						TextView tvbf = (TextView) ll.getChildAt(0);
						toBeFriends(tvbf, li);
					}
					else if(view.getId() == R.id.iv1) {
						mOnItemsClickListener.onImage1(li);
					}
					else if(view.getId() == R.id.iv2) {
						mOnItemsClickListener.onImage2(li);
					}
					else if(view.getId() == R.id.iv3) {
						mOnItemsClickListener.onImage3(li);
					}
				}
			}
		};
		
	public interface OnItemsClickListener {
			public void onLove(MakingFriendsInfo li);
			public void onBeFriends(MakingFriendsInfo li);
			public void onReply(MakingFriendsInfo li);
			public void onImage1(MakingFriendsInfo li);
			public void onImage2(MakingFriendsInfo li);
			public void onImage3(MakingFriendsInfo li);
	}
	
	/**
	 * Cached child views of one row, kept in the row's tag so a recycled row is rebound without
	 * findViewById.
	 */
	private static class ItemHolder {
		public TextView tvName;
		public TextView tvPublishTime = null;
		public ImageView mAvatar = null;
		public TextView tvIntroduce = null;
		public TextView tvTitle = null;
		
		public View vImages = null;
		public ImageView ivImage1 = null;
		public ImageView ivImage2 = null;
		public ImageView ivImage3 = null;
		
		public TextView tvLove = null;
		public View vLove = null;
		public TextView tvBeFriends = null;
		public View vBeFriends = null;
		public TextView tvReply = null;
		public View vReply = null;
	}
}
