/*
 * Paints the status bar a solid colour, optionally darkened by an alpha amount.
 */
package com.mitenex.zhuji.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     *
     * @param color          状态栏颜色值
     * @param statusBarAlpha 状态栏透明度（0-255，0 表示颜色不变，越大越接近黑色）
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // The system bar background can only be coloured with this flag set and the translucent
        // flag cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 − alpha/255 and rounded: red 200 with alpha 51 gives 200 ×
        // 0.8 + 0.5, so 160, and the darkened result is fully opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
