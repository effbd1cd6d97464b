/*
 * Stand-in for Tencent IM SDK's V2TIMManager (com.tencent.imsdk.v2): the IM service cannot be
 * reached here; it hands out the conversation manager.
 */
package com.tencent.imsdk.v2;

public class V2TIMManager {
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }
}
