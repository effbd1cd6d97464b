/*
 * Holds one image-grid entry: a local image path or a thumbnail bitmap, plus two flags.
 */
package com.mitenex.zhuji.page.homepublish;

import android.graphics.Bitmap;

public class ImageNode {
	public String uri = null;  // local image path。
	public Bitmap  thumb = null;
	public boolean isFixed = false;
	public boolean isRemovable = true;    
}
