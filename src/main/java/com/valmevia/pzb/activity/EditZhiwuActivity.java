/*
 * Changes an employee's identity between two codes, "0" and "1", and for "1" collects an
 * investment amount first. init() reads the token, uid and zhi, and when zhi is "1" also shows the
 * amount from the "je" extra. Tapping chalv sets "0" and calls update() at once; bangong and
 * xiugai both set "1" and open dialogalert(), whose confirm either rejects the amount through
 * dialogZero() or sends it with update1(). Both requests post to the same employee update URL and
 * close the screen only on code 200.
 */
package com.valmevia.pzb.activity;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class EditZhiwuActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.bangong)
    LinearLayout bangong;
    @BindView(R.id.chalv)
    LinearLayout chalv;
    @BindView(R.id.je)
    TextView je;
    @BindView(R.id.xiugai)
    TextView xiugai;
    @BindView(R.id.layout_je)
    LinearLayout layoutJe;
    private Intent intent;
    private String uid;
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String updateEmployee;
    private MyApplication mContext;
    private MyHandler myHandler;
    private String zhi;
    private String employee_identity;
    private String invest_money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiwu);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Needs bound views, since it writes je and layoutJe; onCreate calls it right after
     * ButterKnife.bind.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        updateEmployee = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // uid selects the employee on both requests; it comes only from the launching intent.
        uid = getIntent().getStringExtra("uid");
        zhi = getIntent().getStringExtra("zhi");
        // Only zhi "1" shows the investment row, filled from the "je" extra. Any other value, or
        // none (the record not loaded yet), hides it.
        if ("1".equals(zhi)) {
            invest_money = getIntent().getStringExtra("je");
            // The shown amount is for display; update1() sends the newly typed value instead.
            je.setText("投资额：" + invest_money + "元");
            layoutJe.setVisibility(View.VISIBLE);
        } else {
            layoutJe.setVisibility(View.GONE);
        }
    }

    //非股东
    public void update() {
        OkHttpUtils.post()
                .url(updateEmployee)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("employee_identity", employee_identity)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    // Only the top-level code is read; the rest of the body is not used.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                        return null;
                    }
                });
    }

    //修改股东投资额
    public void update1() {
        OkHttpUtils.post()
                .url(updateEmployee)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("employee_identity", employee_identity)
                .addParams("invest_money", invest_money)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                        return null;
                    }
                });
    }

    /**
     * bangong and xiugai take the same path; both set "1" before the dialog, so a cancelled dialog
     * leaves employee_identity at "1" with nothing sent. fan calls finish() directly, matching
     * onBackPressed.
     */
    @OnClick({R.id.fan, R.id.bangong, R.id.chalv, R.id.xiugai})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chalv:
                employee_identity = "0";
                update();
                break;
            case R.id.bangong:
                employee_identity = "1";
                dialogalert();
                break;
            case R.id.fan:
                finish();
                break;
            case R.id.xiugai:
                employee_identity = "1";
                dialogalert();
                break;
        }
    }

    /**
     * Shows the investment dialog. On confirm, empty, zero or non-numeric input opens dialogZero();
     * anything else calls update1().
     */
    public void dialogalert() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_touzi, null);
        final AlertDialog alert = alertDialog.setView(view).create();
        // The dialog is centred and uses the MyDialogStyleBottom theme; its view comes from
        // alert_touzi, which must contain text, cancel and sure, since they are looked up by id
        // below.
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);     //此处可以设置dialog显示的位置
        final EditText editText = (EditText) view.findViewById(R.id.text);
        alert.show();
        // Focus and the soft keyboard are requested 300 ms after show(), once the dialog is on
        // screen, so the user can type the amount straight away.
        editText.postDelayed(new Runnable() {
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 300);
        final Button cancel = (Button) view.findViewById(R.id.cancel);
        final Button sure = (Button) view.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The dialog is dismissed before the check, so a rejected amount opens a separate
        // dialogZero() and the user must tap the row again to retry.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Only exactly empty text takes this branch; whitespace alone falls through to the
                // parse below, which fails and is rejected like zero.
                if (editText.getText().toString().equals("")) {
                    dialogZero();
                } else {
                    // Zero in any form is rejected, for example "0", "0.0" or "00". A non-zero
                    // entry is sent as the text typed, not the parsed number. Non-numeric text is
                    // rejected the same way.
                    double value;
                    try {
                        // parseDouble also accepts forms such as "1e3", which parses to 1000.0,
                        // passes the zero check and is then sent as "1e3".
                        value = Double.parseDouble(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    if (value == 0) {
                        dialogZero();
                    } else {
                        // Overwrites any amount loaded from the "je" extra.
                        invest_money = editText.getText().toString();
                        update1();
                    }
                }
            }
        });
    }

    /**
     * Shows a one-button notice that the amount cannot be zero; it only dismisses itself and
     * triggers no request.
     */
    public void dialogZero() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = alertDialog.setView(view).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);     //此处可以设置dialog显示的位置
        // alert_one supplies both the message text and the single button, relabelled here as the
        // confirm button.
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText("投资额不能为0元！");
        final Button cancel = (Button) view.findViewById(R.id.button);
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
     * Closes without setting a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
