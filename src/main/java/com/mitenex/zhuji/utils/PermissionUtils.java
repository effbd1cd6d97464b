/*
 * Gates runtime permission requests behind a per-group 24-hour throttle and an explanatory popup.
 * Each throttled request method first asks XXPermissions whether its whole permission array is
 * already granted, and if so reports success at once. Otherwise it reads a timestamp from
 * MyApplication.spUtils under its own key, stops silently if the last prompt was less than a day
 * ago, stores the current time and hands off to showDialog. showDialog shows the hint popup at the
 * top of the activity, runs the XXPermissions request, and dismisses the popup before passing the
 * result to the caller's OnPermissionListener.
 */
package com.mitenex.zhuji.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.mitenex.zhuji.MyApplication;

import java.util.Date;
import java.util.List;

public class PermissionUtils {
    /**
     * Permission groups handed to XXPermissions. Each throttled request method both checks and
     * requests exactly one of these arrays, so editing an array changes what is checked as well as
     * what is asked for.
     */
    public static String[] cameraPermission = {Permission.CAMERA,
            Permission.READ_EXTERNAL_STORAGE,
            Permission.WRITE_EXTERNAL_STORAGE};
    public static String[] camera1Permission = {Permission.CAMERA};
    public static String[] storagePermission = {Permission.READ_EXTERNAL_STORAGE,
            Permission.WRITE_EXTERNAL_STORAGE};
    public static String[] gpsPermission = {Permission.ACCESS_COARSE_LOCATION,
            Permission.ACCESS_FINE_LOCATION};
    public static String[] videoPermission = {Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA, Permission.RECORD_AUDIO};

    public static void requestGps(Context context, OnPermissionListener listener) {
        // isGranted is applied to the whole array, so both coarse and fine location must be held;
        // if either is missing, the throttled request path runs.
        if (XXPermissions.isGranted(context, gpsPermission)) {
            listener.onGranted(true);
            return;
        } else {
            // 0 is the default when no prompt has been recorded yet, and the next condition treats
            // it as never prompted.
            long timeCurrent = MyApplication.spUtils.getLong("isGetLocation", 0);
            long now = new Date().getTime();
            // 1000*60*60*24 = 86,400,000 ms, one day, which fits in an int. Example: with the last
            // prompt stored at T, a call at T+23h gives a gap of 82,800,000 < 86,400,000, so the
            // method returns without calling either listener method. At T+25h it goes on to
            // prompt.
            if (timeCurrent != 0 && now - timeCurrent < 1000 * 60 * 60 * 24) {
                return;
            }
            // The time is saved before the dialog is shown, so the day-long throttle starts
            // whether the user grants or denies.
            MyApplication.spUtils.put("isGetLocation", new Date().getTime());
            showDialog(context, "位置权限使用说明", "我们需要您的定位权限，将用于地图找房、地图找工作、搜索服务、位置分享、基于位置推荐和筛选服务。", gpsPermission, listener);
        }
    }
    public static void requestCameraAndStorage(Context context, OnPermissionListener listener) {
        if (XXPermissions.isGranted(context, cameraPermission)) {
            listener.onGranted(true);
            return;
        } else {
            // Each method uses its own key, so the camera+storage, camera-only, storage and video
            // prompts are throttled independently even though their arrays overlap.
            long timeCurrent = MyApplication.spUtils.getLong("isGetCamera", 0);
            long now = new Date().getTime();
            if (timeCurrent != 0 && now - timeCurrent < 1000 * 60 * 60 * 24) {
                return;
            }
            MyApplication.spUtils.put("isGetCamera", new Date().getTime());
            showDialog(context, "读取相机、音频权限使用说明", "我们需要您的相机，存储、录音权限将用于拍摄图片、录制视频文件的上传和发布功能", cameraPermission, listener);
        }
    }
    public static void requestCamera(Context context, OnPermissionListener listener) {
        if (XXPermissions.isGranted(context, camera1Permission)) {
            listener.onGranted(true);
            return;
        } else {
            long timeCurrent = MyApplication.spUtils.getLong("isGetCamera1", 0);
            long now = new Date().getTime();
            if (timeCurrent != 0 && now - timeCurrent < 1000 * 60 * 60 * 24) {
                return;
            }
            MyApplication.spUtils.put("isGetCamera1", new Date().getTime());
            showDialog(context, "申请打开摄像头权限", "我们需要您的摄像头权限将用于拍摄图片更改你的用户头像、上传封面等功能", camera1Permission, listener);
        }
    }
    public static void requestStorage(Context context, OnPermissionListener listener) {
        if (XXPermissions.isGranted(context, storagePermission)) {
            listener.onGranted(true);
            return;
        } else {
            long timeCurrent = MyApplication.spUtils.getLong("isGetStorage", 0);
            long now = new Date().getTime();
            if (timeCurrent != 0 && now - timeCurrent < 1000 * 60 * 60 * 24) {
                return;
            }
            MyApplication.spUtils.put("isGetStorage", new Date().getTime());
            showDialog(context, "读取手机存储权限使用说明", "我们需要您的存储读取权限，将用于更改头像、图片、视频文件的上传和发布功能",  storagePermission, listener);
        }
    }
    public static void requestVideo(Context context, OnPermissionListener listener) {
        if (XXPermissions.isGranted(context, videoPermission)) {
            listener.onGranted(true);
            return;
        } else {
            long timeCurrent = MyApplication.spUtils.getLong("isGetVideo", 0);
            long now = new Date().getTime();
            if (timeCurrent != 0 && now - timeCurrent < 1000 * 60 * 60 * 24) {
                return;
            }
            MyApplication.spUtils.put("isGetVideo", new Date().getTime());
            showDialog(context, "申请摄像头、麦克风、存储权限使用说明", "我们需要您的存储读取权限，将用于更改头像、图片、视频文件的上传和发布功能\n 我们申请您的摄像头麦克风权限用于拍摄视频用于上传和发布功能", videoPermission, listener);
        }
    }

    /**
     * Requests READ_PHONE_STATE on every call, with no already-granted check, no throttle and no
     * hint popup.
     */
    public static void requestPhoneState(Context context, OnPermissionListener listener) {
        String[] requestArray = {Permission.READ_PHONE_STATE};
        requestPermission(context, requestArray, listener);
    }

    private static void showDialog(Context context, String title, String content, String[] permissions, OnPermissionListener listener) {
        // Precondition: context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        PopupWindow popupWindow = PermissionHintUtils.showHint(activity, title, content);
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // Showing the popup is posted to the content view's message queue, so it is attached on a
        // later pass of the main loop, while the permission request below starts right away.
        rootView.post(() -> popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0));
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Both callbacks dismiss the popup before notifying the listener, so it
                        // closes on either outcome.
                        popupWindow.dismiss();
                        // all is XXPermissions' flag for whether every requested permission was
                        // granted, and it is forwarded as the listener's granted argument.
                        listener.onGranted(all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        popupWindow.dismiss();
                        // The never flag (permanently denied) is dropped, so the listener cannot
                        // tell a permanent denial from an ordinary one.
                        listener.onDenied();
                    }
                });
    }

    private static void requestPermission(Context context, String[] requestArray, OnPermissionListener listener) {
        XXPermissions.with(context)
                .permission(requestArray)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        listener.onGranted(all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        listener.onDenied();
                    }
                });

    }

    /**
     * onGranted(true) is also called synchronously when the permissions are already held. Neither
     * method is called when a throttled request returns early.
     */
    public interface OnPermissionListener {
        void onGranted(boolean granted);
        void onDenied();
    }
}
