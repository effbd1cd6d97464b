/*
 * Hands the BBSForumEntity received in the "places" extra to a SectionsAdapter list and fills the
 * ll_fragment container with a ChooseSectionFragment for the chosen position. The list and the
 * fragment share that one entity: the list only picks an index, and the fragment shows entries for
 * that index and closes the screen with the result. A click on a list row marks that row in the
 * adapter, redraws the list, then calls setForum with the same position.
 */
package com.mitenex.zhuji.ui.base;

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

public class ChooseSectionActivity extends BaseActivity {

    @BindView(R.id.leftImage)
    ImageView leftImage;

    @BindView(R.id.rightImage)
    ImageView rightImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private BBSForumEntity bbsForumEntity;
    private SectionsAdapter sectionsAdapter;

    @Override
    public void initView() {
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        titleTextView.setText("全部版块");
        // getExtras() must be non-null and hold the entity under "places"; CommentPhotoActivity
        // builds its launch intent this way.
        bbsForumEntity = (BBSForumEntity) getIntent().getExtras().getSerializable("places");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        sectionsAdapter = new SectionsAdapter(this, bbsForumEntity);
        recycler.setAdapter(sectionsAdapter);
        sectionsAdapter.setOnClick(new SectionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View v, int position) {
                //position值是点击的位置
                sectionsAdapter.setPos(position);
                sectionsAdapter.notifyDataSetChanged();
                setForum(position);

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        // Fills the container for index 0 on first open, so a fragment shows before any row is
        // clicked.
        setForum(0);
    }

    private ChooseSectionFragment chooseSectionFragment;

    /**
     * Each call builds a new fragment and replaces the current one, so only one
     * ChooseSectionFragment is in the container. The arguments are attached before commit, so the
     * fragment's initView can read them. pos must be a valid index into the entity's getData()
     * list, because the fragment indexes with it.
     */
    public void setForum(int pos) {
        chooseSectionFragment = new ChooseSectionFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ll_fragment, chooseSectionFragment);
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putSerializable("key", bbsForumEntity);
        chooseSectionFragment.setArguments(bundle);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sections;
    }

}
