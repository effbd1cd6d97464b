/*
 * Renders a paged feed of forum posts, picking a layout for each post from its image count (three
 * or more, one or two, or none) and adding a footer row that shows a loading, end-of-list or retry
 * state. getItemCount and getItemViewType share one rule: a footer exists only when the list holds
 * at least pageCount posts, and it then sits at the index equal to the list size. Callers grow or
 * replace the list with addDatas, addList or refreshList, report results with setErrorStatus or
 * setLastedStatus, and read the isLoading and hasMore flags for load-more checks. A retry tap on
 * the footer goes back to the caller through LoadMoreListener.
 */
package com.mitenex.zhuji.adapters.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.entity.forum.BBSContentEntity;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class NewsFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMoreScrollListener.LoadMoreAdapter {

    public final static int STATE_LOADING = 1;
    public final static int STATE_LASTED = 2;
    public final static int STATE_ERROR = 3;
    /**
     * onCreateViewHolder tests these two types, and TYPE_ITEM has the same value 1 as
     * SINGLE_VIEW_TYPE, which is how posts with one or two images get a SinglePicHolder.
     */
    public final static int TYPE_ITEM = 1;
    public final static int TYPE_BOTTOM = 2;
    Context context;
    private List<BBSContentEntity.DataBean> bbsContentEntities;
    LoadMoreListener listener;
    public static final int TYPE_NORMAL = 1;
    /**
     * getItemCount rewrites hasMore on every count query, and binding the footer rewrites it
     * again, so a value passed to setHasMore lasts only until the next such call.
     */
    boolean hasMore = true;
    boolean isLoading = false;
    /**
     * Threshold for showing the footer: a shorter list counts as complete. With the default 15, a
     * list of 14 posts gives 14 rows and no footer, while 15 posts give 16 rows.
     */
    private int pageCount = 15;
    private final int SINGLE_VIEW_TYPE    = 1;//1到2张图片
    private final int SINGLEBIG_VIEW_TYPE = 9;//大图
    private final int SINGLEMiddle_VIEW_TYPE = 3;//中图
    private final int THREE_VIEW_TYPE     = 4;//3张及以上图片
    private final int VIDEO_VIEW_TYPE     = 5;//视频
    private final int TEXT_VIEW_TYPE      = 6;//没图片的文本
    private final int NORMAL_VIEW_TYPE    = 7;
    private RequestOptions options;
    private OnItemClickListener mListener;
    /**
     * Starts at 0, which matches none of the STATE_ constants, so the footer keeps its layout
     * defaults until setErrorStatus, setLastedStatus or a direct assignment changes it.
     */
    public int loadState;

    public void setOnClick(NewsFragmentAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public NewsFragmentAdapter(Context context, List<BBSContentEntity.DataBean> bbsContentEntities, LoadMoreListener listener) {
        // Every image load shares these settings: all disk variants cached and the default image
        // used as both placeholder and error drawable, with no crop transform.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        this.context = context;
        this.bbsContentEntities = bbsContentEntities;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType. 2 gives the footer, 1 (SINGLE_VIEW_TYPE) the
        // single-image layout and 4 (THREE_VIEW_TYPE) the three-image layout. Any other value, in
        // practice TEXT_VIEW_TYPE 6, falls through to the text layout.
        if (viewType == TYPE_BOTTOM) {
            return new NewsFragmentAdapter.BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_layout, parent, false));
        } else if (viewType == TYPE_ITEM) {
            View view = getView(R.layout.item_singlepic, parent);
            return new SinglePicHolder(view);
        } else if (viewType == THREE_VIEW_TYPE) {
            View view = getView(R.layout.item_threepic, parent);
            return new ThreePicHolder(view);
        } else {
            View view = getView(R.layout.item_text, parent);
            return new TextHolder(view);
        }

    }

    /**
     * Appends the posts and redraws the whole list; unlike addList it leaves the loading flag as
     * it was. The list is the one passed to the constructor, so the caller's list grows as well.
     */
    public void addDatas(List<BBSContentEntity.DataBean> datas) {
        bbsContentEntities.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsFragmentAdapter.SinglePicHolder) {
            // Index 0 exists here because getItemViewType picks this layout only for posts with
            // one or two images; a second image, if present, is not shown.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(bbsContentEntities.get(position).getImglist().get(0)).apply(options);
            requestBuilder.into(((NewsFragmentAdapter.SinglePicHolder) holder).item0_imageView);
            ((NewsFragmentAdapter.SinglePicHolder) holder).tv_imagecount.setText(bbsContentEntities.get(position).getImgnum() + "图");
            ((SinglePicHolder) holder).tv_readcount.setText(bbsContentEntities.get(position).getHits() + "阅读");
            ((SinglePicHolder) holder).tv_time.setText(bbsContentEntities.get(position).getDateline());
            ((SinglePicHolder) holder).tv_title.setText("" + bbsContentEntities.get(position).getTitle());
            ((SinglePicHolder) holder).tv_type.setText(bbsContentEntities.get(position).getAuthor());
            ((SinglePicHolder) holder).tv_flag.setVisibility(View.GONE);
            ((SinglePicHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row was bound with; mListener has to be set
                    // through setOnClick before the first tap.
                    mListener.onItemClick(v, position);
                }
            });
        } else if (holder instanceof NewsFragmentAdapter.ThreePicHolder) {
            // Indices 0 to 2 exist because this layout is chosen only for three or more images.
            // Images after the third are not shown, although the count text shows the post's full
            // image number.
            RequestBuilder<Drawable> requestBuilder1 = Glide.with(context).load(bbsContentEntities.get(position).getImglist().get(0)).apply(options);
            requestBuilder1.into(((NewsFragmentAdapter.ThreePicHolder) holder).item4_imageView1);

            Glide.with(context).load(bbsContentEntities.get(position).getImglist().get(1)).apply(options).into(((NewsFragmentAdapter.ThreePicHolder) holder).item4_imageView2);
            Glide.with(context).load(bbsContentEntities.get(position).getImglist().get(2)).apply(options).into(((NewsFragmentAdapter.ThreePicHolder) holder).item4_imageView3);
            ((ThreePicHolder) holder).tv_title.setText("" + bbsContentEntities.get(position).getTitle());
            ((ThreePicHolder) holder).tv_imagecount.setText(bbsContentEntities.get(position).getImgnum() + "图");
            ((ThreePicHolder) holder).tv_type.setText(bbsContentEntities.get(position).getAuthor());
            ((ThreePicHolder) holder).tv_readcount.setText(bbsContentEntities.get(position).getHits() + "阅读");
            ((ThreePicHolder) holder).tv_time.setText(bbsContentEntities.get(position).getDateline());
            ((ThreePicHolder) holder).tv_flag.setVisibility(View.GONE);
            ((ThreePicHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });
        } else if (holder instanceof NewsFragmentAdapter.TextHolder) {

            ((NewsFragmentAdapter.TextHolder) holder).tv_title.setText("" + bbsContentEntities.get(position).getTitle());
            ((NewsFragmentAdapter.TextHolder) holder).tv_type.setText(bbsContentEntities.get(position).getAuthor());
            ((NewsFragmentAdapter.TextHolder) holder).tv_readcount.setText(bbsContentEntities.get(position).getHits() + "阅读");
            ((NewsFragmentAdapter.TextHolder) holder).tv_time.setText(bbsContentEntities.get(position).getDateline());
            ((NewsFragmentAdapter.TextHolder) holder).tv_flag.setVisibility(View.GONE);
            ((NewsFragmentAdapter.TextHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });
        } else if (TYPE_BOTTOM == getItemViewType(position)) {
            //如果是Footer类型则,loadState修改FooterView显示
            final NewsFragmentAdapter.BottomViewHolder bottomViewHolder = (NewsFragmentAdapter.BottomViewHolder) holder;
            // Reached only for the extra footer row, since every post position resolves to one of
            // the holder classes tested above.
            final ProgressBar progressBar = bottomViewHolder.progressBar;
            final TextView bottomTextView = bottomViewHolder.bottomTextView;
            final ImageView bottomIcon = bottomViewHolder.bottomIcon;

            // Each state also rewrites hasMore: the loading and error states set it true and the
            // lasted state sets it false. Only the error state leaves the row clickable.
            switch (loadState) {
                case STATE_LOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    bottomIcon.setVisibility(View.GONE);
                    bottomTextView.setText("加载中");
                    holder.itemView.setOnClickListener(null);
                    hasMore = true;
                    break;
                case STATE_LASTED:
                    progressBar.setVisibility(View.GONE);
                    bottomIcon.setVisibility(View.VISIBLE);
                    bottomIcon.setImageResource(R.drawable.info_icon);
                    bottomTextView.setText("没有更多内容了");
                    holder.itemView.setOnClickListener(null);
                    hasMore = false;
                    break;
                case STATE_ERROR:
                    progressBar.setVisibility(View.GONE);
                    bottomIcon.setVisibility(View.VISIBLE);
                    bottomIcon.setImageResource(R.drawable.error_icon);
                    bottomTextView.setText("加载失败请点击重试");
                    // A retry tap switches the footer to its loading look at once without changing
                    // loadState, then asks the caller for data through LoadingMore. The next
                    // status setter or rebind decides what the footer shows after that.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressBar.setVisibility(View.VISIBLE);
                            bottomIcon.setVisibility(View.GONE);
                            bottomTextView.setText("加载中");
                            LoadingMore();
                        }
                    });
                    hasMore = true;
                    break;
            }

        }

    }

    /**
     * Inflates with the adapter's context and attachToRoot false, leaving RecyclerView to attach
     * the row itself.
     */
    private View getView(int view, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(view, parent, false);
    }

    @Override
    public int getItemCount() {
        // Uses the same size test as getItemViewType; the two must agree, or the footer position
        // would be looked up as a post that does not exist.
        if (bbsContentEntities.size() < pageCount) {
            hasMore = false;
            return bbsContentEntities.size();
        } else {
            hasMore = true;
            return bbsContentEntities.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer every position maps to a post. With one, position == size is the footer
        // and lower positions are posts, e.g. 20 posts give posts at positions 0 to 19 and the
        // footer at 20.
        if (bbsContentEntities.size() < pageCount) {
            int picnum = bbsContentEntities.get(position).getImglist().size();
            // Three or more images give THREE_VIEW_TYPE, one or two give SINGLE_VIEW_TYPE, and an
            // empty image list gives TEXT_VIEW_TYPE.
            if (picnum >= 3) {
                return THREE_VIEW_TYPE;
            } else if (picnum > 0 && picnum < 3) {
                return SINGLE_VIEW_TYPE;
            } else {
                return TEXT_VIEW_TYPE;
            }
        } else {
            if (position == bbsContentEntities.size()) {
                return TYPE_BOTTOM;
            } else {
                int picnum = bbsContentEntities.get(position).getImglist().size();
                if (picnum >= 3) {
                    return THREE_VIEW_TYPE;
                } else if (picnum > 0 && picnum < 3) {
                    return SINGLE_VIEW_TYPE;
                } else {
                    return TEXT_VIEW_TYPE;
                }
            }

        }

    }

    /**
     * 加载更多回调
     */
    public void LoadingMore() {
        // Returns without doing anything when the adapter was built without a LoadMoreListener, so
        // a retry tap then only changes the footer's look.
        if (listener == null) {
            return;
        }
        listener.loadMoreData();
    }

    /**
     * The footer's adapter position equals the post count, so this rebinds only that row; the
     * loading flag is cleared so another request can start.
     */
    public void setErrorStatus() {
        loadState = STATE_ERROR;
        notifyItemChanged(bbsContentEntities.size());
        setLoading(false);
    }

    /**
     * Shows the end-of-list footer; unlike setErrorStatus, this leaves the loading flag unchanged.
     */
    public void setLastedStatus() {
        loadState = STATE_LASTED;
        notifyItemChanged(bbsContentEntities.size());
    }


    public interface LoadMoreListener {
        void loadMoreData();
    }


    /**
     * 加入数据集合
     */
    public void addList(List addList) {
        // Records the old size first so the insert notice starts at the first new row, e.g. 15
        // posts plus 10 added notify positions 15 to 24, and the footer moves down after them.
        int position = bbsContentEntities.size();
        bbsContentEntities.addAll(addList);
        notifyItemRangeInserted(position, addList.size());
        setLoading(false);
    }

    /**
     * 刷新数据
     */
    public void refreshList(List newList) {
        // Replaces every post in place in the caller's list and redraws everything; loadState and
        // the loading flag are not reset.
        bbsContentEntities.clear();
        bbsContentEntities.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * 获取加载更多的状态
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 是否正在加载数据中
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Changing the page size changes whether the footer exists, but nothing is redrawn here; the
     * change shows on the next layout pass or notify call.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public class SinglePicHolder extends RecyclerView.ViewHolder {
        ImageView      item0_imageView;
        TextView tv_imagecount;
        TextView tv_flag;
        TextView tv_title;
        TextView tv_type;
        TextView tv_readcount;
        TextView tv_time;
        PercentLinearLayout ll;

        /**
         * Binds the single-image layout's views by id; the ids for title, author, read count,
         * time, flag and the clickable ll container match those in the other post layouts.
         */
        public SinglePicHolder(View itemView) {
            super(itemView);
            item0_imageView = itemView.findViewById(R.id.imageview_item1);
            tv_imagecount = itemView.findViewById(R.id.Item_image_count_tv);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_type = itemView.findViewById(R.id.tv_type);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    public class SingleBigPicHolder extends RecyclerView.ViewHolder {

        public SingleBigPicHolder(View itemView) {
            super(itemView);
        }
    }

    public class SingleMiddlePicHolder extends RecyclerView.ViewHolder {

        public SingleMiddlePicHolder(View itemView) {
            super(itemView);
        }
    }

    public class ThreePicHolder extends RecyclerView.ViewHolder {
        ImageView item4_imageView1, item4_imageView2, item4_imageView3;
        TextView      tv_imagecount;
        TextView      tv_flag;
        TextView      tv_title;
        TextView      tv_type;
        TextView      tv_readcount;
        TextView      tv_time;
        PercentLinearLayout ll;

        public ThreePicHolder(View itemView) {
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

    public class VideoHolder extends RecyclerView.ViewHolder {

        public VideoHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The text-only layout has no image view and no image count, so onBindViewHolder sets only
     * title, author, read count, time and flag for text posts.
     */
    public class TextHolder extends RecyclerView.ViewHolder {
        TextView tv_flag;
        TextView tv_title;
        TextView tv_type;
        TextView tv_readcount;
        TextView tv_time;
        PercentLinearLayout ll;

        public TextHolder(View itemView) {
            super(itemView);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_titleitem2);
            tv_type = itemView.findViewById(R.id.tv_type);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * 加入Footer类型条目
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ImageView   bottomIcon;
        TextView    bottomTextView;

        /**
         * Holds the footer's spinner, icon and text, which the loadState switch in
         * onBindViewHolder shows or hides.
         */
        public BottomViewHolder(View itemView) {
            super(itemView);
            bottomTextView = itemView.findViewById(R.id.bottom_title);
            bottomIcon = itemView.findViewById(R.id.bottom_icon);
            progressBar = itemView.findViewById(R.id.zj_progress);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

}
