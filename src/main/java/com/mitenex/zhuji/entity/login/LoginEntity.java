/*
 * Wraps a login reply: a numeric code, a message and one user record with uid, username, avatar,
 * token, mobile, rcid and zxid. The fields are only read here.
 */
package com.mitenex.zhuji.entity.login;

public class LoginEntity {
    /**
     * code reads 0 and msg reads null if the reply lacks them.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String username;
        private String avatar;
        /**
         * token is a plain String with no expiry or format checks in this class.
         */
        private String token;
        private String mobile;
        private String rcid;
        private String zxid;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRcid() {
            return rcid;
        }

        public String getZxid() {
            return zxid;
        }
    }
}
