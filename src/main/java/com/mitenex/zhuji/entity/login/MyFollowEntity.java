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
        private String followuid;

        public String getFollowuid() {
            return followuid;
        }
    }
}
