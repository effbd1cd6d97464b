/*
 * Shows a paged list of property phone entries and lets the user dial one of them. onCreate wires
 * the views and requests the first page. initServiceHouseData copies the entries held by
 * MediaCenter into serviceHouseEntities, which the adapter draws from and row taps index into. A
 * row tap shows the phone overlay with that entry's number. Calling or cancelling brings back the
 * tab host bottom bar and hides the overlay, and so does any touch on the overlay itself.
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.HouseAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceHouseEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Homepage_service_lpdh_View extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context context;

	private ImageView backBtn;

	private TextView titleTv;

	private PagingListView houseListview;

	private Button callBtn;

	private Button cancelBtn;

	private RelativeLayout phoneLayout;

	private HouseAdapter houseAdapter;

	private ArrayList<NameValuePair> list;

	private List<ServiceHouseEntity> serviceHouseEntities = new ArrayList<ServiceHouseEntity>();

	/**
	 * Next page to request. It starts at 1 and advances only in initServiceHouseData, once a
	 * response grew the cached list.
	 */
	private int pageNum = 1;

	private int pageCount = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.old_homepage_service_lpdh_view);
		lpdh_view = this;

		initHomeBtn();
		initChildView();
		initHousePhoneListData();
	}

	private void initHomeBtn() {
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		titleTv = (TextView) findViewById(R.id.tittle);
		titleTv.setText(R.string.old_service);
		// This literal overwrites the resource text set just before it.
		titleTv.setText("楼盘电话");
	}

	/**
	 * 初始化电话相关view
	 */
	private void initChildView() {

		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		phoneLayout.setOnClickListener(this);
		// Returning false hides the overlay without consuming the touch, so the overlay's click
		// handling still runs.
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

		houseListview = (PagingListView) findViewById(R.id.houseLayout);
		// The adapter shares serviceHouseEntities, which is why updates clear and refill that same
		// list instead of assigning a new one.
		houseAdapter = new HouseAdapter(context, serviceHouseEntities);
		houseListview.setAdapter(houseAdapter);
		// The footer button reuses the first-load request, so each tap asks for the current
		// pageNum.
		houseListview.initBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initHousePhoneListData();
			}
		});
		houseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				// Taps on the footer row are ignored here. Unlike the 4S screen, the bottom bar is
				// not hidden when the overlay opens.
				if (view != houseListview.getFootLayout()) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// position indexes serviceHouseEntities directly, so that list must
							// match what the adapter shows.
							callBtn.setText(serviceHouseEntities.get(position).getHousePhone());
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
			ZhujiApp.getIns().showTablehostBottomBar();

			// 调用系统打电话
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callBtn.getText().toString()));

			// ACTION_DIAL opens the dialer with the button's number filled in and does not place
			// the call itself.
			context.startActivity(intent);

			phoneLayout.setVisibility(View.GONE);

		} else if (v.getId() == R.id.cancel_btn) {

			ZhujiApp.getIns().showTablehostBottomBar();

			phoneLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears the local list and the MediaCenter cache before re-requesting, so the response is
		// not compared against stale entries; pageNum is not reset.
		serviceHouseEntities.clear();
		MediaCenter.getIns().clearServiceHouseEntities();
		houseAdapter.notifyDataSetChanged();

		houseListview.scrollTo(0, 0);
		initHousePhoneListData();
		houseListview.setVisibility(View.VISIBLE);
		titleTv.setText("楼盘电话");
	}

	/**
	 * 初始化楼盘数据
	 */
	private void initHousePhoneListData() {
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageNum", pageNum + ""));
		list.add(new BasicNameValuePair("pagecount", pageCount + ""));
		MyHttpUtil.sendRequest(list, "http://service.example:8080/project/phoneAction!selectloupan.action", 3030,
				false, this);
		// The footer shows its waiting state until initServiceHouseData resets it.
		houseListview.initWaittingLayout();
	}

	/**
	 * 添加更多楼盘数据
	 */
	public void initServiceHouseData() {
		// Only a change in size counts as new data. For example, with 10 local and 20 cached, the
		// list becomes those 20 and pageNum goes from 2 to 3. If the sizes are equal, the footer
		// is reset and a no-more toast shows, leaving pageNum alone.
		if (MediaCenter.getIns().getServiceHouseEntities().size() != serviceHouseEntities.size()) {
			serviceHouseEntities.clear();
			serviceHouseEntities.addAll(MediaCenter.getIns().getServiceHouseEntities());
			houseAdapter.notifyDataSetChanged();
			houseListview.initFootLayout();
			pageNum++;
		} else {
			houseListview.initFootLayout();

			TheUtils.showToast(this, R.string.old_no_more);
		}
	}

}
