/*
 * Renders the forum's top-level sections as a vertical list of names, one row per entry of the
 * entity's data list, and highlights the row whose index equals pos. Taps are forwarded to the
 * registered OnItemClickListener with the row index. Moving the highlight takes setPos followed by
 * a refresh, because setPos alone redraws nothing.
 */
package com.mitenex.zhuji.adapters.forum;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;

import java.util.ArrayList;
import java.util.List;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.MyViewHolder> {

    Context context;
    BBSForumEntity bbsForumEntity;
    /**
     * Replaced in the constructor by the entity's own data list, so getItemCount and binding read
     * that list directly.
     */
    List<BBSForumEntity.DataBean> dataBean = new ArrayList<>();
    /**
     * Index of the highlighted row; 0 makes the first section start selected.
     */
    int pos=0;

    public SectionsAdapter(Context context,BBSForumEntity bbsForumEntity){
        this.context=context;
        this.bbsForumEntity=bbsForumEntity;
        dataBean=bbsForumEntity.getData();
    }
    private OnItemClickListener mListener;

    public void setOnClick(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sections, parent, false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder,final int position) {

        // Selected row: 15sp text, white background, left indicator shown and right divider
        // hidden. Every other row gets the opposite, so a recycled view never keeps a stale
        // highlight.
        if (position==pos){
            myViewHolder.tv.setTextSize(15);
            myViewHolder.view_section.setVisibility(View.VISIBLE);
            myViewHolder.rl_section.setBackgroundColor(Color.WHITE);
            myViewHolder.view_sectionright.setVisibility(View.GONE);
        }else {
            myViewHolder.tv.setTextSize(14);
            myViewHolder.view_section.setVisibility(View.GONE);
            myViewHolder.rl_section.setBackgroundColor(Color.rgb(241,241,241));
            myViewHolder.view_sectionright.setVisibility(View.VISIBLE);
        }

        myViewHolder.tv.setTextColor(Color.rgb(34,34,34));
        myViewHolder.tv.setText(dataBean.get(position).getName());

        myViewHolder.rl_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClick must have been called before any tap; position is the index captured
                // at bind time.
                mListener.onItemClickChannel(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBean.size();
    }

    public interface OnItemClickListener {
        void onItemClickChannel(View v,int position);

        void onItemLongClick(View v, int position);
    }

    /**
     * Only stores the index; rows restyle on their next bind, e.g. after notifyDataSetChanged.
     */
    public void setPos(int pos){
        this.pos=pos;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        View view_section,view_sectionright;
        RelativeLayout rl_section;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.tv);
            view_section=itemView.findViewById(R.id.view_section);
            rl_section=itemView.findViewById(R.id.rl_section);
            view_sectionright=itemView.findViewById(R.id.view_sectionright);
        }
    }


}
