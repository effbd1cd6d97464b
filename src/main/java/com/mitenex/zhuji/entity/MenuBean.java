/*
 * Plain holder for a menu item with nid, title, cover and url strings.
 */
package com.mitenex.zhuji.entity;

public class MenuBean {

    public String nid;
    public String title;
    public String cover;
    public String url;
}
