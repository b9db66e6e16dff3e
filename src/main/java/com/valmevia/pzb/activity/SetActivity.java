/*
 * Settings screen that sends taps on its rows to the password, phone number, help and about
 * screens, to the system application settings, or to a logout confirmation. On every resume it
 * hides the payment row unless the stored auth0 flag is "Y" and shows whether notifications are
 * enabled for the app. Logging out wipes shared preferences, restores the guide and login flags,
 * removes the push alias and starts LoginActivity as a new task with the old one cleared.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.NotificationsUtils;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

// 设置界面
public class SetActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.layout_tz)
    LinearLayout layoutTz;
    @BindView(R.id.layout_help)
    LinearLayout layoutHelp;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;
    @BindView(R.id.layout_pwd)
    LinearLayout layoutPwd;
    @BindView(R.id.layout_account)
    LinearLayout layoutAccount;
    @BindView(R.id.layout_out)
    LinearLayout layoutOut;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;

    private MyApplication mContext = null;
    private MyHandler myHandler;
    private Intent intent;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Read once in init from shared preferences; only the exact value "Y" keeps the payment row
     * visible.
     */
    private String auth0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(SetActivity.this, "");
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0", "").toString();
    }

    @OnClick({R.id.layout_pwd, R.id.layout_account, R.id.layout_tz, R.id.layout_help, R.id.layout_about, R.id.fan, R.id.layout_out, R.id.layout_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_pwd:
                startActivity(new Intent(SetActivity.this, ForgetPwdActivity.class));
                break;
            case R.id.layout_account:
                startActivity(new Intent(SetActivity.this, UpdateMobActivity.class));
                break;
            case R.id.layout_tz:
                // 跳转到设置界面
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivity(intent);
                break;
            case R.id.layout_help:
                startActivity(new Intent(SetActivity.this,HelpActivity.class));

                break;
            case R.id.layout_about:
                startActivity(new Intent(SetActivity.this,AboutActivity.class));

                break;
            case R.id.layout_out:
                dialogSure();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refresh on resume, so returning from the system settings shows any change to
        // notification permission.
        initView();
        getNotifiation();
    }

    /**
     * Only ever hides the row; no branch makes it visible again, so once hidden it stays hidden
     * for this screen's lifetime.
     */
    public void initView() {
        if (!auth0.equals("Y")) {
            layoutPay.setVisibility(View.GONE);
        }
    }

    public void getNotifiation() {
        boolean open_status = NotificationsUtils.isNotificationEnabled(this);
        if (open_status) {
            text.setText("已开启");
        } else {
            text.setText("未开启");
        }
    }

    // 退出登录
    public void dialogSure() {
        // Only the sure button logs out; cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(SetActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定要退出吗？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // 清空数据
                sharedPreferencesHelper.clear();
                // These two are written after clear so they survive the wipe: guide stays "Y" and
                // login becomes "N", while token, userid and auth0 are gone.
                sharedPreferencesHelper.put("guide", "Y");
                sharedPreferencesHelper.put("login", "N");
                // Removes this device's push alias; the 1 is the sequence number passed with the
                // JPush request.
                JPushInterface.deleteAlias(mContext, 1);
                intent = new Intent(SetActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so going
                // back from the login screen cannot return to the logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });

    }

}
