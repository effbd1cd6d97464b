/*
 * Backs a chat ListView in which each message appears in either the "me" layout or the "him"
 * layout, chosen by comparing its author with the username read when the adapter is built. Each
 * message is wrapped in ChatInfoExt, which adds a status (0 received, 1 sending, 3 failed) and an
 * id taken from a shared counter. resetChatData swaps in fresh message data and carries over the
 * sending and failed entries, re-inserting them by their time string. addASendingChatData appends
 * a locally built sending message, but only after resetChatData has created the list from
 * non-empty data.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.ChatInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.xh.util.common.XUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {
	
	private Context mContext = null;
	/**
	 * Stays null until resetChatData receives non-empty data, so getCount reports 0 and
	 * addASendingChatData appends nothing before then.
	 */
	private List<ChatInfoExt> mChatDataExt = null;
	/**
	 * Read once in the constructor, so getView compares every author against this value for the
	 * adapter's whole lifetime.
	 */
	private String mCurrentUserName = null;
	
	public ChatListAdapter(Context cxt){
		this.mContext = cxt;
		this.mCurrentUserName = UserInfo.getUsername(mContext);
	}
	
	/**
	 * 返回ChatInfoExt列表数据
	 * @return List[ChatInfoExt]
	 */
	public List<ChatInfoExt> getChatInfoExt(){
		// Returns the live list, not a copy, so changes a caller makes are seen by the adapter.
		return mChatDataExt;
	}

	/**
	 * 查询指定position的ChatInfoExt数据
	 * @param position
	 * @return ChatInfoExt
	 */
	public ChatInfoExt getChatInfoExt(int position){
		if(mChatDataExt == null || position < 0 || position >= mChatDataExt.size())
			return null;
		return mChatDataExt.get(position);
	}
	/**
	 * 添加一条默认为sending状态的消息到聊天记录中
	 * @param msg 消息字符串
	 * @param touser 发送时，消息的接收者
	 * @see ChatInfoExt
	 * @return 返回当前插入结束的消息。
	 */
	public ChatInfoExt addASendingChatData(String msg, String touser){
		ChatInfoExt chatInfoExt = null;
		// Before resetChatData has built the list there is nowhere to put the message, so null is
		// returned.
		if(mChatDataExt == null) 
			return chatInfoExt;
		chatInfoExt = ChatInfoExt.initASendingChatData(mContext, msg, touser);
		// initASendingChatData gives null when the user is not logged in, and nothing is appended
		// in that case.
		if(chatInfoExt != null)
			mChatDataExt.add(chatInfoExt);
		return chatInfoExt;
	}
	/**
	 * 指定一组数据重新填充当前聊天记录列表，同时将发送中和发送失败的消息按时间重新插入到当前聊天记录列表中。
	 * @param data List[ChatInfo]
	 * @see ChatInfo
	 */
	public void resetChatData(List<ChatInfo> data){
		// Null or empty data leaves the current list untouched, including its pending messages.
		if(data == null || data.size() <= 0) return;
		// Pending messages must be gathered from the old list before it is replaced below, or they
		// would be lost.
		List<ChatInfoExt> dealingChatData = ChatInfoExt.getSendingOrFailChatData(mChatDataExt);
		mChatDataExt = ChatInfoExt.init(data);
		
		if(mChatDataExt == null)
			mChatDataExt = new ArrayList<ChatInfoExt>();
		// When every new entry is null, the result is just the pending messages in their old
		// order.
		if(mChatDataExt.size() <= 0){
			if(dealingChatData != null)
				mChatDataExt.addAll(dealingChatData);
			return;
		}
		
		ChatInfoExt cie = null;
		ChatInfoExt tmp = null;
		int compareResult = 0;
		String strTime = "";
		int i, j;
		// Pending messages are inserted one at a time into the growing list, so a later one is
		// placed relative to earlier ones already inserted.
		for(i=0; dealingChatData != null && i<dealingChatData.size(); i++){
			cie = dealingChatData.get(i);
			if(cie == null) continue;
			strTime = cie.mChatInfo.dateline;
			if(XUtils.isStrEmpty(strTime)){//时间为空的消息插入到列表头部
				// Each undated message goes to index 0, so several undated ones end up in reverse
				// order.
				mChatDataExt.add(0, cie);
				continue;
			}
			// Scans back from the end for the last entry with a non-empty dateline not later than
			// strTime; compareTo is lexical, which matches time order only for fixed-width strings
			// such as the "yyyy-MM-dd HH:mm:ss" form that initASendingChatData writes.
			for(j=mChatDataExt.size()-1; j>=0; j--){
				tmp = mChatDataExt.get(j);
				if(tmp != null && !XUtils.isStrEmpty(tmp.mChatInfo.dateline)){
					compareResult = strTime.compareTo(tmp.mChatInfo.dateline);
					if(compareResult >=0){
						break;
					}
				}
			}
			// Example with datelines [10:00, 10:05, 10:10]: pending 10:07 stops at j=1 and goes to
			// index 2; 10:20 stops at j=2 and is appended; 09:00 runs j down to -1 and goes to
			// index 0. On equal times the pending message lands after the existing one.
			if(j == mChatDataExt.size()-1){
				mChatDataExt.add(cie);
			}else{
				mChatDataExt.add(j+1,cie);
			}
		}
	}

	@Override
	public int getCount() {
		return mChatDataExt != null ? mChatDataExt.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if(mChatDataExt == null || position < 0 || position >= mChatDataExt.size())
			return null;
		return mChatDataExt.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertrView, ViewGroup parent) {
		View view = null;
		ChatInfoExt chatInfoExt = getChatInfoExt(position);
		// An out-of-range position gives a null view.
		if(chatInfoExt == null) 
			return view;
		
    	ItemHolder holder = null;
    	// Inflates the row only when there is no recycled view; the looked-up children are cached
    	// in the tag and read back on reuse.
    	if(convertrView == null){    		
    		holder = new ItemHolder();    		
    		convertrView = LayoutInflater.from(mContext).inflate(R.layout.activity_chat_lv_item, null);
    		holder.tvTime = (TextView)convertrView.findViewById(R.id.tv_time);
    		holder.vHim = convertrView.findViewById(R.id.ll_him);
    		holder.ivHisAvatar = (ImageView)convertrView.findViewById(R.id.iv_him_avatar);
    		holder.tvHisMessage = (TextView)convertrView.findViewById(R.id.tv_him_msg);
    		holder.vMe = convertrView.findViewById(R.id.ll_me);
    		holder.ivMyAvatar = (ImageView)convertrView.findViewById(R.id.iv_me_avatar);
    		holder.tvMyMessage = (TextView)convertrView.findViewById(R.id.tv_me_msg);
    		holder.ivStatuSending = (ImageView)convertrView.findViewById(R.id.iv_statu_sending);
    		holder.ivStatuSendFail = (ImageView)convertrView.findViewById(R.id.iv_statu_send_fail);
    		
    		convertrView.setTag(holder);
    	} else {
    		holder = (ItemHolder)convertrView.getTag();
    	}
    	holder.tvTime.setText(chatInfoExt.mChatInfo.dateline);
    	
    	// Both layouts get an explicit visibility each time because a recycled row may still show
    	// the other side.
    	if(mCurrentUserName.equals(chatInfoExt.mChatInfo.author)){
    		holder.vMe.setVisibility(View.VISIBLE);
    		holder.vHim.setVisibility(View.GONE);
    		MainApplication.getGlobalBitmapUtils2().display(holder.ivMyAvatar, chatInfoExt.mChatInfo.avatar);
    		holder.tvMyMessage.setText(chatInfoExt.mChatInfo.message);
    		
    		// A recycled row keeps its old icon state, so every branch sets both status icons.
    		if(chatInfoExt.mStatu == 1){
    			holder.ivStatuSendFail.setVisibility(View.GONE);
        		holder.ivStatuSending.setVisibility(View.VISIBLE);
    		}else if(chatInfoExt.mStatu == 3){
    			holder.ivStatuSendFail.setVisibility(View.VISIBLE);
        		holder.ivStatuSending.setVisibility(View.GONE);
    		}else{
    			holder.ivStatuSendFail.setVisibility(View.GONE);
        		holder.ivStatuSending.setVisibility(View.GONE);
    		}
    	} else {
    		holder.vMe.setVisibility(View.GONE);
    		holder.vHim.setVisibility(View.VISIBLE);
    		MainApplication.getGlobalBitmapUtils2().display(holder.ivHisAvatar, chatInfoExt.mChatInfo.avatar);
    		holder.tvHisMessage.setText(chatInfoExt.mChatInfo.message);
    	}
    	
		view = convertrView;
		return view;
	}
	
	private static class ItemHolder {
		public TextView tvTime = null;
		
		public View vHim = null;
		public ImageView ivHisAvatar = null;
		public TextView tvHisMessage = null;
		
		public View vMe = null;
		public ImageView ivMyAvatar = null;
		public TextView tvMyMessage = null;
		public ImageView ivStatuSending = null;
		public ImageView ivStatuSendFail = null;
	}
	
	/**
	 * 对ChatInfo数据扩展，在原数据的基础添加了状态标识字段
	 */
	public static class ChatInfoExt{
		/**
		 * Static counter shared by every ChatInfoExt in the process; ids start at 0.
		 */
		private static int mAutoIncreamentInteger = 0;
		public ChatInfo mChatInfo = null;
		public int mStatu = 0;//0：正常接收到的消息; 1：消息发送中 ; 3：消息发送失败
		/**
		 * Assigned at construction, so ids follow creation order.
		 */
		public int mMsgID = getChatInfoExtID();
		
		private static int getChatInfoExtID(){
			int value = mAutoIncreamentInteger;
			mAutoIncreamentInteger++;
			return value;
		}
		
		/**
		 * 初始化一组聊天数据，此消息状态为normal
		 * @param list
		 * @return List[ChatInfoExt]
		 */
		public static List<ChatInfoExt> init(List<ChatInfo> list){
			// Null entries are skipped, and null (not an empty list) is returned when nothing is
			// left; resetChatData turns that into an empty list.
			List<ChatInfoExt> ret = null;
			ChatInfo chatInfo = null;
			ChatInfoExt chatInfoExt = null;
			for(int i=0; list!=null && i<list.size(); i++){
				chatInfo = list.get(i);
				if(chatInfo != null){
					if(ret == null) ret = new ArrayList<ChatInfoExt>();
					chatInfoExt = new ChatInfoExt();
					chatInfoExt.mChatInfo = chatInfo;
					chatInfoExt.mStatu = 0;
					ret.add(chatInfoExt);
				}
			}
			return ret;
		}
		
		/**
		 * 返回一个本地新生成的消息记录，用于标识用户刚刚发送的消息，初始化该消息的发送状态为sending
		 * @param msg 消息字符串
		 * @param touser 发送时，消息的接收者
		 * @return ChatInfoExt
		 */
		public static ChatInfoExt initASendingChatData(Context cxt, String msg, String touser){
			ChatInfoExt chatInfoExt = null;
			UserInfo userInfo = new UserInfo(true, cxt);
			if(userInfo.mUserLoginStatu == 1){//未登录,不能返回已发送的消息
				return chatInfoExt;
			}
			
			ChatInfo chatInfo = new ChatInfo();
			chatInfo.author = userInfo.mUserName;
			chatInfo.avatar = userInfo.mAvatarUrl;
			chatInfo.message = msg;
			// Creates this format so the dateline compares lexically in resetChatData; it uses the
			// default locale and time zone.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			chatInfo.dateline = df.format(new Date());
			chatInfo.touser = touser;
			
			chatInfoExt = new ChatInfoExt();
			chatInfoExt.mChatInfo = chatInfo;
			// Status 1 makes getView show the sending icon and lets resetChatData keep the message
			// across a reset.
			chatInfoExt.mStatu = 1;
			return chatInfoExt;
		}
		
		/**
		 * 返回mStatu为1的LIST[ChatInfoExt]对象
		 * @param source
		 * @return List[ChatInfoExt]
		 */
		public static List<ChatInfoExt> getSendingChatData(List<ChatInfoExt> source) {
			// Returns null rather than an empty list when source is null or holds no status-1
			// entry.
			List<ChatInfoExt> list = null;
			ChatInfoExt chatInfoExt = null;
			for(int i=0; source!=null && i<source.size(); i++){
				chatInfoExt = source.get(i);
				if(chatInfoExt != null){					
					if(chatInfoExt.mStatu == 1){
						if(list == null) list = new ArrayList<ChatInfoExt>();
						list.add(chatInfoExt);
					}
				}
			}
			return list;
		}
		
		/**
		 * 返回mStatu为3的LIST[ChatInfoExt]对象
		 * @param source
		 * @return List[ChatInfoExt]
		 */
		public static List<ChatInfoExt> getSendingFailChatData(List<ChatInfoExt> source) {
			// Returns null rather than an empty list when source is null or holds no status-3
			// entry.
			List<ChatInfoExt> list = null;
			ChatInfoExt chatInfoExt = null;
			for(int i=0; source!=null && i<source.size(); i++){
				chatInfoExt = source.get(i);
				if(chatInfoExt != null){					
					if(chatInfoExt.mStatu == 3){
						if(list == null) list = new ArrayList<ChatInfoExt>();
						list.add(chatInfoExt);
					}
				}
			}
			return list;
		}
		
		/**
		 * 返回mStatu为3和1的LIST[ChatInfoExt]对象
		 * @param source
		 * @return List[ChatInfoExt]
		 */
		public static List<ChatInfoExt> getSendingOrFailChatData(List<ChatInfoExt> source) {
			// Used by resetChatData; matches keep their source order, and null comes back when
			// there are none.
			List<ChatInfoExt> list = null;
			ChatInfoExt chatInfoExt = null;
			for(int i=0; source!=null && i<source.size(); i++){
				chatInfoExt = source.get(i);
				if(chatInfoExt != null){					
					if(chatInfoExt.mStatu == 3 || chatInfoExt.mStatu == 1){
						if(list == null) list = new ArrayList<ChatInfoExt>();
						list.add(chatInfoExt);
					}
				}
			}
			return list;
		}
	}
}
