/*
 * Fills item_hot_topic rows from topic entries: a cover chosen from the entry's images, video
 * cover or avatar, then the title, the author, and a like icon picked from islike. Cover images
 * all go through one RequestOptions built in the constructor. The ll view and the like icon get
 * the same listener, which forwards the clicked view and the bind position to the listener from
 * setOnItemClickLitener. That listener must be set before either view can be clicked.
 */
package com.mitenex.zhuji.adapters.zhujicircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.zhujicircle.HotChannelEntity;

import java.util.List;

/**
 * 热门话题横条：封面（首张图，没有图时用视频封面）、标题、作者和点赞按钮。
 * 整行 (R.id.ll) 与点赞 (R.id.iv_dianzan) 的点击都交给同一个监听，按 id 区分。
 */
public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.MyViewHolder> {
    Context context;
    private List<HotChannelEntity.DataBean> dataBeanList;
    private OnItemClickLitener mOnItemClickLitener;
    private RequestOptions options;

    public HotTopicAdapter(Context context, List<HotChannelEntity.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        // CenterCrop runs before RoundedCorners, so the 20-pixel rounding is applied to the
        // already cropped cover.
        options.transforms(new CenterCrop(), new RoundedCorners(20));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_topic, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        HotChannelEntity.DataBean bean = dataBeanList.get(position);
        // The first image is used when imglist is non-null and non-empty, otherwise the video
        // cover. For example, imglist ["a","b"] gives "a", while a null or empty imglist gives
        // videocover.
        String cover = bean.getImglist() != null && bean.getImglist().size() > 0 ? bean.getImglist().get(0) : bean.getVideocover();
        // A null or empty cover from the previous step falls back to the avatar, so an entry with
        // imglist [] and videocover "" shows its author's avatar.
        Glide.with(context).load(TextUtils.isEmpty(cover) ? bean.getAvatar() : cover).apply(options).into(holder.iv_topic);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_author.setText(bean.getAuthor());
        // Only islike == 1 shows the selected icon; 0 or any other value shows the unselected one.
        // The icon is set on every bind, so a reused holder never keeps the previous entry's
        // state.
        holder.iv_dianzan.setImageResource(bean.getIslike() == 1 ? R.drawable.ic_forum_like_selected : R.drawable.ic_forum_like_unselected);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind.
                mOnItemClickLitener.onItemClick(v, position);
            }
        };
        holder.ll.setOnClickListener(listener);
        holder.iv_dianzan.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        ImageView iv_topic;
        ImageView iv_dianzan;
        TextView tv_title, tv_author;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            iv_topic = itemView.findViewById(R.id.iv_topic);
            iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_author = itemView.findViewById(R.id.tv_author);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
