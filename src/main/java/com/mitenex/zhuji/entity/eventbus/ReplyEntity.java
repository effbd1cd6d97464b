/*
 * Carries one content string, fixed at construction, with no setter.
 */
package com.mitenex.zhuji.entity.eventbus;

public class ReplyEntity {
    private String content;

    public ReplyEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
