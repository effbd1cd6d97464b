/*
 * Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the share targets the app
 * lists, with the names its listeners compare and the words the share board shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("qq", "QQ"),
    WEIXIN("wxsession", "微信"),
    WEIXIN_CIRCLE("wxtimeline", "微信朋友圈"),
    SINA("sina", "新浪微博"),
    QZONE("qzone", "QQ空间");

    private final String name;
    private final String showWord;

    SHARE_MEDIA(String name, String showWord) {
        this.name = name;
        this.showWord = showWord;
    }

    public String getName() {
        return name;
    }

    public String getShowWord() {
        return showWord;
    }
}
