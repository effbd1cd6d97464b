/*
 * Plain data holder pairing an int id with a name string.
 */
package com.mitenex.zhuji.entity;

public class ComplainBean {

    public int id;
    public String name;
}
