package com.mitenex.zhuji.entity.base;

import java.util.List;

public class RewardListEntity {
    private int success;
    private int page;
    private int pagecount;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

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
    }
}
