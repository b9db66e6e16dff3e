/*
 * Shows a payroll's total, headcount and month taken from the intent, fetches the account balance
 * and a service fee, and moves on to password entry only when the balance covers the total plus
 * the fee. query runs at creation and runs again from the pay button while balance is still null.
 * Its result fills balance and count2, which the button check then reads.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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

public class SalaPayActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.fuwufei)
    TextView fuwufei;
    @BindView(R.id.btn)
    Button btn;
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    /**
     * balance stays null until a query reply with businessCode "1" has been parsed; the pay button
     * checks for that null.
     */
    private String cid, account_id, balance;
    /**
     * allhumancost and count come from the "qian" and "people" extras as strings and are shown as
     * given.
     */
    private String date, allhumancost, count;
    private String mGetBalance;
    /**
     * Per-person fee read from the service_money object and multiplied by count1 to give count2.
     */
    private int serviceFeeRate;
    private String ids;
    private MyHandler myHandler;
    /**
     * count1 is the intent's "count" extra, 0 when absent, which makes the fee 0. count2 is the
     * total fee, and stays 0 until a query result has been posted.
     */
    private int count1, count2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salapay);
        ButterKnife.bind(this);
        init();
        query();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetBalance = mContext.mHeaderUrl + getString(R.string.get_balance);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        date = getIntent().getStringExtra("date");
        allhumancost = getIntent().getStringExtra("qian");
        count = getIntent().getStringExtra("people");
        ids = getIntent().getStringExtra("ids");
        count1 = getIntent().getIntExtra("count", 0);
        time.setText(date);
        // The total is shown as the raw extra string with a currency sign in front; no formatting
        // is applied.
        money.setText("￥" + allhumancost);
        people.setText(count + " 人");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                // balance is null until query() returns; until then a notice is shown and the
                // query runs again.
                if (balance == null) {
                    Toast.makeText(SalaPayActivity.this, "获取余额失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    query();
                    break;
                }
                // Both strings fall back to 0.00 when empty or unparseable.
                double yuee = convertToDouble(balance, 0.00);
                double zong = convertToDouble(allhumancost, 0.00);
                // For example, a balance of 100.00, a total of 90 and a fee of 15 gives 100 < 105,
                // so the insufficient-balance dialog is shown instead of going on.
                if (yuee < zong + count2) {
                    dialogOne();
                } else {
                    // Passes the payroll details on with from set to "first", then finishes so
                    // that Back skips this screen.
                    Intent intent = new Intent(SalaPayActivity.this, PayPassActivity.class);
                    intent.putExtra("ids", ids);
                    intent.putExtra("date", date);
                    intent.putExtra("qian", allhumancost);
                    intent.putExtra("people", count);
                    intent.putExtra("from", "first");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Single-button notice telling the user the balance is too low to pay; the button only
     * dismisses.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("余额不足，请登录pc端账户中心充值！");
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
     * Posts cid and account_id to the balance URL. Only a code of 200 together with businessCode
     * "1" fills balance and the fee; other replies leave balance as it was.
     */
    public void query() {
        OkHttpUtils.post().url(mGetBalance)
                .addHeader("Authorization", token)//
                .addParams("cid", cid)
                .addParams("account_id", account_id)
                .build()//
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SalaPayActivity.this, "获取余额失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
                            final JSONObject jsonObject = json.getJSONObject("content");
                            String message = jsonObject.getString("message");
                            final String businessCode = jsonObject.getString("businessCode");
                            if (businessCode.equals("1")) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // balance is assigned here during parsing, before the posted
                                // Runnable runs, and the Runnable then shows it.
                                balance = object.getString("balance");
                                JSONObject object1 = jsonObject.getJSONObject("service_money");
                                serviceFeeRate = object1.getInt("10001");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        yue.setText("￥" + balance);
                                        // For example, 3 people at a fee of 5 gives count2 = 15,
                                        // shown as ￥15.
                                        count2 = count1 * serviceFeeRate;
                                        fuwufei.setText("￥" + count2);
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });

    }


    /**
     * Turns a string into a double, returning defaultValue instead of throwing. For example,
     * "12.5" gives 12.5, while "abc" and "" both give defaultValue.
     */
    public static double convertToDouble(String number, double defaultValue) {
        //如果字符串为null 或者空串均认为是默认值
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
