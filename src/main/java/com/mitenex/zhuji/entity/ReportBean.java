/*
 * Plain response holder with a nullable Integer code, a msg and a data payload kept as a string.
 */
package com.mitenex.zhuji.entity;

public class ReportBean {

    public Integer code;
    public String msg;
    public String data;
}
