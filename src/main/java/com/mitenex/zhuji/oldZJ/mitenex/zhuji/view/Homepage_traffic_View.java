/*
 * Runs a traffic-information screen with four modes chosen by radio buttons (bus_btn, kuaike_btn,
 * train_btn, airplane_btn). Each mode shows one panel and hides the others. Each query checks its
 * input fields, clears the matching list in the MediaCenter singleton and sends an HTTP request
 * through MyHttpUtil, tagged with a numeric code. The public initTraffic*Data methods copy
 * whatever MediaCenter then holds into the local lists behind the adapters and switch a form to
 * its result list. Back navigation depends only on which panel is visible, and a static Handler
 * lets other code refresh the advertisement grid.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.AirplaneListAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.BusListAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GongjiaoListAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.TrainListAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.TrainNumListAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.NumericWheelAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.OnWheelChangedListener;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.WheelView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.AirplaneInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.BusEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.GongjiaoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TrainInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers itself as the click listener for every button and radio button it wires, so all taps
 * go through the single onClick dispatcher below.
 */
public class Homepage_traffic_View extends BaseView implements
		android.view.View.OnClickListener {
	/**
	 * Static so sendHandlerMessage can reach it without an instance; each onCreate overwrites it
	 * with the newest instance's handler.
	 */
	private static Handler mHandler;
	/**
	 * Remembers the handler this instance installed, so onDestroy tears down the static handler
	 * only if no newer instance has replaced it.
	 */
	private Handler ownHandler;
	private LinearLayout traffic_Layout, number_View, station_View, plane_Layout;
	private RelativeLayout train_num_list;
	private ListView gongjiao_listview, train_listview, train_num_listview,
			plane_listview;
	private EditText start_city, to_city, train_num, plane_start_city,
			plane_to_city;
	private Button search_nums, search_num, plane_start_date,
			plane_search_nums;
	ImageView back_btn;
	private TextView tittle, train_num_name;
	private RadioButton bus_Btn, kuaike_Btn, train_Btn, number_Btn,
			station_Btn, plane_Btn;
	private GuanggaoAdapter guanggaoAdapter;
	private GridView littleGuanggao;
	private Context context;
	private GongjiaoListAdapter gongjiaoListAdapter;
	private BusListAdapter busListAdapter;
	private TrainListAdapter trainListAdapter;
	private TrainNumListAdapter trainNumListAdapter;
	private AirplaneListAdapter planeListAdapter;
	private Dialog dialog;
	/**
	 * Backs the advertisement grid; it starts empty and is filled from MediaCenter's advertisement
	 * map under the key "12".
	 */
	private List<String> imgs = new ArrayList<String>();
	private List<GongjiaoEntity> gongjiaoEntities = new ArrayList<GongjiaoEntity>();
	private List<BusEntity> busEntities = new ArrayList<BusEntity>();
	/**
	 * One list backs both the station result adapter and the train-number result adapter; each
	 * train result replaces its contents.
	 */
	private List<TrainInfoEntity> trainInfoEntities = new ArrayList<TrainInfoEntity>();
	private List<AirplaneInfoEntity> airplaneInfoEntities = new ArrayList<AirplaneInfoEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhujiApp.getIns().setNowActivity(this);
		setTraffic_View(this);
		context = this;
		initHandler();
		// Captured right after initHandler so onDestroy can tell whether the static handler still
		// belongs to this instance.
		ownHandler = mHandler;

		setContentView(R.layout.old_homepage_traffic_view);
		initWidget();

		// The views must be bound before initTrafficData, which reads gongjiao_listview's
		// visibility and checks bus_Btn.
		initBusView();
		initTrainView();
		initPlaneView();
		initTrafficData();
	}

	@Override
	protected void onDestroy() {
		// If a later instance has already replaced mHandler, that handler is left running and only
		// this instance's reference is dropped; otherwise pending messages are removed so none
		// reach a destroyed screen.
		if (mHandler != null && mHandler == ownHandler) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		ownHandler = null;
		super.onDestroy();
	}

	private void initWidget() {
		back_btn = (ImageView) this.findViewById(R.id.backBtn);
		back_btn.setOnClickListener(this);

		tittle = (TextView) this.findViewById(R.id.tittle);
		tittle.setText(R.string.old_traffic_title);
		bus_Btn = (RadioButton) this.findViewById(R.id.bus_btn);
		bus_Btn.setOnClickListener(this);
		kuaike_Btn = (RadioButton) this.findViewById(R.id.kuaike_btn);
		kuaike_Btn.setOnClickListener(this);
		train_Btn = (RadioButton) this.findViewById(R.id.train_btn);
		train_Btn.setOnClickListener(this);
		plane_Btn = (RadioButton) this.findViewById(R.id.airplane_btn);
		plane_Btn.setOnClickListener(this);
		littleGuanggao = (GridView) this
				.findViewById(R.id.traffic_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
	}

	private void initBusView() {
		gongjiao_listview = (ListView) this.findViewById(R.id.bus_listview);
		gongjiaoListAdapter = new GongjiaoListAdapter(context, gongjiaoEntities);
		gongjiao_listview.setAdapter(gongjiaoListAdapter);
	}

	private void initTrainView() {
		traffic_Layout = (LinearLayout) this
				.findViewById(R.id.traffic_Layout);
		station_Btn = (RadioButton) this
				.findViewById(R.id.train_radio_station_btn);
		// Station search is the default sub-mode; onClick switches between station_View and
		// number_View when either radio is tapped.
		station_Btn.setChecked(true);
		station_Btn.setOnClickListener(this);
		number_Btn = (RadioButton) this
				.findViewById(R.id.train_radio_number_btn);
		number_Btn.setOnClickListener(this);
		station_View = (LinearLayout) this.findViewById(R.id.station_view);
		start_city = (EditText) this.findViewById(R.id.start_city_et);
		to_city = (EditText) this.findViewById(R.id.to_city_et);
		search_nums = (Button) this.findViewById(R.id.query_railway_station_btn);
		search_nums.setOnClickListener(this);
		number_View = (LinearLayout) this.findViewById(R.id.number_view);
		train_num = (EditText) this.findViewById(R.id.train_number_et);
		search_num = (Button) this.findViewById(R.id.query_train_number_btn);
		search_num.setOnClickListener(this);
		train_listview = (ListView) this.findViewById(R.id.train_listview);
		trainListAdapter = new TrainListAdapter(context, trainInfoEntities);
		train_listview.setAdapter(trainListAdapter);

		train_num_list = (RelativeLayout) this
				.findViewById(R.id.train_num_list);
		train_num_name = (TextView) this.findViewById(R.id.train_num_name);
		train_num_listview = (ListView) this
				.findViewById(R.id.train_num_listview);
		// Built over the same trainInfoEntities list as trainListAdapter.
		trainNumListAdapter = new TrainNumListAdapter(context,
				trainInfoEntities);
		train_num_listview.setAdapter(trainNumListAdapter);
	}

	private void initPlaneView() {
		plane_Layout = (LinearLayout) this
			.findViewById(R.id.plane_Layout);
		plane_start_city = (EditText) this
			.findViewById(R.id.plane_start_city_et);
		plane_to_city = (EditText) this.findViewById(R.id.plane_to_city_et);
		plane_start_date = (Button) this.findViewById(R.id.plane_time_et);
		plane_start_date.setOnClickListener(this);
		plane_search_nums = (Button) this
			.findViewById(R.id.plane_city_query_btn);
		plane_search_nums.setOnClickListener(this);
		plane_listview = (ListView) this.findViewById(R.id.plane_listview);
		planeListAdapter = new AirplaneListAdapter(context, airplaneInfoEntities);
		plane_listview.setAdapter(planeListAdapter);
	}

	/**
	 * Posts to whichever instance currently owns the static handler; before onCreate or after that
	 * instance's onDestroy the message is dropped without error.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(what, object);
			mHandler.sendMessage(msg);
		}
	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 2006 is the only code handled, and it refreshes the advertisement grid; every
				// other code is ignored.
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;

				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			initBack();
		} else if (v.getId() == R.id.bus_btn) {
			initGongjiaoData();
			gongjiao_listview.setVisibility(View.VISIBLE);
			traffic_Layout.setVisibility(View.GONE);
			train_listview.setVisibility(View.GONE);
			plane_Layout.setVisibility(View.GONE);
			plane_listview.setVisibility(View.GONE);
			train_num_list.setVisibility(View.GONE);
		} else if (v.getId() == R.id.kuaike_btn) {
			initBusData();
			gongjiao_listview.setVisibility(View.VISIBLE);
			traffic_Layout.setVisibility(View.GONE);
			train_listview.setVisibility(View.GONE);
			plane_Layout.setVisibility(View.GONE);
			plane_listview.setVisibility(View.GONE);
			train_num_list.setVisibility(View.GONE);
		} else if (v.getId() == R.id.train_btn) {
			// Shows the train query form; both train result panels stay hidden until a query
			// result is applied.
			train_num_list.setVisibility(View.GONE);
			gongjiao_listview.setVisibility(View.GONE);
			traffic_Layout.setVisibility(View.VISIBLE);
			train_listview.setVisibility(View.GONE);
			plane_Layout.setVisibility(View.GONE);
			plane_listview.setVisibility(View.GONE);
		} else if (v.getId() == R.id.airplane_btn) {
			// Shows the flight form only; plane_listview appears after initTrafficPlaneListData
			// applies a result.
			plane_Layout.setVisibility(View.VISIBLE);
			plane_listview.setVisibility(View.GONE);
			gongjiao_listview.setVisibility(View.GONE);
			traffic_Layout.setVisibility(View.GONE);
			train_num_list.setVisibility(View.GONE);
			train_listview.setVisibility(View.GONE);

		} else if (v.getId() == R.id.train_radio_station_btn) {
			station_View.setVisibility(View.VISIBLE);
			number_View.setVisibility(View.GONE);
		} else if (v.getId() == R.id.train_radio_number_btn) {
			station_View.setVisibility(View.GONE);
			number_View.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.query_railway_station_btn) {
			// Checks run in order, and the first empty field shows its toast and stops the query,
			// so no request goes out with a missing city.
			if (StringUtil.isEmpty(start_city.getText())) {
				TheUtils.showToast(this, "出发城市不能为空");
			} else if (StringUtil.isEmpty(to_city.getText())) {
				TheUtils.showToast(this, "到达城市不能为空");
			} else {
				train_listview.smoothScrollToPosition(0);
				MediaCenter.getIns().clearTrainInfoEntities();
				trainListAdapter.notifyDataSetChanged();
				initTrainList1Data();
			}
		} else if (v.getId() == R.id.query_train_number_btn) {
			// The train number is the only required field for this sub-mode; its text is sent as
			// TrainCode.
			if (StringUtil.isEmpty(train_num.getText())) {
				TheUtils.showToast(this, "车次不能为空");
			} else {
				train_num_listview.smoothScrollToPosition(0);
				MediaCenter.getIns().clearTrainInfoEntities();
				trainNumListAdapter.notifyDataSetChanged();
				initTrainList2Data();
			}
		} else if (v.getId() == R.id.plane_time_et) {
			showDateTimePicker(plane_start_date);
		} else if (v.getId() == R.id.plane_city_query_btn) {
			if (StringUtil.isEmpty(plane_start_city.getText())) {
				TheUtils.showToast(this, "出发城市不能为空");
			} else if (StringUtil.isEmpty(plane_to_city.getText())) {
				TheUtils.showToast(this, "到达城市不能为空");
			} else if (StringUtil.isEmpty(plane_start_date.getText())) {
				TheUtils.showToast(this, "请选择出发日期");
			} else {
				MediaCenter.getIns().clearAirplaneInfoEntities();
				plane_listview.smoothScrollToPosition(0);
				initPlaneListData();
			}
		}
	}

	/**
	 * Resets the screen to the bus_btn mode with both result lists and both forms hidden; it loads
	 * no data.
	 */
	public void initView() {
		train_listview.setVisibility(View.GONE);
		plane_listview.setVisibility(View.GONE);

		bus_Btn.setChecked(true);
		gongjiao_listview.setVisibility(View.VISIBLE);
		traffic_Layout.setVisibility(View.GONE);
		plane_Layout.setVisibility(View.GONE);
		train_num_list.setVisibility(View.GONE);
	}

	/**
	 * Back is decided by visibility. On any top-level panel the activity finishes; on a result
	 * list it steps back to that mode's form. Example: after a flight result plane_listview is
	 * visible and plane_Layout is gone, so back reopens plane_Layout, and a second back finishes.
	 */
	public void initBack() {
		if (gongjiao_listview.getVisibility() == View.VISIBLE
				|| traffic_Layout.getVisibility() == View.VISIBLE
				|| plane_Layout.getVisibility() == View.VISIBLE) {
			this.finish();
		} else if (train_listview.getVisibility() == View.VISIBLE) {
			train_listview.setVisibility(View.GONE);
			traffic_Layout.setVisibility(View.VISIBLE);
		} else if (train_num_list.getVisibility() == View.VISIBLE) {
			train_num_list.setVisibility(View.GONE);
			traffic_Layout.setVisibility(View.VISIBLE);
		} else if (plane_listview.getVisibility() == View.VISIBLE) {
			plane_listview.setVisibility(View.GONE);
			plane_Layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a new dialog of three wheels (year, month, day) preset to today. On confirm it writes
	 * the chosen date into btn as year-MM-dd; the dialog field always refers to the most recent
	 * picker.
	 */
	public void showDateTimePicker(final Button btn) {
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.get(Calendar.HOUR_OF_DAY);
		calendar.get(Calendar.MINUTE);

		// Month numbers here are 1-based strings and are compared against String.valueOf(month
		// index + 1); February is in neither array and falls to the leap-year branch.
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		dialog = new Dialog(context);
		dialog.setTitle("请选择日期与时间");
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.old_time_layout, null);

		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		// Wheel index 0 is START_YEAR, so the index is year - START_YEAR; the current year must
		// lie within START_YEAR..END_YEAR for this preset to be valid.
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar.MONTH is already 0-based, so it matches the wheel index directly (January is
		// item 0).
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);

		// The day range depends on the month: 31 for big months, 30 for little ones, and for
		// February 29 in a Gregorian leap year, otherwise 28. Example: 2024 gives 29 (divisible by
		// 4, not by 100); 2100 gives 28 (divisible by 100 but not by 400).
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400) == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The wheel index is 0-based, so day 15 maps to item 14.
		wv_day.setCurrentItem(day - 1);

		// Recomputes the day range when the year moves, using the month wheel's current item; only
		// February's length can change this way.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(
						wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| (year_num % 400) == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		// Mirror of the year listener: recomputes the day range when the month moves, using the
		// year wheel's current item to settle February.
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| ((wv_year.getCurrentItem() + START_YEAR) % 400) == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// 选择器字体的大小
		int textSize = 30;
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Pads month and day to two digits. Example: year item 34, month item 1 and day
				// item 4 give "2024-02-05".
				String parten = "00";
				DecimalFormat decimal = new DecimalFormat(parten);
				btn.setText(new StringBuilder()
						.append((wv_year.getCurrentItem() + START_YEAR))
						.append("-")
						.append(decimal.format(wv_month.getCurrentItem() + 1))
						.append("-")
						.append(decimal.format((wv_day.getCurrentItem() + 1)))
						.toString());
				dialog.dismiss();
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancelling leaves btn's text as it was, so an earlier pick survives.
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Always requests the advertisements. The bus_btn data is loaded only when gongjiao_listview
	 * is the visible panel, and bus_Btn is checked to match it.
	 */
	public void initTrafficData() {
		initGuanggao();
		if (gongjiao_listview.getVisibility() == View.VISIBLE) {
			bus_Btn.setChecked(true);
			initGongjiaoData();
		}
	}

	/**
	 * Sends the flight query with both city fields and the picked date, tagged 1103; userID is
	 * sent empty.
	 */
	private void initPlaneListData() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("startCity",
				plane_start_city.getText().toString()));
		list.add(new BasicNameValuePair("lastCity",
				plane_to_city.getText().toString()));
		list.add(new BasicNameValuePair("theDate",
				plane_start_date.getText().toString()));
		list.add(new BasicNameValuePair("userID", ""));
		MyHttpUtil
				.sendRequest(
						list,
						"http://webservice.webxml.com.cn/webservices/DomesticAirline.asmx/getDomesticAirlinesTime",
						1103,
						true, this);
	}

	/**
	 * Replaces the shown flights with MediaCenter's list and toasts when it is empty. It then
	 * switches from the form to the result list and blanks all three inputs, so the form is empty
	 * on the way back.
	 */
	public void initTrafficPlaneListData() {
		LogManager
		.getIns()
		.info("homepage_traffic_view",
				"InitTrafficPlaneListData\n"
				+ "jobentitys.size=="
				+ MediaCenter.getIns()
				.getAirplaneInfoEntities()
				.size());
		airplaneInfoEntities.clear();
		airplaneInfoEntities.addAll(MediaCenter.getIns()
				.getAirplaneInfoEntities());
		planeListAdapter
		.notifyDataSetChanged();
		if (airplaneInfoEntities.isEmpty()) {
			TheUtils.showToast(this, R.string.old_no_more);
		}
		plane_Layout.setVisibility(View.GONE);
		plane_listview.setVisibility(View.VISIBLE);
		plane_start_city.setText("");
		plane_to_city.setText("");
		plane_start_date.setText("");
	}

	/**
	 * Station-to-station train query tagged 1104, built from the two city fields with an empty
	 * UserID.
	 */
	private void initTrainList1Data() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("StartStation",
				start_city.getText().toString()));
		list.add(new BasicNameValuePair("ArriveStation",
				to_city.getText().toString()));
		list.add(new BasicNameValuePair("UserID", ""));
		MyHttpUtil
				.sendRequest(
						list,
						"http://webservice.webxml.com.cn/WebServices/TrainTimeWebService.asmx/getStationAndTimeByStationName",
						1104,
						true, this);
	}

	/**
	 * Train-number query tagged 1105, sending the raw text typed into train_num.
	 */
	private void initTrainList2Data() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("TrainCode", train_num
				.getText().toString()));
		list.add(new BasicNameValuePair("UserID", ""));
		MyHttpUtil
				.sendRequest(
						list,
						"http://webservice.webxml.com.cn/WebServices/TrainTimeWebService.asmx/getDetailInfoByTrainCode",
						1105,
						true, this);
	}

	/**
	 * After copying the result, the train form is swapped for train_listview and both city fields
	 * are blanked.
	 */
	public void initTrafficTrainList1Data() {
		LogManager
		.getIns()
		.info("homepage_traffic_view",
				"initTrafficTrainList1Data\n"
				+ "trainInfoEntities.size=="
				+ MediaCenter.getIns()
				.getTrainInfoEntities()
				.size());
		// The shown list is always replaced by the result, and the no-more toast appears when the
		// result is empty. Clearing MediaCenter's list before each query keeps stale data out.
		trainInfoEntities.clear();
		trainInfoEntities.addAll(MediaCenter.getIns()
				.getTrainInfoEntities());
		trainListAdapter.notifyDataSetChanged();
		if (trainInfoEntities.isEmpty()) {
			TheUtils.showToast(this, R.string.old_no_more);
		}
		traffic_Layout.setVisibility(View.GONE);
		train_listview.setVisibility(View.VISIBLE);
		start_city.setText("");
		to_city.setText("");
	}

	public void initTrafficTrainList2Data() {
		LogManager
				.getIns()
				.info("homepage_traffic_view",
						"initTrafficTrainList1Data\n"
								+ "trainInfoEntities.size=="
								+ MediaCenter.getIns().getTrainInfoEntities()
										.size());
		// Must run before train_num is cleared at the end of this method; for example, input "g12"
		// titles the list "车次：G12".
		train_num_name.setText("车次："
				+ train_num.getText().toString().toUpperCase());
		// This replaces the shared trainInfoEntities with the train-number result, as the station
		// query does.
		trainInfoEntities.clear();
		trainInfoEntities.addAll(MediaCenter.getIns()
				.getTrainInfoEntities());
		trainNumListAdapter.notifyDataSetChanged();
		if (trainInfoEntities.isEmpty()) {
			TheUtils.showToast(this, R.string.old_no_more);
		}
		// Shows the train-number result panel rather than train_listview; initBack returns from it
		// to the train form.
		traffic_Layout.setVisibility(View.GONE);
		train_num_list.setVisibility(View.VISIBLE);
		train_num.setText("");
	}

	/**
	 * Requests advertisements for cid "12", tagged 1234; the trailing "12" matches the map key
	 * that initTrafficGuanggaoData reads.
	 */
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_traffic_View=", "initGuanggao");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cid", "12"));
		MyHttpUtil
				.sendRequest(list, "http://backend.example:8080/project/getAdvertList.action",
						1234, false,
						null, this, "12");
	}

	/**
	 * Expects MediaCenter's advertisement map to hold an entry under "12" when called; the list is
	 * refilled in place and the existing adapter is notified.
	 */
	public void initTrafficGuanggaoData() {
		imgs.clear();
		imgs.addAll(MediaCenter.getIns().getGuanggaoMap().get("12"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	/**
	 * MediaCenter works as a cache here: the request tagged 1219 is sent only when its list is
	 * null or empty, otherwise the stored rows are shown at once.
	 */
	private void initGongjiaoData() {
		if (MediaCenter.getIns().getGongjiaoEntities() == null
				|| MediaCenter.getIns().getGongjiaoEntities().size() == 0) {
			MyHttpUtil.sendRequest(null, "http://backend.example:8080/project/gjcList.action",
					1219, true,
					this);
		} else {
			initTrafficGongjiaoData();
		}
	}

	/**
	 * A new GongjiaoListAdapter is set each time because gongjiao_listview is shared with the
	 * kuaike_btn data, which installs a different adapter.
	 */
	public void initTrafficGongjiaoData() {
		gongjiaoEntities.clear();
		gongjiaoEntities.addAll(MediaCenter.getIns().getGongjiaoEntities());
		gongjiaoListAdapter = new GongjiaoListAdapter(context, gongjiaoEntities);
		gongjiao_listview.setAdapter(gongjiaoListAdapter);
	}

	/**
	 * Same caching rule as initGongjiaoData, but for the kuaike_btn data and tagged 1220.
	 */
	private void initBusData() {
		if (MediaCenter.getIns().getBusEntities() == null
				|| MediaCenter.getIns().getBusEntities().size() == 0) {
			MyHttpUtil.sendRequest(null, "http://backend.example:8080/project/kcList.action",
					1220, true,
					this);
		} else {
			initTrafficBusData();
		}
	}

	/**
	 * Puts a new BusListAdapter on gongjiao_listview, replacing whatever adapter the bus_btn mode
	 * installed.
	 */
	public void initTrafficBusData() {
		busEntities.clear();
		busEntities.addAll(MediaCenter.getIns().getBusEntities());
		busListAdapter = new BusListAdapter(context, busEntities);
		gongjiao_listview.setAdapter(busListAdapter);
	}

	/**
	 * Bounds of the year wheel, and the base for converting between a wheel index and a year in
	 * the picker and its listeners.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;

}
