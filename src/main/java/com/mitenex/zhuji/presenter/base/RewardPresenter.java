/*
 * Submits a reward through RewardModel.addReward with all five arguments passed through unchanged.
 * The returned string goes to the view's setData, and a failure calls setFailure without details.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.base.RewardContract;
import com.mitenex.zhuji.model.base.RewardModel;

public class RewardPresenter extends RewardContract.Presenter {

    @Override
    public void loadData(String token, String credit, String aid, String creditMsg, String tid) {
        RewardModel.addReward(token, credit, aid, creditMsg, tid, mComposite, new RewardContract.MvpCallback() {
            @Override
            public void onSuccess(String entity) {
                mView.setData(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }
}
