package com.mitenex.zhuji.contract.base;

import android.graphics.Bitmap;

import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;

import java.util.List;

public interface VotePublishContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * The cover, banner and scroller selections come in LocalMedia lists of their own, plus
         * one Bitmap.
         */
        public abstract void setVoteData(String auid, List<LocalMedia> selectListCover, List<LocalMedia> selectListBanner, List<LocalMedia> selectListScroller, Bitmap bitmap);
    }

    interface View extends BaseView {

        void setFailure();
        void setVote(String result);

    }

    interface MvpCallback {
        void onFailure();
        void onSuccess(String result);
    }

}
