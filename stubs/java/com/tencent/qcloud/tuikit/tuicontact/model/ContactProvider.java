/*
 * Stand-in for TUIKit contact's ContactProvider (com.tencent.qcloud.tuikit.tuicontact.model): the
 * IM service cannot be reached here, so adding a friend answers with an error through the callback.
 */
package com.tencent.qcloud.tuikit.tuicontact.model;

import android.util.Pair;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

public class ContactProvider {

    public void addFriend(String userId, String addWording, String friendGroup, String remark,
                          IUIKitCallback<Pair<Integer, String>> callback) {
        callback.onError("TUIContact", -1, "聊天功能暂不可用，无法添加好友");
    }
}
