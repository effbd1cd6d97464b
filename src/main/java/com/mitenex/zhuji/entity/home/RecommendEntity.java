/*
 * Detail response: page, pagecount and one DataBean, not a list. The DataBean holds a thread's
 * author and media fields, share url and picture, follow and reward states, a reply count, and two
 * lists, one of news entries and one of replies. Only isfollow, isreward and a reply's islike have
 * setters, so these three can be updated on an already parsed object; every other field keeps what
 * parsing put there.
 */
package com.mitenex.zhuji.entity.home;

import java.util.List;

public class RecommendEntity {
    private int page;
    private int pagecount;
    /**
     * A single object here, unlike the list in HomeDataEntity, so getData returns null when the
     * input has no data object.
     */
    private DataBean data;

    public int getPage() {
        return page;
    }

    public int getPagecount() {
        return pagecount;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String author;
        private String authorid;
        private String avatar;
        private String level;
        private String dateline;
        private String source;
        private int hits;
        /**
         * Null or empty when the entry has no images; a caller picking a picture must check both.
         */
        private List<String> imglist;
        /**
         * Image size as ints; absent values read as 0, so code computing an aspect ratio must
         * handle a 0 height, which in int division throws ArithmeticException.
         */
        private int img_width;
        private int img_height;
        private String videourl;
        private String videocover;
        private String videotime;
        private String shareurl;
        private String sharepic;
        /**
         * isfollow and isreward are ints with setters, so a screen can change them on the parsed
         * object without parsing again.
         */
        private int isfollow;
        private int isreward;
        /**
         * replaynum is its own field and nothing here keeps it equal to replay.size().
         */
        private int replaynum;
        /**
         * Either list can be null when the input lacks it.
         */
        private List<NewsBean> news;
        private List<ReplayBean> replay;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }

        public String getDateline() {
            return dateline;
        }

        public String getSource() {
            return source;
        }

        public int getHits() {
            return hits;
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

        public String getVideotime() {
            return videotime;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getSharepic() {
            return sharepic;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getIsreward() {
            return isreward;
        }

        public void setIsreward(int isreward) {
            this.isreward = isreward;
        }

        public int getReplaynum() {
            return replaynum;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public List<ReplayBean> getReplay() {
            return replay;
        }

        /**
         * A related thread entry with tid, title, author, forum name, time, hits, a string flag
         * and images, all read-only.
         */
        public static class NewsBean {
            private String tid;
            private String title;
            private String author;
            private String forumname;
            private String dateline;
            private int hits;
            private String flag;
            private List<String> imglist;

            public String getTid() {
                return tid;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getForumname() {
                return forumname;
            }

            public String getDateline() {
                return dateline;
            }

            public int getHits() {
                return hits;
            }

            public String getFlag() {
                return flag;
            }

            public List<String> getImglist() {
                return imglist;
            }
        }

        /**
         * One reply with pid, author details (authorid, avatar, level, area), time, message, quote
         * text and images. Only islike can be changed after parsing.
         */
        public static class ReplayBean {
            private String pid;
            private String author;
            private String authorid;
            private String avatar;
            private String level;
            private String area;
            private String dateline;
            private String message;
            /**
             * quote is a plain string; nothing here links it to another reply's pid.
             */
            private String quote;
            private List<String> imglist;
            /**
             * Reads as 0 when absent from the input; setIslike is the only way code here can
             * change it.
             */
            private int islike;

            public String getPid() {
                return pid;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuthorid() {
                return authorid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getLevel() {
                return level;
            }

            public String getArea() {
                return area;
            }

            public String getDateline() {
                return dateline;
            }

            public String getMessage() {
                return message;
            }

            public String getQuote() {
                return quote;
            }

            public List<String> getImglist() {
                return imglist;
            }

            public int getIslike() {
                return islike;
            }

            public void setIslike(int islike) {
                this.islike = islike;
            }
        }
    }
}
