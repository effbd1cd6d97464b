/*
 * Stand-in for TUIKit's TUICore (com.tencent.qcloud.tuicore): the TUIKit chat screens are not part
 * of this build, so a request to open one is logged and nothing opens.
 */
package com.tencent.qcloud.tuicore;

import android.os.Bundle;
import android.util.Log;

public class TUICore {

    public static void startActivity(String activityName, Bundle param) {
        Log.w("TUICore", "聊天功能在此不可用: " + activityName);
    }
}
