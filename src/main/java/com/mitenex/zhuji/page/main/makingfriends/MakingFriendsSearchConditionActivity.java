/*
 * Lets the user pick one value for a single friend-search condition and hands it back to the
 * calling activity. startMe launches this screen for a result and puts the condition type in the
 * "ct" extra. In onCreate, initParams reads that type, builds the fixed option lists and picks the
 * one for the type, then initViews fills a ListView from it through MyAdapter. Tapping a row
 * records the chosen KV and goes through onBackPressed. That method puts the KV under COND_S with
 * RESULT_OK only when something was chosen, then finishes.
 */
package com.mitenex.zhuji.page.main.makingfriends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.xh.af.CommonTopBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MakingFriendsSearchConditionActivity extends BaseActivity {

	/**
	 * Request code that startMe passes to startActivityForResult, so the caller's onActivityResult
	 * can tell that the result came from this screen.
	 */
	public static final int REQUEST_CODE = 0x88;
	
	/**
	 * 性别
	 */
	public final static String COND_TYPE_SEX = "xb";
	/**
	 * 年龄
	 */
	public final static String COND_TYPE_AGE = "nl";
	/**
	 * 生日
	 */
	public final static String COND_TYPE_BIRTHDAY = "sr";
	/**
	 * 身高
	 */
	public final static String COND_TYPE_HEIGHT = "sg";
	/**
	 * 学历
	 */
	public final static String COND_TYPE_DEGREE = "xl";
	/**
	 * 所在地
	 */
	public final static String COND_TYPE_LOCATION = "szd";
	/**
	 * 住房情况
	 */
	public final static String COND_TYPE_HOUSE = "szdzf";
	/**
	 * 年收入
	 */
	public final static String COND_TYPE_SALARY = "nx";
	
	//职业
	public final static String COND_TYPE_JOB = "zy";
	
	//婚姻
	public final static String COND_TYPE_MARRIAGE = "hyzk";
	
	//介绍要求
	public final static String COND_TYPE_INTRODUCE = "jsyq";
	
	//购车
	public final static String COND_TYPE_CAR = "gc";
	
	
	
	/**
	 * 返回选中条件所用的键
	 */
	public final static String COND_S = "cs";
	
	
	/**
	 * 头部那个
	 */
	private CommonTopBar mCommontopbar = null;
	
	

	/**
	 * Option lists, one per condition type, each filled once in initParams. Every KV pairs the
	 * code sent back to the caller with the label shown in the list.
	 */
	private List<KV> sex = null;
	private List<KV> age = null;
	private List<KV> height = null;
	private List<KV> degree = null;
	private List<KV> position = null;
	private List<KV> salary = null;
	
	private List<KV> job = null;
	private List<KV> marriage = null;
	private List<KV> house = null;
	private List<KV> car = null;
	
	
	
	
	/**
	 * Condition type read from the launching intent, and the option list chosen for it. The list
	 * stays null for the birthday and introduce types and for any unmatched type, which leaves the
	 * screen's list empty.
	 */
	private String strConditionType = null;
	private List<KV> listCurrentTypeList = null;

	/**
	 * Row the user tapped. It stays null until a tap, and onBackPressed sets a result only when it
	 * is non-null.
	 */
	private KV selectedCondition = null;
	
	
	/**
	 * Starts this screen for a result with the given type under the "ct" extra. A null or empty
	 * type opens nothing, so the caller gets no onActivityResult call for it.
	 */
	public static void startMe(Activity context, String conditionType){
		if (conditionType == null
		 || "".equals(conditionType))
			return;
		
		Intent intent = new Intent(context, MakingFriendsSearchConditionActivity.class);
		intent.putExtra("ct", conditionType);
		context.startActivityForResult(intent, REQUEST_CODE);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_making_friends_search_condition);
		
		// initParams must run first, since the MyAdapter set up in initViews reads
		// listCurrentTypeList.
		initParams();
		initViews();	
	}

	@Override
	public void onBackPressed() {
		// With no selection no result is set, so finish returns RESULT_CANCELED with no data to
		// the caller.
		if (selectedCondition != null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(COND_S, selectedCondition);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}
	

	
	private void initParams() {
		
		strConditionType = getIntent().getStringExtra("ct");
		
		// Fields start null on each new instance, so these checks fill each list once per
		// activity.
		if (sex == null){
			sex = new ArrayList<KV>();
			sex.add(new KV("1", "男"));
			sex.add(new KV("2", "女"));
		}
		
		if (age == null){
			age = new ArrayList<KV>();
			// Range codes hold two bounds split by "|". The open-ended first and last ranges put a
			// letter where the missing bound would be, e.g. "d|20" is shown as "20以下".
			age.add(new KV("d|20", "20以下"));
			age.add(new KV("20|25", "20-25"));
			age.add(new KV("25|30", "25-30"));
			age.add(new KV("30|35", "30-35"));
			age.add(new KV("35|40", "35-40"));
			age.add(new KV("40|45", "40-45"));
			age.add(new KV("45|50", "45-50"));
			age.add(new KV("u|50", "50以上"));
		}
		
		if (height == null){
			height = new ArrayList<KV>();
			height.add(new KV("d|150", "150以下"));
			height.add(new KV("150|160", "150-160"));
			height.add(new KV("160|165", "160-165"));
			height.add(new KV("165|170", "165-170"));
			height.add(new KV("170|175", "170-175"));
			height.add(new KV("175|180", "175-180"));
			height.add(new KV("180|185", "180-185"));
			height.add(new KV("u|185", "185以上"));
			
		}
		
		if (degree == null){
			degree = new ArrayList<KV>();
			degree.add(new KV("1", "大专以下"));
			degree.add(new KV("2", "大专"));
			degree.add(new KV("3", "本科"));
			degree.add(new KV("4", "硕士"));
			degree.add(new KV("5", "博士"));
		}
		
		if (position == null){
			position = new ArrayList<KV>();
			position.add(new KV("1", "本市"));
			position.add(new KV("2", "绍兴"));
			position.add(new KV("3", "省内"));
			position.add(new KV("4", "省外"));
		}
		
		if (salary == null){
			salary = new ArrayList<KV>();
			salary.add(new KV("1", "3万以下"));
			salary.add(new KV("2", "3-5万"));
			salary.add(new KV("3", "6-9万"));
			salary.add(new KV("4", "10-15万"));
			salary.add(new KV("5", "16-20万"));
			salary.add(new KV("6", "21-30万"));
			salary.add(new KV("7", "31-50万"));
			salary.add(new KV("8", "50万以上"));
		}
		
		
		if (job == null){
			job = new ArrayList<KV>();
			job.add(new KV("1", "公务员"));
			job.add(new KV("2", "销售业务/销售支持"));
			job.add(new KV("3", "客户服务/咨询/顾问"));
			job.add(new KV("4", "广告/文案策划/会展"));
			job.add(new KV("5", "市场拓展/公关/媒介"));
			job.add(new KV("6", "财会/审计/会计/出纳"));
			job.add(new KV("7", "部门经理/主管"));
			job.add(new KV("8", "总经理助理/总裁助理"));
			job.add(new KV("9", "人力资源/行政/后勤"));
			job.add(new KV("10", "总经理/总裁/副总经理/副总裁/合伙人"));
			job.add(new KV("11", "通信技术/电子/电器/半导体"));
			job.add(new KV("12", "互联网产品/运营"));
			job.add(new KV("13", "软件开发/测试/系统集成"));
			job.add(new KV("14", "仪器仪表"));
			job.add(new KV("15", "硬件开发"));
			job.add(new KV("16", "系统运维/技术支持"));
			job.add(new KV("17", "机械设计/制造/维修"));
			job.add(new KV("18", "房地产开发/中介"));
			job.add(new KV("19", "土木/建筑"));
			job.add(new KV("20", "外贸/商贸/采购"));
			job.add(new KV("21", "银行"));
			job.add(new KV("22", "证券/期货/投资"));
			job.add(new KV("23", "保险"));
			job.add(new KV("24", "航空/飞机师/乘务/地勤"));
			job.add(new KV("25", "地铁/列车/公共交通/驾驶/乘务"));
			job.add(new KV("26", "物流/仓储"));
			job.add(new KV("27", "设计/美工/摄影摄像"));
			job.add(new KV("28", "艺术/演员/模特"));
			job.add(new KV("29", "法务/知识产权"));
			job.add(new KV("30", "律师"));
			job.add(new KV("31", "教师"));
			job.add(new KV("32", "医生"));
			job.add(new KV("33", "护士"));
			job.add(new KV("34", "医院/医疗机构"));
			job.add(new KV("35", "国企职员"));
			job.add(new KV("36", "事业编制"));
			job.add(new KV("37", "媒体/记者/编辑/编导/摄像/后期制作"));
			job.add(new KV("38", "培训机构/讲师/招生顾问"));
			job.add(new KV("39", "生产/制造/加工/车间"));
			job.add(new KV("40", "经商"));
			job.add(new KV("41", "自由职业"));
			job.add(new KV("42", "在校学生"));
			job.add(new KV("43", "其他"));
		}
		
		
		if (marriage == null){
			marriage = new ArrayList<KV>();
			marriage.add(new KV("1", "未婚"));
			marriage.add(new KV("2", "离异"));
			marriage.add(new KV("3", "丧偶"));
		}
		
		if (house == null){
			house = new ArrayList<KV>();
			house.add(new KV("1", "自有物业"));
			house.add(new KV("2", "和父母家人同住"));
			house.add(new KV("3", "租房"));
		}
		
		if (car == null){
			car = new ArrayList<KV>();
			car.add(new KV("1", "已买车"));
			car.add(new KV("2", "未买车"));
		}
		
		
		
		
		
		
		// Maps the type to its list. Birthday and introduce map to null explicitly, and a type
		// matching no branch leaves the field at its initial null, so all of these show an empty
		// list.
		if (COND_TYPE_SEX.equals(strConditionType))
			listCurrentTypeList = sex;
		else if (COND_TYPE_BIRTHDAY.equals(strConditionType))
			listCurrentTypeList = null;
		else if (COND_TYPE_AGE.equals(strConditionType))
			listCurrentTypeList = age;
		else if (COND_TYPE_HEIGHT.equals(strConditionType))
			listCurrentTypeList = height;
		else if (COND_TYPE_DEGREE.equals(strConditionType))
			listCurrentTypeList = degree;
		else if (COND_TYPE_LOCATION.equals(strConditionType))
			listCurrentTypeList = position;
		else if (COND_TYPE_SALARY.equals(strConditionType))
			listCurrentTypeList = salary;
		else if(COND_TYPE_JOB.equals(strConditionType)){
			listCurrentTypeList = job;
		}else if(COND_TYPE_MARRIAGE.equals(strConditionType)){
			listCurrentTypeList = marriage;
		}else if(COND_TYPE_HOUSE.equals(strConditionType)){
			listCurrentTypeList = house;
		}else if(COND_TYPE_CAR.equals(strConditionType)){
			listCurrentTypeList = car;
		}else if(COND_TYPE_INTRODUCE.equals(strConditionType)){
			listCurrentTypeList = null;
		}
	}
	
	
	
	private void initViews() {
		
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		mCommontopbar.set("条件选择", new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});
		

		lvConditions = (ListView) findViewById(R.id.list);
		// A transparent selector hides the press highlight, and dividers use the common background
		// color at 2 pixels.
		lvConditions.setSelector(new ColorDrawable(Color.TRANSPARENT));
		int color = getResources().getColor(R.color.color_common_bg);
		lvConditions.setDivider(new ColorDrawable(color));
		lvConditions.setDividerHeight(2);
		lvConditions.setVerticalScrollBarEnabled(false);
		lvConditions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes listCurrentTypeList directly because the adapter shows that
				// same list in the same order. The screen closes after a tap whether or not a
				// value was stored.
				if (listCurrentTypeList != null)
					selectedCondition = listCurrentTypeList.get(position);
				onBackPressed();
			}
		});
		lvConditions.setAdapter(new MyAdapter());
	}
	
	private ListView lvConditions = null;
	private class MyAdapter extends BaseAdapter{

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			// A null list gives zero rows, so getView is never asked for a row and the KV cast in
			// getView never receives null.
			return listCurrentTypeList == null ? 0 : listCurrentTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return listCurrentTypeList == null ? null : listCurrentTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler relies on position, not id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the ListView passes one, inflating a new row only when
			// none is available.
			if (convertView == null){
				convertView = LayoutInflater.from(MakingFriendsSearchConditionActivity.this).inflate(R.layout.activity_making_friends_condition_lv_item,null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			KV kv = (KV) getItem(position);
			tv.setText(kv.name);
			return convertView;
		}
		
	}
	
	
	
	
	
	/**
	 * Serializable so it can travel in the result Bundle under COND_S. code is the value each
	 * option carries, and name is the label shown in the row.
	 */
	public static class KV implements Serializable{

		private static final long serialVersionUID = -8130725062898745496L;
		
		public String code;
		public String name;
		
		public KV(String code, String name) {
			super();
			this.code = code;
			this.name = name;
		}
	}
}
