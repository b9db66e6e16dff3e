/*
 * Lets the user pick one of three salary types for the person and month given in the intent. Each
 * choice sends one update request, and the screen closes once the server answers with code 200.
 * init has to run before update, since it sets the URL, token, uid and date that update sends.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SalaSetActivity extends BaseActivity {

    @BindView(R.id.zc)
    LinearLayout zc;
    @BindView(R.id.hf)
    LinearLayout hf;
    @BindView(R.id.bf)
    LinearLayout bf;
    @BindView(R.id.fan)
    ImageView fan;
    private String salaxy;
    private MyApplication mContext;
    private MyHandler myHandler;
    private String isPayUser;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Intent intent;
    /**
     * uid and date come from the intent in init and are sent with every update.
     */
    private String date, uid;
    private String mUpdate;
    /**
     * Set by the click handler just before update() reads it.
     */
    private String salary_type;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaset);
        ButterKnife.bind(this);
        init();
        salaxy = getIntent().getStringExtra("zhi");
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        isPayUser = sharedPreferencesHelper.getSharedPreference("isPayUser", "").toString();
    }

    /**
     * Builds the update URL from mHeaderUrl plus a string resource and reads the token with an
     * empty-string default.
     */
    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_adjust);
        uid = getIntent().getStringExtra("uid");
        date = getIntent().getStringExtra("date");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Posts the person, the field name "salary_type", the chosen value and the month to mUpdate.
     */
    public void update(){
        OkHttpUtils//
                .post()//
                .url(mUpdate)//
                .addHeader("Authorization", token)//
                .addParams("userid", uid)
                .addParams("name","salary_type")
                .addParams("value", salary_type)
                .addParams("date", date)
               .build()//
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request a toast is shown and the screen stays open, so the
                        // user can pick again.
                        Toast.makeText(SalaSetActivity.this, "设置失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Only a code of 200 closes the screen; any other code leaves it open with
                        // no notice.
                        if (code == 200){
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

    @OnClick({R.id.fan, R.id.zc, R.id.hf, R.id.bf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            // zc, hf and bf send the values "0", "1" and "2" respectively; each click issues its
            // own request.
            case R.id.zc:
                salary_type = "0";
                update();
                break;
            case R.id.hf:
                salary_type = "1";
                update();

                break;
            case R.id.bf:
                salary_type = "2";
                update();
                break;
        }
    }

    /**
     * Back only finishes this screen, the same as the fan button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
