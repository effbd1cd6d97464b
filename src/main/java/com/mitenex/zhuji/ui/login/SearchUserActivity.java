/*
 * Shows a paged list of users that match a search keyword taken from the launching intent.
 * initView wires the RecyclerView through SearchUserAdapter, wrapped in HeaderAndFooterWrapper,
 * attaches SearchPresenter and requests page 1. The presenter answers through setData for the
 * first page and setMoreData for later pages. Later pages are asked for by loadMoreData, the
 * LoadMoreListener callback handed to the wrapper. usersBeans is the one list shared with the
 * adapter, so rows appear by adding to it and notifying the wrapper. Tapping a user opens
 * DynamicActivity or LoginActivity, depending on a stored login flag.
 */
package com.mitenex.zhuji.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.HeaderAndFooterWrapper;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.adapters.search.SearchUserAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.search.SearchContract;
import com.mitenex.zhuji.entity.search.SearchEntity;
import com.mitenex.zhuji.presenter.search.SearchPresenter;
import com.mitenex.zhuji.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends BaseActivity implements SearchContract.View, HeaderAndFooterWrapper.LoadMoreListener {
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Last page number requested; loadMoreData raises it before each request, and nothing in this
     * class lowers it.
     */
    private int page = 1;
    String keyWord;
    private SharedPreferences preferences;
    private SearchPresenter searchPresenter;
    /**
     * Same instance the adapter reads, so it must be mutated in place and never reassigned.
     */
    private List<SearchEntity.DataBean.UsersBean> usersBeans;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private SearchUserAdapter searchUserAdapter;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    @Override
    public void initView() {
        // getStringExtra gives null when the "keyword" extra is absent, and that null is passed on
        // to the presenter unchanged.
        keyWord = getIntent().getStringExtra("keyword");
        // The "login" flag is read at click time rather than cached, so a login made elsewhere
        // takes effect on the next tap.
        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        titleTextView.setText("相关列表");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        // Must exist before the adapter is built on the next lines, because the adapter keeps this
        // reference.
        usersBeans = new ArrayList<>();
        setupPullToRefresh();
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        searchUserAdapter = new SearchUserAdapter(this, usersBeans);
        // Passing this as the listener is what routes load-more requests back into loadMoreData.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(searchUserAdapter, this);
        recycler.addOnScrollListener(new LoadMoreScrollListener(recycler));
        // The wrapper, not the inner adapter, is attached, so every notify call below goes to the
        // wrapper.
        recycler.setAdapter(mHeaderAndFooterWrapper);
        searchPresenter = new SearchPresenter();
        searchPresenter.attach(this);
        // Page 1 for the keyword; the result arrives in setData.
        searchPresenter.loadData(keyWord, "1", "" + page);
        searchUserAdapter.setOnClick(new SearchUserAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClickChannel(View v, int position) {
                // Opening a user's page requires a logged-in session
                if (preferences.getBoolean("login", false)) {
                    Intent intent = new Intent(SearchUserActivity.this, DynamicActivity.class);
                    // The click position is used directly as an index into usersBeans.
                    intent.putExtra("uid", "" + usersBeans.get(position).getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchUserActivity.this, LoginActivity.class);
                    intent.putExtra("nologin", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Pull-to-refresh here only animates: onRefreshBegin closes the header after 100 ms without
     * reloading any data.
     */
    private void setupPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 100);
            }
        });
        // Resistance 1.7 and a ratio of 1.2 mean the header must be dragged to 1.2 times its
        // height before a refresh fires.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    public void setData(SearchEntity searchEntity) {
        if (searchEntity != null) {
            // A footer is added only for a single short result. For example, 12 users with
            // pagecount 1 get the footer, while 15 users with pagecount 3 take the else branch.
            if (searchEntity.getData().getUsers().size() <= 15 && searchEntity.getPagecount() <= 1) {
                // Only one page of results: append the end-of-list footer
                usersBeans.addAll(searchEntity.getData().getUsers());
                View footView = LayoutInflater.from(this).inflate(R.layout.item_bottle, recycler, false);
                mHeaderAndFooterWrapper.addFootView(footView);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            } else {
                usersBeans.addAll(searchEntity.getData().getUsers());
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        } else {
            // A null result leaves the list unchanged and only shows a toast.
            ToastUtils.showShort("暂时没有数据");
        }
    }

    @Override
    public void setMoreData(SearchEntity searchEntity) {
        // On the last page the wrapper gets load state 2. Example: with 30 rows and 10 arriving,
        // rows 30–39 are inserted and position 40, just past the last user, is refreshed.
        if (searchEntity.getPage() == searchEntity.getPagecount()) {
            int currentsize = usersBeans.size();
            usersBeans.addAll(searchEntity.getData().getUsers());
            mHeaderAndFooterWrapper.setLoadState(2);
            mHeaderAndFooterWrapper.notifyItemRangeInserted(currentsize, searchEntity.getData().getUsers().size());
            mHeaderAndFooterWrapper.notifyItemChanged(usersBeans.size());
            // Clearing the flag lets the next loadMoreData call through.
            mHeaderAndFooterWrapper.setLoading(false);
        } else {
            int currentsize = usersBeans.size();
            usersBeans.addAll(searchEntity.getData().getUsers());
            mHeaderAndFooterWrapper.notifyItemRangeInserted(currentsize, searchEntity.getData().getUsers().size());
            mHeaderAndFooterWrapper.setLoading(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchPresenter.detach();
    }

    @Override
    public void loadMoreData() {
        // The guard stops duplicate requests and double page increments while one load is in
        // flight.
        if (mHeaderAndFooterWrapper.isLoading()) {
            return;
        }
        mHeaderAndFooterWrapper.setLoading(true);
        page++;
        searchPresenter.loadMoreData(keyWord, "1", "" + page);
    }
}
