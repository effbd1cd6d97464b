/*
 * Runs a condition-search screen with ten selection boxes, one per profile condition. Chosen
 * values live in public static fields, so the static getMakingFriendsDataFromServer can build
 * request parameters without an instance. startMe clears every condition and opens the screen.
 * Tapping a box records its condition key in strConditionType and opens the picker activity, and
 * the picker's result is stored in the matching static field and shown on the box. Tapping a box's
 * status area clears that one condition, and the top bar's right text opens the results screen.
 */
package com.mitenex.zhuji.page.main.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.CommonTopBar;
import com.xh.af.SelectionBoxView;

/**
 * 标题：条件搜索
 *
 */
public class MakingFriendsSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each condition is null while unset. It outlives the activity until resetSearchConditions or
     * a clear tap sets it back to null.
     */
    public static MakingFriendsSearchConditionActivity.KV valSex  = null;
    public static MakingFriendsSearchConditionActivity.KV valAge = null;
    public static MakingFriendsSearchConditionActivity.KV valHeight = null;
    public static MakingFriendsSearchConditionActivity.KV valDegree = null;
    public static MakingFriendsSearchConditionActivity.KV valPosition = null;
    public static MakingFriendsSearchConditionActivity.KV valSalary = null;
    public static MakingFriendsSearchConditionActivity.KV valJob = null;
    public static MakingFriendsSearchConditionActivity.KV valMarriage= null;
    public static MakingFriendsSearchConditionActivity.KV valHouse = null;
    public static MakingFriendsSearchConditionActivity.KV valCar = null;

    private CommonTopBar mCommontopbar = null;
    private SelectionBoxView sbvSex = null;
    private SelectionBoxView sbvAge = null;
    private SelectionBoxView sbvHeight = null;
    private SelectionBoxView sbvDegree = null;
    private SelectionBoxView sbvPosition = null;
    private SelectionBoxView sbvSalary = null;
    private SelectionBoxView sbvJob = null;
    private SelectionBoxView sbvMarriage = null;
    private SelectionBoxView sbvHouse = null;
    private SelectionBoxView sbvCar = null;

    /**
     * Key of the box whose picker is open, for example nl for age. It is saved in instance state
     * so onActivityResult can still route the result if the activity was recreated while the
     * picker was in front.
     */
    private String strConditionType = null;

    /**
     * Only the static values are reset, not any box display; startMe calls this before the screen
     * is built.
     */
    public static void resetSearchConditions() {
        valSex = null;
        valAge = null;
        valHeight = null;
        valDegree = null;
        valPosition = null;
        valSalary = null;
        valJob = null;
        valMarriage = null;
        valHouse = null;
        valCar = null;
    }

    /**
     * Each unset condition is sent as an empty string, and sr and jsyq are empty in every call.
     * For example, with only valAge set, nl carries valAge.code and the other eleven text
     * parameters are empty. fid, pageIndex and callBack pass straight through.
     */
    public static void getMakingFriendsDataFromServer(String fid, int pageIndex, RequestCallBack<String> callBack) {
        String xb = (valSex==null)?"":valSex.code;
        String nl = (valAge==null)?"":valAge.code;
        String sg = (valHeight==null)?"":valHeight.code;
        String sr = "";
        String xl = (valDegree==null)?"":valDegree.code;
        String szd = (valPosition==null)?"":valPosition.code;
        String nx = (valSalary==null)?"":valSalary.code;
        String zy = (valJob==null)?"":valJob.code;
        String hyzk = (valMarriage==null)?"":valMarriage.code;
        String szdzf = (valHouse==null)?"":valHouse.code;
        String gc = (valCar==null)?"":valCar.code;
        String jsyq = "";
        HttpRemoteCall.getMakingFriendsData(fid, xb, nl, sg, sr, xl, szd, nx, zy, hyzk, szdzf, gc, jsyq, pageIndex, callBack);
    }

    /**
     * Clearing first means a new search screen never inherits conditions from an earlier one.
     */
    public static void startMe(Context cx) {
        resetSearchConditions();
        Intent i = new Intent(cx, MakingFriendsSearchActivity.class);
        cx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_making_friends_search);
        // On recreation only the open condition key is restored; the selections themselves sit in
        // the static fields.
        if (savedInstanceState != null) {
            strConditionType = savedInstanceState.getString("strConditionType");
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("strConditionType", strConditionType);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling the superclass, so the system back key and the top bar's back
        // button, which calls this method, take the same path.
        hideSoftInput();
        finish();
    }

    private void init() {
        mCommontopbar=(CommonTopBar)findViewById(R.id.topbar);
        mCommontopbar.set("条件搜索", new CommonTopBar.CTBClickListner() {

            @Override
            public void onCTBBackClick() {
                MakingFriendsSearchActivity.this.onBackPressed();
            }

        });
        // Turns the right text into a visible search button. The conditions are not put in the
        // intent; they stay in the static fields.
        mCommontopbar.getRightTextView().setText("搜索");
        mCommontopbar.getRightTextView().setVisibility(View.VISIBLE);
        mCommontopbar.getRightTextView().setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MakingFriendsSearchResultActivity.startMe(MakingFriendsSearchActivity.this);
            }
        });

        // Each box follows the same pattern. Tapping the box goes to onClick to open the picker,
        // and tapping its status area clears only that condition. The initial set shows the label
        // with empty text and 0.
        sbvSex = (SelectionBoxView)findViewById(R.id.sbv_sex);
        sbvSex.setOnClickListener(this);
        sbvSex.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing nulls the static value and resets the box as init first showed it, so
                // the next request sends an empty string for this condition.
                valSex = null;
                sbvSex.set("性别", "", 0);
            }
        });
        sbvSex.set("性别", "", 0);

        sbvAge = (SelectionBoxView)findViewById(R.id.sbv_age);
        sbvAge.setOnClickListener(this);
        sbvAge.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valAge = null;
                sbvAge.set("年龄", "", 0);
            }
        });
        sbvAge.set("年龄", "", 0);

        sbvHeight = (SelectionBoxView)findViewById(R.id.sbv_height);
        sbvHeight.setOnClickListener(this);
        sbvHeight.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valHeight = null;
                sbvHeight.set("身高", "", 0);
            }
        });
        sbvHeight.set("身高", "", 0);

        sbvDegree = (SelectionBoxView)findViewById(R.id.sbv_degree);
        sbvDegree.setOnClickListener(this);
        sbvDegree.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valDegree = null;
                sbvDegree.set("学历", "", 0);
            }
        });
        sbvDegree.set("学历", "", 0);

        // The location box maps to valPosition and the szd key.
        sbvPosition = (SelectionBoxView)findViewById(R.id.sbv_location);
        sbvPosition.setOnClickListener(this);
        sbvPosition.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valPosition = null;
                sbvPosition.set("所在地", "", 0);
            }
        });
        sbvPosition.set("所在地", "", 0);

        sbvSalary = (SelectionBoxView)findViewById(R.id.sbv_salary);
        sbvSalary.setOnClickListener(this);
        sbvSalary.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valSalary = null;
                sbvSalary.set("年薪", "", 0);
            }
        });
        sbvSalary.set("年薪", "", 0);

        sbvJob = (SelectionBoxView)findViewById(R.id.sbv_job);
        sbvJob.setOnClickListener(this);
        sbvJob.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valJob = null;
                sbvJob.set("职业", "", 0);
            }
        });
        sbvJob.set("职业", "", 0);

        sbvMarriage = (SelectionBoxView)findViewById(R.id.sbv_marriage);
        sbvMarriage.setOnClickListener(this);
        sbvMarriage.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valMarriage = null;
                sbvMarriage.set("婚姻状况", "", 0);
            }
        });
        sbvMarriage.set("婚姻状况", "", 0);

        // The house box maps to valHouse and the szdzf key.
        sbvHouse = (SelectionBoxView)findViewById(R.id.sbv_house);
        sbvHouse.setOnClickListener(this);
        sbvHouse.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valHouse = null;
                sbvHouse.set("所在地住房", "", 0);
            }
        });
        sbvHouse.set("所在地住房", "", 0);

        // The car box, the last of the ten, maps to valCar and the gc key.
        sbvCar = (SelectionBoxView)findViewById(R.id.sbv_car);
        sbvCar.setOnClickListener(this);
        sbvCar.getStatusAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valCar = null;
                sbvCar.set("已买车", "", 0);
            }
        });
        sbvCar.set("已买车", "", 0);
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped box id to the condition key that is also the request parameter name; for
        // example, the age box gives nl. An unlisted id leaves the previous key in place.
        if(v.getId()==R.id.sbv_sex) {
            strConditionType = "xb";
        } else if(v.getId()==R.id.sbv_age) {
            strConditionType = "nl";
        } else if(v.getId()==R.id.sbv_height) {
            strConditionType = "sg";
        } else if(v.getId()==R.id.sbv_degree) {
            strConditionType = "xl";
        } else if(v.getId()==R.id.sbv_location) {
            strConditionType = "szd";
        } else if(v.getId()==R.id.sbv_salary) {
            strConditionType = "nx";
        } else if(v.getId()==R.id.sbv_job) {
            strConditionType = "zy";
        } else if(v.getId()==R.id.sbv_marriage) {
            strConditionType = "hyzk";
        } else if(v.getId()==R.id.sbv_house) {
            strConditionType = "szdzf";
        } else if(v.getId()==R.id.sbv_car) {
            strConditionType = "gc";
        }
        // The picker is started for every tap, and its result returns through onActivityResult,
        // which relies on strConditionType still naming this box.
        MakingFriendsSearchConditionActivity.startMe(this, strConditionType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 136 with RESULT_OK is handled. A cancelled picker or a null cs extra
        // leaves the previous selection unchanged.
        if (requestCode == 136 && resultCode == RESULT_OK) {
            MakingFriendsSearchConditionActivity.KV kv = (MakingFriendsSearchConditionActivity.KV) data
                    .getSerializableExtra("cs");
            if(kv!=null) {
                // The stored key picks which static field and box receive the result. For example,
                // a pick made for nl sets valAge and shows kv.name on sbvAge with 1 as the second
                // argument.
                if("xb".equals(strConditionType)) {
                    valSex = kv;
                    sbvSex.set(kv.name, 1);
                } else if("sr".equals(strConditionType)) {

                } else if("nl".equals(strConditionType)) {
                    valAge = kv;
                    sbvAge.set(kv.name, 1);
                } else if("sg".equals(strConditionType)) {
                    valHeight = kv;
                    sbvHeight.set(kv.name, 1);
                } else if("xl".equals(strConditionType)) {
                    valDegree = kv;
                    sbvDegree.set(kv.name, 1);
                } else if("szd".equals(strConditionType)) {
                    valPosition = kv;
                    sbvPosition.set(kv.name, 1);
                } else if("nx".equals(strConditionType)) {
                    valSalary = kv;
                    sbvSalary.set(kv.name, 1);
                } else if("zy".equals(strConditionType)) {
                    valJob = kv;
                    sbvJob.set(kv.name, 1);
                } else if("hyzk".equals(strConditionType)) {
                    valMarriage = kv;
                    sbvMarriage.set(kv.name, 1);
                } else if("szdzf".equals(strConditionType)) {
                    valHouse = kv;
                    sbvHouse.set(kv.name, 1);
                } else if("gc".equals(strConditionType)) {
                    valCar = kv;
                    sbvCar.set(kv.name, 1);
                } else if("jsyq".equals(strConditionType)) {

                }
            }
        }
    }
}
