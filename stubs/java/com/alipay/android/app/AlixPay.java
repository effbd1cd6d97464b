/*
 * Stand-in for the Alipay secure payment service (the separate Alipay app that the oldest version's
 * pay helpers hand an order to). No payment can be made on this machine: the service is present, but
 * every order it receives is answered "not paid".
 */
package com.alipay.android.app;

public class AlixPay {

	/** 支付服务是否可用 */
	public static boolean isAvailable() {
		return true;
	}

	/**
	 * 提交订单，返回支付结果(resultStatus、memo、result)。订单不会被支付。
	 */
	public static String pay(String orderInfo) {
		return "resultStatus={6001};memo={未支付};result={}";
	}
}
