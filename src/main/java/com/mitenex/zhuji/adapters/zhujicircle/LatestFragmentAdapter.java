/*
 * Binds a feed of circle posts to a RecyclerView, with an optional footer row that drives paged
 * loading. Each post row shows author details, an image grid or a video cover, an expandable
 * title, likes and comments. A footer exists only when the list holds at least pageCount items:
 * getItemCount then adds one extra position equal to dataBeanList.size(), and getItemViewType maps
 * that position to TYPE_BOTTOM. Callers append pages with addList and report results with
 * setErrorStatus or setLastedStatus, which rebind the footer from loadState. Row taps go to the
 * OnItemClickListener set through setOnClick, which must be set before any click.
 */
package com.mitenex.zhuji.adapters.zhujicircle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.entity.base.PhotoInfo;
import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;
import com.mitenex.zhuji.ui.base.PicViewerActivity;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.utils.UrlUtils;
import com.mitenex.zhuji.widget.CommentListView;
import com.mitenex.zhuji.widget.ExpandTextView;
import com.mitenex.zhuji.widget.MultiImageView;
import com.mitenex.zhuji.widget.praisewidget.PraiseWidget;

import java.util.ArrayList;
import java.util.List;

public class LatestFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMoreScrollListener.LoadMoreAdapter {
    public static final int TYPE_ITEM = 1;  //正常的item项
    public static final int TYPE_BOTTOM = 2;   //底部 显示进度条
    public static final int STATE_LOADING = 1;
    public static final int STATE_LASTED = 2;
    public static final int STATE_ERROR = 3;
    /**
     * Holds one of the STATE_ constants; it starts at 0, which matches no case in the footer
     * switch, so the footer keeps its layout defaults until a state is set.
     */
    public int loadState;
    private OnItemClickListener mListener;
    /**
     * Rewritten by getItemCount on every count query and by each footer bind, so a value passed to
     * setHasMore lasts only until the next layout pass.
     */
    boolean hasMore = true;
    /**
     * Set only through setLoading; addList and setErrorStatus clear it so another page can be
     * requested.
     */
    boolean isLoading = false;
    Context mContext;
    List<LatestCircleEntity.DataBean> dataBeanList;
    LoadMoreListener listener;
    /**
     * Read for the stored "uid" to decide whether the current user is in a post's like list.
     */
    SharedPreferences preferences;
    /**
     * Threshold for showing the footer: a list shorter than this is treated as fully loaded.
     */
    private int pageCount = 15;
    /**
     * Avatar options with circle crop; the video cover builds its own options without the crop.
     */
    private RequestOptions options;

