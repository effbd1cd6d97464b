/*
 * Lists news search results with title, date, forum name and author, coloring each literal
 * occurrence of the current keyword in the title red. The keyword comes from the constructor and
 * can be replaced with setKeyword. onBindViewHolder decides per row whether to highlight, and
 * matcherSearchText builds the colored title. Row taps go to the listener from setOnClick, so it
 * must be set before rows can be tapped.
 */
package com.mitenex.zhuji.adapters.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.search.SearchEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    Context context;
    private List<SearchEntity.DataBean.NewsBean> newsBeans;
    private OnItemClickListener mListener;
    private String keyword;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnClick(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public SearchAdapter(Context context, List<SearchEntity.DataBean.NewsBean> newsBeans, String key) {
        this.context = context;
        this.newsBeans = newsBeans;
        this.keyword = key;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        // A null or empty keyword shows the plain title, so matcherSearchText is never reached
        // from here without something to search for.
        if (TextUtils.isEmpty(keyword)) {
            myViewHolder.tv_title.setText(newsBeans.get(position).getTitle());
        } else {
            //高亮
            myViewHolder.tv_title.setText(matcherSearchText(Color.parseColor("#FF0000"), newsBeans.get(position).getTitle(), keyword));

        }
        myViewHolder.tv_time.setText(newsBeans.get(position).getDateline());
        myViewHolder.tv_type.setText(newsBeans.get(position).getForumname());
        myViewHolder.tv_user.setText(newsBeans.get(position).getAuthor());
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                mListener.onItemClickChannel(v, position);
            }
        });

    }

    /**
     * Wraps text in a new SpannableString and adds a color span over each match. Matching is case
     * sensitive and non-overlapping. For example, text "a+b and a+b" with keyword "a+b" gets spans
     * 0–3 and 8–11.
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // 关键字按字面匹配
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of a match out of the
            // color.
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * 传入最新的keyWord值
     *
     * @param keyWord
     */
    public void setKeyword(String keyWord) {
        // Affects only rows bound after this call. Nothing here refreshes the list, so the caller
        // must notify the adapter for visible titles to change.
        this.keyword = keyWord;
    }

    @Override
    public int getItemCount() {
        return newsBeans.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time, tv_type, tv_user;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_user = itemView.findViewById(R.id.tv_user);
        }
    }

    /**
     * 借口回调传递点击事件
     */


    //define interface
    public interface OnItemClickListener {
        void onItemClickChannel(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
