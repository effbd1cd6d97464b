/*
 * Declares the reward-list MVP types: a success-only RewardListEntity callback, a View with
 * first-page and more-page setters of that type, and a presenter whose two methods both take tid
 * and page.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.base.RewardListEntity;

public interface RewardListContract {

    interface MvpCallback{
        void onSuccess(RewardListEntity entity);

    }

    interface View{
        void setData(RewardListEntity entity);

        void setMoreData(RewardListEntity entity);

    }

    abstract class Presenter extends BasePresenter<RewardListContract.View>{
        public abstract void getRewardList(String tid, String page);

        public abstract void getRewardListMore(String tid, String page);

    }

}
