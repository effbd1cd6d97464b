/*
 * A ViewPager subclass that takes every touch from its children and decides on its own whether a
 * drag belongs to it or to its parent. It sums the horizontal and vertical movement over the first
 * two move events and keeps the parent from intercepting while it does so. After that, a mostly
 * horizontal drag stays with the pager and a vertical one may be taken by the parent. A release at
 * exactly the press point counts as a tap and goes to OnSingleTouchListener instead of the pager.
 */
package com.mitenex.zhuji.test;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.xh.util.widget.IndicatedViewPager1;

public class ChildViewPager extends IndicatedViewPager1 {
	private PointF downP = new PointF();
	private boolean bShouldIntercept = false;
	private int iSignal = 0;
	/**
	 * Number of move events used to judge the drag direction.
	 */
	private final static int MAX=2;
	private float yDistance,xDistance;
	private float yLast,xLast;
	
	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//始终拦截触摸事件,由本控件的onTouchEvent处理
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		boolean rtn=true;
		
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			Log.e("ChildViewPager.java", "== action down ==");
                // Each press resets the direction test and the distance totals, so every gesture
                // is judged afresh.
                downP.x = ev.getX();
                downP.y = ev.getY();
                iSignal=0;
                bShouldIntercept = false;
				xLast = ev.getX();
			    yLast = ev.getY();
			    yDistance=0;
			    xDistance=0;
            } 
        if (ev.getAction() == MotionEvent.ACTION_MOVE){
			final float curX = ev.getX();
			final float curY = ev.getY();

			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
        	
        	if(iSignal<MAX){//判断移动的方向
        		iSignal++;
        		if (iSignal == MAX) {
        			// Example: moves of (dx 3, dy 1) then (dx 4, dy 1) give x 7 and y 2, so the
        			// drag counts as horizontal.
        			bShouldIntercept = (xDistance>yDistance);//判断左右还是上下
				}
        		Log.e("ChildViewPager.java", iSignal+" dx:"+xDistance+" dy:"+yDistance);
        		
        		getParent().requestDisallowInterceptTouchEvent(true);
        		
        		// The first two moves return here and never reach super, so the pager does not
        		// scroll on them.
        		return true;
        	}else{
        	   	if(bShouldIntercept){//若是左右,则不让父控件拦截事件
        			getParent().requestDisallowInterceptTouchEvent(true);//请求调用此方法的 View 的父级中的视图层次结构不去拦截触摸事件。
        		}else{
        			getParent().requestDisallowInterceptTouchEvent(false);
        		}
        	}
        }
		// The float coordinates must match exactly, so any movement at all makes the release a
		// swipe, not a tap.
		if ((ev.getAction() == MotionEvent.ACTION_UP) && (downP.x==ev.getX())
				&& (downP.y == ev.getY())) {
           onSingleTouch();
            
		}else{
			rtn=super.onTouchEvent(ev);
		}
	
		return rtn;
	}
	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;

	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}

	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
