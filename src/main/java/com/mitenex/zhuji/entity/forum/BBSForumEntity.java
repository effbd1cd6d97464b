/*
 * Two-level forum tree: top entries with an int fid, a name and a sublist of sections, each
 * section carrying a String fid, a name and an image. Every class in it implements Serializable,
 * so the whole tree can pass through Java serialization, for example in an Intent extra.
 */
package com.mitenex.zhuji.entity.forum;

import java.io.Serializable;
import java.util.List;

public class BBSForumEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each nested class must be Serializable too; a non-serializable element in sublist would make
     * serialization fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * This fid is an int, but SublistBean's fid is a String, so matching a top-level fid
         * against a section fid needs a conversion.
         */
        private int fid;
        private String name;
        private List<SublistBean> sublist;

        public int getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public List<SublistBean> getSublist() {
            return sublist;
        }

        /**
         * The only class here with setters, so section entries can also be built or changed in
         * code, not just parsed.
         */
        public static class SublistBean implements Serializable {
            private String fid;
            private String name;
            private String image;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
