/*
 * Shows the results of a friend search under a top bar titled "搜索结果". init finds the
 * ChildTemplate3 view, sets its bSearchMode flag and then calls loadData(null), so the load starts
 * with the flag already set. Back, from the bar or the device, just finishes.
 */
package com.mitenex.zhuji.page.main.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate3;
import com.xh.af.CommonTopBar;

public class MakingFriendsSearchResultActivity extends BaseActivity {

	/**
	 * Plain startActivity with no extras, so nothing comes back to the caller.
	 */
	public static void startMe(Context context){
		Intent intent = new Intent(context, MakingFriendsSearchResultActivity.class);
		context.startActivity(intent);
	}
	
	
	
	/**
	 * 头部那个
	 */
	private CommonTopBar mCommontopbar = null;
	
	private ChildTemplate3 mContent = null;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_making_friends_search_result);
		
		init();
	}
	

	@Override
	public void onBackPressed() {
		finish();
	}
	

	
	
	
	private void init() {
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		mCommontopbar.set("搜索结果", new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});
		
		mContent = (ChildTemplate3) findViewById(R.id.ct);
		mContent.bSearchMode = true;
		mContent.loadData(null);
	}
}
