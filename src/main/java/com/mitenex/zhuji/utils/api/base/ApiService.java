/*
 * Declares the app's HTTP API as a Retrofit interface: each method pairs a relative endpoint path
 * with its request parts and returns an RxJava Observable. Retrofit turns each call into a request
 * and delivers the reply to the subscriber. Methods typed with an entity class get a parsed
 * object, while those returning ResponseBody hand the raw reply to the caller to parse. Many
 * methods share one path and differ only in the fields they send. The paths under
 * zjapp/json/newpost are told apart by the action value and by whether fid, tid, images, videourl
 * or repquote is present. The userinfo_update calls differ by the type value plus one matching
 * field, and add_invitecode is called with or without token and uuid. Calls that act for a
 * signed-in user pass the session token as a "token" header.
 */
package com.mitenex.zhuji.utils.api.base;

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

/**
 * Only getHomeData is a GET, sending channel and page as URL query parameters. Every other call is
 * a POST, either form-encoded or multipart (updateAvatar, updateImg and updateVote). What goes on
 * the wire is the annotation's key, not the Java parameter name: getBannerData's second argument
 * is sent as "stype", and updateSex's sightml argument as "gender". All values are passed as
 * strings, so numbers such as page or credit must be formatted by the caller. For updateVote, each
 * element of the list argument becomes its own part, next to the auid part and the single file
 * parts.
 */
public interface ApiService {
    //获取首页数据
    @GET("index/json/thread")
    Observable<HomeDataEntity> getHomeData(@Query("channel") String channel,@Query("page") String page );

    //获取新闻回复
    @FormUrlEncoded
    @POST("index/json/replay")
    Observable<RecommendEntity> getNewsData(@Header("token") String token, @Field("tid") String tid, @Field("type") String type, @Field("page") String page);

    //登录
    @FormUrlEncoded
    @POST("zjapp/json/login")
    Observable<LoginEntity> getLoginData(@Field("username") String username, @Field("password") String password);

    //获取栏目
    @FormUrlEncoded
    @POST("index/json/channel")
    Observable<ChannelEntity> getChannel(@Field("time") String time);

    //获取轮播
    @FormUrlEncoded
    @POST("index/json/slider")
    Observable<RotationEntity> getBannerData(@Field("channel") String channel, @Field("stype") String time);

    //获取论坛VP大块儿
    @FormUrlEncoded
    @POST("index/json/bbs_forum")
    Observable<BBSForumEntity> getForumVp(@Field("time") String time);

    //往回复评论添加数据
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setCommentPost(@Header("token") String token, @Field("action") String action, @Field("tid") String tid,
                                            @Field("subject") String subject, @Field("message") String message, @Field("images") String images, @Field("queryid") String queryid);

    //回复的评论(上传图片)
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setCommentPost(@Header("token") String token,
                                            @Field("repquote") String repquote,
                                            @Field("action") String action,
                                            @Field("tid") String tid,
                                            @Field("subject") String subject, @Field("message") String message,
                                            @Field("images") String images,
                                            @Field("queryid") String queryid);


    //获取详情页推荐
    @FormUrlEncoded
    @POST("index/json/replay_recommend")
    Observable<LikeDetailEntity> getDetailLike(@Field("tid") String tid);

    //点赞
    @FormUrlEncoded
    @POST("zjapp/json/recommend_add")
    Observable<ResponseBody> getLike(@Header("token") String token, @Field("tid") String tid);

    //点赞评论
    @FormUrlEncoded
    @POST("zjapp/json/recommend_add")
    Observable<ResponseBody> getLikePid(@Header("token") String token, @Field("tid") String tid, @Field("pid") String pid);

    //获取论坛二级页面
    @FormUrlEncoded
    @POST("index/json/bbs_thread")
    Observable<BBSContentEntity> getForum(@Field("fid") String fid,@Field("page") String page);

    //发新帖子
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setPost(@Header("token") String token, @Field("action") String action,@Field("fid") String fid,
                                     @Field("subject") String subject, @Field("message") String message, @Field("images") String images, @Field("queryid") String queryid);

    //发帖获取签名
    @FormUrlEncoded
    @POST("zjapp/json/vod_signature")
    Observable<ResponseBody> getSignature(@Header("token") String token, @Field("time") String time);

    // 发帖video
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setVideoPost(@Header("token") String token, @Field("action") String action, @Field("fid") String fid,
                                          @Field("subject") String subject, @Field("message") String message, @Field("videourl") String videourl);

