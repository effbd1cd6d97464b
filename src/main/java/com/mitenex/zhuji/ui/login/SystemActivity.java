/*
 * Shows paged system messages from SystemPresenter, which returns raw JSON strings. setData
 * handles the first page and every pull-to-refresh, replacing the list. setMoreData appends later
 * pages. Both read the response "code": "0" is parsed with Gson into SystemEntity, and other codes
 * lead to a toast or to the login screen. dataBeanList is shared with SystemAdapter, and page is
 * shared by refresh, which resets it, and load-more, which advances or rolls it back. A non-empty
 * pushid extra makes both the back arrow and the back key open MainActivity before finishing.
 */
package com.mitenex.zhuji.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.HeaderAndFooterWrapper;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.adapters.users.SystemAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.SystemContract;
import com.mitenex.zhuji.entity.login.SystemEntity;
import com.mitenex.zhuji.presenter.login.SystemPresenter;
import com.mitenex.zhuji.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemActivity extends BaseActivity implements SystemContract.View, HeaderAndFooterWrapper.LoadMoreListener {

    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private int page = 1;
    /**
     * Same instance handed to SystemAdapter; mutate it in place and notify the wrapper.
     */
    List<SystemEntity.DataBean> dataBeanList;
    /**
     * Null or empty when the extra is absent, which gives a plain finish on back.
     */
    private String pushid;
    private SystemPresenter systemPresenter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Keeps the end-of-list footer to a single copy, since setData runs again on every
     * pull-to-refresh.
     */
    private boolean footViewAdded;
    private SystemAdapter systemAdapter;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Override
    public void doClick(View v) {
        // Only the back arrow is handled; clicks on other views fall through with no effect.
        if (v.getId() == R.id.leftImage) {
            // Opened from a push notification: return to the main screen
            if (!TextUtils.isEmpty(pushid)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system;
    }

    @Override
    public void initView() {
        titleTextView.setText("系统消息");
        dataBeanList = new ArrayList<>();
        setupPullToRefresh();
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        systemAdapter = new SystemAdapter(this, dataBeanList);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(systemAdapter, this);
        recycler.addOnScrollListener(new LoadMoreScrollListener(recycler));
        recycler.setAdapter(mHeaderAndFooterWrapper);
        systemPresenter = new SystemPresenter();
        systemPresenter.attach(this);
        // Page 1; the response is delivered to setData.
        systemPresenter.getSystem("" + page);
        systemAdapter.setOnItemClickLitener(new SystemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Read after the first request, which is fine because pushid is used only when leaving the
        // screen.
        pushid = getIntent().getStringExtra("pushid");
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
                // Unlike the search screen, a pull really reloads: page returns to 1, and setData
                // later closes the header through refreshComplete.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        systemPresenter.getSystem("" + page);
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
    protected void onDestroy() {
        super.onDestroy();
        systemPresenter.detach();
    }

    @Override
    public void setData(String result) {
        // The list is cleared before the response is checked, so a non-"0" code or malformed JSON
        // leaves the list empty. The header is still closed in every case.
        dataBeanList.clear();
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        mPtrFrame.refreshComplete();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // optString returns "" when "code" is missing, which falls through to the msg toast.
            if (code.equalsIgnoreCase("100")) {
                // Session expired: ask the user to log in again
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (code.equalsIgnoreCase("0")) {
                SystemEntity entity = new Gson().fromJson(result, new TypeToken<SystemEntity>() {
                }.getType());
                // The wrapper's page count is 30 for a single short page and 20 otherwise. For
                // example, 18 items with pagecount 1 take the first branch and add the footer
                // once. 20 items with pagecount 2 take the second branch.
                if (entity.getData().size() <= 20 && entity.getPagecount() <= 1) {
                    mHeaderAndFooterWrapper.setPageCount(30);
                    dataBeanList.addAll(entity.getData());
                    if (!footViewAdded) {
                        View footView = LayoutInflater.from(this).inflate(R.layout.item_bottle, recycler, false);
                        mHeaderAndFooterWrapper.addFootView(footView);
                        footViewAdded = true;
                    }
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                } else {
                    mHeaderAndFooterWrapper.setPageCount(20);
                    dataBeanList.addAll(entity.getData());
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
    public void setMoreData(String result) {
        // "" is kept when parsing fails, which sends the response into the rollback branch below.
        String code = "";
        try {
            code = new JSONObject(result).optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rolling page back lets the next loadMoreData ask for the same page again. Clearing
        // loading re-enables the guard. Code "100" takes this path too, with no redirect to login.
        if (!code.equalsIgnoreCase("0")) {
            page--;
            mHeaderAndFooterWrapper.setLoading(false);
            return;
        }
        SystemEntity entity = new Gson().fromJson(result, new TypeToken<SystemEntity>() {
        }.getType());
        // On the last page the wrapper gets load state 2, and the position just past the last
        // message is refreshed.
        if (entity.getPage() == entity.getPagecount()) {
            dataBeanList.addAll(entity.getData());
            mHeaderAndFooterWrapper.setLoadState(2);
            mHeaderAndFooterWrapper.notifyItemChanged(dataBeanList.size());
            mHeaderAndFooterWrapper.setLoading(false);
        } else {
            // Example: 20 rows exist and 20 arrive, so rows 20–39 are inserted.
            int currentsize = dataBeanList.size();
            dataBeanList.addAll(entity.getData());
            mHeaderAndFooterWrapper.notifyItemRangeInserted(currentsize, entity.getData().size());
            mHeaderAndFooterWrapper.setLoading(false);
        }
    }

    @Override
    public void loadMoreData() {
        // Blocks overlapping requests and the double page increments they would cause.
        if (mHeaderAndFooterWrapper.isLoading()) {
            return;
        }
        mHeaderAndFooterWrapper.setLoading(true);
        page++;
        systemPresenter.getSystemMore("" + page);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts on ACTION_DOWN of the back key, finishing the activity, and then still hands the
        // event to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!TextUtils.isEmpty(pushid)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
