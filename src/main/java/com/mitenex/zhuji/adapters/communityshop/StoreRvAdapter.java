/*
 * Binds a list of store posts to a RecyclerView and chooses a three-image, single-image or
 * text-only row for each item from the size of its image list. getItemViewType picks the type and
 * onCreateViewHolder inflates the matching layout into one of three holders. onBindViewHolder then
 * fills title, author, hit count and date, and loads images with Glide through one shared
 * RequestOptions. addDatas appends more items. Taps go to the one listener stored by setOnClick,
 * which must be set before any row is clicked. The remaining nested holders only look up views by
 * id.
 */
package com.mitenex.zhuji.adapters.communityshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.communityshop.StoreEntity;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class StoreRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType returns only SINGLE_VIEW_TYPE, THREE_VIEW_TYPE or
     * TEXT_VIEW_TYPE.
     */
    private final int SINGLE_VIEW_TYPE = 1;
    private final int SINGLEBIG_VIEW_TYPE = 9;
    private final int SINGLEMiddle_VIEW_TYPE = 3;

    private final int THREE_VIEW_TYPE = 4;
    private final int VIDEO_VIEW_TYPE = 5;
    private final int TEXT_VIEW_TYPE = 6;
    private final int NORMAL_VIEW_TYPE = 7;
    public static final int TYPE_NORMAL = 0;
    private final int VIDEO_TYPE = 8;
    Context context;
    /**
     * Held by reference and never copied, so addDatas grows the very list the caller passed to the
     * constructor.
     */
    private List<StoreEntity.DataBean> dataBeanList;
    /**
     * Shared by every Glide load in this adapter: caches source and transformed images on disk and
     * shows ic_img_default while loading and on failure.
     */
    private RequestOptions options;
    private OnItemClickListener mListener;

    public StoreRvAdapter(Context context, List<StoreEntity.DataBean> dataBeanList) {
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only codes 1 and 4 get picture layouts; any other code, known or not, yields a
        // TextHolder on item_text.
        if (viewType == SINGLE_VIEW_TYPE) {
            View v = getView(R.layout.item_singlepic, parent);
            return new SinglePicHolder(v);
        } else if (viewType == THREE_VIEW_TYPE) {
            View v = getView(R.layout.item_threepic, parent);
            return new ThreePicHolder(v);
        } else {
            View v = getView(R.layout.item_text, parent);
            return new TextHolder(v);
        }
    }

    /**
     * Appends a batch and redraws every row; notifyDataSetChanged rebinds all items rather than
     * animating only the inserted range.
     */
    public void addDatas(List<StoreEntity.DataBean> datas) {
        dataBeanList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The lint suppression covers capturing the position parameter in the click listeners; each
     * listener reports the position the row was bound with.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder class was fixed by getItemViewType. A single-image row has one or two images,
        // so get(0) is in range, and an item with images [a, b] shows only a.
        if (holder instanceof SinglePicHolder) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(dataBeanList.get(position).getImglist().get(0)).apply(options);
            requestBuilder.into(((SinglePicHolder) holder).item0_imageView);
            ((SinglePicHolder) holder).tv_imagecount.setText(dataBeanList.get(position).getImgnum() + "图");
            ((SinglePicHolder) holder).tv_readcount.setText(dataBeanList.get(position).getHits() + "阅读");
            ((SinglePicHolder) holder).tv_time.setText(dataBeanList.get(position).getDateline());
            ((SinglePicHolder) holder).tv_title.setText(dataBeanList.get(position).getTitle() + "");
            ((SinglePicHolder) holder).tv_type.setText(dataBeanList.get(position).getAuthor());
            ((SinglePicHolder) holder).tv_flag.setVisibility(View.GONE);
            // mListener is assigned only in setOnClick, so a click before that call throws
            // NullPointerException.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });
        } else if (holder instanceof ThreePicHolder) {
            // Three-image rows come from lists of three or more, so indexes 0 to 2 always exist,
            // and any fourth or later image is not shown.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(dataBeanList.get(position).getImglist().get(0)).apply(options);
            requestBuilder.into(((ThreePicHolder) holder).item4_imageView1);
            Glide.with(context).load(dataBeanList.get(position).getImglist().get(1)).apply(options).into(((ThreePicHolder) holder).item4_imageView2);
            Glide.with(context).load(dataBeanList.get(position).getImglist().get(2)).apply(options).into(((ThreePicHolder) holder).item4_imageView3);
            ((ThreePicHolder) holder).tv_title.setText("" + dataBeanList.get(position).getTitle());
            ((ThreePicHolder) holder).tv_imagecount.setText(dataBeanList.get(position).getImgnum() + "图");
            ((ThreePicHolder) holder).tv_readcount.setText(dataBeanList.get(position).getHits() + "阅读");
            ((ThreePicHolder) holder).tv_time.setText(dataBeanList.get(position).getDateline());
            ((ThreePicHolder) holder).tv_type.setText(dataBeanList.get(position).getAuthor());
            ((ThreePicHolder) holder).tv_flag.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).tv_title.setText("" + dataBeanList.get(position).getTitle());
            ((TextHolder) holder).tv_type.setText(dataBeanList.get(position).getAuthor());
            ((TextHolder) holder).tv_readcount.setText(dataBeanList.get(position).getHits() + "阅读");
            ((TextHolder) holder).tv_time.setText(dataBeanList.get(position).getDateline());
            ((TextHolder) holder).tv_flag.setVisibility(View.GONE);
            // Text-only rows set no image count because their holder has no such view; otherwise
            // the click wiring matches the other two row types.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Keeps one listener for all rows. A later call replaces it, and rows already bound use the
     * new one because their handlers read the field at click time.
     */
    public void setOnClick(OnItemClickListener onClick) {
        this.mListener = onClick;
    }

    /**
     * attachToRoot false lets RecyclerView attach the row itself while the parent's layout params
     * still apply to the inflated root.
     */
    private View getView(int item_singlepic, @NonNull ViewGroup parent) {
        return LayoutInflater.from(context).inflate(item_singlepic, parent, false);
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so items added by addDatas count at once.
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Three or more images give THREE_VIEW_TYPE, one or two give SINGLE_VIEW_TYPE, and none
        // gives TEXT_VIEW_TYPE. getImglist must not return null, or this throws before any
        // binding.
        if (dataBeanList.get(position).getImglist().size() >= 3) {
            return THREE_VIEW_TYPE;
        } else if (dataBeanList.get(position).getImglist().size() > 0 && dataBeanList.get(position).getImglist().size() < 3) {
            return SINGLE_VIEW_TYPE;
        }
        else {
            return TEXT_VIEW_TYPE;
        }

    }


    //无配图布局
    public class TextHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout ll;
        TextView tv_title;
        TextView tv_readcount;
        TextView tv_time;
        TextView tv_type;
        TextView tv_flag;

        /**
         * Looks up the text-only row's views; the title sits at tv_titleitem2, the id every holder
         * here uses for it.
         */
        public TextHolder(@NonNull View itemView) {
            super(itemView);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_type = itemView.findViewById(R.id.tv_type);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    //单张配图布局
    public class SinglePicHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout ll;
        TextView tv_title;
        TextView tv_readcount;
        TextView tv_time;
        TextView tv_type;
        TextView tv_flag;
        TextView tv_imagecount;
        ImageView item0_imageView;

        /**
         * Looks up the single-image row; its picture is at imageview_item1, while the other
         * picture holders take their first image from image1.
         */
        public SinglePicHolder(@NonNull View itemView) {
            super(itemView);
            item0_imageView = itemView.findViewById(R.id.imageview_item1);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_imagecount = itemView.findViewById(R.id.Item_image_count_tv);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            ll = itemView.findViewById(R.id.ll);

        }
    }

    //大图配图布局
    public class SingleBigPicHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout ll;
        TextView tv_title;
        TextView tv_readcount;
        TextView tv_time;
        TextView tv_type;
        TextView tv_flag;
        TextView tv_imagecount;
        ImageView item3_imageView;

        /**
         * Binds the shared text ids plus one picture at image1.
         */
        public SingleBigPicHolder(@NonNull View itemView) {
            super(itemView);
            item3_imageView = itemView.findViewById(R.id.image1);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_imagecount = itemView.findViewById(R.id.Item_image_count_tv);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_type = itemView.findViewById(R.id.tv_type);
            ll = itemView.findViewById(R.id.ll);
        }
    }
    //中等图布局
    public class SingleMiddlePicHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout ll;
        TextView tv_title;
        TextView tv_readcount;
        TextView tv_time;
        TextView tv_type;
        TextView tv_flag;
        TextView tv_imagecount;
        ImageView item2_imageView;

        /**
         * Same lookups as SingleBigPicHolder; only the image field's name differs.
         */
        public SingleMiddlePicHolder(@NonNull View itemView) {
            super(itemView);
            item2_imageView = itemView.findViewById(R.id.image1);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_imagecount = itemView.findViewById(R.id.Item_image_count_tv);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_type = itemView.findViewById(R.id.tv_type);
            ll = itemView.findViewById(R.id.ll);
        }
    }



    public class ThreePicHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout ll;
        TextView tv_title;
        TextView tv_readcount;
        TextView tv_time;
        TextView tv_type;
        TextView tv_flag;
        TextView tv_imagecount;

        ImageView item4_imageView1;
        ImageView item4_imageView2;
        ImageView item4_imageView3;

        /**
         * image1, image2 and image3 receive imglist entries 0, 1 and 2 in onBindViewHolder.
         */
        public ThreePicHolder(@NonNull View itemView) {
            super(itemView);
            item4_imageView1 = itemView.findViewById(R.id.image1);
            item4_imageView2 = itemView.findViewById(R.id.image2);
            item4_imageView3 = itemView.findViewById(R.id.image3);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_imagecount = itemView.findViewById(R.id.Item_image_count_tv);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll = itemView.findViewById(R.id.ll);
        }
    }


    /**
     * onBindViewHolder only ever calls onItemClick, passing the tapped row view and its bound
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        PercentLinearLayout ll;
        TextView tv_title;
        TextView tv_readcount;
        TextView tv_time;
        TextView tv_type;
        TextView Item_mins_tv;
        TextView tv_flag;
        ImageView item5_imageView1;

        /**
         * Looks up the shared text ids, one picture at image1 and the Item_mins_tv text view.
         */
        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            item5_imageView1 = itemView.findViewById(R.id.image1);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_time = itemView.findViewById(R.id.tv_time);
            Item_mins_tv = itemView.findViewById(R.id.Item_mins_tv);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    public class VideoPlayHolder extends RecyclerView.ViewHolder {
        ImageView roundImageView;
        TextView tv_username;
        TextView tv_sectioncontent;
        LinearLayout ll_videozan;
        ImageView iv_videozan;
        LinearLayout ll_videoshare;
        TextView tv_videozan;
        JzvdStd jzvdStd;
        LinearLayout ll;

        /**
         * Looks up the views of a row built around the JzvdStd player at videoplayer, next to the
         * ll_videozan and ll_videoshare layouts and their text and image views.
         */
        public VideoPlayHolder(@NonNull View itemView) {
            super(itemView);
            roundImageView = itemView.findViewById(R.id.roundImageView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_sectioncontent = itemView.findViewById(R.id.tv_sectioncontent);
            ll_videozan = itemView.findViewById(R.id.ll_videozan);
            iv_videozan = itemView.findViewById(R.id.iv_videozan);
            ll_videoshare = itemView.findViewById(R.id.ll_videoshare);
            tv_videozan = itemView.findViewById(R.id.tv_videozan);
            jzvdStd = itemView.findViewById(R.id.videoplayer);
            ll = itemView.findViewById(R.id.ll);
        }
    }

}
