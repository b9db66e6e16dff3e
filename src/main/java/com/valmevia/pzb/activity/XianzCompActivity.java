/*
 * Lets a company view and save its social insurance and accumulation fund settings. On each
 * resume, query fetches the stored settings, substr splits their underscore-joined rate and base
 * strings into fields and fills the labels, and queryCity loads the city's minimum bases. Tapping
 * a row opens another screen for the city, a base or a rate, and onActivityResult copies each
 * result into the same fields by request code. load, run from the finish row, checks the labels,
 * raises each base to its minimum, joins the values back into underscore strings and posts them.
 * Network callbacks write shared fields on the HTTP worker thread and post UI work through
 * myHandler.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 企业社保设置
 */
public class XianzCompActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    /**
     * Holds the chosen city name; while its text is empty, load and every row except the back
     * arrow, city and finish rows stop with a dialog.
     */
    @BindView(R.id.cs)
    TextView cs;
    /**
     * Shows the entered insurance base; load requires it to be non-empty and posts its raw text as
     * social_base.
     */
    @BindView(R.id.js)
    TextView js;
    @BindView(R.id.yanglao_rate)
    TextView yanglaoRate;
    @BindView(R.id.yanglao_gr)
    TextView yanglaoGr;
    @BindView(R.id.yiliao_rate)
    TextView yiliaoRate;
    @BindView(R.id.yiliao_gr)
    TextView yiliaoGr;
    @BindView(R.id.shengyu_rate)
    TextView shengyuRate;
    @BindView(R.id.gs_rate)
    TextView gsRate;
    @BindView(R.id.shiye_rate)
    TextView shiyeRate;
    @BindView(R.id.shiye_gr)
    TextView shiyeGr;
    @BindView(R.id.layout_yiliao)
    LinearLayout layoutYiliao;
    @BindView(R.id.layout_yanglao)
    LinearLayout layoutYanglao;
    @BindView(R.id.layout_shengyu)
    LinearLayout layoutShengyu;
    @BindView(R.id.layout_gs)
    LinearLayout layoutGs;
    @BindView(R.id.layout_cs)
    LinearLayout layoutCs;
    @BindView(R.id.layout_js)
    LinearLayout layoutJs;
    @BindView(R.id.layout_shiye)
    LinearLayout layoutShiye;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.gjj_gs)
    TextView gjjGs;
    @BindView(R.id.gjj_gr)
    TextView gjjGr;
    @BindView(R.id.gjjjs)
    TextView gjjJs;
    /**
     * Raw fund strings from query's reply; substr parses the base and both rates from them, and
     * the fund rate row converts the two rates to percentages.
     */
    private String accumulation_fund_base;
    private String accumulation_fund_rate;
    private String geren_accumulation_fund_rate;
    @BindView(R.id.layout_gjjbl)
    LinearLayout layoutGjjbl;
    @BindView(R.id.layout_gjjjs)
    LinearLayout layoutGjjjs;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Bases, company rates and personal rates for each insurance kind, with rates as fractions to
     * four places (0.16 for 16%). substr or onActivityResult fills them, and they are joined into
     * bili, jishu and geren.
     */
    private double yangl_j;
    private double yangl_r;
    private double yangl_g;
    private double yil_j;
    private double yil_r;
    private double yil_g;
    private double shengy_j;
    private double shengy_r;
    private double gs_j;
    private double gs_r;
    private double shiy_j;
    private double shiy_r;
    private double shiy_g;
    /**
     * City minimum bases; they stay 0 until a queryCity reply or a request code 0 result sets
     * them.
     */
    private double yangl_z=0;
    private double yil_z=0;
    private double shengy_z=0;
    private double shiy_z=0;
    private double gs_z=0;
    private Intent intent;
    /**
     * Raw strings from query's reply; the rate and base strings are underscore-joined lists that
     * substr splits.
     */
    private String social_path;
    private String social_base;
    private String social_insurance_rate;
    private String social_insurance_base;
    private String geren_social_insurance_rate;
    /**
     * Company id from preferences, sent both appended to the query URL and as a parameter; it is
     * empty when none is stored.
     */
    private String cid;
    private MyApplication mContext;
    private String mQueryComp;
    /**
     * The entered base or the stored social_base; each sent base becomes the larger of this and
     * its minimum.
     */
    private double jishu_edit=0;
    private String mSub;
    /**
     * Underscore-joined strings in the order that load posts and substr reads: bili and jishu go
     * yanglao, yiliao, gs, shengyu, shiye, and geren goes yanglao, yiliao, shiye.
     */
    private String bili;
    private String jishu;
    private String geren;
    /**
     * Text that dialogError shows; set it before calling dialogError, because the dialog reads it
     * only when built.
     */
    private String message;
    private String queryEmployee;
    /**
     * Personal and company fund rates as fractions, and the fund base that load sends.
     */
    private double gjjgr=0;
    private double gjjgs=0;
    private double gjjjs=0;
    private String mGetAddress;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * The entered fund base, the city's fund minimum, and the top value from queryCity; gjj_top is
     * only stored to preferences here.
     */
    private double gjj_edit=0;
    private double gjj_z=0;
    private double gjj_top=0;
    private MyHandler myHandler;
    private String token;
    /**
     * Set to true once queryCity has stored the minimums. It is written on the worker thread and
     * read in load on the main thread. Because it is written after the minimum fields, a reader
     * that sees true also sees those minimums. Nothing here sets it back to false.
     */
    private volatile boolean boundsLoaded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianzcomp);
        ButterKnife.bind(this);

        init();
    }

    /**
     * Builds the four endpoint URLs from the application's header URL and string resources, and
     * reads cid and token from preferences. query, queryCity and load all use these values, so
     * init must run before the first onResume.
     */
    public void init() {
        mContext=(MyApplication)getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        mSub=mContext.mHeaderUrl+getString(R.string.update_comp);
        queryEmployee=mContext.mHeaderUrl+getString(R.string.employ_info);
        mGetAddress=mContext.mHeaderUrl+getString(R.string.up_address);
        cid= sharedPreferencesHelper.getSharedPreference("cid","").toString();
        mQueryComp=mContext.mHeaderUrl+getString(R.string.query_comp);
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @OnClick({R.id.fan, R.id.layout_cs,R.id.layout_fin,R.id.layout_gjjbl,R.id.layout_gs,R.id.layout_js,R.id.layout_gjjjs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_fin:
                load();
                break;
            // Passes the other four company rates as fractions in two underscore pairs, and the gs
            // rate as a percentage, so a gs_r of 0.004 is sent as "0.4".
            case R.id.layout_gs:
                if (cs.getText().toString().equals("")){
                    dialog();
                }else {
                    intent = new Intent(this, SocialRateActivity.class);
                    intent.putExtra("bili_top", yangl_r + "_" + yil_r);
                    intent.putExtra("bili_bottom", shengy_r + "_" + shiy_r);
                    intent.putExtra("bili", "" + round(gs_r*100, 2));
                    startActivity(intent);
                }
                break;
            case R.id.fan:
                finish();
                break;
            case R.id.layout_cs:
                intent = new Intent(this, RegionForCompActivity.class);
                startActivity(intent);
                break;
            // Passes the shown base and the city name to the base screen.
            case R.id.layout_js:
                if (cs.getText().toString().equals("")){
                    dialog();
                }else {
                    intent = new Intent(this, SocialJishuForCompActivity.class);
                    intent.putExtra("js", js.getText().toString());
                    intent.putExtra("social_path",cs.getText().toString());
                    startActivity(intent);
                }
                break;
            // Passes the fund base text as shown, which substr leaves empty when the stored base
            // is 0.
            case R.id.layout_gjjjs:
                if (cs.getText().toString().equals("")){
                    dialog();
                }else {
                    intent = new Intent(this,SocialGjjJishuForCompActivity.class);
                    intent.putExtra("js",gjjJs.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.layout_gjjbl:
                if (cs.getText().toString().equals("")){
                    dialog();
                }else {
                    intent = new Intent(this,SocialGjjRateForCompActivity.class);
                    // The fractions are passed on as percentages. A rate that is "null", empty or
                    // not numeric counts as 0, as in substr.
                    intent.putExtra("gs",""+round(convertToDouble(accumulation_fund_rate, 0)*100,2));
                    intent.putExtra("gr",""+round(convertToDouble(geren_accumulation_fund_rate, 0)*100,2));
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Shows a centered one-button alert asking for the social insurance settings to be completed;
     * load uses it when the city, base or any personal rate label is empty.
     */
    public void dialogOne(){
        AlertDialog.Builder builder=new AlertDialog.Builder(XianzCompActivity.this,R.style.MyDialogStyleBottom);
        View v= LayoutInflater.from(XianzCompActivity.this).inflate(R.layout.alert_one,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText("请完善社保信息！");
        Button cancel=(Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
    /**
     * Same alert as dialogOne, but it asks for the city to be chosen first.
     */
    public void dialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(XianzCompActivity.this,R.style.MyDialogStyleBottom);
        View v=LayoutInflater.from(XianzCompActivity.this).inflate(R.layout.alert_one,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText("请先选择社保缴纳城市！");
        Button cancel=(Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
   /**
    * Checks the form, raises each base to its city minimum and posts all settings to mSub. A
    * failed check shows a dialog and posts nothing; the server reply decides whether the screen
    * closes.
    */
   public void load() {
        if (cs.getText().toString().equals("")||js.getText().toString().equals("")){
            dialogOne();
        }else {
            if (yanglaoGr.getText().toString().equals("") || yiliaoGr.getText().toString().equals("") || shiyeGr.getText().toString().equals("")) {
                dialogOne();
            } else if (!boundsLoaded) {
                // Until queryCity's reply arrives the minimums are 0, so the clamp below would
                // send each base unraised: ask to try again and query them again.
                message = "正在获取城市基数，请稍后重试";
                dialogError();
                queryCity();
            } else {
                    // Each base is raised to the city's minimum when the entered one is lower
                    if (jishu_edit < yangl_z) {
                        yangl_j = yangl_z;
                    } else if (jishu_edit == yangl_z) {
                        yangl_j = yangl_z;
                    } else if (jishu_edit > yangl_z) {
                        yangl_j = jishu_edit;
                    }
                    if (jishu_edit < yil_z) {
                        yil_j = yil_z;
                    } else if (jishu_edit == yil_z) {
                        yil_j = yil_z;
                    } else if (jishu_edit > yil_z) {
                        yil_j = jishu_edit;
                    }
                    if (jishu_edit < shengy_z) {
                        shengy_j = shengy_z;
                    } else if (jishu_edit == shengy_z) {
                        shengy_j = shengy_z;
                    } else if (jishu_edit > shengy_z) {
                        shengy_j = jishu_edit;
                    }
                    if (jishu_edit < shiy_z) {
                        shiy_j = shiy_z;
                    } else if (jishu_edit == shiy_z) {
                        shiy_j = shiy_z;
                    } else if (jishu_edit > shiy_z) {
                        shiy_j = jishu_edit;
                    }
                    if (jishu_edit < gs_z) {
                        gs_j = gs_z;
                    } else if (jishu_edit == gs_z) {
                        gs_j = gs_z;
                    } else if (jishu_edit > gs_z) {
                        gs_j = jishu_edit;
                    }
                // Doubles are joined through Double.toString, so a rate of 0.16 and a base of 3500
                // appear as "0.16" and "3500.0", giving a bili such as
                // 0.16_0.08_0.004_0.008_0.005.
                bili=yangl_r+"_"+yil_r+"_"+gs_r+"_"+shengy_r+"_"+shiy_r;
                jishu=yangl_j+"_"+yil_j+"_"+gs_j+"_"+shengy_j+"_"+shiy_j;
                geren=yangl_g+"_"+yil_g+"_"+shiy_g;
                    // The same larger-value rule applies to the fund base against gjj_z; gjjgs and
                    // gjjgr keep the fractions set by substr or by results 0 and 8.
                    if (gjj_edit<gjj_z){
                        gjjjs=gjj_z;
                    }else if (gjj_edit==gjj_z){
                        gjjjs=gjj_z;
                    }else if (gjj_edit>gjj_z){
                        gjjjs=gjj_edit;
                    }
                // An empty fund base field sends all three fund values as 0. substr shows a stored
                // base of 0 (such as "0" or the "0.0" sent here) as an empty field, so a zero base
                // stays zero on the next save.
                if (gjjJs.getText().toString().equals("")){
                    gjjjs=0;
                    gjjgs=0;
                    gjjgr=0;
                }
                    Log.i("TAG", "比例：" + bili);
                    Log.i("TAG", "基数：" + jishu);
                    Log.i("TAG", "个人：" + geren);
                    Log.i("TAG","公积金："+gjjjs+"..."+gjjgs+"..."+gjjgr);
                            // social_path and social_base are sent as the label texts, while the
                            // three underscore strings carry the parsed and raised values.
                            OkHttpUtils.post()
                                    .url(mSub)
                                    .addHeader("Authorization",token)
                                    .addParams("cid", cid)
                                    .addParams("geren_social_insurance_rate", geren)
                                    .addParams("social_insurance_base", jishu)
                                    .addParams("social_insurance_rate",bili)
                                    .addParams("social_path",cs.getText().toString())
                                    .addParams("social_base",js.getText().toString())
                                    .addParams("geren_accumulation_fund_rate", "" + gjjgr)
                                    .addParams("accumulation_fund_base", "" + gjjjs)
                                    .addParams("accumulation_fund_rate", "" + gjjgs)
                                    .build().execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response, int id) throws Exception {
                                    // parseNetworkResponse runs on the HTTP worker thread, so
                                    // finish and dialogError are posted through myHandler. Only
                                    // code 200 with businessCode "1" closes the screen, and any
                                    // other businessCode shows the server message. A different
                                    // code, like a transport error, says 保存失败.
                                    String result = response.body().string();
                                    JSONObject json = new JSONObject(result);
                                    if (json.getInt("code") == 200) {
                                        JSONObject object = json.getJSONObject("content");
                                        message=object.getString("message");
                                        if (object.getString("businessCode").equals("1")){
                                            myHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            });
                                        }else {
                                            myHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialogError();
                                                }
                                            });
                                        }
                                    }else {
                                        throw new Exception("code " + json.getInt("code"));
                                    }
                                    return null;
                                }
                                // Transport failures end here, and so do exceptions thrown in
                                // parseNetworkResponse, such as a non-200 code or malformed JSON.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    message = "保存失败";
                                    dialogError();
                                }

                                // Left empty because parseNetworkResponse already handles the
                                // reply and returns null.
                                @Override
                                public void onResponse(Object response, int id) {

                                }
                            });
            }
        }
    }
    /**
     * Shows message in the same one-button alert; the text is read once when the dialog is built,
     * so a later change to message does not update an open dialog.
     */
    public void dialogError(){
        AlertDialog.Builder builder=new AlertDialog.Builder(XianzCompActivity.this,R.style.MyDialogStyleBottom);
        View v=LayoutInflater.from(XianzCompActivity.this).inflate(R.layout.alert_one,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText(message);
        Button cancel=(Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
    /**
     * Copies results into the fields and labels by request code. Percentages arrive as numbers
     * like 16, are stored as fractions to four places (0.16), and are shown to two places with a %
     * sign.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Base result: stores the new base and re-derives the five bases and the bili and jishu
        // strings; load derives them again before posting.
        if (requestCode==1){
            js.setText(""+data.getDoubleExtra("js",0));
            jishu_edit=data.getDoubleExtra("js",0);
            if (jishu_edit<yangl_z){
                yangl_j=yangl_z;
            }else if (jishu_edit==yangl_z){
                yangl_j=yangl_z;
            }else if (jishu_edit>yangl_z){
                yangl_j=jishu_edit;
            }
            if (jishu_edit<yil_z){
                yil_j=yil_z;
            }else if (jishu_edit==yil_z){
                yil_j=yil_z;
            }else if (jishu_edit>yil_z){
                yil_j=jishu_edit;
            }
            if (jishu_edit<shengy_z){
                shengy_j=shengy_z;
            }else if (jishu_edit==shengy_z){
                shengy_j=shengy_z;
            }else if (jishu_edit>shengy_z){
                shengy_j=jishu_edit;
            }
            if (jishu_edit<shiy_z){
                shiy_j=shiy_z;
            }else if (jishu_edit==shiy_z){
                shiy_j=shiy_z;
            }else if (jishu_edit>shiy_z){
                shiy_j=jishu_edit;
            }
            if (jishu_edit<gs_z){
                gs_j=gs_z;
            }else if (jishu_edit==gs_z){
                gs_j=gs_z;
            }else if (jishu_edit>gs_z){
                gs_j=jishu_edit;
            }
            bili=yangl_r+"_"+yil_r+"_"+gs_r+"_"+shengy_r+"_"+shiy_r;
            jishu=yangl_j+"_"+yil_j+"_"+gs_j+"_"+shengy_j+"_"+shiy_j;

        }
        // City result: sets the city name, every rate as a fraction to four places, the five
        // minimums, and the fund rates and minimum. It leaves boundsLoaded unchanged, so load
        // still waits for a queryCity reply.
        if (requestCode==0){
            cs.setText(data.getStringExtra("cityname"));
            yangl_r=round(data.getDoubleExtra("yanglao_r",0),4);
            yanglaoRate.setText(round(data.getDoubleExtra("yanglao_r",0)*100,2)+"%");
            yil_r=round(data.getDoubleExtra("yiliao_r",0),4);
            yiliaoRate.setText(round(data.getDoubleExtra("yiliao_r",0)*100,2)+"%");
            shengy_r=round(data.getDoubleExtra("shengyu_r",0),4);
            shengyuRate.setText(round(data.getDoubleExtra("shengyu_r",0)*100,2)+"%");
            shiy_r=round(data.getDoubleExtra("shiye_r",0),4);
            shiyeRate.setText(round(data.getDoubleExtra("shiye_r",0)*100,2)+"%");
            gs_r=round(data.getDoubleExtra("gongshang_r",0),4);
            gsRate.setText(round(data.getDoubleExtra("gongshang_r",0)*100,2)+"%");
            yangl_z=data.getDoubleExtra("yanglao_z",0);
            yil_z=data.getDoubleExtra("yiliao_z",0);
            shengy_z=data.getDoubleExtra("shengyu_z",0);
            shiy_z=data.getDoubleExtra("shiye_z",0);
            gs_z=data.getDoubleExtra("gongshang_z",0);
            yangl_g=round(data.getDoubleExtra("yanglao_g",0),4);
            yil_g=round(data.getDoubleExtra("yiliao_g",0),4);
            shiy_g=round(data.getDoubleExtra("shiye_g",0),4);
            yanglaoGr.setText(round(data.getDoubleExtra("yanglao_g",0)*100,2)+"%");
            yiliaoGr.setText(round(data.getDoubleExtra("yiliao_g",0)*100,2)+"%");
            shiyeGr.setText(round(data.getDoubleExtra("shiye_g",0)*100,2)+"%");
            gjjgr=round(data.getDoubleExtra("gjjgr", 0),4);
            gjjgs=round(data.getDoubleExtra("gjjgs",0),4);
            gjj_z=round(data.getDoubleExtra("gjjjs",0),2);
            gjjGr.setText(round(data.getDoubleExtra("gjjgr", 0)*100,2)+"%");
            gjjGs.setText(round(data.getDoubleExtra("gjjgs",0)*100,2)+"%");
        }
        // gs rate result: a value of 0.4 shows as "0.4%" and is kept as 0.004.
        if (requestCode==2){
            gsRate.setText(round(data.getDoubleExtra("js",0),2) +"%");
            gs_r=round(data.getDoubleExtra("js",0)/100,4);
        }
        // Results 3, 4 and 6 carry the company rate in js and the personal rate in grbl; result 5
        // carries only the company rate.
        if (requestCode==3){
            yanglaoRate.setText(round(data.getDoubleExtra("js",0),2)+"%");
            yangl_r=round(data.getDoubleExtra("js",0)/100,4);
            yanglaoGr.setText(round(data.getDoubleExtra("grbl",0),2)+"%");
            yangl_g=round(data.getDoubleExtra("grbl",0)/100,4);
        }
        if (requestCode==4){
            yiliaoRate.setText(round(data.getDoubleExtra("js",0),2)+"%");
            yil_r=round(data.getDoubleExtra("js",0)/100,4);
            yiliaoGr.setText(round(data.getDoubleExtra("grbl",0),2)+"%");
            yil_g=round(data.getDoubleExtra("grbl",0)/100,4);
        }
        if (requestCode==5){
            shengyuRate.setText(round(data.getDoubleExtra("js",0),2)+"%");
            shengy_r=round(data.getDoubleExtra("js",0)/100,4);

        }
        if (requestCode==6){
            shiyeRate.setText(round(data.getDoubleExtra("js",0),2)+"%");
            shiy_r=round(data.getDoubleExtra("js",0)/100,4);
            shiyeGr.setText(round(data.getDoubleExtra("grbl",0),2)+"%");
            shiy_g=round(data.getDoubleExtra("grbl",0)/100,4);
        }
        // Fund base result, rounded to a whole number: 4321.6 shows as "4322.0" and is then raised
        // to gjj_z like the other bases.
        if (requestCode==7){
            gjjJs.setText(""+round(data.getDoubleExtra("js",0),0));
            gjj_edit=round(data.getDoubleExtra("js",0),0);
            if (gjj_edit<gjj_z){
                gjjjs=gjj_z;
            }else if (gjj_edit==gjj_z){
                gjjjs=gjj_z;
            }else if (gjj_edit>gjj_z){
                gjjjs=gjj_edit;
            }
        }
        // Fund rates result: company rate in js, personal rate in grbl, both as percentages.
        if (requestCode==8){
            gjjGs.setText(round(data.getDoubleExtra("js",0),2)+"%");
            gjjgs=round(data.getDoubleExtra("js",0)/100,4);
            gjjGr.setText(round(data.getDoubleExtra("grbl",0),2)+"%");
            gjjgr=round(data.getDoubleExtra("grbl",0)/100,4);
        }
    }
    /**
     * Rounds half up to the given number of decimal places; null counts as zero.
     */
    public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (v == null) {
            b = new BigDecimal("0.00");
        } else {
            // Double.toString gives the short decimal form, so 0.07*100, which is
            // 7.000000000000001, rounds to 7.0, and 0.125 rounds to 0.13 at two places. A NaN or
            // infinite input makes the BigDecimal constructor throw NumberFormatException.
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * Returns defaultValue for null or empty text and for any text that parseDouble rejects, such
     * as the "null" that org.json returns for a JSON null.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if(TextUtils.isEmpty(number))
            return defaultValue;
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    /**
     * Shows the loading indicator and fetches the company's stored settings. If social_path is
     * empty or "null", only the indicator is hidden and the fields keep their values. Otherwise
     * the raw strings are saved on the worker thread, and queryCity and substr then run through
     * the handler. A non-200 code is thrown, so onError hides the indicator and shows a toast.
     */
    public void query(){
        avi.show();
        OkHttpUtils.post().url(mQueryComp+cid).addHeader("Authorization",token)
                .addParams("companyid",cid).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result=response.body().string();
                JSONObject json=new JSONObject(result);
                if (json.getInt("code")==200){
                    JSONObject object1=json.getJSONObject("content").getJSONObject("data");
                    social_path=object1.getString("social_path");
                    if (social_path.equals("null")||social_path.equals("")){
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (avi!=null){
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                            }
                        });

                    }else {
                        social_base=object1.getString("social_base");
                        social_insurance_rate=object1.getString("social_insurance_rate");
                        social_insurance_base=object1.getString("social_insurance_base");
                        geren_social_insurance_rate=object1.getString("geren_social_insurance_rate");
                        accumulation_fund_base=object1.getString("accumulation_fund_base");
                        accumulation_fund_rate=object1.getString("accumulation_fund_rate");
                        geren_accumulation_fund_rate=object1.getString("geren_accumulation_fund_rate");
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // queryCity sends the social_path set just above, and substr
                                // parses the raw strings saved with it.
                                queryCity();
                                substr();

                                if (avi!=null){
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                }else {
                    throw new Exception("code " + json.getInt("code"));
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG",e.toString());
                if (avi!=null){
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
                Toast.makeText(mContext, "公司信息加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
    /**
     * Splits the raw strings into the rate, base and personal-rate fields. The rate and base
     * strings need at least five parts and the personal string three, or indexing throws; each
     * part that is empty or not numeric becomes 0. It then rebuilds bili, jishu and geren and
     * posts the label updates.
     */
    public void substr(){
        String[] rate=social_insurance_rate.split("_");
        yangl_r=round(convertToDouble(rate[0],0),4);
        yil_r=round(convertToDouble(rate[1],0),4);
        gs_r=round(convertToDouble(rate[2],0), 4);
        shengy_r=round(convertToDouble(rate[3],0), 4);
        shiy_r=round(convertToDouble(rate[4],0), 4);
        String[] jishu1=social_insurance_base.split("_");
        yangl_j =round(convertToDouble(jishu1[0],0),2);
        yil_j =round(convertToDouble(jishu1[1],0),2);
        gs_j =round(convertToDouble(jishu1[2],0),2);
        shengy_j =round(convertToDouble(jishu1[3],0),2);
        shiy_j =round(convertToDouble(jishu1[4],0),2);
        String[] geren1=geren_social_insurance_rate.split("_");
        yangl_g=round(convertToDouble(geren1[0],0),4);
        yil_g=round(convertToDouble(geren1[1],0),4);
        shiy_g=round(convertToDouble(geren1[2],0),4);
        // A stored social_base of "5000" gives 5000.0, so load later sends the larger of 5000.0
        // and each minimum.
        jishu_edit=round(convertToDouble(social_base,0),2);
        bili=yangl_r+"_"+yil_r+"_"+gs_r+"_"+shengy_r+"_"+shiy_r;
        jishu=yangl_j+"_"+yil_j+"_"+gs_j+"_"+shengy_j+"_"+shiy_j;
        geren=yangl_g+"_"+yil_g+"_"+shiy_g;
        gjj_edit=round(convertToDouble(accumulation_fund_base, 0), 2);
        gjjgs=round(convertToDouble(accumulation_fund_rate, 0), 4);
        gjjgr=round(convertToDouble(geren_accumulation_fund_rate, 0), 4);
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                // js shows the raw stored base, while each rate fraction is shown as a percentage,
                // so 0.16 becomes "16.0%".
                cs.setText(social_path);
                js.setText(social_base);
                yanglaoRate.setText(round(yangl_r*100,2)+"%");
                yiliaoRate.setText(round(yil_r*100,2)+"%");
                gsRate.setText(round(gs_r*100,2)+"%");
                shengyuRate.setText(round(shengy_r*100,2)+"%");
                shiyeRate.setText(round(shiy_r*100,2)+"%");
                yanglaoGr.setText(round(yangl_g*100,2)+"%");
                yiliaoGr.setText(round(yil_g*100,2)+"%");
                shiyeGr.setText(round(shiy_g*100,2)+"%");
                if (gjj_edit==0){
                    gjjJs.setText("");
                }else {
                    gjjJs.setText(accumulation_fund_base);
                }
                gjjGs.setText(round(gjjgs*100,2)+"%");
                gjjGr.setText(round(gjjgr*100,2)+"%");
                if (avi!=null){
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Fetches the minimum bases for social_path and stores them on the worker thread, plus the
     * fund minimum and top in preferences. A non-200 code or a failed request leaves the minimums
     * and boundsLoaded as they were, because onError is empty.
     */
    public void queryCity(){
        OkHttpUtils.post().url(mGetAddress).addHeader("Authorization",token)
                .addParams("cityname",social_path)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result=response.body().string();
                JSONObject json=new JSONObject(result);
                if (json.getInt("code")==200){
                    JSONObject object1=json.getJSONObject("content").getJSONObject("data");
                    // The city's insurance minimums, which load raises each base to.
                    yangl_z=object1.getDouble("yanglao");
                    yil_z=object1.getDouble("yiliao");
                    shiy_z=object1.getDouble("shiye");
                    shengy_z=object1.getDouble("shengyu");
                    gs_z=object1.getDouble("gongshang");
                    gjj_z=object1.getDouble("gongjijinjishu");
                    gjj_top=object1.getDouble("gongjijinjishuTop");
                    sharedPreferencesHelper.put("gjj",gjj_z);
                    sharedPreferencesHelper.put("gjj_top",gjj_top);
                    boundsLoaded=true;
                }
                return null;
            }
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
    /**
     * Runs query on every resume, so the stored settings are fetched again whenever the screen
     * comes back to the front, and substr replaces the fields with them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        query();
    }
}
