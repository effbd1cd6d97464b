/*
 * Wraps TUIKit calls for adding a friend and opening a one-to-one chat. addFriend sends a request
 * through ContactProvider; when the result code is 0 or 30001 it goes on to startChat. Other
 * listed codes are only logged, and unlisted codes appear in a long toast with their message.
 * Transport errors show their error text in a short toast. startChat packs the chat id, name and
 * type into a Bundle and launches the chat page through TUICore by its registered name.
 */
package com.mitenex.zhuji.ui.im;

import android.os.Bundle;
import android.util.Pair;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.mitenex.zhuji.utils.ToastUtils;

public class TUIUtils {
    public static final String TAG = "TUIUtils";

    public static void startActivity(String activityName, Bundle param) {
        TUICore.startActivity(activityName, param);
    }


    /**
     * 添加好友
     */
    public static void addFriend(String imUniqueId, String uAccount, String mZjUserId) {
        ContactProvider contactProvider = new ContactProvider();
        // The greeting text is fixed and the third argument is null. mZjUserId goes to the
        // provider and is reused as the chat name if a chat is opened.
        contactProvider.addFriend(imUniqueId, "添加好友", null, mZjUserId, new IUIKitCallback<Pair<Integer, String>>() {
            @Override
            public void onSuccess(Pair<Integer, String> data) {
                // data.first carries the result code and data.second its message. Only the cases
                // for 0 and 30001 continue into startChat; every other listed code stops after
                // logging.
                switch (data.first) {
                    case 30516:
                        LogUtils.e("添加好友失败5");
                        break;
                    case 30525:
                        LogUtils.e("添加好友失败6");
                        break;
                    case 30010:
                        LogUtils.e("添加好友失败2");
                        break;
                    case 30539:
                        LogUtils.e("添加好友失败7");
                        break;
                    case 30001:
                        LogUtils.e("添加好友失败1");
                        startChat(imUniqueId, mZjUserId);
                        break;
                    case 30014:
                        LogUtils.e("添加好友失败3");
                        break;
                    case 0:
                        startChat(imUniqueId, mZjUserId);
                        break;
                    case 30515:
                        LogUtils.e("添加好友失败4");
                        break;
                    default:
                        // Shows the code and message separated by a space, for example a code 123
                        // with message "x" gives "123 x".
                        ToastUtil.toastLongMessage(data.first + " " + data.second);
                }
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // The module name and errCode are not shown; only errMsg reaches the user.
                ToastUtils.showShort(errMsg);
            }
        });
    }



    /**
     * 跳转到新建的单聊
     */
    public static void startChat(String imUniqueId, String mZjUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", imUniqueId);
        bundle.putString("chatName", mZjUserId);
        // imUniqueId becomes the chat id and mZjUserId the displayed name, with chat type 1.
        bundle.putInt("chatType", 1);
        // The target is named by string through TUICore, so this class holds no class reference to
        // the chat page.
        startActivity("TUIC2CChatActivity", bundle);
    }


}
