/*
 * Chip list for choosing a topic when posting. Each StoreforumEntity item is shown by name, and
 * its color flag decides whether the chip is drawn selected. Taps go to the registered listener
 * together with the bound position. Selection is not changed here: the caller flips the flags and
 * notifies the adapter.
 */
package com.mitenex.zhuji.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;

import java.util.List;

/**
 * 发帖时选择话题：每个话题一个标签，选中的（color 为 true）高亮
 */
public class ShopPhotoAdapter extends RecyclerView.Adapter<ShopPhotoAdapter.MyViewHolder> {
    Context context;
    private List<StoreforumEntity.DataBean> dataBeanList;
    private OnItemClickLitener mOnItemClickLitener;

    public ShopPhotoAdapter(Context context, List<StoreforumEntity.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_chip, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_topic.setText(dataBeanList.get(position).getName());
        // The highlight comes only from the bean's flag on each bind, so a recycled chip never
        // keeps an old selected state.
        holder.tv_topic.setSelected(dataBeanList.get(position).isColor());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which stays correct only while the list
                // is not changed without a rebind.
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_topic;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_topic = itemView.findViewById(R.id.tv_topic);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Needed before the first tap, since onClick calls the listener without a null check.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
