/*
 * Shows a scheduled payout (date, amount, head count) and lets the user go on to payment only when
 * the account balance covers it. onCreate fills the labels from intent extras, then query asks the
 * get_balance endpoint for the balance and a per-person fee and stores and shows both. Pressing
 * btn compares the balance with the pay total plus that fee. It then either warns, reruns the
 * query, or opens PayPassActivity with the same extras and closes this screen.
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

//定时发放页面
public class SalaDelayActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.fuwufei)
    TextView fuwufei;
    @BindView(R.id.btn)
    Button btn;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private String count;
    private String allhumancost;
    private String cid;
    private String account_id;
    private String date;
    /**
     * The endpoint URL: the app-wide prefix plus the get_balance string resource.
     */
    private String mGetBalance;
    /**
     * Balance text from the server. It is null until a query succeeds.
     */
    private String balance;
    private String token;
    /**
     * serviceFeeRate and count2 stay 0 until the balance query answers; onClick does not continue
     * before then.
     */
    private int serviceFeeRate;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String ids;
    /**
     * Total service fee in whole units: count1 times serviceFeeRate.
     */
    private int count2;
    /**
     * Number of people from the int extra 'count'. It is 0 if the extra is absent, and then the
     * fee is 0.
     */
    private int count1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saladelay);
        ButterKnife.bind(this);
        init();
        // query runs after init because it needs the token, cid, account_id and mGetBalance values
        // that init sets.
        query();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetBalance =mContext.mHeaderUrl+ getString(R.string.get_balance);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        date = getIntent().getStringExtra("date");
        allhumancost = getIntent().getStringExtra("qian");
        // count is only display text; the fee uses the separate int extra that is read into
        // count1.
        count = getIntent().getStringExtra("people");
        ids = getIntent().getStringExtra("ids");
        count1 = getIntent().getIntExtra("count", 0);
        time.setText(date);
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
                // Payment continues only if the balance covers the pay total plus the fee. balance
                // is null until query succeeds; until then a notice is shown and the query runs
                // again. Example: balance "5000", qian "4800.50", fee 300
                // gives 5000 < 5100.5, so the dialog appears.
                if (balance == null) {
                    Toast.makeText(SalaDelayActivity.this, "余额查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    query();
                } else if (convertToDouble(balance, 0) < convertToDouble(allhumancost, 0) + count2) {
                    dialogOne();
                } else {
                    // The extras passed on are the ones this screen received, with 'from' set to
                    // 'second'. finish means returning from the next screen skips this one.
                    Intent intent = new Intent(SalaDelayActivity.this, PayPassActivity.class);
                    intent.putExtra("ids", ids);
                    intent.putExtra("date", date);
                    intent.putExtra("qian", allhumancost);
                    intent.putExtra("people", count);
                    intent.putExtra("from", "second");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * A centered single-button notice on the alert_one layout that says the balance is too low;
     * its button only dismisses it.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SalaDelayActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(SalaDelayActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView textView = v.findViewById(R.id.text);
        textView.setText("余额不足，请到pc端充值！");
        Button button = v.findViewById(R.id.button);
        button.setText("确定");
        alert.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

    }

    /**
     * Can run more than once, from onCreate and from onClick, and each success overwrites the
     * stored values. If the code is not 200 or businessCode is not '1', nothing is stored or
     * shown, so balance keeps its earlier value.
     */
    public void query() {
        OkHttpUtils.post()
                .url(mGetBalance)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("account_id", account_id)
                .build()
                .execute(new Callback() {

                    @Override

                    public void onError(Call call, Exception e, int id) {
                        // Runs for network failures and for exceptions from parseNetworkResponse,
                        // such as a missing key; the stored values are left unchanged.
                        Toast.makeText(SalaDelayActivity.this, "余额查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override

                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject json1 = json.getJSONObject("content");
                            String json2 = json1.getString("businessCode");
                            String json3 = json1.getString("message");
                            if (json2.equals("1")) {
                                JSONObject json4 = json1.getJSONObject("data");
                                String balanceValue = json4.getString("balance");
                                JSONObject json5 = json1.getJSONObject("service_money");
                                // The per-person fee is the integer under key '10001' in
                                // service_money; getInt throws if that key is absent or its value
                                // cannot be converted.
                                serviceFeeRate = json5.getInt("10001");
                                // Example: a count1 of 3 and a rate of 150 give count2 = 450. This
                                // is an int multiply, so a product above the int range wraps
                                // around.
                                count2 = count1 * serviceFeeRate;
                                // balance is assigned last, after count2, so a non-null balance
                                // seen by onClick comes with the fee already computed.
                                balance = balanceValue;
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        yue.setText("￥" + balance);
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
     * Returns defaultValue for null, empty or unparsable text. Examples: "4800.50" gives 4800.5,
     * "abc" gives defaultValue, and null gives defaultValue without throwing.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {

        }

        return defaultValue;
    }
}
