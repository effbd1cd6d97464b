/*
 * RecyclerView adapter listing the rewards on a post. Each row binds one DataBean from the given
 * list, loads the avatar through Glide with shared options, and builds a line from the author name
 * and the credit amount. The list is kept by reference, so the caller's changes show once the
 * caller notifies the adapter.
 */
package com.mitenex.zhuji.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.base.RewardListEntity;

import java.util.List;

/**
 * 打赏列表：每行一个打赏人（头像、昵称、打赏给作者的金币数、留言、时间）
 */
public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.MyViewHolder> {
    Context context;
    private List<RewardListEntity.DataBean> dataBeanList;
    /**
     * Name of the user who received the rewards; the same name appears in every row's credit line.
     */
    private String author;
    private RequestOptions options;

    public RewardListAdapter(Context context, List<RewardListEntity.DataBean> dataBeanList, String author) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.author = author;
        // Built once and reused for every row: caches both original and transformed images on
        // disk, shows the default image while loading and on failure, and crops to a circle.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reward_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RewardListEntity.DataBean bean = dataBeanList.get(position);
        // Loading into a recycled holder's ImageView replaces any earlier request Glide had for
        // that view.
        Glide.with(context).load(bean.getAvatar()).apply(options).into(holder.iv_avatar);
        holder.tv_name.setText(bean.getUsername());
        // Example: author "A" and credit 5 produce the line 打赏了A 5金币.
        holder.tv_credit.setText("打赏了" + author + " " + bean.getCredit() + "金币");
        holder.tv_message.setText(bean.getMessage());
        holder.tv_time.setText(bean.getDateline());
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name, tv_credit, tv_message, tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_credit = itemView.findViewById(R.id.tv_credit);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
