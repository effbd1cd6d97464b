/*
 * Shows the users that the signed-in user follows and lets each one be unfollowed. initView binds
 * MyFollowAdapter to dataBeanList and requests the list with the stored token, and setData refills
 * that same list. A row's news button opens DynamicActivity for that user. Its cancel button asks
 * the presenter to unfollow; the raw JSON reply reaches delFollow, which reloads the list on
 * success. Code 100 in either reply opens LoginActivity with nologin set.
 */
package com.mitenex.zhuji.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.users.MyFollowAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.MyFollowContract;
import com.mitenex.zhuji.entity.login.MyFollowEntity;
import com.mitenex.zhuji.presenter.login.MyFollowPresenter;
import com.mitenex.zhuji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowActivity extends BaseActivity implements MyFollowContract.View {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private MyFollowPresenter myFollowPresenter;
    private MyFollowAdapter myFollowAdapter;
    /**
     * Shared with the adapter, which was built on this list, so click positions index it directly.
     * The list is only ever changed in place.
     */
    List<MyFollowEntity.DataBean> dataBeanList;
    SharedPreferences preferences;

    @Override
    public void initView() {
        dataBeanList = new ArrayList<>();
        preferences = getSharedPreferences("userinfo",
                MODE_PRIVATE);
        titleTextView.setText("我的关注");
        leftImage.setImageResource(R.mipmap.btn_back_normal);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        myFollowAdapter = new MyFollowAdapter(this, dataBeanList);
        recycler.setAdapter(myFollowAdapter);

        myFollowPresenter = new MyFollowPresenter();
        myFollowPresenter.attach(this);
        // The token defaults to an empty string when none is saved. The second argument is the
        // current time in milliseconds as text, so it differs on each call.
        myFollowPresenter.getMyFollow(preferences.getString("token", ""), "" + System.currentTimeMillis());

        myFollowAdapter.setOnItemClickLitener(new MyFollowAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                switch (view.getId()) {

                    case R.id.btn_news:

                        Intent intent = new Intent(MyFollowActivity.this, DynamicActivity.class);
                        intent.putExtra("uid", dataBeanList.get(position).getFollowuid());
                        startActivity(intent);
                        break;

                    case R.id.btn_cancel:

                        if (dataBeanList != null) {
                            // Sends the followed uid of the clicked row with the token; the reply
                            // comes back to delFollow.
                            myFollowPresenter.delFollow(preferences.getString("token", ""), "" + dataBeanList.get(position).getFollowuid());
                        } else {
                            ToastUtils.showShort("请等待数据加载完成");
                        }
                        break;
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myFollowPresenter.detach();
    }

    @Override
    public void setData(MyFollowEntity followEntity) {
        // The list is emptied and redrawn before the reply is checked, so a null or failing reply
        // leaves the list empty.
        dataBeanList.clear();
        myFollowAdapter.notifyDataSetChanged();
        if (followEntity != null) {

            int code = followEntity.getCode();
            String msg = followEntity.getMsg();

            if (code == 0) {
                dataBeanList.addAll(followEntity.getData());
                myFollowAdapter.notifyDataSetChanged();
            } else if (code == 100) {
                // Code 100 shows the outdate string and opens LoginActivity with nologin, so that
                // screen only closes after signing in. This activity stays underneath it.
                ToastUtils.showShort(getString(R.string.outdate));

                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);

            } else {
                ToastUtils.showShort(msg);
            }
        } else {
            ToastUtils.showShort("请等待数据加载完成");
        }
    }

    @Override
    public void delFollow(String success) {

        try {
            JSONObject jsonObject = new JSONObject(success);
            // optString turns a numeric 0 into "0", and a missing key into "", which falls to the
            // last branch and toasts msg. Malformed JSON is only logged.
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");

            if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));

                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);

            } else if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort("取消关注");
                // On success the whole list is requested again, and setData clears and refills it.
                myFollowPresenter.getMyFollow(preferences.getString("token", ""), "" + System.currentTimeMillis());

            } else {
                ToastUtils.showShort(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_follow;
    }
}
