/*
 * Lists the sublist of one entry of the forum entity passed in its arguments ("key" for the
 * entity, "pos" for the entry index, both set by ChooseSectionActivity.setForum). When a row is
 * tapped, it puts that row's name and fid into an intent, sets it as the host activity's result
 * with RESULTCODE, and finishes the host activity.
 */
package com.mitenex.zhuji.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.forum.MySectionsFragmentAdapter;
import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;

public class ChooseSectionFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Sent as the result code in place of RESULT_OK, so a caller must compare the result code with
     * this value to read "name" and "fid".
     */
    public static final int RESULTCODE = 170;

    @Override
    public void initView() {
        Bundle bundle = this.getArguments();
        final BBSForumEntity bbsForumEntity = (BBSForumEntity) bundle.getSerializable("key");
        // pos is captured once from the arguments; every click below looks up rows inside entry
        // pos of getData().
        final int pos = bundle.getInt("pos");
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        MySectionsFragmentAdapter sectionsFragmentAdapter = new MySectionsFragmentAdapter(getContext(), bbsForumEntity, pos, "1");
        recycler.setAdapter(sectionsFragmentAdapter);
        sectionsFragmentAdapter.setOnClick(new MySectionsFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View v, int position) {
                //position值是点击的位置
                Intent intent = new Intent();
                // position indexes getSublist() of entry pos. For example, pos 2 and position 0
                // return the name and fid of the first sub-item of the third entry.
                intent.putExtra("name", bbsForumEntity.getData().get(pos).getSublist().get(position).getName());
                intent.putExtra("fid", bbsForumEntity.getData().get(pos).getSublist().get(position).getFid());
                getActivity().setResult(RESULTCODE, intent);
                getActivity().finish();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sections;
    }
}
