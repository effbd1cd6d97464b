/*
 * Shows one post by tid. The header first shows the title and text passed in the Intent, then
 * loadDetail fetches the full post, while a PageLoadListView pages in replies through
 * mPllvCallback and mGetReplyCallBack. Every startMe variant passes through start, which ignores
 * calls without a tid. Replying goes through ReplyActivity: reply records any quoted reply in
 * mQuoteReply, and onActivityResult passes the text and images to sendReply, which uploads images
 * first and then posts. Liking, following and reporting do nothing until mDetail has loaded, while
 * sharing falls back to the Intent extras.
 */
package com.mitenex.zhuji.page.homedetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.HomeDetailListAdapter;
import com.mitenex.zhuji.data.ActivityInfo;
import com.mitenex.zhuji.data.HomeItemDetail;
import com.mitenex.zhuji.data.ImageUploadInfo;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.data.MakingFriendsInfo;
import com.mitenex.zhuji.data.Recommend;
import com.mitenex.zhuji.data.ReplyInfo;
import com.mitenex.zhuji.data.URLDef;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.HomeItemDetailParser;
import com.mitenex.zhuji.parser.dataparser.ReplyInfoParser;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.remotecall.ImagesUploadHelper;
import com.mitenex.zhuji.test.ShareUtil;
import com.mitenex.zhuji.test.reply.ReplyActivity;
import com.xh.af.CommonTopBar;
import com.xh.af.listview.PageLoadListView;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情：帖子内容、评论列表，评论(可带图片)、引用回复、举报、点赞、关注作者、分享。
 * 各列表传入的条目只用于先显示标题和内容，详情和评论按tid从服务器读取。
 */
public class HomeDetailActivity extends DetailBase implements View.OnClickListener {

	private static final String KEY_TID = "tid";
	private static final String KEY_SUBJECT = "subject";
	private static final String KEY_MESSAGE = "message";
	/**
	 * A boolean extra: when true, init opens the reply input right after loading starts.
	 */
	private static final String KEY_SHOW_REPLY = "show_reply";

	/** 每页评论数，不足一页即为最后一页 */
	private static final int PAGE_SIZE = 20;

	/**
	 * @param type 条目来源：0推荐 1生活 2活动 3交友(详情都按tid读取)
	 */
	public static void startMe(Context c, String type, LifeInfo li) {
		// A null item starts nothing. The type argument is never read, so every source opens the
		// same way.
		if (li != null)
			start(c, li.mTid, li.mSubject, li.mMessage, false);
	}

	public static void startMe(Context c, String type, Recommend r) {
		// Recommend and ActivityInfo pass no message, so the content line stays empty until
		// loadDetail returns.
		if (r != null)
			start(c, r.mTid, r.mTitle, null, false);
	}

	public static void startMe(Context c, String type, ActivityInfo ai) {
		if (ai != null)
			start(c, ai.mTid, ai.mTitle, null, false);
	}

	public static void startMe(Context c, String type, MakingFriendsInfo mfi) {
		if (mfi != null)
			start(c, mfi.mTid, mfi.mSubject, mfi.mMessage, false);
	}

	/**
	 * @param showReply "1"：打开后直接进入评论输入
	 */
	public static void startMe(String showReply, Context c, String type, LifeInfo li) {
		// Only the exact string "1" opens the reply input. null or any other value behaves like
		// the overloads without showReply.
		if (li != null)
			start(c, li.mTid, li.mSubject, li.mMessage, "1".equals(showReply));
	}

	public static void startMe(String showReply, Context c, String type, MakingFriendsInfo mfi) {
		if (mfi != null)
			start(c, mfi.mTid, mfi.mSubject, mfi.mMessage, "1".equals(showReply));
	}

	/**
	 * 发帖成功后打开新帖
	 */
	public static void startMe1(Context c, String tid, String subject, String message) {
		// Unlike startMe, this takes raw strings, so only the tid check in start guards it.
		start(c, tid, subject, message, false);
	}

