/*
 * Shows a bottom sheet that lists the comments for the item nid. From it the user can open a
 * comment's replies, like or unlike a comment, or write a new one. onViewCreated reads nid, wires
 * the close and comment-entry views, then fetches the list once through getPostList and builds an
 * adapter around the result. The list and adapter fields are shared with setLike, which changes
 * the bean at a row position only after the server confirms the like, then redraws the rows. The
 * comment entry opens CommunityEditDIalog as a child fragment.
 */
package com.mitenex.zhuji.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.MyApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.entity.CommunityPingLunBean;
import com.mitenex.zhuji.ui.base.BaseBottomDialogFragment;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.widget.lgrecycleadapter.LGRecycleViewAdapter;
import com.mitenex.zhuji.widget.lgrecycleadapter.LGViewHolder;

import java.util.List;

public class CommunityPingLunDIalog extends BaseBottomDialogFragment {
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Built in setAdapter once the list arrives, and null until then.
     */
    LGRecycleViewAdapter<CommunityPingLunBean> adapter;
    /**
     * Holds the last fetched comments; setLike edits these beans in place, looked up by position.
     */
    List<CommunityPingLunBean> list;
    private int nid;

    public static CommunityPingLunDIalog getInstance(int nid) {
        CommunityPingLunDIalog fragment = new CommunityPingLunDIalog();
        Bundle args = new Bundle();
        args.putInt("nid", nid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_community_pinglun, container, false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Aspirin_Dialog1);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to 0 when the argument is missing.
        nid = getArguments().getInt("nid", 0);
        rootView.findViewById(R.id.close).setOnClickListener(view1 -> dismissAllowingStateLoss());
        recyclerView = rootView.findViewById(R.id.recycle_view);
        TextView pinglun = rootView.findViewById(R.id.pinglun);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pinglun.setOnClickListener(view1 -> {
            // This passes pid 0, the same value getPostList uses to fetch this list.
            CommunityEditDIalog.getInstance(nid, 0).show(getChildFragmentManager(), "CommunityEditDIalog");
        });
        getPingLunList();
    }

    private void getPingLunList() { // 获取评论列表
        // On failure only a toast is shown, and list and adapter keep whatever they held before.
        BaseApiServiceImpl.getPostList(nid, 0).subscribe(new HttpResultSubscriber<List<CommunityPingLunBean>>() {
            @Override
            public void onSuccess(List<CommunityPingLunBean> s) {
                list = s;
                setAdapter();
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    private void setAdapter() {
        // Each successful fetch builds a new adapter over the fetched list instead of updating an
        // existing one; convert binds one row per comment.
        adapter = new LGRecycleViewAdapter<CommunityPingLunBean>(list) {
            @Override
            public void convert(LGViewHolder holder, CommunityPingLunBean messageBean, int position) {
                holder.setImageUrl(CommunityPingLunDIalog.this.getContext(), R.id.user_img, messageBean.avatar);
                holder.setText(R.id.user_name, messageBean.username);
                holder.setText(R.id.content, messageBean.message);
                // Only the part of dateline before the first space is shown, so a value like "day
                // time" displays as "day". A dateline with no space is shown whole.
                holder.setText(R.id.pinglun_time, messageBean.dateline.split(" ")[0]);
                // Concatenating with "" turns the int count into text for setText.
                holder.setText(R.id.zan_num, "" + messageBean.like_num);
                ImageView zanImg = (ImageView) holder.getView(R.id.zan_img);
                // A mylike of 0 shows the unliked icon, and any other value shows the liked one.
                zanImg.setImageResource(messageBean.mylike == 0 ? R.drawable.zan_un  : R.drawable.zan);

                holder.setText(R.id.huifu_num, messageBean.post_num + "回复");

                // Opens CommunityPingLunActivity for this comment's replies, passing its own nid
                // and pid.
                holder.getView(R.id.huifu_num).setOnClickListener(view -> {
                    Intent intent = new Intent(requireActivity(), CommunityPingLunActivity.class);
                    intent.putExtra("nid", messageBean.nid);
                    intent.putExtra("pid", messageBean.pid);
                    startActivity(intent);
                });

                // Sends add = 1 when mylike is 0 and -1 otherwise. The position captured at bind
                // time is later used to find the bean in list.
                holder.getView(R.id.zan_layout).setOnClickListener(view -> setLike(messageBean.nid, messageBean.pid, messageBean.mylike == 0 ? 1 : -1, position));
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_community_pinglun;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void setLike(int nid, int pid, int add, int position) {
        // Same login redirect as in CommunityEditDIalog: no request is sent and nothing in the
        // list changes.
        if (!MyApplication.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("nologin", true);
            startActivity(intent);
            return;
        }
        BaseApiServiceImpl.setLike(nid, pid, add).subscribe(new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                // The local state changes only after the server accepts the request. Add 1 sets
                // mylike to 1 and raises like_num, so 4 becomes 5; -1 sets mylike to 0 and lowers
                // like_num.
                CommunityPingLunBean bean = list.get(position);
                if (add == 1) {
                    bean.mylike = 1;
                    bean.like_num ++;
                } else {
                    bean.mylike = 0;
                    bean.like_num --;
                }
                // The same list is handed back to the adapter, and notifyDataSetChanged rebinds
                // every row so the icon and count show the edited bean.
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        });
    }
}
