package com.mitenex.zhuji.update;

/**
 * 视频详情网页。标题取"viewTitle"，地址取"url"
 */
public class webView3 extends webView2 {
}
