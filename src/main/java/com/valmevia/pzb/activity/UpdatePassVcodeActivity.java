/*
 * Second step of changing the password: the stored login phone number is shown, a verification
 * code is requested for it, and the typed code is checked before moving on. Tapping yzm posts the
 * number to the forget-password endpoint. When the reply carries the expected success message, the
 * code in the reply is kept in data and a countdown is started on the yzm view. Tapping next
 * compares the typed text with data, opening UpdatePassNewActivity on a match and showing an error
 * dialog otherwise, so a request must succeed before next can pass.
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
import com.valmevia.pzb.utils.CountDownTimerUtils;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class UpdatePassVcodeActivity extends BaseActivity {
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * In this screen the application object is used only as the source of the server base URL
     * mHeaderUrl.
     */
    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * data holds the code from the last successful request and stays null until then; it is
     * written on the network callback thread and read on the main thread.
     */
    private String user_login, data, mRegister;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.yzm)
    TextView yzm;
    @BindView(R.id.ed_yzm)
    EditText edYzm;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.fan)
    ImageView fan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepass_code);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // The endpoint URL is the application's base URL plus a path string resource, built once
        // here.
        mRegister = mContext.mHeaderUrl + getString(R.string.get_forget);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // A missing preference reads as an empty string, so the phone label is blank and the
        // request posts an empty mobile value.
        user_login = sharedPreferencesHelper.getSharedPreference("user_login", "").toString();
        phone.setText(user_login);
    }

    @OnClick({R.id.yzm, R.id.next, R.id.fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yzm:
                getVicode();
                break;
            case R.id.next:
                // A null data (no code received yet) or any mismatch, including an empty field,
                // goes to the error dialog; the comparison is exact, so stray spaces in the typed
                // text fail it.
                if (data != null && data.equals(edYzm.getText().toString())) {
                    Intent intent = new Intent(this, UpdatePassNewActivity.class);
                    startActivity(intent);
                    // Finishing drops this screen from the back stack, so going back from the
                    // new-password screen does not return here.
                    finish();
                } else {
                    dialogOne();
                }
                break;
            case R.id.fan:
                finish();
                break;
        }
    }

    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // The dialog window is centred by gravity, whatever the style's name suggests.
        window.setGravity(Gravity.CENTER);
        TextView textView = v.findViewById(R.id.text);
        textView.setText("手机号或验证码有误，请重新输入！");
        Button btn = v.findViewById(R.id.button);
        btn.setText("确定");
        alert.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    //获取验证码
    public void getVicode() {
        // Each tap sends a new request with no check on the number first, and a later success
        // replaces data with the newer code.
        OkHttpUtils
                .post()
                .url(mRegister)
                .addParams("mobile", user_login)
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
                        // The views are not touched here; only the field is written, and UI work
                        // is posted to myHandler. Returning null means onResponse receives nothing
                        // to use.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // A code other than 200, or a message other than the exact success text,
                        // leaves data as it was and starts no countdown; a missing key makes
                        // getInt or getString throw and ends the parse.
                        if (code == 200) {
                            JSONObject jsonObject = json.getJSONObject("content");
                            String result2 = jsonObject.getString("message");
                            if ("验证码发送成功".equals(result2)) {
                                data = jsonObject.getString("data");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new timer is built for each success, with a 60000 ms
                                        // span and a 1000 ms step, that is 60 one-second ticks
                                        // driving the yzm view.
                                        CountDownTimerUtils countDownTimer = new CountDownTimerUtils(yzm, 60000, 1000);
                                        countDownTimer.start();
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }
}
