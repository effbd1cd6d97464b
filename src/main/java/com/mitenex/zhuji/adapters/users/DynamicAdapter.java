/*
 * RecyclerView adapter listing one user's posts. Each DataBean shows its title, forum name and
 * time, and a tap on the row goes to the registered listener with its position. Opening the post
 * is left to that listener.
 */
package com.mitenex.zhuji.adapters.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.login.DynamicEntity;

import java.util.List;

/**
 * ta的动态：某个用户发的帖子（标题、版块、时间），点一行看帖子
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.MyViewHolder> {
    Context context;
    /**
     * Kept by reference; getItemCount reads its size directly, so it must not be null.
     */
    private List<DynamicEntity.DataBean> dataBeanList;
    private OnItemClickLitener mOnItemClickLitener;

    public DynamicAdapter(Context context, List<DynamicEntity.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_thread, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(dataBeanList.get(position).getTitle());
        holder.tv_forum.setText(dataBeanList.get(position).getForumname());
        holder.tv_time.setText(dataBeanList.get(position).getDateline());
        // item_user_thread has a message line that this list does not fill. Hiding it on every
        // bind keeps it hidden on recycled rows too.
        holder.tv_message.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time, and the listener is called without a null
                // check, so it must be registered before any tap.
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_forum, tv_time, tv_message;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_forum = itemView.findViewById(R.id.tv_forum);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_message = itemView.findViewById(R.id.tv_message);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Must be called before the first tap on a row.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
