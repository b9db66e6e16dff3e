/*
 * Lets the user pick one of five rows, each mapped to a fixed education code, and saves it to the
 * employee record named by the "uid" extra. onCreate binds the views and calls init(), which
 * builds the update URL from the application's header URL and reads the stored token. Each row
 * click then sets the education field and calls update(), which posts userid, education and the
 * token. The screen closes only after the server replies with code 200, so a failed or rejected
 * save leaves it open for another try.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class EditXueliActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.bangong)
    LinearLayout bangong;
    @BindView(R.id.fuli)
    LinearLayout fuli;
    @BindView(R.id.chalv)
    LinearLayout chalv;
    @BindView(R.id.jiaotong)
    LinearLayout jiaotong;
    @BindView(R.id.yewu)
    LinearLayout yewu;
    private Intent intent;
    private String uid;
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String updateEmployee;
    private MyApplication mContext;
    private MyHandler myHandler;
    private String zhi;
    private String education;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueli);
        ButterKnife.bind(this);
        zhi = getIntent().getStringExtra("zhi");
        init();
    }

    /**
     * Must run after ButterKnife.bind and before any click, since update() reads the URL, uid and
     * token set here.
     */
    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        updateEmployee = mContext.mHeaderUrl+getString(R.string.update_emp_all);
        uid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    /**
     * Sends whatever value education holds at call time; onClick sets it just before each call, so
     * the field carries the choice from the click to the request.
     */
    public void update(){
        OkHttpUtils.post()
                .url(updateEmployee)
                .addHeader("Authorization",token)
                .addParams("userid",uid)
                .addParams("education",education)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG",e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    // Reads the whole body and checks only the top-level code; any code other than
                    // 200 is ignored and nothing is shown to the user. finish() is posted through
                    // myHandler instead of being called here, keeping the Activity call out of the
                    // network callback.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            Log.i("TAG","更改成功");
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
     * Each row maps to its own code, for example tapping jiaotong sends "5"; fan goes through
     * onBackPressed, which just closes the screen.
     */
    @OnClick({R.id.bangong, R.id.fuli, R.id.chalv, R.id.jiaotong, R.id.yewu,R.id.fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yewu:
                education = "4";
                update();
                break;
            case R.id.bangong:
                education = "1";
                update();
                break;
            case R.id.fuli:
                education = "3";
                update();
                break;
            case R.id.chalv:
                education = "2";
                update();
                break;
            case R.id.jiaotong:
                education = "5";
                update();
                break;
            case R.id.fan:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
            finish();
    }
}
