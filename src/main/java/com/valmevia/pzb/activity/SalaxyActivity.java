/*
 * Shows one month's salary slip for the logged-in user and lets the user confirm it. init reads
 * the user id and token from shared preferences and the month from the "date" extra, and builds
 * two endpoint URLs. Each onResume calls Salaxy, which posts to the detail endpoint and, on code
 * 200, stores the amounts and hands the view updates to myHandler. Tapping the total row toggles
 * the breakdown. The button opens a dialog whose confirm choice calls confirm, which closes the
 * screen once the server answers 200.
 */
package com.valmevia.pzb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import okhttp3.Call;
import okhttp3.Response;

import java.math.BigDecimal;

import org.json.JSONObject;

public class SalaxyActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.salary)
    TextView salary;
    @BindView(R.id.real)
    TextView real;
    @BindView(R.id.yanglao)
    TextView yanglao;
    @BindView(R.id.yiliao)
    TextView yiliao;
    @BindView(R.id.gs)
    TextView gs;
    @BindView(R.id.shengyu)
    TextView shengyu;
    @BindView(R.id.shiye)
    TextView shiye;
    @BindView(R.id.gjj)
    TextView gjj;
    @BindView(R.id.s)
    TextView s;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.zong)
    TextView zong;
    @BindView(R.id.layout_zong)
    LinearLayout layoutZong;
    @BindView(R.id.layout_fen)
    LinearLayout layoutFen;

    /**
     * Application object that supplies mHeaderUrl, the prefix of both endpoint URLs.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Full endpoint URLs built in init from mHeaderUrl and string resources.
     */
    private String mSalaxy, mConfirm;
    private String userid, token;
    private String datee;
    /**
     * Values kept as strings exactly as received and shown with a "￥" prefix. notarize decides the
     * button state.
     */
    private String salaxy, gj, sax, rea, notarize;
    /**
     * When true, the next tap on the total row shows layoutFen. When false, the next tap hides it.
     */
    private boolean flag = true;
    /**
     * cs, ps and sy hold the yanglao_personal, yiliao_personal and shiye_personal amounts, and sum
     * is their total shown in zong.
     */
    private double cs, ps, sy, sum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaxy);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because init writes the month into the date view.
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        //初始化Handler
        myHandler = new MyHandler(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        //工资明细的接口
        mSalaxy = mContext.mHeaderUrl + getString(R.string.sala_detail);
        //确认工资条的接口
        mConfirm = mContext.mHeaderUrl + getString(R.string.notar);

        // Both userid and token fall back to an empty string when they were never stored.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        datee = getIntent().getStringExtra("date");
        date.setText(datee);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Loads the slip for userid and datee. It is called from onResume, so the figures are fetched
     * again each time the screen comes back to the front.
     */
    public void Salaxy() {
        /**
         * 工资明细的接口
         * type
         *      post
         * header
         *      key ：Authorization
         *      value：token
         */
        OkHttpUtils
                .post()
                .url(mSalaxy + userid + "&date=" + datee)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("date", datee)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        final int code = json.getInt("code");

                        //请求成功
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // The amounts sit two levels deep, under content and then data.
                            object = object.getJSONObject("data");
                            salaxy = object.getString("salary");
                            cs = object.getDouble("yanglao_personal");
                            ps = object.getDouble("yiliao_personal");
                            sy = object.getDouble("shiye_personal");
                            gj = object.getString("gongjijin_personal");
                            sax = object.getString("tax_personal");
                            rea = object.getString("realpay");
                            notarize = object.getString("notarize");
                            // View updates are posted through myHandler rather than made inside
                            // this parsing callback.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    salary.setText("￥" + salaxy);
                                    yanglao.setText("￥" + cs);
                                    yiliao.setText("￥" + ps);
                                    // Both of these are always shown as ￥0, whatever the response
                                    // holds.
                                    gs.setText("￥0");
                                    shengyu.setText("￥0");
                                    shiye.setText("￥" + sy);
                                    gjj.setText("￥" + gj);
                                    s.setText("￥" + sax);
                                    real.setText("￥" + rea);
                                    // Doubles print in Java's default form. For example, 200.0 +
                                    // 50.0 + 10.5 shows "￥260.5", and 0.1 + 0.2 shows
                                    // "￥0.3" because the sum is taken in decimal.
                                    sum = BigDecimal.valueOf(cs).add(BigDecimal.valueOf(ps))
                                            .add(BigDecimal.valueOf(sy)).doubleValue();
                                    zong.setText("￥" + sum);

                                    // "0" gives a clickable blue confirm button, and "1" gives a
                                    // grey, unclickable confirmed label. Any other value leaves
                                    // the button as it was.
                                    if (notarize.equals("0")) {
                                        btn.setText("确认");
                                        btn.setBackgroundColor(Color.parseColor("#4C8AFC"));
                                    } else if (notarize.equals("1")) {
                                        btn.setText("已确认");
                                        btn.setBackgroundColor(Color.parseColor("#B2B2B2"));
                                        btn.setClickable(false);
                                    }
                                }
                            });
                        }
                        // The parsed value is not used, and onResponse ignores it.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SalaxyActivity.this, "工资明细加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Salaxy();
    }

    @OnClick({R.id.fan, R.id.btn, R.id.layout_zong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_zong:
                //layoutFen的显示与隐藏
                if (flag) {
                    layoutFen.setVisibility(View.VISIBLE);
                    flag = false;
                } else {
                    layoutFen.setVisibility(View.GONE);
                    flag = true;
                }
                break;
            //按钮
            case R.id.btn:
                // The slip is confirmed only after the user taps sure in the dialog.
                dialog();
                break;
        }
    }

    /**
     * On code 200 the screen closes; a failed request shows a toast, and any other code keeps it
     * open with no message.
     */
    public void confirm() {
        /**
         * 确认工资条的接口
         * type
         *      post
         * header
         *      key ：Authorization
         *      value：token
         */
        OkHttpUtils
                .post()
                .url(mConfirm)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("date", datee)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        final int code = json.getInt("code");

                        // Only code 200 closes the screen, and the finish call is posted through
                        // myHandler like the view updates in Salaxy.
                        if (code == 200) {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SalaxyActivity.this, "确认失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Builds a centred confirmation dialog from the alert_normal layout. Its sure button dismisses
     * the dialog and then calls confirm, and cancel only dismisses it.
     */
    public void dialog() {
        //自定义alertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the root's layout_* attributes in alert_normal are ignored
        // and the dialog window decides the size.
        final View v = inflater.inflate(R.layout.alert_normal, null);

        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //更新属性到Window上
        window.setAttributes(lp);
        //显示在中央
        window.setGravity(Gravity.CENTER);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确认工资条");
        alert.show();

        // The buttons are looked up in the inflated view v, so they exist no matter when show is
        // called.
        final Button cancel = (Button) v.findViewById(R.id.cancel);
        final Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so it is gone whether confirm
                // succeeds or fails.
                alert.dismiss();
                confirm();
            }
        });
    }

}
