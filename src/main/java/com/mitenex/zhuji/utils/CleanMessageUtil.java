/*
 * Empties the app's internal and, when present, external cache directories, reporting success only
 * if every deletion succeeded.
 */
package com.mitenex.zhuji.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存（内部与外部缓存目录）
 */
public class CleanMessageUtil {

    /**
     * @return 全部删除成功时为 true
     */
    public static boolean clearAllCache(Context context) {
        boolean ok = deleteDir(context.getCacheDir());
        File external = context.getExternalCacheDir();
        // A null external cache dir, as when storage is unavailable, is skipped and does not count
        // as a failure.
        if (external != null) {
            ok &= deleteDir(external);
        }
        return ok;
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A subdirectory is emptied first so its own delete can succeed; any failure
                    // is recorded, but the remaining files are still deleted.
                    ok &= deleteDir(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }
}
