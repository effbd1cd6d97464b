/*
 * Paged thread list whose entries have the same fields as StoreEntity's: tid, title, author, forum
 * name, time, hits, imgnum and imglist. All fields are read-only and filled only by reflective
 * parsing.
 */
package com.mitenex.zhuji.entity.forum;

import java.util.List;

public class BBSContentEntity {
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
        private String forumname;
        private String dateline;
        /**
         * hits and imgnum are ints, so a missing value reads as 0 rather than null.
         */
        private int hits;
        private int imgnum;
        /**
         * Null when absent; an empty list and a null list both mean no images for a caller that
         * checks both.
         */
        private List<String> imglist;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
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

        public int getImgnum() {
            return imgnum;
        }

        public List<String> getImglist() {
            return imglist;
        }
    }
}
