/*
 * Holds one message entry with its author, content and timestamp, plus a list of HfDTO replies
 * nested under hf.
 */
package com.mitenex.zhuji.entity;

import java.util.List;

public class MessageBean {

    public String dpid;
    public String vid;
    public String lycontent;
    public String id;
    public String username;
    public String createtime;
    public String avatar;
    public List<HfDTO> hf;

    /**
     * Each nested reply carries its own id, user fields, hfcontent and a mid string.
     */
    public static class HfDTO {

        public String id;
        public String userid;
        public String username;
        public String avatar;
        public String createtime;
        public String hfcontent;
        public String mid;
    }
}
