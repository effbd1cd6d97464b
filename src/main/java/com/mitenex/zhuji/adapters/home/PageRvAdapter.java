/*
 * Turns a list of home feed entries into RecyclerView rows, each drawn with one of eight row
 * layouts. getItemViewType reads the channel mode, each entry's dmode and its image count to pick
 * a type code. onCreateViewHolder inflates the layout for that code and wraps it in a holder, and
 * onBindViewHolder fills the holder from the entry at the same position. All three share the entry
 * list, the channel mode and the page number, so the row count and the row types must agree. Row
 * clicks go to the listener set through setOnClick, with the position they were bound at, and
 * addDatas appends entries and redraws every row.
 */
package com.mitenex.zhuji.adapters.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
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
import com.mitenex.zhuji.entity.home.HomeDataEntity;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class PageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate row layouts and to start Glide loads for the row images.
     */
    Context context;
    /**
     * Read on every bind and every type lookup of a row with data, so it must not be null once the
     * list holds entries.
     */
    private String mChannelDmode;

    private List<HomeDataEntity.DataBean> homeDataEntities;
    /**
     * Shared by all thumbnail and cover-image loads except the circular avatar and the player
     * thumbnail. It caches every disk variant and shows the default image while loading and when a
     * load fails.
     */
    private RequestOptions options;
    /**
     * Type codes handed to RecyclerView, which pools holders by code, so each code must lead to
     * one holder class in onCreateViewHolder. A code that isn't tested there, such as
     * TEXT_VIEW_TYPE, falls through to the text layout.
     */
    private final int SINGLE_VIEW_TYPE = 1;
    private final int SINGLEBIG_VIEW_TYPE = 9;

    private final int SINGLEMiddle_VIEW_TYPE = 3;

    private final int THREE_VIEW_TYPE = 4;
    private final int VIDEO_VIEW_TYPE = 5;
    private final int TEXT_VIEW_TYPE = 6;
    public final static int TYPE_NORMAL = 0;
    private final int NORMAL_VIEW_TYPE = 7;

    /**
     * The inline video player layout that channel mode "2" uses for every row. It is separate from
     * VIDEO_VIEW_TYPE, which is a thumbnail row with a duration label.
     */
    private final int VIDEO_TYPE = 8;

    /**
     * Used only for the single placeholder row shown when page 0 has no entries.
     */
    private final int NONE_MESSAGE=10;
    /**
     * Only compared with 0, to decide whether an empty list shows the placeholder row or no rows
     * at all.
     */
    private int page = 0;


    /**
     * The list is kept by reference, not copied, so addDatas grows the caller's list. page 0 marks
     * the first page and is the only case that shows the no-data row. channelDmode is a mode string
     * that picks the layout and the secondary text.
     */
    public PageRvAdapter(Context context, int page, List<HomeDataEntity.DataBean> homeDataEntities, String channelDmode) {
        // Built once so every bind reuses the same settings. Each call configures this instance,
        // and the results are not reassigned.
        this.options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        this.context = context;
        this.homeDataEntities = homeDataEntities;
        this.mChannelDmode = channelDmode;
        this.page = page;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps a type code to its layout and holder. For example, code 6 (TEXT_VIEW_TYPE) matches
        // no test and reaches the final else, which inflates item_text into a TextHolder.
        if (viewType == SINGLE_VIEW_TYPE) {
            View view = getView(R.layout.item_singlepic, parent);
            return new SinglePicHolder(view);
        } else if (viewType == SINGLEBIG_VIEW_TYPE) {

            View view = getView(R.layout.item_singlebigpic, parent);
            return new SingleBigPicHolder(view);
        }
        else if (viewType == SINGLEMiddle_VIEW_TYPE) {

            View view = getView(R.layout.item_singlemiddlepic, parent);
            return new SingleMiddlePicHolder(view);
        }
        else if (viewType == THREE_VIEW_TYPE) {
            View view = getView(R.layout.item_threepic, parent);
            return new ThreePicHolder(view);
        } else if (viewType == VIDEO_VIEW_TYPE) {
            View view = getView(R.layout.item_page_video, parent);
            return new VideoHolder(view);
        }else if(viewType == VIDEO_TYPE){
            View view = getView(R.layout.item_videoplay, parent);
            return new VideoPlayHolder(view);

        }
        else if (viewType ==NONE_MESSAGE)
        {
            View view = getView(R.layout.item_none_data, parent);
            return new NoneMessageHolder(view);
        }
        else {
            View view = getView(R.layout.item_text, parent);
            return new TextHolder(view);
        }
    }

    /**
     * Appends to the list the adapter already holds and rebinds every row, not just the new ones.
     * Once the list has entries, getItemCount stops counting the placeholder, so it disappears on
     * this redraw. A null argument throws from addAll.
     */
    public void addDatas(List<HomeDataEntity.DataBean> homeDataEntities) {
        this.homeDataEntities.addAll(homeDataEntities);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // An empty list means the only possible row is the page-0 placeholder, which has nothing
        // to bind. Returning here keeps get(position) from being called on an empty list.
        if (homeDataEntities.isEmpty()) {
            return;
        }
        // Each branch tests one concrete holder class, so exactly one branch runs for any holder
        // that onCreateViewHolder built.
        if (holder instanceof SinglePicHolder) {
            //加载第一张图片
            RequestBuilder<Drawable> builder = Glide.with(context).load(homeDataEntities.get(position).getImglist().get(0)).apply(options);
            ((SinglePicHolder) holder).tv_imagecount.setText(homeDataEntities.get(position).getImgnum() + "图");
            // Glide loads in the background and shows the placeholder until the image arrives.
            // Passing the same view again on a later bind replaces any earlier request for that
            // view.
            builder.into(((SinglePicHolder) holder).item0_imageView);
            ((SinglePicHolder) holder).tv_readcount.setText(homeDataEntities.get(position).getHits() + "阅读");
            ((SinglePicHolder) holder).tv_time.setText(homeDataEntities.get(position).getDateline());
            ((SinglePicHolder) holder).tv_title.setText(homeDataEntities.get(position).getTitle() + "");
            // mChannelDmode picks the text under the title. "0" shows the forum name, "3" shows the
            // reply count followed by 人回答, and any other value shows the author. The same rule is
            // repeated in every branch below.
            if (mChannelDmode.equalsIgnoreCase("0")) {
                ((SinglePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getForumname());
            } else if (mChannelDmode.equalsIgnoreCase("3")) {
                ((SinglePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getReplies() + "人回答");
            } else {
                ((SinglePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getAuthor());
            }
            // The label shows flag, or typename when flag is empty, and it is hidden only when
            // both are empty. flagcolor holds hex digits without '#', and an empty value falls
            // back to #FF8070. For example, flag "", typename "Q" and flagcolor "3366FF" show "Q"
            // in #3366FF. A non-empty flagcolor that isn't valid hex makes Color.parseColor throw.
            String flag = homeDataEntities.get(position).getFlag();
            String typename = homeDataEntities.get(position).getTypename();
            String flagcolor=homeDataEntities.get(position).getFlagcolor();
            if (TextUtils.isEmpty(flag) && TextUtils.isEmpty(typename)) {
                ((SinglePicHolder) holder).tv_flag.setVisibility(View.GONE);
            }
            else
            {
                ((SinglePicHolder) holder).tv_flag.setVisibility(View.VISIBLE);
                ((SinglePicHolder) holder).tv_flag.setText(TextUtils.isEmpty(flag)?typename:flag);
                ((SinglePicHolder) holder).tv_flag.setTextColor(TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
                // mutate gives this view its own copy of the background's state, so the stroke
                // colour set here doesn't spread to other rows whose labels share the same
                // drawable. The cast requires the tv_flag background to be a GradientDrawable. The
                // stroke width of 1 is in pixels.
                GradientDrawable gradientDrawable= (GradientDrawable) ((SinglePicHolder) holder).tv_flag.getBackground().mutate();
                gradientDrawable.setStroke(1,TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
            }
            ((SinglePicHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read when the click happens, not at bind time, so a listener
                    // set after the rows are bound still receives clicks.
                    mListener.onItemClick(v, position);
                }
            });


        } else if(holder instanceof SingleBigPicHolder){
            //加载第一张图片
            RequestBuilder<Drawable> builder = Glide.with(context).load(homeDataEntities.get(position).getImglist().get(0)).apply(options);
            ((SingleBigPicHolder) holder).tv_title.setText(homeDataEntities.get(position).getTitle() + "");
            // Same steps as the single-picture branch, drawn into the large-image layout's
            // item3_imageView.
            builder.into(((SingleBigPicHolder) holder).item3_imageView);
            ((SingleBigPicHolder) holder).tv_imagecount.setText(homeDataEntities.get(position).getImgnum() + "图");
            if (mChannelDmode.equalsIgnoreCase("0")) {
                ((SingleBigPicHolder) holder).tv_type.setText(homeDataEntities.get(position).getForumname());
            } else if (mChannelDmode.equalsIgnoreCase("3")) {
                ((SingleBigPicHolder) holder).tv_type.setText(homeDataEntities.get(position).getReplies() + "人回答");
            } else {
                ((SingleBigPicHolder) holder).tv_type.setText(homeDataEntities.get(position).getAuthor());
            }
            ((SingleBigPicHolder) holder).tv_readcount.setText(homeDataEntities.get(position).getHits() + "阅读");
            ((SingleBigPicHolder) holder).tv_time.setText(homeDataEntities.get(position).getDateline());
            String flag = homeDataEntities.get(position).getFlag();
            String typename = homeDataEntities.get(position).getTypename();
            String flagcolor=homeDataEntities.get(position).getFlagcolor();
            if (TextUtils.isEmpty(flag) && TextUtils.isEmpty(typename)) {
                ((SingleBigPicHolder) holder).tv_flag.setVisibility(View.GONE);
            }
            else
            {
                ((SingleBigPicHolder) holder).tv_flag.setVisibility(View.VISIBLE);
                ((SingleBigPicHolder) holder).tv_flag.setText(TextUtils.isEmpty(flag)?typename:flag);
                ((SingleBigPicHolder) holder).tv_flag.setTextColor(TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
                GradientDrawable gradientDrawable= (GradientDrawable) ((SingleBigPicHolder) holder).tv_flag.getBackground().mutate();
                gradientDrawable.setStroke(1,TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
            }
            ((SingleBigPicHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });


        }
        else if(holder instanceof SingleMiddlePicHolder){
            //加载第一张图片
            RequestBuilder<Drawable> builder = Glide.with(context).load(homeDataEntities.get(position).getImglist().get(0)).apply(options);
            ((SingleMiddlePicHolder) holder).tv_title.setText(homeDataEntities.get(position).getTitle() + "");
            // Same steps again, for the middle-size image layout and its item2_imageView.
            builder.into(((SingleMiddlePicHolder) holder).item2_imageView);
            ((SingleMiddlePicHolder) holder).tv_imagecount.setText(homeDataEntities.get(position).getImgnum() + "图");
            if (mChannelDmode.equalsIgnoreCase("0")) {
                ((SingleMiddlePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getForumname());
            } else if (mChannelDmode.equalsIgnoreCase("3")) {
                ((SingleMiddlePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getReplies() + "人回答");
            } else {
                ((SingleMiddlePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getAuthor());
            }
            ((SingleMiddlePicHolder) holder).tv_readcount.setText(homeDataEntities.get(position).getHits() + "阅读");
            ((SingleMiddlePicHolder) holder).tv_time.setText(homeDataEntities.get(position).getDateline());
            String flag = homeDataEntities.get(position).getFlag();
            String typename = homeDataEntities.get(position).getTypename();
            String flagcolor=homeDataEntities.get(position).getFlagcolor();
            if (TextUtils.isEmpty(flag) && TextUtils.isEmpty(typename)) {
                ((SingleMiddlePicHolder) holder).tv_flag.setVisibility(View.GONE);
            }
            else
            {
                ((SingleMiddlePicHolder) holder).tv_flag.setVisibility(View.VISIBLE);
                ((SingleMiddlePicHolder) holder).tv_flag.setText(TextUtils.isEmpty(flag)?typename:flag);
                ((SingleMiddlePicHolder) holder).tv_flag.setTextColor(TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
                GradientDrawable gradientDrawable= (GradientDrawable) ((SingleMiddlePicHolder) holder).tv_flag.getBackground().mutate();
                gradientDrawable.setStroke(1,TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
            }
            ((SingleMiddlePicHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mListener.onItemClick(v, position);
                }
            });


        }
        else if (holder instanceof ThreePicHolder) {
            //加载第一张图片
            RequestBuilder<Drawable> builder = Glide.with(context).load(homeDataEntities.get(position).getImglist().get(0)).apply(options);
            // Three separate Glide requests fill the three slots in list order, indexes 0, 1 and
            // 2. getItemViewType only picks this layout for dmode "5" when there are at least
            // three images.
            builder.into(((ThreePicHolder) holder).item4_imageView1);
            //加载第二张图片
            Glide.with(context).load(homeDataEntities.get(position).getImglist().get(1)).apply(options)
                    .into(((ThreePicHolder) holder).item4_imageView2);
            //加载第三张图片
            Glide.with(context).load(homeDataEntities.get(position).getImglist().get(2)).apply(options)
                    .into(((ThreePicHolder) holder).item4_imageView3);
            ((ThreePicHolder) holder).tv_title.setText(homeDataEntities.get(position).getTitle() + "");
            ((ThreePicHolder) holder).tv_imagecount.setText(homeDataEntities.get(position).getImgnum()+"图");
            if (mChannelDmode.equalsIgnoreCase("0")) {
                ((ThreePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getForumname());
            } else if (mChannelDmode.equalsIgnoreCase("3")) {
                ((ThreePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getReplies() + "人回答");
            } else {
                ((ThreePicHolder) holder).tv_type.setText(homeDataEntities.get(position).getAuthor());
            }
            ((ThreePicHolder) holder).tv_readcount.setText(homeDataEntities.get(position).getHits() + "阅读");
            ((ThreePicHolder) holder).tv_time.setText(homeDataEntities.get(position).getDateline());
            String flag = homeDataEntities.get(position).getFlag();
            String typename = homeDataEntities.get(position).getTypename();
            String flagcolor=homeDataEntities.get(position).getFlagcolor();
            if (TextUtils.isEmpty(flag) && TextUtils.isEmpty(typename)) {
                ((ThreePicHolder) holder).tv_flag.setVisibility(View.GONE);
            }
            else
            {
                ((ThreePicHolder) holder).tv_flag.setVisibility(View.VISIBLE);
                ((ThreePicHolder) holder).tv_flag.setText(TextUtils.isEmpty(flag)?typename:flag);
                ((ThreePicHolder) holder).tv_flag.setTextColor(TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
                GradientDrawable gradientDrawable= (GradientDrawable) ((ThreePicHolder) holder).tv_flag.getBackground().mutate();
                gradientDrawable.setStroke(1,TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
            }
            ((ThreePicHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);

                }
            });

        } else if (holder instanceof VideoHolder) {
            //加载第一张图片
            RequestBuilder<Drawable> builder = Glide.with(context).load(homeDataEntities.get(position).getImglist().get(0)).apply(options);
            // The video row shows only a cover still taken from the first image, not a player.
            // Clicks go through the same listener as the picture rows.
            builder.into(((VideoHolder) holder).item5_imageView1);
            ((VideoHolder) holder).tv_title.setText(homeDataEntities.get(position).getTitle() + "");
            if (mChannelDmode.equalsIgnoreCase("0")) {
                ((VideoHolder) holder).tv_type.setText(homeDataEntities.get(position).getForumname());
            } else if (mChannelDmode.equalsIgnoreCase("3")) {
                ((VideoHolder) holder).tv_type.setText(homeDataEntities.get(position).getReplies() + "人回答");
            } else {
                ((VideoHolder) holder).tv_type.setText(homeDataEntities.get(position).getAuthor());
            }
            ((VideoHolder) holder).tv_readcount.setText(homeDataEntities.get(position).getHits() + "阅读");
            ((VideoHolder) holder).tv_time.setText(homeDataEntities.get(position).getDateline());
            // An empty duration hides the label and resets its text, so a recycled view doesn't
            // keep the previous row's duration. A non-empty value is shown exactly as given.
            if(TextUtils.isEmpty(homeDataEntities.get(position).getVideotime()))
            {
                ((VideoHolder) holder).Item_mins_tv.setText("0:00");
                ((VideoHolder) holder).Item_mins_tv.setVisibility(View.GONE);
            }
            else
            {
                ((VideoHolder) holder).Item_mins_tv.setVisibility(View.VISIBLE);
                ((VideoHolder) holder).Item_mins_tv.setText(homeDataEntities.get(position).getVideotime());
            }

            String flag = homeDataEntities.get(position).getFlag();
            String typename = homeDataEntities.get(position).getTypename();
            String flagcolor=homeDataEntities.get(position).getFlagcolor();
            if (TextUtils.isEmpty(flag) && TextUtils.isEmpty(typename)) {
                ((VideoHolder) holder).tv_flag.setVisibility(View.GONE);
            }
            else
            {
                ((VideoHolder) holder).tv_flag.setVisibility(View.VISIBLE);
                ((VideoHolder) holder).tv_flag.setText(TextUtils.isEmpty(flag)?typename:flag);
                ((VideoHolder) holder).tv_flag.setTextColor(TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
                GradientDrawable gradientDrawable= (GradientDrawable) ((VideoHolder) holder).tv_flag.getBackground().mutate();
                gradientDrawable.setStroke(1,TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
            }
            ((VideoHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same listener contract as the other rows: the clicked view and the bound
                    // position.
                    mListener.onItemClick(v, position);
                }
            });


        } else if (holder instanceof TextHolder){
            ((TextHolder) holder).tv_title.setText(homeDataEntities.get(position).getTitle() + "");

            // The text row binds no image and no image count, since TextHolder has no view for
            // either.
            if (mChannelDmode.equalsIgnoreCase("0")) {
                ((TextHolder) holder).tv_type.setText(homeDataEntities.get(position).getForumname());
            } else if (mChannelDmode.equalsIgnoreCase("3")) {
                ((TextHolder) holder).tv_type.setText(homeDataEntities.get(position).getReplies() + "人回答");
            } else {
                ((TextHolder) holder).tv_type.setText(homeDataEntities.get(position).getAuthor());
            }
            ((TextHolder) holder).tv_readcount.setText(homeDataEntities.get(position).getHits() + "阅读");
            ((TextHolder) holder).tv_time.setText(homeDataEntities.get(position).getDateline());

            String flag = homeDataEntities.get(position).getFlag();
            String typename = homeDataEntities.get(position).getTypename();
            String flagcolor=homeDataEntities.get(position).getFlagcolor();
            if (TextUtils.isEmpty(flag) && TextUtils.isEmpty(typename)) {
                ((TextHolder) holder).tv_flag.setVisibility(View.GONE);
            }
            else
            {
                ((TextHolder) holder).tv_flag.setVisibility(View.VISIBLE);
                ((TextHolder) holder).tv_flag.setText(TextUtils.isEmpty(flag)?typename:flag);
                ((TextHolder) holder).tv_flag.setTextColor(TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
                GradientDrawable gradientDrawable= (GradientDrawable) ((TextHolder) holder).tv_flag.getBackground().mutate();
                gradientDrawable.setStroke(1,TextUtils.isEmpty(flagcolor)? Color.parseColor("#FF8070"):Color.parseColor("#"+flagcolor));
            }
            ((TextHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mListener.onItemClick(v, position);
                }
            });
        }
        else if (holder instanceof VideoPlayHolder) {

            // A local options object that hides the field. It adds circleCrop so only the avatar
            // is cropped to a circle, leaving the shared options used by other rows unchanged.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.placeholder(R.mipmap.ic_img_default);
            options.error(R.mipmap.ic_img_default);
            options.circleCrop();

            // The concatenation turns a null avatar into the string "null" rather than passing
            // null. A load that fails then shows the default image set as the error drawable.
            RequestBuilder<Drawable> builder = Glide.with(context).load("" + homeDataEntities.get(position).getAvatar()).apply(options);

            builder.into(((VideoPlayHolder) holder).roundImageView);

            ((VideoPlayHolder)holder).tv_username.setText(homeDataEntities.get(position).getAuthor());
            ((VideoPlayHolder)holder).tv_sectioncontent.setText(homeDataEntities.get(position).getReplies()+"");
            ((VideoPlayHolder)holder).tv_videozan.setText(homeDataEntities.get(position).getRecommend_add() == 0 ? "赞" : homeDataEntities.get(position).getRecommend_add() + "");
            ((VideoPlayHolder)holder).ll_videozan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mListener.onItemClick(v, position);
                }
            });
            ((VideoPlayHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }

            });
                // The player is set up with the video URL, the title, the fixed value 1, the hit
                // count as text, and the duration, which falls back to "0:00" when empty.
                Log.e("======", "" + homeDataEntities.get(position).getVideourl());
                ((VideoPlayHolder) holder).jzvdStd.setUp(homeDataEntities.get(position).getVideourl()
                        , homeDataEntities.get(position).getTitle(), 1, "" + homeDataEntities.get(position).getHits(),!TextUtils.isEmpty(homeDataEntities.get(position).getVideotime())?homeDataEntities.get(position).getVideotime():"0:00");
                // The thumbnail loads from the player's own context. It uses the default image
                // resource when the cover is empty and the cover URL otherwise. None of the shared
                // options apply here, so this load has no placeholder or error image.
                Glide.with(((VideoPlayHolder) holder).jzvdStd.getContext())
                        .load(TextUtils.isEmpty(homeDataEntities.get(position).getVideocover())? R.mipmap.ic_img_default:homeDataEntities.get(position).getVideocover())
                        .into(((VideoPlayHolder) holder).jzvdStd.thumbImageView);
        }


    }


    /**
     * Stays null until setOnClick is called. Every click handler in onBindViewHolder calls it
     * directly.
     */
    private OnItemClickListener mListener;

    /**
     * onItemClick gets the view that was clicked and the adapter position the row had when it was
     * last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Can be called before or after rows are bound, since the click handlers look up mListener
     * only when a click happens.
     */
    public void setOnClick(OnItemClickListener onClick) {
        mListener = onClick;
    }


    /**
     * attachToRoot is false so the parent only supplies layout params. RecyclerView attaches the
     * row view itself, and attaching it here as well would make RecyclerView fail when it adds the
     * view.
     */
    private View getView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(i, viewGroup, false);
    }


    @Override
    public int getItemCount() {
        // Examples: page 0 with no entries gives 1 row, the placeholder; page 2 with no entries
        // gives size(), which is 0; any non-empty list gives its size. This must match
        // getItemViewType, which returns NONE_MESSAGE only in the first case.
        if (homeDataEntities.isEmpty())
        {
            //第一页为空时显示一条无数据的条目
            if (page == 0){
                return 1;
            } else {
                return homeDataEntities.size();
            }
        }

        return homeDataEntities.size();
    }

    /**
     * Chooses the row layout. Rows with an empty first page get the no-data layout, mChannelDmode "2"
     * puts every row in the video player layout, and otherwise dmode picks the layout. The image
     * count is only used when dmode matches none of 1 to 6.
     */
    @Override
    public int getItemViewType(int position) {
        // An empty list on any other page gives a count of 0, so RecyclerView never asks for a
        // type, and the get(position) calls below are reached only when entries exist.
        if (homeDataEntities.isEmpty()) {
            //第一页为空时显示无数据的界面
            if (page == 0){
                return NONE_MESSAGE;
            }
        }

        // Tested before any entry field, so channel mode "2" overrides every entry's dmode and
        // image count.
        if (mChannelDmode.equalsIgnoreCase("2")) {
            return VIDEO_TYPE;
        }
        // The concatenation turns the dmode value into text, so the string comparisons below work
        // whatever type getDmode returns. For example, 3 becomes "3".
        String dmode = "" + homeDataEntities.get(position).getDmode();

        // Read for every row, even those whose layout dmode alone decides, so each entry's image
        // list must not be null.
        int pic_type = homeDataEntities.get(position).getImglist().size();
        if (dmode.equals("4")) {
            return SINGLE_VIEW_TYPE;
        }
        else if (dmode.equals("1")) {
            return TEXT_VIEW_TYPE;
        } else if (dmode.equals("2")) {
            return SINGLEMiddle_VIEW_TYPE;
        }else if (dmode.equals("3")) {
            return SINGLEBIG_VIEW_TYPE;
        } else if (dmode.equals("5") && pic_type >= 3) {
            // dmode "5" picks the three-image layout, whose binding reads images 0, 1 and 2; with
            // fewer images the row falls back to the layout its image count gives.
            return THREE_VIEW_TYPE;
        } else if (dmode.equals("6")) {
            return VIDEO_VIEW_TYPE;
        } else {
            // Worked cases: dmode "5" with 2 images reaches here and gets SINGLE_VIEW_TYPE; dmode
            // "0" with 4 images gets THREE_VIEW_TYPE; dmode "0" with no images gets
            // TEXT_VIEW_TYPE.
            if (pic_type >= 3) {
                return THREE_VIEW_TYPE;
            } else if (pic_type > 0 && pic_type < 3) {
                return SINGLE_VIEW_TYPE;
            } else {
                return TEXT_VIEW_TYPE;
            }
        }


    }

    /**
     * Each holder looks up its views once, when it is created, so binding a recycled row needs no
     * findViewById calls.
     */
    public class SinglePicHolder extends RecyclerView.ViewHolder {
        ImageView item0_imageView;
        TextView tv_type, tv_readcount, tv_time,
                tv_title, tv_imagecount, tv_flag;
        PercentLinearLayout ll;

        public SinglePicHolder(View itemView) {
            super(itemView);
            item0_imageView = itemView.findViewById(R.id.imageview_item1);
            tv_flag=itemView.findViewById(R.id.tv_flag);
            tv_imagecount=itemView.findViewById(R.id.Item_image_count_tv);
            tv_readcount=itemView.findViewById(R.id.tv_readcount);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_title=itemView.findViewById(R.id.tv_titleitem2);
            tv_type=itemView.findViewById(R.id.tv_type);
            tv_flag=itemView.findViewById(R.id.tv_flag);
            ll=itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Looks up R.id.image1 inside the large-image layout, the same id the middle, three-image and
     * video holders use in their own layouts.
     */
    public class SingleBigPicHolder extends RecyclerView.ViewHolder {
        ImageView item3_imageView;
        TextView tv_type, tv_title, tv_imagecount, tv_readcount, tv_time, tv_flag;
        PercentLinearLayout ll;

        public SingleBigPicHolder(View itemView) {
            super(itemView);
            item3_imageView = itemView.findViewById(R.id.image1);
            tv_flag=itemView.findViewById(R.id.tv_flag);
            tv_imagecount=itemView.findViewById(R.id.Item_image_count_tv);
            tv_readcount=itemView.findViewById(R.id.tv_readcount);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_title=itemView.findViewById(R.id.tv_titleitem2);
            tv_type=itemView.findViewById(R.id.tv_type);
            ll=itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Has the same fields as SingleBigPicHolder but is built from the middle-size layout.
     */
    public class SingleMiddlePicHolder extends RecyclerView.ViewHolder {
        ImageView item2_imageView;
        TextView tv_type, tv_title, tv_imagecount, tv_flag, tv_readcount, tv_time;
        PercentLinearLayout ll;

        public SingleMiddlePicHolder(View itemView) {
            super(itemView);
            item2_imageView = itemView.findViewById(R.id.image1);
            tv_flag=itemView.findViewById(R.id.tv_flag);
            tv_imagecount=itemView.findViewById(R.id.Item_image_count_tv);
            tv_readcount=itemView.findViewById(R.id.tv_readcount);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_title=itemView.findViewById(R.id.tv_titleitem2);
            tv_type=itemView.findViewById(R.id.tv_type);
            ll=itemView.findViewById(R.id.ll);
        }
    }

    /**
     * The three image views take the image list entries at indexes 0, 1 and 2 in onBindViewHolder.
     */
    public class ThreePicHolder extends RecyclerView.ViewHolder {
        ImageView item4_imageView1;
        ImageView item4_imageView2;
        ImageView item4_imageView3;
        TextView tv_type, tv_readcount, tv_time,
                tv_title, tv_imagecount, tv_flag;
        PercentLinearLayout ll;

        public ThreePicHolder(View itemView) {
            super(itemView);
            item4_imageView1 = itemView.findViewById(R.id.image1);
            item4_imageView2 = itemView.findViewById(R.id.image2);
            item4_imageView3 = itemView.findViewById(R.id.image3);
            tv_title=itemView.findViewById(R.id.tv_titleitem2);
            tv_flag=itemView.findViewById(R.id.tv_flag);
            tv_imagecount = itemView.findViewById(R.id.Item_image_count_tv);
            tv_type=itemView.findViewById(R.id.tv_type);
            tv_readcount=itemView.findViewById(R.id.tv_readcount);
            tv_time=itemView.findViewById(R.id.tv_time);
            ll=itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Item_mins_tv shows the video duration, and onBindViewHolder hides it when the entry has
     * none.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView item5_imageView1;
        TextView tv_title, tv_flag, tv_type, tv_readcount, tv_time, Item_mins_tv;
        PercentLinearLayout ll;

        public VideoHolder(View itemView) {
            super(itemView);
            item5_imageView1 = itemView.findViewById(R.id.image1);
            tv_title=itemView.findViewById(R.id.tv_titleitem2);
            tv_flag=itemView.findViewById(R.id.tv_flag);
            tv_type=itemView.findViewById(R.id.tv_type);
            tv_readcount=itemView.findViewById(R.id.tv_readcount);
            tv_time=itemView.findViewById(R.id.tv_time);
            Item_mins_tv = itemView.findViewById(R.id.Item_mins_tv);
           ll=itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Has no image or image-count views, so the text branch of onBindViewHolder binds only the
     * title, the secondary text, the counts and the label.
     */
    public class TextHolder extends RecyclerView.ViewHolder {
        TextView tv_type, tv_readcount, tv_time, tv_title, tv_flag;
        PercentLinearLayout ll;

        public TextHolder(View itemView) {
            super(itemView);
            tv_flag=itemView.findViewById(R.id.tv_flag);
            tv_readcount=itemView.findViewById(R.id.tv_readcount);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_title=itemView.findViewById(R.id.tv_titleitem2);
            tv_type=itemView.findViewById(R.id.tv_type);
            ll=itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Holds the avatar, the username, the reply count, the like count and area, the row container
     * and the JzvdStd player that the video-play branch of onBindViewHolder fills.
     */
    public class VideoPlayHolder extends RecyclerView.ViewHolder {
        ImageView roundImageView, iv_videozan;
        TextView tv_username, tv_videozan, tv_sectioncontent;
        LinearLayout ll_videozan, ll_videoshare, ll;
        JzvdStd jzvdStd;

        public VideoPlayHolder(View itemView) {
            super(itemView);
            roundImageView = itemView.findViewById(R.id.roundImageView);
            tv_username=itemView.findViewById(R.id.tv_username);
            tv_sectioncontent = itemView.findViewById(R.id.tv_sectioncontent);
            ll_videozan= itemView.findViewById(R.id.ll_videozan);
            iv_videozan = itemView.findViewById(R.id.iv_videozan);
            ll_videoshare = itemView.findViewById(R.id.ll_videoshare);
            tv_videozan = itemView.findViewById(R.id.tv_videozan);
            jzvdStd= itemView.findViewById(R.id.videoplayer);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Has no fields, because the no-data layout is shown as inflated and onBindViewHolder binds
     * nothing for it.
     */
    public class NoneMessageHolder extends RecyclerView.ViewHolder{

        public NoneMessageHolder(View itemView) {
            super(itemView);
        }
    }
}
