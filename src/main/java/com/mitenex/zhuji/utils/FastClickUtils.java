/*
 * Rejects clicks less than a second after the previous one, shared across all callers.
 */
package com.mitenex.zhuji.utils;

/**
 * 防止连续点击
 */
public class FastClickUtils {

    // 两次点击间隔不能少于1000ms
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true 表示距上次点击不到1秒，这次点击应忽略
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        // Updated even for rejected clicks, so taps kept under a second apart stay rejected.
        lastClickTime = currentClickTime;
        return flag;
    }
}
