/*
 * Carries one page of dynamic entries: the current page, the total page count, and items holding
 * title, date line, thread id and forum name, all read-only.
 */
package com.mitenex.zhuji.entity.login;

import java.util.List;

public class DynamicEntity {
    /**
     * page and pagecount let a caller tell whether more pages remain, e.g. page 2 of pagecount 5;
     * both read 0 when unset.
     */
    private int page;
    private int pagecount;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public int getPagecount() {
        return pagecount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String dateline;
        private String tid;
        private String forumname;

        public String getTid() {
            return tid;
        }

        public String getForumname() {
            return forumname;
        }

        public String getTitle() {
            return title;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
