/*
 * Converts sp to px by delegating to the BaseUtils singleton.
 */
package com.mitenex.zhuji.utils;

/**
 * 界面尺寸工具
 */
public class UIHelper {

    /**
     * sp 转 px（随系统字体大小缩放）
     */
    public static int sp2px(float spValue) {
        return BaseUtils.getInstance().sp2px(spValue);
    }
}
