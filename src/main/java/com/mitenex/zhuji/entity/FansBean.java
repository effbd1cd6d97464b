/*
 * Plain holder for one listed user: an int uid, a name, an avatar, a create time and an interested
 * int.
 */
package com.mitenex.zhuji.entity;

public class FansBean {

    public int uid;
    public String username;
    public String avatar;
    public String create_time;
    public int interested;
}
