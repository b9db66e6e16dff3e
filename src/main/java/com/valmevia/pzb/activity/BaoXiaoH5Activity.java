/*
 * Lets the user turn one server-side service on or off with a single Switch. init reads the stored
 * account flags and builds the endpoint URLs, then sets the switch from the "service3" preference
 * before attaching the change listener, so the initial state sends no request. With permission, a
 * change either opens SetPaypassActivity, calls submit or calls close. Each reply either stores
 * the new flag and shows a confirming dialog whose button finishes the screen, or restores the
 * switch through revertSwitch and shows a toast. The mReverting field links revertSwitch and the
 * listener so that a restore never fires another request.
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

/**
 * Screen with one switch that turns a server-side service on or off. The local "service3"
 * preference mirrors the last result the server confirmed with code 200 and businessCode "1".
 */
public class BaoXiaoH5Activity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.swich)
    Switch swich;

    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mClose;
    private String mSub;
    private String cid;
    private String auth0;
    private String auth4;
    private String payPass;
    private String service3;
    private String token;
    /**
     * True only while revertSwitch runs; setChecked calls the change listener synchronously, and
     * this flag makes the listener return before it can send a request.
     */
    private boolean mReverting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiao_h5);
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        mContext=(MyApplication)getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        // All values are read once here; later writes to the preferences, such as service3 in
        // submit or close, do not update these fields while the screen stays open.
        cid=sharedPreferencesHelper.getSharedPreference("cid" ,"").toString();
        auth0=sharedPreferencesHelper.getSharedPreference("auth0" ,"").toString();
        auth4=sharedPreferencesHelper.getSharedPreference("auth4" ,"").toString();
        payPass=sharedPreferencesHelper.getSharedPreference("payPass" ,"").toString();
        service3=sharedPreferencesHelper.getSharedPreference("service3" ,"").toString();
        token=sharedPreferencesHelper.getSharedPreference("token" ,"").toString();
        // Both endpoint URLs are the application's mHeaderUrl prefix plus a string resource;
        // submit appends more query text to mSub.
        mClose=mContext.mHeaderUrl+getString(R.string.close_approval);
        mSub=mContext.mHeaderUrl+ getString(R.string.submit_service);
        // Only the exact value "Y" checks the switch; an empty or missing preference leaves it
        // unchecked. This runs before the listener is set, so it triggers no request.
        if (service3.equals("Y")){
            swich.setChecked(true);
        }else{
            swich.setChecked(false);
        }
        swich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mReverting) {
                    return;
                }
                // The user needs auth0 or auth4 equal to "Y" to change the service; otherwise only
                // a toast is shown and the switch keeps the position the user gave it.
                if (auth0.equals("Y")||auth4.equals("Y")){
                    if (isChecked) {
                        // When turning on, payPass "false" opens SetPaypassActivity with extra
                        // from="3" and finishes this screen, and "true" sends the request. Any
                        // other value, including the empty default, sends nothing and leaves the
                        // switch on.
                        if (payPass.equals("false")){
                            Intent intent=new Intent(BaoXiaoH5Activity.this,SetPaypassActivity.class);
                            intent.putExtra("from","3");
                            startActivity(intent);
                            finish();
                        }else if (payPass.equals("true")){
                            submit();
                        }
                    }else{
                        close();
                    }
                }else{
                    Toast.makeText(mContext,"您没有开通服务的权限",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.fan})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.fan:
                finish();
                break;
        }
    }

    /**
     * Sends cid and serviceid 10003 both in the URL and as form parameters, with the stored token
     * as the Authorization header.
     */
    public void submit(){
        OkHttpUtils
                .post()
                .url(mSub+cid+"&serviceid=10003")
                .addHeader("Authorization",token)
                .addParams("cid", cid)
                .addParams("serviceid","10003")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // A body that is not JSON, or lacks code, content or businessCode, throws
                        // here and ends in onError just like a refused request.
                        String str=response.body().string();
                        JSONObject json=new JSONObject(str);
                        int statusCode=json.getInt("code");

                        // Only code 200 with businessCode "1" updates "service3" and shows the
                        // dialog. Any other reply, or a request error, leaves the stored flag
                        // unchanged, turns the switch back off and shows a toast.
                        if (statusCode==200&&json.getJSONObject("content").getString("businessCode").equals("1")){
                            Log.i("TAG","成功");
                            // parseNetworkResponse runs on OkHttp's worker thread, so the
                            // preference write and the dialog are posted to myHandler instead of
                            // being done here.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sharedPreferencesHelper.put("service3","Y");
                                    dialogOne();
                                }
                            });
                        }else {
                            // Throwing is how a refusal reaches onError; returning normally would
                            // call only the empty onResponse and skip the revert.
                            throw new IllegalStateException("code " + statusCode);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Puts the switch back to off, the state it had before the user turned it
                        // on, without calling submit again.
                        revertSwitch(false);
                        Toast.makeText(mContext,"开通失败，请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });

    }


    public void close(){
        OkHttpUtils
                .post()
                .url(mClose)
                .addHeader("Authorization",token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // Same reply handling as submit, but success stores "N" and a failure
                        // restores the switch to on.
                        String str=response.body().string();
                        JSONObject json=new JSONObject(str);
                        int statusCode=json.getInt("code");

                        // On 200 with businessCode "1" the stored flag becomes "N", so the switch
                        // starts unchecked next time this screen opens. Otherwise the switch is
                        // turned back on and a toast is shown.
                        if (statusCode==200&&json.getJSONObject("content").getString("businessCode").equals("1")){
                            Log.i("TAG","成功");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sharedPreferencesHelper.put("service3","N");
                                    dialogOne1();
                                }
                            });
                        }else {
                            // The exception sends the refusal to onError, which turns the switch
                            // back on.
                            throw new IllegalStateException("code " + statusCode);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        revertSwitch(true);
                        Toast.makeText(mContext,"关闭失败，请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });

    }

    /**
     * Sets the switch back after a failed request without sending another one.
     */
    private void revertSwitch(boolean checked){
        // The flag is set before setChecked and cleared after it because the listener runs inside
        // that call; clearing it earlier would let the restore send close or submit.
        mReverting = true;
        swich.setChecked(checked);
        mReverting = false;
    }

    public void dialogOne() {
        // The reply can arrive after the user has left with the back arrow, so no dialog is built
        // for an activity that is finishing.
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对话框居中显示
        TextView text = (TextView)v.findViewById(R.id.text);
        text.setText("您已成功开通报销付款服务！");
        Button cancel =(Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
                // Pressing the button dismisses the dialog and also closes this screen.
                finish();
            }
        });
    }

    public void dialogOne1() {
        // Same layout and checks as dialogOne, with the closing message; its button also finishes
        // the activity.
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对话框居中显示
        TextView text = (TextView)v.findViewById(R.id.text);
        text.setText("您已成功关闭报销付款服务！");
        Button cancel =(Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

}
