/*
 * Shows the property home screen: a header with a back button and a fixed title, and a list whose
 * rows come from the old_house_cate array through LeibieAdapter. Tapping a row routes by its
 * position to one of several listing activities. Most rows pass the row's text as "title" in the
 * Intent extras, plus an "item" index and sometimes a "source_name" string, for the target screen
 * to read. onCreate calls initTop before wiring the list, and initTop is where the back button
 * listener and the title text are set up.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;

import java.util.ArrayList;

public class Homepage_house_main_View extends BaseView implements View.OnClickListener {
	ImageView backBtn;
	private TextView title;
	
	private LinearLayout category_layout;
	private ListView categoryList;
	private ArrayList<String> leibieList = new ArrayList<String>();
	private LeibieAdapter leibieAdapter;
	private Context context;
	private ArrayAdapter<String> arrayAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity as the current one on the ZhujiApp singleton before any layout
		// is inflated.
		ZhujiApp.getIns().setNowActivity(this);
		context = this;
		setContentView(R.layout.old_homepage_house_main_view);
		initTop();
		category_layout = (LinearLayout)findViewById(R.id.category_layout);
		categoryList = (ListView)findViewById(R.id.category_list);
		leibieAdapter = new LeibieAdapter(context, R.array.old_house_cate);
		categoryList.setAdapter(leibieAdapter);
		
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows 2 to 5 open Homepage_house_View with item 1 to 4, which is the position
				// minus 1. For example, tapping row 3 sends item 2. Any position outside the cases
				// below, such as one past 16, starts nothing.
				if (position >= 2 && position <=5) {
					Intent intent_mianji = new Intent(Homepage_house_main_View.this,
							Homepage_house_View.class);
					// The title is the adapter's text at the tapped position, so the order of the
					// category array must match these position ranges.
					intent_mianji.putExtra("title", leibieAdapter.getLeibies().get(position));
					intent_mianji.putExtra("item", position-1);
					startActivity(intent_mianji);
				} else if (position >= 6 && position <=9) {
					Intent intent_mianji = new Intent(Homepage_house_main_View.this,
							Homepage_shangpu_View.class);
					intent_mianji.putExtra("source_name", "商铺");
					intent_mianji.putExtra("item", position-5);
					intent_mianji.putExtra("title", leibieAdapter.getLeibies().get(position));
					startActivity(intent_mianji);
					
				} else if (position >= 10 && position <=13) {
					Intent intent_mianji = new Intent(Homepage_house_main_View.this,
							Homepage_shangpu_View.class);
					intent_mianji.putExtra("source_name", "写字楼");
					intent_mianji.putExtra("item", position-9);
					intent_mianji.putExtra("title", leibieAdapter.getLeibies().get(position));
					startActivity(intent_mianji);
					
				} else if (position == 14) {
					Intent intent_xiaoqu = new Intent(Homepage_house_main_View.this,
							Homepage_changfan_View.class);
					intent_xiaoqu.putExtra("item", 1);
					intent_xiaoqu.putExtra("source_name", "出租");
					intent_xiaoqu.putExtra("title", leibieAdapter.getLeibies().get(position));
					
					startActivity(intent_xiaoqu);
				} else if (position == 15) {
					Intent intent_xiaoqu = new Intent(Homepage_house_main_View.this,
							Homepage_changfan_View.class);
					
					intent_xiaoqu.putExtra("source_name", "出售");
					intent_xiaoqu.putExtra("item", 3);
					intent_xiaoqu.putExtra("title", leibieAdapter.getLeibies().get(position));
					
					startActivity(intent_xiaoqu);
				} else if (position == 0) {
					Intent intent_xl = new Intent(Homepage_house_main_View.this,
							Homepage_loupan_view.class);
					startActivity(intent_xl);
				} else if (position == 16) {
					Intent intent_tudi = new Intent(Homepage_house_main_View.this,
							Homepage_tudi_View.class);
					intent_tudi.putExtra("source_name", "土地");
					intent_tudi.putExtra("item", 3);
					intent_tudi.putExtra("title", leibieAdapter.getLeibies().get(position));
					startActivity(intent_tudi);
				} else if (position == 1) {
					Intent intent_xl = new Intent(Homepage_house_main_View.this,
							Homepage_zhuanshi_view.class);
					startActivity(intent_xl);
				}
			}
		});

	}

	public void initBack(){
		
	}
	
	public void initHouseGuanggaoData(){
		
	}
	public void initHouseListData(){
		
	}
	private void initTop() {
		
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.tittle);
		title.setText("房产");
	}

	/**
	 * This relies on initTop having run first, because title stays null until then.
	 */
	public void initView() {
		
		title.setText("房产");
	}

	

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.backBtn){
			finish();
		}
		
	}

}
