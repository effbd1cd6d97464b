/*
 * Runs AlixPay.pay on a new thread and posts the result string to the caller's Handler as a
 * Message carrying the caller's what code.
 */
package com.mitenex.zhuji.oldZJ.tengwang.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.AlixPay;

/**
 * 把订单交给支付宝安全支付服务，支付结果以消息(what, 结果字符串)发回callback
 */
public class MobileSecurePayer {

	private boolean mPaying = false;

	/**
	 * @return 订单是否已提交
	 */
	public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat,
			Activity activity) {
		// While a payment is running, further calls return false and start nothing.
		if (mPaying) {
			return false;
		}
		mPaying = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strRet = AlixPay.pay(strOrderInfo);
				// The flag is cleared before the message is sent, so the result handler can start
				// another payment.
				mPaying = false;
				Message msg = callback.obtainMessage(myWhat, strRet);
				callback.sendMessage(msg);
			}
		}).start();
		return true;
	}
}
