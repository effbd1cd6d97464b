/*
 * Caches each child view looked up by id in a SparseArray, so repeated binds of the same holder
 * call findViewById once per id; setText and setImageUrl both go through that cache, casting the
 * found view to TextView or ImageView, and Glide fetches the image with the given Context.
 */
package com.mitenex.zhuji.widget.lgrecycleadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * LGRecycleViewAdapter 的条目：按 id 查找并缓存子控件，提供设文字、加载网络图片的便捷方法
 */
public class LGViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public LGViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setImageUrl(Context context, int viewId, String url) {
        Glide.with(context).load(url).into((ImageView) getView(viewId));
    }
}
