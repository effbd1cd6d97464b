/*
 * Connects a view to PostPublishModel: loading the forum list, uploading images, sending text,
 * image or video posts, and the signature and video requests. Each call wraps the view in an
 * anonymous callback and uses the inherited mComposite. Success goes to a view method named for
 * that step, and failure goes to setFailure with a code. The codes are "0" for the forum list, "1"
 * for an upload, "2" for a post with or without images, "3" for the signature, "4" for a video
 * post and "5" for getVideo. They match the codes HotPublishPresenter uses.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.base.PostPublishContract;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.model.base.PostPublishModel;

public class PostPublishPresenter extends PostPublishContract.Presenter{
    /**
     * This method requests data: time goes to PostPublishModel.getNetData, and the parsed
     * BBSForumEntity comes back through the view's setForumData.
     */
    @Override
    public void setForumData(String time) {
        PostPublishModel.getNetData(time, mComposite, new PostPublishContract.MvpCallbackForum() {
            @Override
            public void onSuccess(BBSForumEntity body) {
                mView.setForumData(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("0");
            }
        });
    }

    @Override
    public void loadPublishData(String token,String path) {
        PostPublishModel.updateImg(token,path, mComposite, new PostPublishContract.MvpCallbackPublish() {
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
     * Sends a post with no images argument. Success goes to setPost, the same view method the
     * image variant below uses, so the view receives both kinds of reply in one place.
     */
    @Override
    public void setNoImagePost(String token, String action, String fid, String subject, String message, String queryid) {
        PostPublishModel.setNoImagePost(token,action,fid,subject,message,queryid,mComposite, new PostPublishContract.MvpCallbackPublish() {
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
    public void setPost(String token, String action, String fid, String subject,String message,String images,String queryid) {
        PostPublishModel.setPost(token,action,fid,subject,message,images,queryid,mComposite, new PostPublishContract.MvpCallbackPublish() {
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
     * Failure code "3" keeps a signature failure separate from upload and post failures.
     */
    @Override
    public void getSignature(String token,String time) {
        PostPublishModel.getSignature(token,time, mComposite, new PostPublishContract.MvpCallbackPublish() {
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

    @Override
    public void setVideoPost(String token, String action, String fid, String subject, String message, String videourl) {
        PostPublishModel.setVideoPost(token, action, fid, subject, message, videourl, mComposite, new PostPublishContract.MvpCallbackPublish() {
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
     * tid, video_id, video_url and video_cover go to the model unchanged, and the view's getVideo
     * receives the response text.
     */
    @Override
    public void getVideo(String token, String tid, String video_id, String video_url, String video_cover) {
        PostPublishModel.getVideo(token,tid,video_id,video_url,video_cover,mComposite, new PostPublishContract.MvpCallbackPublish() {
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
