/*
 * Converts a dp value to pixels using the view's screen density, rounding to nearest.
 */
package com.mitenex.zhuji.update;

import android.view.View;

/**
 * 尺寸换算
 */
public class Tools {

	/**
	 * @return dp值对应的像素值
	 */
	public static int getDpValue(View view, int dp) {
		float density = view.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