    //发帖文字
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setNoImagePost(@Header("token") String token, @Field("action") String action,@Field("fid") String fid,
                                            @Field("subject") String subject, @Field("message") String message, @Field("queryid") String queryid);

    //注册获取验证码
    @FormUrlEncoded
    @POST("zjapp/json/sms")
    Observable<ResponseBody> getSmsCode(@Field("mobile") String mobile, @Field("imgcode") String imgcode, @Field("mask") String mask);

    //忘记密码获取验证码
    @FormUrlEncoded
    @POST("zjapp/json/sms")
    Observable<ResponseBody> getMySmsCode(@Field("mobile") String mobile, @Field("imgcode") String imgcode, @Field("mask") String mask,
                                          @Field("changemobile") String changemobile);

    //校验注册验证码
    @FormUrlEncoded
    @POST("zjapp/json/checkregverifycode")
    Observable<ResponseBody> getCheckCode(@Field("mobile") String mobile, @Field("verifycode") String verifycode);

    //注册
    @FormUrlEncoded
    @POST("zjapp/json/register")
    Observable<ResponseBody> getRegister(@Field("username") String username, @Field("password") String password,
                                         @Field("mobile") String mobile, @Field("verifycode") String verifycode);

    //忘记密码
    @FormUrlEncoded
    @POST("zjapp/json/lostpasswd")
    Observable<ResponseBody> forgetPass(@Field("mobile") String mobile, @Field("verifycode") String verifycode,
                                        @Field("newpasswd") String newpasswd);

    //修改登录密码
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> resetPass(@Header("token") String token, @Field("type") String type, @Field("oldpwd") String oldpwd,
                                       @Field("newpwd") String newpwd);
    //修改个性签名
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> updateSignature(@Header("token") String token, @Field("type") String type, @Field("sightml") String sightml);

    //修改地址
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> updateArea(@Header("token") String token, @Field("type") String type, @Field("area") String area);

    //修改性别
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> updateSex(@Header("token") String token, @Field("type") String type, @Field("gender") String sightml);

    //修改生日
    @FormUrlEncoded
    @POST("zjapp/json/userinfo_update")
    Observable<ResponseBody> updateBirth(@Header("token") String token, @Field("type") String type, @Field("birthyear") String birthyear,
                                         @Field("birthmonth") String birthmonth, @Field("birthday") String birthday);

    //修改手机号
    @FormUrlEncoded
    @POST("zjapp/json/edit_mobile")
    Observable<ResponseBody> getUpdatePhone(@Header("token") String token, @Field("mobile") String mobile, @Field("verifycode") String verifycode);

    //修改头像(上传图片)
    @Multipart
    @POST("zjapp/json/upload_avatar")
    Observable<ResponseBody> updateAvatar(@Header("token") String token, @Part MultipartBody.Part image);

    //APP更新弹窗
    @FormUrlEncoded
    @POST("index/json/app_veraddr")
    Observable<ResponseBody> updateNew(@Field("time") String time);

    //获取app开机图片
    @FormUrlEncoded
    @POST("index/json/launch")
    Observable<ResponseBody> loadImage(@Field("time") String time);

    //论坛帖子发图片(上传图片)
    @Multipart
    @POST("zjapp/json/upload_image")
    Observable<ResponseBody> updateImg(@Header("token") String token, @Part MultipartBody.Part image);

    //我的信息
    @FormUrlEncoded
    @POST("zjapp/json/userinfo")
    Observable<ResponseBody> getUserInfo(@Header("token") String token, @Field("uuid") String uuid);
    //他人信息获取
    @FormUrlEncoded
    @POST("zjapp/json/userinfo")
    Observable<ResponseBody> getUserInfoCode( @Field("uuid") String uuid);
    //通过video发帖之前获取中间码
    @FormUrlEncoded
    @POST("zjapp/json/video_circle")
    Observable<ResponseBody> getVideo(@Header("token") String token, @Field("tid") String tid,@Field("video_id") String video_id,
                                      @Field("video_url") String video_url,@Field("video_cover") String video_cover);

    //坐标获取天气
    @FormUrlEncoded
    @POST("WeatherReport/getWeatherInfo")
    Observable<WeatherEntity> getWeather(@Field("parma")String parma);

    //查看他人动态
    @FormUrlEncoded
    @POST("zjapp/json/otherthread")
    Observable<ResponseBody> getDynamic(@Header("token") String token, @Field("uid") String uid, @Field("page") String page);

    //我的贴子
    @FormUrlEncoded
    @POST("zjapp/json/mythread")
    Observable<ResponseBody> getMyPost(@Header("token") String token, @Field("type") String type, @Field("page") String page);

