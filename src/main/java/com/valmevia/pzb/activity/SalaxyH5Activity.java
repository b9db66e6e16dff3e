/*
 * Shows a switch that turns a service on or off for the stored cid and sends the matching request
 * to the server. init reads the saved cid, auth0, auth2, payPass, service1 and token once, sets
 * the switch from service1 and only then attaches the listener, so this first state sends nothing.
 * A toggle goes through the permission check, then the pay-password check, and then to submit or
 * close. Each request's parse step posts its UI work through myHandler. On success it saves
 * service1 and shows a dialog whose button finishes the screen. On failure setSwitchSilently puts
 * the switch back without firing the listener again.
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

public class SalaxyH5Activity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.swich)
    Switch swich;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Read once in init and never reloaded. They are compared as exact strings ("Y", "true",
     * "false"), so an empty or other value counts as no match.
     */
    private String cid,auth0,auth2,payPass,service1,token;
    /**
     * Full request URLs built from mHeaderUrl. submit appends cid and a serviceid query part
     * directly to mSub.
     */
    private String mClose,mSub;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    /**
     * Kept so that setSwitchSilently can put the same listener back after changing the switch.
     */
    private CompoundButton.OnCheckedChangeListener mSwitchListener;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sala_h5);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid","").toString();
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0","").toString();
        auth2 = sharedPreferencesHelper.getSharedPreference("auth2","").toString();
        payPass=sharedPreferencesHelper.getSharedPreference("payPass","").toString();
        service1=sharedPreferencesHelper.getSharedPreference("service1","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        mSub=mContext.mHeaderUrl+getString(R.string.submit_service);
        mClose = mContext.mHeaderUrl+getString(R.string.close_pay);
        // Only the exact text "Y" starts the switch checked. A missing key reads as "" and shows
        // it off.
        if (service1.equals("Y")){
            swich.setChecked(true);
        }else {
            swich.setChecked(false);
        }

        // Attached after the initial setChecked so that restoring the saved state does not send a
        // request.
        swich.setOnCheckedChangeListener(mSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Either auth0 or auth2 equal to "Y" is enough. Otherwise a toast is shown, the
                // switch is put back and no request is sent.
                if (auth0.equals("Y")||auth2.equals("Y")){
                    //有权限,判断有无支付密码1,设置支付密码2,提交开通
                    if (isChecked){
                        // "false" sends the user to set a pay password (from = "1") and finishes
                        // this screen without sending a request. A payPass that is neither "false"
                        // nor "true" leaves the switch on and sends nothing.
                        if (payPass.equals("false")){
                            Intent intent=new Intent(SalaxyH5Activity.this,SetPaypassActivity.class);
                            intent.putExtra("from","1");
                            startActivity(intent);
                            finish();
                        }else if (payPass.equals("true")){
                            submit();
                        }
                    }else {
                        // Turning off needs no pay-password check, only the permission check
                        // above.
                        close();
                    }
                }else {
                    //无权限
                    Toast.makeText(mContext, "您没有开通服务的权限", Toast.LENGTH_SHORT).show();
                    // Reverting with the listener still attached would call onCheckedChanged
                    // again, fail the same check, toast and flip the switch back, over and over.
                    setSwitchSilently(!isChecked);
                }
            }
        });
    }

    /**
     * Removes the listener, sets the state and puts mSwitchListener back. Any change made here
     * never reaches submit or close. It touches the view, so callers reach it through myHandler or
     * from the request callbacks.
     */
    private void setSwitchSilently(boolean checked) {
        swich.setOnCheckedChangeListener(null);
        swich.setChecked(checked);
        swich.setOnCheckedChangeListener(mSwitchListener);
    }

    @OnClick({ R.id.fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
        }
    }

    /**
     * cid and serviceid are sent twice, in the query string and as form parameters. Any code other
     * than 200 or a network error turns the switch back off and shows a toast.
     */
    public void submit(){
        OkHttpUtils.post().url(mSub+cid+"&serviceid=10001").addHeader("Authorization", token).
                addParams("cid", cid).addParams("serviceid","10001").build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                // Only code 200 counts as success. Saving "Y" here makes the next init start with
                // the switch on.
                if (code==200){
                    Log.i("TAG", "成功");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sharedPreferencesHelper.put("service1","Y");
                            dialogOne();
                        }
                    });
                } else {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setSwitchSilently(false);
                            Toast.makeText(mContext, "开通服务失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return null;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // Called from the library callback without going through myHandler, unlike the
                // failure branch in parseNetworkResponse.
                setSwitchSilently(false);
                Toast.makeText(mContext, "开通服务失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Unlike submit, this request sends only cid and no serviceid. Any code other than 200 or a
     * network error turns the switch back on and shows a toast.
     */
    public void close(){
        OkHttpUtils.post().url(mClose).addHeader("Authorization", token).
                addParams("cid", cid).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                // Saving "N" makes the next init start with the switch off.
                if (code==200){
                    Log.i("TAG", "成功");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sharedPreferencesHelper.put("service1","N");
                            dialogOne1();
                        }
                    });
                } else {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Closing failed, so the switch goes back to on without calling close
                            // again.
                            setSwitchSilently(true);
                            Toast.makeText(mContext, "关闭服务失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return null;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                setSwitchSilently(true);
                Toast.makeText(mContext, "关闭服务失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Shown after a successful submit. It builds a centred dialog from alert_one, and its single
     * button dismisses the dialog and finishes the activity, so the user leaves this screen with
     * the new state saved.
     */
    public void dialogOne(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text= (TextView) v.findViewById(R.id.text);
        text.setText("您已成功开通在线发放服务！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

    /**
     * Same layout and behaviour as dialogOne, with the closing message, shown after a successful
     * close.
     */
    public void dialogOne1(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text= (TextView) v.findViewById(R.id.text);
        text.setText("您已成功关闭在线发放服务！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }
}
