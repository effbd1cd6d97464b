/*
 * Describes hot-channel posts. Each item has title, author, avatar, an imglist of strings, a video
 * cover, thread id, forum name, and an islike value held as an int.
 */
package com.mitenex.zhuji.entity.zhujicircle;

import java.util.List;

public class HotChannelEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String author;
        private String avatar;
        private List<String> imglist;
        private String videocover;
        private String tid;
        private String forumname;
        /**
         * islike is the only field with a setter, so it can be changed on an existing item without
         * rebuilding the list. It reads 0 until set.
         */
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

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<String> getImglist() {
            return imglist;
        }

        public String getVideocover() {
            return videocover;
        }
    }
}
