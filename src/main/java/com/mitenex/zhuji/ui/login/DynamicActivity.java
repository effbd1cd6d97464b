/*
 * Shows another user's posts, picked by the "uid" intent extra, in a paged list and opens a post's
 * detail screen when it is tapped. initView builds the list and asks the presenter for page 1, and
 * the presenter answers through setData. Scrolling down calls loadMoreData, which asks for the
 * next page, and the presenter answers through setMoreData. All of these share dataBeanList, the
 * page counter and the wrapper's loading flag, so a page request runs only after initView has
 * attached the presenter.
 */
package com.mitenex.zhuji.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.HeaderAndFooterWrapper;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.adapters.users.DynamicAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.DynamicContract;
import com.mitenex.zhuji.entity.login.DynamicEntity;
import com.mitenex.zhuji.presenter.login.DynamicPresenter;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicActivity extends BaseActivity implements HeaderAndFooterWrapper.LoadMoreListener,DynamicContract.View{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Wrapped by mHeaderAndFooterWrapper, which is the adapter the RecyclerView actually uses, so
     * change notifications go to the wrapper and not to this adapter.
     */
    private DynamicAdapter dynamicAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Created empty in initView and shared by reference with DynamicAdapter, so appending to it
     * and notifying the wrapper is how new rows appear.
     */
    List<DynamicEntity.DataBean> dataBeanList;
    private SharedPreferences preferences;
    /**
     * token comes from the "userinfo" preferences and falls back to an empty string, while uid
     * comes from the launching intent; both go with every page request.
     */
    private String token,uid;
    private DynamicPresenter dynamicPresenter;
    /**
     * One-based page number, sent as a string; loadMoreData raises it before each next-page
     * request.
     */
    private int page=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic;
    }

    @Override
    public void initView() {
        preferences = getSharedPreferences("userinfo",Context.MODE_PRIVATE);
        titleTextView.setText("ta的动态");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        token=preferences.getString("token","");
        uid = getIntent().getStringExtra("uid");
        dataBeanList = new ArrayList<>();
        //下拉刷新
        setupPullToRefresh();

        leftImage.setImageResource(R.mipmap.btn_back_normal);
        //主数据展示开始
        recycler.setLayoutManager(new LinearLayoutManager(DynamicActivity.this));
        dynamicAdapter = new DynamicAdapter(DynamicActivity.this, dataBeanList);
        // The wrapper receives this activity as its load-more listener, and the scroll listener
        // added next on the same RecyclerView leads to loadMoreData.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(dynamicAdapter,this);
        recycler.addOnScrollListener(new LoadMoreScrollListener(recycler));
        recycler.setAdapter(mHeaderAndFooterWrapper);

        dynamicPresenter = new DynamicPresenter();
        dynamicPresenter.attach(this);
        // The first page is asked for only after attach, so the presenter already has this view
        // when it answers.
        dynamicPresenter.getDynamic(token,uid,page+"");

        dynamicAdapter.setOnItemClickLitener(new DynamicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (dataBeanList!=null){
                    Intent mapActivity = new Intent(DynamicActivity.this, NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped post's tid and forumname go to NewsDetailActivity, with contmode
                    // fixed at "1".
                    mapActivity.putExtra("tid", dataBeanList.get(position).getTid());
                    mapActivity.putExtra("forumname", dataBeanList.get(position).getForumname());
                    mapActivity.putExtra("contmode", "1");
                    mapActivity.putExtras(bundle);
                    startActivity(mapActivity);
                }else {
                    ToastUtils.showShort("请等待数据加载完成");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**     * 下拉刷新相关     */
    private void setupPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // The refresh handler allows a pull only when the content is scrolled to its top, and it
        // ends the refresh 100 ms later without asking for any data.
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
    public void setData(String otherData) {
        try {
            JSONObject json = new JSONObject(otherData);
            String code = json.optString("code");
            String msg = json.optString("msg");
            // Code "100" opens LoginActivity with "nologin" set to true, after a toast from
            // R.string.outdate, and the current list is left unchanged.
            if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(DynamicActivity.this, LoginActivity.class);
                intent.putExtra("nologin",true);
                startActivity(intent);
            }else if (code.equalsIgnoreCase("0")) {
                DynamicEntity listEntity = new Gson().fromJson(otherData, new TypeToken<DynamicEntity>() {}.getType());
                // A first page of at most 20 items with a page count of 1 or less counts as the
                // whole list: the wrapper gets page count 30 and a footer view built from
                // item_bottle. For example, 15 items with pagecount 1 take this branch, while 20
                // items with pagecount 3 take the else branch.
                if (listEntity.getData().size() <= 20 && listEntity.getPagecount() <= 1) {
                    mHeaderAndFooterWrapper.setPageCount(30);
                    dataBeanList.addAll(listEntity.getData());
                    View footView= LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_bottle, recycler, false);
                    mHeaderAndFooterWrapper.addFootView(footView);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                } else {
                    mHeaderAndFooterWrapper.setPageCount(20);
                    dataBeanList.addAll(listEntity.getData());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            }else {
                ToastUtils.showShort(msg);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged, so the list stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void setMoreData(String otherData) {
        DynamicEntity newsBean = new Gson().fromJson(otherData, new TypeToken<DynamicEntity>() {}.getType());
        // A page number equal to the page count marks the last page, so the wrapper also gets load
        // state 2.
        if (newsBean.getPage() == newsBean.getPagecount()) {
            int lastStart = dataBeanList.size();
            dataBeanList.addAll(newsBean.getData());
            mHeaderAndFooterWrapper.setLoadState(2);
            // For example, with 20 rows already shown and 5 new ones, lastStart is 20, rows 20 to
            // 24 are reported as inserted, and position 25, the one just past the data, is
            // refreshed.
            mHeaderAndFooterWrapper.notifyItemRangeInserted(lastStart, newsBean.getData().size());
            mHeaderAndFooterWrapper.notifyItemChanged(dataBeanList.size());
            mHeaderAndFooterWrapper.setLoading(false);
        } else {
            int start = dataBeanList.size();
            dataBeanList.addAll(newsBean.getData());
            mHeaderAndFooterWrapper.notifyItemRangeInserted(start, newsBean.getData().size());
            // Clearing the loading flag here is what lets loadMoreData send the next request.
            mHeaderAndFooterWrapper.setLoading(false);
        }
    }

    @Override
    public void loadMoreData() {
        // While a request is in flight, repeated scroll triggers are dropped, so one page is not
        // asked for twice.
        if (mHeaderAndFooterWrapper.isLoading())
            return;
        mHeaderAndFooterWrapper.setLoading(true);
        page++;
        dynamicPresenter.getDynamicMore(token,uid,page+"");
    }
}
