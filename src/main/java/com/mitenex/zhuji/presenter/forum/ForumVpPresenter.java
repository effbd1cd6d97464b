package com.mitenex.zhuji.presenter.forum;

import com.mitenex.zhuji.contract.forum.ForumVPContract;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.model.forum.ForumVpModel;

public class ForumVpPresenter extends ForumVPContract.Presenter {
    /**
     * time is passed to the model unchanged. The view gets the BBSForumEntity on success, or a
     * bare setFailure call otherwise.
     */
    @Override
    public void loadData(String time) {
        ForumVpModel.getNetData(time, mComposite, new ForumVPContract.MvpCallback() {
            @Override
            public void onSuccess(BBSForumEntity entity) {
                mView.setData(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

}
