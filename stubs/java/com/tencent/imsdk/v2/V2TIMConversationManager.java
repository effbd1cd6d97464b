/*
 * Stand-in for Tencent IM SDK's V2TIMConversationManager (com.tencent.imsdk.v2): without the IM
 * service no conversation and no unread count ever changes, so listeners are never called.
 */
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
    }
}
