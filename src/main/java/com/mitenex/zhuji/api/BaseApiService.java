/*
 * Declares the app's HTTP endpoints as a Retrofit service, with each method returning an RxJava 1
 * Observable that sends its request only when subscribed. Paths are relative and resolve against
 * the Retrofit instance's base URL. Form methods send each @Field as a urlencoded body pair,
 * @Query values go into the URL, @Header("token") carries the login token, and @Multipart methods
 * upload files. Methods typed ResponseBody hand back the raw body for the caller to parse and
 * close, while the others rely on a registered converter to build the entity types. Several
 * methods share one path and differ only in the fields they send.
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
import com.mitenex.zhuji.entity.SystemInfoBean;
import com.mitenex.zhuji.entity.TitleBean;
import com.mitenex.zhuji.entity.UserBean;
import com.mitenex.zhuji.entity.VideoBean;
import com.mitenex.zhuji.entity.VideoWithContentBean;
import com.mitenex.zhuji.entity.base.BaseResult;
import com.mitenex.zhuji.entity.base.LikeDetailEntity;
import com.mitenex.zhuji.entity.base.RewardListEntity;
import com.mitenex.zhuji.entity.communityshop.StoreEntity;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;
import com.mitenex.zhuji.entity.forum.BBSContentEntity;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.entity.home.ChannelEntity;
import com.mitenex.zhuji.entity.home.HomeDataEntity;
import com.mitenex.zhuji.entity.home.RecommendEntity;
import com.mitenex.zhuji.entity.home.RotationEntity;
import com.mitenex.zhuji.entity.home.WeatherEntity;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.MyFollowEntity;
import com.mitenex.zhuji.entity.login.WebEntity;
import com.mitenex.zhuji.entity.search.SearchEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotChannelEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;
import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface BaseApiService {

    /**
     * Posts a single "time" field and returns the body undecoded, so the subscriber must read and
     * close it.
     */
    @FormUrlEncoded
    @POST("index/json/launch")
    Observable<ResponseBody> loadImage(@Field("time") String time);

    /**
     * Same shape as loadImage: one "time" field in, raw body out.
     */
    @FormUrlEncoded
    @POST("index/json/app_veraddr")
    Observable<ResponseBody> updateNew(@Field("time") String time);

    /**
     * Username and password travel as plain form pairs in the POST body, and the converter maps
     * the reply into LoginEntity.
     */
    @FormUrlEncoded
    @POST("zjapp/json/login")
    Observable<LoginEntity> getLoginData(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("index/json/bbs_forum")
    Observable<BBSForumEntity> getForumVp(@Field("time") String time);

    /**
     * A GET, so channel and page go into the query string rather than a form body. Page is a
     * string, so passing "2" yields page=2.
     */
    @GET("index/json/thread")
    Observable<HomeDataEntity> getHomeData(@Query("channel") String channel, @Query("page") String page);

    @FormUrlEncoded
    @POST("index/json/channel")
    Observable<ChannelEntity> getChannel(@Field("time") String time);

    /**
     * The token is sent as an HTTP header named "token", not as a form field. A null token drops
     * the header entirely.
     */
    @FormUrlEncoded
    @POST("index/json/replay")
    Observable<RecommendEntity> getNewsData(@Header("token") String token, @Field("tid") String tid, @Field("type") String type, @Field("page") String page);

    @FormUrlEncoded
    @POST("index/json/domain_inout")
    Observable<WebEntity> getDomain(@Field("type") String type);

    /**
     * Raw body result, so the caller parses the reply for user uid at the given page.
     */
    @FormUrlEncoded
    @POST("zjapp/json/otherthread")
    Observable<ResponseBody> getDynamic(@Header("token") String token, @Field("uid") String uid, @Field("page") String page);

    /**
     * Sends tid and pid with no token header, whereas getLike and getLikePid post to recommend_add
     * with one.
     */
    @FormUrlEncoded
    @POST("zjapp/json/recommend_cancel")
    Observable<BaseResult<String>> cancelRecommend(@Field("tid") String tid, @Field("pid") String pid);

    @FormUrlEncoded
    @POST("index/json/search")
    Observable<SearchEntity> getSearch(@Field("search") String search, @Field("type") String type, @Field("page") String page);

    /**
     * Pages by the "page" field and returns the raw body.
     */
    @FormUrlEncoded
    @POST("index/json/sysinfo_list")
    Observable<ResponseBody> getSystem(@Field("page") String page);

    /**
     * A POST with no parameters and no form encoding, so nothing is sent beyond the path.
     */
    @POST("api/appapi/sysinfo")
    Observable<SystemInfoBean> getSystemInfo();

    @FormUrlEncoded
    @POST("index/json/follow_post")
    Observable<LatestCircleEntity> getFriendLatestCircle(@Header("token") String token, @Field("page") String page);

    /**
     * Shares circle_post with getMyLatestCircle and is the one of the two that adds the "fid"
     * field.
     */
    @FormUrlEncoded
    @POST("index/json/circle_post")
    Observable<LatestCircleEntity> getLatestCircle(@Field("fid") String fid, @Field("page") String page);

    /**
     * Same path and result type as getLatestCircle but sends only "page", so no fid reaches the
     * server.
     */
    @FormUrlEncoded
    @POST("index/json/circle_post")
    Observable<LatestCircleEntity> getMyLatestCircle(@Field("page") String page);

    @FormUrlEncoded
    @POST("index/json/circle_nav")
    Observable<HotCircleEntity> getHotCircle(@Field("time") String time);

    /**
     * Returns HotCircleEntity like getHotCircle, but from circle_forum.
     */
    @FormUrlEncoded
    @POST("index/json/circle_forum")
    Observable<HotCircleEntity> getTopic(@Field("time") String time);

    /**
     * Unlike getHotCircle and getTopic, this call carries the token header.
     */
    @FormUrlEncoded
    @POST("index/json/circle_hot")
    Observable<HotChannelEntity> getTopicCircle(@Header("token") String token, @Field("time") String time);

    @FormUrlEncoded
    @POST("index/json/bbs_thread")
    Observable<BBSContentEntity> getForum(@Field("fid") String fid, @Field("page") String page);

    /**
     * Same fields and result type as getForum, but posts to bbs_thread2.
     */
    @FormUrlEncoded
    @POST("index/json/bbs_thread2")
    Observable<BBSContentEntity> getForum2(@Field("fid") String fid, @Field("page") String page);

    @FormUrlEncoded
    @POST("index/json/shop_forum")
    Observable<StoreforumEntity> getShopChannel(@Field("time") String time);

    @FormUrlEncoded
    @POST("index/json/shop_post")
    Observable<StoreEntity> getShop(@Field("page") String page);

    /**
     * Pages the list for thread tid by the "page" field.
     */
    @FormUrlEncoded
    @POST("index/json/reward_list")
    Observable<RewardListEntity> getRewardList(@Field("tid") String tid, @Field("page") String page);

    /***积分奖励*/
    @FormUrlEncoded
    @POST("zjapp/json/reward_add")
    Observable<ResponseBody> addReward(@Header("token") String token, @Field("credit") String credit,
                                       @Field("aid") String aid, @Field("creditMsg") String creditMsg, @Field("tid") String tid);


    @FormUrlEncoded
    @POST("index/json/getInviteCodeByUUID")
    Observable<ResponseBody> getInvite(@Field("uuid") String uuid);

    /**
     * Three methods post to add_invitecode. This one sends the token header together with uuid,
     * mobile, verifycode, os and mtype.
     */
    @FormUrlEncoded
    @POST("index/json/add_invitecode")
    Observable<ResponseBody> setInviteIn(@Header("token") String token,
                                         @Field("invitecode") String invitecode,
                                         @Field("uuid") String uuid,
                                         @Field("mobile") String mobile,
                                         @Field("verifycode") String verifycode,
                                         @Field("os") String os,
                                         @Field("mtype") String mtype);

    /**
     * Same six fields as setInviteIn but without the token header.
     */
    @FormUrlEncoded
    @POST("index/json/add_invitecode")
    Observable<ResponseBody> setInviteOut(@Field("invitecode") String invitecode,
                                          @Field("uuid") String uuid,
                                          @Field("mobile") String mobile,
                                          @Field("verifycode") String verifycode,
                                          @Field("os") String os,
                                          @Field("mtype") String mtype);

    /**
     * Smallest add_invitecode variant: token header and invitecode only.
     */
    @FormUrlEncoded
    @POST("index/json/add_invitecode")
    Observable<ResponseBody> setInvite(@Header("token") String token,@Field("invitecode") String invitecode);


    @FormUrlEncoded
    @POST("index/json/add_report")
    Observable<ReportBean> addReport(@Field("report") String report);

    /**
     * recommend_add with tid only. getLikePid posts to the same path and adds pid.
     */
    @FormUrlEncoded
    @POST("zjapp/json/recommend_add")
    Observable<ResponseBody> getLike(@Header("token") String token, @Field("tid") String tid);

    @FormUrlEncoded
    @POST("zjapp/json/recommend_add")
    Observable<ResponseBody> getLikePid(@Header("token") String token, @Field("tid") String tid, @Field("pid") String pid);

    /**
     * No token is sent; only tid selects which details come back.
     */
    @FormUrlEncoded
    @POST("index/json/replay_recommend")
    Observable<LikeDetailEntity> getDetailLike(@Field("tid") String tid);

    /**
     * Several methods post to zjapp/json/newpost, and the "action" value together with the set of
     * other fields decides what the server creates. This variant sends action, message and tid.
     */
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> getReplyTo(@Header("token") String token, @Field("action") String action,
                                        @Field("message") String message, @Field("tid") String tid);

    /**
     * Same as getReplyTo plus a "repquote" field.
     */
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setReplyToPid(@Header("token") String token, @Field("action") String action,
                                           @Field("message") String message, @Field("tid") String tid, @Field("repquote") String repquote);

    /**
     * Creates a post in forum fid. "images" is a single string field, so any set of images travels
     * as one value.
     */
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setPost(@Header("token") String token,
                                     @Field("action") String action,
                                     @Field("fid") String fid,
                                     @Field("subject") String subject,
                                     @Field("message") String message,
                                     @Field("images") String images, @Field("queryid") String queryid);


    /**
     * Replaces images and queryid with a "videourl" field.
     */
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setVideoPost(@Header("token") String token,
                                          @Field("action") String action,
                                          @Field("fid") String fid,
                                          @Field("subject") String subject,
                                          @Field("message") String message,
                                          @Field("videourl") String videourl);


    /**
     * setPost without the images field.
     */
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setNoImagePost(@Header("token") String token,
                                            @Field("action") String action,
                                            @Field("fid") String fid,
                                            @Field("subject") String subject,
                                            @Field("message") String message, @Field("queryid") String queryid);

    /**
     * Overloaded with the next method, and Java picks between them by argument count: seven
     * strings here, eight there.
     */
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setCommentPost(@Header("token") String token, @Field("action") String action,
                                            @Field("tid") String tid,
                                            @Field("subject") String subject,
                                            @Field("message") String message,
                                            @Field("images") String images, @Field("queryid") String queryid);

    /**
     * Inserts "repquote" as the second argument. Since every parameter is a String, an argument
     * shifted by one position still compiles but sends values under the wrong field names.
     */
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setCommentPost(@Header("token") String token,
                                            @Field("repquote") String repquote,
                                            @Field("action") String action,
                                            @Field("tid") String tid,
                                            @Field("subject") String subject,
                                            @Field("message") String message,
                                            @Field("images") String images, @Field("queryid") String queryid);

    /**
     * Same path as getFileSignature. This variant adds the token header and returns the raw body
     * instead of BaseResult<String>.
     */
    @FormUrlEncoded
    @POST("zjapp/json/vod_signature")
    Observable<ResponseBody> getSignature(@Header("token") String token,
                                          @Field("time") String time);


    @Multipart
    @POST("index/json/upload_activity")
    Observable<ResponseBody> updateVote(@Part("auid") RequestBody auid,
                                        @Part MultipartBody.Part file1,
                                        @Part List<MultipartBody.Part> file,
                                        @Part MultipartBody.Part file2,
                                        @Part MultipartBody.Part file3);


    /**
     * Sends username, password, mobile and verifycode as form pairs with no token, and returns the
     * raw body.
     */
    @FormUrlEncoded
    @POST("zjapp/json/register")
    Observable<ResponseBody> getRegister(@Field("username") String username, @Field("password") String password, @Field("mobile") String mobile, @Field("verifycode") String verifycode);


    /**
     * Carries the image code the user typed plus a mask value, the same name used as the query
     * parameter in Api.BASE_IMAGECODE.
     */
    @FormUrlEncoded
    @POST("zjapp/json/sms")
    Observable<ResponseBody> getSmsCode(@Field("mobile") String mobile, @Field("imgcode") String imgcode, @Field("mask") String mask);

    /**
     * Same sms path and fields as getSmsCode plus "changemobile".
     */
    @FormUrlEncoded
    @POST("zjapp/json/sms")
    Observable<ResponseBody> getMySmsCode(@Field("mobile") String mobile, @Field("imgcode") String imgcode, @Field("mask") String mask, @Field("changemobile") String changemobile);

    /**
     * The parameter is named phone, but it is sent under the form name "mobile".
     */
    @FormUrlEncoded
    @POST("index/json/sendcode")
    Observable<ResponseBody> sendCode(@Field("mobile") String phone);


    /**
     * Relative form of the path held in Api.BASE_CHECKCODE.
     */
    @FormUrlEncoded
    @POST("zjapp/json/checkregverifycode")
    Observable<ResponseBody> getCheckCode(@Field("mobile") String mobile, @Field("verifycode") String verifycode);


    /**
     * Sends the token header plus uuid. getUserInfoCode posts to the same path without a token and
     * gets a typed result.
     */
    @FormUrlEncoded
    @POST("zjapp/json/userinfo")
    Observable<ResponseBody> getUserInfo(@Header("token") String token, @Field("uuid") String uuid);

    /**
     * userinfo_update is shared by resetPass, updateBirth, updateArea, updateSex and
     * updateSignature. The "type" field selects which profile value changes, and the remaining
     * fields carry it.
     */
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> resetPass(@Header("token") String token,
                                       @Field("type") String type,
                                       @Field("oldpwd") String oldpwd,
                                       @Field("newpwd") String newpwd);

    /**
     * Sends the new mobile number with its verifycode under the token header.
     */
    @FormUrlEncoded
    @POST("zjapp/json/edit_mobile")
    Observable<ResponseBody> getUpdatePhone(@Header("token") String token,
                                            @Field("mobile") String mobile,
                                            @Field("verifycode") String verifycode);

    /**
     * No token is sent. mobile and verifycode stand in for the login, and the new password goes as
     * "newpasswd".
     */
    @FormUrlEncoded
    @POST("zjapp/json/lostpasswd")
    Observable<ResponseBody> forgetPass(@Field("mobile") String mobile, @Field("verifycode") String verifycode, @Field("newpasswd") String newpasswd);

    /**
     * The date is split into three string fields: birthyear, birthmonth and birthday.
     */
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> updateBirth(@Header("token") String token,
                                         @Field("type") String type,
                                         @Field("birthyear") String birthyear,
                                         @Field("birthmonth") String birthmonth,
                                         @Field("birthday") String birthday);

    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> updateArea(@Header("token") String token,
                                        @Field("type") String type,
                                        @Field("area") String area);


    @Multipart
    @POST("zjapp/json/upload_avatar")
    Observable<ResponseBody> updateAvatar(@Header("token") String token, @Part MultipartBody.Part file);

    /***文章图片上传*/
    @Multipart
    @POST("zjapp/json/upload_image")
    Observable<ResponseBody> updateImg(@Header("token") String token, @Part MultipartBody.Part file);

    /**
     * One more userinfo_update variant: the gender value rides alongside the type selector.
     */
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> updateSex(@Header("token") String token,
                                       @Field("type") String type,
                                       @Field("gender") String gender);

    /**
     * The signature text is sent under the form name "sightml".
     */
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> updateSignature(@Header("token") String token, @Field("type") String type,
                                             @Field("sightml") String sightml
    );

    /**
     * Follows user fuid. delFollow sends the same field to follow_del to undo it.
     */
    @FormUrlEncoded
    @POST("zjapp/json/follow_add")
    Observable<ResponseBody> setFollow(@Header("token") String token, @Field("fuid") String fuid
    );


    @FormUrlEncoded
    @POST("zjapp/json/follow_del")
    Observable<ResponseBody> delFollow(@Header("token") String token, @Field("fuid") String fuid
    );

    /**
     * Returns MyFollowEntity through the converter, and only "time" is sent besides the token.
     */
    @FormUrlEncoded
    @POST("zjapp/json/follow_user")
    Observable<MyFollowEntity> getMyFollow(@Header("token") String token, @Field("time") String time);

    /**
     * Sends the video's id, URL and cover as separate fields attached to thread tid.
     */
    @FormUrlEncoded
    @POST("zjapp/json/video_circle")
    Observable<ResponseBody> getVideo(@Header("token") String token,
                                      @Field("tid") String tid,
                                      @Field("video_id") String video_id,
                                      @Field("video_url") String video_url,
                                      @Field("video_cover") String video_cover);

    /**
     * "type" and "page" select which of the token holder's threads come back, as a raw body.
     */
    @FormUrlEncoded
    @POST("zjapp/json/mythread")
    Observable<ResponseBody> getMyPost(@Header("token") String token,
                                       @Field("type") String type,
                                       @Field("page") String page);

    @POST("api/user/fansOfUid")
    Observable<BaseResult<List<FansBean>>> getFansList(@Query("uid") String uid);

    /**
     * Same shape as getFansList but returns GuanZhuBean entries.
     */
    @POST("api/user/interestOfUid")
    Observable<BaseResult<List<GuanZhuBean>>> getInterestList(@Query("uid") String uid);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("api/shop/setLike")
    Observable<BaseResult<String>> setLike(@Field("nid") int nid, @Field("pid") int pid, @Field("add") int add);

    /**
     * int fields are form-encoded as decimal text, so nid 15 and pid 0 become nid=15&pid=0.
     */
    @FormUrlEncoded
    @POST("api/shop/addPost")
    Observable<BaseResult<String>> addPost(@Field("nid") int nid, @Field("pid") int pid, @Field("message") String message);

    /**
     * The followed user's id is sent as "followed_uid". cancelInterest sends the same field to
     * undo it.
     */
    @FormUrlEncoded
    @POST("api/user/addInterest")
    Observable<BaseResult<String>> addInterest(@Field("followed_uid") String followed_uid);

    @FormUrlEncoded
    @POST("api/user/cancelInterest")
    Observable<BaseResult<String>> cancelInterest(@Field("followed_uid") String followed_uid);

    /**
     * typeId is sent under the form name "type_id", and its values come from getComplaintType.
     */
    @FormUrlEncoded
    @POST("api/appapi/complaintAdd")
    Observable<BaseResult<String>> addComplaint(@Field("type_id") int typeId, @Field("url") String url, @Field("content") String content);

    /**
     * Takes no arguments and returns the complaint types as a BaseResult list.
     */
    @POST("api/appapi/complaintType")
    Observable<BaseResult<List<ComplainBean>>> getComplaintType();

    /**
     * 获取轮播图
     */
    @FormUrlEncoded
    @POST("index/json/slider")
    Observable<RotationEntity> getBannerData(@Field("channel") String channel, @Field("stype") String stype);

    /**
     * Overloads getShopChannel(String) by arity. This version sends nothing and returns
     * BaseResult<List<TitleBean>>.
     */
    @POST("api/shop/channel")
    Observable<BaseResult<List<TitleBean>>> getShopChannel();

    /**
     * nid and max are boxed Integers, so passing null drops that query pair, while page is a
     * primitive and is always sent. max is sent under the name "next".
     */
    @POST("api/shop/personNews")
    Observable<BaseResult<List<CommunityShopBean>>> getPersonNews(@Query("page") int page, @Query("userid") String userid,
                                                                  @Query("nid")Integer nid, @Query("next")Integer max);

    /**
     * Same paging parameters as getPersonNews, with cid in place of userid.
     */
    @POST("api/shop/news")
    Observable<BaseResult<List<CommunityShopBean>>> getShopNews(@Query("page") int page, @Query("cid") int cid,
                                                                @Query("nid")Integer nid, @Query("next")Integer max);

    /**
     * Both ids are ints sent as form text.
     */
    @FormUrlEncoded
    @POST("api/shop/postList")
    Observable<BaseResult<List<CommunityPingLunBean>>> getPostList(@Field("nid") int nid,@Field("pid") int pid);

    /**
     * 添加新闻
     */
    @FormUrlEncoded
    @POST("api/shop/addNews")
    Observable<BaseResult<String>> addShopNews(@Field("cid") int cid, @Field("title") String title,
                                               @Field("cover") String cover,
                                               @Field("video") String video,
                                               @Field("file_id") String file_id);

    /**
     * The String parameter id is sent under the form name "nid".
     */
    @FormUrlEncoded
    @POST("api/shop/deleteNews")
    Observable<BaseResult<String>> deleteNews(@Field("nid")String id);

    /**
     * The message text is sent as "lycontent", alongside vid and dpid.
     */
    @FormUrlEncoded
    @POST("new4sshopV5.0/addMessage")
    Observable<BaseResult<String>> addMessage(@Field("vid")String vid,@Field("dpid")String dpid,
                                                                           @Field("lycontent")String content);

    /**
     * The reply text is sent as "hfcontent", tied to message mid.
     */
    @FormUrlEncoded
    @POST("new4sshopV5.0/addReply")
    Observable<BaseResult<String>> addReply(@Field("mid")String mid, @Field("dpid")String dpid, @Field("hfcontent")String content);

    /**
     * limit and upordown are ints; currentId is a string that marks the position the list is read
     * from.
     */
    @FormUrlEncoded
    @POST("new4sshopV5.0/getVideoPlayList")
    Observable<BaseResult<List<VideoWithContentBean>>> getVideoPlayList(@Field("limit") int limit,@Field("currentId") String currentId,@Field("upordown") int upordown);

    /**
     * vid is a query parameter on a POST, so the body is empty.
     */
    @POST("new4sshopV5.0/getVideoMessageAndReplyByVid")
    Observable<BaseResult<List<MessageBean>>> getVideoMessageAndReplyByVid(@Query("vid")String vid);

    /**
     * Same limit, currentId and upordown fields as getVideoPlayList, plus a page number.
     */
    @FormUrlEncoded
    @POST("api/getNpostVideoList")
    Observable<BaseResult<List<VideoBean>>> getNpostVideoList(@Field("page") int page, @Field("limit")int  limit, @Field("currentId")String currentId, @Field("upordown")int upordown);

    /***天气预报*/
    @FormUrlEncoded
    @POST("WeatherReport/getWeatherInfo")
    Observable<WeatherEntity> getWeather(@Field("parma")String location);
    /**
     * Same vod_signature path as getSignature, but with no token header and a BaseResult<String>
     * result.
     */
    @FormUrlEncoded
    @POST("zjapp/json/vod_signature")
    Observable<BaseResult<String>> getFileSignature(@Field("time") String time);

    /**
     * A GET with no parameters.
     */
    @GET("api/appapi/personalMenu")
    Observable<BaseResult<List<MenuBean>>> getUserMenu();

    /**
     * uid is the only field, and the result is a single CommunityPersonInfoBean inside BaseResult.
     */
    @FormUrlEncoded
    @POST("api/user/getUserinfoOfUid")
    Observable<BaseResult<CommunityPersonInfoBean>> getUserInfoByUid(@Field("uid")String uid);

    /**
     * Same userinfo path as getUserInfo, but with no token header and a BaseResult<UserBean>
     * result.
     */
    @FormUrlEncoded
    @POST("zjapp/json/userinfo")
    Observable<BaseResult<UserBean>> getUserInfoCode(@Field("uuid") String uuid);
}
