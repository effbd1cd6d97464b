/*
 * Shows two horizontal lists, hot circles and hot topics, above a two-tab ViewPager of
 * LatestFragment pages, all inside a pull-to-refresh frame around a ScrollableLayout. initView
 * registers with EventBus, builds adapters over list fields, attaches CircleAndTopicPresenter and
 * starts both loads. The presenter answers through setCircleData, setTopicData, setLike and
 * setFailure, which refill the shared lists in place. currentPos tracks the visible page, so
 * pull-to-refresh and retry reload that page along with both lists; a LikeEntity event reloads
 * only the topics.
 */
package com.mitenex.zhuji.ui.zhujicircle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.zhujicircle.HotCircleAdapter;
import com.mitenex.zhuji.adapters.zhujicircle.HotTopicAdapter;
import com.mitenex.zhuji.adapters.zhujicircle.ZjCircleFragmentAdapter;
import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.contract.zhujicircle.CircleAndTopicContract;
import com.mitenex.zhuji.entity.eventbus.LikeEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotChannelEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;
import com.mitenex.zhuji.presenter.zhujicircle.CircleAndTopicPresenter;
import com.mitenex.zhuji.ui.forum.ScrollAbleFragment;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.utils.scrollablelayoutlib.ScrollableLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ZjCircleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, CircleAndTopicContract.View {

    @BindView(R.id.tab_zjcircle)
    TabLayout mTabLayout;
    @BindView(R.id.vp_zjcircle)
    ViewPager mViewPager;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout mScrollableLayout;
    List<ScrollAbleFragment> fragmentList;
    List<String> nameList;
    @BindView(R.id.rv_circle)
    RecyclerView rv_circle;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    private HotCircleAdapter hotCircleAdapter;
    private HotTopicAdapter hotTopicAdapter;
    List<HotCircleEntity.DataBean> channelGrid;
    List<HotChannelEntity.DataBean> channel;

    private CircleAndTopicPresenter circleAndTopicPresenter;

    SharedPreferences preferences;
    int currentPos = 0;

    /**
     * Both arguments are ignored; every call returns a new fragment with no arguments bundle.
     */
    public static ZjCircleFragment newInstance(String param1, String param2) {
        return new ZjCircleFragment();
    }

    /**
     * Runs on the main thread for each posted LikeEntity and reloads only the hot topic list,
     * sending the stored token, or an empty string when none is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeUpdate(LikeEntity likeEntity){
        circleAndTopicPresenter.loadTopicData(preferences.getString("token",""),System.currentTimeMillis()+"");
    }
    @Override
    public void initView() {
        // 加载动画
        // 加载的时候displayloading
        mStateView.showLoading();
        // The check keeps a repeated initView call from registering twice, which EventBus rejects;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        preferences = getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_circle.setLayoutManager(manager);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_hot.setLayoutManager(manager1);
        channelGrid = new ArrayList<>();
        channel = new ArrayList<>();
        fragmentList = new ArrayList<>();
        nameList = new ArrayList<>();
        // Tab titles and pages pair by index: the first title goes with LatestFragment "0", the
        // second with "1".
        nameList.add("最新动态");
        nameList.add("好友动态");
        fragmentList.add(LatestFragment.newInstance("0"));
        fragmentList.add(LatestFragment.newInstance("1"));
        ZjCircleFragmentAdapter adapter = new ZjCircleFragmentAdapter(getChildFragmentManager(), fragmentList, nameList);
        // ScrollableLayout must know which child scrolls to coordinate its header with the page;
        // page 0 is shown first, and onPageSelected swaps it on every page change.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        setupPullToRefresh();
        mViewPager.addOnPageChangeListener(this);
        circleAndTopicPresenter = new CircleAndTopicPresenter();
        circleAndTopicPresenter.attach(this);
        circleAndTopicPresenter.loadCircleData(System.currentTimeMillis()+"");
        circleAndTopicPresenter.loadTopicData(preferences.getString("token",""),System.currentTimeMillis()+"");

        // Each adapter wraps the same list instance that setCircleData and setTopicData clear and
        // refill, so these fields must not be reassigned or the adapters would keep showing the
        // old lists.
        hotCircleAdapter = new HotCircleAdapter(getContext(), channelGrid);
        hotTopicAdapter = new HotTopicAdapter(getContext(),channel);
        rv_circle.setAdapter(hotCircleAdapter);
        rv_hot.setAdapter(hotTopicAdapter);

        hotCircleAdapter.setOnItemClickLitener(new HotCircleAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Values are passed as strings through + "", so a null name arrives as the text
                // "null".
                Intent intent = new Intent(getContext(), CircleActivity.class);
                intent.putExtra("fid",channelGrid.get(position).getFid()+"");
                intent.putExtra("name",channelGrid.get(position).getName()+"");
                getContext().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        hotTopicAdapter.setOnItemClickLitener(new HotTopicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // One listener serves both the whole row (R.id.ll), which opens the post, and the
                // like icon; any other view id is ignored.
                switch (view.getId()){
                    case R.id.ll:
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        intent.putExtra("tid", channel.get(position).getTid() + "");
                        intent.putExtra("forumname",channel.get(position).getForumname()+"");
                        intent.putExtra("contmode", 5 + "");
                        getContext().startActivity(intent);
                        break;
                    case R.id.iv_dianzan:
                        // Liking needs the stored login flag; without it LoginActivity opens with
                        // nologin set to true instead.
                        if(preferences.getBoolean("login", false)) {
                            // An item already marked with islike 1 only shows a toast, so a post
                            // can be liked once from this list.
                            if (channel.get(position).getIslike() == 1){
                                ToastUtils.showShort("你已经点过赞了");
                            }else {
                                // The item is marked liked and redrawn before the server replies;
                                // the reply arrives later in setLike(String), which does not touch
                                // this flag.
                                channel.get(position).setIslike(1);
                                hotTopicAdapter.notifyDataSetChanged();
                                circleAndTopicPresenter.setLike(preferences.getString("token", ""), channel.get(position).getTid() + "");
                            }

                        }else{
                            Intent intent1 = new Intent(getContext(), LoginActivity.class);
                            intent1.putExtra("nologin", true);
                            startActivity(intent1);
                        }
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Retry reloads both lists and the visible page, then closes the refresh header in case a
        // pull is still showing it.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                circleAndTopicPresenter.loadCircleData(System.currentTimeMillis()+"");
                circleAndTopicPresenter.loadTopicData(preferences.getString("token",""),System.currentTimeMillis()+"");
                ((LatestFragment)fragmentList.get(currentPos)).freshdata();
                mPtrFrame.refreshComplete();
            }
        });

    }

    private void setupPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when mScrollableLayout.canPtr() returns true; otherwise the
                // gesture is left to the content.
                return mScrollableLayout.canPtr();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Loading starts 100 ms after the pull begins; refreshComplete is called as soon
                // as the requests are issued, so the header closes without waiting for the data.
                mPtrFrame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        circleAndTopicPresenter.loadCircleData(System.currentTimeMillis()+"");
                        circleAndTopicPresenter.loadTopicData(preferences.getString("token",""),System.currentTimeMillis()+"");
                        ((LatestFragment)fragmentList.get(currentPos)).freshdata();
                        mPtrFrame.refreshComplete();
                    }
                }, 100);
            }
        });
        // With resistance 1.7 the header moves slower than the finger, and it must be dragged to
        // 1.2 times its height to trigger; setPullToRefresh(false) fires the refresh on release,
        // not while pulling.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Horizontal drags, such as ViewPager swipes or scrolling the two horizontal lists, do not
        // start a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zjcircle;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored for the refresh and retry handlers, which reload the page at this index.
        currentPos = position;
        mScrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setCircleData(HotCircleEntity hotCircleEntity) {
        // Clears and refills the list the adapter already holds, then notifies it; whichever of
        // the two loads answers first hides the loading view and switches the state view to
        // content.
        channelGrid.clear();
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        channelGrid.addAll(hotCircleEntity.getData());
        hotCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTopicData(HotChannelEntity hotChannelEntity) {
        channel.clear();
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        channel.clear();
        channel.addAll(hotChannelEntity.getData());
        hotTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLike(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" for a missing key, which matches no branch below, so such a
            // reply, like any other unlisted code, is ignored.
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // Codes are compared as strings: "0" only logs, "100" sends the user to login, "-1"
            // logs and shows the server's msg.
            if (code.equalsIgnoreCase("0")) {
                Log.d("like",json);
            } else if (code.equalsIgnoreCase("100")) {
                //跳转到登录界面
                Intent intent1 = new Intent(getContext(), LoginActivity.class);
                intent1.putExtra("nologin", true);
                startActivity(intent1);
            } else if (code.equalsIgnoreCase("-1")) {
                Log.d("like",json);
                ToastUtils.showShort(msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setFailure() {
        mStateView.showRetry();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attach in initView; the EventBus registration outlives this and ends only in
        // onDestroy.
        circleAndTopicPresenter.detach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
