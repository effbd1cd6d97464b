/*
 * Shows job postings as a paged pull-to-refresh list, with a keyword search box, an ad strip and
 * four filter tabs that swap the list for a single-choice filter list. Tapping a row opens a
 * detail screen with job, company and other-jobs tabs, plus an overlay for dialing the contact
 * number. Every fetch goes through MyHttpUtil.sendRequest with this activity and a request code.
 * Results are stored in the MediaCenter singleton, and the public init...Data methods copy them
 * into the local lists behind the adapters. Layout visibility and showList together form the
 * screen state that onClick and initBack move between. Chosen filter rows become filter strings
 * only when the confirm button runs initData, and later refreshes and page loads reuse those
 * strings.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.PostListAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PostEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 招聘界面。
 * 点击一级列表（类别）的某个条目时，先请求二级列表，数据返回后用它刷新筛选列表，同时把showList改为INTENTION_DETAIL_LIST；
 * 再次按“返回”的时候，把intentions添加进去用它来刷新一级列表
 */
public class Homepage_zhaopin_View extends BaseView implements View.OnClickListener {
    /**
     * This activity itself, kept for building adapters, showing toasts and starting the dialer
     * intent from listeners.
     */
    private Context context;
    /**
     * Static so that the static sendHandlerMessage can reach the live instance's handler without
     * holding a reference to it. ownHandler remembers the handler this instance created, so
     * onDestroy tears down only its own.
     */
    private static Handler mHandler;
    private Handler ownHandler;
    /**
     * Holds one of the six list constants below. It tells the sift click listener, onClick and
     * initBack which rows currently fill siftList. RECRUIT_LIST means the job list is showing
     * instead of a filter list.
     */
    private int showList = 0;

    private static int RECRUIT_LIST = 0;
    private static int WORK_STATION_LIST = 1;
    private static int EDUCATION_LIST = 2;
    private static int NATURE_LIST = 3;
    private static int INTENTION_LIST = 4;
    private static int INTENTION_DETAIL_LIST = 5;

    /**
     * Chosen row in the work-station filter list, or -1 for none. Being public static, it is
     * shared by every instance. clearSift resets it after each confirm.
     */
    public static int workstation = -1;

    /**
     * 1-based page sent with list requests. Page 1 also makes the request helpers empty the cached
     * results before the response arrives.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every list request. The footer refresh divides the cached count by 10,
     * so that check relies on this value staying 10.
     */
    private final int pagecount = 10;
    /** 广告的信息列表 */
    private List<String> imgs = new ArrayList<String>();
    /** Quick Sift的List集合 */
    private List<String> leibieList = new ArrayList<String>();

    /**
     * Per-tab filter rows. The sift adapter shows only leibieList, so when a tab opens, its rows
     * are copied into leibieList, either from one of these lists or straight from MediaCenter.
     */
    private List<String> intentionList = new ArrayList<String>();
    private List<String> intentionDetailList = new ArrayList<String>();
    private List<String> workStationList = new ArrayList<String>();
    private List<String> educationList = new ArrayList<String>();
    private List<String> natureList = new ArrayList<String>();

    /**
     * postEntities backs the main job list and postEntities2 backs the company's other-jobs list.
     * Both are refilled from MediaCenter caches when responses arrive, not filled by the requests
     * directly.
     */
    private List<PostEntity> postEntities = new ArrayList<PostEntity>();
    private List<PostEntity> postEntities2 = new ArrayList<PostEntity>();

    /**
     * isFromHome chooses which cached list initGangweiDetail reads row fields from. index is the
     * clicked row in that list. Both are set by the item listeners just before the detail request
     * is sent.
     */
    private boolean isFromHome = true;
    private int index = -1;

    private ArrayAdapter<String> arrayAdapter;
    private PostListAdapter postListAdapter;
    private PostListAdapter postListAdapter2;
    private GuanggaoAdapter guanggaoAdapter;

    /** 通话界面 */
    private RelativeLayout phone_layout;
    ImageView backBtn;
    public PullToRefreshListView recruitList;

    private TextView title;
    private Button rightBtn;
    private GridView guanggao;
    private ListView zhaopinLv;
    /**
     * initGangweiDetail sets this to null on each detail load. The phone button shows the second
     * call button only when StringUtil.isEmpty reports it as not empty.
     */
    private String[] s = null; // 用于点击详情中的电话的时候

    /** 搜索框 */
    private EditText searchEt;
    /** 负责搜索信息的确定 */
    private boolean enableKey = true;

    private LinearLayout recruit_layout;
    private RadioGroup recruitRadio;
    private RadioButton jobCateBtn; // 根据类别
    private RadioButton workStationBtn; // 根据工作地点
    private RadioButton educationBtn; // 根据学历
    private RadioButton natureBtn; // 根据性质
    private ListView siftList;
    private RelativeLayout recruitDetail_layout;
    private ScrollView jobDetailView;
    private RelativeLayout companyIntroduceView;
    private ListView otherJobView;
    private RadioGroup recruitDetailRadio;
    private RadioButton jobDetailBtn;
    private RadioButton companyIntroduceBtn;
    private RadioButton otherJobBtn;
    private TextView jobTitle;
    private TextView jobTime;
    private TextView salaryTv;
    private TextView indate;
    private TextView recruitNumberTv;
    private TextView jobNatureTv;
    private TextView workAddress;
    private TextView recruitWay;
    private TextView requireProfessionTv;
    private TextView requireEducationTv;
    private TextView requireAgeTv;
    private TextView requireSexTv;
    private TextView requireDetail;
    private TextView linkPlaceTv;
    private TextView postcodeTv;
    private TextView linkManTv;
    private TextView phoneNumberTv;
    private TextView emailTv;
    private TextView faxTv;
    private TextView companyTitle;
    private TextView companyIndustryTv;
    private TextView companyNatureTv;
    private TextView companyLocationTv;
    private TextView companyLinkPlaceTv;
    private TextView postalcodeTv;
    private TextView linkTelTv;
    private TextView introduction;
    private ImageButton companyDetailBtn;
    private ImageButton phoneBtn;
    private Button callphoneBtn;
    private Button callphoneBtn2;
    private Button cancelBtn;
    private LinearLayout introduce_layout;

