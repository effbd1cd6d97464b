/*
 * Stand-in for the app's TUIKit chat event hook ITUIEventManager (com.tencent.qcloud.tuikit.tuichat,
 * from a modified TUIKit): no chat screen exists here to raise an event, so a registered handler is
 * never run.
 */
package com.tencent.qcloud.tuikit.tuichat;

public class ITUIEventManager {

    public static void registerEvent(String event, Runnable handler) {
    }
}
