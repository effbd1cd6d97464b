/*
 * A LitePal model: the class maps to its own table and each private field to a column, so rows are
 * saved and queried through the LitePalSupport methods. It has the same fields as MyCollect but a
 * separate table, so the two lists are stored apart.
 */
package com.mitenex.zhuji.dbutils;

import org.litepal.crud.LitePalSupport;

/**
 * 服务器下发的默认关注版块，用户还没有自己的关注时使用
 */
public class FixedCollect extends LitePalSupport {

    private String fid;
    private String name;
    private String image;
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
