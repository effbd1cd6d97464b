/*
 * Edits the home channel layout. Three lists arrive as parcelable arguments and are shown in two
 * four-column grids: one for fixed plus chosen channels, one for the rest. Clicks move the same
 * Label objects between selectedLabels/myLabels and unselectedLabels in place, and update writes
 * all three lists to the "config" preferences as JSON. Outside edit mode, a tap on one of my
 * channels posts its name on EventBus instead.
 */
package com.mitenex.zhuji.ui.dialog.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mitenex.zhuji.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑：上面是我的频道（固定频道不能移除），下面是可添加的频道。
 * 平时点我的频道跳到该频道；“编辑”状态下点我的频道把它移到下面；点下面的频道把它加到我的频道。
 * update() 把结果存回 "config"。
 */
public class LabelSelectionFragment extends Fragment {

    /**
     * These are the unpacked argument lists and are edited in place, so changes outlive view
     * re-creation and are exactly what update() saves.
     */
    private ArrayList<Label> selectedLabels;
    private ArrayList<Label> unselectedLabels;
    private ArrayList<Label> alwaySelectedLabels;
    /** 我的频道：固定频道在前，其后是已选频道 */
    private final List<Label> myLabels = new ArrayList<>();
    /**
     * editing changes only how my-channel taps behave and how those cells are labelled; the lower
     * grid acts the same in both modes.
     */
    private boolean editing = false;
    private LabelAdapter myAdapter, otherAdapter;

    public static LabelSelectionFragment newInstance(ArrayList<Label> selectedLabels,
                                                     ArrayList<Label> unselectedLabels,
                                                     ArrayList<Label> alwaySelectedLabels) {
        LabelSelectionFragment fragment = new LabelSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected_labels", selectedLabels);
        bundle.putParcelableArrayList("unselected_labels", unselectedLabels);
        bundle.putParcelableArrayList("alway_selected_labels", alwaySelectedLabels);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become empty lists, so later code never checks for null.
        selectedLabels = listArg("selected_labels");
        unselectedLabels = listArg("unselected_labels");
        alwaySelectedLabels = listArg("alway_selected_labels");
    }

    private ArrayList<Label> listArg(String key) {
        ArrayList<Label> list = getArguments() == null ? null : getArguments().<Label>getParcelableArrayList(key);
        return list == null ? new ArrayList<>() : list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_selection, container, false);
        TextView tvEdit = view.findViewById(R.id.tv_edit);
        RecyclerView rvSelected = view.findViewById(R.id.rv_selected);
        RecyclerView rvUnselected = view.findViewById(R.id.rv_unselected);

        // Clearing first keeps repeated onCreateView calls from duplicating entries. Fixed
        // channels always come first, which the position arithmetic in the click handlers relies
        // on.
        myLabels.clear();
        myLabels.addAll(alwaySelectedLabels);
        myLabels.addAll(selectedLabels);
        // The adapters hold these very list objects, so after editing a list a
        // notifyDataSetChanged is enough to refresh it.
        myAdapter = new LabelAdapter(myLabels, true);
        otherAdapter = new LabelAdapter(unselectedLabels, false);
        rvSelected.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSelected.setAdapter(myAdapter);
        rvUnselected.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvUnselected.setAdapter(otherAdapter);

        tvEdit.setOnClickListener(v -> {
            editing = !editing;
            tvEdit.setText(editing ? "完成" : "编辑");
            // Every my-channel cell switches between showing its name and its name plus "×", so
            // the whole grid is rebound.
            myAdapter.notifyDataSetChanged();
        });
        return view;
    }

    private void onMyLabelClick(int position) {
        Label label = myLabels.get(position);
        if (!editing) {
            // 关闭编辑框并切换到这个频道（HomeFragment 接收）
            EventBus.getDefault().post(label.getName());
            return;
        }
        // contains matches by reference, which works because myLabels holds the same instances as
        // alwaySelectedLabels; in edit mode fixed channels ignore the tap.
        if (alwaySelectedLabels.contains(label)) {
            return;
        }
        // Removing by position from myLabels and by object from selectedLabels keeps the two in
        // step. For example, with two fixed and three chosen channels, position 3 is the second
        // chosen channel, and it moves to the end of the lower list.
        myLabels.remove(position);
        selectedLabels.remove(label);
        unselectedLabels.add(label);
        myAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    private void onOtherLabelClick(int position) {
        // Appending to both selectedLabels and myLabels keeps myLabels equal to fixed plus chosen
        // in the same order. This happens whether or not editing is on.
        Label label = unselectedLabels.remove(position);
        selectedLabels.add(label);
        myLabels.add(label);
        myAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * 保存频道分组，HomeFragment 关闭编辑框时读取
     */
    public void update() {
        // When the fragment has no context, nothing is saved.
        if (getContext() == null) {
            return;
        }
        Gson gson = new Gson();
        // commit writes synchronously, so the new JSON can be read as soon as this returns; the
        // three key names must match what the reader loads.
        getContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("alwaysChannelJson", gson.toJson(alwaySelectedLabels))
                .putString("selectedChannelJson", gson.toJson(selectedLabels))
                .putString("unselectChannelJson", gson.toJson(unselectedLabels))
                .commit();
    }

    private class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.Holder> {
        private final List<Label> labels;
        private final boolean mine;

        LabelAdapter(List<Label> labels, boolean mine) {
            this.labels = labels;
            this.mine = mine;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Label label = labels.get(position);
            // Fixed cells never show "×" and their text is disabled, but the cell still takes
            // clicks, and onMyLabelClick ignores them while editing.
            boolean fixed = mine && alwaySelectedLabels.contains(label);
            if (mine) {
                holder.name.setText(editing && !fixed ? label.getName() + " ×" : label.getName());
            } else {
                holder.name.setText("+ " + label.getName());
            }
            holder.name.setEnabled(!fixed);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time instead of being captured in
                // onBindViewHolder, because removals can make the bound position stale.
                // NO_POSITION means the item is gone or still waiting for layout.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mine) {
                    onMyLabelClick(pos);
                } else {
                    onOtherLabelClick(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_label);
            }
        }
    }
}
