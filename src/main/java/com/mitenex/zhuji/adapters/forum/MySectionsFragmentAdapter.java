/*
 * Shows the sub-sections of one forum group as a list of rows, each with a name and a circular
 * image loaded by Glide. The constructor picks that group's sublist from the forum entity by
 * index, and getItemCount and onBindViewHolder both read that sublist by position. Taps on a row,
 * or on its extra icon, go to the listener given to setOnClick, which has to be set before the
 * first tap.
 */
package com.mitenex.zhuji.adapters.forum;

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
import com.mitenex.zhuji.entity.forum.BBSForumEntity;

import java.util.ArrayList;
import java.util.List;

public class MySectionsFragmentAdapter extends RecyclerView.Adapter<MySectionsFragmentAdapter.MyViewHolder> {
    private MySectionsFragmentAdapter.OnItemClickListener mListener;
    Context    context;
    List<BBSForumEntity.DataBean.SublistBean> sublistBeans = new ArrayList<>();
    private String     type;
    private RequestOptions options;
    BBSForumEntity bbsForumEntity;

    /**
     * pos selects which entry of bbsForumEntity.getData() supplies the rows, e.g. pos 2 shows the
     * sublist of the third group; type decides whether each row shows its iv1 icon.
     */
    public MySectionsFragmentAdapter(Context context, BBSForumEntity bbsForumEntity, int pos, String type) {
        this.context = context;
        this.type = type;
        this.bbsForumEntity = bbsForumEntity;
        this.sublistBeans = bbsForumEntity.getData().get(pos).getSublist();

        // One options object is built here and reused for every row: cache all disk variants, show
        // the default image while loading and on error, and crop the image to a circle.
        this.options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
    }

    public void setOnClick(MySectionsFragmentAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MySectionsFragmentAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MySectionsFragmentAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sectionsfragment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MySectionsFragmentAdapter.MyViewHolder myViewHolder, final int position) {
        // Only a type of "0", with case ignored, shows iv1; any other value hides it, so the icon
        // listener below has nothing visible to receive taps.
        if (type.equalsIgnoreCase("0")) {
            myViewHolder.iv1.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv1.setVisibility(View.GONE);
        }
        // The icon and the whole row call the same callback with the same bound position, so the
        // listener can tell them apart only by the View argument.
        myViewHolder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClickChannel(v, position);
            }
        });
        myViewHolder.tv_listadapter.setText(sublistBeans.get(position).getName());
        Glide.with(context).load(sublistBeans.get(position).getImage()).apply(options).into(myViewHolder.image_listadapter);//加载网络图片
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClickChannel(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return sublistBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image_listadapter;
        ImageView iv1;
        TextView  tv_listadapter;
        TextView  tv_fid, textView2;

        /**
         * Looks up the row views once per inflated item_sectionsfragment layout, so binding does
         * not search the layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            image_listadapter = itemView.findViewById(R.id.image_listadapter);
            iv1 = itemView.findViewById(R.id.iv1);
            tv_listadapter = itemView.findViewById(R.id.tv_listadapter);
            tv_fid = itemView.findViewById(R.id.tv_fid);
        }
    }

    public interface OnItemClickListener {
        void onItemClickChannel(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

}
