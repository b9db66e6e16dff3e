/*
 * Runs the first step of registration: the user enters a phone number, asks for a verification
 * code, and types the code before moving on to setting a password. getVicode posts the number and,
 * on success, keeps the code the server returns in data, starts a 60-second countdown on the
 * request button and saves the number in shared preferences. The next button compares the typed
 * code with data, opening SetPwdActivity on a match and showing one of several centred dialogs
 * otherwise.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.CountDownTimerUtils;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.yzm)
    TextView yzm;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.text)
    TextView text;
    /**
     * Holds the code returned by the last successful request. It starts as "", and the next button
     * treats "" as "no code requested yet".
     */
    private String data = "";
    private String mRegister;
    private MyHandler myHandler;
    /**
     * The phone number captured when the code was requested; it is the value saved under "mobile".
     */
    private String user;
    /**
     * The server's message, or the network-failure text, that dialogOne1 displays.
     */
    private String message;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // The agreement title is wrapped in a font tag so Html.fromHtml renders it in a different
        // colour from the lead-in text.
        String content = "注册即同意<font color='#0070BA'>《拍本账用户注册协议》</font>";
        text.setText(Html.fromHtml(content));
        isNetworkAvailable(this);
        init();

    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        mRegister = mContext.mHeaderUrl + getString(R.string.get_valicode);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
    }

    /**
     * Routes the four bound clicks: back, next, the agreement text and the code request.
     */
    @OnClick({R.id.fan, R.id.next, R.id.text, R.id.yzm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.next:
                // Only an empty field is rejected; the number's length and format are not checked
                // here.
                if (phone.getText().toString().equals("")) {
                    dialog1();
                } else {
                    // An empty data (no successful request yet) and an empty typed code both lead
                    // to the "please enter the code" dialog, not the mismatch one.
                    if (!data.equals("") && !pwd.getText().toString().equals("")) {
                        if (data.equals(pwd.getText().toString())) {
                            Intent intent = new Intent(this,SetPwdActivity.class);
                            // The "from" extra "R" marks that the password screen was opened from
                            // registration.
                            intent.putExtra("from","R");
                            startActivity(intent);
                        } else {
                            dialogOne();
                        }
                    } else {
                        dialog();
                    }
                }
                break;
            // Tapping the agreement text opens ProActivity.
            case R.id.text:
                startActivity(new Intent(this, ProActivity.class));
                break;
            // Requesting a code also needs a non-empty phone field, otherwise the phone-number
            // dialog is shown.
            case R.id.yzm:
                if (phone.getText().toString().equals("")) {
                    dialog1();
                } else {
                    getVicode();
                }
                break;
        }
    }

    /**
     * Shown when the typed code differs from data; its text says the phone number or code is
     * wrong.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("手机号或验证码有误，请重新输入！");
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
     * Shown when no code has been received yet or none was typed; it asks the user to enter the
     * code.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请输入验证码！");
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
     * Shown when the phone field is empty; it asks for a correct phone number.
     */
    public void dialog1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请输入正确手机号码！");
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
     * Posts the phone number, with no Authorization header, to the code endpoint built in init.
     */
    public void getVicode() {
        user = phone.getText().toString();
        OkHttpUtils.post()
                .url(mRegister)
                .addParams("mobile", user)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            if (object.getString("businessCode").equals("1")) {
                                // data is set here in the parse callback, before the countdown is
                                // posted, so a tap on next after this point compares against the
                                // new code.
                                data = object.getString("data");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The countdown runs 60000 ms with a tick every 1000 ms on
                                        // the yzm view, which gives 60 ticks.
                                        new CountDownTimerUtils(yzm, 60000, 1000).start();
                                        sharedPreferencesHelper.put("mobile", user);
                                        // Focus moves to the code field so the user can type the
                                        // code they receive.
                                        pwd.requestFocus();
                                    }
                                });
                            } else {
                                // A 200 reply whose businessCode is not "1" shows the server's own
                                // message through dialogOne1.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne1();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Sets a fixed network-failure text first, because dialogOne1 shows
                        // whatever message holds.
                        message = "获取验证码失败，请检查网络后重试！";
                        dialogOne1();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Same centred single-button dialog as the others, but its text comes from message, which is
     * set either from the server reply or by onError.
     */
    public void dialogOne1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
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
}
