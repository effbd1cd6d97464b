/*
 * Forwards comment actions from the view to CommentPublishModel: an image upload, posting and
 * replying. Each call uses the inherited mComposite for cancellation and reports back on the
 * inherited mView. Failures carry a string code: "1" for the image upload and "2" for any post or
 * reply. The view can therefore tell an upload failure from a send failure, but not which send
 * failed.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.base.CommentPublishContract;
import com.mitenex.zhuji.model.base.CommentPublishModel;

public class CommentPublishPresenter extends CommentPublishContract.Presenter{

    /**
     * Uploads the image at path with token; the success text goes to setPublishData.
     */
    @Override
    public void loadPublishData(String token,String path) {
        CommentPublishModel.updateImg(token,path, mComposite, new CommentPublishContract.MvpCallbackPublish() {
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

    @Override
    public void setPost(String token, String action, String tid, String subject,String message,String images,String queryid) {
        CommentPublishModel.setPost(token, action, tid,subject,message,images,queryid,mComposite, new CommentPublishContract.MvpCallbackPublish() {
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
     * This overload also passes repquote to the model; success and failure reach the view exactly
     * as in the shorter setPost.
     */
    @Override
    public void setPost(String token, String repquote, String action, String tid, String subject,String message,String images,String queryid) {
        CommentPublishModel.setPost(token,repquote,action,tid,subject,message,images,queryid,mComposite,new CommentPublishContract.MvpCallbackPublish() {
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
     * Sends a reply and hands the response text to the view's loadReplyData.
     */
    @Override
    public void loadReplyData(String token, String action, String message,String tid) {
        CommentPublishModel.replyTo(token, action,message,tid,mComposite, new CommentPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String body) {
                mView.loadReplyData(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("2");
            }

        });
    }

    /**
     * Same as the four-argument loadReplyData plus repquote, which the model receives just before
     * mComposite.
     */
    @Override
    public void loadReplyData(String token, String action, String message, String tid,String repquote) {
        CommentPublishModel.replyTo(token, action,message,tid,repquote,mComposite, new CommentPublishContract.MvpCallbackPublish() {
            @Override
            public void onSuccess(String body) {
                mView.loadReplyData(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure("2");
            }

        });
    }
}
