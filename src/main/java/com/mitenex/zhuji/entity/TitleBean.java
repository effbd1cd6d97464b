/*
 * Plain holder pairing an int cid with a title string.
 */
package com.mitenex.zhuji.entity;

public class TitleBean {

    public int cid;
    public String title;

}
