package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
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

/**
 * 注册第三步：填写公司名称和本人姓名，用前两步存下的手机号（mobile）和密码（pwd）完成注册，然后去登录
 */
public class RegisterNextActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.company)
    EditText company;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.regist)
    Button regist;

    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mRegister, mobile, pwd, message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registernext);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mRegister = mContext.mHeaderUrl + getString(R.string.register);
        mobile = sharedPreferencesHelper.getSharedPreference("mobile", "").toString();
        pwd = sharedPreferencesHelper.getSharedPreference("pwd", "").toString();
    }

    @OnClick({R.id.fan, R.id.regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.regist:
                if (company.getText().toString().equals("") || name.getText().toString().equals("")) {
                    message = "请填写公司名称和姓名";
                    dialogOne(false);
                } else {
                    register();
                }
                break;
        }
    }

    public void register() {
        OkHttpUtils
                .post()
                .url(mRegister)
                .addParams("mobile", mobile)
                .addParams("password", pwd)
                .addParams("company", company.getText().toString())
                .addParams("name", name.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            final boolean ok = object.getString("businessCode").equals("1");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ok) {
                                        message = "注册成功，请登录";
                                    }
                                    dialogOne(ok);
                                }
                            });
                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    message = "注册失败，请稍候重试";
                                    dialogOne(false);
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        message = "网络超时，请稍候重试";
                        dialogOne(false);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * 提示框；注册成功时点"确定"回到登录页
     */
    public void dialogOne(final boolean toLogin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (toLogin) {
                    Intent intent = new Intent(RegisterNextActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 图片缩放比例：长边除以 1000（整数除法），至少为 1。
     * 先用 inJustDecodeBounds 读出宽高再调用。
     */
    public static int calculateSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int requires = 1000;
        int inSampleSize = 1;
        if (height > requires || width > requires) {
            if (height > width) {
                inSampleSize = height / requires;
            } else {
                inSampleSize = width / requires;
            }
        }
        if (inSampleSize < 1)
            inSampleSize = 1;
        return inSampleSize;
    }
}
