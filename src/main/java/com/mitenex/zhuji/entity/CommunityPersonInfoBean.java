/*
 * Holds a community member's profile as public fields. Counts such as like_num and fans_num are
 * strings, and only interested is an int.
 */
package com.mitenex.zhuji.entity;

public class CommunityPersonInfoBean {

    public String uid;
    public String username;
    public String avatar;
    public String level;
    public String group;
    public String area;
    public String gender;
    public String sightml;
    public String birth;
    public String like_num;

    public String fans_num;
    public String interest_num;
    public int interested;
}
