/*
 * Lists the signed-in user's posts a page at a time, or their replies when a non-empty "type"
 * extra is given. initView requests the first page, which arrives as raw JSON in setData.
 * HeaderAndFooterWrapper wraps MyPostAdapter and, with this activity as its LoadMoreListener,
 * calls loadMoreData. That method raises page and asks the presenter for more, and setMoreData
 * handles the reply. The page counter and the wrapper's loading flag are shared by these steps,
 * and tapping a row opens NewsDetailActivity for that post.
 */
package com.mitenex.zhuji.ui.login;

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
import com.mitenex.zhuji.adapters.users.MyPostAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.MyPostContract;
import com.mitenex.zhuji.entity.login.MyPostEntity;
import com.mitenex.zhuji.presenter.login.MyPostPresenter;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPostActivity extends BaseActivity implements MyPostContract.View, HeaderAndFooterWrapper.LoadMoreListener {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private MyPostPresenter myPostPresenter;
    private MyPostAdapter myPostAdapter;
    List<MyPostEntity.DataBean> dataBeanList;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private SharedPreferences preferences;
    /**
     * Null or empty selects the posts title; the value is sent unchanged with every request.
     */
    private String type;

    /**
     * Number of the last page requested. It starts at 1, is raised only in loadMoreData and is
     * lowered only in setMoreData.
     */
    private int page = 1;
    private String token;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    @Override
    public void initView() {

        type = getIntent().getStringExtra("type");

        if (type != null && !type.equalsIgnoreCase("")) {

            titleTextView.setText("我的回贴");

        } else {

            titleTextView.setText("我的贴子");
        }

        preferences = getSharedPreferences("userinfo",
                MODE_PRIVATE);

        token = preferences.getString("token", "");

        dataBeanList = new ArrayList<>();
        setupPullToRefresh();

        leftImage.setImageResource(R.mipmap.btn_back_normal);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        myPostAdapter = new MyPostAdapter(this, dataBeanList);
        // The recycler shows the wrapper rather than the adapter, so every list change is
        // announced through mHeaderAndFooterWrapper.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(myPostAdapter, this);
        recycler.addOnScrollListener(new LoadMoreScrollListener(recycler));
        recycler.setAdapter(mHeaderAndFooterWrapper);

        myPostPresenter = new MyPostPresenter();
        myPostPresenter.attach(this);
        myPostPresenter.getMyPost(token, type, "" + page);

        myPostAdapter.setOnItemClickLitener(new MyPostAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                if (dataBeanList != null) {

                    Intent intent = new Intent(MyPostActivity.this, NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped row's post id, forum name and status go to the detail screen,
                    // together with contmode "1".
                    intent.putExtra("tid", dataBeanList.get(position).getTid());
                    intent.putExtra("forumname", dataBeanList.get(position).getForumname());
                    intent.putExtra("status", dataBeanList.get(position).getStatus());
                    intent.putExtra("contmode", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请等待数据加载完成");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void setupPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        //回调
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                //内容滑到顶端时才有效
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            // No data is reloaded here; the only call is refreshComplete, made 100 ms after the
            // pull.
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
        //配置
        mPtrFrame.setResistance(1.7f);
        // The header has to be pulled to 1.2 times its height. It then closes in 200 ms, with 1000
        // ms set for closing the header itself. With setPullToRefresh(false), the refresh starts
        // on release, not as soon as the threshold is passed.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        //保持头部
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        //当上下滑动与左右冲突时
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
    }

    @Override
    public void setData(String success) {

        try {
            JSONObject jsonObject = new JSONObject(success);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");

            // Code 100 shows the outdate string and opens LoginActivity with nologin, as in
            // MyFollowActivity.
            if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));

                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);

            } else if (code.equalsIgnoreCase("0")) {

                // Once the code is known to be 0, the same text is parsed a second time, with
                // Gson, into MyPostEntity.
                Gson gson = new Gson();
                Type type = new TypeToken<MyPostEntity>() {
                }.getType();
                MyPostEntity postEntity = gson.fromJson(success, type);

                // A reply with at most 20 items and a page count of at most 1 is handled as the
                // only page: page count 30 and a footer inflated from item_bottle are set.
                // Anything else, for example 20 items with page count 3, sets page count 20. In
                // both cases the items are appended after any earlier ones.
                if (postEntity.getData().size() <= 20 && postEntity.getPagecount() <= 1) {

                    mHeaderAndFooterWrapper.setPageCount(30);
                    dataBeanList.addAll(postEntity.getData());
                    View view = LayoutInflater.from(this).inflate(R.layout.item_bottle, recycler, false);
                    mHeaderAndFooterWrapper.addFootView(view);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                } else {
                    mHeaderAndFooterWrapper.setPageCount(20);
                    dataBeanList.addAll(postEntity.getData());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }


            } else {
                ToastUtils.showShort(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMoreData(String success) {

        Gson gson = new Gson();
        Type type = new TypeToken<MyPostEntity>() {
        }.getType();
        MyPostEntity postEntity = gson.fromJson(success, type);

        // A reply without data rolls page back, for example from 3 to 2, so the next loadMoreData
        // asks for page 3 again. It also clears the loading flag.
        if (postEntity == null || postEntity.getData() == null) {
            page -= 1;
            mHeaderAndFooterWrapper.setLoading(false);
            return;
        }

        // The last page, for example page 3 of pagecount 3, sets load state 2 and refreshes the
        // position just after the last item, which is dataBeanList.size().
        if (postEntity.getPage() == postEntity.getPagecount()) {
            dataBeanList.addAll(postEntity.getData());
            // last page reached
            mHeaderAndFooterWrapper.setLoadState(2);
            mHeaderAndFooterWrapper.notifyItemChanged(dataBeanList.size());
            mHeaderAndFooterWrapper.setLoading(false);
        } else {

            // size is read before adding, so the inserted range covers only the new rows: 20
            // existing rows and 20 new ones give positions 20 to 39.
            int size = dataBeanList.size();
            dataBeanList.addAll(postEntity.getData());
            mHeaderAndFooterWrapper.notifyItemRangeInserted(size, postEntity.getData().size());
            mHeaderAndFooterWrapper.setLoading(false);
        }

    }

    @Override
    public void loadMoreData() {
        // The wrapper's loading flag blocks a second request while one is pending; each branch of
        // setMoreData clears it again.
        if (mHeaderAndFooterWrapper.isLoading()) {
            return;
        }
        mHeaderAndFooterWrapper.setLoading(true);
        // page is raised before the request, for example from 1 to 2, and setMoreData lowers it
        // again if the reply has no data.
        page += 1;
        myPostPresenter.getMyPostMore(token, type, "" + page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_post;
    }
}
