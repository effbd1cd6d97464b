/*
 * Holds one payment server address as a shared static constant.
 */
package com.mitenex.zhuji.oldZJ.tengwang.pay;

public class Constant {
	public static final String server_url = "https://msp.alipay.com/x.htm";
}
