/*
 * Shows at most four entries from a user search result as a strip of avatar rows, each a round
 * image with the username. Position 3 instead gets the ll_more row with its own layout.
 * getItemCount caps the size, getItemViewType picks the layout by position, onCreateViewHolder
 * inflates it and onBindViewHolder fills or wires it by holder class. Taps on either kind of row
 * send the position to the listener from setOnClick, so it must be set before rows can be tapped.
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

public class  SearchHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private final int NORMAL_VIEW_TYPE = 1;
    private final int TEXT_VIEW_TYPE = 2;
    private OnItemClickListener mListener;
    private List<SearchEntity.DataBean.UsersBean> usersBeans;
    private RequestOptions options;

    public SearchHeadAdapter(Context context, List<SearchEntity.DataBean.UsersBean> usersBeans) {
        this.context = context;
        this.usersBeans = usersBeans;
        // Built once and applied to every avatar load: caches all data on disk, shows the default
        // image while loading and on failure, and crops to a circle.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
    }

    public void setOnClick(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == NORMAL_VIEW_TYPE) {
            View view = getView(R.layout.item_search_head, viewGroup);

            return new MyViewHolder(view);

        } else if (viewType == TEXT_VIEW_TYPE) {
            View view2 = getView(R.layout.item_search_head2, viewGroup);

            return new TextHolder(view2);

        } else {
            View view = getView(R.layout.item_search_head, viewGroup);
            return new MyViewHolder(view);
        }
    }

    private View getView(int id, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(id, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof MyViewHolder) {
            // Avatar rows read the user at the same index, so positions 0–2 show the first three
            // users.
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.textView.setText(usersBeans.get(position).getUsername());
            Glide.with(context).load(usersBeans.get(position).getAvatar()).apply(options).into(holder.imageView);
            holder.ll_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClickChannel(v, position);
                }
            });
        } else if (viewHolder instanceof TextHolder) {
            ((TextHolder) viewHolder).ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClickChannel(v, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Caps the count at 4; for example, 10 users give 4 rows and 2 users give 2.
        return usersBeans.size() < 4 ? usersBeans.size() : 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 exists only with 4 or more users, so with 3 or fewer every row is an avatar
        // row. With 10 users, rows 0–2 are avatars and row 3 is the ll_more row.
        if (position == 3) {
            return TEXT_VIEW_TYPE;
        }
        return NORMAL_VIEW_TYPE;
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

    public class TextHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_more;

        public TextHolder(View itemView) {
            super(itemView);
            ll_more = itemView.findViewById(R.id.ll_more);
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClickChannel(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
