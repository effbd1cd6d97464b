/*
 * Shows one tab of the forum list, loading post pages for the fid given to newInstance through
 * ForumPresenter into a RecyclerView. initView requests page 1, and setData replaces the list with
 * each first-page response. loadMoreData advances the page, and setMoreData appends the rows that
 * come back. ForumFragment calls freshdata on pull-to-refresh and reads getScrollableView to drive
 * its collapsing layout.
 */
package com.mitenex.zhuji.ui.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.adapters.forum.NewsFragmentAdapter;
import com.mitenex.zhuji.contract.forum.ForumContract;
import com.mitenex.zhuji.entity.forum.BBSContentEntity;
import com.mitenex.zhuji.presenter.forum.ForumPresenter;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 论坛，最新发布 已回复，记者追踪
 */
public class NewsFragment extends ScrollAbleFragment implements ForumContract.View, NewsFragmentAdapter.LoadMoreListener, NewsFragmentAdapter.OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the fid that initView reads back.
     */
    private static final String FORUM_FID = "param1";
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private NewsFragmentAdapter newsFragmentAdapter;
    private String mFid;
    private ForumPresenter forumPresenter;
    private ArrayList<BBSContentEntity.DataBean> bbsContentEntities;
    /**
     * The page last requested; it is reset to 1 on refresh or retry and incremented only in
     * loadMoreData.
     */
    private int page = 1;

    public static NewsFragment newInstance(String fid) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(FORUM_FID, fid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView() {
        mStateView.showLoading();

         mFid=getArguments().getString(FORUM_FID);
         bbsContentEntities =new ArrayList<>();
        forumPresenter = new ForumPresenter();
        forumPresenter.attach(this);
        forumPresenter.loadData(mFid,page+"");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // The adapter receives this fragment both as its data holder and as its LoadMoreListener,
        // so the adapter is what calls loadMoreData.
        newsFragmentAdapter =new NewsFragmentAdapter(getContext(), bbsContentEntities,this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(mRecyclerView));
        mRecyclerView.setAdapter(newsFragmentAdapter);
        newsFragmentAdapter.setOnClick(this);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry starts over from the first page.
                page=1;
                forumPresenter.loadData(mFid,page+"");
            }
        });
    }

    /**
     * Before initView runs, the presenter is null, so the call only resets page.
     */
    public void freshdata(){
        page=1;
        if(forumPresenter!=null){
            forumPresenter.loadData(mFid,page+"");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        forumPresenter.detach();
    }
    @Override
    public void setData(BBSContentEntity bbsContentEntity) {
        // A first-page response replaces the whole list. When page equals pagecount, as with a
        // feed that reports page 1 of 1, setLastedStatus is called instead of
        // notifyDataSetChanged.
        bbsContentEntities.clear();
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        if (bbsContentEntity.getPage() == bbsContentEntity.getPagecount()) {
            bbsContentEntities.addAll(bbsContentEntity.getData());
            newsFragmentAdapter.setLastedStatus();
        } else {
            bbsContentEntities.addAll(bbsContentEntity.getData());
            newsFragmentAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void setMoreData(BBSContentEntity bbsContentEntity) {
        // On the last page the rows go straight into the shared list before setLastedStatus; on
        // other pages they go through the adapter's addList.
        if (bbsContentEntity.getPage() == bbsContentEntity.getPagecount()) {
            bbsContentEntities.addAll(bbsContentEntity.getData());
            newsFragmentAdapter.setLastedStatus();
        } else {
            newsFragmentAdapter.addList(bbsContentEntity.getData());

        }
    }

    @Override
    public void setFailure(String msg) {
        mStateView.showRetry();
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void loadMoreData() {
        // The adapter's loading flag blocks repeat requests while one is pending; page is advanced
        // before the request is sent.
        if (newsFragmentAdapter.isLoading()) {
            return;
        }
        newsFragmentAdapter.setLoading(true);
        page++;
        forumPresenter.loadMoreData(mFid,page+"");
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap before the first load shows a toast instead of indexing an empty list.
        if (bbsContentEntities==null||bbsContentEntities.size()<=0) {
            ToastUtils.showShort("等待数据加载完成");
        }else {
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            // Opens the detail screen with the post's tid and forum name as strings and contmode
            // "1".
            intent.putExtra("tid", bbsContentEntities.get(position).getTid() +"");
            intent.putExtra("forumname", bbsContentEntities.get(position).getForumname() +"");
            intent.putExtra("contmode","1");
            getContext().startActivity(intent);
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
