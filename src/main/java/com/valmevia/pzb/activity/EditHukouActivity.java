/*
 * Lets the user pick one of four account natures for the employee named by the uid extra, and
 * saves the choice at once. A row click stores a code in account_nature and calls update. update
 * posts userid and that code to the employee update URL with the stored token as the Authorization
 * header. The screen finishes only after an HTTP-level code 200.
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

public class EditHukouActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.chalv)
    LinearLayout chalv;
    @BindView(R.id.bangong)
    LinearLayout bangong;
    @BindView(R.id.fuli)
    LinearLayout fuli;
    @BindView(R.id.yewu)
    LinearLayout yewu;
    private Intent intent;
    private String uid,zhi,account_nature,token,updateEmployee;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hukou);
        ButterKnife.bind(this);
        zhi = getIntent().getStringExtra("zhi");
        init();
    }

    public void init(){
        mContext = (MyApplication)getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        // Built from the same update_emp_all resource that EditHetongActivity uses; only the
        // posted field differs.
        updateEmployee = mContext.mHeaderUrl+getString(R.string.update_emp_all);
        uid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @OnClick({R.id.fan,R.id.chalv,R.id.bangong,R.id.fuli,R.id.yewu})
    public void onClick(View view)
    {
        // fan goes through onBackPressed, which just finishes, so both back paths close without
        // saving. Row to code: chalv "2", bangong "1", fuli "3", yewu "4"; account_nature must be
        // set before update reads it.
        switch (view.getId())
        {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.chalv:
                account_nature = "2";
                update();
                break;
            case R.id.bangong:
                account_nature = "1";
                update();
                break;
            case R.id.fuli:
                account_nature = "3";
                update();
                break;
            case R.id.yewu:
                account_nature = "4";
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
                .addParams("account_nature",account_nature)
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
                                    EditHukouActivity.this.finish();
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
