/*
 * Lets a user who has forgotten the password prove ownership of a phone number by SMS code before
 * moving on to SetPwdActivity. Tapping yzm sends the number to the forget endpoint through
 * getVicode. Its callback stores the returned code in data and the number it was sent to in
 * codeMobile, then starts a countdown on the yzm view or shows a dialog. Tapping next compares the
 * typed code and the current number with those two fields on the device, and opens SetPwdActivity
 * only when both match. All five dialogs share the alert_one layout, centered, with one button
 * that dismisses them.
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
import com.valmevia.pzb.view.ZpPhoneEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.phone)
    ZpPhoneEditText phone;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.ed_yzm)
    EditText edYzm;
    @BindView(R.id.yzm)
    TextView yzm;
    private MyHandler myHandler;
    /**
     * Full URL of the code request, built in init from the application's base URL plus a string
     * resource.
     */
    private String mRegister;
    private MyApplication mContext;
    /**
     * Code returned by the server for the last successful send; it stays empty until then, and
     * next treats that the same as an unentered code.
     */
    private String data = "";
    /**
     * Number the stored code was sent to, so a code cannot be used after the number field is
     * edited.
     */
    private String codeMobile = "";
    /**
     * Server text from the last 200 response; dialogError shows it when a send is refused.
     */
    private String message;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.isNetworkAvailable(this);
        setContentView(R.layout.activity_forgetpwd);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        mRegister = mContext.mHeaderUrl + getString(R.string.get_forget);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
    }

    @OnClick({R.id.fan, R.id.next, R.id.yzm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.yzm:
                // An empty number blocks the request with the number prompt; no other format check
                // happens here.
                if (phone.getPhoneText().equals("")) {
                    dialog1();
                } else {
                    getVicode();
                }
                break;
            case R.id.next:
                if (phone.getPhoneText().equals("")) {
                    dialog1();
                } else {
                    // Checks run in order: number first, then presence of both codes, then the
                    // match, so each dialog names the first step that fails.
                    if (data.equals("") || edYzm.getText().toString().equals("")) {
                        dialog();
                    } else {
                        // Both must match: if a code was sent to number A and the field now holds
                        // B, codeMobile is still A, so dialogOne is shown even when the typed code
                        // is right.
                        if (data.equals(edYzm.getText().toString()) && codeMobile.equals(phone.getPhoneText())) {
                            Intent intent = new Intent(this, SetPwdActivity.class);
                            // The flow marker and the verified number are passed on for
                            // SetPwdActivity to read.
                            intent.putExtra("from", "F");
                            intent.putExtra("phone", phone.getPhoneText());
                            startActivity(intent);
                        } else {
                            dialogOne();
                        }
                    }
                }
                break;
        }
    }


    //验证码为空提示框
    public void dialog() {
        // Each dialog is built the same way: alert_one inflated into a dialog styled
        // MyDialogStyleBottom and centered, with only its text differing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对话框位置
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请输入验证码！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The listener is attached after show; it only closes this dialog, and the typed values
        // stay in the fields.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    //手机号为空提示框
    public void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对话框位置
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

    //手机号或验证码有误提示框
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对话框位置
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
     * Requests an SMS code for the number currently in the phone field; the result arrives
     * asynchronously and only changes data and codeMobile on success.
     */
    public void getVicode() {
        final String user = phone.getPhoneText();
        // The number is saved under "mobile" before the request, so it is stored even if the send
        // fails.
        sharedPreferencesHelper.put("mobile", user);
        // Posts only the mobile parameter. The whole reply is handled in parseNetworkResponse,
        // which runs on OkHttp's worker thread, so every UI change is posted through myHandler and
        // onResponse stays empty.
        OkHttpUtils.post()
                .url(mRegister)
                .addParams("mobile", user)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Outer code 200 means the server answered normally, and businessCode "1"
                        // inside content means a code was sent. A refused send goes to dialogError
                        // with the server's message, and any other outer code goes to dialogBug.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // message is set before the businessCode test, so dialogError has the
                            // server text whenever a send is refused.
                            message = object.getString("message");
                            if (object.getString("businessCode").equals("1")) {
                                data = object.getString("data");
                                // Uses the captured user value rather than reading the field
                                // again, so codeMobile is the number actually sent even if the
                                // field changed during the call.
                                codeMobile = user;
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Countdown on the yzm view, given 60000 and 1000, started
                                        // only after a successful send.
                                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(yzm, 60000, 1000);
                                        mCountDownTimerUtils.start();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }
                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogBug();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport failures are logged and shown with the same timeout dialog as
                        // a non-200 reply.
                        Log.i("TAG", e.toString());
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogBug();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });
    }


    //验证码没发送的提示框
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对话框位置
        TextView name = (TextView) v.findViewById(R.id.text);
        // Shows the server's message from the last response rather than fixed text.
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


    //请求超时的提示框
    public void dialogBug() {
        // Fixed timeout text, shared by non-200 replies and transport errors.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对话框位置
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("网络超时，请稍候重试");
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
