/*
 * A popup with a centred title above a list of type names, built in code by createPop. Clicking
 * row i calls the listener with i. The caller constructs it, calls createPop, and then shows it
 * itself.
 */
package com.mitenex.zhuji.test;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 顶部栏下方弹出的分类选择框
 */
public class TypeSelectorView extends PopupWindow {

	public interface OnTypeClickListener {
		void onTypeClick(int pos);
	}

	private Context mContext = null;
	/**
	 * May be null; clicks are then ignored.
	 */
	private OnTypeClickListener mListener = null;

	/**
	 * @param anchor 弹出框显示在其下方的顶部栏(由调用者showAsDropDown)
	 */
	public TypeSelectorView(Context context, View anchor, OnTypeClickListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
	}

	/**
	 * 生成弹出框内容
	 * @param title 标题
	 * @param types 分类名称，点击回调的位置即其下标
	 * @param anchorWidth 顶部栏宽度，弹出框取其5/6
	 */
	public void createPop(String title, List<String> types, int anchorWidth) {
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);

		// 12dp converted to pixels, e.g. 36 px at density 3.0.
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		TextView tvTitle = new TextView(mContext);
		tvTitle.setText(title);
		tvTitle.setTextColor(Color.DKGRAY);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setPadding(pad, pad, pad, pad);
		ll.addView(tvTitle);

		ListView lv = new ListView(mContext);
		// Rows use the platform simple list item layout, made black and centred on every bind so
		// recycled rows look the same.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, types) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextColor(Color.BLACK);
				tv.setGravity(Gravity.CENTER);
				return tv;
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					mListener.onTypeClick(position);
				}
			}
		});
		ll.addView(lv);

		setContentView(ll);
		// Integer math multiplies first: an anchor width of 1080 gives 900, and 1000 gives 833. A
		// zero or negative width falls back to wrap content.
		setWidth(anchorWidth > 0 ? anchorWidth * 5 / 6 : ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
