/*
 * Wraps a list of entries that each hold only a url string, exposed read-only.
 */
package com.mitenex.zhuji.entity.login;

import java.util.List;

public class WebEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
