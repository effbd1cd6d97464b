/*
 * Declares a presenter for store data. setShopChannel is answered with a StoreforumEntity, and the
 * two page-based loads with a StoreEntity, each through its own callback interface. page is passed
 * as a String.
 */
package com.mitenex.zhuji.contract.communityshop;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.communityshop.StoreEntity;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;

public interface CommunityShopContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void setShopChannel(String time);

        public abstract void loadData(String page);

        /**
         * Takes the same page argument as loadData, but its counterpart on the View is setMoreData
         * rather than setData, which keeps a first load separate from a further one.
         */
        public abstract void loadMoreData(String page);
    }

    /**
     * Unlike the base contracts, this View does not extend BaseView, yet it still serves as the
     * type argument of BasePresenter.
     */
    interface View {

        void setFailure();

        // 版块数据加载
        void setShopChannel(StoreforumEntity result);

        // 首页加载
        void setData(StoreEntity result);

        //更多加载
        void setMoreData(StoreEntity result);
    }

    interface MvpCallbackShopChannel {

        void onFailure();

        void onSuccess(StoreforumEntity result);
    }

    interface MvpCallback {

        void onFailure();

        void onSuccess(StoreEntity result);
    }

}
