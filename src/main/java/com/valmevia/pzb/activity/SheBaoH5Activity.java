/*
 * Shows whether a service is switched on for the company, and lets the user turn it on or off with
 * one switch. Permission flags, the pay-password flag and the current state are read once from
 * preferences in init. Turning the switch on either redirects to SetPaypassActivity or posts
 * submit. Turning it off posts close. A 200 reply stores the new state under "service2" and shows
 * a confirmation dialog that finishes the activity. Failures and refused toggles go through
 * revertSwitch, whose mReverting flag keeps the listener from reacting to the programmatic change.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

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

public class SheBaoH5Activity extends BaseActivity{
    private  MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;
    private String mSub;
    private String auth0;
    private String auth6;
    private String payPass;
    private String service2;
    @BindView(R.id.swich)
    Switch swich;
    @BindView(R.id.fan)
    ImageView fan;
    private  String mClose;
    private String token;
    /**
     * True only while revertSwitch changes the switch, so onCheckedChanged returns early instead
     * of sending another request.
     */
    private boolean mReverting;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebao_h5);
        ButterKnife.bind(this);
        init();
    }
    public void init(){
        mContext = (MyApplication)getApplication();
        myHandler    = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        cid = sharedPreferencesHelper.getSharedPreference("cid","").toString();
        mSub = mContext.mHeaderUrl+getString(R.string.submit_service);

        auth0 = sharedPreferencesHelper.getSharedPreference("auth0","").toString();
        auth6 = sharedPreferencesHelper.getSharedPreference("auth6","").toString();
        payPass = sharedPreferencesHelper.getSharedPreference("payPass","").toString();

        service2 = sharedPreferencesHelper.getSharedPreference("service2","").toString();
        mClose = mContext.mHeaderUrl+getString(R.string.close_social);

        token = sharedPreferencesHelper.getSharedPreference("token","").toString();

        // The switch state is set before the listener is attached below, so this initial change
        // sends no request. Any value other than "Y", including the empty default, shows the
        // switch as off.
        if(service2.equals("Y")){
            swich.setChecked(true);
        }else {
            swich.setChecked(false);
        }

        swich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Without this guard, setting the switch back after a failed submit
                // (setChecked(false)) would reach the off branch and call close.
                if(mReverting){
                    return;
                }
                // Toggling needs auth0 or auth6 to be "Y". Otherwise a toast is shown, the switch is
                // set back and no request is sent.
                if(auth0.equals("Y") || auth6.equals("Y")){
                    if(b == true){
                        // payPass is read once in init. "false" goes to SetPaypassActivity with
                        // from "2" and ends this screen, so the stored value is read again on the
                        // next visit. A value that is neither "false" nor "true" sends nothing and
                        // leaves the switch on.
                        if(payPass.equals("false")){
                            Intent intent = new Intent(SheBaoH5Activity.this, SetPaypassActivity.class);
                            intent.putExtra("from","2");
                            startActivity(intent);
                            finish();
                        }else if(payPass.equals("true")){
                            submit();
                        }

                    }else {
                            // Turning the switch off needs no pay-password check.
                            close();

                    }
                }else {

                        Toast.makeText(mContext,"您没有开通服务的权限",Toast.LENGTH_SHORT).show();
                        // b is the state the user just chose, so !b restores the previous one. For
                        // example, tapping the switch on without permission sets it back to off.
                        revertSwitch(!b);

                }

            }
        });

    }

    /**
     * Sets mReverting around setChecked so the listener skips this change. The switch then
     * reflects the last confirmed state without a new request.
     */
    private void revertSwitch(boolean checked){
        mReverting = true;
        swich.setChecked(checked);
        mReverting = false;
    }

    /**
     * Only the fan view is bound to this handler, so the id check always matches and the activity
     * finishes.
     */
    @OnClick(R.id.fan)
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.fan){
            finish();
        }
    }
    /**
     * Posts cid and the fixed serviceid "10002", both in the URL and as form parameters, with the
     * stored token as the Authorization header.
     */
    public void submit(){
        OkHttpUtils
                .post()
                .url(mSub+cid+"&serviceid=10002")
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("serviceid","10002")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();

                        JSONObject j = new JSONObject(json);
                        int code = j.getInt("code");
                        // Only code 200 updates the preference or shows a dialog. Other codes and
                        // errors turn the switch back off and show a toast.
                        if(code == 200){
                            Log.i("TAG","成功");

                            // The preference write and the dialog run through myHandler, because
                            // this callback parses off the UI thread.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sharedPreferencesHelper.put("service2","Y");
                                    dialogOne();
                                }
                            });

                        }else {
                            throw new IllegalStateException("code " + code);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Sets the switch back to off. The flag in revertSwitch keeps this from
                        // triggering close.
                        revertSwitch(false);
                        Toast.makeText(mContext,"开通失败，请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * 关闭
     */
    public void close(){
        // Sends cid only as a form parameter. Nothing is appended to the close URL, unlike submit.
        OkHttpUtils
                .post()
                .url(mClose)
                .addHeader("Authorization",token)
                .addParams("cid",cid)

                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();

                        JSONObject j = new JSONObject(json);
                        int code = j.getInt("code");
                        if(code == 200){
                            Log.i("TAG","成功");

                            // Storing "N" means the switch starts off the next time init runs.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sharedPreferencesHelper.put("service2","N");
                                    dialogOne1();
                                }
                            });

                        }else {
                            throw new IllegalStateException("code " + code);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Sets the switch back to on after a failed close, with no new submit
                        // request.
                        revertSwitch(true);
                        Toast.makeText(mContext,"关闭失败，请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Builds the confirmation shown after a successful submit, using the alert_one layout centred
     * in the window. The layout params are fetched and set back unchanged before the gravity is
     * set.
     */
    public void dialogOne() {

        // 首先创建自己的自定义样式
        AlertDialog.Builder builder = new AlertDialog.Builder(SheBaoH5Activity.this, R.style.MyDialogStyleBottom);

        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView textView = v.findViewById(R.id.text);
        textView.setText("您已成功开通社保服务！");
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");

        alert.show();
        // The only button closes the dialog and finishes the activity, so the screen ends after
        // each confirmed change.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                finish();
            }
        });
    }
    /**
     * Same dialog as dialogOne, with the closing confirmation text. It is shown after close
     * succeeds.
     */
    public void dialogOne1() {

        // 首先创建自己的自定义样式
        AlertDialog.Builder builder = new AlertDialog.Builder(SheBaoH5Activity.this, R.style.MyDialogStyleBottom);

        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView textView = v.findViewById(R.id.text);
        textView.setText("您已成功关闭社保服务！");
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");

        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                finish();
            }
        });
    }
}
