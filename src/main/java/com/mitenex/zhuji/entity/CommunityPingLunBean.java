/*
 * Plain field holder for one entry: its nid, pid and uid ids, message text, like and post counts,
 * and a dateline string.
 */
package com.mitenex.zhuji.entity;

public class CommunityPingLunBean {

    public int nid;
    public int pid;
    public int uid;
    public String username;
    public String message;
    public int mylike;
    public int post_num;
    public int like_num;
    public String dateline;
    public String avatar;
}
