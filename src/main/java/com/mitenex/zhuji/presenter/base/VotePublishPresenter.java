/*
 * Submits a vote through VotePublishModel.updateVote, passing a bitmap and three lists of picked
 * LocalMedia items (cover, banner, scroller). The returned string goes to setVote, and a failure
 * goes to setFailure.
 */
package com.mitenex.zhuji.presenter.base;

import android.graphics.Bitmap;

import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.contract.base.VotePublishContract;
import com.mitenex.zhuji.model.base.VotePublishModel;

import java.util.List;

public class VotePublishPresenter extends VotePublishContract.Presenter {

    @Override
    public void setVoteData(String auid, List<LocalMedia> selectListCover, List<LocalMedia> selectListBanner, List<LocalMedia> selectListScroller, Bitmap bitmap) {
        // The model takes bitmap first and also the presenter's mContext, so its argument order
        // differs from this method's own. The three lists keep their order, so swapping two of
        // them would silently send the wrong images.
        VotePublishModel.updateVote(bitmap, mContext, auid, selectListCover, selectListBanner, selectListScroller,
                mComposite, new VotePublishContract.MvpCallback() {


                    @Override
                    public void onSuccess(String entity) {
                        mView.setVote(entity);
                    }

                    @Override
                    public void onFailure() {
                        mView.setFailure();
                    }
                });
    }
}
