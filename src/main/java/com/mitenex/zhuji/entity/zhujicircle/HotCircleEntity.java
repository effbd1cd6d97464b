/*
 * Lists circles, each with an image, a numeric fid, a name, and a color boolean that only the
 * setter changes.
 */
package com.mitenex.zhuji.entity.zhujicircle;

import java.util.List;

public class HotCircleEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private int fid;
        private String name;
        /**
         * color is not filled from anything in this class; it starts false and stays so until
         * setColor is called on that item.
         */
        private boolean color;

        public int getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public void setColor(boolean color) {
            this.color = color;
        }

        public String getImage() {
            return image;
        }

        public boolean isColor() {
            return color;
        }
    }
}
