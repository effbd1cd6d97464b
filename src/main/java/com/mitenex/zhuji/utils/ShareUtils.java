/*
 * Shares a web link to WeChat chat, WeChat Moments, QQ or Sina Weibo through the Umeng social SDK.
 * Each share method builds a UMWeb card with the given title, a thumbnail and a description. It
 * then starts a ShareAction for its platform with the shared shareListener, which warns about
 * missing clients on start and toasts the outcome. The Activity passed to the constructor is used
 * to build images and actions and for the install checks in the listener.
 */
package com.mitenex.zhuji.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.mitenex.zhuji.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享公共类
 */
public class ShareUtils {

    /**
     * Held for the lifetime of this object; ShareAction, UMImage and the install checks are all
     * built from it.
     */
    private Activity context;

    public ShareUtils(Activity context) {
        this.context = context;
    }

    public void shareWechat(String title, String shareurl,String pic) {
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        // TextUtils.isEmpty is true for both null and "", so a missing picture falls back to the
        // bundled R.mipmap.zszj image. Otherwise pic is handed to UMImage as given.
        if(TextUtils.isEmpty(pic)){
            UMImage image = new UMImage(context, R.mipmap.zszj);
            web.setThumb(image);  //缩略图
        }else{
            UMImage image = new UMImage(context, pic);
            web.setThumb(image);  //缩略图
        }
        // The description repeats the title, since there is no separate description parameter.
        web.setDescription(title);
        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                .setCallback(shareListener).share();
    }

    public void shareWechatComment(String title, String shareurl,String pic) {
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        if(TextUtils.isEmpty(pic)){
            UMImage image = new UMImage(context, R.mipmap.zszj);
            web.setThumb(image);  //缩略图
        }else{
            UMImage image = new UMImage(context, pic);
            web.setThumb(image);  //缩略图
        }
        web.setDescription(title);
        // Same card as shareWechat; only the platform differs, WEIXIN_CIRCLE instead of WEIXIN.
        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                .setCallback(shareListener).share();
    }

    public void shareQQ(String title, String shareurl,String pic) {
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        if(TextUtils.isEmpty(pic)){
            UMImage image = new UMImage(context, R.mipmap.zszj);
            web.setThumb(image);  //缩略图
        }else{
            UMImage image = new UMImage(context, pic);
            web.setThumb(image);  //缩略图
        }
        web.setDescription(title);
        new ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                .setCallback(shareListener).share();
    }

    public void shareSina(String title, String shareurl,String pic) {
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(title);//标题
        if(TextUtils.isEmpty(pic)){
            UMImage image = new UMImage(context, R.mipmap.zszj);
            web.setThumb(image);  //缩略图
        }else{
            UMImage image = new UMImage(context, pic);
            web.setThumb(image);  //缩略图
        }
        // When the Sina client is not installed, the URL is appended to the title before it
        // becomes the description. For example, title "A" and url "u" give description "Au", while
        // the card title set above stays "A".
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA))
            title += shareurl;
        web.setDescription(title);
        new ShareAction(context).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                .setCallback(shareListener).share();
    }


    /**
     * This field initializer runs before the constructor body, but context is read only when a
     * callback fires, by which time the constructor has set it.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Branches on the platform name. qzone checks the QQ client, both WeChat names check
            // the WeChat client, and sina does nothing. A missing client only produces a toast;
            // the share itself is not stopped here.
            if (platform.getName().equalsIgnoreCase("qq")) {
                if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ))
                    ToastUtils.showShort("请先安装QQ客户端");
            } else if (platform.getName().equalsIgnoreCase("wxsession")) {
                if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN))
                    ToastUtils.showShort("请先安装微信客户端");
            } else if (platform.getName().equalsIgnoreCase("wxtimeline")) {
                if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN))
                    ToastUtils.showShort("请先安装微信客户端");
            } else if (platform.getName().equalsIgnoreCase("sina")) {

            } else if (platform.getName().equalsIgnoreCase("qzone")) {
                if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ))
                    ToastUtils.showShort("请先安装QQ客户端");
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            t.printStackTrace();
            // The same permission hint is shown for every error, whatever t is.
            ToastUtils.showShort("分享失败,请提供相应权限");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享取消");
        }
    };
}
