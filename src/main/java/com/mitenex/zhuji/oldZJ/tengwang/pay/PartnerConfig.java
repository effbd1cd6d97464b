/*
 * Holds a single static apk file name used by payment code.
 */
package com.mitenex.zhuji.oldZJ.tengwang.pay;

public class PartnerConfig {
	/**
	 * 支付插件的名称
	 */
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";
}
