/*
 * Loads forum thread lists. The fid value chooses between two model requests:
 * ForumModel.getNetData for fid "0" and getNetData2 for any other fid. loadData gives results to
 * setData and loadMoreData to setMoreData. Failures carry a code that tells the view which load
 * failed.
 */
package com.mitenex.zhuji.presenter.forum;

import com.mitenex.zhuji.contract.forum.ForumContract;
import com.mitenex.zhuji.entity.forum.BBSContentEntity;
import com.mitenex.zhuji.model.forum.ForumModel;

public class ForumPresenter extends ForumContract.Presenter {

    @Override
    public void loadData(String fid, String page) {
        // The test is written as "0".equals(fid), so a null fid does not throw. It falls to the
        // else branch and goes to getNetData2. For example, fid "0" with page "1" calls
        // getNetData, while fid "12" calls getNetData2.
        if ("0".equals(fid)) {
            ForumModel.getNetData(fid, page, mComposite, new ForumContract.MvpCallback() {
                @Override
                public void onSuccess(BBSContentEntity entity) {
                    mView.setData(entity);
                }

                @Override
                public void onFailure() {
                    // Code "-1" marks a failed first load, whichever model method was used.
                    mView.setFailure("-1");
                }
            });
        } else {
            ForumModel.getNetData2(fid, page, mComposite, new ForumContract.MvpCallback() {
                @Override
                public void onSuccess(BBSContentEntity entity) {
                    mView.setData(entity);
                }

                @Override
                public void onFailure() {
                    mView.setFailure("-1");
                }
            });
        }
    }

    @Override
    public void loadMoreData(String fid, String page) {
        // Uses the same fid "0" routing as loadData. The two methods must stay in step, or
        // appended pages could come from a different request than the first page.
        if ("0".equals(fid)) {
            ForumModel.getNetData(fid, page, mComposite, new ForumContract.MvpCallback() {
                @Override
                public void onSuccess(BBSContentEntity entity) {
                    mView.setMoreData(entity);
                }

                @Override
                public void onFailure() {
                    // Code "1" marks a failed load-more, so the view can keep the rows already
                    // shown.
                    mView.setFailure("1");
                }
            });
        }else {
            ForumModel.getNetData2(fid, page, mComposite, new ForumContract.MvpCallback() {
                @Override
                public void onSuccess(BBSContentEntity entity) {
                    mView.setMoreData(entity);
                }

                @Override
                public void onFailure() {
                    mView.setFailure("1");
                }
            });
        }
    }
}
