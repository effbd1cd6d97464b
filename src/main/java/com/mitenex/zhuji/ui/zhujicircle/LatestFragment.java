/*
 * Shows a list of circle posts, choosing from its feed-type argument between the user's own feed
 * ("0") and the friend feed, which needs a saved login. initView attaches a ZhujiCirclePresenter
 * and asks for the first page; the presenter answers through setData, setMoreData, setLike,
 * setReply and setFailure. Two page counters track paging: loadMoreData raises one before each
 * request and setFailure lowers it again. Clicks on list items open a video, open the post detail,
 * like a post at once, open a reply dialog or open a share panel. A LikeEntity event from EventBus
 * updates the first post's like flag and may reload the friend feed.
 */
package com.mitenex.zhuji.ui.zhujicircle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.zhujicircle.LatestFragmentAdapter;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.contract.zhujicircle.ZhujiCircleContract;
import com.mitenex.zhuji.entity.eventbus.LikeEntity;
import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;
import com.mitenex.zhuji.presenter.zhujicircle.ZhujiCirclePresenter;
import com.mitenex.zhuji.ui.base.VideoPlayActivity;
import com.mitenex.zhuji.ui.forum.ScrollAbleFragment;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the presenter's view and as the adapter's load-more listener, so paging and network
 * results both flow back into this one object.
 */
public class LatestFragment extends ScrollAbleFragment implements ZhujiCircleContract.View, LatestFragmentAdapter.LoadMoreListener {
    /**
     * Bundle key that newInstance writes the feed type under and initView reads it back from.
     */
    private static final String CIRCLE_FEED_TYPE = "circleparam1";
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    /**
     * "0" selects the own feed, loaded with page; any other value selects the friend feed, loaded
     * with the saved token and mypage.
     */
    private String mFeedType;
    /**
     * The same list object is handed to the adapter at construction, so in-place edits followed by
     * a notify call show up on screen.
     */
    List<LatestCircleEntity.DataBean> dataBeanList;
    private LatestFragmentAdapter latestFragmentAdapter;

    private ZhujiCirclePresenter zhujiCirclePresenter;
    SharedPreferences preferences;
    private AlertDialog dialog;
    /**
     * One-based page counters: page for the own feed, mypage for the friend feed. For example,
     * with page at 1 a load-more asks for "2"; if that fails setFailure puts it back to 1, so the
     * next scroll asks for "2" again.
     */
    private int page = 1;
    private int mypage = 1;
    private ProgressDialog progressDialog;
    /**
     * Reply text and item index saved when send is pressed, because setReply runs later and has
     * only the server response; a second send before the answer overwrites both.
     */
    private String myContent;
    private int pos;

