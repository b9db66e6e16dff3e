/*
 * Takes a six-digit pay password, verifies it with the server, and on success submits a salary
 * payment, then opens the success or failure screen. init gathers account, company, batch and
 * token from preferences, and date, ids, amount, head count and origin from the intent. A
 * completed six-character entry calls alertCircle, which shows a progress dialog and calls
 * yanzheng. A verified password leads through myHandler to pay; a rejected one leads to dialogOne.
 * alertDialog is shared across these steps and is dismissed by whichever callback ends the
 * request.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PwdEditText;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PayPassActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.code_edit)
    VerificationCodeEditText codeEdit;
    @BindView(R.id.code_edit1)
    PwdEditText codeEdit1;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Set in alertCircle before any request starts; both callbacks below dismiss it, so they rely
     * on that order.
     */
    private AlertDialog alertDialog;
    private String mGetPayPass;
    private String account_id;
    private String cid;
    private String token;
    private String batch_id;
    private String date;
    private String ids;
    private String allhumancost;
    private String count;
    private String mCreatePay;
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypass);
        ButterKnife.bind(this);
        init();
        initView();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(PayPassActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetPayPass = mContext.mHeaderUrl + getString(R.string.pay_pass);
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        batch_id = sharedPreferencesHelper.getSharedPreference("batch_id", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        date = getIntent().getStringExtra("date");
        ids = getIntent().getStringExtra("ids");
        allhumancost = getIntent().getStringExtra("qian");
        count = getIntent().getStringExtra("people");
        from = getIntent().getStringExtra("from");
        // The launching intent must supply "from", since equals is called on it. The value
        // "second" selects the second_pay endpoint; any other value selects create_pay.
        if (from.equals("second")) {
            mCreatePay = mContext.mHeaderUrl + getString(R.string.second_pay);
        } else {
            mCreatePay = mContext.mHeaderUrl + getString(R.string.create_pay);
        }
        Log.i("TAG", mCreatePay);
        Log.i("TAG", batch_id + ".." + cid + ".." + account_id + ".." + date + ".." + ids);
    }

    private void initView() {
        codeEdit1.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                // Verification starts only when the finished input is exactly six characters; a
                // shorter entry does nothing.
                if (password.toString().length() == 6) {
                    alertCircle();
                }
            }
        });

    }

    /**
     * The dialog is not cancelable, so the user cannot dismiss it while a request is running. It
     * is shown before yanzheng so that alertDialog is already assigned when the callbacks dismiss
     * it.
     */
    public void alertCircle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView view = (ImageView) v.findViewById(R.id.circle);
        alertDialog.show();
        yanzheng();
    }

    /**
     * Shows a centered dialog saying the password was wrong. Its button closes the dialog and
     * clears the input, so six new digits can be typed and verification can fire again.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("密码输入有误！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                codeEdit1.setText("");
            }
        });
    }

    @OnClick(R.id.fan)
    public void onClick() {
        this.finish();
    }

    /**
     * Posts account_id and the typed text as pay_pass, with the token as the Authorization header.
     */
    public void yanzheng() {
        OkHttpUtils.post()
                .url(mGetPayPass)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("pay_pass", codeEdit1.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            String message = object.getString("message");
                            // Both checks must hold: the message must be exactly "验证成功" and
                            // businessCode must be "1". Any other 200 reply is treated as a wrong
                            // password.
                            if (message.equals("验证成功") && businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pay();
                                    }
                                });
                                // A non-null return keeps onResponse from dismissing the dialog,
                                // so it stays up through the payment request that pay starts. The
                                // null returns below let onResponse dismiss it.
                                return Boolean.TRUE;
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialog.dismiss();
                                        dialogOne();
                                    }
                                });
                            }
                        }
                        // A non-200 reply reaches this line without posting anything; only
                        // onResponse's dismissal follows, and the typed digits stay in place.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        // After a request error the input is cleared, so the user must retype all
                        // six digits to try again.
                        codeEdit1.setText("");
                        Toast.makeText(PayPassActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Null here means the password was not accepted or the reply was not 200;
                        // TRUE means pay is already under way.
                        if (response == null) {
                            alertDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends batch_id, cid and account_id, date as "salarydate", and the ids extra, to the endpoint
     * chosen in init.
     */
    public void pay() {
        Log.i("TAG", batch_id + "." + cid + "." + account_id + "." + date + "." + ids);
        OkHttpUtils.post()
                .url(mCreatePay)
                .addHeader("Authorization", token)
                .addParams("batch_id", batch_id)
                .addParams("cid", cid)
                .addParams("account_id", account_id)
                .addParams("salarydate", date)
                .addParams("ids", ids)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            final String message = object.getString("message");
                            // Only businessCode "1" counts as success. Any other businessCode, and
                            // any code other than 200, leads to payFailed.
                            if (businessCode.equals("1")) {
                                alertDialog.dismiss();
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The success screen receives the same "people", "qian"
                                        // and "date" extras that this screen received.
                                        Intent intent = new Intent(PayPassActivity.this, PaySucActivity.class);
                                        intent.putExtra("people", count);
                                        intent.putExtra("qian", allhumancost);
                                        intent.putExtra("date", date);
                                        startActivity(intent);
                                        // Finishing here means Back from the result screen does
                                        // not return to password entry.
                                        PayPassActivity.this.finish();
                                    }
                                });
                            } else {
                                alertDialog.dismiss();
                                myHandler.post(PayPassActivity.this::payFailed);
                            }
                            Log.i("TAG", "MESSAGE:" + message);
                        } else {
                            alertDialog.dismiss();
                            myHandler.post(PayPassActivity.this::payFailed);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        // On a request error neither result screen opens and this screen stays.
                        // The toast asks the user to check the payment result later instead of
                        // retrying.
                        Toast.makeText(PayPassActivity.this, "网络异常，请稍后查看支付结果", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Runs after every parsed reply, whatever branch was taken above.
                        alertDialog.dismiss();

                    }
                });
    }

    /** The failure screen, with the same three extras as the success screen; this screen closes. */
    private void payFailed() {
        Intent intent = new Intent(PayPassActivity.this, PayFaiActivity.class);
        intent.putExtra("people", count);
        intent.putExtra("qian", allhumancost);
        intent.putExtra("date", date);
        startActivity(intent);
        PayPassActivity.this.finish();
    }
}
