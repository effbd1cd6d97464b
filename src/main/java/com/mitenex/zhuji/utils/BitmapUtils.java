/*
 * Saves a bitmap as a JPEG file under a fresh random name and returns its path.
 */
package com.mitenex.zhuji.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtils {

    /**
     * Writes a JPEG at quality 100 under a random UUID name in the app's external files directory.
     * Returns null if writing failed.
     */
    public static String saveBitmap(Context ctx, Bitmap mBitmap) {
        File externalFilesDir = ctx.getExternalFilesDir(null);
        // A new UUID per call means each save creates a new file rather than overwriting an
        // earlier one.
        String fileName = generateFileName() + ".jpg";
        File fJPEG = new File(externalFilesDir, fileName);
        if (!fJPEG.exists()) {
            // mkdir creates only the last missing directory level.
            fJPEG.getParentFile().mkdir();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fJPEG);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure no path is returned; the finally block still closes the stream.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fJPEG.getPath();
    }


    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }
}
