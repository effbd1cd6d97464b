/*
 * Declares page-based loads of BBSContentEntity keyed by fid and page, both passed as Strings.
 * loadData and loadMoreData take the same arguments and are paired with the View methods setData
 * and setMoreData.
 */
package com.mitenex.zhuji.contract.forum;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.forum.BBSContentEntity;

public interface ForumContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String fid, String page);

        public abstract void loadMoreData(String fid, String page);
    }

    interface View {

        /**
         * Failure here carries a String, but MvpCallback.onFailure carries none.
         */
        void setFailure(String result);

        // 加载网络数据成功时回调
        void setData(BBSContentEntity result);

        // 加载网络数据成功时回调
        void setMoreData(BBSContentEntity result);

    }

    interface MvpCallback {

        void onFailure();

        void onSuccess(BBSContentEntity result);
    }

}