    /**
     * sort1 is the server id of the clicked category and is used to request that category's
     * second-level list. sort2 is the id of the clicked second-level row. Filtering uses
     * intention_str and intentiondetail_str, which initData computes, and initSiftListData only
     * logs these two fields.
     */
    private int sort1;
    private int sort2;

    public Homepage_zhaopin_View() {
    }

    /**
     * The layout must be set before any findViewById call. The handler is created first so that
     * ad-refresh messages have a target. initZhaopinData runs last because it uses the search box,
     * the pull list and the adapters that initTop and initChildView create.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the app's current one and passes it to BaseView through
        // setZhaopin_View before the layout is inflated.
        ZhujiApp.getIns().setNowActivity(this);
        context = this;
        setZhaopin_View(this);
        setContentView(R.layout.old_homepage_recruit_view);

        initHandler();
        initTop();
        initChildView();
        initZhaopinData();
    }

    private void initChildView() {
        recruit_layout = (LinearLayout) findViewById(R.id.recruit_layout);
        // 根据类别、工作地点、学历、性质筛选的Radio
        recruitRadio = (RadioGroup) findViewById(R.id.recruit_radio);
        jobCateBtn = (RadioButton) findViewById(R.id.radio_job_cate_btn);
        workStationBtn = (RadioButton) findViewById(R.id.radio_work_station_btn);
        educationBtn = (RadioButton) findViewById(R.id.radio_education_btn);
        natureBtn = (RadioButton) findViewById(R.id.radio_nature_btn);
        initSiftRadio();
        recruitList = (PullToRefreshListView) findViewById(R.id.recruit_list);
        // A header pull restarts from page 1. Search text takes precedence. Otherwise, the five
        // filter strings from the last confirm decide between the unfiltered and the filtered
        // request, so a refresh keeps the active filter.
        recruitList.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
            public void onRefresh() {
                clearZhaopinList();
                if (StringUtil.isEmpty(searchEt.getText().toString())) {
                    if (StringUtil.isEmpty(nature_str) && StringUtil.isEmpty(education_str)
                            && StringUtil.isEmpty(workstation_str) && StringUtil.isEmpty(intention_str)
                            && StringUtil.isEmpty(intentiondetail_str)) {
                        initListData();
                    } else {
                        initSiftListData();
                    }
                } else {
                    queryFindjobList(searchEt.getText().toString());
                }
            }
        });

        recruitList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
            public void onRefresh() {
                if (MediaCenter.getIns().getPostEntities() != null) {
                    // More pages are assumed only when the cached count is a positive multiple of
                    // 10. For example, 20 cached rows give 20 / 10 = 2, which is incremented to
                    // request page 3. With 23 or 0 rows, a "no more data" toast is shown and the
                    // refresh ends. Nothing runs when the cache is null.
                    if (MediaCenter.getIns().getPostEntities().size() % 10 == 0 && MediaCenter.getIns().getPostEntities().size() != 0) {
                        pageNum = MediaCenter.getIns().getPostEntities().size() / 10;
                        LogManager.getIns().info("=pagenum=", pageNum + "");
                        pageNum++;
                        if (StringUtil.isEmpty(searchEt.getText().toString())) {
                            if (StringUtil.isEmpty(nature_str) && StringUtil.isEmpty(education_str)
                                    && StringUtil.isEmpty(workstation_str) && StringUtil.isEmpty(intention_str)
                                    && StringUtil.isEmpty(intentiondetail_str)) {
                                initListData();
                            } else {
                                initSiftListData();
                            }
                        } else {
                            queryFindjobList(searchEt.getText().toString());
                        }
                    } else {
                        TheUtils.showToast(Homepage_zhaopin_View.this, "没有更多数据");
                        recruitList.onRefreshComplete();
                    }
                }
            }
        });

        // The inner ListView of the pull wrapper. Row clicks and the post adapter are attached to
        // it, not to the wrapper.
        zhaopinLv = recruitList.getRefreshableView();
        postListAdapter = new PostListAdapter(context, postEntities);
        zhaopinLv.setAdapter(postListAdapter);
        siftList = (ListView) findViewById(R.id.sift_list);
        arrayAdapter = new ArrayAdapter<String>(context, R.layout.old_sift_check_item, leibieList);
        siftList.setAdapter(arrayAdapter);
        // Single-choice mode is what lets setItemChecked mark the chosen filter row. The chosen
        // index itself is kept in the fields by the sift listener.
        siftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        initList();

        recruitDetail_layout = (RelativeLayout) findViewById(R.id.recruit_detail_layout);
        jobDetailView = (ScrollView) findViewById(R.id.job_detail_view);
        companyIntroduceView = (RelativeLayout) findViewById(R.id.company_introduce_view);
        otherJobView = (ListView) findViewById(R.id.other_job_list);
        postListAdapter2 = new PostListAdapter(context, postEntities2);
        otherJobView.setAdapter(postListAdapter2);
        initOtherList();
        recruitDetailRadio = (RadioGroup) findViewById(R.id.recruit_detail_radio);
        jobDetailBtn = (RadioButton) findViewById(R.id.job_detail_btn);
        companyIntroduceBtn = (RadioButton) findViewById(R.id.company_introduce_btn);
        otherJobBtn = (RadioButton) findViewById(R.id.other_job_btn);
        initDetailRadio();
        jobTitle = (TextView) findViewById(R.id.job__title);
        jobTime = (TextView) findViewById(R.id.job_time);
        salaryTv = (TextView) findViewById(R.id.salary_tv);
        indate = (TextView) findViewById(R.id.job_intate_tv);
        recruitNumberTv = (TextView) findViewById(R.id.recruit_number_tv);
        jobNatureTv = (TextView) findViewById(R.id.job_nature_tv);
        workAddress = (TextView) findViewById(R.id.work_station_tv);
        recruitWay = (TextView) findViewById(R.id.to_apply_tv);
        requireProfessionTv = (TextView) findViewById(R.id.require_profession_tv);
        requireEducationTv = (TextView) findViewById(R.id.require_education_tv);
        requireAgeTv = (TextView) findViewById(R.id.require_age_tv);
        requireSexTv = (TextView) findViewById(R.id.require_sex_tv);
        requireDetail = (TextView) findViewById(R.id.require_detail_tv);
        linkPlaceTv = (TextView) findViewById(R.id.link_place_tv);
        postcodeTv = (TextView) findViewById(R.id.postcode_tv);
        linkManTv = (TextView) findViewById(R.id.link_man_tv);
        phoneNumberTv = (TextView) findViewById(R.id.phone_number_tv);
        emailTv = (TextView) findViewById(R.id.e_mail_tv);
        faxTv = (TextView) findViewById(R.id.fax_tv);
        companyTitle = (TextView) findViewById(R.id.company_title);
        companyIndustryTv = (TextView) findViewById(R.id.company_industry_tv);
        companyNatureTv = (TextView) findViewById(R.id.company_nature_tv);
        companyLocationTv = (TextView) findViewById(R.id.company_location_tv);
        companyLinkPlaceTv = (TextView) findViewById(R.id.company_link_place_tv);
        postalcodeTv = (TextView) findViewById(R.id.postalcode_tv);
        linkTelTv = (TextView) findViewById(R.id.link_tel_tv);
        companyDetailBtn = (ImageButton) findViewById(R.id.company_detail_btn);
        companyDetailBtn.setOnClickListener(this);
        phoneBtn = (ImageButton) findViewById(R.id.phone_btn);
        phoneBtn.setOnClickListener(this);
        phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
        phone_layout.setOnClickListener(this);
        // Any touch on the overlay hides it and brings back the bottom bar. Returning false lets
        // the touch carry on, so the overlay's click listener still receives it.
        phone_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ZhujiApp.getIns().showTablehostBottomBar();
                phone_layout.setVisibility(View.GONE);
                return false;
            }
        });
        callphoneBtn = (Button) findViewById(R.id.callphone_btn);
        callphoneBtn.setOnClickListener(this);
        callphoneBtn2 = (Button) findViewById(R.id.callphone_btn2);
        callphoneBtn2.setOnClickListener(this);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        introduce_layout = (LinearLayout) findViewById(R.id.introduction_layout);
        introduction = (TextView) findViewById(R.id.introduction);
    }

    private void initOtherList() {
        // Opening a row from the company's other jobs sets isFromHome to false, so
        // initGangweiDetail reads that row from getPostEntities2. Checking the job-detail tab
        // switches the visible pane back to the job details.
        AdapterView.OnItemClickListener otherListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isFromHome = false;
                index = position;
                jobDetailBtn.setChecked(true);
                LogManager.getIns().info("===id2==", otherJobView.getAdapter().getItem(position) + "");
                initDetail(otherJobView.getAdapter().getItem(position) + "");
            }
        };
        otherJobView.setOnItemClickListener(otherListener);
    }

    private void initDetailRadio() {
        // A single listener serves all three tabs and reacts only to the newly checked button. The
        // other-jobs tab does not show its list here. It empties the local and cached lists and
        // requests jobs by company name, and initZhaopinAnotherJobData makes the list visible when
        // the data arrives.
        CompoundButton.OnCheckedChangeListener detailListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (buttonView.getId() == R.id.job_detail_btn) {
                        companyIntroduceView.setVisibility(View.GONE);
                        otherJobView.setVisibility(View.GONE);
                        jobDetailView.setVisibility(View.VISIBLE);
                    } else if (buttonView.getId() == R.id.company_introduce_btn) {
                        otherJobView.setVisibility(View.GONE);
                        jobDetailView.setVisibility(View.GONE);
                        companyIntroduceView.setVisibility(View.VISIBLE);
                    } else if (buttonView.getId() == R.id.other_job_btn) {
                        postEntities2.clear();
                        MediaCenter.getIns().clearPostEnties2();
                        postListAdapter2.notifyDataSetChanged();
                        initAnotherJob();
                    }
                }
            }
        };
        jobDetailBtn.setOnCheckedChangeListener(detailListener);
        companyIntroduceBtn.setOnCheckedChangeListener(detailListener);
        otherJobBtn.setOnCheckedChangeListener(detailListener);
        // Checking this button here fires the listener, so the detail screen starts on the job tab
        // with the other two panes hidden.
        jobDetailBtn.setChecked(true);
    }


    private void initList() {
        // A main-list tap records the row and isFromHome = true, then requests the detail using
        // the adapter's item for that row, turned into text, as the id.
        AdapterView.OnItemClickListener recruitListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isFromHome = true;
                index = position;
                initDetail(zhaopinLv.getAdapter().getItem(position) + "");
            }
        };
        zhaopinLv.setOnItemClickListener(recruitListener);
        // Records the chosen row for whichever filter list is open. Indices are kept per list, so
        // switching tabs does not lose earlier choices until initData runs.
        AdapterView.OnItemClickListener siftListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the clicked category name to its id and requests its second-level list. If
                // a second-level choice exists and the same category is clicked again, the row at
                // that index is rechecked so it stays marked once the second-level rows replace
                // the categories. Clicking a different category drops the second-level choice.
                if (showList == INTENTION_LIST) {
                    if (MediaCenter.getIns().getIntentions() != null) {
                        String str = MediaCenter.getIns().getIntentions().get(position);
                        sort1 = MediaCenter.getIns().getIntentionId(str);
                        initIntentionDetail(sort1);
                    }
                    if (intentiondetail != -1 && position == intention) {
                        siftList.setItemChecked(intentiondetail, true);
                    } else if (intentiondetail != -1 && position != intention) {
                        siftList.clearChoices();
                        intentiondetail = -1;
                    } else
                        siftList.clearChoices();
                    intention = position;
                } else if (showList == INTENTION_DETAIL_LIST) {
                    // A second-level tap stores its index for initData and its id in sort2. The
                    // list stays open so the user can still confirm or go back.
                    intentiondetail = position;
                    if (MediaCenter.getIns().getIDetails() != null) {
                        String str = MediaCenter.getIns().getIDetails().get(position);
                        sort2 = MediaCenter.getIns().getIntentionDetailId(str);
                    }

                } else if (showList == WORK_STATION_LIST) {
                    workstation = position;
                } else if (showList == EDUCATION_LIST) {
                    education = position;
                } else if (showList == NATURE_LIST) {
                    nature = position;
                }
            }
        };
        // The filter list stays hidden until a filter tab opens it.
        siftList.setVisibility(View.GONE);
        siftList.setOnItemClickListener(siftListener);
    }
    
    /**
     * The tabs use click listeners rather than checked-change listeners, so tapping the
     * already-checked tab still reaches onClick, which ignores it. clearCheck starts with no tab
     * selected.
     */
    private void initSiftRadio() {
        jobCateBtn.setOnClickListener(this);
        workStationBtn.setOnClickListener(this);
        educationBtn.setOnClickListener(this);
        natureBtn.setOnClickListener(this);
        recruitRadio.clearCheck();
    }

