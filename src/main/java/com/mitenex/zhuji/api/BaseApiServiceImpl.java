/*
 * Static facade over the Retrofit BaseApiService interface. Each public method picks one of five
 * base-URL getters, calls the matching service method and passes the resulting Observable through
 * an RxResultHelper transformer, so callers only subscribe. Only the getAppHttp service is kept in
 * a static field. The other four getters ask ApiManager.configRetrofit for a service every time a
 * request method runs. addReport uses httpRusult with an explicit type, and every other call uses
 * httpRusult2.
 */
package com.mitenex.zhuji.api;

import com.mitenex.zhuji.entity.CommunityPersonInfoBean;
import com.mitenex.zhuji.entity.CommunityPingLunBean;
import com.mitenex.zhuji.entity.CommunityShopBean;
import com.mitenex.zhuji.entity.ComplainBean;
import com.mitenex.zhuji.entity.FansBean;
import com.mitenex.zhuji.entity.GuanZhuBean;
import com.mitenex.zhuji.entity.MenuBean;
import com.mitenex.zhuji.entity.MessageBean;
import com.mitenex.zhuji.entity.ReportBean;
import com.mitenex.zhuji.entity.TitleBean;
import com.mitenex.zhuji.entity.UserBean;
import com.mitenex.zhuji.entity.VideoBean;
import com.mitenex.zhuji.entity.VideoWithContentBean;

import java.util.List;

import rx.Observable;

/**
 * impl : 基类接口的实现类
 */
public class BaseApiServiceImpl {

    /**
     * Cached service for getAppHttp only; it is null until that getter first runs and is then
     * reused for the rest of the process.
     */
    private static BaseApiService service;
    /**
     * Lazy getter that builds the service on first use and returns the same instance afterwards;
     * addReport is its only caller in this class.
     */
    private static BaseApiService getAppHttp() {
        if (service == null) {
            service = ApiManager.getInstance().configRetrofit(BaseApiService.class, "http://app.forum.example/");
        }
        return service;
    }

    /**
     * Unlike getAppHttp, this getter and the three below keep no field, so configRetrofit is
     * called again on each request and any reuse of service instances is up to ApiManager.
     */
    private static BaseApiService getBBSHttp() {
        return ApiManager.getInstance().configRetrofit(BaseApiService.class, "http://bbs.forum.example/");
    }

    private static BaseApiService getHBHttp() {
        return ApiManager.getInstance().configRetrofit(BaseApiService.class, "http://hb.forum.example/");
    }

    /**
     * Used only by getNpostVideoList.
     */
    private static BaseApiService getRCHttp() {
        return ApiManager.getInstance().configRetrofit(BaseApiService.class, "https://www.jobs.example/");
    }

    /**
     * This base URL carries an explicit port and serves the video play list plus the video message
     * and reply calls.
     */
    private static BaseApiService get4SHttp() {
        return ApiManager.getInstance().configRetrofit(BaseApiService.class, "http://m.forum.example:9201/");
    }

    /**
     * 举报帖子 & 评论
     *
     * @param report 举报对象 (帖子or评论)
     */
    public static Observable<ReportBean> addReport(String report) {
        // The only call in this class that uses httpRusult, with the type witness ReportBean given
        // explicitly.
        return getAppHttp()
                .addReport(report)
                .compose(RxResultHelper.<ReportBean>httpRusult());
    }

