/*
 * Shows saved Search records as one text row each, displaying each record's name. The caller's
 * list is kept by reference and read on every count and bind. Tapping a row passes its view,
 * position and name to the listener from setOnClick, so that listener must be set before any row
 * can be tapped.
 */
package com.mitenex.zhuji.adapters.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.dbutils.Search;

import java.util.List;

public class HistroyAdapter extends RecyclerView.Adapter<HistroyAdapter.MyViewHolder> {
    Context context;
    /**
     * Caller's list, not copied; additions or removals show up only after the caller notifies the
     * adapter.
     */
    private List<Search> allSearch;
    private OnItemClickListener mListener;

    public void setOnClick(OnItemClickListener listener) {
        this.mListener = listener;
    }


    public HistroyAdapter(Context context, List<Search> allSearch) {
        this.context = context;
        this.allSearch = allSearch;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passes the parent for layout params but does not attach, since RecyclerView attaches the
        // row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_histroy, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int postion) {
        myViewHolder.tv_histroy.setText(allSearch.get(postion).getName());
        //点击事件
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, and reads the name from the
                // list again at tap time.
                mListener.onItemClickChannel(v, postion, allSearch.get(postion).getName());

            }
        });
    }


    @Override
    public int getItemCount() {
        return allSearch.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_histroy;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_histroy = itemView.findViewById(R.id.tv_histroy);
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClickChannel(View view, int position, String entity);

        void onItemLongClick(View view, int position);
    }
}