    // 获取举报信息,商城信息,投诉建议
    @FormUrlEncoded
    @POST("index/json/domain_inout")
    Observable<WebEntity> getDomain(@Field("type") String type);

    //搜索
    @FormUrlEncoded
    @POST("index/json/search")
    Observable<SearchEntity> getSearch(@Field("search") String search, @Field("type") String type,@Field("page") String page);

    //获取我的关注
    @FormUrlEncoded
    @POST("zjapp/json/follow_user")
    Observable<MyFollowEntity> getMyFollow(@Header("token") String token, @Field("time") String time);

    //获取板块信息
    @FormUrlEncoded
    @POST("index/json/circle_nav")
    Observable<HotCircleEntity> getHotCircle(@Field("time") String time);

    //获取专题信息
    @FormUrlEncoded
    @POST("index/json/circle_forum")
    Observable<HotCircleEntity> getTopic(@Field("time") String time);

    //朱姬圈最新页面
    @FormUrlEncoded
    @POST("index/json/circle_post")
    Observable<LatestCircleEntity> getLatestCircle(@Field("fid") String fid, @Field("page") String page);

    //朱姬圈我的帖子
    @FormUrlEncoded
    @POST("index/json/circle_post")
    Observable<LatestCircleEntity> getMyLatestCircle(@Field("page") String page);

    //朱姬圈关注页面
    @FormUrlEncoded
    @POST("index/json/follow_post")
    Observable<LatestCircleEntity> getFriendLatestCircle(@Header("token") String token, @Field("page") String page);

    //朱姬圈话题圈子
    @FormUrlEncoded
    @POST("index/json/circle_hot")
    Observable<HotChannelEntity> getTopicCircle(@Header("token") String token, @Field("time") String time);

    //添加关注
    @FormUrlEncoded
    @POST("zjapp/json/follow_add")
    Observable<ResponseBody> setFollow(@Header("token") String token, @Field("fuid") String fuid);

    //取消关注
    @FormUrlEncoded
    @POST("zjapp/json/follow_del")
    Observable<ResponseBody> delFollow(@Header("token") String token, @Field("fuid") String fuid);

    //回复某楼层
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> getReplyTo(@Header("token") String token, @Field("action") String action, @Field("message") String message, @Field("tid") String tid);

    //回复某评论
    @FormUrlEncoded
    @POST("zjapp/json/newpost")
    Observable<ResponseBody> setReplyToPid(@Header("token") String token, @Field("action") String action, @Field("message") String message, @Field("tid") String tid, @Field("repquote") String repquote);

    //打赏
    @FormUrlEncoded
    @POST("zjapp/json/reward_add")
    Observable<ResponseBody> addReward(@Header("token") String token, @Field("credit") String credit, @Field("aid") String aid, @Field("creditMsg") String msg, @Field("tid") String tid);

    // 邀请好友
    @FormUrlEncoded
    @POST("index/json/add_invitecode")
    Observable<ResponseBody> setInvite(@Header("token") String token, @Field("invitecode") String invitecode);

    //登录注册邀请好友
    @FormUrlEncoded
    @POST("index/json/add_invitecode")
    Observable<ResponseBody> setInviteIn(@Header("token") String token, @Field("invitecode") String invitecode,@Field("uuid") String uuid);

    //不登录注册邀请
    @FormUrlEncoded
    @POST("index/json/add_invitecode")
    Observable<ResponseBody> setInviteOut(@Field("invitecode") String invitecode,@Field("uuid") String uuid);

    //打赏排行
    @FormUrlEncoded
    @POST("index/json/reward_list")
    Observable<RewardListEntity> getRewardList(@Field("tid")String tid,@Field("page")String page);

    //系统通知
    @FormUrlEncoded
    @POST("index/json/sysinfo_list")
    Observable<ResponseBody> getSystem(@Field("page") String page);

    //获取商家店铺
    @FormUrlEncoded
    @POST("index/json/shop_post")
    Observable<StoreEntity> getShop(@Field("page") String page);

    //获取店铺分类
    @FormUrlEncoded
    @POST("index/json/shop_forum")
    Observable<StoreforumEntity> getShopChannel(@Field("time") String time);

    //提交投票
    @Multipart
    @POST("index/json/upload_activity")
    Observable<ResponseBody> updateVote(@Part("auid") RequestBody auid, @Part MultipartBody.Part file1,
                                        @Part List<MultipartBody.Part> l,@Part MultipartBody.Part file3,@Part MultipartBody.Part file4);
}
