/*
 * A LitePal model stored in its own table, holding a forum section's fid, name and image. Its
 * fields match FixedCollect one for one, but the rows live in a different table.
 */
package com.mitenex.zhuji.dbutils;

import org.litepal.crud.LitePalSupport;

/**
 * 用户关注的论坛版块（flag 为 true 表示已关注）
 */
public class MyCollect extends LitePalSupport {

    private String fid;
    private String name;
    private String image;
    /**
     * A new instance starts with false until setFlag is called.
     */
    private boolean flag;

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

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
