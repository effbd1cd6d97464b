/*
 * Shows the all-boards screen: a left list of board groups built from the BBSForumEntity passed in
 * the "places" extra, and a fragment area beside it. Tapping a group highlights it in
 * SectionsAdapter and swaps in a new SectionsFragment for that index. Group 0 is shown on start.
 */
package com.mitenex.zhuji.ui.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.forum.SectionsAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;

/**
 * 全部板块
 */
public class SectionsActivity extends BaseActivity {
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.rightImage)
    ImageView rightImage;
    @BindView(R.id.recycler)
    RecyclerView recycler;
   private SectionsAdapter sectionsAdapter;
    private BBSForumEntity bbsForumEntity;
    private SectionsFragment sectionsFragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sections;
    }

    @Override
    public void initView() {
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        titleTextView.setText("全部版块");
         // The caller must put a serializable BBSForumEntity under "places"; the same object is
         // later handed to every SectionsFragment.
         bbsForumEntity = (BBSForumEntity) getIntent().getExtras().getSerializable("places");
            recycler.setLayoutManager(new LinearLayoutManager(this));
       sectionsAdapter =new SectionsAdapter(this,bbsForumEntity);
        recycler.setAdapter(sectionsAdapter);
        sectionsAdapter.setOnClick(new SectionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View view, int position) {
                // Stores the highlighted position and redraws the list before loading that group's
                // boards.
                sectionsAdapter.setPos(position);
                sectionsAdapter.notifyDataSetChanged();
                setForum(position);
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        setForum(0);

    }
    /**
     * Each call builds a fresh SectionsFragment and replaces whatever is in ll_fragment. The
     * arguments are set before commit, so the fragment finds pos and the shared entity when its
     * initView runs.
     */
    public void setForum(int pos){
        sectionsFragment =new SectionsFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.ll_fragment,sectionsFragment);

        Bundle bundle = new Bundle();
        bundle.putInt("pos",pos);
        bundle.putSerializable("key",bbsForumEntity);
        sectionsFragment.setArguments(bundle);
      ft.commit();

    }
}
