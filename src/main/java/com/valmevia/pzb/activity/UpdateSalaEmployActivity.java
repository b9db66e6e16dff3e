/*
 * Shows one employee's salary settings, lets each setting be edited on its own screen, and submits
 * the whole set. onResume runs query every time the screen comes to the front, so the server's
 * values are shown again after each editor screen returns. query stores the reply's fields in
 * string members on the network callback thread and fills the views through myHandler. Each row
 * tap opens its editor with the current value and the employee id. The finish row calls update,
 * which needs a salary start date (shi), posts the stored members back, and closes the screen on a
 * 200 reply.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import org.json.JSONObject;

public class UpdateSalaEmployActivity extends BaseActivity {
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * Except for the URLs, token, cid and uid, these hold the last query's values as JSON strings;
     * they stay null until the first successful query, and update sends them back as they are.
     */
    private String queryEmployee, uid, biaoti, cid, khhmc, xz, gongzi, sbjs, grgjjbl, gjjjs, gjjbl, count, yhkh, shi, picktime = "", token, mUpdate;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.qian)
    TextView qian;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.shebao)
    TextView shebao;
    @BindView(R.id.gjj)
    TextView gjj;
    @BindView(R.id.xianzhong)
    TextView xianzhong;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.xin)
    TextView xin;
    @BindView(R.id.layout_shebao)
    LinearLayout layoutShebao;
    @BindView(R.id.layout_gjj)
    LinearLayout layoutGjj;
    @BindView(R.id.layout_xianzhong)
    LinearLayout layoutXianzhong;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    @BindView(R.id.layout_xin)
    LinearLayout layoutXin;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.title)
    TextView title;
    /**
     * Shared by most branches of onClick and overwritten on each tap.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatesalaemploy);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Base URL plus a path resource; query appends the employee id to it.
        queryEmployee = mContext.mHeaderUrl + this.getString(R.string.employ_info);
        // uid from the launching Intent identifies the employee in every request and every editor
        // Intent; it is null if the extra is missing.
        uid = getIntent().getStringExtra("uid");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mUpdate = mContext.mHeaderUrl + this.getString(R.string.update_salaxy);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Both the back key and the fan button just finish, so these paths leave without any prompt.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.fan, R.id.layout_shebao, R.id.layout_gjj, R.id.layout_xianzhong, R.id.layout_kaihu, R.id.layout_yinhang, R.id.layout_xin, R.id.layout, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            // The salary row passes the current salary, the employee id and the tag from=gongzi.
            case R.id.layout:
                intent = new Intent(this, GongziActivity.class);
                intent.putExtra("gongzi", gongzi);
                intent.putExtra("from","gongzi");
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            case R.id.layout_shebao:
                intent = new Intent(this, ShebaoActivity.class);
                intent.putExtra("shebao", sbjs);
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            // The fund row carries the base and both rate values read by query.
            case R.id.layout_gjj:
                intent = new Intent(this, GongjijinActivity.class);
                intent.putExtra("gongjijin", gjjjs);
                intent.putExtra("gjjbl", gjjbl);
                intent.putExtra("grgjjbl", grgjjbl);
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            // The insurance-type editor gets the employee id under the key userid rather than uid.
            case R.id.layout_xianzhong:
                intent = new Intent(this, XianzNewActivity.class);
                intent.putExtra("userid", uid);
                startActivity(intent);
                break;
            case R.id.layout_kaihu:
                intent = new Intent(this, KaihuActivity.class);
                intent.putExtra("kaihu", khhmc);
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            case R.id.layout_yinhang:
                intent = new Intent(this, KahaoActivity.class);
                intent.putExtra("kahao", yhkh);
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            // The start-date row opens the date picker with from=S and passes no current date.
            case R.id.layout_xin:
                Intent intent1 = new Intent(this, DatePickActivity.class);
                intent1.putExtra("from", "S");
                intent1.putExtra("uid",uid);
                startActivity(intent1);
                break;
            // update checks the start date before sending anything.
            case R.id.layout_fin:
                update();
                break;
            case R.id.fan:
                onBackPressed();
                break;
        }

    }

    /**
     * Two-button confirmation: cancel only closes the dialog, while sure closes it and finishes
     * the activity without submitting.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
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

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();

            }
        });
    }

    /**
     * Single-button notice that update shows when no salary start date is loaded.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView textView = v.findViewById(R.id.text);
        textView.setText("请选择新工资开始日期！");
        Button btn = v.findViewById(R.id.button);
        btn.setText("确定");
        alert.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * The employee id is sent twice: appended to the URL and as the userid form field.
     */
    public void query() {
        OkHttpUtils
                .post()
                .url(queryEmployee + uid)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UpdateSalaEmployActivity.this, "获取员工信息失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // A code other than 200 leaves every member and view as they were. A
                        // missing key makes getString throw and stops the parse at that key, so
                        // earlier members may already hold new values while later ones, including
                        // shi, keep their old ones.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = json.getJSONObject("content");
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("model");
                            biaoti = jsonObject2.getString("name");
                            gongzi = jsonObject2.getString("salary");
                            sbjs = jsonObject2.getString("social_insurance_base");
                            gjjjs = jsonObject2.getString("accumulation_fund_base");
                            gjjbl = jsonObject2.getString("accumulation_fund_rate");
                            grgjjbl = jsonObject2.getString("geren_accumulation_fund_rate");
                            // count is the insurance type value that update sends, while xz is
                            // only its display name, tested here for emptiness.
                            count = jsonObject2.getString("insurance_type");
                            xz = jsonObject2.getString("insurance_type_name");
                            khhmc = jsonObject2.getString("bank");
                            yhkh = jsonObject2.getString("banknum");
                            shi = jsonObject2.getString("salaryTime");
                            // Views are touched only inside this Runnable, which myHandler runs on
                            // the main thread.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    title.setText(biaoti + "薪资");
                                    qian.setText(gongzi);
                                    // A social insurance base of 5000 shows as 5000 元; the fund
                                    // base is shown the same way.
                                    shebao.setText(sbjs+" 元");
                                    gjj.setText(gjjjs+" 元");
                                    // An empty type name leaves the xianzhong text as the layout
                                    // or an earlier load set it; nothing clears it.
                                    if (!xz.equals("")) {
                                        xianzhong.setText("已设置");
                                    }
                                    kaihu.setText(khhmc);
                                    yinhang.setText(yhkh);
                                    // org.json's getString turns a JSON null into the text null,
                                    // which is shown here as an empty field.
                                    if (shi.equals("null")) {
                                        xin.setText("");
                                    } else {
                                        xin.setText(shi);
                                    }
                                }
                            });
                        }
                        return null;
                    }
                });
    }

    public void update() {
        // query assigns shi after every other member sent below, so a usable shi means those were
        // loaded as well. Null (no load yet), empty, or the text null all lead to the prompt
        // instead of a request.
        if (shi == null || shi.equals("") || shi.equals("null")) {
            dialogOne();
        } else {
            // Every value is the one from the last query, except cid, which comes from the stored
            // preferences.
            OkHttpUtils
                    .post()
                    .url(mUpdate)
                    .addHeader("Authorization", token)
                    .addParams("userid", uid)
                    .addParams("salary", gongzi)
                    .addParams("social_insurance_base", sbjs)
                    .addParams("accumulation_fund_base", gjjjs)
                    .addParams("insurance_type", count)
                    .addParams("bank", khhmc)
                    .addParams("banknum", yhkh)
                    .addParams("salaryTime", shi)
                    .addParams("cid",cid)
                    .build()
                    .execute(new Callback() {
                        // On a network failure a toast is shown and the screen stays open with its
                        // loaded values.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(UpdateSalaEmployActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            // Only a 200 reply finishes the screen, on the main thread through
                            // myHandler; any other code leaves the user here with no message.
                            if (code == 200) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("TAG", "成功");
                                        finish();
                                    }
                                });
                            }
                            return null;
                        }
                    });
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first show and after every editor screen returns, so the members and views
        // reflect the latest server reply.
        query();
    }
}
