/*
 * Builds a screen in code with a message and a back button. It sets RESULT_CANCELED up front, so a
 * caller using startActivityForResult gets a cancel with no data. This holds whether the user
 * presses the button or the system back key.
 */
package com.mitenex.zhuji.test.zxing.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 二维码扫描页。本机没有可用的摄像头，页面只提示无法扫描，返回时不带扫描结果(RESULT_CANCELED)。
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundColor(Color.BLACK);

		TextView tv = new TextView(this);
		tv.setText("没有可用的摄像头，无法扫描二维码");
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv);

		Button btn = new Button(this);
		btn.setText("返回");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the same path as the system back key, finishing with the result already
				// set in onCreate.
				onBackPressed();
			}
		});
		ll.addView(btn);

		setContentView(ll);
		setResult(RESULT_CANCELED);
	}
}
