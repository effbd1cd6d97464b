package com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo;

/**
 * Source of the texts a wheel shows; items are fetched by position.
 */
public interface  WheelAdapter {
	/**
	 * get number of items
	 */
	int getItemsCount();

	/**
	 * get a text
	 */
	String getItem(int position);

	/**
	 * get max length of text
	 */
	int getMaximumLength();
}
