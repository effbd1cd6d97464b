/*
 * List of forum entries, each with fid, name and image, plus a color flag.
 */
package com.mitenex.zhuji.entity.communityshop;

import java.util.List;

public class StoreforumEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int fid;
        private String name;
        private String image;
        /**
         * color is the only field with a setter, so it can be changed on parsed objects. It starts
         * false when absent from the input.
         */
        private boolean color;

        public int getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public void setColor(boolean color) {
            this.color = color;
        }

        public boolean isColor() {
            return color;
        }
    }
}
