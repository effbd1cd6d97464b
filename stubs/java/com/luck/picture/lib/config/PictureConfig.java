/*
 * Replacement for PictureSelector's PictureConfig (com.luck.picture.lib.config; the app was built
 * on a modified v2.x that Maven Central does not serve): request code, selection modes and media
 * types.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureConfig() {
    }
}
