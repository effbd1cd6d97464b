/*
 * Connects a view to HotPublishModel: loading the hot list, uploading images, sending text, image
 * or video posts, fetching a signature and the getVideo request. Each method builds an anonymous
 * callback that forwards success to one view method and failure to setFailure with a string code.
 * The codes are "0" for the list, "1" for an upload, "2" for a text or image post, "3" for the
 * signature, "4" for a video post and "5" for getVideo. Requests join the inherited mComposite, so
 * they can be cancelled together.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.base.HotPublishContract;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;
import com.mitenex.zhuji.model.base.HotPublishModel;

public class HotPublishPresenter extends HotPublishContract.Presenter{
    /**
     * This is the only method here whose success value is a parsed HotCircleEntity; the others
     * deliver raw response text.
     */
    @Override
    public void loadData(String time) {
        HotPublishModel.getNetData(time, mComposite, new HotPublishContract.MvpCallback() {
            @Override
            public void onSuccess(HotCircleEntity body) {
                mView.setData(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("0");
            }
        });
    }

    @Override
    public void loadPublishData(String token,String path) {
        HotPublishModel.updateImg(token,path, mComposite, new HotPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String body) {
                mView.setPublishData(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("1");
            }
        });
    }

    /**
     * images and queryid pass through unchanged. A post without images goes through setNoImagePost
     * instead, yet both report failure as "2".
     */
    @Override
    public void setPost(String token, String action, String fid, String subject,String message,String images,String queryid) {
        HotPublishModel.setPost(token,action,fid,subject,message,images,queryid,mComposite, new HotPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String body) {
                mView.setPost(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("2");
            }

        });
    }

    @Override
    public void setNoImagePost(String token, String action, String fid, String subject, String message, String queryid) {
        HotPublishModel.setNoImagePost(token,action,fid,subject,message,queryid,mComposite, new HotPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String body) {
                mView.setPost(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("2");
            }

        });
    }

    /**
     * Requests a signature for token and time; failures report "3", which keeps them apart from
     * post failures.
     */
    @Override
    public void getSignature(String token,String time) {
        HotPublishModel.getSignature(token,time, mComposite, new HotPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String body) {
                mView.getSignature(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("3");
            }

        });
    }

    /**
     * Posts with videourl instead of images. Success goes to setVideoPost rather than setPost, and
     * failure uses code "4".
     */
    @Override
    public void setVideoPost(String token, String action, String fid, String subject, String message, String videourl) {
        HotPublishModel.setVideoPost(token, action, fid, subject, message, videourl, mComposite, new HotPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String body) {
                mView.setVideoPost(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("4");
            }
        });
    }

    /**
     * Sends tid with the video id, URL and cover to the model. Success goes to the view's
     * getVideo, and failure uses code "5".
     */
    @Override
    public void getVideo(String token, String tid, String video_id, String video_url, String video_cover) {
        HotPublishModel.getVideo(token,tid,video_id,video_url,video_cover,mComposite, new HotPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String body) {
                mView.getVideo(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("5");
            }
        });
    }

}
