/*
 * Holds one page of system messages: page number, total page count, and items with only title,
 * message and date line.
 */
package com.mitenex.zhuji.entity.login;

import java.util.List;

public class SystemEntity {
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
        private String message;
        /**
         * dateline is a String, so any date formatting happens where it is read.
         */
        private String dateline;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
