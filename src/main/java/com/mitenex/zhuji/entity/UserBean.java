/*
 * Plain holder for a user's account fields, nearly all strings. rctype, zxtype and zxviptype are
 * typed Object, so they hold whatever value the parser supplies, and readers must check its type.
 */
package com.mitenex.zhuji.entity;

public class UserBean {

    public String uid;
    public String username;
    public String avatar;
    public String level;
    public String group;
    public String mobile;
    public String tnum;
    public String credits;
    public String gold;
    public Object rctype;
    public String rcid;
    public String zxid;
    public Object zxtype;
    public Object zxviptype;
    public String area;
    public String gender;
    public String sightml;
    public String birth;
    public String invitecode;
}
