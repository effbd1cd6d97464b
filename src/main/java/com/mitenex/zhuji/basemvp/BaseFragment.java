/*
 * Common base for fragments: onCreateView inflates the subclass layout, binds views, attaches a
 * StateView to the view chosen by getStateViewRoot, prepares a detached loading view and finally
 * calls initView. The binding is released in onDestroyView. A UMShareListener mirrors the activity
 * one but resolves its install checks through the fragment's context and host activity.
 */
package com.mitenex.zhuji.basemvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.widget.LoadingFlashView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseFragment extends Fragment {

    public View mView;
    private Unbinder unbinder;

    public StateView mStateView;
    public LoadingFlashView loading;
    public View loadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        // StateView is injected on getStateViewRoot, which subclasses may override to cover only
        // part of the layout; a null result leaves the loading and retry layouts unset.
        mStateView = StateView.inject(getStateViewRoot());
        if (mStateView != null) {
            mStateView.setLoadingResource(R.layout.page_loading);
            mStateView.setRetryResource(R.layout.page_net_error);
        }
        // Inflated with no parent, so loadingView is not in the hierarchy; loading is looked up
        // inside it for subclasses to place or show.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.page_loading, null);
        loading = loadingView.findViewById(R.id.loading);
        initView();
        return mView;
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so bound fields must not be used after this.
        unbinder.unbind();
    }

    public View getStateViewRoot() {
        return mView;
    }

    public abstract void initView();

    public void setTitle(String title) {

    }

    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // getContext and getActivity are read when the share starts, so the fragment has to
            // still be attached at that point.
            if (share_media.getName().equalsIgnoreCase("qq")) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.showShort("请先安装QQ客户端");
                }
            } else if (share_media.getName().equalsIgnoreCase("wxsession")) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showShort("请先安装微信客户端");
                }
            } else if (share_media.getName().equalsIgnoreCase("wxtimeline")) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showShort("请先安装微信客户端");
                }
            } else if (share_media.getName().equalsIgnoreCase("sina")) {
                //微博不检测是否安装
            } else if (share_media.getName().equalsIgnoreCase("qzone")) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.showShort("请先安装QQ客户端");
                }
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort("分享失败,请提供相应权限");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享取消");
        }
    };

}
