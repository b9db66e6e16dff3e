/*
 * Shows a server-hosted web page and lets a permitted user open a service by posting to a submit
 * endpoint. init reads cid, auth0, auth4, payPass and token from shared preferences, builds both
 * URLs and loads the page. The sure button either sends the user to set a payment password or
 * calls submit. A 200 result stores service5 as "Y" and shows a dialog that closes the activity.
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
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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

public class ChukuanH5Activity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.sure)
    Button sure;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;
    private String auth0;
    private String auth4;
    private String payPass;
    private String token;
    private MyApplication mContext;
    private String mSub;
    private MyHandler myHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chukuan_h5);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        cid = sharedPreferencesHelper.getSharedPreference("cid","").toString();
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0","").toString();
        auth4 = sharedPreferencesHelper.getSharedPreference("auth4","").toString();
        payPass = sharedPreferencesHelper.getSharedPreference("payPass","").toString();

        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
        // Only the label changes; onClick checks the same two flags, so the button does nothing
        // when neither is "Y".
        if(!auth0.equals("Y")&& !auth4.equals("Y")){
            sure.setText("暂无权限");
        }
        mSub=mContext.mHeaderUrl+ getString(R.string.submit_service);
        String url=mContext.mHeaderUrl + getString(R.string.qy_ck) ;
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);   // 设置支持JavaScript脚本
        webview.setWebViewClient(new WebViewClient() {  // 设置Web视图
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
               return true;
            }
        });

    }

    @OnClick({R.id.fan, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
               finish();
                break;
            case R.id.sure:
                // payPass values other than "false" or "true", such as "" when the preference is
                // unset, make the click do nothing.
                if(auth0.equals("Y")|| auth4.equals("Y")){
                    if(payPass.equals("false")){
                        Intent intent=new Intent(this,SetPaypassActivity.class);
                        intent.putExtra("from","5");
                        startActivity(intent);
                        // This activity closes after opening SetPaypassActivity, so going back
                        // does not return here.
                        finish();
                    }else if(payPass.equals("true")){
                      submit();
                    }
                }

        }
    }


    /**
     * cid and serviceid are sent both in the query string and as form parameters. Only code 200
     * gives feedback: other codes and network errors show nothing.
     */
    public void submit(){
        OkHttpUtils.post()
                .url(mSub+ cid+"&serviceid=10005")
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("serviceid", "10005")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        if(json.getInt("code")==200){
                            Log.i("TAG","成功");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is saved before the dialog appears, so it is stored
                                    // even if the user leaves without confirming.
                                    sharedPreferencesHelper.put("service5","Y");
                                    dialogOne();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Fixed success dialog; confirming dismisses it and finishes the activity.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);

        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);//自定义布局

        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("您已成功开通企业付款服务！");

        Button cancel = (Button) v.findViewById(R.id.button);

        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        alert.dismiss();
                        finish();

                    }
                }
        );
    }
}
