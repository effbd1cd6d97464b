/*
 * Builds the forum home screen: a top banner pager of board pages with dot indicators, and below
 * it a three-tab pager of NewsFragment lists inside a ScrollableLayout, all wrapped in a
 * pull-to-refresh frame. initView attaches ForumVpPresenter and requests board data, which comes
 * back through setData or setFailure. Those callbacks rebuild the banner, cache the fixed boards
 * in LitePal and close the refresh header. Pull-to-refresh and the retry button both reload the
 * presenter and the visible tab, which is tracked in currentPos. onPageSelected also uses that tab
 * to tell ScrollableLayout which child list governs scrolling.
 */
package com.mitenex.zhuji.ui.forum;

import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.forum.ForumFragmentAdapter;
import com.mitenex.zhuji.adapters.forum.VpFragmentAdapter;
import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.contract.forum.ForumVPContract;
import com.mitenex.zhuji.dbutils.FixedCollect;
import com.mitenex.zhuji.dbutils.MyCollect;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.presenter.forum.ForumVpPresenter;
import com.mitenex.zhuji.ui.search.SearchActivity;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.utils.scrollablelayoutlib.ScrollableLayout;
import com.mitenex.zhuji.widget.NoScrollViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 论坛主页
 */
public class ForumFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ForumVPContract.View {



