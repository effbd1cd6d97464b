/*
 * Shows one user's activity feed: startMe passes the user id in the intent, init sets a fixed
 * title and hands the id to the ChildTemplate13 view, which loads the data. The top-bar back and
 * the device back both finish the activity.
 */
package com.mitenex.zhuji.page.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate13;
import com.xh.af.CommonTopBar;

public class AboutHerActivity extends BaseActivity
{
	
	private CommonTopBar mCommontopbar = null;	
	private ChildTemplate13 mContent = null;
	
	private String mFUID = null;
	
	private static final String KEY_ID="kid";
	
	
	/**
	 * fuid is not checked; a null or empty id reaches loadFriendInfo unchanged.
	 */
	public static void startMe(Context context,String fuid)
	{
		Intent intent = new Intent(context,AboutHerActivity.class);
		intent.putExtra(KEY_ID, fuid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_about_her);
		init();
	}
	
	@Override
	public void onBackPressed()
	{
		finish();
	}
	
	private void init()
	{
		mFUID = getIntent().getStringExtra(KEY_ID);
		
		mCommontopbar = (CommonTopBar) findViewById(R.id.user_topbar);
		mCommontopbar.set("TA的动态", new CommonTopBar.CTBClickListner()
		{
			
			@Override
			public void onCTBBackClick()
			{
				AboutHerActivity.this.onBackPressed();
			}
		});
		
		mContent = (ChildTemplate13) findViewById(R.id.ct13);
		mContent.loadFriendInfo(mFUID);
	}
	
	

}
