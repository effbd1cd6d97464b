/*
 * Shows the home screen as a tab bar over a ViewPager of channels, building the tabs from the
 * channel list the presenter delivers and from the user's channel arrangement saved as JSON in the
 * config preferences. initView creates the shared lists and maps, attaches HomePresenter and
 * requests data. setData then sorts each channel into fixed, shown, hidden and complete lists,
 * fills the title-keyed maps handed to HomeVPAdapter, saves the lists back and wires up the tabs.
 * Tapping the add area opens ChannelDialog on the same lists; when it closes, the saved JSON is
 * read again and, if the shown list changed, everything is rebuilt in place before the adapter is
 * refreshed and a tab is reselected. A String posted on the default EventBus while the dialog is
 * open becomes a title to jump to once it closes.
 */
package com.mitenex.zhuji.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.HomeVPAdapter;
import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.contract.home.HomeContract;
import com.mitenex.zhuji.entity.home.ChannelEntity;
import com.mitenex.zhuji.presenter.home.HomePresenter;
import com.mitenex.zhuji.ui.dialog.ChannelDialog;
import com.mitenex.zhuji.ui.dialog.helper.Label;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.utils.UIHelper;
import com.mitenex.zhuji.widget.ColorClipTabLayout;
import com.mitenex.zhuji.widget.ColorClipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setData and setFailure are the callbacks that end the loading state started in initView; the
 * click handler and EventBus subscriber work on the lists that setData builds.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View, View.OnClickListener {


    @BindView(R.id.tab_home)
    ColorClipTabLayout tab_home;
    @BindView(R.id.vp_home)
    ViewPager vp_home;

    /**
     * Created and attached in initView and detached in onDestroy, so loadData is only called
     * between those two points.
     */
    HomePresenter mPresenter;

    private HomeVPAdapter homeVPAdapter;
    private SharedPreferences sharedPreferences;
    private TextView tv_tab;

    private Gson mGson = new Gson();
    /**
     * Each map is keyed by channel title and holds one per-channel value as a string, only for
     * channels that get a tab; titles must be unique, because a repeated title overwrites the
     * earlier entry while nameList lists it twice.
     */
    Map<String, String> channelIdMap, channelDmodeMap, channelUrlMap, channelIsPostMap, postTitleMap, postFidMap;
    /**
     * Tab titles in display order; an index here is the tab and ViewPager position, which is how
     * setPos and the dismiss handler turn a title or id into a position.
     */
    List<String> nameList;

    /**
     * Channels shown as movable tabs; saved under selectedChannelJson.
     */
    ArrayList<Label> channelList;
    /**
     * Channels kept but hidden; saved under unselectChannelJson and never added to nameList or the
     * maps, so they get no tab.
     */
    ArrayList<Label> unchannelList;
    /**
     * Fixed channels that always get a tab, saved under alwaysChannelJson; on first run only the
     * channel with id 1 lands here.
     */
    ArrayList<Label> alwayschannelList;
    /**
     * Every server channel in merged order with only name, id, dmode and url set; saved under
     * myChannelJson and used on the next launch to keep the order.
     */
    ArrayList<Label> mychannelList;
    /**
     * Non-null once the dialog has been opened at least once; dissmissDialog checks this before
     * storing a posted title.
     */
    private ChannelDialog channelDialog;


    /**
     * Name of the preferences file that holds the four channel JSON lists.
     */
    public static final String CONFIG_FILE_NAME = "config";
    public static final String CONFIG_REG_INFO = "reginfo";
    private SharedPreferences sp;
    private SharedPreferences.Editor myeditor;


    /**
     * selectedChannelJsonBefore snapshots the saved shown list when the dialog opens so the
     * dismiss handler can detect a change by comparing strings; jump_str holds a title posted over
     * EventBus, empty when there is none.
     */
    private String selectedChannelJsonBefore, jump_str;

    public HomeFragment() {
    }

    public static HomeFragment newInstance(String param1, String param2) {
        return new HomeFragment();
    }

    /**
     * Selects the tab whose channel id equals mypos. The id is compared as a string against
     * channelIdMap values, for example mypos 7 matches the value "7".
     */
    public void setPos(int mypos, String channelname) {
        // Concatenation turns the id into its decimal string so it can be compared with the string
        // values in channelIdMap.
        String pos = mypos + "";

        for (int i = 0; i < nameList.size(); i++) {
            // A missing map entry concatenates to "null", which never equals the digits in pos, so
            // such a tab is simply skipped.
            if (pos.equalsIgnoreCase(channelIdMap.get(nameList.get(i)) + "")) {
                tab_home.setCurrentItem(i);
                break;
            }
            // Reached only when no earlier tab matched, because a match breaks out first; the
            // toast tells the user the channel is hidden. An empty nameList runs no iteration and
            // shows nothing.
            if (i == nameList.size() - 1) {
                ToastUtils.showLong(channelname + "频道已被您隐藏，请点击右上角加号，将该频道移到我的频道");
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so dissmissDialog can receive events for
        // the whole life of the fragment's view setup.
        EventBus.getDefault().register(this);
        // Every collection is created before loadData so a setData callback finds them ready; they
        // are created once here and afterwards only cleared and refilled.
        channelIdMap = new HashMap<>();
        channelDmodeMap = new HashMap<>();
        channelUrlMap = new HashMap<>();
        channelIsPostMap = new HashMap<>();
        postTitleMap = new HashMap<>();
        postFidMap = new HashMap<>();
        // sp is the file that setData and the dialog dismiss handler read and write.
        sp = getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences = getContext().getSharedPreferences(CONFIG_REG_INFO, Context.MODE_PRIVATE);
        myeditor = sharedPreferences.edit();
        nameList = new ArrayList<>();
        channelList = new ArrayList<>();
        unchannelList = new ArrayList<>();
        alwayschannelList = new ArrayList<>();
        mychannelList = new ArrayList<>();
        mPresenter = new HomePresenter();
        mPresenter.attach(this);
        // The current time in milliseconds is passed as a string; the retry listener below sends a
        // fresh value the same way.
        mPresenter.loadData(System.currentTimeMillis() + "");
        // The loading view stays until setData switches to content or setFailure switches to the
        // retry view.
        mStateView.showLoading();
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mPresenter.loadData(System.currentTimeMillis() + "");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; detaching afterwards stops the presenter from
        // calling back into this view.
        EventBus.getDefault().unregister(this);
        mPresenter.detach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dissmissDialog(String dialogEntity) {
        if (channelDialog != null) {
            jump_str = dialogEntity;
            channelDialog.dismiss();
        }
    }

    @Override
    public void setData(ChannelEntity entity) {
        // Content is shown before the null check, so a null entity leaves any earlier tabs as they
        // were and only shows the outdated message.
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        if (entity == null) {
            ToastUtils.showShort(getString(R.string.outdate));
            return;
        }
        // The four saved lists; an empty string means nothing has been saved under that key yet.
        String alwaysjson = sp.getString("alwaysChannelJson", "");
        String jsonString = sp.getString("selectedChannelJson", "");
        String json2 = sp.getString("unselectChannelJson", "");
        String allChannelJson = sp.getString("myChannelJson", "");
        // No saved shown list means first run, where channels are classified only by server flags.
        // A saved empty list is stored as "[]", which is not empty, so it goes to the merge
        // branch.
        if (TextUtils.isEmpty(jsonString)) {
            for (int i = 0; i < entity.getData().size(); i++) {

                // Id 1 marks the fixed channel; because this test comes first, that channel is
                // fixed whatever its ishide value is.
                if (entity.getData().get(i).getId() == 1) {
                    Label channel = new Label();
                    channel.setName(entity.getData().get(i).getTitle());
                    channel.setId(entity.getData().get(i).getId());
                    channel.setDmode(entity.getData().get(i).getDmode());
                    channel.setUrl(entity.getData().get(i).getUrl());
                    channel.setIspost(entity.getData().get(i).getIspost());
                    channel.setFid(entity.getData().get(i).getSubfid().getFid());
                    channel.setPostTitle(entity.getData().get(i).getSubfid().getName());
                    alwayschannelList.add(channel);
                    nameList.add(entity.getData().get(i).getTitle());
                    channelIdMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getId() + "");
                    channelDmodeMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getDmode() + "");
                    channelUrlMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getUrl() + "");
                    channelIsPostMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getIspost() + "");
                    postTitleMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getSubfid().getName() + "");
                    postFidMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getSubfid().getFid() + "");
                } else if (entity.getData().get(i).getIshide() == 0) {
                    Label channel = new Label();
                    channel.setName(entity.getData().get(i).getTitle());
                    channel.setId(entity.getData().get(i).getId());
                    channel.setDmode(entity.getData().get(i).getDmode());
                    channel.setUrl(entity.getData().get(i).getUrl());
                    channel.setIspost(entity.getData().get(i).getIspost());
                    channel.setFid(entity.getData().get(i).getSubfid().getFid());
                    channel.setPostTitle(entity.getData().get(i).getSubfid().getName());
                    channelList.add(channel);
                    nameList.add(entity.getData().get(i).getTitle());
                    channelIdMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getId() + "");
                    channelDmodeMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getDmode() + "");
                    channelUrlMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getUrl() + "");
                    channelIsPostMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getIspost() + "");
                    postTitleMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getSubfid().getName() + "");
                    postFidMap.put(entity.getData().get(i).getTitle(), entity.getData().get(i).getSubfid().getFid() + "");
                } else if (entity.getData().get(i).getIshide() == 1) {
                    Label channel = new Label();
                    channel.setName(entity.getData().get(i).getTitle());
                    channel.setId(entity.getData().get(i).getId());
                    channel.setDmode(entity.getData().get(i).getDmode());
                    channel.setUrl(entity.getData().get(i).getUrl());
                    channel.setIspost(entity.getData().get(i).getIspost());
                    channel.setFid(entity.getData().get(i).getSubfid().getFid());
                    channel.setPostTitle(entity.getData().get(i).getSubfid().getName());
                    unchannelList.add(channel);
                }
                // Every server channel is recorded here in server order regardless of the branch
                // above, so the next launch has the full order to merge against.
                Label all = new Label();
                all.setName(entity.getData().get(i).getTitle());
                all.setId(entity.getData().get(i).getId());
                all.setDmode(entity.getData().get(i).getDmode());
                all.setUrl(entity.getData().get(i).getUrl());
                mychannelList.add(all);
            }
            // Each list is saved with its own commit, which writes synchronously before returning,
            // so the stored JSON is current when the dialog or a later setData reads it.
            String alwaysjson2 = mGson.toJson(alwayschannelList);
            String jsonString2 = mGson.toJson(channelList);
            String jsonString3 = mGson.toJson(unchannelList);
            String jsonString4 = mGson.toJson(mychannelList);
            sp.edit().putString("alwaysChannelJson", alwaysjson2).commit();
            sp.edit().putString("selectedChannelJson", jsonString2).commit();
            sp.edit().putString("unselectChannelJson", jsonString3).commit();
            sp.edit().putString("myChannelJson", jsonString4).commit();
        } else {
            // Merge the saved channel order with the channels returned by the server
            List<Label> fixedLabels = mGson.fromJson(alwaysjson, new TypeToken<List<Label>>() {
            }.getType());
            List<Label> selectedLabels = mGson.fromJson(jsonString, new TypeToken<List<Label>>() {
            }.getType());
            List<Label> unselectedLabels = mGson.fromJson(json2, new TypeToken<List<Label>>() {
            }.getType());
            List<Label> allChannel = mGson.fromJson(allChannelJson, new TypeToken<List<Label>>() {
            }.getType());
            // Only the names of the saved Labels are used: each server channel is placed by
            // looking its title up in these name lists.
            List<String> alwaysstringList = new ArrayList<>();
            for (int i = 0; i < fixedLabels.size(); i++) {
                alwaysstringList.add(fixedLabels.get(i).getName());
            }

            List<String> goumainamestringList = new ArrayList<>();
            for (int i = 0; i < selectedLabels.size(); i++) {
                goumainamestringList.add(selectedLabels.get(i).getName());
            }
            List<String> xiaojinamestringList = new ArrayList<>();
            for (int i = 0; i < unselectedLabels.size(); i++) {
                xiaojinamestringList.add(unselectedLabels.get(i).getName());
            }
            List<String> newnamestringList = new ArrayList<>();
            for (int i = 0; i < entity.getData().size(); i++) {
                newnamestringList.add(entity.getData().get(i).getTitle());
            }

            // Starting from the saved full order, retainAll drops titles the server no longer
            // sends and keeps the rest in saved order. For example saved [B, A, C] with server [A,
            // B, D] gives [B, A].
            List<String> totalnamestringList = new ArrayList<>();
            for (int i = 0; i < allChannel.size(); i++) {
                totalnamestringList.add(allChannel.get(i).getName());
            }
            totalnamestringList.retainAll(newnamestringList);
            // Each new title is inserted at its index in the server list. Continuing the example,
            // A and B are present and D is inserted at index 2, giving [B, A, D]. With distinct
            // server titles every earlier title is already present at step i, so the list has at
            // least i entries and the insert index is valid.
            for (int i = 0; i < newnamestringList.size(); i++) {
                if (!totalnamestringList.contains(newnamestringList.get(i))) {
                    totalnamestringList.add(i, newnamestringList.get(i));
                }
            }
            // The merged order drives the output: for each title, every server channel with that
            // title, ignoring case, is classified and appended, so tab order follows the saved
            // arrangement.
            for (int i = 0; i < totalnamestringList.size(); i++) {
                for (int j = 0; j < entity.getData().size(); j++) {
                    if (totalnamestringList.get(i).equalsIgnoreCase(entity.getData().get(j).getTitle())) {
                        // Placement comes from the saved lists, checked fixed first, then shown,
                        // then hidden, while every stored value comes from the server entry, so
                        // updated ids, urls and post data still reach a channel the user has
                        // already placed.
                        if (alwaysstringList.contains(totalnamestringList.get(i))) {
                            Label channel = new Label();
                            channel.setName(entity.getData().get(j).getTitle());
                            channel.setId(entity.getData().get(j).getId());
                            channel.setDmode(entity.getData().get(j).getDmode());
                            channel.setUrl(entity.getData().get(j).getUrl());
                            channel.setIspost(entity.getData().get(j).getIspost());
                            channel.setFid(entity.getData().get(j).getSubfid().getFid());
                            channel.setPostTitle(entity.getData().get(j).getSubfid().getName());
                            alwayschannelList.add(channel);
                            nameList.add(entity.getData().get(j).getTitle());
                            channelIdMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getId() + "");
                            channelDmodeMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getDmode() + "");
                            channelUrlMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getUrl() + "");
                            channelIsPostMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getIspost() + "");
                            postTitleMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getSubfid().getName() + "");
                            postFidMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getSubfid().getFid() + "");
                        } else if (goumainamestringList.contains(totalnamestringList.get(i))) {
                            Label channel = new Label();
                            channel.setName(entity.getData().get(j).getTitle());
                            channel.setId(entity.getData().get(j).getId());
                            channel.setDmode(entity.getData().get(j).getDmode());
                            channel.setUrl(entity.getData().get(j).getUrl());
                            channel.setIspost(entity.getData().get(j).getIspost());
                            channel.setFid(entity.getData().get(j).getSubfid().getFid());
                            channel.setPostTitle(entity.getData().get(j).getSubfid().getName());
                            channelList.add(channel);
                            nameList.add(entity.getData().get(j).getTitle());
                            channelIdMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getId() + "");
                            channelDmodeMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getDmode() + "");
                            channelUrlMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getUrl() + "");
                            channelIsPostMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getIspost() + "");
                            postTitleMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getSubfid().getName() + "");
                            postFidMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getSubfid().getFid() + "");
                        } else if (xiaojinamestringList.contains(totalnamestringList.get(i))) {
                            {
                                Label channel = new Label();
                                channel.setName(entity.getData().get(j).getTitle());
                                channel.setId(entity.getData().get(j).getId());
                                channel.setDmode(entity.getData().get(j).getDmode());
                                channel.setUrl(entity.getData().get(j).getUrl());
                                channel.setIspost(entity.getData().get(j).getIspost());
                                channel.setFid(entity.getData().get(j).getSubfid().getFid());
                                channel.setPostTitle(entity.getData().get(j).getSubfid().getName());
                                unchannelList.add(channel);
                            }
                        } else {
                            // A title found in none of the saved lists is new and is classified by
                            // the same server flags as on first run.
                            if (entity.getData().get(j).getId() == 1) {
                                Label channel = new Label();
                                channel.setName(entity.getData().get(j).getTitle());
                                channel.setId(entity.getData().get(j).getId());
                                channel.setDmode(entity.getData().get(j).getDmode());
                                channel.setUrl(entity.getData().get(j).getUrl());
                                channel.setIspost(entity.getData().get(j).getIspost());
                                channel.setFid(entity.getData().get(j).getSubfid().getFid());
                                channel.setPostTitle(entity.getData().get(j).getSubfid().getName());
                                alwayschannelList.add(channel);
                                nameList.add(entity.getData().get(j).getTitle());
                                channelIdMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getId() + "");
                                channelDmodeMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getDmode() + "");
                                channelUrlMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getUrl() + "");
                                channelIsPostMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getIspost() + "");
                                postTitleMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getSubfid().getName() + "");
                                postFidMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getSubfid().getFid() + "");
                            } else if (entity.getData().get(j).getIshide() == 0) {
                                Label channel = new Label();
                                channel.setName(entity.getData().get(j).getTitle());
                                channel.setId(entity.getData().get(j).getId());
                                channel.setDmode(entity.getData().get(j).getDmode());
                                channel.setUrl(entity.getData().get(j).getUrl());
                                channel.setIspost(entity.getData().get(j).getIspost());
                                channel.setFid(entity.getData().get(j).getSubfid().getFid());
                                channel.setPostTitle(entity.getData().get(j).getSubfid().getName());
                                channelList.add(channel);
                                nameList.add(entity.getData().get(j).getTitle());
                                channelIdMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getId() + "");
                                channelDmodeMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getDmode() + "");
                                channelUrlMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getUrl() + "");
                                channelIsPostMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getIspost() + "");
                                postTitleMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getSubfid().getName() + "");
                                postFidMap.put(entity.getData().get(j).getTitle(), entity.getData().get(j).getSubfid().getFid() + "");
                            } else if (entity.getData().get(j).getIshide() == 1) {
                                Label channel = new Label();
                                channel.setName(entity.getData().get(j).getTitle());
                                channel.setId(entity.getData().get(j).getId());
                                channel.setDmode(entity.getData().get(j).getDmode());
                                channel.setUrl(entity.getData().get(j).getUrl());
                                channel.setIspost(entity.getData().get(j).getIspost());
                                channel.setFid(entity.getData().get(j).getSubfid().getFid());
                                channel.setPostTitle(entity.getData().get(j).getSubfid().getName());
                                unchannelList.add(channel);
                            }
                        }
                        // The full list is rebuilt in merged order whichever classification
                        // applied above.
                        Label all = new Label();
                        all.setName(entity.getData().get(j).getTitle());
                        all.setId(entity.getData().get(j).getId());
                        all.setDmode(entity.getData().get(j).getDmode());
                        all.setUrl(entity.getData().get(j).getUrl());
                        mychannelList.add(all);
                    }
                }
            }

            // The merged lists overwrite the saved ones, so the next launch merges against this
            // result.
            String alwaysjson2 = mGson.toJson(alwayschannelList);
            String jsonString2 = mGson.toJson(channelList);
            String jsonString3 = mGson.toJson(unchannelList);
            String jsonString4 = mGson.toJson(mychannelList);
            sp.edit().putString("alwaysChannelJson", alwaysjson2).commit();
            sp.edit().putString("selectedChannelJson", jsonString2).commit();
            sp.edit().putString("unselectChannelJson", jsonString3).commit();
            sp.edit().putString("myChannelJson", jsonString4).commit();
        }
        // The adapter receives the same list and map instances that the dismiss handler later
        // clears and refills.
        homeVPAdapter = new HomeVPAdapter(getFragmentManager(), nameList, channelIdMap, channelDmodeMap, channelUrlMap, channelIsPostMap, postTitleMap, postFidMap);
        vp_home.setAdapter(homeVPAdapter);
        tab_home.setupWithViewPager(vp_home);
        // The listener is added after setupWithViewPager, so the initially selected first tab
        // never passes through onTabSelected and gets its larger size here. The cast requires each
        // tab's custom view to be a ColorClipView.
        ColorClipView colorClipView1 = (ColorClipView) tab_home.getTabAt(0).getCustomView();
        colorClipView1.setTextSize(UIHelper.sp2px((float) 19));
        tab_home.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected tabs get size 19 and unselected ones 18, both passed through
                // UIHelper.sp2px.
                ColorClipView colorClipView = (ColorClipView) tab.getCustomView();
                colorClipView.setTextSize(UIHelper.sp2px((float) 19));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ColorClipView colorClipView = (ColorClipView) tab.getCustomView();
                colorClipView.setTextSize(UIHelper.sp2px((float) 18));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void setFailure() {
        // Switches the state view to its retry view, whose listener from initView requests the
        // data again.
        mStateView.showRetry();
    }


    @OnClick(R.id.ll_click)
    public void onClick(View v) {
        // jump_str is cleared first so a title posted during an earlier dialog cannot cause a jump
        // when this one closes.
        if (v.getId() == R.id.ll_click) {
            jump_str = "";
            // The selected position and its title are captured before the dialog opens so the
            // dismiss handler can reselect the same channel by name after the lists change; this
            // needs setData to have built the tabs.
            final int tab_select = tab_home.getSelectedTabPosition();
            String tab_pos = nameList.get(tab_select);

            // Snapshot of the saved shown list, compared as text when the dialog closes.
            selectedChannelJsonBefore = sp.getString("selectedChannelJson", "");
            // The dialog is given the live lists, but the dismiss handler reads the outcome back
            // from the saved JSON rather than from these lists.
            channelDialog = ChannelDialog.newInstance(channelList, unchannelList, alwayschannelList);
            channelDialog.show(getFragmentManager(), "ChannelDialog");
            channelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String alwaysjson = sp.getString("alwaysChannelJson", "");
                    String jsonString = sp.getString("selectedChannelJson", "");
                    String jsonString2 = sp.getString("unselectChannelJson", "");
                    // Unequal strings mean the shown channels were changed, added or reordered,
                    // and only then are the tabs rebuilt; only the shown list is compared, so
                    // changes confined to the other saved lists leave the tabs as they are.
                    if (!HomeFragment.this.selectedChannelJsonBefore.equalsIgnoreCase(jsonString)) {
                        List<Label> fixedLabels = mGson.fromJson(alwaysjson, new TypeToken<List<Label>>() {
                        }.getType());
                        List<Label> selectedLabels = mGson.fromJson(jsonString, new TypeToken<List<Label>>() {
                        }.getType());
                        List<Label> unselectedLabels = mGson.fromJson(jsonString2, new TypeToken<List<Label>>() {
                        }.getType());
                        // Lists and maps are cleared and refilled in place, so the instances
                        // handed to HomeVPAdapter in setData hold the new data when
                        // notifyDataSetChanged runs.
                        alwayschannelList.clear();
                        channelList.clear();
                        unchannelList.clear();
                        nameList.clear();
                        channelIdMap.clear();
                        channelDmodeMap.clear();
                        channelUrlMap.clear();
                        channelIsPostMap.clear();
                        postTitleMap.clear();
                        postFidMap.clear();

                        // Fixed channels are added to nameList first and shown ones after, so
                        // after a rebuild every fixed tab precedes every shown tab whatever the
                        // server order was.
                        for (int i = 0; i < fixedLabels.size(); i++) {
                            Label channel = new Label();
                            channel.setName(fixedLabels.get(i).getName());
                            channel.setId(fixedLabels.get(i).getId());
                            channel.setDmode(fixedLabels.get(i).getDmode());
                            channel.setUrl(fixedLabels.get(i).getUrl());
                            channel.setIspost(fixedLabels.get(i).getIspost());
                            channel.setFid(fixedLabels.get(i).getFid());
                            channel.setPostTitle(fixedLabels.get(i).getPostTitle());
                            alwayschannelList.add(channel);
                            nameList.add(fixedLabels.get(i).getName());
                            channelIdMap.put(fixedLabels.get(i).getName(), fixedLabels.get(i).getId() + "");
                            channelDmodeMap.put(fixedLabels.get(i).getName(), fixedLabels.get(i).getDmode() + "");
                            channelUrlMap.put(fixedLabels.get(i).getName(), fixedLabels.get(i).getUrl() + "");
                            channelIsPostMap.put(fixedLabels.get(i).getName(), fixedLabels.get(i).getIspost() + "");
                            postTitleMap.put(fixedLabels.get(i).getName(), fixedLabels.get(i).getPostTitle() + "");
                            postFidMap.put(fixedLabels.get(i).getName(), fixedLabels.get(i).getFid() + "");

                        }

                        for (int i = 0; i < selectedLabels.size(); i++) {
                            Label channel = new Label();
                            channel.setName(selectedLabels.get(i).getName());
                            channel.setId(selectedLabels.get(i).getId());
                            channel.setDmode(selectedLabels.get(i).getDmode());
                            channel.setUrl(selectedLabels.get(i).getUrl());
                            channel.setIspost(selectedLabels.get(i).getIspost());
                            channel.setFid(selectedLabels.get(i).getFid());
                            channel.setPostTitle(selectedLabels.get(i).getPostTitle());
                            channelList.add(channel);
                            nameList.add(selectedLabels.get(i).getName());
                            channelIdMap.put(selectedLabels.get(i).getName(), selectedLabels.get(i).getId() + "");
                            channelDmodeMap.put(selectedLabels.get(i).getName(), selectedLabels.get(i).getDmode() + "");
                            channelUrlMap.put(selectedLabels.get(i).getName(), selectedLabels.get(i).getUrl() + "");
                            channelIsPostMap.put(selectedLabels.get(i).getName(), selectedLabels.get(i).getIspost() + "");
                            postTitleMap.put(selectedLabels.get(i).getName(), selectedLabels.get(i).getPostTitle() + "");
                            postFidMap.put(selectedLabels.get(i).getName(), selectedLabels.get(i).getFid() + "");
                        }

                        // Hidden channels are kept only for the next dialog; they get no tab and
                        // no map entries.
                        for (int i = 0; i < unselectedLabels.size(); i++) {
                            Label channel = new Label();
                            channel.setName(unselectedLabels.get(i).getName());
                            channel.setId(unselectedLabels.get(i).getId());
                            channel.setDmode(unselectedLabels.get(i).getDmode());
                            channel.setUrl(unselectedLabels.get(i).getUrl());
                            channel.setIspost(unselectedLabels.get(i).getIspost());
                            channel.setFid(unselectedLabels.get(i).getFid());
                            channel.setPostTitle(unselectedLabels.get(i).getPostTitle());
                            unchannelList.add(channel);
                        }
                        // Called only after all lists and maps are complete, so the adapter is
                        // refreshed against the finished state.
                        homeVPAdapter.notifyDataSetChanged();
                        // With no posted title the previously selected channel is reselected by
                        // name. Example: tabs [A, B, C] with C selected at 2; if only A remains, A
                        // does not match C, the last index 0 is reached, 2 is not below size 1, so
                        // tab 0 is chosen.
                        if (TextUtils.isEmpty(jump_str)) {
                            for (int i = 0; i < nameList.size(); i++) {
                                if (nameList.get(i).equalsIgnoreCase(tab_pos)) {
                                    tab_home.setCurrentItem(i);
                                    return;
                                }
                                // Reached only when no title matched, since a match returns; the
                                // old position is reused if it still exists, otherwise the last
                                // tab is selected.
                                if (nameList.size() - 1 == i) {
                                    if (tab_select < nameList.size()) {
                                        tab_home.setCurrentItem(tab_select);
                                    } else {
                                        tab_home.setCurrentItem(i);
                                    }
                                }
                            }
                        } else {
                            // A posted title takes priority over the previous selection, with the
                            // same fallback when it is not among the tabs.
                            for (int i = 0; i < nameList.size(); i++) {
                                if (nameList.get(i).equalsIgnoreCase(jump_str)) {
                                    tab_home.setCurrentItem(i);
                                    return;
                                }
                                if (nameList.size() - 1 == i) {
                                    if (tab_select < nameList.size()) {
                                        tab_home.setCurrentItem(tab_select);
                                    } else {
                                        tab_home.setCurrentItem(i);
                                    }
                                }
                            }
                        }
                    } else {
                        // When the shown list is unchanged the current tab is kept, unless a title
                        // was posted while the dialog was open.
                        if (!TextUtils.isEmpty(jump_str)) {
                            for (int i = 0; i < nameList.size(); i++) {
                                if (nameList.get(i).equalsIgnoreCase(jump_str)) {
                                    tab_home.setCurrentItem(i);
                                    return;
                                }
                                if (nameList.size() - 1 == i) {
                                    if (tab_select < nameList.size()) {
                                        tab_home.setCurrentItem(tab_select);
                                    } else {
                                        tab_home.setCurrentItem(i);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取焦点的ViewPager的Position
     *
     * @return FocusViewPositon
     */
    public int getCurrentPagerIdx() {
        // TabLayout returns -1 when no tab is selected, as before setData has built the tabs.
        int idx = tab_home.getSelectedTabPosition();
        return idx;
    }
}
