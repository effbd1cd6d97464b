/*
 * Defines two integer IDs, 1 and 2, as offsets from BASE_ID 0.
 */
package com.mitenex.zhuji.oldZJ.tengwang.pay;

public final class AlixId {

	public final static int BASE_ID = 0;

	public final static int RQF_PAY = BASE_ID + 1;
	public final static int RQF_INSTALL_CHECK = BASE_ID + 2;

}
