/*
 * Mutable holder for one image url string, null until set.
 */
package com.mitenex.zhuji.entity.base;

public class PhotoInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
