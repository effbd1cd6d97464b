/*
 * Loads hot circles and hot topics and sends likes, each through a static CircleAndTopicModel call
 * that receives the shared mComposite and a callback. Each result goes to its own view method, and
 * only the circle load reports failure to the view.
 */
package com.mitenex.zhuji.presenter.zhujicircle;

import com.mitenex.zhuji.contract.zhujicircle.CircleAndTopicContract;
import com.mitenex.zhuji.entity.zhujicircle.HotChannelEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;
import com.mitenex.zhuji.model.zhujicircle.CircleAndTopicModel;

public class CircleAndTopicPresenter extends CircleAndTopicContract.Presenter {


    @Override
    public void loadCircleData(String time) {
        CircleAndTopicModel.getCircleData(time, mComposite, new CircleAndTopicContract.MvpCallback() {
            @Override
            public void onSuccess(HotCircleEntity hotCircleEntity) {
                mView.setCircleData(hotCircleEntity);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    @Override
    public void loadTopicData(String token, String time) {
        // The topic load needs the token as well as the time. Its onFailure is empty, so a failed
        // load sends the view nothing.
        CircleAndTopicModel.getTopicData(token, time, mComposite, new CircleAndTopicContract.MvpCallbackTopic() {
            @Override
            public void onSuccess(HotChannelEntity hotChannelEntity) {
                mView.setTopicData(hotChannelEntity);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void setLike(String token, String tid) {
        // As with topics, a failed like is not passed to the view, so setLike only ever receives a
        // reply string.
        CircleAndTopicModel.getLikeNetData(token, tid, mComposite, new CircleAndTopicContract.MvpCallbackLike() {
            @Override
            public void onSuccess(String result) {
                mView.setLike(result);
            }

            @Override
            public void onFailure() {

            }
        });
    }


}
