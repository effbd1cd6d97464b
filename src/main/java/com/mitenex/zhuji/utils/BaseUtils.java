/*
 * Converts between dp, sp and pixels using the application context's display metrics, through one
 * lazily created, synchronized singleton.
 */
package com.mitenex.zhuji.utils;

import android.content.Context;

import com.mitenex.zhuji.MyApplication;

public class BaseUtils{

    private Context context;

    private static BaseUtils utils;

    private BaseUtils(){
        context = MyApplication.getContext();
    }

    public static synchronized BaseUtils getInstance(){
        if (utils == null)
            utils = new BaseUtils();
        return utils;
    }

    public int dip2px( int dip ) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating to int rounds to nearest for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        int px = ( int ) ( dip * density + 0.5 );
        return px;
    }

    public int dip2px( float dip ) {
        float density = context.getResources().getDisplayMetrics().density;
        int px = ( int ) ( dip * density + 0.5 );
        return px;
    }

    public int px2dip( float px ) {
        float density = context.getResources().getDisplayMetrics().density;
        int dip = ( int ) ( px / density + 0.5f );
        return dip;
    }

    public int sp2px( float sp ) {
        // scaledDensity also includes the user's font size setting, unlike density.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        int px = ( int ) ( sp * scaledDensity + 0.5f );
        return px;

    }
}
