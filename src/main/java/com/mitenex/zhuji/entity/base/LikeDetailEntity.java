/*
 * Holds a response flag and a list of users, each an id and a name. Neither data nor the user
 * fields have setters, so they only get values by reflection, such as Gson parsing, and otherwise
 * stay null.
 */
package com.mitenex.zhuji.entity.base;

import java.util.List;

public class LikeDetailEntity {
    private boolean flag;
    private List<DataBean> data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String uid;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }
}
