/*
 * Renders reply entries as RecyclerView rows. Each row shows formatted message text, time, area,
 * an optional quote, the author name and level, a circular avatar, a like icon with count, and a
 * grid of attached images. Taps on the row, its like area, its content area and the tousu layout
 * all go to one listener method with the row position, and long presses go to a second method.
 * Tapping an attached image opens PicViewerActivity at that image, with the entry's full URL list.
 */
package com.mitenex.zhuji.adapters.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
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
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.base.PhotoInfo;
import com.mitenex.zhuji.entity.home.RecommendEntity;
import com.mitenex.zhuji.ui.base.PicViewerActivity;
import com.mitenex.zhuji.utils.UrlUtils;
import com.mitenex.zhuji.widget.MultiImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAdapter extends RecyclerView.Adapter<NewsDetailAdapter.MyViewHolder> {
    Context context;
    private RequestOptions options;
    private OnItemClickListener mListener;
    /**
     * Backing list shared with the caller; each bind reads its entry by position.
     */
    private List<RecommendEntity.DataBean.ReplayBean> replayDataEntities;
    SharedPreferences preferences;

    public void setOnClick(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);
    }

    public NewsDetailAdapter(Context context, List<RecommendEntity.DataBean.ReplayBean> replayDataEntities) {
        this.context = context;
        this.replayDataEntities = replayDataEntities;

        // Avatar options are built once: full disk caching, the default image while loading and on
        // error, and a circular crop.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
        preferences=context.getSharedPreferences("userinfo",Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newsdetail, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int postion) {
        // The message goes through UrlUtils.formatUrlString, and the builder holds the result for
        // setText.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(UrlUtils.formatUrlString(replayDataEntities.get(postion).getMessage()));

        myViewHolder.tvcontentpage.setText(builder);
        myViewHolder.time.setText(replayDataEntities.get(postion).getDateline());
        myViewHolder.tv_place.setText(replayDataEntities.get(postion).getArea());//地点


        // Wraps each image URL in a PhotoInfo, keeping the list order, for the image grid; an
        // empty URL list yields no photos.
        ArrayList<PhotoInfo> contentPhotos = new ArrayList<PhotoInfo>();

        for (int i = 0; i < replayDataEntities.get(postion).getImglist().size(); i++) {
            PhotoInfo p = new PhotoInfo();

            p.setUrl(replayDataEntities.get(postion).getImglist().get(i));
            contentPhotos.add(p);
        }
        // Visibility is reset on every bind because holders are recycled: a row without images
        // must hide a grid that another row made visible.
        myViewHolder.multiImageView.setVisibility(View.VISIBLE);
        if (!replayDataEntities.get(postion).getImglist().isEmpty()) {
            myViewHolder.multiImageView.setList(contentPhotos, 250, 250);
        } else {
            myViewHolder.multiImageView.setVisibility(View.GONE);
        }

        // Islike doubles as the count: a value of 1 or more shows the selected icon and that
        // number (3 shows "3"), while 0 or less shows the plain icon and hides the count.
        if (replayDataEntities.get(postion).getIslike() >= 1) {
            myViewHolder.iv_newszan.setImageResource(R.drawable.ic_forum_like_selected);
            myViewHolder.tv_zan_count.setVisibility(View.VISIBLE);
            myViewHolder.tv_zan_count.setText(replayDataEntities.get(postion).getIslike() + "");
        } else {
            myViewHolder.iv_newszan.setImageResource(R.drawable.ic_forum_like_unselected);
            myViewHolder.tv_zan_count.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the quote; both branches
        // set visibility, so a recycled row never keeps another row's quote.
        if (TextUtils.isEmpty(replayDataEntities.get(postion).getQuote())) {
            myViewHolder.tvcontentpage_reply.setVisibility(View.GONE);
        } else {
            myViewHolder.tvcontentpage_reply.setVisibility(View.VISIBLE);
            myViewHolder.tvcontentpage_reply.setText(replayDataEntities.get(postion).getQuote());
        }




        myViewHolder.tvcontentpage.setText(builder);
        // An author that is null or empty gets a fixed guest name and LV0; otherwise the level is
        // prefixed with LV, so level 5 shows LV5.
        if (replayDataEntities.get(postion).getAuthor()!=null && !replayDataEntities.get(postion).getAuthor().equals("")){
            myViewHolder.username.setText(replayDataEntities.get(postion).getAuthor());
            myViewHolder.level.setText("LV" + replayDataEntities.get(postion).getLevel());
        }else {
            myViewHolder.username.setText("游客");
            myViewHolder.level.setText("LV0");
        }

        Glide.with(context).load(replayDataEntities.get(postion).getAvatar()).apply(options).into(myViewHolder.picture);

        // The item view, like area, content area and tousu layout all call onItemClick with the
        // same position, so the listener must tell them apart by the clicked view.
        myViewHolder.itemView.setOnClickListener(view -> mListener.onItemClick(view, postion));

        // Returning false leaves the long press unconsumed, so Android may still deliver a normal
        // click when the finger lifts.
        myViewHolder.itemView.setOnLongClickListener(view -> {
            mListener.onItemLongClick(view, postion);
            return false;
        });


        myViewHolder.ll_zan.setOnClickListener(view -> mListener.onItemClick(view, postion));
        myViewHolder.ll_sectioncontent.setOnClickListener(view -> mListener.onItemClick(view, postion));

        myViewHolder.tousu.setOnClickListener(view -> mListener.onItemClick(view, postion));

        // Here position is the index of the tapped image inside the grid, while postion is the
        // row. The row selects the URL list, and the index tells the viewer which image to open
        // first.
        myViewHolder.multiImageView.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(context, PicViewerActivity.class);
            intent.putExtra("pos", position);
            // The cast requires getImglist to return an ArrayList; any other List type throws
            // ClassCastException here.
            intent.putStringArrayListExtra("stringList", (ArrayList<String>) replayDataEntities.get(postion).getImglist());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return replayDataEntities.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvcontentpage, username, level, time, tv_place, tvcontentpage_reply;

        TextView tv_contentzan, tv_zan_count;
        ImageView picture, iv_newszan;
        LinearLayout ll_sectioncontent, ll_zan, ll_reply, tousu;

        MultiImageView multiImageView;

        public MyViewHolder(View itemView) {
            super(itemView);


            tvcontentpage = (TextView) itemView.findViewById(R.id.tvcontentpage);
            ll_sectioncontent = (LinearLayout) itemView.findViewById(R.id.ll_sectioncontent);
            picture = (ImageView) itemView.findViewById(R.id.iv_content);
            username = (TextView) itemView.findViewById(R.id.tv_usercontent);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            level = (TextView) itemView.findViewById(R.id.tv_level);
            ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            ll_reply = (LinearLayout) itemView.findViewById(R.id.ll_reply);
            iv_newszan = (ImageView) itemView.findViewById(R.id.iv_newszan);
            tvcontentpage_reply = (TextView) itemView.findViewById(R.id.tvcontentpage_reply);

            tv_contentzan = (TextView) itemView.findViewById(R.id.tv_contentzan);
            tv_place = (TextView) itemView.findViewById(R.id.tv_place);

            multiImageView = (MultiImageView) itemView.findViewById(R.id.multiImagView);

            tv_zan_count = (TextView) itemView.findViewById(R.id.tv_zan_count);
            tousu = (LinearLayout) itemView.findViewById(R.id.tousu);


        }
    }


}
