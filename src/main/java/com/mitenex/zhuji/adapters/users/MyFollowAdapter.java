/*
 * Adapter for followed users. Each row loads a circular avatar with Glide and shows the name and
 * signature. The news and cancel buttons share one listener that forwards the clicked view and the
 * row position. The receiver tells the two actions apart by the view passed in, for example by its
 * id.
 */
package com.mitenex.zhuji.adapters.users;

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
import com.mitenex.zhuji.entity.login.MyFollowEntity;

import java.util.List;

/**
 * 我的关注：头像、昵称、签名，“动态”(btn_news) 与 “取消关注”(btn_cancel) 两个按钮把点击交给监听
 */
public class MyFollowAdapter extends RecyclerView.Adapter<MyFollowAdapter.MyViewHolder> {
    Context context;
    private List<MyFollowEntity.DataBean> dataBeanList;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Same options for every row: full disk caching, the default image while loading and on error,
     * and a circle crop.
     */
    private RequestOptions options;

    public MyFollowAdapter(Context context, List<MyFollowEntity.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_follow, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(context).load(dataBeanList.get(position).getAvatar()).apply(options).into(holder.iv_avatar);
        holder.tv_name.setText(dataBeanList.get(position).getUsername());
        // Passed to setText as a plain string, so any markup in it appears literally.
        holder.tv_sign.setText(dataBeanList.get(position).getSightml());
        // One listener per bind serves both buttons, with the position captured at bind time.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        };
        holder.btn_news.setOnClickListener(listener);
        holder.btn_cancel.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name, tv_sign, btn_news, btn_cancel;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            btn_news = itemView.findViewById(R.id.btn_news);
            btn_cancel = itemView.findViewById(R.id.btn_cancel);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Must be set before the first button tap, because the shared listener calls it without a
     * check.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
