/*
 * Builds in code a scrolling list of check boxes, one per entry of the fixed amenity list, with a
 * title and a confirm button. Pressing confirm joins the checked labels into one comma-separated
 * string, broadcasts it and closes the screen.
 */
package com.mitenex.zhuji.update;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出租房屋的配置选择。确定后以广播"SELECT_PEIZHI_DATA"送回选中项(键"peizhi"，逗号分隔)
 */
public class selectPeizhiView extends Activity {

	private static final String[] PEIZHI = { "床", "衣柜", "沙发", "桌椅", "电视", "冰箱", "洗衣机",
			"空调", "热水器", "宽带", "暖气", "天然气" };

	private List<CheckBox> mCheckBoxes = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
		ll.setPadding(pad, pad, pad, pad);

		TextView tvTitle = new TextView(this);
		tvTitle.setText("选择配置");
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setTextSize(18);
		ll.addView(tvTitle);

		// Check boxes are kept in mCheckBoxes in PEIZHI order, which sendSelection later walks.
		for (int i = 0; i < PEIZHI.length; i++) {
			CheckBox cb = new CheckBox(this);
			cb.setText(PEIZHI[i]);
			cb.setTextColor(Color.BLACK);
			mCheckBoxes.add(cb);
			ll.addView(cb);
		}

		Button btnOK = new Button(this);
		btnOK.setText("确定");
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSelection();
			}
		});
		ll.addView(btnOK);

		ScrollView sv = new ScrollView(this);
		sv.addView(ll);
		setContentView(sv);
	}

	/**
	 * Labels come out in list order, not in the order they were ticked: ticking 空调 then 床 gives
	 * "床,空调", and nothing ticked sends an empty string.
	 */
	private void sendSelection() {
		StringBuilder sb = new StringBuilder();
		for (CheckBox cb : mCheckBoxes) {
			if (cb.isChecked()) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(cb.getText());
			}
		}
		Intent intent = new Intent("SELECT_PEIZHI_DATA");
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());
		intent.putExtra("peizhi", sb.toString());
		sendBroadcast(intent);
		finish();
	}
}
