/*
 * Lets the user pick one of three contract types for the employee whose id arrives in the uid
 * extra, and saves the choice at once on tap. Each row's click stores a code in contract_type and
 * calls update. update posts userid and that code with the stored token as the Authorization
 * header. The screen closes only on an HTTP-level code 200.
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
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class EditHetongActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.chalv)
    LinearLayout chalv;
    @BindView(R.id.bangong)
    LinearLayout bangong;
    @BindView(R.id.fuli)
    LinearLayout fuli;
    private Intent intent;
    private String uid,zhi,contract_type,token,updateEmployee;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hetong);
        ButterKnife.bind(this);
        init();
    }

    /**
     * token comes from shared preferences and is empty if none is stored; uid comes from the
     * launching intent.
     */
    public void init(){
        mContext = (MyApplication)getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        updateEmployee = mContext.mHeaderUrl+getString(R.string.update_emp_all);
        uid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @OnClick({R.id.fan,R.id.chalv,R.id.bangong,R.id.fuli})
    public void onClick(View view)
    {
        // Row to code: chalv sends "2", bangong "1" and fuli "3". update reads contract_type when
        // it builds the request, so the field must be set before the call.
        switch (view.getId())
        {
            case R.id.fan:
                finish();
                break;
            case R.id.chalv:
                contract_type = "2";
                update();
                break;
            case R.id.bangong:
                contract_type = "1";
                update();
                break;
            case R.id.fuli:
                contract_type = "3";
                update();
                break;
        }
    }

    public void update()
    {
        OkHttpUtils
                .post()
                .url(updateEmployee)
                .addHeader("Authorization",token)
                .addParams("userid",uid)
                .addParams("contract_type",contract_type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String object = response.body().string();
                        JSONObject jsonObject = new JSONObject(object);
                        int code = jsonObject.getInt("code");
                        if(code == 200){
                            Log.i("TAG","更改成功");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    EditHetongActivity.this.finish();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG",e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    public void onBackPressed(){
        finish();
    }

}
