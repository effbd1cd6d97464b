/*
 * Builds a vertical run of news rows from a list of news entries and opens a detail screen when a
 * row is tapped. setData and setData2 store the list in the shared field. They then call update or
 * update2, which append one row per entry when there are five or fewer, or exactly four rows when
 * there are more. Each row comes from getView or getView2, which read the same stored list by
 * index, pick one of three row layouts by image count and fill it. The two paths differ only in
 * the label shown in the type view and in the contmode extra passed to NewsDetailActivity.
 */
package com.mitenex.zhuji.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.home.RecommendEntity;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;

import java.util.List;

public class NewsCommentLayout extends LinearLayout {
    /**
     * Context passed to the constructor; it is used only to inflate row layouts, while Glide loads
     * and the click intents use getContext().
     */
    Context context;
    /**
     * Holds the list last passed to setData or setData2; getView and getView2 read entries from it
     * by index, so it must be assigned before either is called.
     */
    List<RecommendEntity.DataBean.NewsBean> list;
    /**
     * Scratch slot shared by getView and getView2: each call overwrites it with a freshly inflated
     * row and returns it, so it only refers to the last row built.
     */
    View itemView;


    public NewsCommentLayout(Context context) {
        super(context);
        this.context=context;
    }

    public NewsCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public NewsCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * The list must be non-null and every entry's image list non-null, since sizes are read
     * without checks; the list is stored first because getView reads the field, not the parameter.
     */
    public void setData(List<RecommendEntity.DataBean.NewsBean> list) {
        this.list = list;
        update(list);
    }


    /**
     * Same flow as setData, but rows come from getView2 and taps send contmode "1".
     */
    public void setData2(List<RecommendEntity.DataBean.NewsBean> list){
        this.list = list;
        update2(list);
    }


