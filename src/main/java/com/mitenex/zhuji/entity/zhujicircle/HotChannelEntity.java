package com.mitenex.zhuji.entity.zhujicircle;

import java.util.List;

public class HotChannelEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tid;
        private String forumname;
        private int islike;

        public String getTid() {
            return tid;
        }

        public String getForumname() {
            return forumname;
        }

        public int getIslike() {
            return islike;
        }

        public void setIslike(int islike) {
            this.islike = islike;
        }
    }
}
