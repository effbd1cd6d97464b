/*
 * Paged response with success, page and pagecount numbers, plus entries carrying user name,
 * avatar, credit, message and time. Every field is read-only and filled only by reflective
 * parsing, so missing numbers read as 0 and missing strings or lists as null.
 */
package com.mitenex.zhuji.entity.base;

import java.util.List;

public class RewardListEntity {
    private int success;
    private int page;
    private int pagecount;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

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
        private String username;
        private String avatar;
        /**
         * credit is kept as a String, so it must be parsed before any arithmetic.
         */
        private String credit;
        private String message;
        private String dateline;

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCredit() {
            return credit;
        }

        public String getMessage() {
            return message;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
