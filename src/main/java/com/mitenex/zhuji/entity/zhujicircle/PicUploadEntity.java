/*
 * Wraps an upload result holding one data object whose only field is an imgid string.
 */
package com.mitenex.zhuji.entity.zhujicircle;

public class PicUploadEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgid;

        public String getImgid() {
            return imgid;
        }
    }
}
