/*
 * Shows a pageable list of job seekers that can be filtered by profession, education, job
 * intention and intention detail, or narrowed by a search word, plus a detail panel for one
 * record. Each action sends a request through MyHttpUtil with its own request code. Results are
 * read back from the MediaCenter singleton by the public init*Data methods, which copy them into
 * the adapter lists. The field showList records which list is on screen, and it decides how
 * clicks, confirm and back behave. The filter positions picked on screen are turned into request
 * values by getSift only when a search runs.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.JobListAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.JobEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.SharedPreferencemanager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//找工视图
public class Homepage_findJob_View extends BaseView implements View.OnClickListener {

    /**
     * Holds this activity, set in onCreate before any adapter or intent is created with it.
     */
    private Context context;

    /**
     * Static so that the static sendHandlerMessage can reach it; each onCreate replaces it with a
     * new handler.
     */
    private static Handler mHandler;

    // -------------找工
    private GuanggaoAdapter guanggaoAdapter;
    private LinearLayout findJob_layout;
    /**
     * Pull-to-refresh wrapper around the job list: pulling the header reloads page 1, pulling the
     * footer asks for the next page.
     */
    public PullToRefreshListView jobList;
    /**
     * jobLv is the inner list of jobList; siftList is a single list that shows the options of
     * whichever filter tab is open, backed by leibieList.
     */
    private ListView jobLv, siftList;
    /**
     * Ad strip, backed by imgs through guanggaoAdapter.
     */
    private GridView guanggao;// 广告
    // --------------top---------
    ImageView backBtn;
    private Button rightBtn;// 确定按钮
    private EditText searchEt;// 搜索输入框
    // -----------new---------
    private RadioGroup jobRadio;
    private RadioButton radioProfessionBtn;
    private RadioButton radioEducationBtn;
    private RadioButton radioIntentionBtn;
    private JobListAdapter jobAdapter;
    private ArrayAdapter<String> arrayAdapter;
    private TextView title;

    private RelativeLayout findJobDetail_layout, phone_layout;
    private LinearLayout basic_layout, intention_layout, link_layout;// 基本信息
    private RadioGroup detailRadio;// 详细信息
    private RadioButton basicBtn, intentionBtn, linkBtn;// 基本信息，求职意向，求职联系
    private TextView nicknameTv, sexTv, birthTimeTv, heightTv,
            educationTv, workPlaceTv, marryTv, workTimeTv, ageTv, weightTv,
            foreignLanguage1Tv, foreignLanguage2Tv, schoolTv, workExperienceTv,
            trainExperienceTv;// 基本信息
    private TextView intentJobCateTv, intentJobTv, intentJobQualityTv,
            intentPayTv, workDaysTv, arriveTimeTv;// 求职意向
    private TextView linkPlaceTv, qqTv, telTv;// 人才联系方式
    private ImageButton phoneBtn;
    private ScrollView scroll;
    private Button callphoneBtn;
    private Button cancelBtn;
    // -----------分页列表显示标记-----------
    private final int JOB_LIST = 0;
    private final int INTENTION_LIST = 1;
    private final int PROFESSION_LIST = 2;
    private final int EDUCATION_LIST = 3;
    private final int INTENTION_DETAIL_LIST = 4;
    /**
     * Holds one of the five list constants above; initBack, the filter tabs and the filter item
     * clicks all branch on it.
     */
    private int showList = JOB_LIST;// 标记分页显示当前的list
    // -----------筛选List------------
    private ArrayList<String> leibieList = new ArrayList<String>();// 赛选条件类别List
    /**
     * Local copy of MediaCenter's job entities, backing jobAdapter; it is created in onCreate
     * before initChildView passes it to the adapter.
     */
    private List<JobEntity> jobResultList;// 查找工作结果List
    /**
     * Ad image entries, refilled in place for the same reason as leibieList.
     */
    private List<String> imgs = new ArrayList<String>();
    // -----------筛选条件index-----------
    private int profession = -1;
    private int education = -1;
    private int intention = -1;
    private int intentiondetail = -1;
    // ---------搜索输入框-------
    private int pageNum = 1;// 查找页数
    private final int pagecount = 10; // 每页个数:10
    /**
     * Sent as the "string" request parameter on every list request, including paging, until the
     * next search replaces it.
     */
    private String searchResult = "";// 输入框中搜索内容
    /**
     * Replaced by MediaCenter's phone list when a detail record is shown; only its first entry is
     * used, for the dial text and the dial intent.
     */
    private List<String> phoneList = new ArrayList<String>();
    private List<String> professionList = new ArrayList<String>();
    private List<String> intentionList = new ArrayList<String>();
    private List<String> educationList = new ArrayList<String>();
    private List<String> inDetailList = new ArrayList<String>();
    /**
     * The key listener receives both the press and the release of ENTER, so flipping this flag on
     * every event lets only every other event run the search.
     */
    private boolean enableKey = true;// 防止软键盘触发控件重复调用
    /**
     * Request values made by getSift. An empty string means no profession or degree filter, and
     * "0" means no intention or intention detail filter. They stay set, so refresh and paging
     * reuse the last confirmed filter.
     */
    private String userProfession = "";
    private String userDegree = "";
    private String userWantjob1 = "0";
    private String userWantjob2 = "0";

    /**
     * Order matters: context must be set before initTop and initChildView build adapters with it,
     * jobResultList before JobListAdapter is built over it, and initFindjobData comes last because
     * it uses searchEt, guanggaoAdapter and jobList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen as the app's current activity on the ZhujiApp singleton.
        ZhujiApp.getIns().setNowActivity(this);
        setFindJob_View(this);
        context = this;
        setFindJob_View(this);
        this.setContentView(R.layout.old_homepage_findjob_view);
        jobResultList = new ArrayList<JobEntity>();
        initHandler();
        initTop();
        initChildView();
        initFindjobData();
    }

    // ------------------------------------------------------------------------
    // 找工界面------广告
    // ------------------------------------------------------------------------
    private void initGuanggao() {
        // Asks for the ads with category "7"; the trailing "7" is also the key that
        // initFindjobGuanggaoData later reads from the ad map.
        LogManager.getIns().info("=Homepage_findjob_View=", "initGuanggao");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cid", "7"));// 7 找工
        String url = "http://ads.example:8080/project/getAdvertList.action";
        MyHttpUtil.sendRequest(params, url, 1229,
                false, null, this, "7");
    }

    /**
     * Copies the "7" entry of MediaCenter's ad map into imgs and redraws the strip; it is public
     * and is meant to run after the ad request has filled that map.
     */
    public void initFindjobGuanggaoData() {
        imgs.clear();
        // The map value is cast to a raw Collection so that its entries can be added to the string
        // list.
        imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("7"));
        guanggaoAdapter.notifyDataSetChanged();
    }

    // ------------------------------------------------------------------------
    // 找好工
    // ------------------------------------------------------------------------
    private void initListData(String professional, String degree) {
        // On page 1 the cached entities are dropped first, so rows from an earlier query are not
        // mixed with the new result.
        if (pageNum == 1) {
            MediaCenter.getIns().clearJobEnties();
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageNum", new StringBuilder(
                String.valueOf(pageNum)).toString()));
        // 每页10项
        params.add(new BasicNameValuePair("pagecount", "10"));
        // 搜索
        params.add(new BasicNameValuePair("string", searchResult));
        // 求职类别
        params.add(new BasicNameValuePair("userProfessional", professional));
        // 求职学历
        params.add(new BasicNameValuePair("userDegree", degree));
        // 求职意向
        params.add(new BasicNameValuePair("userWantjob1", userWantjob1));
        // userWantjob1 and userWantjob2 are id strings from getSift, or "0" when no intention is
        // chosen.
        params.add(new BasicNameValuePair("userWantjob2", userWantjob2));
        String likezjob = "http://jobs.example:8080/talents/jsonAction!likezjob.action";
        MyHttpUtil.sendRequest(params, likezjob,
                98, true, this);
    }

    /**
     * Requests one record by id; the reply is shown through initFindjobDetailData. It is used by a
     * job list click and by showMyFindJobInfo.
     */
    private void initDetail(String id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        String selectzjob = "http://jobs.example:8080/talents/jsonAction!selectzjob.action";
        MyHttpUtil.sendRequest(params, selectzjob,
                97, true, this);
    }

    /**
     * The isCircle flag is passed straight to MyHttpUtil: tab clicks pass true, and the background
     * preload in initFindjobData passes false.
     */
    private void initIntention(boolean isCircle) {
        String strJobClass = "http://jobs.example:8080/talents/jsonAction!selectjobclass.action";
        MyHttpUtil.sendRequest(null, strJobClass,
                95, isCircle, this);
    }

    /**
     * Sends the numeric id of the chosen intention as fclassid; the reply comes back through
     * initFindjobIDetailData, which switches the filter list to the detail options.
     */
    private void initIntentionDetail(int intention) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("fclassid", new StringBuilder(
                String.valueOf(intention)).toString()));
        String jobClass2 = "http://jobs.example:8080/talents/jsonAction!selectjobclass2.action";
        MyHttpUtil.sendRequest(params, jobClass2,
                94, true, this);
    }

    /**
     * Same pattern as initIntention, for the profession options.
     */
    private void initProfession(boolean isCircle) {
        String jzClass = "http://jobs.example:8080/talents/jsonAction!selectjzclass.action";
        MyHttpUtil.sendRequest(null, jzClass,
                96, isCircle, this);
    }

    /**
     * Same pattern, for the education options that the education tab shows.
     */
    public void initEducation(boolean isCircle) {

        String strJob = "http://jobs.example:8080/talents/jsonAction!selectjob.action";
        MyHttpUtil.sendRequest(null, strJob,
                93, isCircle, this);
    }

    private void initTop() {
        title = (TextView) this.findViewById(R.id.tittle);
        title.setText(R.string.old_find_job);
        backBtn = (ImageView) this.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        rightBtn = (Button) this.findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(this);
        rightBtn.setText("确定");

        // The ad adapter is built here over imgs, so initGuanggao must not run before initTop.
        guanggao = (GridView) this.findViewById(R.id.findjob_little_guanggao);
        guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
        guanggao.setAdapter(guanggaoAdapter);

        searchEt = (EditText) this.findViewById(R.id.searchET);
        searchEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                switch (keyCode) {
                    // ENTER hides the keyboard on both events, but only searches on the events
                    // where enableKey is true.
                    case KeyEvent.KEYCODE_ENTER:
                        // 隐藏软键盘
                        TheUtils.closeKeyboard(Homepage_findJob_View.this,
                                searchEt);
                        if (enableKey) {
                            // If a filter list is open, the search first closes it and applies its
                            // current choices through getSift, so the search uses them.
                            if (siftList.getVisibility() == View.VISIBLE) {
                                siftList.setVisibility(View.GONE);
                                jobRadio.clearCheck();
                                jobList.setVisibility(View.VISIBLE);
                                rightBtn.setVisibility(View.GONE);
                                showList = JOB_LIST;
                                getSift();
                            }
                            // 获取控件数据并显示
                            searchResult = searchEt.getText().toString();
                            TheUtils.showToast(Homepage_findJob_View.this,
                                    "搜索：" + searchResult);
                            // Resets to page 1 and empties the list before the new query is sent.
                            clearFindjobList();
                            initListData(userProfession, userDegree);
                        }
                        enableKey = !enableKey;
                        break;
                }
                // Returning false leaves the key event to the EditText's own handling as well.
                return false;
            }
        });

    }

    /**
     * Binds the filter tabs, the pageable job list, the filter list, the detail panel with its
     * three tabs, and the phone overlay; clicks from most of them go to onClick.
     */
    private void initChildView() {
        // -------------新筛选界面-------------
        findJob_layout = (LinearLayout) this.findViewById(R.id.find_job_layout);
        // 第一层筛选
        jobRadio = (RadioGroup) this.findViewById(R.id.find_job_radio);
        radioProfessionBtn = (RadioButton) this
                .findViewById(R.id.radio_profession_btn);
        radioEducationBtn = (RadioButton) this
                .findViewById(R.id.radio_education_btn1);
        radioIntentionBtn = (RadioButton) this
                .findViewById(R.id.radio_intention_btn);
        // 分发
        initSiftRadio();

        // 底层岗位列表
        jobList = (PullToRefreshListView) this.findViewById(R.id.job_list);
        // Header pull restarts from page 1 with the current search and filter values.
        jobList.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

            @Override
            public void onRefresh() {
                clearFindjobList();
                initListData(userProfession, userDegree);
            }
        });
        // The next page is requested only when the cache holds a non-zero multiple of 10 rows. For
        // example, 20 rows gives pageNum 20/10 = 2, then 3 is requested. With 23 rows or 0 rows,
        // the "no more data" toast shows and the refresh ends.
        jobList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

            @Override
            public void onRefresh() {
                if (MediaCenter.getIns().getJobEntities() != null) {
                    if (MediaCenter.getIns().getJobEntities().size() % 10 == 0
                            && MediaCenter.getIns().getJobEntities().size() != 0) {
                        pageNum = MediaCenter.getIns().getJobEntities().size() / 10;
                        LogManager.getIns().info("=pagenum=",
                                new StringBuilder(String.valueOf(pageNum))
                                        .toString());
                        pageNum++;
                        initListData(userProfession, userDegree);
                    } else {
                        TheUtils.showToast(Homepage_findJob_View.this, "没有更多数据");
                        jobList.onRefreshComplete();
                    }

                }
            }
        });
        // The inner ListView carries the adapter and item clicks, while the wrapper handles the
        // refresh gestures.
        jobLv = jobList.getRefreshableView();
        jobAdapter = new JobListAdapter(context, jobResultList);
        jobLv.setAdapter(jobAdapter);
        // 分页适配器
        siftList = (ListView) this.findViewById(R.id.findjob_sift_list);
        arrayAdapter = new ArrayAdapter<String>(context,
                R.layout.old_sift_check_item, leibieList);
        siftList.setAdapter(arrayAdapter);
        // Single choice lets setItemChecked mark the remembered option when a filter tab reopens.
        siftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 列表监听
        initList();

        // ------------岗位详细信息------------
        findJobDetail_layout = (RelativeLayout) this
                .findViewById(R.id.find_job_detail_layout);
        basic_layout = (LinearLayout) this.findViewById(R.id.findjob_basics_view);// 基本信息
        intention_layout = (LinearLayout) this.findViewById(R.id.intention_view);// 求职意向
        link_layout = (LinearLayout) this.findViewById(R.id.link_view);// 求职联系
        scroll = (ScrollView) this.findViewById(R.id.findjob_scroll);
        detailRadio = (RadioGroup) this.findViewById(R.id.find_job_detail_radio);// 详细信息布局
        basicBtn = (RadioButton) this.findViewById(R.id.findjob_basics_btn);
        intentionBtn = (RadioButton) this.findViewById(R.id.findjob_intention_btn);
        linkBtn = (RadioButton) this.findViewById(R.id.findjob_link_btn);
        initDetailRadio();
        // 求职联系
        linkPlaceTv = (TextView) this.findViewById(R.id.findjob_link_place_tv);
        qqTv = (TextView) this.findViewById(R.id.qq_tv);
        telTv = (TextView) this.findViewById(R.id.tel_tv);
        // 求职意向
        intentJobCateTv = (TextView) this.findViewById(R.id.intent_job_cate_tv);
        intentJobTv = (TextView) this.findViewById(R.id.intent_job_tv);
        intentJobQualityTv = (TextView) this.findViewById(R.id.intent_job_quality_tv);
        intentPayTv = (TextView) this.findViewById(R.id.intent_pay_tv);
        workDaysTv = (TextView) this.findViewById(R.id.work_days_tv);
        arriveTimeTv = (TextView) this.findViewById(R.id.findjob_arrive_time_tv);
        // 基本信息
        nicknameTv = (TextView) this.findViewById(R.id.findjob_nickname_tv);
        sexTv = (TextView) this.findViewById(R.id.findjob__sex_tv);
        birthTimeTv = (TextView) this.findViewById(R.id.birthTime_tv);
        heightTv = (TextView) this.findViewById(R.id.findjob__height_tv);
        educationTv = (TextView) this.findViewById(R.id.findjob_education_tv);
        workPlaceTv = (TextView) this.findViewById(R.id.findjob_work_place_tv);
        marryTv = (TextView) this.findViewById(R.id.findjob_marry_tv);
        workTimeTv = (TextView) this.findViewById(R.id.work_time_tv);
        ageTv = (TextView) this.findViewById(R.id.findjob_age_tv);
        weightTv = (TextView) this.findViewById(R.id.findjob__weight_tv);
        foreignLanguage1Tv = (TextView) this.findViewById(R.id.foreign_Language1_tv);
        foreignLanguage2Tv = (TextView) this.findViewById(R.id.foreign_Language2_tv);
        schoolTv = (TextView) this.findViewById(R.id.school_tv);
        workExperienceTv = (TextView) this.findViewById(R.id.work_experience_tv);
        trainExperienceTv = (TextView) this.findViewById(R.id.train_experience_tv);

        phoneBtn = (ImageButton) this.findViewById(R.id.findjob_phone_btn);
        phoneBtn.setOnClickListener(this);
        // ------------电话号码view-------------
        phone_layout = (RelativeLayout) this.findViewById(R.id.phone_layout);
        phone_layout.setOnClickListener(this);
        // Any touch on the overlay hides it and brings back the bottom bar; returning false still
        // lets the click listener run.
        phone_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ZhujiApp.getIns().showTablehostBottomBar();
                phone_layout.setVisibility(View.GONE);
                return false;
            }
        });
        callphoneBtn = (Button) this.findViewById(R.id.callphone_btn);
        callphoneBtn.setOnClickListener(this);
        cancelBtn = (Button) this.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
    }

    // ------------------获取不同筛选项的数据-------------------
    private void initList() {
        //岗位列表
        AdapterView.OnItemClickListener jobListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Passes the string form of whatever the job adapter's getItem returns at this
                // position as the record id.
                initDetail("" + jobLv.getAdapter().getItem(position));
            }
        };
        jobLv.setOnItemClickListener(jobListener);
        //分页条件列表
        AdapterView.OnItemClickListener siftListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Each list records the tapped position in its own field; nothing is applied until
                // confirm, search or back.
                if (showList == PROFESSION_LIST) {
                    profession = position;
                } else if (showList == EDUCATION_LIST) {
                    education = position;
                } else if (showList == INTENTION_LIST) {
                    // Looks up the tapped intention's id by its name and asks for its detail
                    // options; the reply later replaces this list with those options.
                    if (MediaCenter.getIns().getIntentions() != null) {
                        String intentionName = MediaCenter.getIns().getIntentions().get(position);
                        int intentionId = MediaCenter.getIns().getIntentionId(intentionName);
                        initIntentionDetail(intentionId);
                    }
                    // Tapping the intention that was already picked keeps its earlier detail
                    // choice checked. Tapping a different intention drops the detail choice
                    // (intentiondetail back to -1).
                    if (intentiondetail != -1 && position == intention) {
                        siftList.setItemChecked(intentiondetail, true);
                    } else if (intentiondetail != -1 && position != intention) {
                        siftList.clearChoices();
                        intentiondetail = -1;
                    } else {
                        siftList.clearChoices();
                    }
                    intention = position;
                } else if (showList == INTENTION_DETAIL_LIST) {
                    intentiondetail = position;
                }
            }
        };
        // Hidden until one of the filter tabs is clicked.
        siftList.setVisibility(View.GONE);
        siftList.setOnItemClickListener(siftListener);
    }

    /**
     * Switches the detail panel between the basic, intention and contact sections. The contact
     * section is guarded by the login and membership check.
     */
    private void initDetailRadio() {
        RadioGroup.OnCheckedChangeListener raidoListener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogManager.getIns().info("findjob=CheckId = ",
                        new StringBuilder(String.valueOf(checkedId)).toString());
                if (checkedId == R.id.findjob_basics_btn) {
                    // The basic tab also scrolls back to the top of the shared ScrollView.
                    scroll.scrollTo(0, 0);
                    intention_layout.setVisibility(View.GONE);
                    link_layout.setVisibility(View.GONE);
                    basic_layout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.findjob_intention_btn) {
                    basic_layout.setVisibility(View.GONE);
                    link_layout.setVisibility(View.GONE);
                    intention_layout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.findjob_link_btn) {

                    LogManager.getIns().info(
                            "=vip=",
                            new StringBuilder(String.valueOf(MediaCenter
                                    .getIns().getVip())).toString());
                    // The contact section opens only when find(6) returns a record, the login
                    // category is 6, and getVip() is 2 or 3. Otherwise, vip 1 or vip 0 under
                    // category 6 get a toast, and every other case goes to the login screen; for
                    // example, category 6 with vip 5 is sent to login.
                    if (ZhujiApp.getIns().getDaoService().find(6) == null || (ZhujiApp.getIns().getDaoService().getLoginCate() != 6 ||
                            (MediaCenter.getIns().getVip() != 3 && MediaCenter.getIns().getVip() != 2))) {
                        if (ZhujiApp.getIns().getDaoService().find(6) != null
                                && ZhujiApp.getIns().getDaoService().getLoginCate() == 6
                                && MediaCenter.getIns().getVip() == 1) {
                            // clearCheck fires this listener with -1, which matches no branch;
                            // re-checking the tab that is still visible then fires it again and
                            // keeps that section shown.
                            detailRadio.clearCheck();
                            if (basic_layout.getVisibility() == View.VISIBLE) {
                                basicBtn.setChecked(true);
                            } else if (intention_layout.getVisibility() == View.VISIBLE) {
                                intentionBtn.setChecked(true);
                            }
                            TheUtils.showToastLong(
                                    Homepage_findJob_View.this,
                                    "您目前为诸暨人才网普通会员，暂无权限查看人才联系方式");
                        } else if (ZhujiApp.getIns().getDaoService().find(6) != null
                                && ZhujiApp.getIns().getDaoService().getLoginCate() == 6
                                && MediaCenter.getIns().getVip() == 0) {
                            detailRadio.clearCheck();
                            if (basic_layout.getVisibility() == View.VISIBLE) {
                                basicBtn.setChecked(true);
                            } else if (intention_layout.getVisibility() == View.VISIBLE) {
                                intentionBtn.setChecked(true);
                            }
                            TheUtils.showToast(
                                    Homepage_findJob_View.this,
                                    "您的企业帐号未通过审核，请到PC端补充资料");

                        }
                        // 未登录
                        else {
                            detailRadio.clearCheck();
                            if (basic_layout.getVisibility() == View.VISIBLE) {
                                basicBtn.setChecked(true);
                            } else if (intention_layout.getVisibility() == View.VISIBLE) {
                                intentionBtn.setChecked(true);
                            }
                            // Sets the friend flag in shared preferences to false and the login
                            // category to 2 before the login screen opens.
                            SharedPreferencemanager.setIsFriend(context, false);
                            TheUtils.showToast(Homepage_findJob_View.this,
                                    "请先登录诸暨人才网企业账户");
                            ZhujiApp.getIns().getDaoService()
                                    .setLoginCate(2);
                            Intent intent = new Intent(context,
                                    LoginActivity.class);
                            context.startActivity(intent);
                        }
                    } else {
                        intention_layout.setVisibility(View.GONE);
                        basic_layout.setVisibility(View.GONE);
                        link_layout.setVisibility(View.VISIBLE);
                    }

                }

            }
        };
        // The listener is attached before basicBtn is checked, so that check runs the basic branch
        // and shows the basic section.
        detailRadio.setOnCheckedChangeListener(raidoListener);
        basicBtn.setChecked(true);
    }

    /**
     * The three filter tabs use plain click listeners, so clicking a tab that is already checked
     * still reaches onClick.
     */
    private void initSiftRadio() {
        radioProfessionBtn.setOnClickListener(this);
        radioEducationBtn.setOnClickListener(this);
        radioIntentionBtn.setOnClickListener(this);

    }

    // ------------------------------------------------------------------------
    // 封装界面初始化
    // ------------------------------------------------------------------------
    public void initView() {
        // -----------分页列表显示标记-------------
        showList = JOB_LIST;// 标记分页显示当前的list
        // Puts the screen back to the plain job list: filter list hidden, no tab checked, detail
        // panel and phone overlay hidden, and the basic section selected for next time.
        siftList.setVisibility(View.GONE);
        jobRadio.clearCheck();
        findJobDetail_layout.setVisibility(View.GONE);
        basicBtn.setChecked(true);
        phone_layout.setVisibility(View.GONE);
        // 上部标题
        title.setText(R.string.old_find_job);
        findJob_layout.setVisibility(View.VISIBLE);
        jobList.setVisibility(View.VISIBLE);
        guanggao.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------------
    // 事件
    // ------------------------------------------------------------------------
    private void initHandler() {
        // Created on the UI thread in onCreate, so messages sent to it are handled on that thread;
        // its switch has only a default branch.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Can be called from anywhere; it does nothing until onCreate has created the handler.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what, obj);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // 返回
        if (v.getId() == R.id.backBtn) {
            initBack();
        }
        // 确定
        else if (v.getId() == R.id.rightBtn) {
            initData();
        }
        // 电话号码
        else if (v.getId() == R.id.findjob_phone_btn) {
            // Same rule as the contact tab: find(6) present, login category 6, and vip 2 or 3.
            if (ZhujiApp.getIns().getDaoService().find(6) != null
                    && ZhujiApp.getIns().getDaoService().getLoginCate() == 6
                    && (MediaCenter.getIns().getVip() == 3 || MediaCenter
                    .getIns().getVip() == 2)) {
                // The overlay is shown only when the phone field of the detail panel is not empty.
                // It is posted with zero delay, so it appears after the current click has
                // finished, with the bottom bar already hidden.
                if (!StringUtil.isEmpty(telTv.getText().toString())) {
                    ZhujiApp.getIns().hintTablehostBottomBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            phone_layout.setVisibility(View.VISIBLE);
                            callphoneBtn.setText("拨打"
                                    + phoneList.get(0).toString());

                        }
                    }, 0);

                } else {
                    TheUtils.showToast(Homepage_findJob_View.this,
                            R.string.old_no_phone);
                }
            } else if (ZhujiApp.getIns().getDaoService().find(6) != null
                    && ZhujiApp.getIns().getDaoService().getLoginCate() == 6
                    && MediaCenter.getIns().getVip() == 1) {
                TheUtils.showToastLong(Homepage_findJob_View.this,
                        "您目前为诸暨人才网普通会员，暂无权限查看人才联系方式");
            } else if (ZhujiApp.getIns().getDaoService().find(6) != null
                    && ZhujiApp.getIns().getDaoService().getLoginCate() == 6
                    && MediaCenter.getIns().getVip() == 0) {
                // For vip 0 the detail tabs are also reset to the section that is visible, as the
                // contact tab does.
                detailRadio.clearCheck();
                if (basic_layout.getVisibility() == View.VISIBLE) {
                    basicBtn.setChecked(true);
                } else if (intention_layout.getVisibility() == View.VISIBLE) {
                    intentionBtn.setChecked(true);
                }
                TheUtils.showToastLong(Homepage_findJob_View.this,
                        "您的企业帐号未通过审核，请到PC端补充资料");

            } else if ((ZhujiApp.getIns().getDaoService().find(6) != null || ZhujiApp
                    .getIns().getDaoService().find(2) != null)
                    && ZhujiApp.getIns().getDaoService().getLoginCate() != 2) {

            }
            // 未登录
            else {
                // Sets login category 2 and opens the login screen.
                TheUtils.showToast(Homepage_findJob_View.this, "请先登录诸暨人才网企业账户");
                ZhujiApp.getIns().getDaoService()
                        .setLoginCate(2);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        }
        // 打电话
        else if (v.getId() == R.id.callphone_btn) {
            ZhujiApp.getIns().showTablehostBottomBar();
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phoneList.get(0).toString()));
            context.startActivity(callIntent);
            phone_layout.setVisibility(View.GONE);

        }
        // 取消
        else if (v.getId() == R.id.cancel_btn) {
            ZhujiApp.getIns().showTablehostBottomBar();
            phone_layout.setVisibility(View.GONE);

        }
        // 职业
        else if (v.getId() == R.id.radio_profession_btn) {
            // When the cached professions are empty, they are requested again. The list still
            // opens at once with whatever is cached, and refillOpenList fills it if the reply
            // comes while this tab is open.
            if (MediaCenter.getIns().getProfessions() == null
                    || MediaCenter.getIns().getProfessions().size() == 0) {
                // 列表为空时重新请求
                initProfession(true);
            }
            // Clicking the tab that is already open does nothing; otherwise the job list is hidden
            // and the confirm button shown.
            if (showList != PROFESSION_LIST) {
                rightBtn.setVisibility(View.VISIBLE);
                radioProfessionBtn.setChecked(true);
                jobList.setVisibility(View.GONE);
                showList = PROFESSION_LIST;
                leibieList.clear();
                if (MediaCenter.getIns().getProfessions() != null) {
                    leibieList.addAll(MediaCenter.getIns().getProfessions());
                }
                arrayAdapter.notifyDataSetChanged();
                // Rechecks the remembered choice, e.g. profession 2 marks the third row.
                if (profession != -1) {
                    siftList.setItemChecked(profession, true);
                } else {
                    siftList.clearChoices();
                }
                siftList.setVisibility(View.VISIBLE);
            }
        }
        // 学历
        else if (v.getId() == R.id.radio_education_btn1) {
            // Same flow as the profession tab, for education options.
            if (MediaCenter.getIns().getEducations() == null
                    || MediaCenter.getIns().getEducations().size() == 0) {
                // 列表为空时重新请求
                initEducation(true);
            }
            if (showList != EDUCATION_LIST) {
                rightBtn.setVisibility(View.VISIBLE);
                radioEducationBtn.setChecked(true);
                jobList.setVisibility(View.GONE);
                showList = EDUCATION_LIST;
                leibieList.clear();
                if (MediaCenter.getIns().getEducations() != null) {
                    leibieList.addAll(MediaCenter.getIns().getEducations());
                }
                arrayAdapter.notifyDataSetChanged();
                if (education != -1) {
                    siftList.setItemChecked(education, true);
                } else {
                    siftList.clearChoices();
                }
                siftList.setVisibility(View.VISIBLE);
            }
        }
        // 意向
        else if (v.getId() == R.id.radio_intention_btn) {
            if (MediaCenter.getIns().getIntentions() == null
                    || MediaCenter.getIns().getIntentions().size() == 0) {
                initIntention(true);
            }
            // While detail options are shown, this tab click is ignored; back returns from the
            // detail options to the intention list.
            if (showList != INTENTION_DETAIL_LIST) {
                if (showList != INTENTION_LIST) {
                    rightBtn.setVisibility(View.VISIBLE);
                    radioIntentionBtn.setChecked(true);
                    jobList.setVisibility(View.GONE);
                    showList = INTENTION_LIST;
                    leibieList.clear();
                    if (MediaCenter.getIns().getIntentions() != null) {
                        leibieList.addAll(MediaCenter.getIns().getIntentions());
                    }
                    arrayAdapter.notifyDataSetChanged();
                    if (intention != -1) {
                        siftList.setItemChecked(intention, true);
                    } else {
                        siftList.clearChoices();
                    }
                    siftList.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each back press undoes one level. The job list closes the screen, a filter list closes
     * without applying its choice, detail options return to intentions, the detail panel returns
     * to the list, and an open phone overlay closes.
     */
    public void initBack() {
        TheUtils.closeKeyboard(Homepage_findJob_View.this, findJob_layout);
        if (findJob_layout.getVisibility() == View.VISIBLE
                && jobList.getVisibility() == View.VISIBLE) {
            // Clearing here also empties MediaCenter's cache, so the next opening of this screen
            // fetches page 1 again.
            clearFindjobList();
            finish();
        } else if (showList == INTENTION_LIST
                || showList == EDUCATION_LIST
                || showList == PROFESSION_LIST) {
            // The filter positions are kept, so a later confirm or search still applies them.
            rightBtn.setVisibility(View.GONE);
            siftList.setVisibility(View.GONE);
            showList = JOB_LIST;
            jobList.setVisibility(View.VISIBLE);
            jobRadio.clearCheck();
        }
        // 意向
        else if (showList == INTENTION_DETAIL_LIST) {
            // Restores the intention options and their remembered choice in the same filter list.
            leibieList.clear();
            leibieList.addAll(MediaCenter.getIns().getIntentions());
            arrayAdapter.notifyDataSetChanged();
            showList = INTENTION_LIST;
            if (intention != -1) {
                siftList.setItemChecked(intention, true);
            } else {
                siftList.clearChoices();
            }
        } else if (findJobDetail_layout.getVisibility() == View.VISIBLE
                && phone_layout.getVisibility() == View.GONE) {
            findJobDetail_layout.setVisibility(View.GONE);
            guanggao.setVisibility(View.VISIBLE);
            findJob_layout.setVisibility(View.VISIBLE);
            title.setText(R.string.old_find_job);
            basicBtn.setChecked(true);
        } else if (phone_layout.getVisibility() == View.VISIBLE) {
            ZhujiApp.getIns().showTablehostBottomBar();
            phone_layout.setVisibility(View.GONE);

        }
    }

    /**
     * Called by initData after getSift has read the positions, so each confirm starts the next
     * filter selection from nothing.
     */
    public void clearSift() {
        profession = -1;
        education = -1;
        intention = -1;
        intentiondetail = -1;
    }

    // -----------------------------------------------------------
    // 找工界面------接受通知
    // -----------------------------------------------------------
    public void initFindjobData() {
        // Clears the search box and loads ads. It reuses cached jobs when there are any, or else
        // fetches page 1, then preloads any filter option list that is still empty.
        searchEt.setText("");
        initGuanggao();
        if (MediaCenter.getIns().getJobEntities() != null
                && MediaCenter.getIns().getJobEntities().size() != 0) {
            initFindjobListData();
        } else {
            clearFindjobList();
            initListData(userProfession, userDegree);
        }

        if (MediaCenter.getIns().getIntentions() == null
                || MediaCenter.getIns().getIntentions().size() == 0) {
            initIntention(false);
        }
        // 职业
        if (MediaCenter.getIns().getProfessions() == null
                || MediaCenter.getIns().getProfessions().size() == 0) {
            initProfession(false);
        }
        // 学历
        if (MediaCenter.getIns().getEducations() == null
                || MediaCenter.getIns().getEducations().size() == 0) {
            initEducation(false);
        }
    }

    // 找好工
    public void initFindjobListData() {
        // Replaces the rows with MediaCenter's entities and ends any pull-refresh in progress.
        jobResultList.clear();
        jobResultList.addAll(MediaCenter.getIns().getJobEntities());
        jobAdapter.notifyDataSetChanged();
        jobList.onRefreshComplete();
    }

    /**
     * Fills every detail field from MediaCenter's current entity and then swaps the list and ads
     * for the detail panel; it expects that entity to be set.
     */
    public void initFindjobDetailData() {
        LogManager.getIns().info(
                "homepage_findjob_view",
                "initFindjobDetailData\njobentity=="
                        + (MediaCenter.getIns().getJobEntity() != null ? "true"
                        : "false"));
        JobEntity jobEntity = MediaCenter.getIns().getJobEntity();
        phoneList = MediaCenter.getIns().getPhones();
        linkPlaceTv.setText(jobEntity.getLinkPlaceTv());
        // Age, height and weight get a unit suffix, e.g. "25" becomes "25岁"; when empty, the field
        // is left unchanged.
        if (!StringUtil.isEmpty(jobEntity.getAgeTv())) {
            ageTv.setText(new StringBuilder(String.valueOf(jobEntity.getAgeTv()))
                    .append("岁").toString());
        }
        arriveTimeTv.setText(jobEntity.getArriveTimeTv());
        educationTv.setText(jobEntity.getEducationTv());
        schoolTv.setText(jobEntity.getSchoolTv());
        if (!StringUtil.isEmpty(jobEntity.getHeightTv())) {
            heightTv.setText(new StringBuilder(String.valueOf(
                    jobEntity.getHeightTv())).append("cm").toString());
        }
        workPlaceTv.setText(jobEntity.getWorkPlaceTv());
        marryTv.setText(jobEntity.getMarryTv());
        nicknameTv.setText(jobEntity.getNicknameTv());
        trainExperienceTv.setText(jobEntity.getTrainExperienceTv());
        intentJobCateTv.setText(jobEntity.getIntentJobCateTv());
        qqTv.setText(jobEntity.getQqTv());
        foreignLanguage2Tv.setText(jobEntity.getForeignLanguage2Tv());
        sexTv.setText(jobEntity.getSexTv());
        telTv.setText(jobEntity.getTelTv());
        intentJobTv.setText(jobEntity.getIntentJobTv());
        intentPayTv.setText(jobEntity.getIntentPayTv());
        if (!StringUtil.isEmpty(jobEntity.getWeightTv())) {
            weightTv.setText(new StringBuilder(String.valueOf(jobEntity
                    .getWeightTv())).append("kg").toString());
        }
        workExperienceTv.setText(jobEntity.getWorkExperienceTv());
        workTimeTv.setText(jobEntity.getWorkTimeTv());
        intentJobQualityTv.setText(jobEntity.getIntentJobQualityTv());
        foreignLanguage1Tv.setText(jobEntity.getForeignLanguage1Tv());
        birthTimeTv.setText(jobEntity.getBirthTimeTv());
        scroll.scrollTo(0, 0);// 回到基本信息界面顶部
        findJob_layout.setVisibility(View.GONE);
        guanggao.setVisibility(View.GONE);
        findJobDetail_layout.setVisibility(View.VISIBLE);
        title.setText(R.string.old_find_detail);

    }

    /**
     * Takes MediaCenter's list by reference and shows it only if the profession tab is open.
     */
    public void initFindjobProfessionData() {
        LogManager.getIns().info(
                "homepage_findjob_view",
                "initFindjobProfessionData\nprofessions.size=="
                        + MediaCenter.getIns().getProfessions().size());
        professionList = MediaCenter.getIns().getProfessions();
        refillOpenList(PROFESSION_LIST, professionList);
    }

    public void initFindjobEducationData() {
        educationList = MediaCenter.getIns().getEducations();
        refillOpenList(EDUCATION_LIST, educationList);
    }

    /**
     * Copies intentions into its own list rather than keeping MediaCenter's reference.
     */
    public void initFindjobIntentionData() {
        intentionList.clear();
        intentionList.addAll(MediaCenter.getIns().getIntentions());
        refillOpenList(INTENTION_LIST, intentionList);
    }

    /** Data that arrives while its filter list is open is shown in it. */
    private void refillOpenList(int list, List<String> data) {
        // A reply for a list that is not open is ignored here; the tab click reads MediaCenter
        // again when it opens.
        if (showList == list) {
            leibieList.clear();
            leibieList.addAll(data);
            arrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always shows the intention detail options, because they only arrive after an intention is
     * tapped. inDetailList is kept for getSift to map the detail position to an id.
     */
    public void initFindjobIDetailData() {
        inDetailList = MediaCenter.getIns().getIDetails();
        leibieList.clear();
        leibieList.addAll(inDetailList);
        arrayAdapter.notifyDataSetChanged();
        showList = INTENTION_DETAIL_LIST;
    }

    /**
     * Resets paging and empties both the local rows and MediaCenter's cache, so the next reply
     * fills page 1 onto an empty list.
     */
    public void clearFindjobList() {
        pageNum = 1;// 查找页数从第1页重新开始
        jobList.scrollTo(0, 0);
        jobResultList.clear();
        MediaCenter.getIns().clearJobEnties();
        jobAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the filter positions into request values. For example, profession 2 becomes the third
     * profession string, and intention 1 becomes the id that getIntentionId gives for the second
     * intention name. A detail position is mapped through inDetailList, the last detail reply.
     */
    private void getSift() {
        if (profession != -1 && MediaCenter.getIns().getProfessions() != null) {
            userProfession = MediaCenter.getIns().getProfessions().get(profession);
        } else {
            userProfession = "";
        }
        if (education != -1 && MediaCenter.getIns().getEducations() != null) {
            userDegree = MediaCenter.getIns().getEducations().get(education);
        } else {
            userDegree = "";
        }
        if (intention != -1 && MediaCenter.getIns().getIntentions() != null) {
            userWantjob1 = new StringBuilder(
                    String.valueOf(MediaCenter.getIns().getIntentionId(
                            MediaCenter.getIns().getIntentions().get(intention))))
                    .toString();
        } else {
            userWantjob1 = "0";
        }
        if (intentiondetail != -1) {
            userWantjob2 = new StringBuilder(String.valueOf(MediaCenter.getIns()
                    .getIntentionDetailId(inDetailList.get(intentiondetail))))
                    .toString();
        } else {
            userWantjob2 = "0";
        }
    }

    // 请求当前求职信息详情并隐藏电话按钮
    public void showMyFindJobInfo() {
        // Requests the record held as MediaCenter's current entity and hides the phone button for
        // it.
        initDetail("" + MediaCenter.getIns().getJobEntity().getId());
        phoneBtn.setVisibility(View.GONE);
    }

    private void initData() {
        /* 确定按钮后，判断操作的是哪个筛选条件 */
        rightBtn.setVisibility(View.GONE);
        // getSift must run before clearSift, which resets the positions it reads; the request
        // values it sets stay for refresh and paging.
        getSift();
        jobRadio.clearCheck();
        siftList.setVisibility(View.GONE);
        showList = JOB_LIST;
        jobList.setVisibility(View.VISIBLE);

        clearSift();
        // Restarts from page 1 so the filtered result replaces the old rows.
        clearFindjobList();
        // Makes sure the intention ids are "0", not empty, when they are sent.
        if (StringUtil.isEmpty(userWantjob1)) {
            userWantjob1 = "0";
        }
        if (StringUtil.isEmpty(userWantjob2)) {
            userWantjob2 = "0";
        }
        initListData(userProfession, userDegree);
    }

}
