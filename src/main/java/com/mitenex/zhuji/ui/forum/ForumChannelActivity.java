/*
 * Reuses ShopChannelActivity's post list for one forum board and changes only the top-right
 * button. A user whose "login" flag is set in the "userinfo" preferences goes to PostPhotoActivity
 * with the board name and fid; anyone else goes to LoginActivity.
 */
package com.mitenex.zhuji.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.base.PostPhotoActivity;
import com.mitenex.zhuji.ui.communityshop.ShopChannelActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;

/**
 * 论坛单个版块的帖子列表（extras："place" 版块名，"fid" 版块 id）。
 * 列表、下拉刷新、加载更多与 ShopChannelActivity 相同（ForumPresenter 按 fid 加载）；
 * 右上角发帖进入论坛发帖页 PostPhotoActivity，未登录先去登录。
 */
public class ForumChannelActivity extends ShopChannelActivity {

    @Override
    public void doClick(View view) {
        if (view.getId() == R.id.rightImage) {
            if (getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("login", false)) {
                Intent intent = new Intent(this, PostPhotoActivity.class);
                // The board's "place" extra becomes the posting page's "title", and fid selects
                // the board the post is made in.
                intent.putExtra("title", getIntent().getStringExtra("place"));
                intent.putExtra("fid", getIntent().getStringExtra("fid"));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            }
        } else {
            // Every other click keeps the parent's handling.
            super.doClick(view);
        }
    }
}