    public static ForumFragment newInstance(String param1, String param2) {
        ForumFragment fragment = new ForumFragment();

        return fragment;
    }

    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.tab_forum)
    TabLayout mTabLayout;
    @BindView(R.id.vp_forum)
    NoScrollViewPager mViewPager;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    /**
     * Tab pages and their titles are paired by index, so both lists must keep the same length and
     * order.
     */
    List<ScrollAbleFragment> fragmentList;
    List<String> nameList;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private ForumVpPresenter forumVpPresenter;
    /**
     * Index of the visible tab; it starts at 0 to match the first container registered in
     * initView.
     */
    int currentPos = 0;

    /**
     * 点击事件
     * @param view
     */
    @OnClick({R.id.ll_search})
  public  void  OnClick(View view){
        // Opens the search screen when the search bar is tapped.
        switch (view.getId()){
            case R.id.ll_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }
    /**
     * Dot views under the banner, one per entry of vpList, rebuilt on every setData call.
     */
    private List<ImageView> list_imageview;
    /**
     * Fids of the user's flagged MyCollect rows, refilled on every setData call.
     */
    private List<String> stringList=new ArrayList<>();
    /**
     * One entry per banner page; every entry is the same response object, so only the list size
     * and the split passed to VpFragmentAdapter tell the pages apart.
     */
    List<BBSForumEntity> vpList;
    List<String> list_iv,list_tv,list_tvfid;
    @Override
    public void initView() {
        // The loading state stays until setData or setFailure switches the state view.
        mStateView.showLoading();
        list_imageview =new ArrayList<>();
        vpList=new ArrayList<>();
        list_iv=new ArrayList<>();
        list_tv=new ArrayList<>();
        list_tvfid=new ArrayList<>();


        forumVpPresenter=new ForumVpPresenter();
        forumVpPresenter.attach(this);
        // Requests board data, passing the current time in milliseconds as a string; the result
        // arrives in setData or setFailure.
        forumVpPresenter.loadData(System.currentTimeMillis()+"");

        fragmentList=new ArrayList<>();
        nameList=new ArrayList<>();
        nameList.add("最新发布");
        nameList.add("已回复");
        nameList.add("记者追踪");
        // The arguments are "0", "2", "1", so the second title (已回复) loads "2" and the third
        // (记者追踪) loads "1".
        fragmentList.add(NewsFragment.newInstance("0"));
        fragmentList.add(NewsFragment.newInstance("2"));
        fragmentList.add(NewsFragment.newInstance("1"));
        // The first tab is shown at start, so its list is registered as the scroll container
        // before any page change.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        ForumFragmentAdapter adapter=new ForumFragmentAdapter(getChildFragmentManager(),fragmentList,nameList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);


        setupPullToRefresh(mView);
        mViewPager.addOnPageChangeListener(this);
        // Marks the dot at the current banner position red and all the others gray on every scroll
        // frame; after setData, vpList and list_imageview have the same size, so the indices line
        // up.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //  页面在滑动过程中不断调用的方法，次方法在滑动的时候会不断调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < vpList.size(); i++) {
                    if (i == position) {
                        list_imageview.get(position).setImageResource(R.mipmap.banner_dot_red);
                    } else {
                        list_imageview.get(i).setImageResource(R.mipmap.banner_dot_gray);
                    }
                }
            }

            //  页面被选中时调用的方法
            @Override
            public void onPageSelected(int position) {
            }

            // 页面滑动的状态发生改变，
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Retry reloads both the banner data and the visible tab's list.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                forumVpPresenter.loadData(System.currentTimeMillis()+"");
                ((NewsFragment) fragmentList.get(currentPos)).freshdata();

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPos and the ScrollableLayout container in step with the visible tab, so
        // refresh and collapse act on that tab's list.
        currentPos = position;
        mScrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reaches the row of tab views through reflection on TabLayout's private slidingTabIndicator
     * field, then gives every tab equal width with the given margins. Margins are converted from
     * dip with the system display metrics; for example, 10 dip at density 3.0 becomes 30 px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip ) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the row evenly among the tabs, whatever the title
            // lengths.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void setupPullToRefresh(View view) {

        mPtrFrame = view.findViewById(R.id.rotate_header_web_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when ScrollableLayout's canPtr returns true, so the
                // layout decides whether a downward drag scrolls content or pulls the header.
                return mScrollableLayout.canPtr();
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After a 100 ms delay, reloads the banner data and the visible tab; the header
                // stays open until setData or setFailure calls refreshComplete.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ( forumVpPresenter != null) {
                            forumVpPresenter.loadData(System.currentTimeMillis()+"");
                        }
                        ((NewsFragment) fragmentList.get(currentPos)).freshdata();

                    }
                }, 100);
            }
        });

        // A resistance of 1.7 makes the header move slower than the finger, and refresh triggers
        // once the pull reaches 1.2 times the header height.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pullToRefresh false, refresh starts on release rather than as soon as the threshold
        // is crossed, and the header stays visible while refreshing.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Horizontal drags are ignored, so swiping either ViewPager does not start a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so that responses arriving later no longer reach this view.
        forumVpPresenter.detach();
    }
    @Override
    public void setData(BBSForumEntity bbsForumEntity) {
        // The banner state is cleared first, so repeated refreshes do not stack pages or dots.
        vpList.clear();
        ll_image.removeAllViews();
        list_imageview.clear();
        stringList.clear();
        // Closes the refresh header whether or not data came back.
        mPtrFrame.refreshComplete();
        if(bbsForumEntity!=null){
            loading.setVisibility(View.GONE);
            mStateView.showContent();
            // The response must carry at least two data groups: group 0 fills the first banner
            // section and group 1 supplies the fixed boards.
            List<BBSForumEntity.DataBean.SublistBean> sublist =bbsForumEntity.getData().get(0).getSublist();
            List<BBSForumEntity.DataBean.SublistBean> sublist1 = bbsForumEntity.getData().get(1).getSublist();
            // The fixed-board table is wiped and rewritten from group 1 on each response, with
            // every row flagged true.
            LitePal.deleteAll(FixedCollect.class);
            for (int i = 0; i < sublist1.size(); i++) {
                FixedCollect fixedCollect=new FixedCollect();
                fixedCollect.setFid(sublist1.get(i).getFid());
                fixedCollect.setName(sublist1.get(i).getName());
                fixedCollect.setImage(sublist1.get(i).getImage());
                fixedCollect.setFlag(true);
                fixedCollect.save();
            }
          // When saved boards exist, the second banner section is sized from the flagged MyCollect
          // fids; otherwise it is sized from group 1.
          List<MyCollect> myCollects =LitePal.findAll(MyCollect.class);
            if(myCollects.size()>0){
              for (int i = 0; i < myCollects.size(); i++) {
                  if(myCollects.get(i).isFlag()){
                      stringList.add(myCollects.get(i).getFid());
                  }
              }
                if(sublist.size()>0||stringList.size()>0){
                 // Each page holds seven boards, so the page count is rounded up: 15 boards give
                 // 15/7 = 2 with remainder 1, hence 3 pages, while 14 give exactly 2.
                 int  intNum=sublist.size()%7;
                    int intCount=0;
                    if(intNum==0){
                        intCount=sublist.size()/7;
                    }else{
                        intCount=(sublist.size()/7)+1;
                    }
                    int intNum1=stringList.size()%7;
                    int intCount1=0;
                    if(intNum1==0){
                        intCount1=stringList.size()/7;
                    }else{
                        intCount1=(stringList.size()/7)+1;
                    }
                    // vpList gets intCount pages for group 0 followed by intCount1 pages for the
                    // second section, and the adapter receives both counts to locate the split.
                    for (int i = 0; i <intCount; i++) {
                        vpList.add(bbsForumEntity);
                    }
                    for (int i = 0; i <intCount1; i++) {
                        vpList.add(bbsForumEntity);

                    }


                    VpFragmentAdapter vpFragmentAdapter =new VpFragmentAdapter(getContext(),vpList,intCount,intCount1);
                    viewPager.setAdapter(vpFragmentAdapter);

                }
            }else{
                // With no saved boards, the second section uses group 1's size in place of
                // stringList.
                if(sublist.size()>0||sublist1.size()>0){
                    int  intNum=sublist.size()%7;
                    int intCount=0;
                    if(intNum==0){
                        intCount=sublist.size()/7;
                    }else{
                        intCount=(sublist.size()/7)+1;
                    }
                    int intNum1=sublist1.size()%7;
                    int intCount1=0;
                    if(intNum1==0){
                        intCount1=sublist1.size()/7;
                    }else{
                        intCount1=(sublist1.size()/7)+1;
                    }
                    for (int i = 0; i < intCount; i++) {
                        vpList.add(bbsForumEntity);

                    }
                    for (int i = 0; i <intCount1; i++) {
                        vpList.add(bbsForumEntity);

                    }

                    VpFragmentAdapter  vpFragmentAdapter =new VpFragmentAdapter(getContext(),vpList,intCount,intCount1);
                    viewPager.setAdapter(vpFragmentAdapter);
                }

            }
            // Creates one dot per banner page, the first red to match page 0, with 20 px margins
            // on each side.
            for (int i = 0; i <vpList.size(); i++) {

                ImageView imageView = new ImageView(getContext());

                if(i == 0){
                    imageView.setImageResource(R.mipmap.banner_dot_red);
                }else{
                    imageView.setImageResource(R.mipmap.banner_dot_gray);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 0, 20, 0);

                ll_image.addView(imageView,params);
                list_imageview.add(imageView);
            }




        }else{
            // A null response still clears the loading state and shows the content area, along
            // with a short "no data" toast.
            loading.setVisibility(View.GONE);
            mStateView.showContent();
            ToastUtils.showShort("暂无数据");
        }
    }

    @Override
    public void setFailure() {
        // Closes the header and offers retry, whose handler reloads both the banner and the
        // current tab.
        mPtrFrame.refreshComplete();
        mStateView.showRetry();

    }

}