	private static void start(Context c, String tid, String subject, String message, boolean showReply) {
		// A null or empty tid starts nothing, because the detail, reply and view-count requests
		// all depend on it.
		if (XUtils.isStrEmpty(tid))
			return;
		Intent intent = new Intent(c, HomeDetailActivity.class);
		intent.putExtra(KEY_TID, tid);
		intent.putExtra(KEY_SUBJECT, subject);
		intent.putExtra(KEY_MESSAGE, message);
		intent.putExtra(KEY_SHOW_REPLY, showReply);
		c.startActivity(intent);
	}

	/**
	 * Set once in init from the Intent, and read by every request this activity sends.
	 */
	private String mTid = null;
	/**
	 * Stays null until loadDetail succeeds. collect, concern, the report action and the image part
	 * of share all depend on it.
	 */
	private HomeItemDetail mDetail = null;
	/** 引用回复的评论，为null时是普通评论 */
	private ReplyInfo mQuoteReply = null;

	private CommonTopBar mCommontopbar = null;
	private PageLoadListView mListView = null;
	private HomeDetailListAdapter mListAdapter = null;

	private ImageView ivAvatar = null;
	private TextView tvName = null;
	private TextView tvTime = null;
	private Button btnConcern = null;
	private TextView tvTitle = null;
	private TextView tvContent = null;
	private TextView tvCount = null;
	private TextView tvCollect = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_detail);

		init();
	}

	private void init() {
		mTid = getIntent().getStringExtra(KEY_TID);

		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		mCommontopbar.set("详情", new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});
		// The top bar's right text acts as the report button. onClick recognises it by comparing
		// the view itself, not by id.
		mCommontopbar.getRightTextView().setText("举报");
		mCommontopbar.getRightTextView().setVisibility(View.VISIBLE);
		mCommontopbar.getRightTextView().setOnClickListener(this);

		View header = LayoutInflater.from(this).inflate(R.layout.activity_home_detail_header, null);
		ivAvatar = (ImageView) header.findViewById(R.id.iv_avatar);
		tvName = (TextView) header.findViewById(R.id.tv_name);
		tvTime = (TextView) header.findViewById(R.id.tv_time);
		btnConcern = (Button) header.findViewById(R.id.btn_concern);
		btnConcern.setOnClickListener(this);
		// Hidden until showDetail knows whether the post belongs to the current user.
		btnConcern.setVisibility(View.INVISIBLE);
		tvTitle = (TextView) header.findViewById(R.id.tv_title);
		tvContent = (TextView) header.findViewById(R.id.tv_content);
		tvCount = (TextView) header.findViewById(R.id.tv_count);
		tvTitle.setText(getIntent().getStringExtra(KEY_SUBJECT));
		tvContent.setText(getIntent().getStringExtra(KEY_MESSAGE));

		findViewById(R.id.ll_reply).setOnClickListener(this);
		findViewById(R.id.ll_collect).setOnClickListener(this);
		findViewById(R.id.ll_share).setOnClickListener(this);
		tvCollect = (TextView) findViewById(R.id.tv_collect);

		mListView = (PageLoadListView) findViewById(R.id.detail_list);
		// The header becomes the first row of the list, so click positions include it and
		// listItemClick subtracts the header count.
		mListView.addHeaderView(header);
		mListAdapter = new HomeDetailListAdapter(this);
		mListView.setListViewAdapter(mListAdapter);
		mListView.setCallback(mPllvCallback);
		ListView lv = mListView.getInnerListView();
		// A transparent selector removes the press highlight on rows.
		lv.setSelector(new ColorDrawable(0));
		lv.setVerticalScrollBarEnabled(false);

		// The detail and the first reply page are requested side by side; they fill separate parts
		// of the list, so their order does not matter.
		loadDetail();
		mListView.startLoading();
		// 浏览量+1，结果不需要处理
		HttpRemoteCall.countWebLink(mTid, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});

		// This runs after the views exist. If the user is not logged in, reply opens the login
		// page instead.
		if (getIntent().getBooleanExtra(KEY_SHOW_REPLY, false)) {
			reply(null);
		}
	}

	private void loadDetail() {
		HttpRemoteCall.getHomeItemDetailTopInfo(UserInfo.getToken(this), mTid, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				showToast("连接超时");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DataEntry<HomeItemDetail> de = HomeItemDetailParser._parse(responseInfo.result,
						MainApplication.mGlobalUserLoginStatuFilter);
				// Only a successful response with an entity replaces mDetail. Otherwise the
				// server's message, or a default, is shown, and the Intent's title and text stay
				// on screen.
				if (de != null && de.isReponseSuccess() && de.getEntity() != null) {
					mDetail = de.getEntity();
					showDetail();
				} else {
					showToast((de == null || XUtils.isStrEmpty(de.getMessage())) ? "获取详情失败" : de.getMessage());
				}
			}
		});
	}

	private void showDetail() {
		tvName.setText(mDetail.mAuthor);
		tvTime.setText(mDetail.mDateline);
		tvTitle.setText(mDetail.mSubject);
		tvContent.setText(mDetail.mMessage);
		tvCount.setText("浏览 " + mDetail.mViews + "    回复 " + mDetail.mReplies);
		MainApplication.getGlobalBitmapUtils2().display(ivAvatar, mDetail.mAvatar);

		// 自己的帖子不显示关注按钮
		String uid = UserInfo.getUserID(this);
		// An empty user id (not logged in) never matches, so the follow button is shown.
		boolean isMine = !XUtils.isStrEmpty(uid) && uid.equals(mDetail.mAuthorid);
		btnConcern.setVisibility(isMine ? View.INVISIBLE : View.VISIBLE);
		btnConcern.setText(mDetail.isGZ ? "已关注" : "+关注");

		// An empty like count is set to "0" so collect can parse and increment it.
		if (XUtils.isStrEmpty(mDetail.mRecommendAdd))
			mDetail.mRecommendAdd = "0";
		tvCollect.setText(mDetail.mRecommendAdd);
		// Any mRecommended other than "0", including null, marks the post as already liked.
		tvCollect.setSelected(!"0".equals(mDetail.mRecommended));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_reply) {
			reply(null);
		} else if (v.getId() == R.id.ll_collect) {
			collect();
		} else if (v.getId() == R.id.ll_share) {
			share();
		} else if (v.getId() == R.id.btn_concern) {
			concern();
		} else if (v == mCommontopbar.getRightTextView()) {
			// 举报帖子的首楼
			if (mDetail != null)
				JBActivity.startMe(this, mDetail.mPid);
		}
	}

	/**
	 * 打开评论输入页
	 * @param quote 引用回复的评论，null为普通评论
	 */
	private void reply(ReplyInfo quote) {
		// When not logged in, the login page opens and mQuoteReply keeps its previous value.
		if (XUtils.isStrEmpty(UserInfo.getToken(this))) {
			LoginActivity.startMe(this);
			return;
		}
		// Kept in a field because the reply text comes back later through onActivityResult, and
		// postReply reads it to choose a plain or quoted reply.
		mQuoteReply = quote;
		// 引用回复不带图片
		ReplyActivity.startMe(this, quote == null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must pass, and the action must be USER_ACTION_OK. A cancelled or
		// unrelated result posts nothing.
		if (requestCode == ReplyActivity.REQUEST_CODE && resultCode == ReplyActivity.RESULT_CODE && data != null) {
			if (ReplyActivity.USER_ACTION_OK.equals(data.getStringExtra(ReplyActivity.KEY_ACTION))) {
				String msg = data.getStringExtra(ReplyActivity.KEY_INPUT_STRING);
				ArrayList<String> imgs = data.getStringArrayListExtra(ReplyActivity.KEY_INPUT_IMGS);
				sendReply(msg, imgs);
			}
		}
	}

	/**
	 * 先上传图片，再发评论
	 */
	private void sendReply(final String msg, List<String> imgs) {
		final String token = UserInfo.getToken(this);
		// The token is read again rather than reused from reply. If it is empty, the user is sent
		// to login and the typed reply is dropped.
		if (XUtils.isStrEmpty(token)) {
			LoginActivity.startMe(this);
			return;
		}
		showProgressHUD("发布中...");
		// With images, the reply is posted only when the upload helper reports success. On
		// failure, the progress is hidden and nothing is posted.
		if (imgs != null && imgs.size() > 0) {
			new ImagesUploadHelper(token, imgs, new ImagesUploadHelper.IIMagesUploadCallback() {
				@Override
				public void onUploaded(boolean success, List<ImageUploadInfo> returnInfo) {
					if (success) {
						postReply(token, msg, joinImageIDs(returnInfo));
					} else {
						hideProgressHUD();
						showToast("发布失败了...");
					}
				}
			}).post();
		} else {
			postReply(token, msg, "");
		}
	}

	/** 图片ID用"|"连接，和发帖一样 */
	private String joinImageIDs(List<ImageUploadInfo> infos) {
		String imgs = "";
		// A null list gives an empty string, and entries with empty IDs are skipped, e.g. IDs a,
		// "", c give "a|c".
		for (int i = 0; infos != null && i < infos.size(); i++) {
			String id = infos.get(i).mID;
			if (XUtils.isStrEmpty(id))
				continue;
			imgs = XUtils.isStrEmpty(imgs) ? id : imgs + "|" + id;
		}
		return imgs;
	}

	private void postReply(String token, String msg, String imgIDs) {
		// mQuoteReply picks the endpoint. It is not cleared here; it changes only when reply sets
		// it again.
		if (mQuoteReply != null) {
			HttpRemoteCall.postQuotation(token, mTid, msg, imgIDs, mQuoteReply.mPid, mReplyCallBack);
		} else {
			HttpRemoteCall.postReply(token, mTid, msg, imgIDs, mReplyCallBack);
		}
	}

	private RequestCallBack<String> mReplyCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			hideProgressHUD();
			showToast("发布失败了...");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			hideProgressHUD();
			DataEntry<List<ReplyInfo>> de = ReplyInfoParser._parse(responseInfo.result,
					MainApplication.mGlobalUserLoginStatuFilter);
			// The parsed entity holds the new reply rows, which are inserted at the top without
			// reloading any page.
			if (de != null && de.isReponseSuccess()) {
				showToast("回复成功");
				// 新评论显示在最前面
				mListAdapter.addToFirstPosition(de.getEntity());
				mListAdapter.notifyDataSetChanged();
			} else if (de != null && de.isForbidPublishing()) {
				showToast(de.getMessage());
			} else {
				onFailure(null, null);
			}
		}
	};

	private void collect() {
		if (mDetail == null)
			return;
		// Liking is one-way: once mRecommended is anything but "0", no request is sent.
		if (!"0".equals(mDetail.mRecommended)) {
			showToast("您已赞过本主题");
			return;
		}
		String token = UserInfo.getToken(this);
		if (XUtils.isStrEmpty(token)) {
			LoginActivity.startMe(this);
			return;
		}
		HttpRemoteCall.collect(mTid, token, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				showToast("连接超时");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DataEntry de = SimpleParser._parse(responseInfo.result, MainApplication.mGlobalUserLoginStatuFilter);
				if (de == null) {
					onFailure(null, null);
				} else if (!de.isReponseSuccess()) {
					if (!XUtils.isStrEmpty(de.getMessage()))
						showToast(de.getMessage());
				} else {
					// The count is incremented locally rather than reloaded, and an unparsable
					// value counts as 0, e.g. "12" becomes "13" and "abc" becomes "1".
					int c = 0;
					try {
						c = Integer.parseInt(mDetail.mRecommendAdd);
					} catch (NumberFormatException e) {
					}
					mDetail.mRecommendAdd = "" + (c + 1);
					mDetail.mRecommended = "1";
					tvCollect.setText(mDetail.mRecommendAdd);
					tvCollect.setSelected(true);
				}
			}
		});
	}

	private void concern() {
		// Following is one-way: once isGZ is true nothing happens, and this class has no unfollow
		// path.
		if (mDetail == null || mDetail.isGZ)
			return;
		String token = UserInfo.getToken(this);
		if (XUtils.isStrEmpty(token)) {
			LoginActivity.startMe(this);
			return;
		}
		showProgressHUD(null);
		HttpRemoteCall.concern(token, mDetail.mAuthorid, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressHUD();
				showToast("连接超时");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressHUD();
				DataEntry de = SimpleParser._parse(responseInfo.result, MainApplication.mGlobalUserLoginStatuFilter);
				if (de != null && de.isReponseSuccess()) {
					mDetail.isGZ = true;
					btnConcern.setText("已关注");
					showToast("已关注");
				} else {
					showToast("关注失败");
				}
			}
		});
	}

	private void share() {
		// Before loadDetail succeeds, the title and text come from the Intent extras and no image
		// is shared.
		String title = (mDetail != null) ? mDetail.mSubject : getIntent().getStringExtra(KEY_SUBJECT);
		String text = (mDetail != null) ? mDetail.mMessage : getIntent().getStringExtra(KEY_MESSAGE);
		String image = (mDetail != null) ? mDetail.mImageLink : null;
		// Empty text falls back to the title, and the link is built from the tid alone.
		ShareUtil.share(this, image, title, XUtils.isStrEmpty(text) ? title : text, URLDef.getShareLink(mTid));
	}

	private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak() {
		// Each page request is answered in mGetReplyCallBack, which tells the list whether more
		// pages remain.
		@Override
		public void loadPage(PageLoadListView pllv, BaseAdapter adapter, int pageindex) {
			// 列表页码从0开始，接口从1开始
			HttpRemoteCall.getReply(mTid, pageindex + 1, mGetReplyCallBack);
		}

		@Override
		public void loadCachePage(PageLoadListView pllv, BaseAdapter adapter) {
		}

		@Override
		public void listItemClick(PageLoadListView pllv, BaseAdapter adapter, AdapterView<?> parent,
				View view, int position, long id) {
			// Positions include the post header, so the header count is subtracted, e.g. position
			// 3 with one header is adapter index 2.
			int index = position - pllv.getInnerListView().getHeaderViewsCount();
			final ReplyInfo ri = mListAdapter.getData(index);
			if (ri == null)
				return;
			// The "no comments" placeholder row opens a plain reply instead of the reply/report
			// menu.
			if (ReplyInfo.NO_COMMENTS_PID_TAG.equals(ri.mPid)) {
				reply(null);
				return;
			}
			new AlertDialog.Builder(HomeDetailActivity.this)
					.setItems(new String[] { "回复", "举报" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 starts a quoted reply to this row. Any other item reports
							// this reply by its pid.
							if (which == 0) {
								reply(ri);
							} else {
								JBActivity.startMe(HomeDetailActivity.this, ri.mPid);
							}
						}
					}).show();
		}
	};

	private RequestCallBack<String> mGetReplyCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			// Both a network failure and an unsuccessful parse end up here, and the page is
			// reported as not loaded.
			mListView.afterPageLoaded(false, false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DataEntry<List<ReplyInfo>> de = ReplyInfoParser._parse(responseInfo.result,
					MainApplication.mGlobalUserLoginStatuFilter);
			if (de == null || !de.isReponseSuccess()) {
				onFailure(null, null);
				return;
			}
			List<ReplyInfo> list = de.getEntity();
			// On the first page, the adapter is cleared, so a reload replaces the old rows instead
			// of adding to them.
			if (mListView.getCurPageIndex() == 0) {
				mListAdapter.clear();
				// 没有评论时显示"暂无评论"，让帖子内容照常显示
				if (list == null || list.size() <= 0) {
					list = ReplyInfo.getNoComment();
				}
			}
			// A null list on a later page becomes empty, which makes isLastPage true.
			if (list == null) {
				list = new ArrayList<ReplyInfo>();
			}
			// A page shorter than PAGE_SIZE ends paging, e.g. 20 replies may mean more, while 7 is
			// the last page. The one-row placeholder also counts as the last page.
			boolean isLastPage = list.size() < PAGE_SIZE;
			mListAdapter.add(list);
			mListView.afterPageLoaded(true, isLastPage);
		}
	};
}
