/*
 * Loads community shop list pages and the shop channel data through CommunityShopModel. loadData
 * and loadMoreData make the same getNetData request and differ only in whether the StoreEntity
 * goes to setData or setMoreData. setShopChannel uses a separate callback type for the
 * StoreforumEntity.
 */
package com.mitenex.zhuji.presenter.communityshop;

import com.mitenex.zhuji.contract.communityshop.CommunityShopContract;
import com.mitenex.zhuji.entity.communityshop.StoreEntity;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;
import com.mitenex.zhuji.model.communityshop.CommunityShopModel;

public class CommunityShopPresenter extends CommunityShopContract.Presenter {

    @Override
    public void loadData(String page) {
        CommunityShopModel.getNetData(page, mComposite, new CommunityShopContract.MvpCallback() {
            @Override
            public void onSuccess(StoreEntity entity) {
                mView.setData(entity);
            }

            // Left empty, so a failed first-page load never reaches the view.
            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void loadMoreData(String page) {
        CommunityShopModel.getNetData(page, mComposite, new CommunityShopContract.MvpCallback() {
            @Override
            public void onSuccess(StoreEntity entity) {
                mView.setMoreData(entity);
            }

            // Empty as well, so a failed extra-page load is not reported to the view either.
            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void setShopChannel(String time) {
        CommunityShopModel.getShopChannel(time, mComposite, new CommunityShopContract.MvpCallbackShopChannel() {
            @Override
            public void onSuccess(StoreforumEntity entity) {
                mView.setShopChannel(entity);
            }

            // Of the three requests, only this one reports failure to the view.
            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }
}
