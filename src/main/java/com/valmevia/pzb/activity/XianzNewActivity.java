/*
 * Loads, edits and saves one user's social-insurance and accumulation-fund settings. On each
 * resume, query fetches the saved record; substr splits its underscore-joined rate and base
 * strings into per-item fields and fills the views, while queryCity separately fetches the city's
 * lower bounds for the bases. Picker screens opened from onClick hand values back through
 * onActivityResult, which turns returned percentages into fractions and raises each social base to
 * its lower bound. load checks the views, rebuilds the joined strings and posts the whole form,
 * while the two month pickers save their month on their own through loadjs and loadgjj. The double
 * fields are the state shared by all of these steps, written by network replies, returned results
 * and load itself.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class XianzNewActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.cs)
    TextView cs;
    @BindView(R.id.js)
    TextView js;
    @BindView(R.id.yanglao_rate)
    TextView yanglaoRate;
    @BindView(R.id.yiliao_rate)
    TextView yiliaoRate;
    @BindView(R.id.gs_rate)
    TextView gsRate;
    @BindView(R.id.shengyu_rate)
    TextView shengyuRate;
    @BindView(R.id.shiye_rate)
    TextView shiyeRate;
    @BindView(R.id.yanglao_gr)
    TextView yanglaoGr;
    @BindView(R.id.yiliao_gr)
    TextView yiliaoGr;
    @BindView(R.id.shiye_gr)
    TextView shiyeGr;
    @BindView(R.id.gjjjs)
    TextView gjjJs;
    @BindView(R.id.gjj_gs)
    TextView gjjGs;
    @BindView(R.id.gjj_gr)
    TextView gjjGr;
    private Intent intent;
    private String cid;
    private String jsdate;
    private String gjjdate;
    /**
     * shiy_g, yil_g and yangl_g are the three rates joined into geren. They are stored as
     * fractions rounded to four places, so 0.005 is shown as 0.5%.
     */
    private double shiy_g;
    /**
     * The five *_r fields are the rates joined into bili in the order yangl, yil, gs, shengy,
     * shiy. They hold fractions to four places, and onActivityResult divides returned percentages
     * by 100 to get them.
     */
    private double shiy_r;
    private double shengy_r;
    private double gs_r;
    /**
     * The *_z fields are lower bounds for the social bases, set by queryCity or by a city result.
     * They start at 0, so until either arrives any entered base passes unchanged.
     */
    private double shiy_z = 0.00;
    private double shengy_z = 0.00;
    private double yil_r;
    private double yangl_r;
    private double yangl_z = 0.00;
    private double yil_z = 0.00;
    private double gs_z = 0.00;
    /**
     * The *_j fields are the effective bases joined into jishu: each is the larger of jishu_edit
     * and its matching *_z.
     */
    private double shengy_j;
    private double shiy_j;
    private double gs_j;
    private double yil_j;
    private double yangl_j;
    /**
     * bili, jishu and geren are underscore-joined strings. substr reads the same positions back,
     * so the join order in load, onActivityResult and substr must stay the same.
     */
    private String bili;
    private String jishu;
    private String geren;
    private String userid;
    private double yil_g;
    private double yangl_g;
    private String social_path;
    /**
     * URL prefix to which query appends userid. The request also sends userid as a parameter.
     */
    private String queryEmployee;
    private String social_base;
    private String social_insurance_rate;
    private String social_insurance_base;
    private String geren_social_insurance_rate;
    private MyHandler myHandler;
    private MyApplication mContext;
    private String token;
    private String mGetAddress;
    /**
     * The base the per-item bases are derived from. substr sets it from the saved social_base, and
     * request code 1 sets it from a returned value.
     */
    private double jishu_edit = 0.00;
    /**
     * Text shown by dialogError. The month-save replies and the network error handlers write it
     * just before the dialog is shown.
     */
    private String message;
    private String mSub;
    @BindView(R.id.layout_cs)
    LinearLayout layoutCs;
    @BindView(R.id.layout_yanglao)
    LinearLayout layoutYanglao;
    @BindView(R.id.layout_yiliao)
    LinearLayout layoutYiliao;
    @BindView(R.id.layout_gs)
    LinearLayout layoutGs;
    @BindView(R.id.layout_shengyu)
    LinearLayout layoutShengyu;
    @BindView(R.id.layout_shiye)
    LinearLayout layoutShiye;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.layout_gjjbl)
    LinearLayout layoutGjjbl;
    @BindView(R.id.layout_js)
    LinearLayout layoutJs;
    @BindView(R.id.js_date)
    TextView jsDate;
    @BindView(R.id.layout_js_date)
    LinearLayout layoutJsDate;
    @BindView(R.id.layout_gjjjs)
    LinearLayout layoutGjjjs;
    @BindView(R.id.gjjjs_date)
    TextView gjjjsDate;
    @BindView(R.id.layout_gjjjs_date)
    LinearLayout layoutGjjjsDate;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * gjj_z is the fund's lower bound, gjj_edit the entered base and gjjjs the base actually sent.
     * Unlike the social bases, an entry below gjj_z sends 0 rather than the bound.
     */
    private double gjj_z = 0.00;
    private double gjjgr = 0.00;
    private double gjjgs = 0.00;
    private double gjjjs = 0.00;
    private double gjj_edit = 0.00;
    /**
     * Upper fund bound from queryCity. This screen only writes it to shared preferences.
     */
    private double gjj_top = 0.00;
    private String accumulation_fund_rate;
    private String accumulation_fund_base;
    private String geren_accumulation_fund_rate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xznew);
        // Views are bound before init and before any request reply can try to fill them.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Builds the three endpoint URLs from the application's mHeaderUrl. Reads userid from the
     * launching intent, and cid and token from shared preferences. Every request below uses these,
     * so init has to run before the first query in onResume.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);
        mGetAddress = mContext.mHeaderUrl + getString(R.string.up_address);
        userid = getIntent().getStringExtra("userid");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mSub = mContext.mHeaderUrl + getString(R.string.update_person_social);
        // token goes out unchanged as the Authorization header on every request.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the fields whenever the screen comes back to the
        // front, including after a picker screen closes.
        query();
    }

    /**
     * Shows a centred one-button dialog asking the user to complete the social insurance
     * information. load shows it when a required view is blank.
     */
    public void dialogOne() {

        AlertDialog.Builder builder = new AlertDialog.Builder(XianzNewActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请完善社保信息！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Same dialog as dialogOne, but the prompt asks the user to pick the city first. onClick shows
     * it when cs is blank for any target that depends on the city.
     */
    public void dialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(XianzNewActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请先选择社保缴纳城市！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Checks the form, recomputes every base from the current bounds, rebuilds the joined strings
     * and sends the whole form in one request.
     */
    public void load() {

        // A blank cs or js view, or a blank view among the three checked next, stops the save with
        // dialogOne before anything is computed.
        if (cs.getText().toString().equals("") || js.getText().toString().equals("")) {
            dialogOne();
            return;
        }
        if (yanglaoGr.getText().toString().equals("") || yiliaoGr.getText().toString().equals("") || shiyeGr.getText().toString().equals("")) {
            dialogOne();
            return;
        }

        // Each base is the larger of jishu_edit and its lower bound. With jishu_edit 3000 and
        // yangl_z 3500 this gives 3500; with 5000 it gives 5000. If neither comparison holds, as
        // with NaN, the previous value is kept.
        if (jishu_edit < yangl_z) {
            yangl_j = yangl_z;
        } else if (jishu_edit == yangl_z) {
            yangl_j = yangl_z;
        } else if (jishu_edit > yangl_z) {
            yangl_j = jishu_edit;
        }

        // The same rule is applied again per item here because queryCity may have delivered new
        // lower bounds after the base was last changed.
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
        // Position 2 is gs, not shengy. substr depends on this exact order when reading the string
        // back.
        bili = yangl_r + "_" + yil_r + "_" + gs_r + "_" + shengy_r + "_" + shiy_r;
        jishu = yangl_j + "_" + yil_j + "_" + gs_j + "_" + shengy_j + "_" + shiy_j;
        geren = yangl_g + "_" + yil_g + "_" + shiy_g;
        // With gjj_z 2000, an entered 1500 sends 0, 2000 sends 2000 and 2500 sends 2500.
        if (gjj_edit < gjj_z) {
            gjjjs = 0.00;
        } else if (gjj_edit == gjj_z) {
            gjjjs = gjj_z;
        } else if (gjj_edit > gjj_z) {
            gjjjs = gjj_edit;
        }
        // A blank fund base view overrides the result above and zeroes all three fund values. The
        // fields are zeroed too, so the fund rate screen opened later also receives 0.
        if (gjjJs.getText().toString().equals("")) {
            gjjjs = 0.00;
            gjjgs = 0.00;
            gjjgr = 0.00;
        }
        Log.i("TAG", "比例：" + bili);
        Log.i("TAG", "基数：" + jishu);
        Log.i("TAG", "个人：" + geren);
        Log.i("TAG", "公积金：" + gjjjs + "..." + gjjgs + "..." + gjjgr);
        // The js text goes out as social_base, while the raised per-item bases go in
        // social_insurance_base. For the fund, gjjgs is sent as accumulation_fund_rate and gjjgr
        // as geren_accumulation_fund_rate.
        OkHttpUtils.post().url(mSub)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("geren_social_insurance_rate", geren)
                .addParams("social_insurance_base", jishu)
                .addParams("social_insurance_rate", bili)
                .addParams("insurance_type", "31")
                .addParams("social_path", cs.getText().toString())
                .addParams("social_base", js.getText().toString())
                .addParams("geren_accumulation_fund_rate", gjjgr + "")
                .addParams("accumulation_fund_base", gjjjs + "")
                .addParams("accumulation_fund_rate", gjjgs + "")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error dialog reads the shared message field, so the field is set
                        // first.
                        message = "保存失败";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Only a JSON reply with code 200 and a content.message is examined. The
                        // local message here shadows the field, so dialogError's text is left
                        // alone.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            String message = content.getString("message");
                            // The screen closes only on code 200 with exactly this message. Any
                            // other reply leaves it open and shows nothing; a network error shows
                            // a dialog.
                            if (message.equals("修改成功")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Routes taps. Every target that opens a rate or base screen needs a city first; layout_cs,
     * which picks the city, does not.
     */
    @OnClick({R.id.fan, R.id.layout_cs, R.id.layout_js, R.id.layout_gs, R.id.layout_fin, R.id.layout_gjjjs, R.id.layout_gjjbl, R.id.layout_js_date, R.id.layout_gjjjs_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_fin:
                load();
                break;
            case R.id.layout_gjjjs_date:
                timeDialogGjj();
                break;
            case R.id.layout_js_date:
                timeDialogJs();
                break;
            case R.id.layout_gs:
                if (cs.getText().toString().equals("")) {
                    dialog();
                    return;
                }
                // The other four rates are handed over as raw fractions joined with '_', but the
                // gs rate goes as a percent string: gs_r 0.005 becomes "0.5".
                intent = new Intent(XianzNewActivity.this, SocialRateForPersonActivity.class);
                intent.putExtra("bili_top", yangl_r + "_" + yil_r);
                intent.putExtra("bili_bottom", shengy_r + "_" + shiy_r);
                intent.putExtra("bili", "" + round(Double.valueOf(gs_r * 100), 2));
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;
            case R.id.layout_js:
                if (cs.getText().toString().equals("")) {
                    dialog();
                    return;
                }
                // The base screen receives the current js text and city rather than jishu_edit.
                intent = new Intent(XianzNewActivity.this, SocialJishuForPersonActivity.class);
                intent.putExtra("js", js.getText().toString());
                intent.putExtra("social_path", cs.getText().toString());
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;

            case R.id.layout_cs:
                // userid travels with every navigation so the next screen acts on the same person.
                intent = new Intent(XianzNewActivity.this, RegionForPersonActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;
            case R.id.layout_gjjjs:
                if (cs.getText().toString().equals("")) {
                    dialog();
                    return;
                }
                intent = new Intent(XianzNewActivity.this, SocialGjjJishuForPersonActivity.class);
                // The fund base view may be blank, in which case an empty string is passed.
                intent.putExtra("js", "" + gjjJs.getText().toString());
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;
            case R.id.layout_gjjbl:
                if (cs.getText().toString().equals("")) {
                    dialog();
                    return;
                }
                intent = new Intent(XianzNewActivity.this, SocialGjjRateForPersonActivity.class);
                // Both fund rates are taken from the parsed fields, which are 0 when nothing was
                // loaded. They are passed as percentages, so 0.12 becomes "12.0".
                intent.putExtra("gs", "" + round(Double.valueOf(gjjgs * 100), 2));
                intent.putExtra("gr", "" + round(Double.valueOf(gjjgr * 100), 2));
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;
            case R.id.fan:
                // Leaves without saving; only load sends the edited form.
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Shows a year-and-month wheel that opens at the current month. The picked month is written to
     * jsdate and jsDate and saved at once through loadjs, apart from load.
     */
    public void timeDialogJs() {
        //设置默认时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(XianzNewActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The format gives a four-digit year, a dash and a two-digit month: the same seven
                // characters substr cuts from the server's timestamp.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                String times = df.format(date);
                jsdate = times;
                jsDate.setText(jsdate);
                loadjs();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(20)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择月份")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#0070BA"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#0070BA"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFF"))//滚轮背景颜色
                .setDate(endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * Sends only userid and social_date to the endpoint load uses, so a month can be saved without
     * submitting the rest of the form.
     */
    public void loadjs() {
        OkHttpUtils.post().url(mSub)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("social_date", jsdate)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        message = "保存失败";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // On code 200 the server's message is stored in the field, and it is shown
                        // only when businessCode is not "1". Replies with other codes show
                        // nothing.
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            String message = content.getString("message");
                            XianzNewActivity.this.message = message;
                            String businessCode = content.getString("businessCode");
                            if (!businessCode.equals("1")) {
                                // dialogError is posted through myHandler instead of being called
                                // inside the parsing callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Fund counterpart of timeDialogJs. It writes gjjdate and gjjjsDate and saves through loadgjj.
     */
    public void timeDialogGjj() {
        //设置默认时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(XianzNewActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                String times = df.format(date);
                gjjdate = times;
                gjjjsDate.setText(gjjdate);
                loadgjj();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(20)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择月份")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#0070BA"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#0070BA"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFF"))//滚轮背景颜色
                .setDate(endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * Same flow as loadjs, sending accumulation_date in place of social_date.
     */
    public void loadgjj() {
        OkHttpUtils.post().url(mSub)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("accumulation_date", gjjdate)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        message = "保存失败";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            String message = content.getString("message");
                            XianzNewActivity.this.message = message;
                            String businessCode = content.getString("businessCode");
                            if (!businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Shows whatever message holds when it runs, so every caller sets message first.
     */
    public void dialogError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(XianzNewActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Applies values returned by picker screens, chosen by request code. Codes 2 to 8 return
     * percentages that are stored divided by 100; code 0 returns fractions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is a city choice. It replaces the city, every rate, the five social lower bounds,
        // the fund lower bound and the fund rates in one go. Any missing extra reads as 0.
        if (requestCode == 0) {
            cs.setText(data.getStringExtra("cityname"));
            yangl_r = round(data.getDoubleExtra("yanglao_r", 0.00), 4);
            // Views show percentages to two places, computed from the raw extra rather than the
            // four-place field. For example, 0.16 shows as "16.0%".
            yanglaoRate.setText(round(Double.valueOf(data.getDoubleExtra("yanglao_r", 0.00) * 100), 2) + "%");
            yil_r = round(data.getDoubleExtra("yiliao_r", 0.00), 4);
            yiliaoRate.setText(round(Double.valueOf(data.getDoubleExtra("yiliao_r", 0.00) * 100), 2) + "%");
            shengy_r = round(data.getDoubleExtra("shengyu_r", 0.00), 4);
            shengyuRate.setText(round(Double.valueOf(data.getDoubleExtra("shengyu_r", 0.00) * 100), 2) + "%");
            shiy_r = round(data.getDoubleExtra("shiye_r", 0.00), 4);
            shiyeRate.setText(round(Double.valueOf(data.getDoubleExtra("shiye_r", 0.00) * 100), 2) + "%");
            gs_r = round(data.getDoubleExtra("gongshang_r", 0.00), 4);
            gsRate.setText(round(Double.valueOf(data.getDoubleExtra("gongshang_r", 0.00) * 100), 2) + "%");
            //最低值
            yangl_z = data.getDoubleExtra("yanglao_z", 0.00);
            yil_z = data.getDoubleExtra("yiliao_z", 0.00);
            shengy_z = data.getDoubleExtra("shengyu_z", 0.00);
            shiy_z = data.getDoubleExtra("shiye_z", 0.00);
            gs_z = data.getDoubleExtra("gongshang_z", 0.00);
            //个人比例

            yangl_g = round(data.getDoubleExtra("yanglao_g", 0.00), 4);
            yil_g = round(data.getDoubleExtra("yiliao_g", 0.00), 4);
            shiy_g = round(data.getDoubleExtra("shiye_g", 0.00), 4);

            yanglaoGr.setText(round(Double.valueOf(data.getDoubleExtra("yanglao_g", 0.00) * 100), 2) + "%");
            yiliaoGr.setText(round(Double.valueOf(data.getDoubleExtra("yiliao_g", 0.00) * 100), 2) + "%");
            shiyeGr.setText(round(Double.valueOf(data.getDoubleExtra("shiye_g", 0.00) * 100), 2) + "%");

            gjjgr = round(data.getDoubleExtra("gjjgr", 0.00), 4);
            gjjgs = round(data.getDoubleExtra("gjjgs", 0.00), 4);
            // The fund lower bound comes from the gjjjs extra, rounded to two places. The fund
            // base itself is not changed here.
            gjj_z = round(data.getDoubleExtra("gjjjs", 0.00), 2);

            gjjGr.setText(round(Double.valueOf(data.getDoubleExtra("gjjgr", 0.00) * 100), 2) + "%");
            gjjGs.setText(round(Double.valueOf(data.getDoubleExtra("gjjgs", 0.00) * 100), 2) + "%");
        }
        // Code 1 sets the entered base. js shows the double's plain text, so 5000 appears as
        // "5000.0". The per-item bases are then recomputed as in load.
        if (requestCode == 1) {
            js.setText(data.getDoubleExtra("js", 0.00) + "");
            jishu_edit = data.getDoubleExtra("js", 0.00);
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
            // geren is not rebuilt here; load rebuilds all three strings before sending.
            bili = yangl_r + "_" + yil_r + "_" + gs_r + "_" + shengy_r + "_" + shiy_r;
            jishu = yangl_j + "_" + yil_j + "_" + gs_j + "_" + shengy_j + "_" + shiy_j;
        }
        if (requestCode == 2) {
            // For example, a returned 0.5 shows as "0.5%" and stores gs_r as 0.005.
            gsRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0.00)), 2) + "%");
            gs_r = round(data.getDoubleExtra("js", 0.00) / 100, 4);
        }
        // Codes 3, 4 and 6 also carry a grbl extra for the matching geren rate; codes 2 and 5
        // carry only js.
        if (requestCode == 3) {
            yanglaoRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0.00)), 2) + "%");
            yangl_r = round(data.getDoubleExtra("js", 0.00) / 100, 4);
            yanglaoGr.setText(round(Double.valueOf(data.getDoubleExtra("grbl", 0.00)), 2) + "%");
            yangl_g = round(data.getDoubleExtra("grbl", 0.00) / 100, 4);
        }
        if (requestCode == 4) {
            yiliaoRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0.00)), 2) + "%");
            yil_r = round(data.getDoubleExtra("js", 0.00) / 100, 4);
            yiliaoGr.setText(round(Double.valueOf(data.getDoubleExtra("grbl", 0.00)), 2) + "%");
            yil_g = round(data.getDoubleExtra("grbl", 0.00) / 100, 4);
        }
        if (requestCode == 5) {
            shengyuRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0.00)), 2) + "%");
            shengy_r = round(data.getDoubleExtra("js", 0.00) / 100, 4);
        }
        if (requestCode == 6) {
            shiyeRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0.00)), 2) + "%");
            shiy_r = round(data.getDoubleExtra("js", 0.00) / 100, 4);
            shiyeGr.setText(round(Double.valueOf(data.getDoubleExtra("grbl", 0.00)), 2) + "%");
            shiy_g = round(data.getDoubleExtra("grbl", 0.00) / 100, 4);
        }
        if (requestCode == 7) {

            // Code 7 rounds the fund base to a whole number before comparing. With gjj_z 2000, a
            // returned 1999.6 becomes 2000 and is kept, while 1999.4 becomes 1999 and gives gjjjs
            // 0.
            gjjJs.setText(round(Double.valueOf(data.getDoubleExtra("js", 0.00)), 0) + "");
            gjj_edit = round(data.getDoubleExtra("js", 0.00), 0);
            if (gjj_edit < gjj_z) {
                gjjjs = 0.00;
            } else if (gjj_edit == gjj_z) {
                gjjjs = gjj_z;
            } else if (gjj_edit > gjj_z) {
                gjjjs = gjj_edit;
            }
        }
        if (requestCode == 8) {
            // Code 8 sets both fund rates from percentages, js for gjjgs and grbl for gjjgr.
            gjjGs.setText(round(Double.valueOf(data.getDoubleExtra("js", 0.00)), 2) + "%");
            gjjgs = round(data.getDoubleExtra("js", 0.00) / 100, 4);
            gjjGr.setText(round(Double.valueOf(data.getDoubleExtra("grbl", 0.00)), 2) + "%");
            gjjgr = round(data.getDoubleExtra("grbl", 0.00) / 100, 4);
        }
    }

    /**
     * Rounds half-up to scale places through a BigDecimal built from Double.toString, so 2.675 at
     * scale 2 gives 2.68. Building it from the binary double would see 2.67499… and give 2.67. A
     * null value counts as 0, and a negative scale throws.
     */
    public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = null;
        if (v == null) {
            b = new BigDecimal("0.00");
        } else {
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        // Dividing by one is just the way the scale and rounding mode are applied.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns defaultValue for null or empty text and for anything Double.parseDouble rejects,
     * such as "null" or "abc". This way a malformed item reads as 0 in substr instead of throwing.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Fetches the saved record for userid. A reply other than code 200, or a record without a
     * city, changes nothing. Otherwise the raw strings are stored, and queryCity and substr are
     * posted through myHandler.
     */
    public void query() {
        OkHttpUtils.post().url(queryEmployee + userid)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");
                            JSONObject model = data.getJSONObject("model");
                            social_path = model.getString("social_path");
                            // getString yields the text "null" for a JSON null, so both that and
                            // an empty city mean no saved record and the views stay as they are.
                            if (social_path.equals("null") || social_path.equals("")) {
                                return null;
                            }
                            social_base = model.getString("social_base");
                            social_insurance_rate = model.getString("social_insurance_rate");
                            social_insurance_base = model.getString("social_insurance_base");
                            geren_social_insurance_rate = model.getString("geren_social_insurance_rate");
                            accumulation_fund_base = model.getString("accumulation_fund_base");
                            accumulation_fund_rate = model.getString("accumulation_fund_rate");
                            geren_accumulation_fund_rate = model.getString("geren_accumulation_fund_rate");
                            // Both dates arrive as full timestamps here; substr trims them for
                            // display.
                            gjjdate = model.getString("accumulation_date");
                            jsdate = model.getString("social_date");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // queryCity starts its own request, so the lower bounds may
                                    // arrive before or after substr fills the views. load applies
                                    // them again when saving.
                                    queryCity();
                                    substr();
                                }
                            });
                        }
                        return null;
                    }
                });
    }

    /**
     * Splits the stored strings back into fields by position. The rate and base strings each need
     * five '_' parts and geren needs three, in the order load writes them; fewer parts make the
     * indexing throw. It then rebuilds bili, jishu and geren from the rounded values and posts the
     * view updates.
     */
    public void substr() {
        String[] rate = social_insurance_rate.split("_");
        yangl_r = round(convertToDouble(rate[0], 0), 4);
        yil_r = round(convertToDouble(rate[1], 0), 4);
        gs_r = round(convertToDouble(rate[2], 0), 4);
        shengy_r = round(convertToDouble(rate[3], 0), 4);
        shiy_r = round(convertToDouble(rate[4], 0), 4);
        String[] jishu1 = social_insurance_base.split("_");
        // Saved bases are kept as stored, not raised to the lower bounds; load does that when
        // saving.
        yangl_j = round(convertToDouble(jishu1[0], 0), 2);
        yil_j = round(convertToDouble(jishu1[1], 0), 2);
        gs_j = round(convertToDouble(jishu1[2], 0), 2);
        shengy_j = round(convertToDouble(jishu1[3], 0), 2);
        shiy_j = round(convertToDouble(jishu1[4], 0), 2);
        String[] geren1 = geren_social_insurance_rate.split("_");
        yangl_g = round(convertToDouble(geren1[0], 0), 4);
        yil_g = round(convertToDouble(geren1[1], 0), 4);
        shiy_g = round(convertToDouble(geren1[2], 0), 4);
        // jishu_edit is taken from social_base, so saving without changes sends the same base
        // again after the bounds are applied.
        jishu_edit = round(convertToDouble(social_base, 0), 2);
        bili = yangl_r + "_" + yil_r + "_" + gs_r + "_" + shengy_r + "_" + shiy_r;
        jishu = yangl_j + "_" + yil_j + "_" + gs_j + "_" + shengy_j + "_" + shiy_j;
        geren = yangl_g + "_" + yil_g + "_" + shiy_g;
        gjj_edit = round(convertToDouble(accumulation_fund_base, 0), 2);
        gjjgs = round(convertToDouble(accumulation_fund_rate, 0), 4);
        gjjgr = round(convertToDouble(geren_accumulation_fund_rate, 0), 4);
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                cs.setText(social_path);
                js.setText(social_base);
                yanglaoRate.setText(round(Double.valueOf(yangl_r * 100), 2) + "%");
                yiliaoRate.setText(round(Double.valueOf(yil_r * 100), 2) + "%");
                gsRate.setText(round(Double.valueOf(gs_r * 100), 2) + "%");
                shengyuRate.setText(round(Double.valueOf(shengy_r * 100), 2) + "%");
                shiyeRate.setText(round(Double.valueOf(shiy_r * 100), 2) + "%");
                yanglaoGr.setText(round(Double.valueOf(yangl_g * 100), 2) + "%");
                yiliaoGr.setText(round(Double.valueOf(yil_g * 100), 2) + "%");
                shiyeGr.setText(round(Double.valueOf(shiy_g * 100), 2) + "%");
                // A stored fund base of "0" leaves the base view blank. Because load zeroes all
                // fund values while that view is blank, the fund stays at 0 until a base is
                // returned with code 7.
                if (accumulation_fund_base.equals("0")) {
                    gjjJs.setText("");
                } else {
                    gjjJs.setText(accumulation_fund_base);
                }
                gjjGs.setText(round(Double.valueOf(gjjgs * 100), 2) + "%");
                gjjGr.setText(round(Double.valueOf(gjjgr * 100), 2) + "%");
                // The sentinel timestamp compared here means no month is saved, and the view is
                // left blank. Any other value is cut to its first seven characters, year and
                // month, which needs the string to have at least seven characters.
                if (jsdate.equals("0001-01-01T00:00:00")) {
                    jsDate.setText("");
                } else {
                    jsDate.setText(jsdate.substring(0, 7));
                }
                if (gjjdate.equals("0001-01-01T00:00:00")) {
                    gjjjsDate.setText("");
                } else {
                    gjjjsDate.setText(gjjdate.substring(0, 7));
                }
            }

        });
    }

    /**
     * Asks for the lower bounds of the city in social_path under cid. It stores the five social
     * bounds, the fund lower bound and the fund upper bound, and also saves the two fund values to
     * shared preferences under gjjperson and gjj_top_person.
     */
    public void queryCity() {
        OkHttpUtils.post().url(mGetAddress)
                .addHeader("Authorization", token)
                .addParams("cityname", social_path)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");
                            // getDouble throws at the first missing key, leaving the values read
                            // before it already stored.
                            yangl_z = data.getDouble("yanglao");
                            yil_z = data.getDouble("yiliao");
                            shiy_z = data.getDouble("shiye");
                            shengy_z = data.getDouble("shengyu");
                            gs_z = data.getDouble("gongshang");
                            gjj_z = data.getDouble("gongjijinjishu");
                            gjj_top = data.getDouble("gongjijinjishuTop");
                            sharedPreferencesHelper.put("gjjperson", gjj_z);
                            sharedPreferencesHelper.put("gjj_top_person", gjj_top);
                        }
                        return null;
                    }
                });

    }
}