    /**
     * Builds the fragment with its feed type; initView depends on this argument being present.
     */
    public static LatestFragment newInstance(String feedType) {
        LatestFragment fragment = new LatestFragment();
        Bundle args = new Bundle();
        args.putString(CIRCLE_FEED_TYPE, feedType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_latest;
    }

    @Override
    public void initView() {
        // The loading state stays until setData, setFailure or the not-logged-in branch below
        // replaces it.
        mStateView.showLoading();
        EventBus.getDefault().register(this);
        mFeedType = getArguments().getString(CIRCLE_FEED_TYPE);
        // The "userinfo" preferences supply the login flag, token, uid and username read
        // throughout this class.
        preferences = getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        dataBeanList = new ArrayList<>();
        zhujiCirclePresenter = new ZhujiCirclePresenter();
        // Attach comes before any load call, because the results are delivered through this view.
        zhujiCirclePresenter.attach(this);
        // Hidden by default; it is shown only for the friend feed when no login is saved.
        rl_login.setVisibility(View.GONE);
        // mFeedType must come from newInstance. Without that argument getString returns null and
        // this call throws.
        if (mFeedType.equalsIgnoreCase("0")) {
            zhujiCirclePresenter.loadMyData(page + "");
        } else {
            if (preferences.getBoolean("login", false)) {
                zhujiCirclePresenter.loadFriendData(preferences.getString("token", ""), mypage + "");
            } else {
                // Without a login no request is sent; the prompt appears and both loading
                // indicators are cleared so the empty list shows.
                rl_login.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                mStateView.showContent();
            }
        }
        rl_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // Every login redirect in this class passes the same "nologin" extra.
                intent.putExtra("nologin", true);
                startActivity(intent);
            }
        });

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are off and take zero time, so the notifyDataSetChanged calls after a
        // like or reply redraw items without a change animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        latestFragmentAdapter = new LatestFragmentAdapter(getContext(), dataBeanList, this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(mRecyclerView));
        mRecyclerView.setAdapter(latestFragmentAdapter);

        latestFragmentAdapter.setOnClick(new LatestFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Branches on the id of the child view that was tapped; position indexes into
                // dataBeanList.
                switch (view.getId()) {
                    case R.id.rlvideo:
                        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                        // String concatenation turns a null video URL into the text "null" rather
                        // than passing null.
                        intent.putExtra("videourl", dataBeanList.get(position).getVideourl() + "");
                        getContext().startActivity(intent);
                        break;
                    case R.id.ll:
                    case R.id.contentTv:
                        if (dataBeanList.size() > 0 || dataBeanList != null) {
                            Intent intent1 = new Intent(getContext(), NewsDetailActivity.class);
                            intent1.putExtra("tid", dataBeanList.get(position).getTid() + "");
                            intent1.putExtra("forumname", dataBeanList.get(position).getForumname() + "");
                            intent1.putExtra("contmode", "5");
                            startActivity(intent1);
                        } else {
                            ToastUtils.showShort("等待数据加载完成");
                        }

                        break;
                    case R.id.ll_circlezan:
                        if (preferences.getBoolean("login", false)) {
                            // The like is added on screen before the server answers, and the entry
                            // stays whatever setLike later receives.
                            LatestCircleEntity.DataBean.LikelistBean likelistData = new LatestCircleEntity.DataBean.LikelistBean();
                            // parseInt throws NumberFormatException if no uid is saved, because
                            // the default is an empty string.
                            likelistData.setUid(Integer.parseInt(preferences.getString("uid", "")));
                            likelistData.setUsername(preferences.getString("username", ""));
                            dataBeanList.get(position).getLikelist().add(likelistData);
                            latestFragmentAdapter.notifyDataSetChanged();
                            // The server call is keyed by the post's tid; its answer arrives in
                            // setLike.
                            zhujiCirclePresenter.setLike(preferences.getString("token", ""), dataBeanList.get(position).getTid() + "");
                        } else {
                            Intent intent1 = new Intent(getContext(), LoginActivity.class);
                            intent1.putExtra("nologin", true);
                            startActivity(intent1);

                        }

                        break;
                    case R.id.ll_circlereply:
                        if (preferences.getBoolean("login", false)) {
                            // A new dialog is built on each tap and kept in a field, so setReply
                            // and onDestroy can dismiss it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.comment_reply, null);
                            EditText edittext = (EditText) view1.findViewById(R.id.edittext);
                            final TextView send_sms = (TextView) view1.findViewById(R.id.send_sms);
                            builder.setView(view1);
                            dialog = builder.create();
                            edittext.setFocusable(true);
                            edittext.setFocusableInTouchMode(true);
                            edittext.requestFocus();

                            // The posted runnable runs 100 ms later, after dialog.show() below has
                            // already run on the same thread, so the keyboard request targets a
                            // displayed, focused field.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager inputManager = (InputMethodManager) getActivity().
                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }, 100);
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(true);
                            Window window = dialog.getWindow();
                            // Puts the dialog at the bottom, full width, content height, on a
                            // white background with no padding.
                            window.setGravity(Gravity.BOTTOM | Gravity.RELATIVE_LAYOUT_DIRECTION);
                            WindowManager.LayoutParams lps = window.getAttributes();
                            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(lps);
                            window.getDecorView().setBackgroundColor(Color.WHITE);
                            window.getDecorView().setPadding(0, 0, 0, 0);
                            // The send button is enabled only when the trimmed text is non-empty,
                            // so input like "   " counts as empty; before the first edit the
                            // button keeps its state from the layout.
                            edittext.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (TextUtils.isEmpty(edittext.getText().toString().trim())) {
                                        send_sms.setEnabled(false);
                                        GradientDrawable drawable = new GradientDrawable();
                                        drawable.setCornerRadius(10);
                                        drawable.setStroke(1, Color.parseColor("#999999"));
                                        drawable.setColor(Color.parseColor("#999999"));
                                        send_sms.setBackground(drawable);
                                    } else {
                                        send_sms.setEnabled(true);
                                        GradientDrawable drawable = new GradientDrawable();
                                        drawable.setCornerRadius(10);
                                        drawable.setStroke(1, Color.parseColor("#1aac19"));
                                        drawable.setColor(Color.parseColor("#1aac19"));
                                        send_sms.setBackground(drawable);
                                    }

                                }
                            });

                            send_sms.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The trimmed text and position are stored for setReply, which
                                    // dismisses both the dialog and the progress spinner.
                                    myContent = edittext.getText().toString().trim();
                                    showProgress("发送中...");
                                    pos = position;
                                    zhujiCirclePresenter.setReply(preferences.getString("token", ""), "reply", myContent, dataBeanList.get(position).getTid() + "");

                                }
                            });

                        } else {
                            Intent intent1 = new Intent(getContext(), LoginActivity.class);
                            intent1.putExtra("nologin", true);
                            startActivity(intent1);
                        }

                        break;
                    case R.id.ll_share:
                        if (dataBeanList != null) {
                            // Shares the post as a web link using its title as both title and
                            // description.
                            String title = dataBeanList.get(position).getTitle();
                            String shareurl = dataBeanList.get(position).getShareurl();
                            UMImage image;
                            UMWeb web = new UMWeb(shareurl);    //创建一个UMWeb
                            web.setTitle(title);//标题
                            // The thumbnail is the first image URL, or the bundled mipmap when the
                            // image list is empty or its first entry is empty.
                            if (TextUtils.isEmpty(dataBeanList.get(position).getImglist().size() > 0 ? dataBeanList.get(position).getImglist().get(0) : "") == true) {
                                image = new UMImage(getContext(), R.mipmap.zszj);
                            } else {
                                image = new UMImage(getContext(), dataBeanList.get(position).getImglist().get(0));
                            }
                            //设置缩略图
                            web.setThumb(image);
                            web.setThumb(image);
                            web.setDescription(title);

                            // Opens the share panel with five targets; shareListener receives the
                            // outcome.
                            new ShareAction(getActivity()).withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE)
                                    .setCallback(shareListener).open();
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
        // Retry resets the active counter to 1 and reloads; the friend branch sends the stored
        // token, or an empty string if none is saved.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (mFeedType.equalsIgnoreCase("0")) {
                    page = 1;
                    zhujiCirclePresenter.loadMyData(page + "");
                } else {
                    mypage = 1;
                    zhujiCirclePresenter.loadFriendData(preferences.getString("token", ""), mypage + "");
                }
            }
        });
    }

    /**
     * Public reload of the first page for whichever feed this fragment shows, resetting only that
     * feed's counter.
     */
    public void freshdata() {
        if (mFeedType.equalsIgnoreCase("0")) {
            page = 1;
            zhujiCirclePresenter.loadMyData(page + "");
        } else {
            mypage = 1;
            zhujiCirclePresenter.loadFriendData(preferences.getString("token", ""), mypage + "");
        }
    }


    @Override
    public void onDestroy() {
        // Both dialogs are closed before the fragment is destroyed, so no dialog window outlives
        // it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        removeProgress();
        super.onDestroy();
        // Matches the register and attach calls made in initView.
        EventBus.getDefault().unregister(this);
        zhujiCirclePresenter.detach();
    }

    /**
     * MAIN thread mode keeps the list edits and adapter notify calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeUpdate(LikeEntity likeEntity) {
        if (dataBeanList.size() > 0) {
            // Scans only the first post's like list for the saved uid: a match sets the flag true
            // and stops, and each earlier non-match sets it false. With uids [7, 3] and uid "3",
            // the flag is set false at i=0 and true at i=1. An empty like list leaves the flag as
            // it was.
            for (int i = 0; i < dataBeanList.get(0).getLikelist().size(); i++) {
                if ((dataBeanList.get(0).getLikelist().get(i).getUid() + "").equalsIgnoreCase(preferences.getString("uid", ""))) {
                    dataBeanList.get(0).setFlag(true);
                    break;
                } else {
                    dataBeanList.get(0).setFlag(false);
                }

            }
            latestFragmentAdapter.notifyDataSetChanged();
        }

        // Only the exact value "1" hides the login prompt and reloads the friend list from the
        // first page. Any other non-"0" value takes the friend branch elsewhere but not here.
        if (mFeedType.equalsIgnoreCase("1")) {
            rl_login.setVisibility(View.GONE);
            mypage = 1;
            zhujiCirclePresenter.loadFriendData(preferences.getString("token", ""), mypage + "");
        }

    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void setData(LatestCircleEntity latestCircleEntity) {
        // A first page, whether from initView, retry or refresh, replaces the whole list.
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        dataBeanList.clear();
        dataBeanList.addAll(latestCircleEntity.getData());
        latestFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMoreData(LatestCircleEntity latestCircleEntity) {
        // Further pages are appended through the adapter rather than by editing dataBeanList
        // directly.
        latestFragmentAdapter.addList(latestCircleEntity.getData());
    }

    @Override
    public void setLike(String data) {
        try {
            // The response is read for "code" and "msg": "0" is only logged, "100" sends the user
            // to login, "-1" shows msg, and other codes do nothing; a parse error is printed and
            // ignored.
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equalsIgnoreCase("0")) {
                Log.d("like", data);
            } else if (code.equalsIgnoreCase("100")) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (code.equalsIgnoreCase("-1")) {
                Log.d("like", data);
                ToastUtils.showShort(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void setReply(String data) {
        try {
            // The dialog is closed before parsing, so every outcome closes it; removeProgress
            // after the catch runs even when parsing throws.
            dialog.dismiss();
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equalsIgnoreCase("0")) {

                ToastUtils.showShort(msg);
                // On success a local reply is built from the saved uid, username and myContent,
                // then appended to the post at pos, so it shows without reloading the feed.
                LatestCircleEntity.DataBean.PostlistBean postlistData = new LatestCircleEntity.DataBean.PostlistBean();
                postlistData.setAuthorid(Integer.parseInt(preferences.getString("uid", "")));
                postlistData.setUsername(preferences.getString("username", ""));
                postlistData.setComment(myContent);
                dataBeanList.get(pos).getPostlist().add(postlistData);
                latestFragmentAdapter.notifyDataSetChanged();

            } else if (code.equalsIgnoreCase("100")) {
                // Code "100" shows the outdated-session message and then opens login.
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (code.equalsIgnoreCase("-1")) {
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeProgress();
    }

    /**
     * A pending load-more is released, and its page is asked for again next time. "-1" is an
     * ordinary failure (a reply or a further page) and only clears the spinner. Any other code
     * switches the page to the retry view.
     */
    @Override
    public void setFailure(String code) {
        // isLoading is true only while a load-more request is pending, so a first-page failure
        // leaves both counters unchanged.
        if (latestFragmentAdapter.isLoading()) {
            latestFragmentAdapter.setLoading(false);
            if (mFeedType.equalsIgnoreCase("0")) {
                page--;
            } else {
                mypage--;
            }
        }
        if (code.equalsIgnoreCase("-1")) {
            //正常失败
            removeProgress();
        } else {
            mStateView.showRetry();//显示异常失败
        }
    }

    /**
     * 显示等待框，由调用者指定等待框显示的消息
     */
    public void showProgress(String message) {

        // Created once on first use and reused; calling again while it is showing only changes its
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext(), ProgressDialog.STYLE_SPINNER);
            // Touches outside the spinner do not close it; only removeProgress does.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * 移除等待框
     */
    public void removeProgress() {
        // Does nothing if no spinner was ever created.
        if (progressDialog == null) {
            return;
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void loadMoreData() {
        // A second load-more trigger while a page is pending is ignored; setFailure clears the
        // flag on error.
        if (latestFragmentAdapter.isLoading()) {
            return;
        }
        latestFragmentAdapter.setLoading(true);
        if (mFeedType.equalsIgnoreCase("0")) {
            // The counter is raised before the request, so the request asks for the next page, and
            // setFailure undoes the increase if it fails.
            page++;
            zhujiCirclePresenter.loadMoreMyData(page + "");
        } else {
            mypage++;
            zhujiCirclePresenter.loadMoreFriendData(preferences.getString("token", ""), mypage + "");
        }

    }
}
