/*
 * A screen for viewing and editing one user's social insurance and housing fund settings, then
 * saving them to a server. On start, query() loads the saved settings for the userid passed in the
 * launching Intent. If a city is set, queryCity() fetches that city's minimum bases and substr()
 * splits the saved strings into per-item fields and fills the views. Tapping a row opens
 * RegionActivity or ShebaoNewActivity, and onActivityResult writes the returned values back into
 * the same fields and views. load() checks the form, raises each base to at least the city
 * minimum, joins the values into underscore-separated strings and posts them.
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
import android.widget.Button;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class XianzNewNewActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.cs)
    TextView cs;
    @BindView(R.id.js)
    TextView js;
    @BindView(R.id.gs_rate)
    TextView gsRate;
    @BindView(R.id.yanglao_gr)
    TextView yanglaoGr;
    @BindView(R.id.yiliao_gr)
    TextView yiliaoGr;
    @BindView(R.id.shiye_gr)
    TextView shiyeGr;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.layout_cs)
    LinearLayout layoutCs;
    @BindView(R.id.layout_js)
    LinearLayout layoutJs;
    @BindView(R.id.layout_gs)
    LinearLayout layoutGs;
    @BindView(R.id.layout_yanglao)
    LinearLayout layoutYanglao;
    @BindView(R.id.layout_yiliao)
    LinearLayout layoutYiliao;
    @BindView(R.id.yanglao_rate)
    TextView yanglaoRate;
    @BindView(R.id.yiliao_rate)
    TextView yiliaoRate;
    @BindView(R.id.layout_shengyu)
    LinearLayout layoutShengyu;
    @BindView(R.id.layout_shiye)
    LinearLayout layoutShiye;
    @BindView(R.id.shengyu_rate)
    TextView shengyuRate;
    @BindView(R.id.shiye_rate)
    TextView shiyeRate;
    @BindView(R.id.layout_gjjbl)
    LinearLayout layoutGjjbl;
    @BindView(R.id.gjj_gr)
    TextView gjjGr;
    @BindView(R.id.layout_gjjjs)
    LinearLayout layoutGjjjs;
    @BindView(R.id.gjj_gs)
    TextView gjjGs;
    @BindView(R.id.gjjjs)
    TextView gjjJs;
    /**
     * Read once in init() from the "userid" Intent extra; sent with the query, save and every
     * request built on queryEmployee.
     */
    private String userid;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;


    /**
     * Full endpoint URLs, built in init() by appending string resources to the application's
     * mHeaderUrl.
     */
    private String mSub;
    private String queryEmployee;
    private String mGetAddress;

    /**
     * Per-item rates stored as fractions rounded to 4 places (0.16 means 16%), for pension,
     * medical, work injury, maternity and unemployment.
     */
    private double yangl_r;
    private double yil_r;
    private double gs_r;
    private double shengy_r;
    private double shiy_r;

    /**
     * City minimum bases, filled by queryCity() or by a city pick (request 0); they stay 0 until
     * one of those runs.
     */
    private double yangl_z = 0;
    private double yil_z = 0;
    private double shengy_z = 0;
    private double shiy_z = 0;
    private double gs_z = 0;
    /**
     * The base the user entered or the server stored; each effective base is the larger of this
     * and the matching city minimum.
     */
    private double jishu_edit = 0;


    /**
     * Effective bases that are actually sent, each the larger of jishu_edit and the matching _z
     * minimum.
     */
    private double yangl_j;
    private double yil_j;
    private double gs_j;
    private double shengy_j;
    private double shiy_j;

    /**
     * Personal rates as 4-place fractions, kept only for pension, medical and unemployment.
     */
    private double yangl_g;
    private double yil_g;
    private double shiy_g;

    /**
     * Joined with "_" as rate, base and personal strings, in the same item order that substr()
     * uses to split the server's strings.
     */
    private String bili;
    private String jishu;
    private String geren;
    private Intent intent;

    // 公积金
    private double gjjgr = 0;
    /**
     * Housing fund values: gjjgs and gjjgr are 4-place fractions, gjjjs is the base that is sent,
     * gjj_edit is the entered base and gjj_z is the city minimum.
     */
    private double gjjgs = 0;
    private double gjjjs = 0;
    private double gjj_edit = 0;
    private double gjj_z = 0;

    /**
     * Raw strings from the employee query; the three rate and base strings hold "_" separated
     * lists that substr() splits.
     */
    private String social_path;
    private String social_base;
    private String social_insurance_rate;
    private String social_insurance_base;
    private String geren_social_insurance_rate;
    private String accumulation_fund_base;
    private String accumulation_fund_rate;
    private String geren_accumulation_fund_rate;


    /**
     * ButterKnife.bind must run before query(), because query's callbacks end up writing to the
     * bound views. init() must also run first, because query() needs the URLs and userid that
     * init() sets.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xznewnew);
        ButterKnife.bind(this);
        init();
        query();
    }


    /**
     * Caches the application object, creates the handler used to post work from network callbacks,
     * and builds the three endpoint URLs.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");

        mSub = mContext.mHeaderUrl + getString(R.string.sub_sb);
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);
        mGetAddress = mContext.mHeaderUrl + getString(R.string.up_address);

        userid = getIntent().getStringExtra("userid");

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Shows a centred, one-button alert that asks the user to complete the social insurance
     * details; load() calls it when validation fails.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();

        Window window = alert.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请完善社保信息！");
        Button cancel = (Button) v.findViewById(R.id.button);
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
     * The same one-button alert, with a message asking the user to pick a city first; it is shown
     * when the base row is tapped before a city is set.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();

        Window window = alert.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请先选择社保缴纳城市！");
        Button cancel = (Button) v.findViewById(R.id.button);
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
     * Validates the form, derives the effective bases and submission strings, then posts
     * everything to mSub. If any check fails, one dialog is shown and no request is sent.
     */
    public void load(){
        // The form is valid only if the city, base and work injury rate are filled in, the work
        // injury rate is not "0.0%", and all three personal rates are filled in.
        if (!cs.getText().toString().equals("")&& !js.getText().toString().equals("")
                && !gsRate.getText().toString().equals("") && !gsRate.getText().toString().equals("0.0%")){
            if (!yanglaoGr.getText().toString().equals("")&& !yiliaoGr.getText().toString().equals("")
                    && !shiyeGr.getText().toString().equals("")) {

            }else {
                dialogOne();
                return;
            }
        }else {
            dialogOne();
            return;
        }

                // Each chain of three branches amounts to a max. For example, with jishu_edit 3000
                // and yangl_z 3500 it gives yangl_j 3500; with jishu_edit 5000 it gives 5000.
                if (jishu_edit < yangl_z ) {
                    yangl_j = yangl_z;
                } else if (jishu_edit == yangl_z) {
                    yangl_j = yangl_z;
                } else if (jishu_edit > yangl_z) {
                    yangl_j = jishu_edit;
                }

                if (jishu_edit < yil_z ) {
                    yil_j = yil_z;
                } else if (jishu_edit == yil_z) {
                    yil_j = yil_z;
                } else if (jishu_edit > yil_z) {
                    yil_j = jishu_edit;
                }

                if (jishu_edit < shengy_z ) {
                    shengy_j = shengy_z;
                } else if (jishu_edit == shengy_z) {
                    shengy_j = shengy_z;
                } else if (jishu_edit > shengy_z) {
                    shengy_j = jishu_edit;
                }

                if (jishu_edit < shiy_z ) {
                    shiy_j = shiy_z;
                } else if (jishu_edit == shiy_z) {
                    shiy_j = shiy_z;
                } else if (jishu_edit > shiy_z) {
                    shiy_j = jishu_edit;
                }

                if (jishu_edit < gs_z ) {
                    gs_j = gs_z;
                } else if (jishu_edit == gs_z) {
                    gs_j = gs_z;
                } else if (jishu_edit > gs_z) {
                    gs_j = jishu_edit;
                }

                // Item order is pension, medical, work injury, maternity, unemployment, and
                // personal order is pension, medical, unemployment. This must match the indices in
                // substr(), or saved values would be read back into the wrong fields.
                bili = yangl_r + "_" + yil_r + "_" + gs_r + "_" + shengy_r + "_" + shiy_r;
                jishu = yangl_j + "_" + yil_j + "_" + gs_j + "_" + shengy_j + "_" + shiy_j;
                geren = yangl_g + "_" + yil_g + "_" + shiy_g;

                // The housing fund base is raised to the city minimum in the same way, e.g. an
                // entered base of 1500 with gjj_z 2000 is sent as 2000.
                if (gjj_edit < gjj_z) {
                    gjjjs = gjj_z;
                } else if (gjj_edit == gjj_z) {
                    gjjjs = gjj_z;
                } else if (gjj_edit > gjj_z) {
                    gjjjs = gjj_edit;
                }

                // An empty fund base text means no housing fund, so all three fund values are sent
                // as 0, whatever the rates are. substr() shows a saved base of "0" as empty, so
                // that case stays at zero on the next save too.
                if (gjjJs.getText().toString().equals("")){
                    gjjjs = 0;
                    gjjgs = 0;
                    gjjgr = 0;
                }

                Log.i("TAG", "比例：" + bili);
                Log.i("TAG", "基数：" + jishu);
                Log.i("TAG", "个人：" + geren);
                Log.i("TAG", "公积金：" + gjjjs + "..." + gjjgs + "..." + gjjgr);
        // The social base text is sent as displayed, while the insurance bases are sent as the
        // clamped jishu string. The fund values are sent as double strings such as "0.12".
        OkHttpUtils.post()
                .url(mSub)
                .addParams("userid", userid)
                .addParams("geren_social_insurance_rate", geren)
                .addParams("social_insurance_base", jishu)
                .addParams("social_insurance_rate", bili)
                .addParams("insurance_type", "31")
                .addParams("social_path", cs.getText().toString())
                .addParams("social_base", js.getText().toString())
                .addParams("geren_accumulation_fund_rate", "" + gjjgr)
                .addParams("accumulation_fund_base", "" + gjjjs)
                .addParams("accumulation_fund_rate", "" + gjjgs)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // The screen only closes when content.message is exactly "修改成功". Any other
                        // reply leaves it open with no feedback, and an error shows a toast. finish() is posted
                        // through myHandler rather than called from this response callback.
                        if (json.getInt("code") == 200) {
                            JSONObject object1 = json.getJSONObject("content");
                            String m = object1.getString("message");
                            if (m.equals("修改成功")) {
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

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(XianzNewNewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }


    /**
     * One handler for all tappable rows. Each editor is opened with its own request code, so
     * onActivityResult knows which fields to update: 0 city, 1 base, 2 work injury, 3 pension, 4
     * medical, 5 maternity, 6 unemployment, 7 fund base, 8 fund rate.
     */
    @OnClick({R.id.fan, R.id.layout_yanglao, R.id.layout_yiliao, R.id.layout_shengyu, R.id.layout_shiye,
            R.id.layout_cs, R.id.layout_js, R.id.layout_gs, R.id.layout_fin, R.id.layout_gjjjs, R.id.layout_gjjbl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;

            case R.id.layout_yanglao:
                // 养老
                intent = new Intent(this, ShebaoNewActivity.class);
                // The editor gets the current rate as a percentage with 2 places, e.g. yangl_r
                // 0.16 becomes "16.0". The result comes back in percent and is divided by 100
                // again.
                intent.putExtra("js", "" + round(Double.valueOf(yangl_r * 100), 2));
                intent.putExtra("from", "yanglao");
                startActivityForResult(intent, 3);
                break;
            case R.id.layout_yiliao:
                // 医疗
                intent = new Intent(this, ShebaoNewActivity.class);
                intent.putExtra("js", "" + round(Double.valueOf(yil_r * 100), 2));
                intent.putExtra("from", "yiliao");
                startActivityForResult(intent, 4);
                break;
            case R.id.layout_shengyu:
                // 生育
                intent = new Intent(this, ShebaoNewActivity.class);
                intent.putExtra("js", "" + round(Double.valueOf(shengy_r * 100), 2));
                intent.putExtra("from", "shengyu");
                startActivityForResult(intent, 5);
                break;
            case R.id.layout_shiye:
                // 失业
                intent = new Intent(this, ShebaoNewActivity.class);
                intent.putExtra("js", "" + round(Double.valueOf(shiy_r * 100), 2));
                intent.putExtra("from", "shiye");
                startActivityForResult(intent, 6);
                break;

            // RegionActivity returns the city name, all rates and all minimum bases together under
            // request code 0.
            case R.id.layout_cs:
                // 城市
                intent = new Intent(this, RegionActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.layout_js:
                // 基数
                if (cs.getText().toString().equals("")){
                    dialog();
                    return;
                }
                intent = new Intent(this, ShebaoNewActivity.class);
                // The base is passed as the raw text in the view, not as a number.
                intent.putExtra("js", js.getText().toString());
                intent.putExtra("from", "jishu");
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_gs:
                // 工商
                intent = new Intent(this, ShebaoNewActivity.class);
                intent.putExtra("js", "" + round(Double.valueOf(gs_r * 100), 2));
                intent.putExtra("from", "gongshang");
                startActivityForResult(intent, 2);
                break;
            // The save row runs validation and submission.
            case R.id.layout_fin:
                load();
                break;
            case R.id.layout_gjjjs:
                // 公积金金额
                intent = new Intent(this, ShebaoNewActivity.class);
                intent.putExtra("js", gjjJs.getText().toString());
                intent.putExtra("from", "gjjjs");
                startActivityForResult(intent, 7);
                break;
            case R.id.layout_gjjbl:
                // 公积金比例
                intent = new Intent(this, ShebaoNewActivity.class);
                // The fund rate editor receives the company fund rate as a percentage; it returns
                // both the company rate ("js") and the personal rate ("grbl").
                intent.putExtra("js", "" + round(Double.valueOf(gjjgs * 100), 2));
                intent.putExtra("from", "gjjbl");
                startActivityForResult(intent, 8);
                break;
            default:
                break;
        }
    }

    /**
     * The resultCode is not checked: any returned Intent is applied. Values from the city picker
     * arrive as fractions, while values from the editors arrive as percentages and are divided by
     * 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving an editor without setting a result gives a null Intent, so nothing changes.
        if (data == null) {
            return;
        }

        // A city pick overwrites every rate, personal rate and minimum base at once. Rates are
        // kept to 4 places and shown ×100 to 2 places, e.g. 0.08 is stored as 0.08 and shown
        // "8.0%".
        if (requestCode == 0) {
            // 城市
            cs.setText(data.getStringExtra("cityname"));
            yangl_r = round(data.getDoubleExtra("yanglao_r", 0), 4);
            yanglaoRate.setText(round(Double.valueOf(data.getDoubleExtra("yanglao_r", 0) * 100), 2) + "%");
            yil_r = round(data.getDoubleExtra("yiliao_r", 0), 4);
            yiliaoRate.setText(round(Double.valueOf(data.getDoubleExtra("yiliao_r", 0) * 100), 2) + "%");
            shengy_r = round(data.getDoubleExtra("shengyu_r", 0), 4);
            shengyuRate.setText(round(Double.valueOf(data.getDoubleExtra("shengyu_r", 0) * 100), 2) + "%");
            shiy_r = round(data.getDoubleExtra("shiye_r", 0), 4);
            shiyeRate.setText(round(Double.valueOf(data.getDoubleExtra("shiye_r", 0) * 100), 2) + "%");
            gs_r = round(data.getDoubleExtra("gongshang_r", 0), 4);
            gsRate.setText(round(Double.valueOf(data.getDoubleExtra("gongshang_r", 0) * 100), 2) + "%");

            // The minimums are stored unrounded. yangl_j and the other effective bases are not
            // recomputed here, only in load() or by a new base entry.
            yangl_z = data.getDoubleExtra("yanglao_z", 0);
            yil_z = data.getDoubleExtra("yiliao_z", 0);
            shengy_z = data.getDoubleExtra("shengyu_z", 0);
            shiy_z = data.getDoubleExtra("shiye_z", 0);
            gs_z = data.getDoubleExtra("gongshang_z", 0);

            yangl_g = round(data.getDoubleExtra("yanglao_g", 0), 4);
            yil_g = round(data.getDoubleExtra("yiliao_g", 0), 4);
            shiy_g = round(data.getDoubleExtra("shiye_g", 0), 4);
            yanglaoGr.setText(round(Double.valueOf(data.getDoubleExtra("yanglao_g", 0) * 100), 2) + "%");
            yiliaoGr.setText(round(Double.valueOf(data.getDoubleExtra("yiliao_g", 0) * 100), 2) + "%");
            shiyeGr.setText(round(Double.valueOf(data.getDoubleExtra("shiye_g", 0) * 100), 2) + "%");

            // Picking a city sets the fund rates and minimum, but leaves the entered fund base and
            // the gjjJs text unchanged.
            gjjgr = round(data.getDoubleExtra("gjjgr", 0), 4);
            gjjgs = round(data.getDoubleExtra("gjjgs", 0), 4);
            gjj_z = round(data.getDoubleExtra("gjjjs", 0),2);
            gjjGr.setText(round(Double.valueOf(data.getDoubleExtra("gjjgr", 0) * 100), 2) + "%");
            gjjGs.setText(round(Double.valueOf(data.getDoubleExtra("gjjgs", 0) * 100), 2) + "%");


        }
        // The base comes back as a double and is shown with Double's text form, e.g. 5000 is shown
        // as "5000.0".
        if (requestCode == 1) {
            // 基数
            js.setText("" + data.getDoubleExtra("js", 0));
            jishu_edit = data.getDoubleExtra("js", 0);
            // The effective bases are recomputed right away against the current minimums. If a
            // city has not yet been picked and queryCity has not finished, these minimums are
            // still 0, so the entered base is used as is.
            if (jishu_edit < yangl_z ) {
                yangl_j = yangl_z;
            } else if (jishu_edit == yangl_z) {
                yangl_j = yangl_z;
            } else if (jishu_edit > yangl_z) {
                yangl_j = jishu_edit;
            }

            if (jishu_edit < yil_z ) {
                yil_j = yil_z;
            } else if (jishu_edit == yil_z) {
                yil_j = yil_z;
            } else if (jishu_edit > yil_z) {
                yil_j = jishu_edit;
            }

            if (jishu_edit < shengy_z ) {
                shengy_j = shengy_z;
            } else if (jishu_edit == shengy_z) {
                shengy_j = shengy_z;
            } else if (jishu_edit > shengy_z) {
                shengy_j = jishu_edit;
            }

            if (jishu_edit < shiy_z ) {
                shiy_j = shiy_z;
            } else if (jishu_edit == shiy_z) {
                shiy_j = shiy_z;
            } else if (jishu_edit > shiy_z) {
                shiy_j = jishu_edit;
            }

            if (jishu_edit < gs_z ) {
                gs_j = gs_z;
            } else if (jishu_edit == gs_z) {
                gs_j = gs_z;
            } else if (jishu_edit > gs_z) {
                gs_j = jishu_edit;
            }

            // geren is not rebuilt here, because a base change does not affect personal rates;
            // load() rebuilds all three strings anyway.
            bili = yangl_r + "_" + yil_r + "_" + gs_r + "_" + shengy_r + "_" + shiy_r;
            jishu = yangl_j + "_" + yil_j + "_" + gs_j + "_" + shengy_j + "_" + shiy_j;

        }

        // The percentage is shown to 2 places and stored as a fraction to 4 places, e.g. 0.5 is
        // shown "0.5%" and stored 0.005.
        if (requestCode == 2) {
            // 工商
            gsRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0)), 2) + "%");
            gs_r = round(data.getDoubleExtra("js", 0) / 100, 4);
        }

        if (requestCode == 3) {
            // 养老
            yanglaoRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0)), 2) + "%");
            yangl_r = round(data.getDoubleExtra("js", 0) / 100, 4);
            // "grbl" carries the personal rate in percent, e.g. 8 is shown "8.0%" and stored 0.08.
            yanglaoGr.setText(round(Double.valueOf(data.getDoubleExtra("grbl", 0)), 2) + "%");
            yangl_g = round(data.getDoubleExtra("grbl", 0) / 100, 4);

        }
        if (requestCode == 4) {
            //医疗
            yiliaoRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0)), 2) + "%");
            yil_r = round(data.getDoubleExtra("js", 0) / 100, 4);
            yiliaoGr.setText(round(Double.valueOf(data.getDoubleExtra("grbl", 0)), 2) + "%");
            yil_g = round(data.getDoubleExtra("grbl", 0) / 100, 4);
        }

        // Maternity has only a unit rate; there is no personal rate field for it.
        if (requestCode == 5) {
            // 生育
            shengyuRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0)), 2) + "%");
            shengy_r = round(data.getDoubleExtra("js", 0) / 100, 4);
        }
        if (requestCode == 6) {
            // 失业
            shiyeRate.setText(round(Double.valueOf(data.getDoubleExtra("js", 0)), 2) + "%");
            shiy_r = round(data.getDoubleExtra("js", 0) / 100, 4);
            shiyeGr.setText(round(Double.valueOf(data.getDoubleExtra("grbl", 0)), 2) + "%");
            shiy_g = round(data.getDoubleExtra("grbl", 0) / 100, 4);
        }

        // The fund base is rounded to a whole number with half-up rounding, e.g. 2500.5 becomes
        // 2501, and then raised to at least gjj_z.
        if (requestCode == 7) {
            // 公积金基数
            gjjJs.setText("" + round(Double.valueOf(data.getDoubleExtra("js", 0)),0));
            gjj_edit = round(data.getDoubleExtra("js", 0), 0);
            if (gjj_edit < gjj_z){
                gjjjs = gjj_z;
            }else if (gjj_edit == gjj_z){
                gjjjs = gjj_z;
            }else if (gjj_edit > gjj_z){
                gjjjs = gjj_edit;
            }
        }
        // Both fund rates come back in percent, e.g. js 12 and grbl 12 are stored as 0.12 each.
        if (requestCode == 8) {
            // 公积金比例
            gjjGs.setText(round(Double.valueOf(data.getDoubleExtra("js", 0)), 2) + "%");
            gjjgs = round(data.getDoubleExtra("js", 0) / 100, 4);

            gjjGr.setText(round(Double.valueOf(data.getDoubleExtra("grbl", 0)), 2) + "%");
            gjjgr = round(data.getDoubleExtra("grbl", 0) / 100, 4);
        }

    }

    /**
     * Rounds through BigDecimal built from Double.toString, so the decimal text form is rounded
     * rather than the binary expansion. For example, 0.123456 at scale 4 gives 0.1235. Mode 4 is
     * BigDecimal.ROUND_HALF_UP, so 2.5 at scale 0 gives 3. A null value gives 0. NaN or an
     * infinite value makes the BigDecimal constructor throw NumberFormatException.
     */
    public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            BigDecimal b;
            if (v == null) {
                b = new BigDecimal("0.00");
            } else {
                b = new BigDecimal(Double.toString(v));
            }

            BigDecimal one = new BigDecimal("1");
            return b.divide(one, scale, 4).doubleValue();
        }
    }

    /**
     * Returns defaultValue for null or empty text, and also when parsing throws, e.g. "abc" gives
     * 0 when the default is 0.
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
     * Loads the saved settings for userid. Everything after parsing is posted through myHandler,
     * and nothing else happens on error or when no city is saved.
     */
    public void query(){
        OkHttpUtils.post()
                .url(queryEmployee + userid)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            // The model object sits under content.data.model. A missing key makes
                            // getJSONObject throw, which ends parsing with nothing applied.
                            JSONObject object1 = json.getJSONObject("content").getJSONObject("data").getJSONObject("model");
                            social_path = object1.getString("social_path");
                            // org.json's getString returns a JSON null as the text "null", so both
                            // that text and an empty string mean no city is saved. In that case
                            // the fields stay at their defaults.
                            if (!social_path.equals("null") && !social_path.equals("")) {
                                social_base = object1.getString("social_base");
                                social_insurance_rate = object1.getString("social_insurance_rate");
                                social_insurance_base = object1.getString("social_insurance_base");
                                geren_social_insurance_rate = object1.getString("geren_social_insurance_rate");
                                accumulation_fund_base = object1.getString("accumulation_fund_base");
                                accumulation_fund_rate = object1.getString("accumulation_fund_rate");
                                geren_accumulation_fund_rate = object1.getString("geren_accumulation_fund_rate");
                                // queryCity() only starts an asynchronous request, so substr()
                                // runs before the city minimums arrive. The _z fields are filled
                                // in later by queryCity's callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        queryCity();
                                        substr();
                                    }
                                });
                            }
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
     * Splits the saved strings into fields and refreshes the views. The rate and base strings need
     * at least 5 "_" parts and the personal string at least 3, or indexing throws
     * ArrayIndexOutOfBoundsException. For example, "0.16_0.08_0.004_0.008_0.005" gives yangl_r
     * 0.16 and shiy_r 0.005.
     */
    public void substr(){
        String[] str = social_insurance_rate.split("_");
        yangl_r = round(convertToDouble(str[0],0),4);
        yil_r = round(convertToDouble(str[1],0),4);
        gs_r = round(convertToDouble(str[2],0),4);
        shengy_r = round(convertToDouble(str[3],0),4);
        shiy_r = round(convertToDouble(str[4],0),4);

        String[] str1 = social_insurance_base.split("_");
        // The saved bases are loaded as the effective bases without being compared to any minimum;
        // load() applies the minimums again on save.
        yangl_j = round(convertToDouble(str1[0],0),2);
        yil_j = round(convertToDouble(str1[1],0),2);
        gs_j = round(convertToDouble(str1[2],0),2);
        shengy_j = round(convertToDouble(str1[3],0),2);
        shiy_j = round(convertToDouble(str1[4],0),2);

        String[] str2 = geren_social_insurance_rate.split("_");
        yangl_g = round(convertToDouble(str2[0],0),4);
        yil_g = round(convertToDouble(str2[1],0),4);
        shiy_g = round(convertToDouble(str2[2],0),4);

        // Empty or non-numeric saved values become 0 through convertToDouble.
        jishu_edit = round(convertToDouble(social_base,0),2);

        bili = yangl_r + "_" + yil_r + "_" + gs_r + "_" + shengy_r + "_" + shiy_r;
        jishu = yangl_j + "_" + yil_j + "_" + gs_j + "_" + shengy_j + "_" + shiy_j;
        geren = yangl_g + "_" + yil_g + "_" + shiy_g;

        gjj_edit = round(convertToDouble(accumulation_fund_base,0),2);
        gjjgs = round(convertToDouble(accumulation_fund_rate,0),4);
        gjjgr = round(convertToDouble(geren_accumulation_fund_rate,0),4);

        // The view updates are posted through myHandler instead of being applied inline. Rates are
        // shown ×100 to 2 places, and the base and fund base texts are shown exactly as the server
        // sent them.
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

                // A saved fund base of "0" is shown as empty, so load() sends the fund values as
                // zero unless a new fund base is entered.
                if (accumulation_fund_base.equals("0")){
                    gjjJs.setText("");
                }else {
                    gjjJs.setText(accumulation_fund_base);
                }
                gjjGs.setText(round(Double.valueOf(gjjgs * 100), 2) + "%");
                gjjGr.setText(round(Double.valueOf(gjjgr * 100), 2) + "%");

            }
        });
    }

    /**
     * Fetches the minimum bases for social_path and stores them in the _z fields and gjj_z. No
     * view changes, and errors are ignored.
     */
    public void queryCity(){
        OkHttpUtils.get()
                .url(mGetAddress + social_path)
                .addParams("cityname", social_path)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object1 = json.getJSONObject("content").getJSONObject("data");
                            // These overwrite any minimums set by a city pick, and are not
                            // rounded. getDouble throws if a key is missing, which leaves the
                            // remaining minimums unchanged.
                            yangl_z = object1.getDouble("yanglao");
                            yil_z = object1.getDouble("yiliao");
                            shiy_z = object1.getDouble("shiye");
                            shengy_z = object1.getDouble("shengyu");
                            gs_z = object1.getDouble("gongshang");
                            gjj_z = object1.getDouble("gongjijinjishu");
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



}
