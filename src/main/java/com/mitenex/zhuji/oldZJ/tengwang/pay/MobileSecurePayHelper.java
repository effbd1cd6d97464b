/*
 * Asks AlixPay.isAvailable whether the secure payment service is present, shows a short toast when
 * it is not, and returns the result.
 */
package com.mitenex.zhuji.oldZJ.tengwang.pay;

import android.content.Context;
import android.widget.Toast;

import com.alipay.android.app.AlixPay;

/**
 * 检查支付宝安全支付服务
 */
public class MobileSecurePayHelper {

	private Context mContext;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * 安全支付服务是否可用，不可用时提示
	 */
	public boolean detectMobile_sp() {
		boolean isExist = AlixPay.isAvailable();
		if (!isExist) {
			Toast.makeText(mContext, "请先安装支付宝安全支付服务", Toast.LENGTH_SHORT).show();
		}
		return isExist;
	}
}
