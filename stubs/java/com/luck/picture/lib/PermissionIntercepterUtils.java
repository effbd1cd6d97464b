/*
 * Replacement for PermissionIntercepterUtils of the app's modified PictureSelector
 * (com.luck.picture.lib; not in any published version): the app registers who asks Android for
 * permissions; the picker asks it before opening the gallery or the camera.
 */
package com.luck.picture.lib;

import java.util.ArrayList;
import java.util.List;

public class PermissionIntercepterUtils {

    public interface OnRequestPermissionListener {
        void onRequest(boolean granted);
    }

    public interface OnPermissionIntercepter {
        /** 相机 */
        void onRequestCarmaPermission(OnRequestPermissionListener listener);

        /** 存储 */
        void onRequestWritePermission(OnRequestPermissionListener listener);

        /** 相机、录音和存储（录像） */
        void onRequestCameraAndWritePermission(OnRequestPermissionListener listener);
    }

    private static final List<OnPermissionIntercepter> intercepters = new ArrayList<>();

    public static void addOnPermissionIntercepter(OnPermissionIntercepter intercepter) {
        intercepters.add(intercepter);
    }

    public static void removeOnPermissionIntercepter(OnPermissionIntercepter intercepter) {
        intercepters.remove(intercepter);
    }

    /** 最后登记的拦截器，没有时为 null */
    static OnPermissionIntercepter current() {
        return intercepters.isEmpty() ? null : intercepters.get(intercepters.size() - 1);
    }
}
