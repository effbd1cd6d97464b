/*
 * Shows one full-screen picture inside a picture viewer. newInstance stores the address in the
 * fragment arguments, onCreate reads it back, and onCreateView loads it with Glide into the
 * layout's image view. A tap on the image finishes the hosting activity.
 */
package com.mitenex.zhuji.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mitenex.zhuji.R;

/**
 * 看图页面中的一张图片，点击图片关闭看图
 */
public class PictureSlideFragment extends Fragment {

    private String url;

    public static PictureSlideFragment newInstance(String url) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        // The address goes into the arguments rather than only a field, so it is still there when
        // the system recreates the fragment through its no-argument constructor.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, url stays null and is handed to Glide as is.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_slide, container, false);
        ImageView imageView = view.findViewById(R.id.iv_main_pic);
        Glide.with(this).load(url).placeholder(R.drawable.baselib_bg_default_pic).into(imageView);
        // This finishes the whole activity, not just this page, so one tap closes the viewer from
        // any picture.
        imageView.setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
