/*
 * Drives the shop publishing screen by making six separate model requests from ShopPublishModel:
 * channel data, image upload, posting with or without images, a signature, a video post and a
 * video record. Each request routes its result to its own view method. All failures go to the one
 * setFailure method with a string code that tells the view which request failed. All requests
 * share the presenter's mComposite.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.base.ShopPublishContract;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;
import com.mitenex.zhuji.model.base.ShopPublishModel;

public class ShopPublishPresenter extends ShopPublishContract.Presenter {
    @Override
    public void loadData(String time) {
        // Failure code "0" marks the channel-data request.
        ShopPublishModel.getNetData(time, mComposite, new ShopPublishContract.MvpCallback() {
            @Override
            public void onSuccess(StoreforumEntity entity) {
                mView.setData(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("0");
            }
        });
    }

    @Override
    public void loadPublishData(String token, String path) {
        // The upload result string goes to setPublishData; failure code "1" lets the view tell an
        // upload error apart from a post error.
        ShopPublishModel.updateImg(token, path, mComposite, new ShopPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String entity) {
                mView.setPublishData(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("1");
            }
        });
    }

    /**
     * images is a single String, passed unchanged to the model; its format is whatever
     * ShopPublishModel.setPost expects.
     */
    @Override
    public void setPost(String token, String action, String fid, String subject, String message, String images, String queryid) {
        // A success lands in setPost, and a failure sends code "2".
        ShopPublishModel.setPost(token, action, fid, subject, message, images, queryid, mComposite, new ShopPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String entity) {
                mView.setPost(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("2");
            }
        });
    }

    /**
     * Differs from setPost only by having no images argument. It shares setPost as the success
     * target and "2" as the failure code, so the view cannot tell which of the two posting paths
     * ran.
     */
    @Override
    public void setNoImagePost(String token, String action, String fid, String subject, String message, String queryid) {
        ShopPublishModel.setNoImagePost(token, action, fid, subject, message, queryid, mComposite, new ShopPublishContract.MvpCallbackPublish() {

            @Override
            public void onSuccess(String entity) {
                mView.setPost(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("2");
            }
        });
    }

    /**
     * The view method getSignature receives the signature string; code "3" marks a failed
     * signature request.
     */
    @Override
    public void getSignature(String token, String time) {
        ShopPublishModel.getSignature(token, time, mComposite, new ShopPublishContract.MvpCallbackPublish() {

            @Override
            public void onSuccess(String entity) {
                mView.getSignature(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("3");
            }
        });
    }

    /**
     * A video post reports success through setVideoPost and failure with code "4", kept apart from
     * the image and text posts that use "2".
     */
    @Override
    public void setVideoPost(String token, String action, String fid, String subject, String message, String videourl) {
        ShopPublishModel.setVideoPost(token, action, fid, subject, message, videourl, mComposite, new ShopPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String entity) {
                mView.setVideoPost(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("4");
            }
        });
    }

    /**
     * video_id, video_url and video_cover go to the model unchanged along with tid. Success
     * reaches the view's getVideo, and failure sends code "5".
     */
    @Override
    public void getVideo(String token, String tid, String video_id, String video_url, String video_cover) {
        ShopPublishModel.getVideo(token, tid, video_id, video_url, video_cover, mComposite, new ShopPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String entity) {
                mView.getVideo(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure("5");
            }
        });
    }
}
