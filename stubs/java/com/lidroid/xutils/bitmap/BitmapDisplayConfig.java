// Stands in for xUtils 2 (com.lidroid.xutils) BitmapDisplayConfig: how BitmapUtils shows an image
// (placeholder while loading, image on failure, largest decoded size).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {

    /** Drawable resources, 0 for none. */
    public int loadingImage;
    public int loadFailedImage;
    /** Largest decoded size in pixels, 0 for the screen size. */
    public int maxWidth;
    public int maxHeight;
}
