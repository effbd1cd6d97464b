/*
 * Serves a post detail screen by sending each view request to NewsDetailModel and mapping each
 * callback onto a matching view method. Unliking is the one exception: it calls BaseApiServiceImpl
 * directly. loadData, loadMoreData, freshData and replyData all send the same getNetData request,
 * with the caller's page value. They differ only in which view method receives the
 * RecommendEntity, so the caller chooses the method by how the list should change. Every method
 * except cancelRecomend passes mComposite to the model.
 */
package com.mitenex.zhuji.presenter.home;

import android.text.TextUtils;

import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.contract.home.NewsDetailContract;
import com.mitenex.zhuji.entity.base.LikeDetailEntity;
import com.mitenex.zhuji.entity.home.RecommendEntity;
import com.mitenex.zhuji.model.home.NewsDetailModel;
import com.mitenex.zhuji.utils.ToastUtils;

public class NewsDetailPresenter extends NewsDetailContract.Presenter {

    @Override
    public void loadData(String token, String tid, String type, String page) {
        // This is the only list fetch that tells the view it failed, and it does so through
        // loadFailure rather than the setFailure used by the reply methods.
        NewsDetailModel.getNetData(token, tid, type, page, mComposite, new NewsDetailContract.MvpCallback() {

            @Override
            public void onSuccess(RecommendEntity recommendEntity) {
                mView.setData(recommendEntity);
            }

            @Override
            public void onFailure() {
                mView.loadFailure();
            }
        });
    }

    @Override
    public void loadMoreData(String token, String tid, String type, String page) {
        // Sends the same request as loadData, but the result goes to setMoreData instead of
        // setData. A failure reaches no view method.
        NewsDetailModel.getNetData(token, tid, type, page, mComposite, new NewsDetailContract.MvpCallback() {

            @Override
            public void onSuccess(RecommendEntity recommendEntity) {
                mView.setMoreData(recommendEntity);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void freshData(String token, String tid, String type, String page) {
        // Sends the same request once more and hands the result to freshData. A failure reaches no
        // view method.
        NewsDetailModel.getNetData(token, tid, type, page, mComposite, new NewsDetailContract.MvpCallback() {

            @Override
            public void onSuccess(RecommendEntity recommendEntity) {
                mView.freshData(recommendEntity);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void replyData(String token, String tid, String type, String page) {
        // Sends the same request and hands the result to replyData. A failure reaches no view
        // method.
        NewsDetailModel.getNetData(token, tid, type, page, mComposite, new NewsDetailContract.MvpCallback() {

            @Override
            public void onSuccess(RecommendEntity recommendEntity) {
                mView.replyData(recommendEntity);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void loadReplyData(String token, String action, String message, String tid) {
        // Sends action and message for tid through replyTo. The raw response string goes to
        // setData, which here takes a String, whereas loadData passes it a RecommendEntity. A
        // failure calls setFailure.
        NewsDetailModel.replyTo(token, action, message, tid, mComposite, new NewsDetailContract.MvpCallbackReply() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    /**
     * Like loadReplyData, with repquote naming the post inside tid that the reply answers.
     */
    @Override
    public void loadReplyDataPid(String token, String action, String message, String tid, String repquote) {
        NewsDetailModel.replyToPid(token, action, message, tid, repquote, mComposite, new NewsDetailContract.MvpCallbackReply() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    @Override
    public void setLike(String token, String tid) {
        // Only success is handled: the unparsed response string goes to setLike, and a failed
        // request leaves the view untouched.
        NewsDetailModel.getLikeNetData(token, tid, mComposite, new NewsDetailContract.MvpCallbackLike() {

            @Override
            public void onSuccess(String str) {
                mView.setLike(str);
            }
        });
    }

    @Override
    public void setLikePid(String token, String tid, String pid) {
        // Works like setLike but also sends pid, and the response goes to setLikePid.
        NewsDetailModel.getLikePidNetData(token, tid, pid, mComposite, new NewsDetailContract.MvpCallbackLikePid() {

            @Override
            public void onSuccess(String str) {
                mView.setLikePid(str);
            }
        });
    }

    @Override
    public void getLike(String tid) {
        // This request needs no token. The parsed LikeDetailEntity goes to getLike, and only
        // success is handled.
        NewsDetailModel.getDetailLikeNetData(tid, mComposite, new NewsDetailContract.MvpCallbackLikeDatail() {

            @Override
            public void onSuccess(LikeDetailEntity likeDetailEntity) {
                mView.getLike(likeDetailEntity);
            }
        });
    }

    @Override
    public void setFollow(String token, String fuid) {
        // The raw response string goes to setFollow. No failure path is implemented here.
        NewsDetailModel.setFollow(token, fuid, mComposite, new NewsDetailContract.MvpCallbackFollow() {

            @Override
            public void onSuccess(String str) {
                mView.setFollow(str);
            }
        });
    }

    @Override
    public void delFollow(String token, String fuid) {
        // The raw response string goes to delFollow. No failure path is implemented here.
        NewsDetailModel.delFollow(token, fuid, mComposite, new NewsDetailContract.MvpCallbackFollow() {

            @Override
            public void onSuccess(String str) {
                mView.delFollow(str);
            }
        });
    }

    @Override
    public void cancelRecomend(String tid, String pid) {
        // Calls BaseApiServiceImpl directly instead of going through the model. On failure, the
        // message the subscriber passes in is shown as a toast.
        BaseApiServiceImpl.cancelRecommend(tid, pid).subscribe(new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                // TextUtils.isEmpty is true for both null and "", so cancelRecomend("12", null)
                // and cancelRecomend("12", "") call cancelLike, while cancelRecomend("12", "7")
                // changes nothing in the view. mView is checked because it may be null by the time
                // the reply arrives.
                if (mView != null && TextUtils.isEmpty(pid)) { // 取消帖子点赞
                    mView.cancelLike();
                }
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        });
    }
}
