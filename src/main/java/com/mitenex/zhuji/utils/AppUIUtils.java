/*
 * Applies a greyscale filter to a view's hardware layer, but only when the JSON stored under
 * "systemInfo" parses to an app theme of 1; otherwise the view is left alone.
 */
package com.mitenex.zhuji.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.google.gson.Gson;
import com.mitenex.zhuji.MyApplication;
import com.mitenex.zhuji.entity.SystemInfoBean;

/**
 * APP UI管理工具类
 *
 */
public class AppUIUtils {

    /**
     * APP 根据主题显示
     * @param isTransform true 显示灰色，黑色 ； false不变换
     * @param view 需要灰色的View 对象；
     */
    public static void viewTransformGreyBlack(boolean isTransform,View view) {
        if (view == null){
            return;
        }
        // 当前 APP 主题
        String systemInfoStr = MyApplication.spUtils.getString("systemInfo");
        Gson gson = new Gson();
        // Gson returns null for null or empty JSON input, which the check below treats as no
        // greying.
        SystemInfoBean.DataDTO systemInfo = gson.fromJson(systemInfoStr, SystemInfoBean.DataDTO.class);

        if (systemInfo != null && systemInfo.getAppTheme() ==1){
            try {
                Paint p = new Paint();
                if (isTransform){
                    ColorMatrix ma = new ColorMatrix();
                    // Zero saturation turns every pixel grey.
                    ma.setSaturation(0);
                    p.setColorFilter(new ColorMatrixColorFilter(ma));
                }
                // With isTransform false the Paint has no filter, so the layer is drawn in normal
                // colour.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, p);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
