package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

/**
 * 相册翻页的adapter基类(页面以View为容器的写法，由support库的PagerAdapter支持)
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
