/*
 * A ListView that carries a footer with a "more" text view and a waiting layout, so the two can be
 * switched while a page loads. The footer is attached in every constructor. When registered as its
 * own scroll listener, it reveals the footer once the last item is on screen and tracks whether
 * the list is scrolling.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenex.zhuji.R;

public class PagingListView extends ListView implements AbsListView.OnScrollListener{

	private LayoutInflater mInflater;
	private RelativeLayout footLayout;
	private TextView moreBtn;
	private LinearLayout waitingLayout;
	/**
	 * A boxed Boolean, so it stays null until the first scroll-state change.
	 */
	private Boolean mBusy;
	private Context context;
	
	public PagingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PagingListView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		//init config
		this.context = context;
		mInflater = LayoutInflater.from(context);
		footLayout = (RelativeLayout)mInflater.inflate(R.layout.old_footlayout, null);
		moreBtn = (TextView)footLayout.findViewById(R.id.more);
		waitingLayout = (LinearLayout)footLayout.findViewById(R.id.waiting);
		// The footer is added during construction, before any adapter can be set. Older platform
		// versions accept footers only before setAdapter.
		addFooterView(footLayout);
	}
	
	public void initBtn(View.OnClickListener listener){
		moreBtn.setOnClickListener(listener);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer. Example: 15 rows plus the footer give 16 items, and
		// once the last visible position is 15, 15 + 1 = 16 makes the footer visible.
		if(view.getLastVisiblePosition()+1 == totalItemCount){
			footLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling and touch scroll both count as busy. Idle clears the flag and shows the child
		// count and last visible position in a toast.
		switch(scrollState){
		case OnScrollListener.SCROLL_STATE_FLING:
			mBusy = true;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			mBusy = true;
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			mBusy = false;
			Toast.makeText(context, 
					"child:" + view.getChildCount() + "   last" + view.getLastVisiblePosition(), 
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * The waiting layout replaces the more button while a page loads. initFootLayout switches them
	 * back, keeping the waiting layout's space as INVISIBLE.
	 */
	public void initWaittingLayout(){
		moreBtn.setVisibility(View.GONE);
		waitingLayout.setVisibility(View.VISIBLE);
	}
	
	public void initFootLayout(){
		waitingLayout.setVisibility(View.INVISIBLE);
		moreBtn.setVisibility(View.VISIBLE);
	}
	
	public View getFootLayout(){
		return footLayout;
	}

}
