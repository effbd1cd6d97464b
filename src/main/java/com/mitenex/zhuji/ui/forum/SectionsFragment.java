/*
 * Lists the boards of one group chosen in SectionsActivity, reading the group index under "pos"
 * and the whole forum entity under "key" from its arguments. Tapping a board opens
 * ForumChannelActivity with that board's place and fid.
 */
package com.mitenex.zhuji.ui.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.forum.SectionsFragmentAdapter;
import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;

/**
 * 全部版块 fragment
 */
public class SectionsFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private SectionsFragmentAdapter sectionsFragmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sections;
    }

    @Override
    public void initView() {
        // The arguments come from SectionsActivity.setForum; getInt falls back to 0 if "pos" is
        // absent, which selects the first group.
        Bundle arguments = getArguments();
        BBSForumEntity bbsForumEntity = (BBSForumEntity) arguments.getSerializable("key");
        int pos = arguments.getInt("pos");
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionsFragmentAdapter=new SectionsFragmentAdapter(getContext(),bbsForumEntity,pos,"0");
        recycler.setAdapter(sectionsFragmentAdapter);
        sectionsFragmentAdapter.setOnClick(new SectionsFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View view, int position, String place, String fid) {
                // Starts the channel screen for the tapped board, passing place and fid as string
                // extras.
                Intent intent=new Intent(getContext(),ForumChannelActivity.class);
                intent.putExtra("place",place);
                intent.putExtra("fid",fid);
                getContext().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}
