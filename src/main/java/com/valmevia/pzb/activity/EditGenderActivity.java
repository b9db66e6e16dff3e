/*
 * Lets the user edit the gender text passed in the gender extra and posts it to the employee
 * update URL. init loads the user id from shared preferences and builds the URL before any click.
 * The finish row sends userid and the current field text, and the screen closes only after the
 * server answers with code 200.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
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

public class EditGenderActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    /**
     * mUpdateEmp is the full update URL, built from the application's base address and a string
     * resource.
     */
    private String userid,gender,mUpdateEmp;
    private MyApplication mContext=null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editgender);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, because it writes the incoming gender into the bound edit
     * field.
     */
    public void init(){
        mContext = (MyApplication)getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        // A missing userid is sent as an empty string.
        userid = sharedPreferencesHelper.getSharedPreference("userid","").toString();
        mUpdateEmp = mContext.mHeaderUrl+getString(R.string.update_emp);
        gender = getIntent().getStringExtra("gender");
        edit.setText(gender);
    }

    @OnClick({R.id.fan,R.id.layout_fin})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_fin:
                update();
                break;
        }
    }

    public void update()
    {
        OkHttpUtils
                .post()
                .url(mUpdateEmp)
                .addParams("userid",userid)
                .addParams("gender",edit.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String object = response.body().string();
                        JSONObject jsonObject = new JSONObject(object);
                        int code = jsonObject.getInt("code");
                        if (code==200){
                            JSONObject contob = jsonObject.getJSONObject("content");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    EditGenderActivity.this.finish();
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
}
