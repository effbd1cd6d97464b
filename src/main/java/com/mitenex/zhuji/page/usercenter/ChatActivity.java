/*
 * Chat screen with one friend. A Timer fires every INTERVAL ms on its own thread; its task posts a
 * Message to mHandler, which runs getChatInfo on the main thread, and each response replaces the
 * adapter's data. Sending adds a pending row at once and the send callback later marks it sent or
 * failed. The screen can also remove the friend, which sets the static needRefreshFriendsListView
 * flag and closes, or open AboutHerActivity. onDestroy cancels the timer and nulls the fields, and
 * the callbacks check mListAdapter so responses arriving after that are dropped.
 */
package com.mitenex.zhuji.page.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.ChatListAdapter;
import com.mitenex.zhuji.data.ChatInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.ChatInfoParser;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XLog;
import com.xh.util.common.XUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends BaseActivity implements View.OnClickListener
{
	
	/**
	 * Static, so shared by all instances; startMe resets it to false and only a successful
	 * unfriend sets it to true.
	 */
	public static boolean needRefreshFriendsListView = false;
	
	public static final String KEY_ID="fuid";		
	public static final String KEY_NAME="um";
	
	/**
	 * Poll period in milliseconds: 6000 ms is one chat refresh every 6 s.
	 */
	private static final int INTERVAL = 6000;
	
	
	/**
	 * An empty fuid starts nothing; an empty name falls back to the id, so the title then shows
	 * the id.
	 */
	public static void startMe(Context context,String fuid,String fusername)
	{
		if(XUtils.isStrEmpty(fuid))
			return;
		if(XUtils.isStrEmpty(fusername))
			fusername = fuid;
		Intent intent = new Intent(context,ChatActivity.class);
		intent.putExtra(KEY_ID, fuid);
		intent.putExtra(KEY_NAME, fusername);
		context.startActivity(intent);	
		needRefreshFriendsListView = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_chat);	
		init();
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}
	
	@Override
	public void onDestroy()
	{
		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		// With mHandler null, a TimerTask run that is already under way sends nothing, because run
		// checks mHandler first.
		mHandler = null;
		mTimerTask = null;
		mCommontopbar = null;
		mListView = null;
		mListAdapter = null;
		etInput = null;
		btnSend = null;
		mFuid = null;
		mFusername = null;
		super.onDestroy();
	}
	
	private CommonTopBar mCommontopbar = null;
	private TextView tvCancel = null;
	private TextView tvAbout = null;
	private ListView mListView = null;
	private ChatListAdapter mListAdapter = null;
	private EditText etInput = null;
	private Button btnSend = null;	
	
	private String mFuid = null;
	private String mFusername = null;
	
	
	/**
	 * Built while the activity is constructed on the main thread, so it handles messages on that
	 * thread's Looper; every message, whatever its what value, triggers a poll.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			getChatInfo();
		}
		
	};
	/**
	 * Runs on the Timer thread, so it does no UI or request work itself and only forwards a
	 * message to mHandler.
	 */
	private TimerTask mTimerTask =new TimerTask()
		{
			
			@Override
			public void run()
			{
				if(mHandler!=null)
				{
					Message message = new Message();
					message.what = 1;
					mHandler.sendMessage(message);				
				}
			}
		};
		private Timer mTimer = new Timer();
	
	private void init()
	{
		mFuid = getIntent().getStringExtra(KEY_ID);
		mFusername = getIntent().getStringExtra(KEY_NAME);
		
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		mCommontopbar.set(XUtils.isStrEmpty(mFusername)?"聊天":mFusername, new CommonTopBar.CTBClickListner()
		{
			
			@Override
			public void onCTBBackClick()
			{
				ChatActivity.this.onBackPressed();
			}
		});
		
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
		
		
		tvAbout = (TextView) findViewById(R.id.tv_about_her);
		tvAbout.setOnClickListener(this);
		
		etInput = (EditText) findViewById(R.id.et_input);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.chat_list);
		mListAdapter = new ChatListAdapter(this);
		mListView.setAdapter(mListAdapter);
		setListViewStyle(mListView);
		
		// First poll after 200 ms, then every INTERVAL, e.g. at 0.2 s, 6.2 s and 12.2 s.
		mTimer.schedule(mTimerTask, 200, INTERVAL);			
	}
	
	private void setListViewStyle(ListView lv)
	{
		lv.setSelector(new ColorDrawable(0));
		lv.setDividerHeight(0);
	}
	
	/**
	 * Posted so the selection applies after the list has taken the new data; with an empty adapter
	 * it selects index -1.
	 */
	private void scrollToBottom()
	{
		mListView.post(new Runnable()
		{
			
			@Override
			public void run()
			{
				mListView.setSelection(mListAdapter.getCount()-1);
			}
		});		
	}
	
	private void getChatInfo()
	{
		String token = UserInfo.getToken(this);
		HttpRemoteCall.getChatInfo(token, mFuid, mGetChatInfoCallBack);
	}
	
	private RequestCallBack<String> mGetChatInfoCallBack = new RequestCallBack<String>()
	{
		
		@Override
		public void onFailure(HttpException arg0, String arg1)
		{
			
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			if(mListAdapter!=null)
			{
				String r = responseInfo.result;
				
				// The global login-status filter is passed to the parser along with the raw
				// response.
				DataEntry<List<ChatInfo>> de = ChatInfoParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
				if(de!=null&&de.isReponseSuccess())
				{
					// Scrolls to the bottom only when the first filled response lands on an empty
					// list, so later polls, which replace all rows, don't move a user who has
					// scrolled up.
					boolean firstRefresh  = mListAdapter.getCount()==0;
					mListAdapter.resetChatData(de.getEntity());
					mListAdapter.notifyDataSetChanged();
					if(firstRefresh)
					{
						scrollToBottom();
					}
					
				}
				else
				{
					// Poll failures are silent; onFailure is empty and the next timer tick simply
					// tries again.
					this.onFailure(null, null);
				}				
			}
			

		}
	};	
	
	private RequestCallBack<String> mCancelConcernCallBack = new RequestCallBack<String>()
	{
		
		public void onFailure(HttpException arg0, String arg1)
		{
			hideProgressHUD();
			showToast("连接超时");
		};
		
		public void onSuccess(ResponseInfo<String> responseInfo) {
			hideProgressHUD();
			String r = responseInfo.result;
			
			
			DataEntry de = SimpleParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
			if(de!=null&&de.isReponseSuccess())
			{
				needRefreshFriendsListView = true;
				showToast("已取消好友");
				onBackPressed();
			}
			else
			{
				showToast("取消好友失败了...");
			}
		};

	};
	
	/**
	 * One instance per message: the constructor adds the pending row, scrolls down and sends the
	 * request with itself as callback, so cie ties each response to its own row and sendMsg needs
	 * no reference to it.
	 */
	private class ChatDataSendingHelper extends RequestCallBack<String>
	{
		private ChatListAdapter.ChatInfoExt cie = null;
		public ChatDataSendingHelper(String msg)
		{
			cie = mListAdapter.addASendingChatData(msg, mFusername);
			mListAdapter.notifyDataSetChanged();
			scrollToBottom();
			String token = UserInfo.getToken(ChatActivity.this);
			HttpRemoteCall.sendMsg(token, mFuid, msg, this);		
		}
		
		@Override
		public void onFailure(HttpException arg0, String arg1)
		{
			// The adapter check drops a response that arrives after onDestroy has nulled
			// mListAdapter.
			if(cie!=null&&mListAdapter!=null)
			{
				// 3: sending failed
				cie.mStatu = 3;
				mListAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			if(cie!=null&&mListAdapter!=null)
			{
				String r = responseInfo.result;
				XLog.e("ChatActivity.java", "sendmsgback:"+r);
				DataEntry de = SimpleParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
				if(de!=null&&de.isReponseSuccess())
				{
					// 2: sent successfully
					cie.mStatu = 2;
					mListAdapter.notifyDataSetChanged();
				}
				else
				{
					this.onFailure(null, null);
				}
					
			}	
		}			
	}
	
	private void sendMsg(String msg)
	{		
		new ChatDataSendingHelper(msg);
	}

	@Override
	public void onClick(View v)
	{
		// The text is read into msg before the input is cleared; an empty message shows a toast
		// and sends nothing.
		if(v.getId()==btnSend.getId())
		{
			String msg = etInput.getText().toString();
			if(XUtils.isStrEmpty(msg))
			{
				showToast("发送内容不能为空");
				return;
			}
			else
			{
				etInput.setText("");
				sendMsg(msg);
				hideSoftInput();
			}				
		}
		else if(v.getId()==R.id.tv_cancel)
		{
			// The HUD is hidden in mCancelConcernCallBack; on success that callback also closes
			// this screen.
			showProgressHUD(null);
			String token = UserInfo.getToken(this);
			HttpRemoteCall.cancelFirend(token, mFuid, mCancelConcernCallBack);
		}
		else if(v.getId()==R.id.tv_about_her)
		{
			AboutHerActivity.startMe(this, mFuid);
		}
		
	}

}