    private void initTop() {
        title = (TextView) findViewById(R.id.tittle);
        title.setText(R.string.old_recruit);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(this);
        // This confirm button runs initData. It is shown only while a filter list is open and
        // hidden again on confirm or back.
        rightBtn.setText("确定");
        guanggao = (GridView) findViewById(R.id.recruit_little_guanggao);
        guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
        guanggao.setAdapter(guanggaoAdapter);
        searchEt = (EditText) findViewById(R.id.searchET);
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On Enter, the keyboard closes and any open filter list is dismissed. Non-empty
                // text starts a search from page 1. Empty text drops all filter strings and
                // reloads the unfiltered list from page 1.
                switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    if (enableKey) {
                        TheUtils.closeKeyboard(Homepage_zhaopin_View.this, searchEt);
                        if (siftList.getVisibility() == View.VISIBLE) {
                            siftList.setVisibility(View.GONE);
                            recruitRadio.clearCheck();
                            recruitList.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtil.isEmpty(searchEt.getText().toString())) {
                            Toast.makeText(context, "搜索:" + searchEt.getText().toString(), Toast.LENGTH_SHORT).show();
                            clearZhaopinList();
                            queryFindjobList(searchEt.getText().toString());
                        } else {
                            intention_str = "";
                            intentiondetail_str = "";
                            workstation_str = "";
                            education_str = "";
                            nature_str = "";
                            postEntities.clear();
                            pageNum = 1;
                            initListData();
                        }
                    }
                    // 回车键的按下和抬起各触发一次，只处理其中一次
                    enableKey = !enableKey;
                    break;
                }
                return false;
            }
        });
    }

    /**
     * Public reset back to the main list with ads, no filter tab checked, and the detail screen,
     * dial overlay and introduction hidden. Loaded data and filter choices are left as they are.
     */
    public void initView() {
        showList = RECRUIT_LIST;
        title.setText(R.string.old_recruit);
        guanggao.setVisibility(View.VISIBLE);
        recruit_layout.setVisibility(View.VISIBLE);
        recruitRadio.clearCheck();
        recruitList.setVisibility(View.VISIBLE);
        siftList.setVisibility(View.GONE);
        recruitDetail_layout.setVisibility(View.GONE);
        jobDetailBtn.setChecked(true);
        phone_layout.setVisibility(View.GONE);
        introduce_layout.setVisibility(View.GONE);
    }


    private void initHandler() {
        // The handler is created on the main thread in onCreate, so messages run on the UI thread.
        // Message 2006 only refreshes the ad adapter, and other codes are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 2006:
                    guanggaoAdapter.notifyDataSetChanged();
                    break;
                }
            }
        };
        ownHandler = mHandler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handler is cleared only if it still holds this instance's handler. If a newer
        // instance has replaced it, that newer handler keeps working.
        if (mHandler != null && mHandler == ownHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Callable from outside without a reference to the activity. The message is dropped when no
     * instance has a handler.
     */
    public static void sendHandlerMessage(int what, Object object) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what, object);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            initBack();
        } else if (v.getId() == R.id.rightBtn) {
            initData();
        } else if (v.getId() == R.id.phone_btn) {
            // The bottom bar is hidden first. Showing the overlay is posted with zero delay, so it
            // runs after the current click handling has finished.
            ZhujiApp.getIns().hintTablehostBottomBar();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    phone_layout.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(s)) {
                        callphoneBtn2.setVisibility(View.VISIBLE);
                    } else {
                        callphoneBtn2.setVisibility(View.GONE);
                    }
                }
            }, 0);
        } else if (v.getId() == R.id.callphone_btn) {
            ZhujiApp.getIns().showTablehostBottomBar();
            // ACTION_DIAL opens the dialer with the number from the button text filled in, without
            // placing the call. The overlay then closes and the bottom bar returns.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callphoneBtn.getText().toString()));
            context.startActivity(intent);
            phone_layout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.callphone_btn2) {
            ZhujiApp.getIns().showTablehostBottomBar();
            Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callphoneBtn2.getText().toString()));
            context.startActivity(intent2);
            phone_layout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.cancel_btn) {
            ZhujiApp.getIns().showTablehostBottomBar();
            phone_layout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.company_detail_btn) {
            // With an empty introduction text, only a toast is shown. Otherwise the detail screen
            // is swapped for the introduction layout, and initBack reverses this.
            if (StringUtil.isEmpty(introduction.getText().toString())) {
                TheUtils.showToast(this, "暂无公司介绍");
            } else {
                recruitDetail_layout.setVisibility(View.GONE);
                introduce_layout.setVisibility(View.VISIBLE);
                title.setText(R.string.old_intro_title);
            }
        } else if (v.getId() == R.id.radio_job_cate_btn) {
            // Fetches categories with a progress dialog if none are cached. Nothing else happens
            // while the category or second-level list is open. Otherwise the job list is hidden,
            // the sift list is filled from the cache, which is empty if the fetch has not returned
            // yet (initIntentionData refills it later), and the earlier choice is rechecked.
            if (MediaCenter.getIns().getIntentions() == null || MediaCenter.getIns().getIntentions().size() == 0)
                initIntention(true);
            if (showList == INTENTION_LIST || showList == INTENTION_DETAIL_LIST) {
            } else {
                rightBtn.setVisibility(View.VISIBLE);
                jobCateBtn.setChecked(true);
                recruitList.setVisibility(View.GONE);
                showList = INTENTION_LIST;
                leibieList.clear();
                if (MediaCenter.getIns().getIntentions() != null)
                    leibieList.addAll(MediaCenter.getIns().getIntentions());
                arrayAdapter.notifyDataSetChanged();
                if (intention != -1)
                    siftList.setItemChecked(intention, true);
                else
                    siftList.clearChoices();
                siftList.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.radio_work_station_btn) {
            if (showList == WORK_STATION_LIST) {
            } else {
                rightBtn.setVisibility(View.VISIBLE);
                workStationBtn.setChecked(true);
                recruitList.setVisibility(View.GONE);
                showList = WORK_STATION_LIST;
                siftList.setVisibility(View.VISIBLE);
                leibieList.clear();
                workStationList.clear();
                // Work stations come from a string array resource, not from the network. This
                // local array shadows the field s.
                String[] s = getResources().getStringArray(R.array.old_work_station);
                for (int i = 0; i < s.length; i++)
                    workStationList.add(s[i]);
                leibieList.addAll(workStationList);
                arrayAdapter.notifyDataSetChanged();
                if (workstation != -1)
                    siftList.setItemChecked(workstation, true);
                else
                    siftList.clearChoices();
            }
        } else if (v.getId() == R.id.radio_education_btn) {
            // Same pattern as categories. When the fetch returns while this list is open,
            // initEductionData refills it through refillOpenList.
            if (MediaCenter.getIns().getEducations() == null || MediaCenter.getIns().getEducations().size() == 0)
                initEducation(true);
            if (showList == EDUCATION_LIST) {
            } else {
                rightBtn.setVisibility(View.VISIBLE);
                educationBtn.setChecked(true);
                recruitList.setVisibility(View.GONE);
                showList = EDUCATION_LIST;
                siftList.setVisibility(View.VISIBLE);
                leibieList.clear();
                if (MediaCenter.getIns().getEducations() != null)
                    leibieList.addAll(MediaCenter.getIns().getEducations());
                arrayAdapter.notifyDataSetChanged();
                if (education != -1)
                    siftList.setItemChecked(education, true);
                else
                    siftList.clearChoices();
            }
        } else if (v.getId() == R.id.radio_nature_btn) {
            // Same pattern again. initNaturesData refills the open list when the natures arrive.
            if (MediaCenter.getIns().getNatures() == null || MediaCenter.getIns().getNatures().size() == 0)
                initNature(true);
            if (showList == NATURE_LIST) {
            } else {
                rightBtn.setVisibility(View.VISIBLE);
                natureBtn.setChecked(true);
                recruitList.setVisibility(View.GONE);
                showList = NATURE_LIST;
                siftList.setVisibility(View.VISIBLE);
                leibieList.clear();
                if (MediaCenter.getIns().getNatures() != null)
                    leibieList.addAll(MediaCenter.getIns().getNatures());
                arrayAdapter.notifyDataSetChanged();
                if (nature != -1)
                    siftList.setItemChecked(nature, true);
                else
                    siftList.clearChoices();
            }
        }
    }

    public void initBack() {
        // The states are checked in order and only the first match is handled: main list, open
        // filter list, second-level list, detail screen without overlay, introduction, then
        // overlay. For example, with the dial overlay open over the job detail, the detail check
        // fails because the overlay is visible, so the last branch just closes the overlay.
        TheUtils.closeKeyboard(Homepage_zhaopin_View.this, recruit_layout);
        if (recruit_layout.getVisibility() == View.VISIBLE && recruitList.getVisibility() == View.VISIBLE) {
            finish();
        } else if (recruit_layout.getVisibility() == View.VISIBLE
                && (showList == INTENTION_LIST || showList == WORK_STATION_LIST || showList == NATURE_LIST || showList == EDUCATION_LIST)) {
            rightBtn.setVisibility(View.GONE);
            siftList.setVisibility(View.GONE);
            recruitList.setVisibility(View.VISIBLE);
            recruitRadio.clearCheck();
            showList = RECRUIT_LIST;
        } else if (recruit_layout.getVisibility() == View.VISIBLE && showList == INTENTION_DETAIL_LIST) {
            // Going back from the second-level list returns to the category list with the earlier
            // category rechecked, while staying on the filter screen.
            leibieList.clear();
            leibieList.addAll(MediaCenter.getIns().getIntentions());
            arrayAdapter.notifyDataSetChanged();
            showList = INTENTION_LIST;
            if (intention != -1)
                siftList.setItemChecked(intention, true);
            else
                siftList.clearChoices();
        } else if (recruitDetail_layout.getVisibility() == View.VISIBLE && phone_layout.getVisibility() == View.GONE) {
            // Leaving the detail screen resets it to the job tab scrolled to the top, so the next
            // detail opens there.
            recruitDetail_layout.setVisibility(View.GONE);
            jobDetailView.setVisibility(View.VISIBLE);
            jobDetailView.scrollTo(0, 0);
            companyIntroduceView.setVisibility(View.GONE);
            otherJobView.setVisibility(View.GONE);
            jobDetailBtn.setChecked(true);
            title.setText(R.string.old_recruit);
            guanggao.setVisibility(View.VISIBLE);
            recruit_layout.setVisibility(View.VISIBLE);
        } else if (introduce_layout.getVisibility() == View.VISIBLE) {
            introduce_layout.setVisibility(View.GONE);
            title.setText(R.string.old_job_detail);
            recruitDetail_layout.setVisibility(View.VISIBLE);
        } else if (phone_layout.getVisibility() == View.VISIBLE) {
            ZhujiApp.getIns().showTablehostBottomBar();
            phone_layout.setVisibility(View.GONE);
        }
    }

    // 清除各筛选列表的选中项
    private void clearSift() {
        // Only the indices are reset. The filter strings set by initData are kept, so refresh and
        // paging keep filtering.
        intention = -1;
        intentiondetail = -1;
        workstation = -1;
        education = -1;
        nature = -1;
    }

    public void initZhaopinData() {
        // Cached posts are shown without a request. Otherwise page 1 is fetched. Missing filter
        // lists are fetched with the dialog flag set to false, so they load in the background.
        searchEt.setText(""); // 清空搜索框
        initGuanggao(); // 初始化广告列表
        if (MediaCenter.getIns().getPostEntities() != null && MediaCenter.getIns().getPostEntities().size() != 0) {
            initZhaopinListData();
        } else {
            clearZhaopinList();
            initListData();
        }
        if (MediaCenter.getIns().getIntentions() == null || MediaCenter.getIns().getIntentions().size() == 0)
            initIntention(false);
        if (MediaCenter.getIns().getEducations() == null || MediaCenter.getIns().getEducations().size() == 0)
            initEducation(false);
        if (MediaCenter.getIns().getNatures() == null || MediaCenter.getIns().getNatures().size() == 0)
            initNature(false);
    }

    private void initGuanggao() {
        LogManager.getIns().info("=Homepage_zhaopin_View=", "initGuanggao");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The cid value and the last argument are both "6". initZhaopinGuanggaoData reads
        // guanggaoMap under key "6", so these must agree.
        params.add(new BasicNameValuePair("cid", "6"));
        String url = "http://ads.example:8080/project/getAdvertList.action";
        MyHttpUtil.sendRequest(params, url, 1228, true, null, this, "6");
    }

    // 解析广告列表数据
    public void initZhaopinGuanggaoData() {
        // Replaces the ad entries with the cached ones for key "6" and redraws the strip.
        imgs.clear();
        imgs.addAll(MediaCenter.getIns().getGuanggaoMap().get("6"));
        guanggaoAdapter.notifyDataSetChanged();
    }

    private void initListData() {
        // Page 1 empties the cache so the response does not get appended to old rows. Later pages
        // keep it, because the footer works out the next page from the cached count.
        if (pageNum == 1) {
            MediaCenter.getIns().clearPostEnties();
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        params.add(new BasicNameValuePair("pagecount", pagecount + ""));
        String url = "http://jobs.example:8080/talents/zhaopingAction!listzp.action";
        MyHttpUtil.sendRequest(params, url, 1092, true, this);
    }

    private void queryFindjobList(String key) {
        // Page 1 clears the job cache here, not the post cache that the other list requests clear.
        // Callers clear the displayed list before calling.
        if (pageNum == 1) {
            MediaCenter.getIns().clearJobEnties();
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("string", key));
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        params.add(new BasicNameValuePair("pagecount", pagecount + ""));
        String url = "http://jobs.example:8080/talents/zhaopingAction!likeZp.action";
        MyHttpUtil.sendRequest(params, url, 1094, true, this);
    }

    /**
     * Chosen row per filter list, with -1 meaning none.
     */
    private int intention = -1;
    private int intentiondetail = -1;
    private int education = -1;
    private int nature = -1;

    /**
     * Filter values sent to the server, computed by initData. An empty string means that filter is
     * off.
     */
    private String intention_str = "";
    private String intentiondetail_str = "";
    private String workstation_str = "";
    private String education_str = "";
    private String nature_str = "";


    private void initSiftListData() {
        // Page 1 also empties the displayed list at once, so old rows disappear before the
        // filtered results arrive. All five values are sent, including empty ones.
        if (pageNum == 1) {
            postEntities.clear();
            MediaCenter.getIns().clearPostEnties();
            postListAdapter.notifyDataSetChanged();
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        params.add(new BasicNameValuePair("pagecount", pagecount + ""));
        LogManager.getIns().info("===sort1==", sort1 + "" + "===sort2==" + sort2 + "");
        LogManager.getIns().info("===intention_str==", intention_str + "" + "===intentiondetail_str==" + intentiondetail_str + "");
        params.add(new BasicNameValuePair("sort1", intention_str));
        params.add(new BasicNameValuePair("sort2", intentiondetail_str));
        params.add(new BasicNameValuePair("address", workstation_str));
        params.add(new BasicNameValuePair("knowledge", education_str));
        params.add(new BasicNameValuePair("property", nature_str));
        String url = "http://jobs.example:8080/talents/zhaopingAction!selectZp.action";
        MyHttpUtil.sendRequest(params, url, 1210, true, this);
    }

    private void initIntention(boolean isShowDialog) {
        // isShowDialog is passed straight to sendRequest. Startup calls use false, and tab clicks
        // use true.
        String url = "http://jobs.example:8080/talents/jsonAction!selectjobclass.action";
        MyHttpUtil.sendRequest(null, url, 95, isShowDialog, this);
    }

    private void initIntentionDetail(int id) {
        // Requests the second-level list of the category whose id is sent as fclassid. The result
        // arrives through initIntentionDetailData.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("fclassid", id + ""));
        String url = "http://jobs.example:8080/talents/jsonAction!selectjobclass2.action";
        MyHttpUtil.sendRequest(params, url, 94, true, this);
    }

    private void initWorkStation(boolean isShowDialog) {
        // Requests the work-station list from the server, with the given dialog flag.
        String url = "http://jobs.example:8080/talents/zhaopingAction!selectAddress.action";
        MyHttpUtil.sendRequest(null, url, 1095, isShowDialog, this);
    }

    private void initEducation(boolean isShowDialog) {
        String url = "http://jobs.example:8080/talents/jsonAction!selectjob.action";
        MyHttpUtil.sendRequest(null, url, 93, isShowDialog, this);
    }

    private void initNature(boolean isShowDialog) {
        String url = "http://jobs.example:8080/talents/zhaopingAction!selectproperty.action";
        MyHttpUtil.sendRequest(null, url, 1096, isShowDialog, this);
    }

    private void initDetail(String id) {
        // Requests one posting's full detail using the row's item text as the id.
        // initGangweiDetail then fills the detail screen.
        LogManager.getIns().info("homepage_zhaopin_view", "==id==" + id);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        String url = "http://jobs.example:8080/talents/zhaopingAction!selectzp.action";
        MyHttpUtil.sendRequest(params, url, 1093, true, this);
    }

    private void initAnotherJob() {
        LogManager.getIns().info("homepage_zhaopin_view", "==companyname==");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The company name is read from the detail screen, so this needs a detail to have been
        // loaded first. Results arrive through initZhaopinAnotherJobData.
        params.add(new BasicNameValuePair("companyname", companyTitle.getText().toString()));
        String url = "http://jobs.example:8080/talents/zhaopingAction!listfingzp.action";
        MyHttpUtil.sendRequest(params, url, 1209, true, this);
    }

    public void initZhaopinListData() {
        // The cache collects all loaded pages, so the whole cache is copied each time rather than
        // only the new page. The pull spinner is ended as well.
        postEntities.clear();
        postEntities.addAll(MediaCenter.getIns().getPostEntities());
        postListAdapter.notifyDataSetChanged();
        recruitList.onRefreshComplete();
    }

    public void initIntentionData() {
        // Assigns the cached list itself instead of copying it, unlike the nature and education
        // handlers.
        intentionList = MediaCenter.getIns().getIntentions();
        refillOpenList(INTENTION_LIST, intentionList);
    }

    public void initIntentionDetailData() {
        // Always switches to the second-level list, since the only request for it is made from a
        // category click.
        intentionDetailList.clear();
        intentionDetailList.addAll(MediaCenter.getIns().getIDetails());
        leibieList.clear();
        leibieList.addAll(intentionDetailList);
        arrayAdapter.notifyDataSetChanged();
        showList = INTENTION_DETAIL_LIST;
    }

    public void initNaturesData() {
        natureList.clear();
        natureList.addAll(MediaCenter.getIns().getNatures());
        refillOpenList(NATURE_LIST, natureList);
    }

    public void initEductionData() {
        educationList.clear();
        educationList.addAll(MediaCenter.getIns().getEducations());
        refillOpenList(EDUCATION_LIST, educationList);
    }

    /** Data that arrives while its filter list is open is shown in it. */
    private void refillOpenList(int list, List<String> data) {
        if (showList == list) {
            leibieList.clear();
            leibieList.addAll(data);
            arrayAdapter.notifyDataSetChanged();
        }
    }

    public void initWorkStationData() {
        // Used by initData to turn the chosen index into text. Opening the work-station tab
        // refills this list from the string resource, replacing what was stored here.
        workStationList.clear();
        workStationList.addAll(MediaCenter.getIns().getWorkStatuss());
    }

    public void initGangweiDetail() {
        // Two sources are combined. Most fields come from the fetched entity, while time, pay,
        // profession and education come from the clicked row in the main or other-jobs cache.
        // index must therefore match that row. For example, tapping the third other-job sets
        // isFromHome = false and index = 2, so those fields come from getPostEntities2().get(2).
        PostEntity entity = MediaCenter.getIns().getPostEntity();
        List<PostEntity> list;

        if (isFromHome) {
            list = MediaCenter.getIns().getPostEntities();
        } else {
            list = MediaCenter.getIns().getPostEntities2();
        }
        jobTitle.setText(entity.getName());
        jobTime.setText(list.get(index).getTime());
        LogManager.getIns().info("=isFromHome=", isFromHome + "\n" + "=time=" + list.get(index).getTime());
        salaryTv.setText(list.get(index).getPay());
        indate.setText(entity.getIndate());
        recruitNumberTv.setText(entity.getNum());
        jobNatureTv.setText(entity.getJobnature());
        workAddress.setText(entity.getWorkaddress());
        recruitWay.setText(entity.getRecruitway());
        requireProfessionTv.setText(list.get(index).getProfession());
        requireEducationTv.setText(list.get(index).getEducation());
        requireAgeTv.setText(entity.getAge() + "岁");
        requireSexTv.setText(entity.getSex());
        // The requirement text may contain HTML with images, so it is parsed off the UI thread by
        // initContent.
        initContent(requireDetail, entity.getDemand());
        linkPlaceTv.setText(entity.getLinkaddress());
        postcodeTv.setText(entity.getPostcode());
        linkManTv.setText(entity.getLinkman());
        phoneNumberTv.setText(entity.getTelephone());
        emailTv.setText(entity.getEmail());
        faxTv.setText(entity.getFax());
        // Cleared on every load, so the phone overlay hides the second call button for this
        // posting.
        s = null;
        callphoneBtn.setText(entity.getTelephone());
        companyTitle.setText(entity.getCompName());
        companyIndustryTv.setText(entity.getHangye());
        companyNatureTv.setText(entity.getNature());
        companyLocationTv.setText(entity.getLocation());
        companyLinkPlaceTv.setText(entity.getLinkaddress());
        postalcodeTv.setText(entity.getPostcode());
        linkTelTv.setText(entity.getTelephone());
        introduction.setText(entity.getContent());
        // Swaps the list screen for the detail screen and starts at the top.
        guanggao.setVisibility(View.GONE);
        recruit_layout.setVisibility(View.GONE);
        recruitDetail_layout.setVisibility(View.VISIBLE);
        title.setText(R.string.old_job_detail);
        jobDetailView.scrollTo(0, 0);
    }

    public void initZhaopinAnotherJobData() {
        LogManager.getIns().info("homepage_zhaopin_view", "initZhaopinAnotherJobData\n"
                + "postEntities2().size==" + MediaCenter.getIns().getPostEntities2().size());
        // Runs when the other-jobs data arrives. It fills and shows that pane and hides the other
        // two, while the other-jobs tab stays checked.
        postEntities2.clear();
        postEntities2.addAll(MediaCenter.getIns().getPostEntities2());
        postListAdapter2.notifyDataSetChanged();
        otherJobView.scrollTo(0, 0);
        companyIntroduceView.setVisibility(View.GONE);
        jobDetailView.setVisibility(View.GONE);
        otherJobView.setVisibility(View.VISIBLE);
    }

    public void clearZhaopinList() {
        // Full reset before a fresh page-1 load: page number, scroll, displayed list and cache.
        // The adapter is notified so the rows vanish at once.
        pageNum = 1;
        recruitList.scrollTo(0, 0);
        postEntities.clear();
        MediaCenter.getIns().clearPostEnties();
        postListAdapter.notifyDataSetChanged();
    }

    /**
     * 处理Json中图片和文字的显示，图片地址不含http时补全为完整地址。
     **/
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            LogManager.getIns().info("RG", "source---?>>>" + source);
            Drawable drawable = null;
            URL url;
            try {
                if (!source.contains("http")) {
                    url = new URL("http://images.example" + source);
                } else {
                    url = new URL(source);
                }
                LogManager.getIns().info("RG", "url---?>>>" + url);
                InputStream is = url.openStream();
                try {
                    drawable = Drawable.createFromStream(is, ""); // 获取网路图片
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (drawable == null) {
                return null;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            LogManager.getIns().info("RG", "url---?>>>" + url);
            return drawable;
        }
    };

    private void initContent(final TextView tv, final String s) {
        // The link movement method is set last, so it is the one in effect.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The tag marks the latest content. The post-back compares by identity, so if this runs
        // again before parsing ends, the older result is discarded. The text stays empty until
        // parsing finishes.
        tv.setTag(s);
        tv.setText("");
        new Thread(new Runnable() {
            public void run() {
                final CharSequence text = Html.fromHtml(s, imgGetter, null);// 解析图片文字
                tv.post(new Runnable() {
                    public void run() {
                        if (s == tv.getTag()) {
                            tv.setText(text);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on confirm. A category index maps to its name and then its id. A second-level index
     * maps through intentionDetailList. Nature and education use the cached text, and work station
     * uses the list entry. For example, education = 1 gives the second cached education name. The
     * filter screen is then closed, indices are cleared and page 1 is requested.
     */
    private void initData() {
        
        if (intention != -1 && MediaCenter.getIns().getIntentions() != null) {
            intention_str = MediaCenter.getIns().getIntentionId(MediaCenter.getIns().getIntentions().get(intention)) + "";
        } else
            intention_str = "";
        if (intentiondetail != -1) {
            intentiondetail_str = MediaCenter.getIns().getIntentionDetailId(intentionDetailList.get(intentiondetail)) + "";
        } else
            intentiondetail_str = "";
        if (nature != -1 && MediaCenter.getIns().getNatures() != null) {
            nature_str = MediaCenter.getIns().getNatures().get(nature);
        } else
            nature_str = "";
        if (education != -1 && MediaCenter.getIns().getEducations() != null) {
            education_str = MediaCenter.getIns().getEducations().get(education);
        } else
            education_str = "";
        if (workstation != -1) {
            workstation_str = workStationList.get(workstation);
        } else
            workstation_str = "";
        rightBtn.setVisibility(View.GONE);
        recruitRadio.clearCheck();
        siftList.setVisibility(View.GONE);
        showList = RECRUIT_LIST;
        recruitList.setVisibility(View.VISIBLE);
        clearSift();
        pageNum = 1;
        postEntities.clear();
        MediaCenter.getIns().clearPostEnties();
        // With every value empty, the plain list is requested instead of the filtered one.
        if (StringUtil.isEmpty(nature_str) && StringUtil.isEmpty(education_str) && StringUtil.isEmpty(workstation_str)
                && StringUtil.isEmpty(intention_str) && StringUtil.isEmpty(intentiondetail_str)) {
            initListData();
        } else {
            initSiftListData();
        }
    }
}
