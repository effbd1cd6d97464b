/*
 * Shows a list of RotationEntity.DataBean items as RecyclerView rows, each with a title and a
 * circular image that Glide loads from the item's image URL. The Glide options are built once in
 * the constructor and reused on every bind. A tap on a row's inner layout goes to the listener
 * given through setOnClick, along with the row's position. The list is stored by reference, so
 * getItemCount reads its current size.
 */
package com.mitenex.zhuji.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.home.RotationEntity;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.MyViewHolder> {
    Context context;
    private RequestOptions options;
    private OnItemClickListener mListener;
    private List<RotationEntity.DataBean> channelGrid;

    public void setOnClick(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the tapped view and the position the row was bound to.
     */
    public interface OnItemClickListener {
        void onItemClickChannel(View view, int pos);
        void onItemLongClick(View view, int pos);
    }

    public ChannelAdapter(Context context, List<RotationEntity.DataBean> channelGrid) {
        this.context = context;
        this.channelGrid = channelGrid;

        // One options object serves every row: it caches images on disk, shows the default image
        // while loading and on failure, and crops the result to a circle.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mychannel, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int postion) {

        myViewHolder.channelgriditemtext.setText(channelGrid.get(postion).getTitle());
        Glide.with(context).load(channelGrid.get(postion).getImage()).apply(options).into(myViewHolder.channelgriditemimage);

        myViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this holder was last bound to.
                mListener.onItemClickChannel(v, postion);
            }
        });

    }

    @Override
    public int getItemCount() {
        return channelGrid.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView channelgriditemimage;
        TextView channelgriditemtext;
        LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Looks up the views once per holder, so every bind reuses them instead of searching
            // the layout again.
            channelgriditemimage = (ImageView) itemView.findViewById(R.id.channelgriditemimage);
            channelgriditemtext = (TextView) itemView.findViewById(R.id.channelgriditemtext);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
}
