/*
 * Plain holder for a video and its metadata. Besides the video and poster URLs, it carries several
 * URL-like strings such as detailsUrl and getLyAndHf. lyCount is its only int.
 */
package com.mitenex.zhuji.entity;

public class VideoWithContentBean {

    public String id;
    public String dj;
    public String title;
    public String videourl;
    public String dpid;
    public String videoposterurl;
    public String dpbz;
    public String create_time;
    public String dpmc;
    public String userid;
    public String getVideolistUrl;
    public String detailsUrl;
    public String updateVideoDJ;
    public String addLy;
    public String addHf;
    public int lyCount;
    public String getLyAndHf;


}
