/*
 * Menu of convenience phone services: onClick maps each of six entries to the screen it opens, and
 * the back arrow closes this one. Homepage_service_View serves three entries, which differ only by
 * the int "type" extra sent with it. GJJActivity and the two phone-list screens are started with
 * no extras.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.GJJActivity;

public class Homepage_service_selector_view extends BaseActivity implements View.OnClickListener {
	
	private ImageView backBtn;
	private TextView titleTv;
	
	
	private View vGJJCX = null; // 公积金查询
	private View vSBCX = null;	// 社保查询
	private View vJRYX = null;
	private View v4sPhone = null; // 4s店电话
	private View vLPDH = null; // 楼盘电话
	private View vBMFWDH = null;	// 便民服务电话
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_homepage_service_selector_view);
		
		init();
	}
	
	/**
	 * Must run after setContentView in onCreate, since every findViewById here would otherwise
	 * return null and the listener calls would fail.
	 */
	public void init(){
		backBtn = (ImageView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		titleTv = (TextView)findViewById(R.id.tittle);
		titleTv.setText("便民电话");
		
		vGJJCX = findViewById(R.id.ll_gjjcx);
		vGJJCX.setOnClickListener(this);
		vSBCX = findViewById(R.id.ll_sbcx);
		vSBCX.setOnClickListener(this);
		vJRYX = findViewById(R.id.ll_jryx);
		vJRYX.setOnClickListener(this);
		v4sPhone = findViewById(R.id.ll_4s_phone);
		v4sPhone.setOnClickListener(this);
		vLPDH = findViewById(R.id.ll_lpdh);
		vLPDH.setOnClickListener(this);
		vBMFWDH = findViewById(R.id.ll_bmfwdh);
		vBMFWDH.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Branches on view id, so a click whose id matches none of them does nothing.
		if(v.getId() == R.id.backBtn){
			this.finish();
		}else if(v.getId() == R.id.ll_gjjcx){
			// Same target as the ll_jryx and ll_bmfwdh entries; only the "type" extra differs, 2
			// here against 4 and 5.
			Intent intent = new Intent(this,Homepage_service_View.class);
			intent.putExtra("type", 2);
			startActivity(intent);
		}else if(v.getId() == R.id.ll_sbcx){
			Intent intent = new Intent(this,GJJActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.ll_jryx){
			Intent intent = new Intent(this,Homepage_service_View.class);
			intent.putExtra("type", 4);
			startActivity(intent);
		}else if(v.getId() == R.id.ll_4s_phone){
			// The phone-list screens read no extras and request their first page as soon as they
			// are created.
			Intent intent = new Intent(this,Homepage_service_4s_phone_View.class);
			startActivity(intent);
		}else if(v.getId() == R.id.ll_lpdh){
			Intent intent = new Intent(this,Homepage_service_lpdh_View.class);
			startActivity(intent);
		}else if(v.getId() == R.id.ll_bmfwdh){
			Intent intent = new Intent(this,Homepage_service_View.class);
			intent.putExtra("type", 5);
			startActivity(intent);
		}
	}

	
}
