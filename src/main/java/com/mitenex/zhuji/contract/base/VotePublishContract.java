package com.mitenex.zhuji.contract.base;

import android.graphics.Bitmap;

import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;

import java.util.List;

public interface VotePublishContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Video and voice selections are kept in LocalMedia lists of their own, apart from
         * selectList, plus one captured Bitmap.
         */
        public abstract void setVoteData(String url, List<LocalMedia> selectList, List<LocalMedia> selectListVideo, List<LocalMedia> selectListVoice, Bitmap captureBitmap);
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
