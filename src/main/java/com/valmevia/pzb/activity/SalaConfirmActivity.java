/*
 * Lets the user confirm a salary payout by choosing a payment method and sending a payment
 * request. init reads account values from shared preferences and the date and batch_id from the
 * launching intent, and preselects today as the payout date. Choosing a method goes through
 * SalaTypeActivity, and the choice comes back in onActivityResult. Pressing sure runs pay, which
 * checks both choices and posts them to the sala_pay endpoint. On a response code of 200 it opens
 * SalaChartActivity and closes this screen. pay1 sends the same kind of request with different
 * parameters and a different 'from' marker.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

//确认薪酬页面
public class SalaConfirmActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.qian)
    TextView qian;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.renshu)
    TextView renshu;
    @BindView(R.id.layout_renshu)
    LinearLayout layoutRenshu;
    @BindView(R.id.fangshi)
    TextView fangshi;
    @BindView(R.id.layout_fangshi)
    LinearLayout layoutFangshi;
    @BindView(R.id.shijian)
    TextView shijian;
    @BindView(R.id.layout_shijian)
    LinearLayout layoutShijian;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.sure)
    TextView sure;
    /**
     * The application object; it supplies mHeaderUrl, the base prefix for the request URL.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    /**
     * Display label of the chosen payment method. It stays empty until SalaTypeActivity returns,
     * and pay refuses to send while it is empty.
     */
    private String type = "";
    /**
     * Payout date as year-month-day text with dashes. init fills it with today, so the date check
     * in pay passes unless a returned result replaces it with an empty value.
     */
    private String pickdate = "";
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    private String cid;
    private String account_id;
    private String allhumancost;
    private String count;
    /**
     * Salary period from the intent extra 'date'. It is sent as salarydate and handed on to
     * SalaChartActivity.
     */
    private String date;
    private String mSalaxy;
    /**
     * Code sent to the server for the method: '1' for the label 银行转账, '2' for any other label.
     */
    private String typecount;
    private String isPayUser;
    /**
     * Read from the intent; only pay sends it, as batch_id.
     */
    private String batch_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaconfirm);
        // Binding must come before init, because init writes to the shijian view.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        date = getIntent().getStringExtra("date");
        // The endpoint URL is the app-wide prefix plus the sala_pay string resource; both pay and
        // pay1 post here.
        mSalaxy =mContext.mHeaderUrl+ getString(R.string.sala_pay);
        isPayUser = sharedPreferencesHelper.getSharedPreference("isPayUser", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // A new SimpleDateFormat uses the device's default locale and time zone, so "today" is the
        // local date.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pickdate = df.format(new Date());
        shijian.setText(pickdate);
        batch_id = getIntent().getStringExtra("batch_id");
    }

    /**
     * Bound to four views; a tap on layout_shijian is accepted but does nothing.
     */
    @OnClick({R.id.fan, R.id.layout_fangshi, R.id.layout_shijian, R.id.sure})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;

            case R.id.layout_fangshi:
                intent = new Intent(SalaConfirmActivity.this, SalaTypeActivity.class);
                // Request code 1 marks the method picker, so onActivityResult can route its reply.
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_shijian:
                break;
            case R.id.sure:

                pay();
                break;
        }
    }

    /**
     * Both branches read the same 'zhi' extra; the request code decides whether it becomes the
     * method or the date. The value is taken whatever the result code is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            type = data.getStringExtra("zhi");
            fangshi.setText(type);
        }
        if (requestCode == 2) {
            pickdate = data.getStringExtra("zhi");
            shijian.setText(pickdate);
        }

    }


    /**
     * The checks run in order: date first, then method, each with its own dialog, so at most one
     * dialog shows per tap. Example: with today preselected and no method chosen, dialogOne1
     * appears and nothing is sent.
     */
    public void pay() {
        if (pickdate.equals("")) {
            dialogOne();
        } else {
            if (type.equals("")) {
                dialogOne1();
            } else {
                // The comparison is exact, so any other label, including one with extra spaces,
                // maps to '2'.
                if (type.equals("银行转账")) {
                    typecount = "1";
                } else {
                    typecount = "2";
                }

                // The stored token goes into the Authorization header unchanged, with no scheme
                // prefix added. batch_id, cid, type, date and salarydate go as form fields.
                OkHttpUtils.post()
                        .url(mSalaxy)
                        .addHeader("Authorization", token)
                        .addParams("batch_id", batch_id)
                        .addParams("cid", cid)
                        .addParams("type", typecount)
                        .addParams("date", pickdate)
                        .addParams("salarydate",date)
                        .build()
                        .execute(new Callback() {

                            @Override

                            public void onError(Call call, Exception e, int id) {
                                // The library calls onError for network failures, for non-success
                                // HTTP statuses and for exceptions thrown from
                                // parseNetworkResponse, such as a body without a numeric code.
                                Log.e("TAG", "支付失败", e);
                                Toast.makeText(SalaConfirmActivity.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override

                            public void onResponse(Object response, int id) {

                            }

                            @Override
                            public Object parseNetworkResponse(Response response, int id) throws Exception {

                                String result = response.body().string();
                                JSONObject json = new JSONObject(result);

                                // getInt throws if code is missing or not numeric, and that ends
                                // parsing before any navigation.
                                if (json.getInt("code") == 200) {
                                    Log.i("TAG", "支付成功");
                                    JSONObject json1 = json.getJSONObject("content");
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("TAG", "更新成功");
                                            // SalaChartActivity receives the salary date plus
                                            // 'Salaxy' as its 'from' marker. finish removes this
                                            // screen, so pressing back does not return to the
                                            // submitted form.
                                            Intent intent = new Intent(SalaConfirmActivity.this, SalaChartActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("date", date);
                                            bundle.putString("from", "Salaxy");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                }
                                // This return value is what onResponse receives; nothing reads it.
                                return null;
                            }
                        });
            }
        }
    }

    /**
     * Same checks and type mapping as pay, but it posts createdate instead of batch_id and
     * salarydate. It tags the next screen with 'Service', and its onError does nothing.
     */
    public void pay1() {
        if (pickdate.equals("")) {
            dialogOne();
        } else {
            if (type.equals("")) {
                dialogOne1();
            } else {
                if (type.equals("银行转账")) {
                    typecount = "1";
                } else {
                    typecount = "2";
                }

                OkHttpUtils.post()
                        .url(mSalaxy)
                        .addHeader("Authorization", token)
                        .addParams("cid", cid)
                        .addParams("createdate",date)
                        .addParams("type", typecount)
                        .addParams("date", pickdate)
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

                                if (json.getInt("code") == 200) {
                                    Log.i("TAG", "支付成功");
                                    JSONObject json1 = json.getJSONObject("content");
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("TAG", "更新成功");
                                            Intent intent = new Intent(SalaConfirmActivity.this, SalaChartActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("date", date);
                                            bundle.putString("from", "Service");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                }
                                return null;
                            }
                        });
            }
        }
    }

    /**
     * Shows a centered single-button notice built from the alert_one layout; its button only
     * dismisses it. dialogOne1 is the same apart from its message.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SalaConfirmActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(SalaConfirmActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView textView = v.findViewById(R.id.text);
        textView.setText("请选择时间！");
        Button button = v.findViewById(R.id.button);
        button.setText("确定");
        alert.show();
        // alert is final so that the listener can close this exact dialog. Attaching the listener
        // after show still works because the button belongs to the dialog's view.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

    }

    public void dialogOne1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SalaConfirmActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(SalaConfirmActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView textView = v.findViewById(R.id.text);
        textView.setText("请选择方式！");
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
}
