/*
 * Stand-in for Umeng share's UMImage (com.umeng.socialize.media): a thumbnail given as a resource
 * id or an image URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private int resId;
    private String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
