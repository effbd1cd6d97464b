/*
 * Shows the community shop list in a pull-to-refresh RecyclerView whose header is a paged banner
 * of shop categories with dot indicators. The first load, each refresh and each retry first
 * request the category list. Its callback, setShopChannel, rebuilds the header through setHeader
 * and then requests the current list page, which setData puts in place of the old rows. Reaching
 * the end of the list calls loadMoreData, which raises page and uses the wrapper's loading flag to
 * block overlapping requests until setMoreData appends the rows.
 */
package com.mitenex.zhuji.ui.communityshop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.communityshop.ShopVpFragmentAdapter;
import com.mitenex.zhuji.adapters.communityshop.StoreRvAdapter;
import com.mitenex.zhuji.adapters.home.HeaderAndFooterWrapper;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.contract.communityshop.CommunityShopContract;
import com.mitenex.zhuji.entity.communityshop.StoreEntity;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;
import com.mitenex.zhuji.presenter.communityshop.CommunityShopPresenter;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区商店列表页面
 */
public class CommunityShopFragment extends BaseFragment implements HeaderAndFooterWrapper.LoadMoreListener, CommunityShopContract.View {
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private StoreRvAdapter storeRvAdapter;
    /**
     * Page of the store list to fetch next: reset to 1 by refresh and retry, raised by
     * loadMoreData.
     */
    int page = 1;
    /**
     * Backing list shared with storeRvAdapter; it is changed in place, and the wrapper's
     * notifyDataSetChanged makes the rows follow.
     */
    private List<StoreEntity.DataBean> dataBeanList;
    private CommunityShopPresenter communityShopPresenter;
    private ViewPager viewPager;
    private LinearLayout ll_image;
    /**
     * Number of banner pages, one for each started group of ten categories; also the number of
     * dots.
     */
    private int num;
    /**
     * Dot views in page order; onPageScrolled recolours them by index.
     */
    private List<ImageView> list_imageview;
    List<StoreforumEntity.DataBean> dataBeans;
    /**
     * False on the first build. Refresh and retry set it once a header exists, so setHeader reuses
     * viewPager and ll_image instead of inflating another header.
     */
    private boolean isFresh = false;

    public static CommunityShopFragment newInstance(String param1, String param2) {
        return new CommunityShopFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_communityshop;
    }

