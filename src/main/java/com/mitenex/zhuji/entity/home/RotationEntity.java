/*
 * Holds a list of rotation items, each with an id, title, image, url, three integer mode fields
 * and a channel name. Access is read-only, and nothing in this class assigns the fields.
 */
package com.mitenex.zhuji.entity.home;

import java.util.List;

public class RotationEntity {
    /**
     * Stays null until something fills the object, so getData can return null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tid;
        private String title;
        private String image;
        private String url;
        /**
         * These integers read 0 when the field is absent, so 0 cannot be told apart from an unset
         * value.
         */
        private int dmode;
        private int contmode;
        private int jumpChannel;
        private String channelName;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public int getDmode() {
            return dmode;
        }

        public int getContmode() {
            return contmode;
        }

        public int getJumpChannel() {
            return jumpChannel;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
