package com.mitenex.zhuji.push;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 重写该类可获取魅族手机推送消息
 */
public class MeizuTestReceiver extends MeizuPushReceiver {
}
