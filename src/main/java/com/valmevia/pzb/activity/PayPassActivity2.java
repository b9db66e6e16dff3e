/*
 * Takes a six-digit payment password and checks it with the server using the same request as the
 * first payment screen. On success it submits a company payout whose fields all come from shared
 * preferences. These include request_account_name, request_amount, request_account_number, the
 * bank name and code, the remark, company_name, city and branch_bank_name. The result message
 * decides what happens next: the insufficient-balance text shows dialogOne1 and stays here, the
 * success text opens PaySucActivity1, and any other text opens PayFailActivity1. Neither result
 * screen receives extras.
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

public class PayPassActivity2 extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.code_edit)
    VerificationCodeEditText codeEdit;
    @BindView(R.id.code_edit1)
    PwdEditText codeEdit1;
    private MyApplication mContext = null;
    private String mGetPayPass;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * mSubmit is the payout endpoint URL, not a flag. The other strings are preference values that
     * submit sends: huming as request_account_name, money as request_amount and kahao as
     * request_account_number.
     */
    private String account_id, cid,userid,token,mSubmit,huming,kahao,money;
    private String bankname;
    /**
     * fuyan is sent as request_remark and qiye as company_name. Each has an empty-string default
     * when its key was never saved.
     */
    private String bankcode,fuyan,qiye,city,branch_bank_name;
    private MyHandler myHandler;
    /**
     * Holds the spinner from alertCircle. It is null until the first six-digit entry and is
     * dismissed by the verification or payout callbacks.
     */
    private AlertDialog alertDialog;



    /**
     * ButterKnife.bind has to come before initView, which attaches a listener to the bound
     * codeEdit1.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypass);
        ButterKnife.bind(this);
        init();
        initView();
    }



    /**
     * Nothing here comes from the intent. Every payout value is read from preferences once, so a
     * value saved after this screen opens is not seen.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetPayPass = mContext.mHeaderUrl + this.getString(R.string.pay_pass);
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        userid=sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        // The payout endpoint, like the verification one, is mHeaderUrl followed by a string
        // resource path.
        mSubmit=mContext.mHeaderUrl+ this.getString(R.string.create_comp_pay);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        bankname=sharedPreferencesHelper.getSharedPreference("bankname", "").toString();
        bankcode=sharedPreferencesHelper.getSharedPreference("bankcode", "").toString();
        huming=sharedPreferencesHelper.getSharedPreference("huming", "").toString();
        kahao=sharedPreferencesHelper.getSharedPreference("kahao", "").toString();
        money=sharedPreferencesHelper.getSharedPreference("money", "").toString();
        fuyan=sharedPreferencesHelper.getSharedPreference("fuyan", "").toString();
        qiye=sharedPreferencesHelper.getSharedPreference("qiye", "").toString();
        city=sharedPreferencesHelper.getSharedPreference("city", "").toString();
        branch_bank_name=sharedPreferencesHelper.getSharedPreference("branch_bank_name", "").toString();

    }
    private void initView() {


        codeEdit1.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {



                // Verification starts only on exactly six characters; the listener's other calls
                // are ignored.
                if(password.toString().length()==6){
                    alertCircle();
                }
            }
        });
    }
    /**
     * The non-cancelable spinner stops a second attempt while a request runs. It must be stored in
     * alertDialog before yanzheng, because the callbacks dismiss it.
     */
    public void alertCircle() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PayPassActivity2.this, R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(PayPassActivity2.this).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView im= ((ImageView) v.findViewById(R.id.circle));
        Glide.with(this)
                .load(R.mipmap.loading_1)
                .into(im);
        alertDialog.show();
        yanzheng();

    }
    /**
     * Wrong-password dialog. Its button empties codeEdit1 so the user can type six new digits.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PayPassActivity2.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(PayPassActivity2.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert=builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        ((TextView) v.findViewById(R.id.text)).setText("密码输入有误！");
        final Button cancel=(Button) v.findViewById(R.id.button);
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
    /**
     * The fan image leaves the screen without sending anything.
     */
    @OnClick({R.id.fan})
    public void onClick() {
        finish();
    }

    /**
     * Sends account_id and the typed password with the token as Authorization. The parse step runs
     * off the UI thread, so its UI work is posted through myHandler, and its return value then
     * reaches onResponse.
     */
    public void yanzheng() {

        OkHttpUtils.post()
                .url(mGetPayPass)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("pay_pass",codeEdit1.getText().toString())
                .build()
                .execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        String result=response.body().string();

                        JSONObject json=new JSONObject(result);
                        // Example: code 200 with businessCode "1" and the expected message posts
                        // submit and returns TRUE. Code 200 with businessCode "0" posts dialogOne
                        // and returns null. Any other code returns null and only hides the
                        // spinner, keeping the digits. A JSON getter that throws on a missing key
                        // leads to onError.
                        if (json.getInt("code")==200){

                            JSONObject object=json.getJSONObject("content");
                            String  businessCode=object.getString("businessCode");
                            String s=object.getString("message");
                            Log.i("TAG",s);

                            if (s.equals("验证成功") && businessCode.equals("1")){

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    submit();
                                    }
                                });
                                // TRUE keeps the spinner showing until submit's callbacks dismiss
                                // it.
                                return Boolean.TRUE;

                            }
                            else {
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

                    // A failed request clears the digits so all six are typed again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        codeEdit1.setText("");
                        Toast.makeText(PayPassActivity2.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // null means the password was not accepted; the spinner is hidden and
                        // nothing else happens here.
                        if (response == null) {
                            alertDialog.dismiss();
                        }


                    }
                });
    }

    /**
     * Submits the payout. It runs only after a successful check, while the alertCircle spinner is
     * still up, and sends each preference value as its own form parameter.
     */
    public void submit() {
        // The three ids are logged joined with no separator.
        Log.i("TAG",account_id+cid+userid);
        OkHttpUtils.post()
                .url(mSubmit)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid",cid)
                .addParams("userid", userid)
                .addParams("request_account_name",huming)
                .addParams("request_amount", money)
                .addParams("request_account_number", kahao)
                .addParams("request_bank_name", bankname)
                .addParams("request_bank_code", bankcode)
                .addParams("request_remark",fuyan)
                .addParams("company_name", qiye)
                .addParams("city", city)
                .addParams("branch_bank_name", branch_bank_name)


                .build()
                .execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        // A response whose code is not 200 ends on PayFailActivity1, as a failed
                        // payout does.
                        if (json.getInt("code")==200){
                            JSONObject object=json.getJSONObject("content");
                            String message=object.getString("message");
                            Log.i("TAG",message);
                            // The outcome depends on an exact match of the message text, not on
                            // businessCode. Example: code 200 with the insufficient-balance text
                            // shows dialogOne1 and keeps this screen. A message that differs from
                            // both compared texts, even by one character, falls through to
                            // PayFailActivity1.
                            if (message.equals("账户余额不足")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialog.dismiss();
                                       dialogOne1();
                                    }
                                });


                            }
                            else if (message.equals("创建企业出款成功!")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialog.dismiss();
                                        // The second post puts the start of PaySucActivity1 in a
                                        // later message, after the outer runnable has dismissed
                                        // the spinner.
                                        myHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // No extras are passed, unlike the success path of
                                                // the first payment screen.
                                                Intent intent1 = new Intent(PayPassActivity2.this, PaySucActivity1.class);
                                                startActivity(intent1);
                                                finish();


                                            }
                                        });
                                    }
                                });

                            }
                            else {
                                alertDialog.dismiss();
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent1 = new Intent(PayPassActivity2.this, PayFailActivity1.class);
                                        startActivity(intent1);
                                        finish();

                                    }
                                });
                            }

                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(PayPassActivity2.this, PayFailActivity1.class));
                                    finish();
                                }
                            });
                        }
                        // Always null, so onResponse only dismisses the spinner.
                        return null;

                    }

                    // The exception is logged; the screen stays open and codeEdit1 keeps its
                    // digits.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG",e.toString());
                        alertDialog.dismiss();
                        Toast.makeText(PayPassActivity2.this, "网络异常，请稍后查看支付结果", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        alertDialog.dismiss();


                    }
                });
    }
    /**
     * Insufficient-balance dialog. Unlike dialogOne, its button only closes it and leaves
     * codeEdit1 unchanged.
     */
    public void dialogOne1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PayPassActivity2.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(PayPassActivity2.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert=builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        ((TextView) v.findViewById(R.id.text)).setText("余额不足，请到pc端充值！");
        final Button cancel=(Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

            }
        });

    }

}
