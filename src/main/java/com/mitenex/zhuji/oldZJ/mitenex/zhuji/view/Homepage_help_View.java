/*
 * Runs the help screen: a paged list of help posts with search, category filtering, a post detail
 * panel, a paged reply list and a reply editor. These panels share one layout, and visibility
 * switching moves between them instead of starting new screens. The fields type, categoryId,
 * searchResult and pageNum build each list request, and index ties the chosen post to reply
 * requests. Requests go out through MyHttpUtil, and the public init* methods refill the adapters
 * from the data that MediaCenter holds. The back button walks back through the panels, and
 * initBack decides which panel to leave from what is currently visible.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.HelpAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.ReplyAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpReplyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Homepage_help_View extends BaseView implements
        android.view.View.OnClickListener {

    /**
     * Sent as the "type" parameter: 0 by default and after clearHelpList, 1 once a search or
     * category pick runs.
     */
    private int type = 0;
    /**
     * Zero means no category, and initListData then leaves out the categoryId parameter.
     */
    private int categoryId = 0;
    /**
     * One-based page of the post list; page 1 makes initListData clear the stored posts first.
     */
    private int pageNum = 1;
    /**
     * Page size sent as "pagecount"; the footer refresh treats 10 as the page size too.
     */
    private final int pagecount = 10;
    ImageView backBtn;
    private Button leibieBtn;
    private TextView title;
    private EditText searchET;
    private GridView littleGuanggao;
    private ScrollView helpdetailScroll;
    public PullToRefreshListView helpListview;
    public PagingListView replyListview;
    private ListView leibieLayout;
    private RelativeLayout helpdetailLayout;
    private LinearLayout homeLayout;
    private RelativeLayout topLayout;
    private ImageButton replyBtn;
    private RelativeLayout check_reple_layout;
    Context context;
    private ListView helpLv;
    private EditText replyaddET;
    private int index;//记录当前页面数据，用于回复帖子时数据与回复相对应

    private TextView leibie;
    private TextView tittle;
    private TextView content;
    private TextView fabutime;
    private TextView faburen;
    private TextView tel;
    private TextView veiwcount;
    private TextView jjchd;
    private TextView dafujz;
    /**
     * Ad image list owned by guanggaoAdapter, refilled in place so the adapter keeps the same
     * reference.
     */
    private List<String> imgs = new ArrayList<String>();
    /**
     * Adapter-side copy of MediaCenter's post list; it is replaced wholesale in initHelpListDate,
     * so its order matches MediaCenter's list, which item clicks index into.
     */
    private List<HelpEntity> helpEntities = new ArrayList<HelpEntity>();
    private List<String> siftdata = new ArrayList<String>();
    private LeibieAdapter leibieAdapter;
    private GuanggaoAdapter guanggaoAdapter;
    private HelpAdapter helpAdapter;
    /**
     * Search keyword; null or empty keeps "keywords" out of list requests.
     */
    private String searchResult;
    /**
     * True while the reply editor should return to the detail panel, and false once the reply list
     * has been shown, so back and submit land on the right panel.
     */
    private boolean isFromHelpdetail = true;
    private List<HelpReplyEntity> helpReplyEntities = new ArrayList<HelpReplyEntity>();
    private ReplyAdapter replyAdapter;
    /**
     * One-based page of the reply list, raised by the load-more button and reset to 1 whenever
     * replies are reloaded.
     */
    private int pagenum_message = 1;
    private int pagecount_message = 10;
    /**
     * Static so sendHandlerMessage can reach the latest instance; ownHandler remembers which
     * handler this instance set up.
     */
    private static Handler mHandler;
    private Handler ownHandler;
    /**软键盘只回车一次**/
    private boolean enableKey = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app before any views are built.
        ZhujiApp.getIns().setNowActivity(this);
        setHelp_View(this);
        context = this;
        initHandler();
        setContentView(R.layout.old_homepage_help_view);
        // The view setup calls must run before initHelpData, because it notifies adapters and
        // touches views that these calls create.
        initHomepage();
        initLeimu();
        initHelpDetail();
        initReplyList();
        initHelpData();
    }

    /**
     * 请求顶部广告数据
     */
    private void initGuanggao() {
        LogManager.getIns().info("=Homepage_help_View=", "initGuanggao");
        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // The value "3" is the same key that initHelpGuanggaoData reads back from MediaCenter's ad
        // map.
        params2.add(new BasicNameValuePair("cid", "3"));
        MyHttpUtil.sendRequest(params2,
                        "http://api.example:8080/project/getAdvertList.action",
                        1225, true, null, this, "3");
    }

    public void initHelpGuanggaoData() {
        // Copies the list stored under "3" in MediaCenter's ad map; addAll throws
        // NullPointerException if nothing is stored there.
        imgs.clear();
        imgs.addAll(MediaCenter.getIns().getGuanggaoMap().get("3"));
        guanggaoAdapter.notifyDataSetChanged();
    }

    /**
     * Puts every panel back into the home state: list, ads and category button shown, the detail,
     * reply and category panels hidden.
     */
    public void initView() {
        title.setText("互助");
        leibieBtn.setVisibility(View.VISIBLE);
        leibieBtn.setText("类别");
        littleGuanggao.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.VISIBLE);
        leibieLayout.setVisibility(View.GONE);
        helpdetailScroll.setVisibility(View.GONE);
        replyListview.setVisibility(View.GONE);
        replyaddET.setVisibility(View.GONE);
        replyBtn.setVisibility(View.GONE);
        isFromHelpdetail = true;
    }

    private void initHomepage() {

        topLayout = (RelativeLayout) findViewById(R.id.top);

        // 初始化互助小广告bar
        littleGuanggao = (GridView) findViewById(R.id.help_little_guanggao);
        guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
        littleGuanggao.setAdapter(guanggaoAdapter);

        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        leibieBtn = (Button) findViewById(R.id.rightBtn);
        leibieBtn.setVisibility(View.VISIBLE);
        leibieBtn.setOnClickListener(this);
        leibieBtn.setText(R.string.old_leibie);
        title = (TextView) findViewById(R.id.tittle);
        title.setText(R.string.old_help);
        searchET = (EditText) findViewById(R.id.searchET);
        searchET.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false in every case, so the key event still reaches the field's default
                // handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (enableKey) {
                            TheUtils.closeKeyboard(Homepage_help_View.this,
                                    searchET);
                            TheUtils.showToast(Homepage_help_View.this,
                                    "搜索：" + searchET.getText().toString());
                            searchResult = searchET.getText().toString();
                            // A new search starts again at page 1 with type 1; categoryId is left
                            // as it was, so an earlier category pick still filters the search.
                            pageNum = 1;
                            type = 1;
                            helpEntities.clear();
                            MediaCenter.getIns().clearHelpEntities();
                            helpAdapter.notifyDataSetChanged();
                            initListData();
                        }
                        // Flips on every Enter event, even when no search ran, so only every other
                        // Enter event starts a search.
                        enableKey = !enableKey;
                        // The field is emptied, but searchResult keeps the term for later pages
                        // and refreshes.
                        searchET.setText("");
                        break;
                }
                return false;
            }
        });

        homeLayout = (LinearLayout) findViewById(R.id.help_page1);
        helpListview = (PullToRefreshListView) findViewById(R.id.help_listview);
        helpListview
                .setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Pull-down reloads page 1 with the current type, category and keyword.
                        pageNum = 1;
                        initListData();
                    }
                });
        helpListview
                .setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Requests the next page only when the stored count is a non-zero multiple
                        // of 10; for example, 20 posts give pageNum 20/10 = 2, then 3, while 25 or
                        // 0 posts mean the last page was short, so a toast is shown instead.
                        if (MediaCenter.getIns().getHelpEntities().size() % 10 == 0
                                && MediaCenter.getIns().getHelpEntities().size() != 0) {
                            pageNum = MediaCenter.getIns().getHelpEntities()
                                    .size() / 10;
                            LogManager.getIns().info("=pagenum=",
                                    pageNum + "");
                            pageNum += 1;
                            initListData();
                        } else {
                            TheUtils.showToast(Homepage_help_View.this,
                                    "没有更多数据");
                            // Stops the footer spinner here, because no request will come back to
                            // end it.
                            helpListview.onRefreshComplete();
                        }
                    }
                });
        helpLv = helpListview.getRefreshableView();
        helpAdapter = new HelpAdapter(context, helpEntities);
        helpLv.setAdapter(helpAdapter);
        helpLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                    int position, long arg3) {
                // Saves the position so reply requests and reply submission use the same post from
                // MediaCenter's list.
                index = position;
                HelpEntity helpEntity = MediaCenter.getIns().getHelpEntities().get(position);
                leibie.setText("[" + helpEntity.getHelpLeibie() + "]");
                tittle.setText(helpEntity.getHelpTittle());
                content.setText(helpEntity.getContent());
                fabutime.setText(helpEntity.getHelpTime());
                faburen.setText(helpEntity.getFaburen());
                tel.setText(helpEntity.getTelephone());
                veiwcount.setText(helpEntity.getViewcount());
                jjchd.setText(helpEntity.getJjchengdu());
                dafujz.setText(helpEntity.getAnswerdate());

                // Scrolls back to the top so the scroll offset of a post viewed earlier does not
                // carry over.
                helpdetailScroll.smoothScrollTo(0, 0);

                leibieBtn.setVisibility(View.GONE);
                title.setText("互助详情");
                littleGuanggao.setVisibility(View.GONE);
                homeLayout.setVisibility(View.GONE);
                helpdetailLayout.setVisibility(View.VISIBLE);
                helpdetailScroll.setVisibility(View.VISIBLE);
                replyBtn.setVisibility(View.VISIBLE);
                replyListview.setVisibility(View.GONE);

            }

        });

    }

    /**
     * Sets up the category list, where a pick turns the category name into an id and reloads the
     * posts.
     */
    private void initLeimu() {
        leibieLayout = (ListView) findViewById(R.id.help_leibieList);
        leibieAdapter = new LeibieAdapter(context, siftdata);
        leibieLayout.setAdapter(leibieAdapter);
        leibieLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {

                // Resets paging, type and category and empties both post lists before the filtered
                // request.
                clearHelpList();
                type = 1;
                // Turns the displayed category name back into its id through MediaCenter's lookup.
                categoryId = MediaCenter.getIns().getHelpSiftdataId(siftdata
                        .get(arg2));
                // The category panel stays open until initHelpListDate switches back to the home
                // panel.
                initListData();
            }
        });
    }

    private void initHelpDetail() {
        helpdetailLayout = (RelativeLayout) findViewById(R.id.help_details_layout);
        helpdetailScroll = (ScrollView) findViewById(R.id.help_details);
        replyBtn = (ImageButton) findViewById(R.id.help_reply_btn);
        replyBtn.setOnClickListener(this);
        check_reple_layout = (RelativeLayout) findViewById(R.id.check_reple_layout);
        check_reple_layout.setOnClickListener(this);
        leibie = (TextView) findViewById(R.id.help__leibie);
        tittle = (TextView) findViewById(R.id.help__title);
        content = (TextView) findViewById(R.id.help__content);
        fabutime = (TextView) findViewById(R.id.help_help_time);
        faburen = (TextView) findViewById(R.id.faburen);
        tel = (TextView) findViewById(R.id.help_telephone);
        veiwcount = (TextView) findViewById(R.id.view_count);
        jjchd = (TextView) findViewById(R.id.jjchengdu);
        dafujz = (TextView) findViewById(R.id.answer_date);
    }

    private void initReplyList() {
        replyListview = (PagingListView) findViewById(R.id.help_reply_listview);
        replyAdapter = new ReplyAdapter(context, helpReplyEntities);
        replyListview.setAdapter(replyAdapter);
        // The load-more button shows the waiting footer, moves to the next reply page and requests
        // it.
        replyListview.initBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyListview.initWaittingLayout();
                pagenum_message++;
                initMessageListData();
            }
        });
        replyaddET = (EditText) findViewById(R.id.help_reply_add_et);
    }

    /**
     * <p>
     * 功能:controller回退按钮和事件功能
     * </p>
     */
    public void initBack() {
        // Checks run in this order and the first visible panel wins: home exits the screen, the
        // category list goes back to home, detail goes to home, the reply list goes to detail, and
        // the editor goes back to wherever isFromHelpdetail points.
        if (homeLayout.getVisibility() == View.VISIBLE) {
            TheUtils.closeKeyboard(this, homeLayout);
            homeLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            littleGuanggao.setVisibility(View.VISIBLE);
            finish();
        } else if (leibieLayout.getVisibility() == View.VISIBLE) {
            leibieLayout.setVisibility(View.GONE);
            leibieBtn.setVisibility(View.VISIBLE);
            title.setText("互助");
            homeLayout.setVisibility(View.VISIBLE);

        } else if (helpdetailScroll.getVisibility() == View.VISIBLE) {
            helpdetailScroll.setVisibility(View.GONE);
            replyBtn.setVisibility(View.GONE);
            title.setText("互助");
            leibieBtn.setVisibility(View.VISIBLE);
            littleGuanggao.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.VISIBLE);
        } else if (replyListview.getVisibility() == View.VISIBLE) {
            isFromHelpdetail = true;
            replyListview.setVisibility(View.GONE);
            helpdetailScroll.setVisibility(View.VISIBLE);
            title.setText("互助详情");
        } else if (replyaddET.getVisibility() == View.VISIBLE) {
            TheUtils.closeKeyboard(this, replyaddET);
            // The editor returns to the panel it was opened from, and the right button gets back
            // its category label while staying hidden.
            if (isFromHelpdetail) {
                helpdetailScroll.setVisibility(View.VISIBLE);
                title.setText("互助详情");
            } else {
                replyListview.setVisibility(View.VISIBLE);
                title.setText("回复详细");
            }
            leibieBtn.setVisibility(View.GONE);
            leibieBtn.setText("类别");

            replyaddET.setVisibility(View.GONE);
            replyBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handler only if it still belongs to this instance, so a newer
        // instance's handler stays in place.
        if (mHandler != null && mHandler == ownHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Static entry point for posting to the current handler; the message is dropped when no
     * handler is set.
     */
    public static void sendHandlerMessage(int what, Object object) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what, object);
            mHandler.sendMessage(msg);
        }
    }

    private void initHandler() {
        // Assigns both fields together so onDestroy can tell whether the static handler is this
        // instance's own.
        mHandler = ownHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                }
            }

        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            initBack();
        } else if (v.getId() == R.id.rightBtn) {
            if (homeLayout.getVisibility() == View.VISIBLE) {
                // Clears any search keyword so browsing by category is not narrowed by an old
                // search term.
                searchResult = "";
                homeLayout.setVisibility(View.GONE);
                leibieBtn.setVisibility(View.GONE);
                title.setText("类别");
                leibieLayout.setVisibility(View.VISIBLE);
                // Uses the cached categories if any exist, otherwise fetches them from the server.
                if (MediaCenter.getIns().getHelpSiftdata() == null
                        || MediaCenter.getIns().getHelpSiftdata().size() == 0) {
                    initLeibieData();
                } else {
                    siftdata.clear();
                    siftdata.addAll(MediaCenter.getIns().getHelpSiftdata());
                    leibieAdapter.notifyDataSetChanged();
                }

            } else if (replyaddET.getVisibility() == View.VISIBLE) {
                // An empty reply is refused with a toast, and no request is sent.
                if (StringUtil.isEmpty(replyaddET.getText())) {
                    TheUtils.showToast(this, "回复内容不能为空");
                } else {
                    initSendMessageListData();
                }

            }
        } else if (v.getId() == R.id.check_reple_layout) {
            // Opening the replies always starts from page 1 with both reply lists emptied before
            // the request.
            pagenum_message = 1;
            helpReplyEntities.clear();
            replyListview.scrollTo(0, 0);
            MediaCenter.getIns().clearReplyEntities();
            replyAdapter.notifyDataSetChanged();
            initMessageListData();
        } else if (v.getId() == R.id.help_reply_btn) {
            // Hides whichever panel the editor was opened from, then turns the right button into
            // the submit button.
            if (helpdetailScroll.getVisibility() == View.VISIBLE
                    && isFromHelpdetail) {
                helpdetailScroll.setVisibility(View.GONE);
            } else if (replyListview.getVisibility() == View.VISIBLE
                    && !isFromHelpdetail) {
                replyListview.setVisibility(View.GONE);
            }
            leibieBtn.setVisibility(View.VISIBLE);
            leibieBtn.setText("提交");
            replyBtn.setVisibility(View.GONE);
            title.setText("回复");
            replyaddET.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 先在MeidiaCenter中读取已保存数据，若没有数据则从服务器读取
     */
    private void initHelpData() {
        // Ads are requested on every screen creation, whether or not anything is cached.
        initGuanggao();
        if (MediaCenter.getIns().getHelpSiftdata().size() == 0
                || MediaCenter.getIns().getHelpSiftdata() == null) {
            initLeibieData();
        } else {
            // siftdata is filled from the cache only when the category button is pressed.
            leibieAdapter.notifyDataSetChanged();
        }

        // Cached posts are shown straight away without a request; otherwise page 1 is fetched.
        if (MediaCenter.getIns().getHelpEntities() == null
                || MediaCenter.getIns().getHelpEntities().size() == 0) {
            initListData();
        } else {
            initHelpListDate();
        }

    }

    /**
     * 请求互助分类数据
     */
    private void initLeibieData() {
        MyHttpUtil.sendRequest(
                null,
                "http://api.example:8080/project/getHzClassList.action",
                1213, true, this);

    }

    /**
     * 获取互助分类成功后的页面显示
     */
    public void initHelpSiftData() {
        siftdata.clear();
        siftdata.addAll(MediaCenter.getIns().getHelpSiftdata());
        leibieAdapter.notifyDataSetChanged();
        LogManager.getIns().info("==initHelpSiftData==", siftdata.size() + "");
    }

    /**
     * 请求互助列表数据
     */
    private void initListData() {

        // Page 1 replaces the stored posts, while later pages are added to them, so the list keeps
        // growing as the user pages down.
        if (pageNum == 1) {
            MediaCenter.getIns().clearHelpEntities();
        }
        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        params2.add(new BasicNameValuePair("type", type + ""));
        params2.add(new BasicNameValuePair("pagenum", pageNum + ""));
        params2.add(new BasicNameValuePair("pagecount", pagecount + ""));
        // Optional filters are added only when set; for example, searching "abc" with no category
        // sends type=1, pagenum=1, pagecount=10 and keywords=abc.
        if (!StringUtil.isEmpty(searchResult)) {
            params2.add(new BasicNameValuePair("keywords", searchResult));
        }
        if (categoryId != 0) {
            params2.add(new BasicNameValuePair("categoryId", categoryId + ""));
        }
        MyHttpUtil.sendRequest(
                params2,
                "http://api.example:8080/project/getConditionHz.action",
                1099, true, this);
    }

    private void initMessageListData() {
        if (pagenum_message == 1) {
            MediaCenter.getIns().clearReplyEntities();
        }
        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // The post id comes from the entry at index; if MediaCenter has no post list, the request
        // is sent without a post id.
        if (MediaCenter.getIns().getHelpEntities() != null) {
            params2.add(new BasicNameValuePair("callback.hid",
                    MediaCenter.getIns().getHelpEntities().get(index).getId()
                            + ""));
        }
        params2.add(new BasicNameValuePair("pagenum", pagenum_message + ""));
        params2.add(new BasicNameValuePair("pagecount", pagecount_message + ""));
        MyHttpUtil.sendRequest(
                params2,
                "http://api.example:8080/project/getHZCallbackList.action",
                1100, true, this);
        // The reply list shows its waiting footer while the request is in flight.
        replyListview.initWaittingLayout();
    }

    private void initSendMessageListData() {

        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // A reply carries the selected post's id, the stored username and the editor text.
        params2.add(new BasicNameValuePair("callback.hid",
                MediaCenter.getIns().getHelpEntities().get(index).getId() + ""));
        params2.add(new BasicNameValuePair("callback.name", ZhujiApp.getIns()
                .getDaoService().getUsername()));
        params2.add(new BasicNameValuePair("callback.content", replyaddET
                .getText().toString()));
        MyHttpUtil.sendRequest(
                params2,
                "http://api.example:8080/project/callBack.action",
                1101, false, this);

    }

    /**
     * Rebuilds the adapter copy from MediaCenter's list, which holds every loaded page, then ends
     * any pull refresh and returns to the home panel.
     */
    public void initHelpListDate() {

        helpEntities.clear();
        helpEntities.addAll(MediaCenter.getIns().getHelpEntities());
        helpAdapter.notifyDataSetChanged();
        // Ends the header or footer spinner that started this load.
        helpListview.onRefreshComplete();
        topLayout.setVisibility(View.VISIBLE);
        littleGuanggao.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.VISIBLE);
        // Closes the category panel, which stays open after a category pick until the results
        // arrive.
        leibieLayout.setVisibility(View.GONE);
        leibieBtn.setVisibility(View.VISIBLE);
        title.setText("互助");
    }

    public void initHelpReply() {
        // Rebuilds the reply adapter from MediaCenter's replies and switches from the detail panel
        // to the reply list.
        helpReplyEntities.clear();
        helpReplyEntities.addAll(MediaCenter.getIns().getReplyEntities());
        replyAdapter.notifyDataSetChanged();
        replyListview.initFootLayout();
        // From now on the reply editor returns to the reply list instead of the detail panel.
        isFromHelpdetail = false;
        title.setText("回复详细");
        helpdetailScroll.setVisibility(View.GONE);
        replyListview.setVisibility(View.VISIBLE);
        LogManager.getIns().info("=size=",
                MediaCenter.getIns().getReplyEntities().size() + "");
        LogManager.getIns().info("=listview=",
                replyListview.getVisibility() + "");
    }

    public void initHelpReplySubmit() {
        TheUtils.showToast(this, "回复成功，等待审核！");
        TheUtils.closeKeyboard(this,replyaddET);
        // After a reply is sent from the detail panel, it just goes back there; from the reply
        // list, it reloads page 1 of the replies.
        if (isFromHelpdetail) {
            helpdetailScroll.setVisibility(View.VISIBLE);
            title.setText("互助详情");
        } else {
            replyListview.setVisibility(View.VISIBLE);
            title.setText("回复详细");
            pagenum_message = 1;
            MediaCenter.getIns().clearReplyEntities();
            replyListview.smoothScrollToPosition(0);
            replyAdapter.notifyDataSetChanged();
            initMessageListData();
        }

        // Empties the editor and gives the right button back its hidden category role.
        replyaddET.setText("");
        leibieBtn.setVisibility(View.GONE);
        leibieBtn.setText("类别");
        replyaddET.setVisibility(View.GONE);
        replyBtn.setVisibility(View.VISIBLE);

    }

    /**
     * Resets paging, type and category and empties both post lists; searchResult is left
     * unchanged.
     */
    public void clearHelpList(){
        pageNum = 1;
        type = 0;
        categoryId = 0;
        helpEntities.clear();
        MediaCenter.getIns().clearHelpEntities();
        helpAdapter.notifyDataSetChanged();
    }
}
