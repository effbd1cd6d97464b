/*
 * Shows a paged list of 4S-shop phone entries and lets the user dial one of them. onCreate binds
 * the views and sends the request for the first page. initServiceFoursData then copies the entries
 * held by MediaCenter into serviceFourSEntities. That list is both the adapter's data and what row
 * positions index into. Tapping a row puts its number on the call button and shows the phone
 * overlay; calling, cancelling or touching the overlay hides it again and restores the tab host
 * bottom bar.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.FourSAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceFourSEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Homepage_service_4s_phone_View extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context context;

	private ImageView backBtn;

	private TextView titleTv;

	public PagingListView fourSListview;

	private Button callBtn;

	private Button cancelBtn;

	private RelativeLayout phoneLayout;

	private FourSAdapter fourSAdapter;

	private ArrayList<NameValuePair> list;

	private List<ServiceFourSEntity> serviceFourSEntities = new ArrayList<ServiceFourSEntity>();

	/**
	 * Page to request next. It starts at 1 and only initServiceFoursData moves it forward, after a
	 * response has added entries.
	 */
	private int pageNum = 1;

	private int pageCount = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.old_homepage_service_4s_phone_view);
		fours_phone_View = this;
		initHomeBtn();
		initChildView();
		initFourSPhoneListData();
	}

	private void initHomeBtn() {
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		titleTv = (TextView) findViewById(R.id.tittle);
		titleTv.setText(R.string.old_service);
		// Replaces the string-resource text set on the line above, so this literal is what shows.
		titleTv.setText("4s店电话");
	}

	/**
	 * 初始化电话相关view
	 */
	private void initChildView() {

		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		phoneLayout.setOnClickListener(this);
		// Any touch on the overlay hides it; returning false lets the touch go on to the overlay's
		// click handling.
		phoneLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				ZhujiApp.getIns().showTablehostBottomBar();
				phoneLayout.setVisibility(View.GONE);
				return false;
			}
		});
		callBtn = (Button) findViewById(R.id.callphone_btn);
		callBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);

		fourSListview = (PagingListView) findViewById(R.id.fourSLayout);
		// The adapter holds serviceFourSEntities itself, so that list is refilled in place and
		// followed by notifyDataSetChanged rather than replaced.
		fourSAdapter = new FourSAdapter(context, serviceFourSEntities, null);
		fourSListview.setAdapter(fourSAdapter);
		fourSListview.initBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initFourSPhoneListData();
			}
		});

		fourSListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {

				// The paging footer is also a list row, so taps on it are skipped here and left to
				// the footer's own button.
				if (view != fourSListview.getFootLayout()) {
					ZhujiApp.getIns().hintTablehostBottomBar();
					// Even with zero delay, the update is queued to run after the current click
					// handling has finished.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							callBtn.setText(serviceFourSEntities.get(position).getFoursPhone());
							phoneLayout.setVisibility(View.VISIBLE);
						}
					}, 0);

				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			this.finish();

		} else if (v.getId() == R.id.callphone_btn) {

			// 调用系统打电话
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callBtn.getText().toString()));
			// ACTION_DIAL only opens the dialer with the number from the call button filled in;
			// the user still places the call.
			context.startActivity(intent);

			ZhujiApp.getIns().showTablehostBottomBar();
			phoneLayout.setVisibility(View.GONE);

		} else if (v.getId() == R.id.cancel_btn) {

			ZhujiApp.getIns().showTablehostBottomBar();
			phoneLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Empties both the local list and the MediaCenter cache, so the next response fills the
		// list from nothing; pageNum keeps its value.
		serviceFourSEntities.clear();
		MediaCenter.getIns().clearServiceFourSEntities();
		fourSAdapter.notifyDataSetChanged();

		fourSListview.scrollTo(0, 0);
		initFourSPhoneListData();
		fourSListview.setVisibility(View.VISIBLE);
		titleTv.setText("4S店电话");
	}

	/**
	 * 初始化4s店数据
	 */
	private void initFourSPhoneListData() {
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageNum", pageNum + ""));
		list.add(new BasicNameValuePair("pagecount", pageCount + ""));
		MyHttpUtil.sendRequest(list, "http://service.example:8080/project/phoneAction!select4S.action", 3040,
				false, this);
		// Puts the footer into its waiting state until initServiceFoursData calls initFootLayout.
		fourSListview.initWaittingLayout();
	}

	/**
	 * 添加更多4s数据
	 */
	public void initServiceFoursData() {
		// Differing sizes mean the cache gained entries. For example, with 10 local and 20 cached,
		// all 20 are copied and pageNum goes from 2 to 3. Equal sizes mean nothing was added, so
		// only the footer is reset and a no-more toast shows.
		if (MediaCenter.getIns().getServiceFourSEntities().size() != serviceFourSEntities.size()) {
			serviceFourSEntities.clear();
			serviceFourSEntities.addAll(MediaCenter.getIns().getServiceFourSEntities());
			fourSAdapter.notifyDataSetChanged();

			fourSListview.initFootLayout();
			pageNum++;
		} else {
			fourSListview.initFootLayout();
			TheUtils.showToast(this, R.string.old_no_more);
		}
	}

}
