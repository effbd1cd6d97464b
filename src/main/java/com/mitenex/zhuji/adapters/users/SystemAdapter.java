/*
 * Binds system messages to item_system rows, setting title, message and time from the entry at
 * each position. A row click hands its position to the listener stored by setOnItemClickLitener,
 * which must be set before a row is clicked. The list passed to the constructor is read directly,
 * so changes to it need a notify call.
 */
package com.mitenex.zhuji.adapters.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.login.SystemEntity;

import java.util.List;

/**
 * 系统消息：标题、内容、时间
 */
public class SystemAdapter extends RecyclerView.Adapter<SystemAdapter.MyViewHolder> {
    Context context;
    private List<SystemEntity.DataBean> dataBeanList;
    private OnItemClickLitener mOnItemClickLitener;

    public SystemAdapter(Context context, List<SystemEntity.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(dataBeanList.get(position).getTitle());
        // The message view's visibility is never changed here, so it stays as the layout declares
        // even when the message is empty.
        holder.tv_message.setText(dataBeanList.get(position).getMessage());
        holder.tv_time.setText(dataBeanList.get(position).getDateline());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * The three TextViews are looked up once per inflated row, so binding needs no findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_message, tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Only onItemClick is called by this adapter, but implementers still have to supply
     * onItemLongClick.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
