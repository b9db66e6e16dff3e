/*
 * Shows and edits one employee's pay settings for the uid and date passed in the starting Intent.
 * Each onResume calls query(), which posts both values with the stored token. On a code of 200 it
 * copies the model's fields into instance fields, then into the bound views through myHandler. Row
 * taps start other screens and pass those cached fields as extras, so the extras hold whatever the
 * last query returned. The social-insurance switch and the stop-pay button each post to their own
 * URL; both share the message field and dialogOne4() to report a refusal or failure.
 * revertSwitch() and mReverting undo a rejected switch change without sending it again.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SalaEmployActivity extends BaseActivity {

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Contract salary from the model's salary key; sent to GongziActivity with from set to
     * "gongzi".
     */
    private String gongzi;
    /**
     * Value of the model's adjustsalary key, shown in qian and passed to GongziAdjustActivity.
     */
    private String adjustgongzi;
    /**
     * Full URL for query(), built in init() from mHeaderUrl and a string resource.
     */
    private String queryEmployee;
    /**
     * Pay period from the starting Intent; sent by query() and submit() and passed to the adjust
     * and pay-method screens.
     */
    private String date;
    private String uid;
    private String token;
    private MyApplication mContext;
    /**
     * Reused by every case in onClick; each case builds a fresh Intent into it before starting a
     * screen.
     */
    private Intent intent;
    private String khhmc;
    private String yhkh;
    /**
     * Pay-method code, mapped to the sz label in query() and mapped back from that label in
     * onClick.
     */
    private String salary_type;
    /**
     * salaryTime from the model; it can hold the text "null", which query() shows as an empty
     * field.
     */
    private String shi;
    private MyHandler myHandler;
    private String xz;
    private String kpi;
    private String compensation;
    private String mUpdateIssocial;
    /**
     * Last switch value sent to the server, "1" on and "0" off. Only the listener sets it, so
     * after a rejected update it still holds the rejected value, and revertSwitch() reads that
     * value.
     */
    private String is_social;
    /**
     * True only while revertSwitch() calls setChecked, so the listener skips the request that this
     * call would otherwise trigger.
     */
    private boolean mReverting;
    /**
     * issocial flag from the last query; it sets the switch state and whether the insurance-type
     * row is visible.
     */
    private boolean issocial;
    private String mTingxin;
    /**
     * Text for dialogOne4(). submit() and UpdateIssocial() copy it from content.message, or set a
     * fixed failure text in onError.
     */
    private String message;
    private String mUpdateAdjust;
    private String biaoti;
    private String subsidy;
    private String bonuses;
    /**
     * Stored preference; "N" makes the seven cumulative rows unclickable, and the value is also
     * sent as the date extra when one of those rows is opened.
     */
    private String first_salaxy;
    /**
     * Cumulative totals from the query model, shown with 元 in the seven sum rows.
     */
    private String CumulativePay;
    private String CumulativeSocial;
    private String CumulativeChildren;
    private String CumulativeContinuingy;
    private String CumulativeBuy;
    private String CumulativeRenting;
    private String CumulativeSupport;
    /**
     * An empty or "0" value makes the insurance-type row read 未设置; any other value reads 已设置.
     */
    private String social_base;
    /**
     * Social-insurance and housing-fund bases, shown in shebao and gjj.
     */
    private String sbjs;
    private String gjjjs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaemploy);
        // Binding must come before init(), which uses the bound rows and switch. The @OnClick
        // binding gives each row a click listener, and setOnClickListener marks a view clickable,
        // so init's setClickable(false) only holds because it runs afterwards.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets up the state the rest of the class depends on: URLs, uid, date, token and first_salaxy.
     * No request is sent here; the first query() runs from onResume.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Each endpoint is mHeaderUrl followed by a string resource; the adjust, social-insurance
        // and stop-pay URLs below are built the same way.
        queryEmployee = mContext.mHeaderUrl + getString(R.string.get_emp_for_s);
        // uid is sent with every request; date goes with query() and submit() but not with
        // UpdateIssocial().
        uid = getIntent().getStringExtra("uid");
        mUpdateAdjust = mContext.mHeaderUrl + getString(R.string.update_adjust);
        mUpdateIssocial = mContext.mHeaderUrl + getString(R.string.update_issocial);
        mTingxin = mContext.mHeaderUrl + getString(R.string.tingxin);
        date = getIntent().getStringExtra("date");

        // Read once here and sent unchanged as the Authorization header on every request.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        first_salaxy = sharedPreferencesHelper.getSharedPreference("first_salaxy", "").toString();

        // Any value other than exactly "N", including a missing preference that reads as the
        // default, leaves the seven cumulative rows clickable.
        if (first_salaxy.equals("N")){
            layoutSumSalaxy.setClickable(false);
            layoutSumGjj.setClickable(false);
            layoutSumChild.setClickable(false);
            layoutSumEdu.setClickable(false);
            layoutSumLoan.setClickable(false);
            layoutSumRent.setClickable(false);
            layoutSumOld.setClickable(false);
        }else {
            layoutSumSalaxy.setClickable(true);
            layoutSumGjj.setClickable(true);
            layoutSumChild.setClickable(true);
            layoutSumEdu.setClickable(true);
            layoutSumLoan.setClickable(true);
            layoutSumRent.setClickable(true);
            layoutSumOld.setClickable(true);
        }

        // Each change the user makes sends the new value at once; this field has no separate save
        // step.
        isshebao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set by revertSwitch(), so putting the switch back after a rejected update does
                // not send a second request.
                if (mReverting) {
                    return;
                }
                if (isChecked){
                    is_social = "1";
                    UpdateIssocial();
                }else {
                    is_social = "0";
                    UpdateIssocial();
                }
            }
        });
    }

    /**
     * 未保存退出提示
     */
    public void dialog() {
        // Two-button dialog from alert_normal: 确定 closes it and finishes the activity, 取消 only
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("您还未保存，是否退出");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {    //取消按钮
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {    //确定按钮
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

    /**
     * Closes the screen straight away, without the unsaved-changes prompt in dialog().
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * A single handler serves every listed row. Each case passes the values cached by the last
     * query() plus uid, so a tap before query() has returned passes null for those values.
     */
    @OnClick({R.id.layout, R.id.layout_yinhang, R.id.layout_hetong, R.id.layout_bonuses, R.id.fan, R.id.layout_sz,
            R.id.layout_time, R.id.layout_xianzhong, R.id.layout_kaihu, R.id.btn, R.id.layout_gjj, R.id.layout_shebao,
            R.id.layout_butie, R.id.layout_fin, R.id.layout_sum_salaxy, R.id.layout_sum_gjj, R.id.layout_sum_child,
            R.id.layout_sum_edu, R.id.layout_sum_loan, R.id.layout_sum_rent, R.id.layout_sum_old})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                // The back arrow goes through onBackPressed, so it also just finishes.
                onBackPressed();
                break;
            //停薪
            case R.id.btn:
                    // Only asks for confirmation; the stop-pay request is sent from the dialog's
                    // 确定 button.
                    dialog1();
                break;
            //调整工资
            case R.id.layout:
                intent = new Intent(this, GongziAdjustActivity.class);
                // Passes the adjustsalary value, not the contract salary in gongzi.
                intent.putExtra("gongzi",adjustgongzi);
                intent.putExtra("uid",uid);
                intent.putExtra("date",date);
                startActivity(intent);
                break;
            //绩效考核
            case R.id.layout_bonuses:
                intent = new Intent(this, CompensationActivity.class);
                intent.putExtra("uid",uid);
                intent.putExtra("kpi",kpi);
                intent.putExtra("compensation",compensation);
                intent.putExtra("bonuses",bonuses);
                startActivity(intent);
                break;
            //合同工资
            case R.id.layout_hetong:
                intent = new Intent(this, GongziActivity.class);
                intent.putExtra("gongzi",gongzi);
                // GongziActivity serves both contract salary and subsidy; the from extra, "gongzi"
                // or "buzhu", tells it which value the gongzi extra holds.
                intent.putExtra("from","gongzi");
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            //补助金额
            case R.id.layout_butie:
                intent = new Intent(this, GongziActivity.class);
                intent.putExtra("gongzi",subsidy);
                intent.putExtra("from","buzhu");
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            //发放方式
            case R.id.layout_sz:
                intent = new Intent(this, SalaSetActivity.class);
                // Reverses the mapping query() used for the sz label, so 正常发放 gives "0" and 缓发工资
                // gives "1". Any text that matches neither, including an unfilled label, gives
                // "2".
                if (sz.getText().equals("正常发放")){
                    salary_type = "0";
                }else if (sz.getText().equals("缓发工资")){
                    salary_type = "1";
                }else {
                    salary_type = "2";
                }
                intent.putExtra("zhi",salary_type);
                intent.putExtra("uid",uid);
                intent.putExtra("date",date);
                startActivity(intent);
                break;
            //社保险种
            case R.id.layout_xianzhong:
                intent = new Intent(this, XianzNewActivity.class);
                // This screen receives the id under the key userid rather than uid.
                intent.putExtra("userid",uid);
                startActivity(intent);
                break;
            //开户银行
            case R.id.layout_kaihu:
                intent = new Intent(this, KaihuActivity.class);
                intent.putExtra("kaihu",khhmc);
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            //银行卡号
            case R.id.layout_yinhang:
                intent = new Intent(this, KahaoActivity.class);
                intent.putExtra("kahao",yhkh);
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            //时间
            case R.id.layout_time:
                intent = new Intent(this, DatePickActivity.class);
                // Only from and uid are sent; the current salaryTime is not passed.
                intent.putExtra("from","S");
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            // The seven cumulative rows open the same screen and differ only in the from code: 1
            // pay, 2 social insurance and fund, 3 children, 4 continuing education, 5 rent, 6
            // loan, 7 elderly. Rent is 5 and loan is 6, even though the loan case is written
            // first.
            case R.id.layout_sum_salaxy:
                intent = new Intent(this, SumSevenActivity.class);
                intent.putExtra("from","1");
                intent.putExtra("uid",uid);
                // Sends the first_salaxy preference as date, not the date from the starting
                // Intent.
                intent.putExtra("date",first_salaxy);
                startActivity(intent);
                break;
            case R.id.layout_sum_gjj:
                intent = new Intent(this, SumSevenActivity.class);
                intent.putExtra("from","2");
                intent.putExtra("uid",uid);
                intent.putExtra("date",first_salaxy);
                startActivity(intent);
                break;
            case R.id.layout_sum_child:
                intent = new Intent(this, SumSevenActivity.class);
                intent.putExtra("from","3");
                intent.putExtra("uid",uid);
                intent.putExtra("date",first_salaxy);
                startActivity(intent);
                break;
            case R.id.layout_sum_edu:
                intent = new Intent(this, SumSevenActivity.class);
                intent.putExtra("from","4");
                intent.putExtra("uid",uid);
                intent.putExtra("date",first_salaxy);
                startActivity(intent);
                break;
            case R.id.layout_sum_rent:
                intent = new Intent(this, SumSevenActivity.class);
                intent.putExtra("from","5");
                intent.putExtra("uid",uid);
                intent.putExtra("date",first_salaxy);
                startActivity(intent);
                break;
            case R.id.layout_sum_loan:
                intent = new Intent(this, SumSevenActivity.class);
                intent.putExtra("from","6");
                intent.putExtra("uid",uid);
                intent.putExtra("date",first_salaxy);
                startActivity(intent);
                break;
            case R.id.layout_sum_old:
                intent = new Intent(this, SumSevenActivity.class);
                intent.putExtra("from","7");
                intent.putExtra("uid",uid);
                intent.putExtra("date",first_salaxy);
                startActivity(intent);
                break;
        }
    }

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.qian)
    TextView qian;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.hetong)
    TextView hetong;
    @BindView(R.id.layout_hetong)
    LinearLayout layoutHetong;
    @BindView(R.id.layout_shebao)
    LinearLayout layoutShebao;
    @BindView(R.id.butie)
    TextView butie;
    @BindView(R.id.layout_butie)
    LinearLayout layoutButie;
    @BindView(R.id.shebao)
    TextView shebao;
    @BindView(R.id.layout_gjj)
    LinearLayout layoutGjj;
    @BindView(R.id.gjj)
    TextView gjj;
    @BindView(R.id.layout_xianzhong)
    LinearLayout layoutXianzhong;
    @BindView(R.id.xianzhong)
    TextView xianzhong;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.layout_sz)
    LinearLayout layoutSz;
    @BindView(R.id.sz)
    TextView sz;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    /**
     * Its listener is attached in init(); query() sets its checked state from the server's
     * issocial.
     */
    @BindView(R.id.isshebao)
    Switch isshebao;
    @BindView(R.id.layout_bonuses)
    LinearLayout layoutBonuses;
    /**
     * Bound under another name because bonuses is already the String field that holds the server
     * value.
     */
    @BindView(R.id.bonuses)
    TextView textbonuses;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.sum_salaxy)
    TextView sumSalaxy;
    @BindView(R.id.layout_sum_salaxy)
    LinearLayout layoutSumSalaxy;
    @BindView(R.id.sum_gjj)
    TextView sumGjj;
    @BindView(R.id.layout_sum_gjj)
    LinearLayout layoutSumGjj;
    @BindView(R.id.sum_child)
    TextView sumChild;
    @BindView(R.id.layout_sum_child)
    LinearLayout layoutSumChild;
    @BindView(R.id.sum_edu)
    TextView sumEdu;
    @BindView(R.id.layout_sum_edu)
    LinearLayout layoutSumEdu;
    @BindView(R.id.sum_loan)
    TextView sumLoan;
    @BindView(R.id.layout_sum_loan)
    LinearLayout layoutSumLoan;
    @BindView(R.id.sum_rent)
    TextView sumRent;
    @BindView(R.id.layout_sum_rent)
    LinearLayout layoutSumRent;
    @BindView(R.id.sum_old)
    TextView sumOld;
    @BindView(R.id.layout_sum_old)
    LinearLayout layoutSumOld;


    /**
     * 停薪提示
     */
    public void dialog1() {
        // Same layout as dialog(), but here 确定 closes the dialog and calls submit().
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定将此员工停薪？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {    //取消按钮
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {    //确定按钮
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The dialog is closed before the request starts; the result arrives later through
                // submit()'s callbacks.
                submit();
            }
        });
    }

    /**
     * Posts userid and date to the stop-pay URL. A businessCode of "1" closes the screen, and any
     * other businessCode shows the server's message. A missing key or a body that is not JSON
     * makes the parse throw, which also ends in onError.
     */
    public void submit(){
        OkHttpUtils.post()
                .url(mTingxin)
                .addHeader("Authorization",token)
                .addParams("userid",uid)
                .addParams("date",date)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only a top-level code of 200 is handled. Any other code goes to
                        // onError, which shows the failure in dialogOne4().
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // Compared as a string, so only the exact text "1" counts as accepted.
                            if (businessCode.equals("1")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted through myHandler, like every other UI change
                                        // made from this parse callback.
                                        finish();
                                    }
                                });
                            }else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne4();
                                    }
                                });
                            }
                        } else {
                            throw new Exception("code " + json.getInt("code"));
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Overwrites any earlier server text so the dialog shows this fixed
                        // failure instead.
                        message = "停薪失败，请稍后重试";
                        // Called directly here, while the parse callback posts its UI work through
                        // myHandler.
                        dialogOne4();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * 结果提示
     */
    public void dialogOne4() {
        // Single-button dialog showing the message field: the last server message, or the
        // failure set by onError.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        // Reads message when the dialog is shown, so each caller sets it first.
        name.setText(message);
        Button cancel = (Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {    //确定按钮
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }


    //查询员工
    public void query() {
        // Re-reads every cached field and view for uid and date. A code other than 200 changes
        // nothing, because onError and onResponse are empty. A missing key stops the parse
        // partway: fields read before that key keep their new values, but the views are not
        // updated.
        OkHttpUtils.post()
                .url(queryEmployee)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("date",date)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            // The model sits at content.data.model; every key read below must be
                            // present, or getString or getBoolean throws and the update stops
                            // there.
                            JSONObject object1 = json.getJSONObject("content").getJSONObject("data").getJSONObject("model");
                            biaoti = object1.getString("name");
                            adjustgongzi = object1.getString("adjustsalary");
                            gongzi = object1.getString("salary");
                            sbjs  = object1.getString("social_insurance_base");
                            gjjjs = object1.getString("accumulation_fund_base");
                            xz = object1.getString("insurance_type_name");
                            khhmc = object1.getString("bank");
                            yhkh = object1.getString("banknum");
                            salary_type = object1.getString("salary_type");
                            shi = object1.getString("salaryTime");
                            subsidy = object1.getString("subsidy");
                            bonuses = object1.getString("bonuses");
                            social_base = object1.getString("social_base");
                            kpi = object1.getString("kpi");
                            compensation = object1.getString("compensation");

                            // Read as a boolean, unlike the other fields; the post below uses it
                            // to set the switch and the row.
                            issocial = object1.getBoolean("issocial");
                            CumulativePay = object1.getString("CumulativePay"); //累计工资
                            CumulativeSocial = object1.getString("CumulativeSocial"); //累计五险一金
                            CumulativeChildren = object1.getString("CumulativeChildren");  //累计子女教育
                            CumulativeContinuingy = object1.getString("CumulativeContinuingy");  //累计继续教育
                            CumulativeBuy = object1.getString("CumulativeBuy");  //累计首套购房贷款
                            CumulativeRenting = object1.getString("CumulativeRenting");  //累计租房租金
                            CumulativeSupport = object1.getString("CumulativeSupport");  //累计赡养老人
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The employee name from the model becomes the screen title.
                                    title.setText(biaoti + "薪资");
                                    qian.setText(adjustgongzi);
                                    hetong.setText(gongzi + " 元");
                                    butie.setText(subsidy + " 元");
                                    shebao.setText(sbjs + " 元");
                                    gjj.setText(gjjjs + " 元");
                                    if (social_base.equals("") || social_base.equals("0")){
                                        xianzhong.setText("未设置");
                                    }else {
                                        xianzhong.setText("已设置");
                                    }
                                    kaihu.setText(khhmc);
                                    yinhang.setText(yhkh);
                                    // Example: "1" shows 缓发工资, while "2" or any other value shows
                                    // 不发社保.
                                    if (salary_type.equals("0")) {
                                        sz.setText("正常发放");
                                    }else if (salary_type.equals("1")){
                                        sz.setText("缓发工资");
                                    }else{
                                        sz.setText("不发社保");
                                    }
                                    // A JSON null read with getString comes back as the text
                                    // "null", so it is shown as an empty field instead.
                                    if (shi.equals("null")){
                                        time.setText("");
                                    }else {
                                        time.setText(shi);
                                    }
                                    sumSalaxy.setText(CumulativePay + "元");
                                    sumGjj.setText(CumulativeSocial + "元");
                                    sumChild.setText(CumulativeChildren + "元");
                                    sumEdu.setText(CumulativeContinuingy + "元");
                                    sumLoan.setText(CumulativeBuy + "元");
                                    sumRent.setText(CumulativeRenting + "元");
                                    sumOld.setText(CumulativeSupport + "元");
                                    // Hides the insurance-type row when social insurance is off,
                                    // the same rule UpdateIssocial() applies after a successful
                                    // change.
                                    if (issocial) {
                                        layoutXianzhong.setVisibility(View.VISIBLE);
                                        isshebao.setChecked(true);
                                    }else {
                                        layoutXianzhong.setVisibility(View.GONE);
                                        isshebao.setChecked(false);
                                    }
                                }
                            });
                        }
                        return null;
                    }
                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Sends the switch value ("1" on, "0" off) for this uid. On success it shows or hides the
     * insurance-type row to match; on failure it sets the switch back and shows the server message.
     */
    public void UpdateIssocial(){
        // Sends only userid and is_social. A non-200 code or an unreadable body reaches onError,
        // which reverts the switch and shows a fixed text.
        OkHttpUtils.post()
                .url(mUpdateIssocial)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("issocial", is_social)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Follows the value that was sent: "0" hides the row, and
                                        // anything else shows it.
                                        if (is_social.equals("0")){
                                            layoutXianzhong.setVisibility(View.GONE);
                                        }else {
                                            layoutXianzhong.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }else{
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The switch is reverted before the dialog opens, so it
                                        // already shows the server's state while the message is
                                        // up.
                                        revertSwitch();
                                        dialogOne4();
                                    }
                                });
                            }
                        } else {
                            throw new Exception("code " + json.getInt("code"));
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Runs the same revert as a refused businessCode, then replaces message
                        // with a fixed text.
                        revertSwitch();
                        message = "设置失败，请稍后重试";
                        dialogOne4();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Sets the switch back to the state the server keeps, without sending another update.
     */
    private void revertSwitch() {
        // Example: the user turns the switch off, so is_social is "0", and after a refusal this
        // sets checked back to true. The flag is cleared right after, because setChecked calls the
        // listener synchronously when the state changes.
        mReverting = true;
        isshebao.setChecked(is_social.equals("0"));
        mReverting = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again each time this screen resumes after one started from
        // onClick closes, so the values are fetched fresh every time.
        query();
    }
}