    @Override
    public void initView() {
        // The loading view stays until setData calls showContent or setFailure shows retry.
        mStateView.showLoading();
        list_imageview = new ArrayList<>();
        dataBeans = new ArrayList<>();
        dataBeanList = new ArrayList<>();

        setupPullToRefresh();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        storeRvAdapter = new StoreRvAdapter(getContext(), dataBeanList);

        // The wrapper holds the banner header and the load-more footer around storeRvAdapter and
        // takes this fragment as its load-more listener. Notifications go to the wrapper, not the
        // inner adapter.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(storeRvAdapter, this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(mRecyclerView));
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

        communityShopPresenter = new CommunityShopPresenter();
        communityShopPresenter.attach(this);
        communityShopPresenter.setShopChannel("" + System.currentTimeMillis());

        storeRvAdapter.setOnClick(new StoreRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("tid", "" + dataBeanList.get(position).getTid());
                intent.putExtra("forumname", "" + dataBeanList.get(position).getForumname());
                intent.putExtra("contmode","1");
                getContext().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                page = 1;
                // Same reset as a pull-to-refresh, so a retry after the header exists adds no
                // second header.
                isFresh = viewPager != null;
                communityShopPresenter.setShopChannel("" + System.currentTimeMillis());
            }
        });
    }

    private void setupPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // refreshComplete runs right after the request is sent, 100 ms after the pull, so
                // the header closes without waiting for the reply.
                mPtrFrame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        // isFresh makes setHeader reuse the existing header views instead of
                        // adding another header; with no header made yet, it makes the first.
                        isFresh = viewPager != null;
                        communityShopPresenter.setShopChannel("" + System.currentTimeMillis());
                        mPtrFrame.refreshComplete();
                    }
                }, 100);
            }
        });

        // Finger travel is damped by a resistance of 1.7, and a refresh needs a pull of 1.2 times
        // the header height.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With false, the refresh fires when the finger is released past the threshold, not as
        // soon as the threshold is reached.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Horizontal swipes, such as on the header's ViewPager, are not taken as pulls.
        mPtrFrame.disableWhenHorizontalMove(true);

    }

    @Override
    public void loadMoreData() {
        // The flag stays true until setMoreData clears it, so repeated end-of-list events send one
        // request per page.
        if (mHeaderAndFooterWrapper.isLoading()) {
            return;
        } else {
            mHeaderAndFooterWrapper.setLoading(true);
            // page rises before the request, e.g. from 1 to 2 for the second page.
            page = page + 1;
            communityShopPresenter.loadMoreData("" + page);
        }
    }

    @Override
    public void setData(StoreEntity storeEntity) {
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        // Clearing first makes this a replacement, not an append; a null reply leaves the list
        // empty and shows a toast.
        dataBeanList.clear();
        if (storeEntity != null) {
            dataBeanList.addAll(storeEntity.getData());
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        } else {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            ToastUtils.showShort("请等待数据加载完成");
        }
    }

    @Override
    public void setMoreData(StoreEntity storeEntity) {
        // On the last page (page equal to pagecount) the rows are appended and the footer gets
        // load state 2; other pages only append.
        if (storeEntity.getPage() == storeEntity.getPagecount()) {
            dataBeanList.addAll(storeEntity.getData());
            mHeaderAndFooterWrapper.setLoadState(2);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            mHeaderAndFooterWrapper.setLoading(false);
        } else {
            int positionStart = dataBeanList.size();
            dataBeanList.addAll(storeEntity.getData());
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            mHeaderAndFooterWrapper.setLoading(false);
        }
    }

    @Override
    public void setShopChannel(StoreforumEntity storeforumEntity) {
        if(storeforumEntity != null){
            // Old categories and dot views are dropped before setHeader adds new ones; ll_image is
            // null until the first header is inflated.
            dataBeans.clear();
            list_imageview.clear();
            if(ll_image != null){
                ll_image.removeAllViews();
            }
            setHeader(storeforumEntity);
            // The list is requested only after the header is built; refresh and retry have reset
            // page to 1 first.
            communityShopPresenter.loadData("" + page);
        }else{
            ToastUtils.showShort("暂无数据");
        }
    }

    @Override
    public void setFailure() {
        mStateView.showRetry();
    }

    //设置头部滚动banner
    private void setHeader(StoreforumEntity storeforumEntity) {
        dataBeans.addAll(storeforumEntity.getData());
        // Ceiling of size / 10: 23 categories give 2 + 1 = 3 pages, 20 give exactly 2, and 0 give
        // no pages and no dots.
        num = dataBeans.size() % 10 == 0 ? dataBeans.size() / 10 : dataBeans.size() / 10 + 1;

        if (isFresh) {
            if (dataBeans.size() > 0) {
                ShopVpFragmentAdapter shopVpFragmentAdapter = new ShopVpFragmentAdapter(getContext(), dataBeans, num);
                viewPager.setAdapter(shopVpFragmentAdapter);
            }

            for (int i = 0; i < num; i++) {
                ImageView imageView = new ImageView(getContext());
                // The first dot starts red to match page 0.
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.banner_dot_red);
                } else {
                    imageView.setImageResource(R.mipmap.banner_dot_gray);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 20 pixels on each side of every dot.
                layoutParams.setMargins(20, 0, 20, 0);
                ll_image.addView(imageView, layoutParams);
                list_imageview.add(imageView);
            }
        } else {
            // First build: the inflated header is kept through viewPager and ll_image so later
            // rebuilds can reuse it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.header_shop, null, false);
            viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            ll_image = (LinearLayout) view.findViewById(R.id.ll_image);

            if (dataBeans.size() > 0) {
                ShopVpFragmentAdapter shopVpFragmentAdapter = new ShopVpFragmentAdapter(getContext(), dataBeans, num);
                viewPager.setAdapter(shopVpFragmentAdapter);
            }

            for (int i = 0; i < num; i++) {
                ImageView imageView = new ImageView(getContext());
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.banner_dot_red);
                } else {
                    imageView.setImageResource(R.mipmap.banner_dot_gray);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, 0, 20, 0);
                ll_image.addView(imageView, layoutParams);
                list_imageview.add(imageView);
            }
            // Added only in this branch, so the wrapper keeps one header as long as isFresh is set
            // on every later rebuild.
            mHeaderAndFooterWrapper.addHeaderView(view);
        }

        // Removing old listeners keeps each rebuild from stacking another one on the same
        // ViewPager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //根据当前页面，设置各个点
                for (int i = 0; i < num; i++) {
                    // position is the page at the left edge during a scroll, so that page's dot
                    // turns red and every other dot turns gray.
                    if (i == position) {
                        list_imageview.get(position).setImageResource(R.mipmap.banner_dot_red);
                    } else {
                        list_imageview.get(i).setImageResource(R.mipmap.banner_dot_gray);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's link to this view once the fragment is destroyed.
        communityShopPresenter.detach();
    }
}
