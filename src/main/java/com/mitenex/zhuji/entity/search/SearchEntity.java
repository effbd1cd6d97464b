/*
 * Models a paged search result whose data object splits matches into two lists, news and users.
 * The page fields sit on the outer object, so one page number and page count cover both lists
 * together. News items carry thread id, title, author, forum name, date line and a contmode
 * integer. User items carry uid, username and avatar.
 */
package com.mitenex.zhuji.entity.search;

import java.util.List;

public class SearchEntity {
    private int page;
    private int pagecount;
    /**
     * Unlike the other paged entities, data is a single object rather than a list, and either
     * inner list may be null when absent.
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
        private List<NewsBean> news;
        private List<UsersBean> users;

        public List<NewsBean> getNews() {
            return news;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class NewsBean {
            private String tid;
            private String title;
            private String author;
            private String forumname;
            private String dateline;
            /**
             * contmode reads 0 when the field is missing.
             */
            private int contmode;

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

            public int getContmode() {
                return contmode;
            }
        }

        public static class UsersBean {
            private String uid;
            private String username;
            private String avatar;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
