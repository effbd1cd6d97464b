/*
 * Represents a list of followed users with a status code and message. Each user carries username,
 * avatar, a sightml string and followuid.
 */
package com.mitenex.zhuji.entity.login;

import java.util.List;

public class MyFollowEntity {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String avatar;
        private String sightml;
        /**
         * followuid is a String, so ids must be compared with equals rather than ==.
         */
        private String followuid;

        public String getFollowuid() {
            return followuid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSightml() {
            return sightml;
        }
    }
}
