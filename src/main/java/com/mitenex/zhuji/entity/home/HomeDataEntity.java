/*
 * Paged home feed: page, pagecount and entries. Each entry holds a thread's tid, title, author,
 * avatar, forum name, time and counts, its images, video url, cover and time, and display fields
 * such as contmode, dmode, url, flag, flagcolor and typename. All fields are read-only and get
 * values only by reflective parsing, so any missing field stays 0 or null.
 */
package com.mitenex.zhuji.entity.home;

import java.util.List;

public class HomeDataEntity {
    private int page;
    private int pagecount;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public int getPagecount() {
        return pagecount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tid;
        private String title;
        private String author;
        private String avatar;
        private String forumname;
        private String dateline;
        private int hits;
        private int replies;
        private int imgnum;
        /**
         * imglist can be null or empty regardless of imgnum, so code that picks a first image must
         * check the list, as HotTopicAdapter does for its own entries.
         */
        private List<String> imglist;
        private int contmode;
        private int dmode;
        private String url;
        private String flag;
        /**
         * Kept as a String; turning it into a color, for example with Color.parseColor, is left to
         * the caller and throws on a malformed string.
         */
        private String flagcolor;
        private String typename;
        /**
         * The snake-case name stays as it is because parsers that map fields by name, as Gson does
         * by default, need it to equal the input key; renaming it without an annotation would
         * leave it at 0.
         */
        private int recommend_add;
        private String videourl;
        private String videocover;
        /**
         * videotime is a String, so any arithmetic on durations needs a parse first.
         */
        private String videotime;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getForumname() {
            return forumname;
        }

        public String getDateline() {
            return dateline;
        }

        public int getHits() {
            return hits;
        }

        public int getReplies() {
            return replies;
        }

        public int getImgnum() {
            return imgnum;
        }

        public List<String> getImglist() {
            return imglist;
        }

        public int getContmode() {
            return contmode;
        }

        public int getDmode() {
            return dmode;
        }

        public String getUrl() {
            return url;
        }

        public String getFlag() {
            return flag;
        }

        public String getFlagcolor() {
            return flagcolor;
        }

        public String getTypename() {
            return typename;
        }

        public int getRecommend_add() {
            return recommend_add;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getVideocover() {
            return videocover;
        }

        public String getVideotime() {
            return videotime;
        }
    }
}
