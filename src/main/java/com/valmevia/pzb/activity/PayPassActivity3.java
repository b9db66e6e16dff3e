/*
 * Collects a six-character payment password and pays in two steps: a verification request, then,
 * only if the server accepts the password, a submit request carrying cid and workids from shared
 * preferences. init loads the endpoints, token and ids before any request can start. Finishing
 * input in codeEdit1 opens a non-cancelable loading dialog and calls yanzheng, whose success path
 * calls submit on the UI thread. Both requests parse JSON in parseNetworkResponse and pass UI work
 * to myHandler. The result is a retry dialog, a balance dialog, a toast, or a switch to
 * PaySucActivity2 or PayFailActivity1.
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

import com.bumptech.glide.Glide;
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

public class PayPassActivity3 extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.code_edit)
    VerificationCodeEditText codeEdit;
    @BindView(R.id.code_edit1)
    PwdEditText codeEdit1;
    /**
     * Full verification URL: the application's base URL followed by the pay_pass string resource.
     * mSubmit below is built the same way from createpay.
     */
    private String mGetPayPass;
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private AlertDialog alertDialog;
    /**
     * Read once in init from shared preferences and sent with each request. token goes in the
     * Authorization header, and workids is sent under the parameter name "ids".
     */
    private String cid, workids, mSubmit, token, account_id;
    /**
     * Taken from the launching intent with a default of 0. They are only forwarded to
     * PaySucActivity2 when the payment is reported as in progress.
     */
    private double money, fwf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypass);
        // Binding must come before initView, which attaches a listener to the bound codeEdit1.
        ButterKnife.bind(this);
        // init must run before any input can finish, because yanzheng and submit read the URLs,
        // token and ids it fills in.
        init();
        initView();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(PayPassActivity3.this, "");
        mGetPayPass = mContext.mHeaderUrl + getString(R.string.pay_pass);
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        workids = sharedPreferencesHelper.getSharedPreference("workids", "").toString();
        mSubmit = mContext.mHeaderUrl + getString(R.string.createpay);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        money = getIntent().getDoubleExtra("money",0);
        fwf = getIntent().getDoubleExtra("fwf",0);


    }

    private void initView() {
        codeEdit1.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {

            @Override
            public void onInputFinish(String password) {
                // Only a finished input of exactly six characters starts a request; for example,
                // five characters do nothing.
                if (password.toString().length()==6){
                    alertCircle();
                }
            }
        });
    }

    /**
     * The loading dialog is not cancelable, so the user cannot leave while a request is running.
     * The request callbacks dismiss it once no further request is pending.
     */
    public void alertCircle(){
        AlertDialog.Builder builder=new AlertDialog.Builder(PayPassActivity3.this,R.style.NoBackGroundDialog);
        View v=LayoutInflater.from(PayPassActivity3.this).inflate(R.layout.layout_circle,null);
        alertDialog=builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView im=v.findViewById(R.id.circle);
        Glide.with(PayPassActivity3.this).load(R.mipmap.loading_1).into(im);
        alertDialog.show();
        yanzheng();
    }


    /**
     * Shown when the server rejects the password. Its button clears codeEdit1 so the user has to
     * type all six characters again.
     */
    public void dialogOne(){
        AlertDialog.Builder builder=new AlertDialog.Builder(PayPassActivity3.this,R.style.MyDialogStyleBottom);
        View v= LayoutInflater.from(PayPassActivity3.this).inflate(R.layout.alert_one,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView  text=v.findViewById(R.id.text);
        text.setText("密码输入有误！");
        Button cancel=v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                codeEdit1.setText("");

            }
        });
    }




    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    /**
     * First step: posts account_id and the typed password. Whatever the outcome, the loading
     * dialog opened by alertCircle is either closed here or left open for submit.
     */
    public void yanzheng() {

        OkHttpUtils.post().url(mGetPayPass).addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("pay_pass", codeEdit1.getText().toString())
                .build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Called when the request fails. With this library, an exception thrown while
                // parsing (for example a missing "content" key) also lands here. The password is
                // cleared so the user can retry.
                alertDialog.dismiss();
                codeEdit1.setText("");
                Toast.makeText(PayPassActivity3.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {
                // parseNetworkResponse returns TRUE only when verification succeeds. Any other
                // path returns null, including a non-200 code, and the dialog is closed here; on
                // TRUE it stays open while submit runs.
                if (response == null) {
                    alertDialog.dismiss();
                }
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Parsing runs off the UI thread, so every dialog change and the call to submit go
                // through myHandler.post.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if (code == 200) {
                    JSONObject object = json.getJSONObject("content");
                    final String businessCode = object.getString("businessCode");
                    final String message = object.getString("message");
                    Log.i("TAG",message);
                    // Both conditions must hold: the exact message "验证成功" and businessCode "1".
                    // For example, businessCode "1" with any other message is handled as a
                    // rejected password.
                    if (message.equals("验证成功") && businessCode.equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {


                              submit();



                            }
                        });
                        return Boolean.TRUE;


                    }else{
                        // Rejected password: close the loader, then show the retry dialog.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                                dialogOne();
                            }
                        });
                    }
                }
                return null;
            }

        });

    }

    /**
     * Second step, reached only from a successful verification. It posts account_id, cid and
     * workids as "ids". Every branch of the parser returns null, so success is told apart by the
     * message rather than by the return value.
     */
    public void submit() {

        OkHttpUtils.post().url(mSubmit).addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .addParams("ids", workids)
                .build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG",e.toString());
                // A network failure keeps the user on this screen. The toast asks them to check
                // the payment result later, because the outcome is unknown.
                alertDialog.dismiss();
                Toast.makeText(PayPassActivity3.this, "网络异常，请稍后查看支付结果", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onResponse(Object response, int id) {
                // Called after each parse that does not throw, so the loader is always closed here
                // too.
                alertDialog.dismiss();

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if (code == 200) {
                    JSONObject jsonObject = json.getJSONObject("content");
                    final String message = jsonObject.getString("message");
                    Log.i("TAG",message);
                    // Insufficient balance ("账户余额不足"): the user stays here and sees dialogOne1.
                    // The early return keeps this message from reaching the else branch below,
                    // which would open PayFailActivity1.
                    if (message.equals("账户余额不足")){
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                                dialogOne1();
                            }
                    });
                        return null;
                    }
                    // "支付中" (in progress) is treated as success. PaySucActivity2 opens with money
                    // and fwf, and finish removes the password screen from the back stack.
                    if (message.equals("支付中")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(PayPassActivity3.this, PaySucActivity2.class);
                                        intent.putExtra("money",money);
                                        intent.putExtra("fwf",fwf);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                            }
                        });

                    } else {
                        // Any other message with code 200 counts as a failed payment.
                        alertDialog.dismiss();
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(PayPassActivity3.this, PayFailActivity1.class);
                                startActivity(intent);
                                finish();


                            }
                        });

                    }

                } else {
                    // A non-200 code from the submit endpoint also opens PayFailActivity1 and
                    // closes this screen.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(PayPassActivity3.this, PayFailActivity1.class));
                            finish();
                        }
                    });
                }

                return null;
            }
        });

    }
    /**
     * Shown for insufficient balance. Unlike dialogOne, its button only closes the dialog and
     * leaves the entered password in place.
     */
    public void dialogOne1(){
        AlertDialog.Builder builder=new AlertDialog.Builder(PayPassActivity3.this,R.style.MyDialogStyleBottom);
        View v= LayoutInflater.from(PayPassActivity3.this).inflate(R.layout.alert_one,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView  text=v.findViewById(R.id.text);
        text.setText("余额不足，请到pc端充值！");
        Button cancel=v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

}
