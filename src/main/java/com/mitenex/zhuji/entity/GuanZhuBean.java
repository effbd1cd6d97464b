/*
 * Same shape as a fans entry, but the user id is the string followed_uid.
 */
package com.mitenex.zhuji.entity;

public class GuanZhuBean {

    public String followed_uid;
    public String avatar;
    public String username;
    public String create_time;
    public int interested;
}
