/*
 * Shows the store list for one store type. The type and the full type list arrive as serialized
 * intent extras; the type's name becomes the title, and its mFid is handed to the ChildTemplate1
 * view, which loads the content. The top bar's right view and the publish button both open
 * PublishActivity with the full type list. The top-bar back and the device back both finish the
 * activity.
 */
package com.mitenex.zhuji.page.storetypelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.StoreTypeInfo;
import com.mitenex.zhuji.page.homepublish.PublishActivity;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate1;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XUtils;

import java.io.Serializable;
import java.util.List;

public class StoreTypeListActivity extends BaseActivity
{
	
	 private CommonTopBar mCommontopbar = null;
	 private Button btnPublish = null;
	 private ChildTemplate1 mContent = null;
	 
	 private StoreTypeInfo mType = null;
	 private List<StoreTypeInfo> mAllTypeInfo = null;
	 private static final String KEY="key";
	 private static final String KEY1="key1";
	 
	/**
	 * Returns without starting anything when type is null or has an empty mFid, so init can use
	 * mType.mName and mType.mFid directly. allType must be a Serializable list, such as an
	 * ArrayList, for the cast; it may be null.
	 */
	public static void startMe(Context context,StoreTypeInfo type,List<StoreTypeInfo> allType)
	{
		if(type==null||XUtils.isStrEmpty(type.mFid))
			return;
		Intent intent = new Intent(context,StoreTypeListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY, type);
		bundle.putSerializable(KEY1, (Serializable)allType);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_type_list);
		init();
	}
	
	
	@Override
	public void onBackPressed()
	{
		finish();
	}
	
	private void init()
	{
		mType = (StoreTypeInfo)getIntent().getSerializableExtra(KEY);
		// Unchecked cast of the extra; it is null when startMe got a null list.
		mAllTypeInfo = (List<StoreTypeInfo>) getIntent().getSerializableExtra(KEY1);
		
		mCommontopbar = (CommonTopBar) findViewById(R.id.user_topbar);
		mCommontopbar.set(mType.mName, new CommonTopBar.CTBClickListner()
		{
			
			@Override
			public void onCTBBackClick()
			{
				StoreTypeListActivity.this.onBackPressed();
			}
		});
		// Turns the right text view into an icon button: text cleared, publish drawable set as
		// background, made visible.
		mCommontopbar.getRightTextView().setText("");
		mCommontopbar.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.publish));
		mCommontopbar.getRightTextView().setVisibility(View.VISIBLE);
		mCommontopbar.getRightTextView().setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				gotoPublishPage();
			}
		});
		
		btnPublish = (Button) findViewById(R.id.btn_publish);
		btnPublish.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				gotoPublishPage();
			}
		});
		
		mContent = (ChildTemplate1) findViewById(R.id.ct1);
		mContent.loadData(mType.mFid);
		
	}
	
	/**
	 * Publishing needs the type list, so with a null or empty list the tap does nothing.
	 */
	private void gotoPublishPage()
	{
		if(mAllTypeInfo!=null&&!mAllTypeInfo.isEmpty())
		{
			PublishActivity.startMe1(this, mAllTypeInfo);
		}		
	}
	
	

}
