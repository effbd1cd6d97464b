/*
 * Serves three feeds, each with a first-page and a follow-up method: one chosen by fid, the user's
 * own feed, and a friend feed that needs a token. The presenter also sends likes and replies.
 * Every call goes through a static ZhujiCircleModel method with the shared mComposite. Failures
 * reach the view as a string code, and a first page fails with "1" for the fid feed but with "0"
 * for the own and friend feeds, so setFailure can tell them apart.
 */
package com.mitenex.zhuji.presenter.zhujicircle;

import com.mitenex.zhuji.contract.zhujicircle.ZhujiCircleContract;
import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;
import com.mitenex.zhuji.model.zhujicircle.ZhujiCircleModel;

/**
 * Feed presenter. Every first-page load sends its result to setData and every follow-up page to
 * setMoreData. A failed follow-up page reports "-1", as a failed reply does.
 */
public class ZhujiCirclePresenter extends ZhujiCircleContract.Presenter {

    /**
     * The page is passed through as given. The first-page and follow-up methods send the same
     * request, and the only difference is which view method gets the entity.
     */
    @Override
    public void loadData(String fid, String page) {
        ZhujiCircleModel.getNetData(fid, page, mComposite, new ZhujiCircleContract.MvpCallback() {
            @Override
            public void onSuccess(LatestCircleEntity latestCircleEntity) {
                mView.setData(latestCircleEntity);
            }

            @Override
            public void onFailure() {
                // Code "1" marks only this fid first-page failure, while the other first pages
                // send "0". Changing it would merge it with those cases or with the "-1" follow-up
                // code.
                mView.setFailure("1");
            }
        });
    }

    @Override
    public void loadMoreData(String fid, String page) {
        ZhujiCircleModel.getNetData(fid, page, mComposite, new ZhujiCircleContract.MvpCallback() {
            @Override
            public void onSuccess(LatestCircleEntity latestCircleEntity) {
                mView.setMoreData(latestCircleEntity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("-1");
            }
        });
    }

    @Override
    public void loadMyData(String page) {
        // getMyNetData receives only the page and mComposite, and no token or fid is passed from
        // here.
        ZhujiCircleModel.getMyNetData(page, mComposite, new ZhujiCircleContract.MvpCallback() {
            @Override
            public void onSuccess(LatestCircleEntity latestCircleEntity) {
                mView.setData(latestCircleEntity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("0");
            }
        });
    }

    @Override
    public void loadMoreMyData(String page) {
        ZhujiCircleModel.getMyNetData(page, mComposite, new ZhujiCircleContract.MvpCallback() {
            @Override
            public void onSuccess(LatestCircleEntity latestCircleEntity) {
                mView.setMoreData(latestCircleEntity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("-1");
            }
        });
    }

    @Override
    public void loadFriendData(String token, String page) {
        // The friend feed is the only feed request that carries a token.
        ZhujiCircleModel.getFriendNetData(token, page, mComposite, new ZhujiCircleContract.MvpCallback() {
            @Override
            public void onSuccess(LatestCircleEntity latestCircleEntity) {
                mView.setData(latestCircleEntity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("0");
            }
        });
    }

    @Override
    public void loadMoreFriendData(String token, String page) {
        ZhujiCircleModel.getFriendNetData(token, page, mComposite, new ZhujiCircleContract.MvpCallback() {
            @Override
            public void onSuccess(LatestCircleEntity latestCircleEntity) {
                mView.setMoreData(latestCircleEntity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("-1");
            }
        });
    }


    @Override
    public void setLike(String token, String tid) {
        // The like callback overrides only onSuccess, so a failed like never reaches setFailure
        // and the view gets no code.
        ZhujiCircleModel.getLikeNetData(token, tid, mComposite, new ZhujiCircleContract.MvpCallbackLike() {
            @Override
            public void onSuccess(String result) {
                mView.setLike(result);
            }
        });
    }

    @Override
    public void setReply(String token, String action, String message, String tid) {
        // A failed reply reports "-1", the same code as a failed follow-up page, so setFailure
        // cannot tell the two apart from the code alone.
        ZhujiCircleModel.replyTo(token, action, message, tid, mComposite, new ZhujiCircleContract.MvpCallbackReply() {
            @Override
            public void onSuccess(String result) { mView.setReply(result); }

            @Override
            public void onFailure() {
                mView.setFailure("-1");
            }
        });
    }


}
