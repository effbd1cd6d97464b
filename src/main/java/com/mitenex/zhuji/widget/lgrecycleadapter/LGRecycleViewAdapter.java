/*
 * Generic RecyclerView adapter: a subclass supplies the layout for each view type and a convert
 * method, onCreateViewHolder inflates that layout into an LGViewHolder, and onBindViewHolder
 * passes the item and its position to convert. The list is held by reference, so the count and
 * items always follow its current contents.
 */
package com.mitenex.zhuji.widget.lgrecycleadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器：子类给出条目布局 (getLayoutId) 并在 convert 里把一条数据填进条目
 */
public abstract class LGRecycleViewAdapter<T> extends RecyclerView.Adapter<LGViewHolder> {
    protected List<T> dataList;

    public LGRecycleViewAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setData(List<T> dataList) {
        // Only the reference is swapped and no change is notified, so the caller must trigger the
        // refresh.
        this.dataList = dataList;
    }

    /**
     * 条目布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 绑定一条数据
     */
    public abstract void convert(LGViewHolder holder, T t, int position);

    @Override
    public LGViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent only
        // supplies layout params.
        return new LGViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(LGViewHolder holder, int position) {
        convert(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null here.
        return dataList.size();
    }
}
