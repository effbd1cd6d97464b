/*
 * Read-only list of channel entries, each with id, title, url, the int fields dmode, ishide and
 * ispost, and an optional subfid object holding its own fid and name. Fields get values only by
 * reflective parsing.
 */
package com.mitenex.zhuji.entity.home;

import java.util.List;

public class ChannelEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private int dmode;
        private String url;
        /**
         * Absent int fields read as 0, so an entry missing ishide or ispost looks the same as one
         * sent with 0.
         */
        private int ishide;
        private int ispost;
        /**
         * Null when absent, so check it before calling getFid or getName.
         */
        private SubfidBean subfid;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getDmode() {
            return dmode;
        }

        public String getUrl() {
            return url;
        }

        public int getIshide() {
            return ishide;
        }

        public int getIspost() {
            return ispost;
        }

        public SubfidBean getSubfid() {
            return subfid;
        }

        public static class SubfidBean {
            private String fid;
            private String name;

            public String getFid() {
                return fid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
