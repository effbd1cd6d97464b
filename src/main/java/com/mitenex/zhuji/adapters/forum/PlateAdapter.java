/*
 * Displays forum boards from three parallel string lists of names, image URLs and board ids, all
 * read by the same position. Each row shows the name and an image with rounded corners. A tap
 * passes the board's position, the list length, its name and its id to the listener given to
 * setOnClick.
 */
package com.mitenex.zhuji.adapters.forum;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;

import java.util.List;

public class PlateAdapter extends RecyclerView.Adapter<PlateAdapter.MyViewHolder> {
    private OnItemClickListener mListener;
    Context              context;
    List<String> list_iv;
    List<String> list_tv;
    List<String> list_tvfid;
    private RequestOptions options;

    public void setOnClick(PlateAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The row count comes from list_tv, so list_iv and list_tvfid need at least as many entries.
     * The constructor takes names before images, which is not the field order.
     */
    public PlateAdapter(Context context, List<String> list_tv, List<String> list_iv, List<String> list_tvfid) {
        this.context = context;
        this.list_iv = list_iv;
        this.list_tv = list_tv;
        this.list_tvfid = list_tvfid;
        this.options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        // Images are center-cropped to fill the view and then given corners of radius 20 pixels,
        // along with the caching and default-image settings above.
        options.transforms(new CenterCrop(), new RoundedCorners(20));
    }

    @Override
    public PlateAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PlateAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plate, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PlateAdapter.MyViewHolder myViewHolder, final int postion) {
        myViewHolder.tv_plate.setText(list_tv.get(postion));
        // An image entry equal to this marker text loads the bundled more icon instead of a
        // network image; the comparison ignores case.
        if (list_iv.get(postion).equalsIgnoreCase("全部图片")) {
            Glide.with(context).load(R.mipmap.more).apply(options).into(myViewHolder.iv_plate);
        } else {
            Glide.with(context).load(list_iv.get(postion)).apply(options).into(myViewHolder.iv_plate);//加载网络图片
        }

        myViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count is the total number of boards, not the position; title and fid are read
                // from the same index as the tapped row, and mListener has to be set first.
                mListener.onItemClickChannel(v, postion,list_tv.size(),list_tv.get(postion),list_tvfid.get(postion));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_tv.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_plate;
        TextView  tv_plate;
        LinearLayout ll;

        /**
         * Looks up the image, name and clickable ll container once per inflated item_plate row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_plate = itemView.findViewById(R.id.iv_plate);
            tv_plate = itemView.findViewById(R.id.tv_plate);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    public interface OnItemClickListener {
        void onItemClickChannel(View view, int postion, int count, String title, String fid);

        void onItemLongClick(View view, int postion);
    }

}
