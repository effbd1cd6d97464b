// Stands in for AndBase's AbImageLoader (com.ab.image): shows an image url in an ImageView, decoded no larger
// than the size given (uses the xUtils stand-in's BitmapUtils).
package com.ab.image;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class AbImageLoader {

    private final BitmapUtils bitmapUtils;

    public AbImageLoader(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }

    public void display(ImageView imageView, String url, int desiredWidth, int desiredHeight) {
        bitmapUtils.configDefaultBitmapMaxSize(desiredWidth, desiredHeight);
        bitmapUtils.display(imageView, url);
    }
}
