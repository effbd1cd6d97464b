package com.mitenex.zhuji.api;

import com.mitenex.zhuji.entity.CheckUserBean;
import com.mitenex.zhuji.entity.IMUserBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * IMService
 */

public interface IMService {

    /**
     * 用户导入
     *
     * @param uid    用户id
     * @param uname  姓名
     * @param avatar 头像
     */
    @FormUrlEncoded
    @POST("http://push.forum.example/imapi.php?action=user_import")
    Observable<IMUserBean> importUser(@Field("uid") String uid, @Field("uname") String uname, @Field("avatar") String avatar);

    /**
     * 获取用户sigID
     */
    @GET("http://push.forum.example/imapi.php?action=user_sig")
    Observable<IMUserBean> getUserSig(@Query("uid") String uid);

    /**
     * 检测用户是否已经导入
     */
    @GET("http://push.forum.example/imapi.php?action=user_check")
    Observable<CheckUserBean> checkUser(@Query("uid") String uid);

}
