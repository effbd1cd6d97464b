/*
 * Lists every user from a user search result as a round avatar with the username, with no cap on
 * the count. Avatars load through Glide with one set of options built in the constructor. Tapping
 * a row sends its position to the listener from setOnClick, which must be set before rows can be
 * tapped.
 */
package com.mitenex.zhuji.adapters.search;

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
import com.mitenex.zhuji.entity.search.SearchEntity;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.MyViewHolder> {
    Context context;
    private List<SearchEntity.DataBean.UsersBean> usersBeans;
    private OnItemClickListener mListener;
    private RequestOptions options;

    public void setOnClick(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public SearchUserAdapter(Context context, List<SearchEntity.DataBean.UsersBean> usersBeans) {
        this.context = context;
        this.usersBeans = usersBeans;
        // Built once and reused for each bind: caches all data on disk, shows the default image
        // while loading and on failure, and crops to a circle.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // There is only one layout, so the view-type parameter, named position here, is ignored.
        View view = getView(R.layout.item_search_user, viewGroup);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.textView.setText(usersBeans.get(position).getUsername());
        // Glide binds the request to this ImageView, so a recycled row's earlier load is replaced
        // by this one rather than landing on the wrong user.
        Glide.with(context).load(usersBeans.get(position).getAvatar()).apply(options).into(myViewHolder.imageView);
        // The whole row is clickable and reports the position captured at bind time.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClickChannel(v, position);
            }
        });

    }

    private View getView(int id, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(id, viewGroup, false);
    }

    @Override
    public int getItemCount() {
        return usersBeans.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        LinearLayout ll_user;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
            ll_user = itemView.findViewById(R.id.ll_user);
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClickChannel(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
