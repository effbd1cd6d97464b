/*
 * A LitePal model with a single column, name, so each saved row holds one keyword.
 */
package com.mitenex.zhuji.dbutils;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史（一条一个关键词）
 */
public class Search extends LitePalSupport {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
