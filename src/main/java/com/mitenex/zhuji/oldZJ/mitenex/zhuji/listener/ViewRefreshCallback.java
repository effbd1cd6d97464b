package com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener;

/**
 * 列表 刷新 回调
 */
public interface ViewRefreshCallback {
    /**
     * 刷新列表
     */
    void onrefresh(int type);

    /**
     * 加载更多
     */
    void loadMore(int type);
}