    /**
     * 取消推荐
     *
     * @param tid tid
     * @param pid pid
     */
    public static Observable<String> cancelRecommend(String tid, String pid) {
        // httpRusult2 is called without a type witness, so Java infers its type arguments from
        // this method's declared return type.
        return getBBSHttp()
                .cancelRecommend(tid, pid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取投诉类型
     */
    public static Observable<List<ComplainBean>> getComplaintType() {
        return getHBHttp()
                .getComplaintType()
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 投诉
     *
     * @param typeId  投诉类型id
     * @param url     投诉链接
     * @param content 投诉内容
     */
    public static Observable<String> addComplaint(int typeId, String url, String content) {
        return getHBHttp()
                .addComplaint(typeId, url, content)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取上传签名
     */
    public static Observable<String> getFileSignature() {
        // The value sent as uid is the current epoch time in milliseconds as a decimal string, not
        // a user id: a clock reading of 1234 ms sends "1234".
        String uid = System.currentTimeMillis() + "";

        return getBBSHttp()
                .getFileSignature(uid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 视频流播放接口
     */
    public static Observable<List<VideoBean>> getNpostVideoList(int page, String currentId, int upordown) {
        // Page size is fixed at 20 and inserted as the second argument; page, currentId and
        // upordown are forwarded unchanged.
        return getRCHttp()
                .getNpostVideoList(page, 20, currentId, upordown)
                .compose(RxResultHelper.httpRusult2());
    }
    /**
     *视频流播放接口
     */
    public static Observable<List<VideoWithContentBean>> getVideoList(String currentId,int upordown) {
        // Uses the same fixed size of 20 but no page number, so the position in the stream comes
        // only from currentId and the upordown direction.
        return get4SHttp()
                .getVideoPlayList(20, currentId,upordown)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取视频留言+回复列表
     *
     * @param vid 视频id
     */
    public static Observable<List<MessageBean>> getVideoMessageAndReplyByVid(String vid) {
        return get4SHttp()
                .getVideoMessageAndReplyByVid(vid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 发布视频留言
     *
     * @param vid       视频id
     * @param dpid      dpid
     * @param lycontent 留言内容
     */
    public static Observable<String> addMessage(String vid, String dpid, String lycontent) {
        return get4SHttp()
                .addMessage(vid, dpid, lycontent)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 发布回复
     *
     * @param mid       留言id
     * @param dpid      dpid
     * @param lycontent 回复内容
     */
    public static Observable<String> addReply(String mid, String dpid, String lycontent) {
        // Takes the message id mid where addMessage takes the video id vid; dpid and the content
        // are sent the same way by both.
        return get4SHttp()
                .addReply(mid, dpid, lycontent)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取店铺新闻分类
     */
    public static Observable<List<TitleBean>> getShopChannel() {
        return getHBHttp()
                .getShopChannel()
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取店铺新闻
     *
     * @param page page
     * @param cid  cid
     * @param nid  nid
     * @param next 上拉或下拉
     */
    public static Observable<List<CommunityShopBean>> getShopMsg(int page, int cid, Integer nid, Integer next) {
        // nid and next are boxed Integer while page and cid are primitives, so only the first two
        // can be null at this call site.
        return getHBHttp()
                .getShopNews(page, cid, nid, next)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 新增店铺新闻(视频)
     *
     * @param cid     cid
     * @param title   标题
     * @param cover   封面图
     * @param video   视频链接
     * @param fileId  文件Id
     */
    public static Observable<String> addShopNews(int cid, String title, String cover, String video, String fileId) {
        return getHBHttp()
                .addShopNews(cid, title, cover, video, fileId)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取帖子评论列表
     *
     * @param nid 帖子id
     * @param pid 评论id
     */
    public static Observable<List<CommunityPingLunBean>> getPostList(int nid, int pid) {
        return getHBHttp()
                .getPostList(nid, pid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 点赞 & 取消点赞 帖子 & 评论
     * @param nid 帖子id
     * @param pid 评论id
     * @param add 点赞或取消点赞
     */
    public static Observable<String> setLike(int nid, int pid, int add) {
        return getHBHttp()
                .setLike(nid, pid, add)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 评论帖子 & 评论
     *
     * @param nid     帖子id
     * @param pid     评论id
     * @param message 内容
     */
    public static Observable<String> addPost(int nid, int pid, String message) {
        return getHBHttp()
                .addPost(nid, pid, message)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 社区红版-我的-根据uid获取用户基本信息
     *
     * @param uid 用户id
     */
    public static Observable<CommunityPersonInfoBean> getUserInfoByUid(String uid) {
        return getHBHttp()
                .getUserInfoByUid(uid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 社区红版
     * 获取个人主页列表新闻列表
     *
     * @param page  page
     * @param cid   cid
     * @param nid   新闻id
     * @param next  上拉或下拉
     */
    public static Observable<List<CommunityShopBean>> getPersonNews(int page, String cid, Integer nid, Integer next) {
        // Same paging shape as getShopMsg, except that cid is a String here.
        return getHBHttp()
                .getPersonNews(page, cid, nid, next)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取关注列表
     *
     * @param uid 用户id
     */
    public static Observable<List<GuanZhuBean>> getInterestList(String uid) {
        return getHBHttp()
                .getInterestList(uid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取粉丝列表
     *
     * @param uid 用户id
     */
    public static Observable<List<FansBean>> getFansList(String uid) {
        return getHBHttp()
                .getFansList(uid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 关注
     *
     * @param uid 被关注人的id
     */
    public static Observable<String> addInterest(String uid) {
        return getHBHttp()
                .addInterest(uid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 取消关注
     *
     * @param uid 被关注人id
     */
    public static Observable<String> cancelInterest(String uid) {
        return getHBHttp()
                .cancelInterest(uid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 删除微博新闻
     *
     * @param nid 红版微博id
     */
    public static Observable<String> deleteNews(String nid) {
        return getHBHttp()
                .deleteNews(nid)
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取用户中心菜单
     */
    public static Observable<List<MenuBean>> getUserMenu() {
        return getHBHttp()
                .getUserMenu()
                .compose(RxResultHelper.httpRusult2());
    }

    /**
     * 获取用户信息
     *
     * @param uuid uuid
     */
    public static Observable<UserBean> getUserInfoCode(String uuid) {
        // Goes through getBBSHttp like cancelRecommend and getFileSignature; getUserInfoByUid and
        // getUserMenu use getHBHttp instead.
        return getBBSHttp()
                .getUserInfoCode(uuid)
                .compose(RxResultHelper.httpRusult2());
    }

}
