/*
 * Supplies a wheel with the consecutive integers from minValue to maxValue inclusive, as strings.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo;

/**
 * 数字滚轮的数据：从minValue到maxValue的整数
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Inclusive count: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int position) {
		// Positions outside the range give null, which the wheel skips when drawing.
		if (position >= 0 && position < getItemsCount()) {
			return Integer.toString(minValue + position);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// Width in characters of the widest value, plus one for a minus sign when negatives exist:
		// -5 to 10 gives 2 + 1 = 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int len = Integer.toString(max).length();
		if (minValue < 0) {
			len++;
		}
		return len;
	}
}
