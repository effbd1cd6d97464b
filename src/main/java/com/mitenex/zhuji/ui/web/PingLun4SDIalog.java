/*
 * Shows, in a bottom sheet, the comments and replies fetched for the vid passed in, and lets the
 * user open PingLunDIalog to write a new comment or a reply. getInstance stores dpId and vid in
 * the arguments. onViewCreated reads them back, wires the buttons and starts the fetch, and the
 * result is bound through setAdapter. Each comment row holds its own nested RecyclerView, whose
 * adapter comes from getRedlyAdapter. New comments go through PingLunDIalog with type 1 and the
 * vid, and replies with type 2 and the comment's id; both carry dpId.
 */
package com.mitenex.zhuji.ui.web;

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

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.entity.MessageBean;
import com.mitenex.zhuji.ui.base.BaseBottomDialogFragment;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.widget.lgrecycleadapter.LGRecycleViewAdapter;
import com.mitenex.zhuji.widget.lgrecycleadapter.LGViewHolder;

import java.util.List;

public class PingLun4SDIalog extends BaseBottomDialogFragment {
    /**
     * Both are read from the arguments in onViewCreated, so they are null until then; vid selects
     * the comment list, and dpId is only passed on to PingLunDIalog.
     */
    private String vid, dpId;
    private RecyclerView recyclerView;

    /**
     * Arguments go in a Bundle rather than in fields so they survive the fragment being recreated;
     * note the parameter order, dpId before vid.
     */
    public static PingLun4SDIalog getInstance(String dpId, String vid) {
        PingLun4SDIalog dialogFragment = new PingLun4SDIalog();
        Bundle bundle = new Bundle();
        bundle.putString("dpId", dpId);
        bundle.putString("vid", vid);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so that it applies to the
        // dialog window.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Aspirin_Dialog1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_4s_pinglun, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is dereferenced directly, which works only when the dialog was created
        // through getInstance.
        vid = getArguments().getString("vid");
        dpId = getArguments().getString("dpId");
        ImageView close = rootView.findViewById(R.id.close);
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        recyclerView = rootView.findViewById(R.id.recycle_view);
        TextView pinglun = rootView.findViewById(R.id.pinglun);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Type 1 tells PingLunDIalog to post a top-level comment on this vid.
        pinglun.setOnClickListener(v -> {
            PingLunDIalog.getInstance(dpId, vid, 1).show(requireActivity().getSupportFragmentManager(), "PingLunDIalog");
        });
        // The list is fetched once each time the view is created.
        getPingLunList();
    }

    private void getPingLunList() {
        // On success the whole list goes to setAdapter; on failure the server's message is toasted
        // and no adapter is set.
        BaseApiServiceImpl.getVideoMessageAndReplyByVid(vid).subscribe(new HttpResultSubscriber<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> s) {
                setAdapter(s);
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    private void setAdapter(List<MessageBean> s) {
        // A fresh adapter is built over the given list on every call, so the rows shown are
        // exactly that list.
        LGRecycleViewAdapter<MessageBean> adapter = new LGRecycleViewAdapter<MessageBean>(s) {
            @Override
            public void convert(LGViewHolder holder, MessageBean messageBean, int position) {
                holder.setImageUrl(PingLun4SDIalog.this.getContext(), R.id.user_img, messageBean.avatar);
                holder.setText(R.id.user_name, messageBean.username);
                holder.setText(R.id.content, messageBean.lycontent);
                // Only the text before the first space is shown, so a value like "A B" shows "A";
                // a value with no space is shown whole.
                holder.setText(R.id.pinglun_time, messageBean.createtime.split(" ")[0]);
                RecyclerView view = (RecyclerView) holder.getView(R.id.redly_recycle);
                // The inner list gets its layout manager and adapter again on every bind because a
                // recycled row may still hold another comment's replies.
                view.setLayoutManager(new LinearLayoutManager(PingLun4SDIalog.this.getContext()));
                // Turning off nested scrolling keeps the inner reply list from taking scroll
                // gestures, so the outer comment list scrolls as one.
                view.setNestedScrollingEnabled(false);
                view.setAdapter(getRedlyAdapter(messageBean.hf));
                View huifu = holder.getView(R.id.huifu_num);
                huifu.setOnClickListener(v -> {
                    // Type 2 with the comment's own id makes PingLunDIalog post a reply to that
                    // comment rather than a comment on the video.
                    PingLunDIalog.getInstance(PingLun4SDIalog.this.dpId, messageBean.id, 2).show(PingLun4SDIalog.this.requireActivity().getSupportFragmentManager(), "PingLunDIalog");
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_4s_pinglun;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the reply rows with the same view ids as the comment item, but fills the content from
     * hfcontent and has no click handling.
     */
    private LGRecycleViewAdapter<MessageBean.HfDTO> getRedlyAdapter(List<MessageBean.HfDTO> list) {
        return new LGRecycleViewAdapter<MessageBean.HfDTO>(list) {
            @Override
            public void convert(LGViewHolder holder, MessageBean.HfDTO hfDTO, int position) {
                holder.setImageUrl(PingLun4SDIalog.this.getContext(), R.id.user_img, hfDTO.avatar);
                holder.setText(R.id.user_name, hfDTO.username);
                holder.setText(R.id.content, hfDTO.hfcontent);
                holder.setText(R.id.pinglun_time, hfDTO.createtime.split(" ")[0]);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_4s_redly;
            }
        };
    }
}
