/*
 * Shows a paged list of forum posts for one channel, whose id and title come from the "fid" and
 * "place" intent extras. initView attaches a ForumPresenter and requests page 1, and the presenter
 * reports back through setData, setMoreData and setFailure. The page counter is shared by all of
 * these paths. loadMoreData raises it, pull-to-refresh resets it to 1, and a failed load-more with
 * code "1" steps it back. Tapping a post opens its detail screen, and the right title image opens
 * a posting screen or the login screen depending on a saved login flag.
 */
package com.mitenex.zhuji.ui.communityshop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.adapters.forum.NewsFragmentAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.forum.ForumContract;
import com.mitenex.zhuji.entity.forum.BBSContentEntity;
import com.mitenex.zhuji.presenter.forum.ForumPresenter;
import com.mitenex.zhuji.ui.base.ShopPhotoActivity;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.widget.LoadingFlashView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class ShopChannelActivity extends BaseActivity
        implements ForumContract.View, NewsFragmentAdapter.LoadMoreListener, NewsFragmentAdapter.OnItemClickListener {
    /**
     * One-based page number, sent to the presenter as a string; used by the initial load, retry,
     * refresh and load-more.
     */
    private int page = 1;
    protected StateView mStateView;
    private ForumPresenter forumPresenter;
    private NewsFragmentAdapter newsFragmentAdapter;
    private SharedPreferences preferences;
    /**
     * List passed to the adapter at construction; onItemClick also reads it to map a tapped
     * position to a post.
     */
    private ArrayList<BBSContentEntity.DataBean> bbsContentEntities;
    @BindView(R.id.recycler) RecyclerView mRecyclerView;
    @BindView(R.id.rotate_header_web_view_frame) PtrClassicFrameLayout mPtrFrame;
    private LoadingFlashView loading;
    @BindView(R.id.ll_shop) LinearLayout ll_shop;
    @BindView(R.id.leftImage) ImageView leftImage;
    @BindView(R.id.rightImage) ImageView rightImage;
    @BindView(R.id.titleTextView) TextView titleTextView;

    private View view;
    private String fid;
    private String place;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_channel;
    }

    @Override
    public void initView() {
        mStateView = StateView.inject(ll_shop);
        mStateView.setLoadingResource(R.layout.page_loading);
        // A second copy of page_loading is inflated here, apart from the one StateView uses;
        // loading points into this copy, and setData hides it.
        view = LayoutInflater.from(ShopChannelActivity.this).inflate(R.layout.page_loading, null);
        loading = view.findViewById(R.id.loading);
        mStateView.showLoading();
        // The "login" flag in these preferences decides where the right title image leads in
        // doClick.
        preferences = getSharedPreferences("userinfo", android.content.Context.MODE_PRIVATE);
        // Refresh reads fid only when a pull happens, so it can be set up before fid is read
        // below.
        setupPullToRefresh();
        bbsContentEntities = new ArrayList<>();
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        rightImage.setImageResource(R.mipmap.icon_fab_forum);
        place = getIntent().getStringExtra("place");
        fid = getIntent().getStringExtra("fid");
        titleTextView.setText(place);
        forumPresenter = new ForumPresenter();
        forumPresenter.attach(this);
        // The result callbacks use newsFragmentAdapter, which is created a few lines below, so the
        // adapter must exist before any result is delivered.
        forumPresenter.loadData(fid, page + "");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and zero change duration, rows redraw in place instead of
        // cross-fading when the data is updated.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // The activity is passed twice: once as context and once as the adapter's
        // LoadMoreListener, whose loadMoreData requests the next page.
        newsFragmentAdapter = new NewsFragmentAdapter(this, bbsContentEntities, this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(mRecyclerView));
        mRecyclerView.setAdapter(newsFragmentAdapter);
        newsFragmentAdapter.setOnClick(this);

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the current page number through loadData, not loadMoreData.
                forumPresenter.loadData(fid, page + "");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter that initView attached to this view.
        forumPresenter.detach();
    }

    @Override
    public void setData(BBSContentEntity bbsContentEntity) {
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        // The list is cleared before it is refilled, so a refresh replaces all earlier pages
        // instead of appending to them.
        bbsContentEntities.clear();
        mPtrFrame.refreshComplete();
        // Equal page and pagecount mark the last page, which switches the adapter to its last-page
        // state. For example, page 3 of 3 ends the list, while page 1 of 3 only notifies a data
        // change.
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
        // Uses the same last-page test as setData. On the last page, items go straight into the
        // backing list. Otherwise they go through the adapter's addList.
        if (bbsContentEntity.getPage() == bbsContentEntity.getPagecount()) {
            bbsContentEntities.addAll(bbsContentEntity.getData());
            newsFragmentAdapter.setLastedStatus();
        } else {
            newsFragmentAdapter.addList(bbsContentEntity.getData());
        }
    }

    @Override
    public void setFailure(String code) {
        // Code "1" is handled as a failed load-more. The counter is rolled back so the next
        // attempt asks for the same page again: if page 3 fails, page drops to 2, and the next
        // loadMoreData asks for 3 again. Any other code shows the full-screen retry view.
        if (code.equalsIgnoreCase("1")) {
            page--;
            newsFragmentAdapter.setErrorStatus();
        } else {
            mStateView.showRetry();
        }
    }

    @Override
    public void loadMoreData() {
        // Skips the request while a previous load-more is still flagged as loading, so the counter
        // is not raised twice for one page.
        if (newsFragmentAdapter.isLoading()) return;
        newsFragmentAdapter.setLoading(true);
        page++;
        forumPresenter.loadMoreData(fid, page + "");
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no data yet, a tap shows a toast asking the user to wait for loading to finish
        // instead of indexing an empty list.
        if (bbsContentEntities != null && bbsContentEntities.size() > 0) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("tid",bbsContentEntities.get(position).getTid()+"");
            intent.putExtra("forumname",bbsContentEntities.get(position).getForumname()+"");
            intent.putExtra("contmode","1");
            startActivity(intent);
        } else {
            ToastUtils.showShort("等待数据加载完成");
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    private void setupPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After a 100 ms delay, resets the counter to 1 and reloads. refreshComplete in
                // setData then closes the header.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        forumPresenter.loadData(fid, page + "");
                    }
                }, 100);
            }
        });
        // Pull resistance is 1.7, and refresh starts at 1.2 times the header height, on release
        // rather than mid-pull. The header stays visible while refreshing, and horizontal drags
        // are not taken as pulls.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);
    }

    @Override
    public void doClick(View view) {
        super.doClick(view);
        switch (view.getId()){
            case R.id.rightImage:
                // Logged-in users go to ShopPhotoActivity with the channel title and fid. Other
                // users go to LoginActivity with the nologin flag set.
                if (preferences.getBoolean("login",false)){
                    Intent intent = new Intent(this, ShopPhotoActivity.class);
                    intent.putExtra("title",place);
                    intent.putExtra("fid",fid);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("nologin",true);
                    startActivity(intent);
                }
                break;
        }
    }
}
