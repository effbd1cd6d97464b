/*
 * Declares one time-keyed load of BBSForumEntity. Its View and MvpCallback each accept either that
 * typed result or a failure with no argument.
 */
package com.mitenex.zhuji.contract.forum;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;

public interface ForumVPContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String time);
    }

    interface View {

        void setFailure();

        // 加载网络数据成功时回调
        void setData(BBSForumEntity result);

    }

    interface MvpCallback {

        void onFailure();

        void onSuccess(BBSForumEntity result);
    }

}
