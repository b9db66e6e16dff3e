/*
 * Collects a password twice and, once the two entries match, acts on the "from" intent extra. For
 * "R" it stores the password in preferences and opens RegisterNextActivity. For "F" it posts the
 * phone number received with the intent, plus the password, to the update URL. The update reply
 * either resets preferences and opens LoginActivity in a fresh task, or shows dialogError with the
 * message field, which the response handler sets before posting. A request failure shows dialogBug
 * instead.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.pwd_again)
    EditText pwdAgain;
    @BindView(R.id.regist)
    Button regist;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Launch extra selecting the flow; read in onCreate and checked again on each submit click.
     */
    private String from;
    /**
     * Set only when from is "F", the one flow that sends it.
     */
    private String phone;
    /**
     * Password update URL, built from the application's mHeaderUrl and a string resource.
     */
    private String mUpdate;
    private MyHandler myHandler;
    /**
     * Text for dialogError, written by the response handler before it posts the dialog: the
     * server's content message, or a fixed fallback when code is not 200.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNetworkAvailable(this);
        setContentView(R.layout.activity_setpwd);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_pwd);
        from = getIntent().getStringExtra("from");
        if (from.equals("F")) {
        phone = getIntent().getStringExtra("phone");
        }
    }

    @OnClick({R.id.fan, R.id.regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.regist:
                    // Only equality is checked, with no length or content rule; a mismatch shows
                    // dialogOne whatever from is, and matching entries with from neither "R" nor
                    // "F" do nothing.
                    if (!pwd.getText().toString().equals(pwdAgain.getText().toString())) {
                        dialogOne();
                    } else if (pwd.getText().toString().equals(pwdAgain.getText().toString()) && from.equals("R")) {
                        // Registration stores the password in preferences and moves on without
                        // sending any request.
                        sharedPreferencesHelper.put("pwd", pwd.getText().toString());
                        startActivity(new Intent(this, RegisterNextActivity.class));
                    } else if (pwd.getText().toString().equals(pwdAgain.getText().toString()) && from.equals("F")){
                        update();
                    }
                break;
        }
    }

    /**
     * Mismatch dialog; it leaves both fields as typed so the user can correct one.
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
        name.setText("请两次输入一致！");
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
     * Sends mobile and password as form params with no Authorization header; parseNetworkResponse
     * decides the outcome and shows it through myHandler, while onResponse is left empty.
     */
    public void update() {
        OkHttpUtils
                .post()
                .url(mUpdate)
                .addParams("mobile", phone)
                .addParams("password", pwd.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json =new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            String businessCode = object.getString("businessCode");
                                // Only businessCode "1" counts as success; other codes show the
                                // server's message through dialogError.
                                if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clears stored values and then re-seeds guide = "Y" and
                                        // login = "N"; the order matters, because putting them
                                        // first would let clear() wipe them.
                                        sharedPreferencesHelper.clear();
                                        sharedPreferencesHelper.put("guide", "Y");
                                        sharedPreferencesHelper.put("login", "N");
                                        Intent intent = new Intent(SetPwdActivity.this,LoginActivity.class);
                                        // NEW_TASK with CLEAR_TASK removes the existing
                                        // activities, so back from the login screen cannot return
                                        // here.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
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
                            // Fallback text for a non-200 code, so dialogError has text even when
                            // there is no content block to read.
                            message = "修改失败，请稍候重试";
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogError();
                                }
                            });
                        }

                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure uses the fixed timeout dialog rather than message.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogBug();
                        }
                        });
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Shows whatever message holds at the time it runs.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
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
    /**
     * Fixed-text dialog for request failures.
     */
    public void dialogBug() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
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
