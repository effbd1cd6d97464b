/*
 * Plain holder for a video post: an id, names, poster and video URLs, a detail URL and a treatment
 * string.
 */
package com.mitenex.zhuji.entity;

/*视频贴*/
public class VideoBean {

    public String id;
    public String postname;
    public String ncompanyVideoposterurl;
    public String ncompanyName;
    public String videourl;
    public String npostDetailedUrl;
    public String videoposterurl;
    public String treatment;
    public String ncompanyVideourl;

}
