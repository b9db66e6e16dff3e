/*
 * Lets the user enter a six-digit pay password, posts it to the server, and after a confirmed
 * update opens one of several services before closing. init reads the server URLs, the account_id,
 * cid and token values from shared preferences, and the "from" extra from the launching intent;
 * initView then watches the PwdEditText. A full entry shows a non-cancelable loading dialog and
 * calls yanzheng, whose reply picks either the success dialog or the error dialog. Pressing OK on
 * the success dialog calls the submit method matching "from". On a 200 reply, that method records
 * the service and the pay-password flag and finishes the activity.
 */
package com.valmevia.pzb.activity;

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

public class SetPaypassActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.code_edit1)
    PwdEditText codeEdit1;
    /**
     * Application object cast in init; it supplies mHeaderUrl, the base for both request URLs.
     */
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String account_id;
    private String token;
    private String cid;
    /**
     * Full URL for the pay-password update request, built in init from mHeaderUrl plus a string
     * resource.
     */
    private String mGetPayPass;
    /**
     * Base URL for the service requests; each submit method appends cid and its own service id to
     * it.
     */
    private String mSub;
    /**
     * Launch extra that decides which submit method runs after a successful update; values other
     * than "1", "2", "3" and "5" run none.
     */
    private String from;
    private MyHandler myHandler;
    /**
     * Loading dialog made by alertCircle; yanzheng's callbacks dismiss it, so alertCircle must set
     * it before the request is sent.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypass);
        // Binding must come before initView, which attaches a listener to codeEdit1.
        ButterKnife.bind(this);
        init();
        initView();
    }


    /**
     * Fills the request fields once at creation, passing an empty default for each stored key; the
     * token is later sent unchanged as the Authorization header.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetPayPass = mContext.mHeaderUrl + getString(R.string.updatesetpass);
        account_id = sharedPreferencesHelper.getSharedPreference
                ("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference
                ("cid", "").toString();
        mSub = mContext.mHeaderUrl + getString(R.string.submit_service);
        // Read here but only used when the success dialog's button is pressed.
        from = getIntent().getStringExtra("from");
        token = sharedPreferencesHelper.getSharedPreference
                ("token", "").toString();
    }

    private void initView() {
        // Submission is driven by the input widget reporting a finished entry, not by a button.
        codeEdit1.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                // Only a six-character entry starts the request; any other length reported by the
                // widget is ignored.
                if (password.toString().length() == 6) {
                    alertCircle();
                }
            }
        });
    }
    /**
     * Shows the loading overlay and starts the request in the same call, so each finished entry
     * produces one dialog and one request.
     */
    public void alertCircle() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this,R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_circle,null);
        alertDialog = builder.setView(v).create();
        // Not cancelable, so back cannot close it while the request is pending; only the request
        // callbacks dismiss it.
        alertDialog.setCancelable(false);
        ImageView im = v.findViewById(R.id.circle);
        // Glide loads the animated loading image resource into the overlay's ImageView.
        Glide.with(this).load(R.mipmap.loading_1).into(im);
        alertDialog.show();
        yanzheng();

    }


    /**
     * Error dialog shown when the update is refused; its OK button also empties codeEdit1 so the
     * user can type six fresh digits and trigger a new request.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("密码输入有误！");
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
    /**
     * Success dialog; each submit method's onError shows it again, so its OK button also acts as
     * the retry for opening the service.
     */
    public void dialogOne1() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("支付密码设置成功！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Dispatch on the launch extra, e.g. from = "2" calls submit2, which posts service
                // id 10002; any other value only closes the dialog and leaves the activity open.
                if (from.equals("1")) {
                    submit1();
                } else if (from.equals("2")) {
                    submit2();
                } else if (from.equals("3")) {
                    submit3();
                } else if (from.equals("5")){
                    submit5();
                }
            }
        });
    }

    /**
     * The back arrow closes the screen without sending anything.
     */
    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    // Sends the entered six-digit pay password to the server.
    public void yanzheng() {
        // Sends account_id and the widget's current text as form params, with the stored token as
        // the Authorization header.
        OkHttpUtils
                .post()
                .url(mGetPayPass)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("pay_pass", codeEdit1.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The response body can be read only once, so it is kept in result before
                        // parsing.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Success needs a top-level code of 200 and, inside content, the exact
                        // success message together with businessCode "1"; any other combination,
                        // including code 200 with a different message, leads to the error dialog.
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "生成成功");
                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            String message = object.getString("message");
                            if (message.equals("更新支付密码成功") && businessCode.equals("1")) {
                                // Dialog changes are posted through myHandler instead of being
                                // made directly in this parsing callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialog.dismiss();
                                        dialogOne1();
                                    }
                                });
                            }  else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialog.dismiss();
                                        dialogOne();
                                    }
                                });
                            }
                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.dismiss();
                                    dialogOne();
                                }
                            });
                        }
                        // The parsed value is unused; onResponse receives this null and only
                        // dismisses the loader.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only closes the loader, with no message, and leaves the
                        // entered digits in codeEdit1.
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Closes the loader as well; the runnable posted from parseNetworkResponse
                        // dismisses the same dialog.
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * Opens the service for from = "1": cid and the service id go into the URL (mSub + cid +
     * "&serviceid=10001") and are also sent as form params.
     */
    public void submit1() {
        OkHttpUtils.post()
                .url(mSub + cid + "&serviceid=10001")
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("serviceid", "10001")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only a 200 code records the service; any other code posts nothing, and
                        // because onResponse is empty the screen stays as it is with no message.
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "成功");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Marks the service and the pay-password flag in preferences,
                                    // then closes the activity.
                                    sharedPreferencesHelper.put("service1", "Y");
                                    sharedPreferencesHelper.put("payPass", "true");
                                    finish();
                                }
                            });
                        }

                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the user sees a toast and the success dialog again; pressing
                        // its OK repeats this same request.
                        Toast.makeText(SetPaypassActivity.this, "服务开通失败，请重试", Toast.LENGTH_SHORT).show();
                        dialogOne1();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Same flow as submit1 with service id 10002, recording service2.
     */
    public void submit2() {
        OkHttpUtils.post()
                .url(mSub + cid + "&serviceid=10002")
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("serviceid", "10002")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "成功");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sharedPreferencesHelper.put("service2", "Y");
                                    sharedPreferencesHelper.put("payPass", "true");
                                    finish();
                                }
                            });
                        }

                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SetPaypassActivity.this, "服务开通失败，请重试", Toast.LENGTH_SHORT).show();
                        dialogOne1();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Same flow as submit1 with service id 10003, recording service3.
     */
    public void submit3() {
        OkHttpUtils.post()
                .url(mSub + cid + "&serviceid=10003")
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("serviceid", "10003")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "成功");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sharedPreferencesHelper.put("service3", "Y");
                                    sharedPreferencesHelper.put("payPass", "true");
                                    finish();
                                }
                            });
                        }

                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SetPaypassActivity.this, "服务开通失败，请重试", Toast.LENGTH_SHORT).show();
                        dialogOne1();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Same flow as submit1 with service id 10005, recording service5.
     */
    public void submit5() {
        OkHttpUtils.post()
                .url(mSub + cid + "&serviceid=10005")
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("serviceid", "10005")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "成功");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sharedPreferencesHelper.put("service5", "Y");
                                    sharedPreferencesHelper.put("payPass", "true");
                                    finish();
                                }
                            });
                        }

                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SetPaypassActivity.this, "服务开通失败，请重试", Toast.LENGTH_SHORT).show();
                        dialogOne1();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
}
