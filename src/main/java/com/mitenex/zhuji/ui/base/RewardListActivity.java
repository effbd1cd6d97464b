/*
 * Shows the reward records for the thread in the "tid" extra, one page at a time through
 * RewardListPresenter. initView builds one list shared with RewardListAdapter, wraps that adapter
 * in HeaderAndFooterWrapper together with this activity as its load-more listener, and requests
 * page 1, whose reply arrives in setData. Each loadMoreData call raises page and asks for the next
 * page, whose reply setMoreData appends to the same list. The wrapper's loading flag, set in
 * loadMoreData and cleared at the end of setMoreData, keeps one page request in flight at a time.
 * Pull-to-refresh only closes its header again and reloads nothing.
 */
package com.mitenex.zhuji.ui.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.base.RewardListAdapter;
import com.mitenex.zhuji.adapters.home.HeaderAndFooterWrapper;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.RewardListContract;
import com.mitenex.zhuji.entity.base.RewardListEntity;
import com.mitenex.zhuji.presenter.base.RewardListPresenter;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏列表
 */

public class RewardListActivity extends BaseActivity implements RewardListContract.View,HeaderAndFooterWrapper.LoadMoreListener {

    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private RewardListPresenter rewardListPresenter;
    private String tid;
    private String author;
    /**
     * Shared by reference with the adapter: it is only ever appended to and then announced to the
     * wrapper, so replacing the list object would leave the adapter showing the old one.
     */
    private List<RewardListEntity.DataBean> dataBeanList;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * The next page to request, sent as a string. It is raised before each load-more request and
     * never reset.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_list;
    }

    @Override
    public void initView() {
        dataBeanList = new ArrayList<>();
        tid = getIntent().getStringExtra("tid");
        author = getIntent().getStringExtra("author");
        titleTextView.setText("打赏列表");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        setupPullToRefresh();
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // author is passed to the adapter as given and may be null if the extra is missing.
        RewardListAdapter rewardListAdapter = new RewardListAdapter(this, dataBeanList,author);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(rewardListAdapter,this);
        recycler.addOnScrollListener(new LoadMoreScrollListener(recycler));
        recycler.setAdapter(mHeaderAndFooterWrapper);

        rewardListPresenter = new RewardListPresenter();
        rewardListPresenter.attach(this);

        // Fetches page "1"; the reply is delivered to setData, not setMoreData.
        rewardListPresenter.getRewardList(tid, page + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rewardListPresenter.detach();
    }

    private void setupPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header is simply closed after 100 ms; no new request is made.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 100);
            }
        });

        // A resistance of 1.7 makes the finger move 1.7 times the header distance. A refresh needs
        // a pull to 1.2 times the header height and, with setPullToRefresh(false), starts on
        // release. The header stays visible while refreshing.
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
    public void setData(RewardListEntity rewardListEntity) {
        // A null reply only shows a wait toast.
        if (rewardListEntity != null) {
            int success = rewardListEntity.getSuccess();
            if (success == 0) {
                // Small single page, e.g. 8 items with pagecount 1: page count 25 and a fixed
                // footer view are set. For 15 items with pagecount 3 the else branch sets 15 and
                // adds no footer. Both branches append rather than clear.
                if (rewardListEntity.getData().size() <= 15 && rewardListEntity.getPagecount() <= 1) {
                    mHeaderAndFooterWrapper.setPageCount(25);
                    dataBeanList.addAll(rewardListEntity.getData());
                    // Inflated against recycler without attaching, so the view gets RecyclerView
                    // layout params while the wrapper decides where it goes.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_bottle, recycler, false);
                    mHeaderAndFooterWrapper.addFootView(view);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                } else {
                    mHeaderAndFooterWrapper.setPageCount(15);
                    dataBeanList.addAll(rewardListEntity.getData());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            } else if (success == 100) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else {
                ToastUtils.showShort("请求失败");
            }
        } else {
            ToastUtils.showShort("请等待数据加载完成");
        }
    }

    /**
     * 加载更多打赏记录
     */

    @Override
    public void setMoreData(RewardListEntity rewardListEntity) {
        // Last page, e.g. page 3 of pagecount 3: the rows are appended and the load state becomes
        // 2. The item right after the last data row is then refreshed.
        if (rewardListEntity.getPage() == rewardListEntity.getPagecount()) {
            int size = dataBeanList.size();
            dataBeanList.addAll(rewardListEntity.getData());
            mHeaderAndFooterWrapper.notifyItemRangeInserted(size, rewardListEntity.getData().size());
            mHeaderAndFooterWrapper.setLoadState(2);
            //footView内容改变的时候让他去刷新自己  因为改变数据集的时候加了footView会自己刷新
            mHeaderAndFooterWrapper.notifyItemChanged(dataBeanList.size());
            // Cleared last in both branches so the next scroll to the bottom can request another
            // page.
            mHeaderAndFooterWrapper.setLoading(false);
        } else {
            int size = dataBeanList.size();
            dataBeanList.addAll(rewardListEntity.getData());
            // This announces the range inserted from the old size onward. For example, with 15 old
            // items and 15 new ones, positions 15–29 are inserted.
            mHeaderAndFooterWrapper.notifyItemRangeInserted(size, rewardListEntity.getData().size());
            mHeaderAndFooterWrapper.setLoading(false);
        }
    }

    //滑动到底部加载更多
    @Override
    public void loadMoreData() {
        // Scroll callbacks can repeat while a page is still loading; this drops those duplicates.
        if (mHeaderAndFooterWrapper.isLoading()) {
            return;
        }
        mHeaderAndFooterWrapper.setLoading(true);
        // With page at 1 after the first load, the first load-more call asks for "2".
        page++;
        rewardListPresenter.getRewardListMore(tid, page + "");

    }
}
