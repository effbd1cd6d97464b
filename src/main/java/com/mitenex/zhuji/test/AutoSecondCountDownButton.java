/*
 * A Button that disables itself when clicked and re-enables after a countdown driven by
 * CountDownManager ticks. init registers a tick responder with the manager and installs the
 * internal click listener. A click, or startCountDown, disables the button and forwards the click.
 * Each tick then asks the callback for a wait length, counts it down, and reports onDisable with
 * the seconds left, then onEnable.
 */
package com.mitenex.zhuji.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class AutoSecondCountDownButton extends Button {
	private Context	mContext = null;
	/**
	 * Seconds left. A value of zero or less makes the next tick ask the callback for a fresh wait.
	 */
	private int mCurrentSeconds = 0;
	private IASCDBListener mCallback = null;
	
	public AutoSecondCountDownButton(Context context) {
		super(context);
		mContext = context;
	}

	public AutoSecondCountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@SuppressLint("NewApi")
	public AutoSecondCountDownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	private CountDownManager mCountDown = null;
	private OnClickListener	mTheClickListener = null;
	@Override
	public void setOnClickListener(OnClickListener l) {
		// The internal listener is always installed, and the caller's listener is only stored and
		// called from it, so every click still disables the button.
		super.setOnClickListener(mClickListener);
		mTheClickListener = l;
	}
	
	public void init(CountDownManager cdm, IASCDBListener callback) {
		// Only the first manager passed is kept and registered, while the callback is replaced on
		// every call.
		if (null == mCountDown) {
			mCountDown = cdm;
			mCountDown.add(mCountDownResponder);
		}
		
		mCallback = callback;
		// This clears any listener set before init, so set the caller's listener after init.
		setOnClickListener(null);
	}
	
	public void startCountDown() {
		if (isEnabled()) {
			mClickListener.onClick(this);
		}
	}
	
	public void stopCountDown() {
		if (isEnabled() || mCurrentSeconds<=1) {
			return;
		}
		
		// Setting 1 lets the next tick decrement to 0 and re-enable. The call is ignored while
		// enabled or when one second or less remains.
		mCurrentSeconds = 1;
	}
	
	public void stopCountDown(int delayMillis) {
        // The Handler binds to the calling thread's looper, so call this from a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
            	stopCountDown();
            }
        }, delayMillis);
	}
	
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnabled()) {
				setEnabled(false);
			}
			
			if (mTheClickListener != null) {
				mTheClickListener.onClick(v);
			}
			
			if (mCallback != null) {
				mCallback.onClick(v);
			}
		}
	};
	
	private CountDownManager.ICountDown			mCountDownResponder = new CountDownManager.ICountDown() {
		@Override
		public void onTick() { 
			tick();
		}
	};
	
	private void tick() {
		if (isEnabled()) {
			return;
		}
		
		// Example: if onSecondsWaiting returns 60, the first tick leaves 59 and calls onDisable
		// with 59, and the sixtieth tick reaches 0, re-enables and calls onEnable. With no
		// callback the count goes from 0 to -1, so the first tick re-enables.
		if (mCallback != null && mCurrentSeconds<=0) {
			mCurrentSeconds = mCallback.onSecondsWaiting(this);
		}

		mCurrentSeconds--;
		if (mCurrentSeconds<=0) {
			if (!isEnabled()) {
				setEnabled(true);
			}
			if (mCallback != null) {
				mCallback.onEnable(this);
			}
		} else {
			if (isEnabled()) {
				setEnabled(false);
			}
			if (mCallback != null) {
				mCallback.onDisable(this, mCurrentSeconds);
			}
		}
	}
	
	public void removeCountDownListener() {
		if (mCountDown != null) {
			mCountDown.remove(mCountDownResponder);
		}
	}
	
	protected void finalize() {
		removeCountDownListener();
	}
	
	public interface IASCDBListener {

		public int onSecondsWaiting(View button);

		public void onClick(View v);

		public void onEnable(View button);

		public void onDisable(View button, int currentSeconds);

	}
}