    private void update(final List<RecommendEntity.DataBean.NewsBean> list) {
        // Lists of up to five entries show every entry, e.g. 3 entries give 3 rows and 5 entries
        // give 5 rows.
        if(list.size()<=5){
            // getChildAt(i) is paired with the row just added by index, which assumes the layout
            // held no children before this call.
            for (int i=0;i<list.size();i++) {
                addView(getView(i));
                // Copied into a final local so the anonymous listener captures this row's index
                // rather than the loop variable.
                final int index=i;
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Extras are read from the list when the row is tapped, not when it is
                        // built; hits and tid are numbers turned into strings by concatenation.
                        Intent intent=new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("forumname",list.get(index).getForumname());
                        bundle.putString("dateline",list.get(index).getDateline());
                        bundle.putString("hits","" + list.get(index).getHits());
                        bundle.putString("tid","" + list.get(index).getTid());
                        bundle.putString("title",list.get(index).getTitle());
                        // update always sends contmode "0", while update2 sends "1" with the same
                        // other fields.
                        bundle.putString("contmode", "0");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);


                    }
                });
            }
        }else{
            // Longer lists show a fixed four rows, e.g. 6 or 20 entries give rows only for indexes
            // 0 to 3.
            for (int i=0;i<4;i++) {
                addView(getView(i));
                final int index=i;
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent=new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("forumname",list.get(index).getForumname());
                        bundle.putString("dateline",list.get(index).getDateline());
                        bundle.putString("hits","" + list.get(index).getHits());
                        bundle.putString("tid","" + list.get(index).getTid());
                        bundle.putString("title",list.get(index).getTitle());
                        bundle.putString("contmode", "0");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);


                    }
                });
        }
    }
    }
    /**
     * Mirror of update that builds rows with getView2 and passes contmode "1"; the size rule is
     * the same, every entry up to five or exactly four when there are more.
     */
    private void update2(final List<RecommendEntity.DataBean.NewsBean> list) {
        if(list.size()<=5){
            for (int i=0;i<list.size();i++) {
                addView(getView2(i));
                final int index=i;
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent=new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("forumname",list.get(index).getForumname());
                        bundle.putString("dateline",list.get(index).getDateline());
                        bundle.putString("hits","" + list.get(index).getHits());
                        bundle.putString("tid","" + list.get(index).getTid());
                        bundle.putString("title",list.get(index).getTitle());
                        bundle.putString("contmode", "1");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);


                    }
                });
            }
        }else{
            for (int i=0;i<4;i++) {
                addView(getView2(i));
                final int index=i;
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent=new Intent(getContext(), NewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("forumname",list.get(index).getForumname());
                        bundle.putString("dateline",list.get(index).getDateline());
                        bundle.putString("hits","" + list.get(index).getHits());
                        bundle.putString("tid","" + list.get(index).getTid());
                        bundle.putString("title",list.get(index).getTitle());
                        bundle.putString("contmode", "1");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);


                    }
                });
            }
        }
    }





    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * 根据索引获取内容布局
     */
    public View getView(final int position){
        TextView title;
        TextView type;
        TextView readcount;
        TextView time;
        TextView flag;
        TextView Item_image_count_tv;
        // The layout is chosen by image count: three or more images use the three-picture layout
        // and load the first three URLs, one or two use the single-picture layout and load only
        // the first, and none uses the text-only layout. E.g. an entry with two images gets the
        // single-picture row with the count label "2图".
        if(list.get(position).getImglist().size()>= 3){
            //三张及以上图片
            itemView = LayoutInflater.from(context).inflate(R.layout.item_threepic, null);
            //打开控件
            flag=itemView.findViewById(R.id.tv_flag);
            title=itemView.findViewById(R.id.tv_titleitem2);
            type=itemView.findViewById(R.id.tv_type);
            Item_image_count_tv=itemView.findViewById(R.id.Item_image_count_tv);
            readcount=itemView.findViewById(R.id.tv_readcount);
            time=itemView.findViewById(R.id.tv_time);
            ImageView img1=itemView.findViewById(R.id.image1);
            ImageView img2=itemView.findViewById(R.id.image2);
            ImageView img3=itemView.findViewById(R.id.image3);
            //填入数据
            if(list.get(position).getFlag()==null||list.get(position).getFlag().equals("")){
                // The flag label is hidden for a null or empty flag and shown with its text
                // otherwise; the same check repeats in every branch.
                flag.setVisibility(GONE);
            }else{
                flag.setVisibility(VISIBLE);
                flag.setText(list.get(position).getFlag());
            }
            title.setText(list.get(position).getTitle());
            type.setText(list.get(position).getForumname());
            // The count label shows the full image count even though at most three are loaded,
            // e.g. 7 images show "7图".
            Item_image_count_tv.setText(list.get(position).getImglist().size()+"图");
            readcount.setText(list.get(position).getHits()+"阅读");
            time.setText(list.get(position).getDateline());
            // Indexes 0 to 2 are within range because this branch requires at least three images;
            // Glide fills each ImageView asynchronously.
            Glide.with(getContext()).load(list.get(position).getImglist().get(0)).into(img1);
            Glide.with(getContext()).load(list.get(position).getImglist().get(1)).into(img2);
            Glide.with(getContext()).load(list.get(position).getImglist().get(2)).into(img3);
        }else if(list.get(position).getImglist().size()>0&list.get(position).getImglist().size()<3){
            //三张以下图片
            itemView = LayoutInflater.from(context).inflate(R.layout.item_singlepic, null);
            //打开控件
            ImageView img1=itemView.findViewById(R.id.imageview_item1);
            // The single-picture layout uses the same text view ids as the three-picture layout,
            // so the filling steps match.
            flag=itemView.findViewById(R.id.tv_flag);
            title=itemView.findViewById(R.id.tv_titleitem2);
            type=itemView.findViewById(R.id.tv_type);
            Item_image_count_tv=itemView.findViewById(R.id.Item_image_count_tv);
            readcount=itemView.findViewById(R.id.tv_readcount);
            time=itemView.findViewById(R.id.tv_time);
            //填入数据
            if(list.get(position).getFlag()==null||list.get(position).getFlag().equals("")){
                flag.setVisibility(GONE);
            }else{
                flag.setVisibility(VISIBLE);
                flag.setText(list.get(position).getFlag());
            }
            title.setText(list.get(position).getTitle());
            type.setText(list.get(position).getForumname());
            Item_image_count_tv.setText(list.get(position).getImglist().size()+"图");
            readcount.setText(list.get(position).getHits()+"阅读");
            time.setText(list.get(position).getDateline());
            // Only the first image is loaded here, even when the entry has two.
            Glide.with(getContext()).load(list.get(position).getImglist().get(0)).into(img1);
        }else{
            //无图片
            itemView = LayoutInflater.from(context).inflate(R.layout.item_text, null);
            //打开控件
            flag=itemView.findViewById(R.id.tv_flag);
            // The text-only layout has no image-count view, so Item_image_count_tv is left
            // unassigned in this branch.
            title=itemView.findViewById(R.id.tv_titleitem2);
            type=itemView.findViewById(R.id.tv_type);
            readcount=itemView.findViewById(R.id.tv_readcount);
            time=itemView.findViewById(R.id.tv_time);
            if(list.get(position).getFlag()==null||list.get(position).getFlag().equals("")){
                flag.setVisibility(GONE);
            }else{
                flag.setVisibility(VISIBLE);
                flag.setText(list.get(position).getFlag());
            }
            //填入数据
            title.setText(list.get(position).getTitle());
            type.setText(list.get(position).getForumname());
            readcount.setText(list.get(position).getHits()+"阅读");
            time.setText(list.get(position).getDateline());
        }
        // The row is inflated with no parent, so it only joins the layout when the caller passes
        // it to addView.
        return itemView;
    }


    /**
     * Same layout choice and filling as getView, except the type label shows the author instead of
     * the forum name.
     */
    public View getView2(final int position){
        TextView title;
        TextView type;
        TextView readcount;
        TextView time;
        TextView flag;
        TextView Item_image_count_tv;
        if(list.get(position).getImglist().size()>= 3){
            //三张及以上图片
            itemView = LayoutInflater.from(context).inflate(R.layout.item_threepic, null);
            //打开控件
            flag=itemView.findViewById(R.id.tv_flag);
            title=itemView.findViewById(R.id.tv_titleitem2);
            type=itemView.findViewById(R.id.tv_type);
            Item_image_count_tv=itemView.findViewById(R.id.Item_image_count_tv);
            readcount=itemView.findViewById(R.id.tv_readcount);
            time=itemView.findViewById(R.id.tv_time);
            ImageView img1=itemView.findViewById(R.id.image1);
            ImageView img2=itemView.findViewById(R.id.image2);
            ImageView img3=itemView.findViewById(R.id.image3);
            //填入数据
            if(list.get(position).getFlag()==null||list.get(position).getFlag().equals("")){
                flag.setVisibility(GONE);
            }else{
                flag.setVisibility(VISIBLE);
                flag.setText(list.get(position).getFlag());
            }
            title.setText(list.get(position).getTitle());
            // In this variant the author, not the forum name, fills the type label in all three
            // branches.
            type.setText(list.get(position).getAuthor());
            Item_image_count_tv.setText(list.get(position).getImglist().size()+"图");
            readcount.setText(list.get(position).getHits()+"阅读");
            time.setText(list.get(position).getDateline());
            Glide.with(getContext()).load(list.get(position).getImglist().get(0)).into(img1);
            Glide.with(getContext()).load(list.get(position).getImglist().get(1)).into(img2);
            Glide.with(getContext()).load(list.get(position).getImglist().get(2)).into(img3);
        }else if(list.get(position).getImglist().size()>0&list.get(position).getImglist().size()<3){
            //三张以下图片
            itemView = LayoutInflater.from(context).inflate(R.layout.item_singlepic, null);
            //打开控件
            ImageView img1=itemView.findViewById(R.id.imageview_item1);
            flag=itemView.findViewById(R.id.tv_flag);
            title=itemView.findViewById(R.id.tv_titleitem2);
            type=itemView.findViewById(R.id.tv_type);
            Item_image_count_tv=itemView.findViewById(R.id.Item_image_count_tv);
            readcount=itemView.findViewById(R.id.tv_readcount);
            time=itemView.findViewById(R.id.tv_time);
            //填入数据
            if(list.get(position).getFlag()==null||list.get(position).getFlag().equals("")){
                flag.setVisibility(GONE);
            }else{
                flag.setVisibility(VISIBLE);
                flag.setText(list.get(position).getFlag());
            }
            title.setText(list.get(position).getTitle());
            type.setText(list.get(position).getAuthor());
            Item_image_count_tv.setText(list.get(position).getImglist().size()+"图");
            readcount.setText(list.get(position).getHits()+"阅读");
            time.setText(list.get(position).getDateline());
            Glide.with(getContext()).load(list.get(position).getImglist().get(0)).into(img1);
        }else{
            //无图片
            itemView = LayoutInflater.from(context).inflate(R.layout.item_text, null);
            //打开控件
            flag=itemView.findViewById(R.id.tv_flag);
            title=itemView.findViewById(R.id.tv_titleitem2);
            type=itemView.findViewById(R.id.tv_type);
            readcount=itemView.findViewById(R.id.tv_readcount);
            time=itemView.findViewById(R.id.tv_time);
            if(list.get(position).getFlag()==null||list.get(position).getFlag().equals("")){
                flag.setVisibility(GONE);
            }else{
                flag.setVisibility(VISIBLE);
                flag.setText(list.get(position).getFlag());
            }
            //填入数据
            title.setText(list.get(position).getTitle());
            type.setText(list.get(position).getAuthor());
            readcount.setText(list.get(position).getHits()+"阅读");
            time.setText(list.get(position).getDateline());
        }
        return itemView;
    }

}
