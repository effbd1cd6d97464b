/*
 * Stand-in for the Umeng/Agoo Meizu push channel's MeizuPushReceiver (org.android.agoo.mezu):
 * Meizu's push service does not exist here, so a received broadcast carries nothing to handle.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
