/*
 * Shared tick source: a Timer on a daemon thread fires at a fixed interval, and each firing posts
 * work to the main thread that calls onTick on every registered ICountDown. Responders register
 * with add and unregister with remove. setPause skips ticks while the timer keeps running.
 */
package com.mitenex.zhuji.test;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownManager extends TimerTask {
	
	private static CountDownManager mCountDownManager = null;
	private Timer				mTimer = null;
	private boolean				mPause = false;
	private int					mInterval = 1000;
	private Handler				mHandler = new Handler(Looper.getMainLooper());
	private List<ICountDown>	mList = new LinkedList<ICountDown>();
	
	public static CountDownManager getInstance() {
		if (null == mCountDownManager) {
			// The shared instance starts ticking as soon as it is created.
			mCountDownManager = new CountDownManager(true);
		}
		return mCountDownManager;
	}
	
	public CountDownManager(boolean startCountDown) {
		if (startCountDown) {
			start();
		}
	}
	
	public CountDownManager(boolean startCountDown, int interval) {
		mInterval = interval;
		if (startCountDown) {
			start();
		}
	}

	public void start() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// A fresh wrapper task is scheduled on each start because a TimerTask can be scheduled
		// only once, and this lets start run again after stop.
		mTimer = new Timer(true);
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				CountDownManager.this.run();
			}
		}, 100, mInterval);
	}
	
	public void stop() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	public void setPause(boolean pause) {
		if (mPause != pause) {
			mPause = pause;
		}
	}
	
	public void add(ICountDown responder) {
		if (responder == null) {
			return;
		}
		
		for (int i=0; i<mList.size(); i++) {
			ICountDown temp = mList.get(i);
			// Compares by identity, so the same responder is never added twice. Null is ignored.
			if (temp ==  responder) {
				return;
			}
		}
		
		mList.add(responder);
	}
	
	public void remove(ICountDown responder) {
		if (responder == null) {
			return;
		}
		
		for (int i=0; i<mList.size(); i++) {
			ICountDown temp = mList.get(i);
			if (temp ==  responder) {
				mList.remove(i);
				return;
			}
		}
	}
	
	@Override
	public void run() {  
        // Timer threads must not touch views, so the tick is posted to the main looper.
        mHandler.post(new UIRunnable());  
    }
	
	private class UIRunnable implements Runnable {  
        public void run() { 
        	if (mPause) {
        		return;
        	}
        	
        	// Iterating over a copy lets a responder call add or remove during its own onTick.
        	ICountDown[] list = mList.toArray(new ICountDown[mList.size()]);
        	for (int i=0; i<list.length; i++) {
        		list[i].onTick();
        	}
        }  
    }
	
	public interface ICountDown {

		public void onTick();

	}
}