    public LatestFragmentAdapter(Context context, List<LatestCircleEntity.DataBean> datas, LoadMoreListener listener) {
        mContext = context;
        dataBeanList = datas;
        this.listener = listener;
        preferences = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Caches all disk variants and shows the default image both while loading and on failure.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);   //加载成功之前占位图
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The footer inflates with the parent's context, while post rows use the adapter's stored
        // context.
        if (viewType == TYPE_BOTTOM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottom_layout, viewGroup, false);
            return new BottomViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_imagelatest, viewGroup, false);
            return new ImageViewHolder(view);
        }
    }

    public void setOnClick(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // 1 is TYPE_ITEM; any other value is checked against TYPE_BOTTOM below.
        if (1 == getItemViewType(position)) {
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            // Wraps each image URL in a PhotoInfo for the grid; getImglist must not be null here.
            for (int i = 0; i < dataBeanList.get(position).getImglist().size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(dataBeanList.get(position).getImglist().get(i));
                photoInfos.add(photoInfo);
            }

            final ImageViewHolder holder = (ImageViewHolder) viewHolder;
            // Recycled holders may have hidden the grid for an earlier post, so it is shown again
            // before deciding.
            holder.multiImagView.setVisibility(View.VISIBLE);
            if (photoInfos.size() == 0) {
                holder.multiImagView.setVisibility(View.GONE);
            } else {
                // Scales the reported image size by 1.5 and truncates, for example 200x101 becomes
                // 300x151.
                holder.multiImagView.setList(photoInfos, (int) (dataBeanList.get(position).getImg_width() * 1.5), (int) (dataBeanList.get(position).getImg_height() * 1.5));
            }
            // A video URL takes precedence: the grid is hidden even when the post also has images.
            if (TextUtils.isEmpty(dataBeanList.get(position).getVideourl())) {
                holder.rlvideo.setVisibility(View.GONE);
            } else {
                holder.multiImagView.setVisibility(View.GONE);
                holder.rlvideo.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.placeholder(R.mipmap.ic_img_default);   //加载成功之前占位图
                options.error(R.mipmap.ic_img_default);
                Glide.with(mContext).load(dataBeanList.get(position).getVideocover()).apply(options).into(holder.imagevideo);
            }

            if (!TextUtils.isEmpty(dataBeanList.get(position).getTitle())) {
                // Expand state is kept on the bean and written back by the listener, so it
                // survives row recycling.
                holder.contentTv.setExpand(dataBeanList.get(position).isExpand());
                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        dataBeanList.get(position).setExpand(isExpand);
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(dataBeanList.get(position).getTitle()));
                holder.contentTv.setMyText(new ExpandTextView.MyText() {
                    @Override
                    public void myText() {
                        // Forwards a tap on the title text as an item click on contentTv.
                        mListener.onItemClick(((ImageViewHolder) viewHolder).contentTv, position);
                    }
                });
            }
            // Set outside the if above so a recycled holder is hidden when this post has no title.
            holder.contentTv.setVisibility(TextUtils.isEmpty(dataBeanList.get(position).getTitle()) ? View.GONE : View.VISIBLE);

            // addLikes only tests for a non-null, non-empty list, so it serves comments too.
            boolean hasLike = addLikes(dataBeanList.get(position).getLikelist());
            boolean hasComment = addLikes(dataBeanList.get(position).getPostlist());
            if (hasLike || hasComment) {
                if (hasLike) {
                    holder.praiseWidget.setDatas(dataBeanList.get(position).getLikelist());
                    holder.praiseWidget.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseWidget.setVisibility(View.GONE);
                }
                if (hasComment) {
                    holder.commentList.setDatas(dataBeanList.get(position).getPostlist());
                    holder.commentList.setVisibility(View.VISIBLE);
                } else {
                    holder.commentList.setVisibility(View.GONE);
                }
                // The "view all" link appears only above four comments, e.g. postnum 7 shows
                // "查看全部(7)"; this is checked only when likes or comments exist.
                if (dataBeanList.get(position).getPostnum() > 4) {
                    holder.line.setVisibility(View.VISIBLE);
                    holder.tv_all.setVisibility(View.VISIBLE);
                    holder.tv_all.setText("查看全部" + "(" + dataBeanList.get(position).getPostnum() + ")");
                } else {
                    holder.line.setVisibility(View.GONE);
                    holder.tv_all.setVisibility(View.GONE);
                }
                // The like-and-comment block is hidden when neither list has entries.
                holder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }

            // Uses the field options, so avatars are circle-cropped.
            Glide.with(mContext).load(dataBeanList.get(position).getAvatar()).apply(options).into(holder.avatar);
            holder.level.setText("LV" + dataBeanList.get(position).getLevel());
            holder.type.setText(dataBeanList.get(position).getForumname());
            holder.time.setText(dataBeanList.get(position).getDateline());
            holder.username.setText(dataBeanList.get(position).getAuthor());

            // Marks the post liked on the first like whose uid, turned into a string, matches the
            // stored uid ignoring case; with no match each pass sets false, and with an empty like
            // list the flag keeps its previous value.
            for (int i = 0; i < dataBeanList.get(position).getLikelist().size(); i++) {
                if (("" + dataBeanList.get(position).getLikelist().get(i).getUid()).equalsIgnoreCase(preferences.getString("uid", ""))) {
                    dataBeanList.get(position).setFlag(true);
                    break;
                } else {
                    dataBeanList.get(position).setFlag(false);
                }
            }

            // The icon follows the flag computed just above.
            if (dataBeanList.get(position).isFlag()) {
                holder.iv_circlezan.setImageResource(R.drawable.ic_forum_like_selected);
            } else {
                holder.iv_circlezan.setImageResource(R.drawable.ic_forum_like_unselected);
            }

            // Each tap handler passes the tapped view and this bind's position, so the listener
            // tells actions apart by view.
            holder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });

            holder.ll_circlezan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like is forwarded only when the user has not liked yet; otherwise a short
                    // toast says so.
                    if(!dataBeanList.get(position).isFlag()) {
                        mListener.onItemClick(v, position);
                    }else{
                        ToastUtils.showShort("你已经点过赞了");
                    }
                }
            });

            holder.rlvideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });

            holder.ll_circlereply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });

            holder.multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Opens the picture viewer at the tapped index; the cast needs getImglist to
                    // return an ArrayList at runtime.
                    Intent in = new Intent(mContext, PicViewerActivity.class);
                    in.putExtra("pos", pos);
                    in.putStringArrayListExtra("stringList", (ArrayList<String>) dataBeanList.get(position).getImglist());
                    mContext.startActivity(in);
                }
            });
        } else if (TYPE_BOTTOM == getItemViewType(position)) {
            final BottomViewHolder bottomViewHolder = (BottomViewHolder) viewHolder;
            final ProgressBar progressBar = bottomViewHolder.progressBar;
            final TextView bottomTextView = bottomViewHolder.bottomTextView;
            final ImageView bottomIcon = bottomViewHolder.bottomIcon;
            // The footer shows loading, no more content, or a retry prompt, and sets hasMore to
            // match.
            switch (loadState) {
                case STATE_LOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    bottomIcon.setVisibility(View.GONE);
                    bottomTextView.setText("加载中");
                    // Clears any retry handler left from an earlier error bind on this holder.
                    viewHolder.itemView.setOnClickListener(null);
                    hasMore = true;
                    break;
                case STATE_LASTED:
                    progressBar.setVisibility(View.GONE);
                    bottomIcon.setVisibility(View.VISIBLE);
                    bottomIcon.setImageResource(R.drawable.info_icon);
                    bottomTextView.setText("没有更多内容了");
                    viewHolder.itemView.setOnClickListener(null);
                    hasMore = false;
                    break;
                case STATE_ERROR:
                    progressBar.setVisibility(View.GONE);
                    bottomIcon.setVisibility(View.VISIBLE);
                    bottomIcon.setImageResource(R.drawable.error_icon);
                    bottomTextView.setText("加载失败请点击重试");
                    // Retry shows the loading look at once and asks for more data without changing
                    // loadState, so a later status call rebinds the footer.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public int getItemViewType(int position) {
        // With pageCount 15, a list of 10 has no footer, while a list of 20 has 21 positions and
        // position 20 is the footer.
        if (dataBeanList.size() < pageCount) {
            //全部数据数量没有到达每页显示数量 表示数据全部加载完毕不需要 加载更多
            return TYPE_ITEM;
        }
        if (position == dataBeanList.size()) {
            return TYPE_BOTTOM;
        }

        return TYPE_ITEM;
    }

    private boolean addLikes(List<?> list) {
        // True only for a non-null list with at least one element.
        return (list != null && list.size() > 0) ? true : false;
    }

    @Override
    public int getItemCount() {
        // Also updates hasMore, so counting the items changes load-more state.
        if (dataBeanList.size() < pageCount) {
            hasMore = false;
            //全部数据数量没有到达每页显示数量 表示数据全部加载完毕不需要 加载更多
            return dataBeanList.size();
        }
        hasMore = true;
        // 否则表示加载数据没有完成  需要有如果更多的view 显示
        return dataBeanList.size() + 1;
    }

    /**
     * Holds the footer's title, icon and progress bar.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {

        TextView bottomTextView;
        ImageView bottomIcon;
        ProgressBar progressBar;

        public BottomViewHolder(View itemView) {
            super(itemView);
            bottomTextView = itemView.findViewById(R.id.bottom_title);
            bottomIcon = itemView.findViewById(R.id.bottom_icon);
            progressBar = itemView.findViewById(R.id.zj_progress);
        }
    }

    /**
     * Looks up every view a post row binds once, when the row is created.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        MultiImageView multiImagView;
        CommentListView commentList;
        PraiseWidget praiseWidget;
        LinearLayout digCommentBody;
        View lin_dig;
        TextView username;
        TextView type;
        TextView time;
        ExpandTextView contentTv;
        ImageView avatar;
        TextView level;
        TextView tv_all;
        View line;
        RelativeLayout rlvideo;
        ImageView imagevideo;
        LinearLayout ll_share;
        LinearLayout ll_circlereply;
        LinearLayout ll_circlezan;
        LinearLayout ll;
        ImageView iv_circlezan;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            multiImagView = itemView.findViewById(R.id.multiImagView);
            contentTv = itemView.findViewById(R.id.contentTv);
            commentList = itemView.findViewById(R.id.commentList);
            digCommentBody = itemView.findViewById(R.id.digCommentBody);
            praiseWidget = itemView.findViewById(R.id.praise);
            avatar = itemView.findViewById(R.id.iv_photo);
            username = itemView.findViewById(R.id.tv_user);
            level = itemView.findViewById(R.id.tv_level);
            type = itemView.findViewById(R.id.tv_section);
            tv_all = itemView.findViewById(R.id.tv_all);
            time = itemView.findViewById(R.id.tv_time);
            lin_dig = itemView.findViewById(R.id.lin_dig);
            line = itemView.findViewById(R.id.line);
            imagevideo = itemView.findViewById(R.id.imagevideo);
            iv_circlezan = itemView.findViewById(R.id.iv_circlezan);
            rlvideo = itemView.findViewById(R.id.rlvideo);
            ll_share = itemView.findViewById(R.id.ll_share);
            ll_circlezan = itemView.findViewById(R.id.ll_circlezan);
            ll_circlereply = itemView.findViewById(R.id.ll_circlereply);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Does nothing when no LoadMoreListener was given; otherwise asks it for the next page.
     */
    public void LoadingMore() {
        if (listener == null) {
            return;
        }
        listener.loadMoreData();
    }

    public void setErrorStatus() {
        // The footer sits at position dataBeanList.size(), so notifying that slot rebinds it with
        // the error look.
        loadState = STATE_ERROR;
        notifyItemChanged(dataBeanList.size());
        setLoading(false);
    }

    //标志为最新状态 有数据 ——> 没有数据
    public void setLastedStatus() {
        // Rebinding the footer with this state sets hasMore to false; isLoading is left as it is.
        loadState = STATE_LASTED;
        notifyItemChanged(dataBeanList.size());
    }

    //添加一组数据 刷新
    public void addList(List addList) {
        // New rows start where the old list ended, e.g. 15 rows plus 15 more are inserted at
        // positions 15 to 29, and the footer moves after them.
        int positionAdd = dataBeanList.size();
        dataBeanList.addAll(addList);
        notifyItemRangeInserted(positionAdd, addList.size());
        setLoading(false);
    }

    /**
     * 刷新数据
     */
    public void refreshList(List newList) {
        // The constructor kept the caller's list itself, so clearing here also clears that list.
        dataBeanList.clear();
        dataBeanList.addAll(newList);
        notifyDataSetChanged();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * getItemCount overwrites this on its next call.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Only addList, setErrorStatus and callers change this.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Changes the footer threshold without notifying the view, so it shows after the next refresh.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Receives the tapped view and position for row actions.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
