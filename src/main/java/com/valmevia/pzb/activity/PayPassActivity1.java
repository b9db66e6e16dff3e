/*
 * Takes a six-digit payment password, checks it with the server, and on a successful check creates
 * the payment for the ids passed in the intent. init reads account_id, cid and token from shared
 * preferences, and reads ids, amount, head count and date from intent extras. The last three are
 * only passed on to the result screens. Typing six digits shows a blocking spinner and calls
 * yanzheng, whose parse step posts either pay or the wrong-password dialog through myHandler. pay
 * then opens PaySucActivity or goes to payFailed. A network error in either request ends with a
 * toast and leaves this screen open.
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

public class PayPassActivity1 extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.code_edit)
    VerificationCodeEditText codeEdit;
    @BindView(R.id.code_edit1)
    PwdEditText codeEdit1;
    /**
     * Only used to read mHeaderUrl, the common prefix of both endpoint URLs.
     */
    private MyApplication mContext = null;
    private String mGetPayPass;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Filled once in init. date, allhumancost and count come from the extras "date", "qian" and
     * "people" and are only forwarded to the result screens. ids is the one extra that pay sends
     * to the server.
     */
    private String account_id, cid,date,allhumancost,count,token,ids,batch_id;
    private String mCreatePay;
    private MyHandler myHandler;
    /**
     * Holds the spinner made by alertCircle. It is replaced on every six-digit entry and dismissed
     * by the network callbacks, so it stays null until the first full entry.
     */
    private AlertDialog alertDialog;



    /**
     * ButterKnife.bind must run before initView, because initView registers a listener on
     * codeEdit1, which is a bound field and null until then.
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
     * Each preference lookup defaults to an empty string, so a missing key is sent as an empty
     * parameter rather than failing here. getStringExtra returns null for an extra the caller did
     * not put.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Both endpoints are built as mHeaderUrl followed by a path taken from a string resource.
        mGetPayPass = mContext.mHeaderUrl + this.getString(R.string.pay_pass);
        mCreatePay = mContext.mHeaderUrl + this.getString(R.string.pay_record);
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        batch_id = sharedPreferencesHelper.getSharedPreference("batch_id", "").toString();
        date=getIntent().getStringExtra("date");
        ids=getIntent().getStringExtra("ids");
        allhumancost=getIntent().getStringExtra("qian");
        count=getIntent().getStringExtra("people");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }
    private void initView() {


        codeEdit1.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {



                // Only a full six-character entry starts verification; any shorter input passed to
                // the listener is ignored.
                if(password.toString().length()==6){
                    alertCircle();
                }
            }
        });
    }
    /**
     * The spinner cannot be dismissed by back or an outside touch, so the user cannot start a
     * second attempt while a request is in flight. alertDialog has to be assigned before yanzheng
     * runs, because every callback dismisses it.
     */
    public void alertCircle() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PayPassActivity1.this, R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(PayPassActivity1.this).inflate(R.layout.layout_circle, null);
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
     * Error dialog for a rejected password. Its button closes the dialog and empties codeEdit1 so
     * a fresh six digits can be typed.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PayPassActivity1.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(PayPassActivity1.this).inflate(R.layout.alert_one, null);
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
     * The fan image closes the screen without paying.
     */
    @OnClick({R.id.fan})
    public void onClick() {
        finish();
    }

    /**
     * Posts account_id and the typed password, with the token as the Authorization header.
     * parseNetworkResponse does not run on the UI thread, so each UI step it takes is posted
     * through myHandler. Its return value is later handed to onResponse.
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
                        // Example: {"code":200,"content":{"businessCode":"1","message":<the
                        // expected text>}} returns TRUE and posts pay. The same body with
                        // businessCode "0" posts the error dialog and returns null. A code other
                        // than 200 also returns null, which only hides the spinner and keeps the
                        // typed digits. A missing key makes a JSON getter throw, and the library
                        // reports that through onError.
                        if (json.getInt("code")==200){
                            Log.i("TAG","生成成功");
                            JSONObject object=json.getJSONObject("content");
                            String  businessCode=object.getString("businessCode");
                            String s=object.getString("message");

                            if (s.equals("验证成功") && businessCode.equals("1")){

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pay();
                                    }
                                });
                                // Returning TRUE keeps the spinner up in onResponse; pay's
                                // callbacks dismiss it later.
                                return Boolean.TRUE;

                            }else {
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

                    // Clears the digits so the user types all six again after a failed request.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        codeEdit1.setText("");
                        Toast.makeText(PayPassActivity1.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // A null result means the check did not pass. On TRUE the spinner stays
                        // visible until pay finishes.
                        if (response == null) {
                            alertDialog.dismiss();
                        }


                    }
                });
    }

    /**
     * Creates the payment record for ids under account_id and cid. It is called only from yanzheng
     * after a successful check, while the alertCircle spinner is still showing.
     */
    public void pay() {

        OkHttpUtils.post()
                .url(mCreatePay)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid",cid)
                .addParams("ids", ids)

                .build()
                .execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        String result=response.body().string();

                        JSONObject json=new JSONObject(result);
                        if (json.getInt("code")==200){
                            JSONObject object=json.getJSONObject("content");
                            final String  businessCode=object.getString("businessCode");
                            final String message=object.getString("message");
                            // businessCode "1" means the record was created. The success screen
                            // gets people, qian and date, and this screen finishes so back does
                            // not return to the password entry. Any other businessCode, or a code
                            // other than 200, goes to payFailed instead.
                            if (businessCode.equals("1")) {
                                alertDialog.dismiss();
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {


                                        Intent intent1 = new Intent(PayPassActivity1.this, PaySucActivity.class);
                                        intent1.putExtra("people",count);
                                        intent1.putExtra("qian",allhumancost);
                                        intent1.putExtra("date",date);
                                        startActivity(intent1);
                                        finish();


                                    }
                                });

                            } else {
                                alertDialog.dismiss();
                                myHandler.post(PayPassActivity1.this::payFailed);
                            }
                            Log.i("TAG","MESSAGE:"+message);


                        } else {
                            myHandler.post(PayPassActivity1.this::payFailed);
                        }
                        // Always null, so onResponse does nothing beyond hiding the spinner.
                        return null;

                    }

                    // Unlike the onError in yanzheng, this one leaves the digits in place and
                    // opens no result screen; only a toast is shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        Toast.makeText(PayPassActivity1.this, "网络异常，请稍后查看支付结果", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                       alertDialog.dismiss();


                    }
                });
    }

    /** The failure screen, with the same three extras as the success screen; this screen closes. */
    private void payFailed() {
        Intent intent1 = new Intent(PayPassActivity1.this, PayFaiActivity.class);
        intent1.putExtra("people",count);
        intent1.putExtra("qian",allhumancost);
        intent1.putExtra("date",date);
        startActivity(intent1);
        finish();
    }
}
