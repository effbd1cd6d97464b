/*
 * Models the latest-circle feed. Each item carries post fields (tid, title, author, avatar, level,
 * forum name, date line) and media fields (imglist with img_width and img_height, a video url and
 * cover, a share url). It also holds a post count and two nested lists, one of likes and one of
 * comments. flag and expand have setters and start false, so they hold state changed on the item
 * itself. The nested beans have setters too, so like and comment entries can be built or edited in
 * place.
 */
package com.mitenex.zhuji.entity.zhujicircle;

import java.util.List;

public class LatestCircleEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tid;
        private String title;
        private String author;
        private String avatar;
        private String level;
        private String forumname;
        private String dateline;
        private List<String> imglist;
        /**
         * Both dimensions read 0 when absent, and integer division by a 0 width or height throws
         * ArithmeticException.
         */
        private int img_width;
        private int img_height;
        private String videourl;
        private String videocover;
        private String shareurl;
        /**
         * postnum is a separate count and need not equal the size of postlist; nothing here ties
         * the two together.
         */
        private int postnum;
        private List<LikelistBean> likelist;
        private List<PostlistBean> postlist;
        /**
         * flag and expand both start false and change only through their setters.
         */
        private boolean flag;
        private boolean expand;

        public String getTid() {
            return tid;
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

        public String getLevel() {
            return level;
        }

        public String getForumname() {
            return forumname;
        }

        public String getDateline() {
            return dateline;
        }

        public List<String> getImglist() {
            return imglist;
        }

        public int getImg_width() {
            return img_width;
        }

        public int getImg_height() {
            return img_height;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getVideocover() {
            return videocover;
        }

        public String getShareurl() {
            return shareurl;
        }

        public int getPostnum() {
            return postnum;
        }

        public List<LikelistBean> getLikelist() {
            return likelist;
        }

        public List<PostlistBean> getPostlist() {
            return postlist;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        /**
         * A like entry keeps uid as an int, while the outer item's tid is a String.
         */
        public static class LikelistBean {
            private int uid;
            private String username;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * A comment entry pairs a username with comment text and an authorid int.
         */
        public static class PostlistBean {
            private int authorid;
            private String username;
            private String comment;

            public void setAuthorid(int authorid) {
                this.authorid = authorid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getUsername() {
                return username;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
