/*
 * Runs a reply composer that returns the typed text and picked image paths to the activity or
 * fragment that started it. startMe records in a static flag whether the photo option is offered,
 * then launches for REQUEST_CODE; init reads that flag when building the screen. The face and
 * photo buttons switch between an emoji panel and the PhotoView panel, at most one open at a time.
 * A layout listener scrolls the root when the soft keyboard appears and closes both panels. back
 * packs the result, always under RESULT_CODE, with the user's action in KEY_ACTION.
 */
package com.mitenex.zhuji.test.reply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.xh.util.common.XUtils;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconsPopup1;
import github.ankushsachdeva.emojicon.OnEmojiconClickedListener;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {

	public static final int RESULT_CODE = 0x00000081;	
	public static final int REQUEST_CODE = 0x00000080;	
	public static final String KEY_ACTION = "ka";
	public static final String USER_ACTION_CANCEL = "1";
	public static final String USER_ACTION_OK = "0";
	public static final String KEY_INPUT_STRING = "kis";
	public static final String KEY_INPUT_IMGS = "kii";
	
	private RelativeLayout rlRoot = null;
	private View mCancelView = null;
	private TextView tvCancel = null;
	private View mReplyView = null;
	private TextView tvPublish = null;
	private EmojiconEditText eetInput = null;
	private ImageButton mBtnFace = null;
	private ImageButton mBtnPhoto = null;
	private PhotoView mPhotoView = null;
	private EmojiconsPopup1 mEmojiconsPopView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		init();
	}
	
	/**
	 * Static, so the value from the most recent startMe call applies to the next ReplyActivity
	 * created; the one-argument startMe sets it to true.
	 */
	public static boolean gNeedPhotoInputOption = true;
	public static void startMe(Activity activity){
		ReplyActivity.startMe(activity, true);
	}
	
	public static void startMe(Activity activity, boolean needPhotoInputOption){
		gNeedPhotoInputOption = needPhotoInputOption;
		Intent intent = new Intent(activity, ReplyActivity.class);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
	
	public static void startMe(Fragment fragment, Context context, boolean needPhotoInputOption){
		gNeedPhotoInputOption = needPhotoInputOption;
		Intent intent = new Intent(context, ReplyActivity.class);
		fragment.startActivityForResult(intent, REQUEST_CODE);
	}
	
	private void init(){
		if(rlRoot == null){
			rlRoot = (RelativeLayout)findViewById(R.id.ll_root);
		}
		mCancelView = findViewById(R.id.reply_view_cancel);
		mCancelView.setOnClickListener(this);
		mReplyView = findViewById(R.id.ll_reply);
		mReplyView.setOnClickListener(this);
		tvPublish = (TextView)findViewById(R.id.tv_publish);
		tvPublish.setOnClickListener(this);
		tvCancel = (TextView)findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
		eetInput = (EmojiconEditText)findViewById(R.id.editEmojicon);
		eetInput.requestFocus();
		
		mBtnFace = (ImageButton)findViewById(R.id.face);
		mBtnFace.setOnClickListener(this);
		mBtnPhoto = (ImageButton)findViewById(R.id.photo);
		mPhotoView = (PhotoView)findViewById(R.id.photo_view);
		// Without the photo option PhotoView.init is never called; showPhotoView(false) elsewhere
		// still does no fragment work because hidePhotoView skips when no fragment exists.
		if(gNeedPhotoInputOption){
			mBtnPhoto.setVisibility(View.VISIBLE);
			mBtnPhoto.setOnClickListener(this);
			mPhotoView.init(this);
		} else {
			mBtnPhoto.setVisibility(View.INVISIBLE);
			mPhotoView.setVisibility(View.GONE);
		}
		initEmojiconPopview();
		
		controlKeyboardLayout(rlRoot, mReplyView);
		showSoftInput(eetInput, 400);
	}
	
	private void initEmojiconPopview() {
		
		if(rlRoot == null){
			rlRoot = (RelativeLayout)findViewById(R.id.ll_root);
		}
		mEmojiconsPopView = (EmojiconsPopup1) this.findViewById(R.id.emoj_view);
		
		mEmojiconsPopView.setOnEmojiconClickedListener(new OnEmojiconClickedListener() {
			
			@Override
			public void onEmojiconClicked(Emojicon emojicon) {
				if (eetInput == null || emojicon == null) {
				    return;
				}
				int start = eetInput.getSelectionStart();
				int end = eetInput.getSelectionEnd();
				// A negative selection start means no cursor position, so the emoji is appended;
				// otherwise it replaces the selected range, with min and max covering a backwards
				// selection, e.g. start 5 and end 2 replace characters 2 to 5.
				if (start < 0) {
					eetInput.append(emojicon.getEmoji());
				} else {
					eetInput.getText().replace(Math.min(start, end),
				            Math.max(start, end), emojicon.getEmoji(),
				            0, emojicon.getEmoji().length());
				}
			}
		});
		
		mEmojiconsPopView.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup1.OnEmojiconBackspaceClickedListener() {
			
			@Override
			public void onEmojiconBackspaceClicked(View v) {
				// Sends a synthetic DEL key to the input so the editor handles deletion as it does
				// for a backspace from the soft keyboard.
				KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0,   0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);  
				eetInput.dispatchKeyEvent(event);
			}
		});
		
	}
	
	
	private void showEmojiconPopview(boolean bShow) {
		if (bShow) {  // show
			eetInput.setFocusableInTouchMode(true);
			eetInput.requestFocus();
			mEmojiconsPopView.setVisibility(View.VISIBLE);
		} else {  // hide
			mEmojiconsPopView.setVisibility(View.GONE);
		}
	}

	private void showPhotoView(boolean bShow) {
		if (bShow) {  // show
			mPhotoView.showPhotoView();
			mPhotoView.setVisibility(View.VISIBLE);
		} else {  // hide
			mPhotoView.hidePhotoView();
			mPhotoView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Cancel closes both panels first, so the onBackPressed call below finds neither visible
		// and finishes with USER_ACTION_CANCEL.
		if(v.getId() == R.id.reply_view_cancel ||
				v.getId() == R.id.tv_cancel){
			hideSoftInput();
			showPhotoView(false);
			showEmojiconPopview(false);
			onBackPressed();
		} else if(v.getId() == R.id.tv_publish){
			hideSoftInput();
			showPhotoView(false);
			showEmojiconPopview(false);
			back(USER_ACTION_OK);
		} else if(v.getId() == R.id.face) {
			// Opening one panel closes the other and the keyboard, so only one input surface
			// shows.
			hideSoftInput();
			showPhotoView(false);
			showEmojiconPopview(true);
		} else if(v.getId() == R.id.photo) {
			hideSoftInput();
			showPhotoView(true);
			showEmojiconPopview(false);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Each back press closes one open panel first; only when neither is visible does it finish
		// with a cancel result.
		if (mPhotoView.getVisibility() == View.VISIBLE) {
			showPhotoView(false);
		} else if (mEmojiconsPopView.getVisibility() == View.VISIBLE) {
			showEmojiconPopview(false);
		} else {
			back(USER_ACTION_CANCEL);
		}
	}
	
	private void back(String userAction){
		
		String strInput = eetInput.getText().toString();
		if(strInput == null){
			strInput = "";
		}
		// Publishing with empty text shows a toast and keeps the activity open; cancelling has no
		// such check.
		if(USER_ACTION_OK.equals(userAction)){
			if(XUtils.isStrEmpty(strInput)){
				showToast("请填写回复内容");
				return;
			}
		}
		Intent in = new Intent();
		in.putExtra(KEY_ACTION, userAction);
		in.putExtra(KEY_INPUT_STRING, strInput);
		// Null from a PhotoView that was never shown becomes an empty list, so KEY_INPUT_IMGS is
		// always present in the result.
		ArrayList<String> list = mPhotoView.getImagesSelectedUri();
		if(list == null){
			list = new ArrayList<String>();
		}
		in.putStringArrayListExtra(KEY_INPUT_IMGS, list);
		ReplyActivity.this.setResult(RESULT_CODE, in);
		finish();
	}
	
	private void controlKeyboardLayout(final View root, final View scrollToView) {
		
		// The listener fires on every layout pass of the tree, so the check runs each time the
		// keyboard opens or closes.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				
				Rect rect = new Rect();
				root.getWindowVisibleDisplayFrame(rect);// 获取root在窗体的可视区域
				int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;//获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
				if (rootInvisibleHeight > 180) {//若不可视区域高度大于180，则键盘显示
					int[] location = new int[2];
					scrollToView.getLocationInWindow(location);//获取scrollToView在窗体的坐标
					// Example: visible frame bottom 1100, reply view top 1000 and height 300 give
					// 1000 + 300 - 1100 = 200, so the root scrolls up 200 pixels and the reply bar
					// sits just above the keyboard.
					int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;//计算root滚动高度，使scrollToView在可见区域
					root.scrollTo(0, srollHeight);
					// Panels close when the keyboard appears, so keyboard and panel never show
					// together.
					showEmojiconPopview(false);
					showPhotoView(false);
				} else {
					root.scrollTo(0, 0);// 键盘隐藏
				}
			}
		});
	}
}
