/*
 * A top bar that inflates a title, a left back button and a right text view into itself, whichever
 * constructor is used. Only the left view gets a click handler. It forwards to the CTBClickListner
 * passed to set() and does nothing until one is given. Callers customise the bar through the
 * setters or by taking the three text views directly.
 */
package com.xh.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.util.R;

public class CommonTopBar extends LinearLayout {
	public CommonTopBar(Context context) {
		super(context);

		mContext = context;
		init();
	}

	public CommonTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public CommonTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		init();
	}

	private Context mContext = null;
	private View mInnerView = null;
	private TextView tv_title = null;
	private TextView tv_left = null;
	private TextView tv_right = null;
	private CTBClickListner clicklistener = null;
	
	/**
	 * Field initializers run right after super() and before init(), so this listener exists when
	 * init attaches it; it reads clicklistener at click time, so a listener set later still takes
	 * effect.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (clicklistener != null) {
				clicklistener.onCTBBackClick();
			}
		}
	};

	private void init() {
		mInnerView = LayoutInflater.from(mContext).inflate(
				R.layout.af_common_top_bar_view, this);

		tv_title = (TextView) mInnerView.findViewById(R.id.tv_top_bar_title);
		tv_left = (TextView) mInnerView.findViewById(R.id.tv_left);

		// Needs tv_left found first; the default back icon goes through the same setter callers
		// use to replace it.
		setLeftTopImage(mContext.getResources().getDrawable(R.drawable.af_common_top_bar_btn_back));

		tv_right = (TextView) mInnerView.findViewById(R.id.tv_right);
		
		tv_left.setOnClickListener(mOnClickListener);
		
		// a background set on this view replaces the inner layout's own background
		if (getBackground() != null) {
			// Child 0 is the first view inflated into this bar; resource 0 clears its background.
			View content = this.getChildAt(0);
			content.setBackgroundResource(0);
		}
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}
	
	/**
	 * Sets the title and replaces any earlier back-click listener; passing null silences the back
	 * button.
	 */
	public void set(String title, CTBClickListner listener) {
		setTitle(title);
		this.clicklistener = listener;
	}
	
	public void setLeftTopImage(Drawable dr) {
		// Only the right-hand drawable slot is filled, so any drawables in the left, top or bottom
		// slots are cleared.
		tv_left.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
	}
	
	/**
	 * Takes the View visibility constants; GONE also frees the left slot's space.
	 */
	public void setBackButtonVisibility(int visibility) {
		tv_left.setVisibility(visibility);
	}
	
	public void setMiddleTopLogoImage(Drawable dr) {
		setMiddleTopLogoImage(dr, null, null, null);
	}
	
	public void setMiddleTopLogoImage(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		tv_title.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}
	
	public TextView getRightTextView() {
		return tv_right;
	}

	public TextView getMiddleTextView() {
		return tv_title;
	}

	public TextView getLeftTextView() {
		return tv_left;
	}

	public interface CTBClickListner {
		void onCTBBackClick();
	}
}
