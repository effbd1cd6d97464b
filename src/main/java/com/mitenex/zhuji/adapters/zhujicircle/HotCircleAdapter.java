/*
 * Shows circles in item_hot_circle rows, each with a Glide-loaded image and a name, and reports a
 * clicked row's position to the listener from setOnItemClickLitener. One RequestOptions object,
 * built in the constructor, is applied to every image load, so all rows share the same caching,
 * placeholder and shape. The list is held by reference, so changes to it need a notify call.
 */
package com.mitenex.zhuji.adapters.zhujicircle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;

import java.util.List;

/**
 * 热门圈子横条：每个圈子一张图和名字，点一个进入该圈子
 */
public class HotCircleAdapter extends RecyclerView.Adapter<HotCircleAdapter.MyViewHolder> {
    Context context;
    private List<HotCircleEntity.DataBean> dataBeanList;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Built once and reused for every load, rather than rebuilt on each bind.
     */
    private RequestOptions options;

    public HotCircleAdapter(Context context, List<HotCircleEntity.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        options = new RequestOptions();
        // ALL keeps both the downloaded data and the transformed result on disk, so scrolling back
        // to a row can reuse the cropped, rounded bitmap.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        // The same default image is shown while loading and when a load fails.
        options.error(R.mipmap.ic_img_default);
        // Order matters: CenterCrop first fills the view's size, then RoundedCorners rounds the
        // cropped bitmap by 20 pixels. In the other order the crop could cut the rounded corners
        // away.
        options.transforms(new CenterCrop(), new RoundedCorners(20));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_circle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Calling into() on the holder's ImageView replaces any earlier request for that view, so
        // a recycled row does not end up with the previous circle's image.
        Glide.with(context).load(dataBeanList.get(position).getImage()).apply(options).into(holder.iv_circle);
        holder.tv_circle.setText(dataBeanList.get(position).getName());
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

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_circle;
        TextView tv_circle;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_circle = itemView.findViewById(R.id.iv_circle);
            tv_circle = itemView.findViewById(R.id.tv_circle);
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
