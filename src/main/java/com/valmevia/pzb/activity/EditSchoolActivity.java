/*
 * Edits an employee's school, posted as the school parameter to the update_emp_all endpoint.
 * onCreate prefills the field from the "zhi" extra, then init reads the target id from "uid" and
 * the token from preferences. The confirm layout runs update, which closes the screen after a JSON
 * reply with code 200. The back icon and the back key close it directly without a result.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class EditSchoolActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.title)
    TextView title;
    private String uid;
    /**
     * mHeaderUrl followed by the update_emp_all string resource.
     */
    private String updateEmployee;
    /**
     * The "token" value from shared preferences, or "" if unset; used as the Authorization header.
     */
    private String token;
    private Intent intent;
    private String zhi;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;
    private MyHandler myHandler;
    private String school;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editnick);
        ButterKnife.bind(this);
        title.setText("毕业院校");
        tishi.setText("毕业院校");
        zhi = getIntent().getStringExtra("zhi");
        edit.setText(zhi);
        init();
    }

    /**
     * Runs in onCreate before any click, so update finds the URL, the id and the token already
     * set.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        updateEmployee = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        uid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_fin:
                update();
                break;
        }
    }


    /**
     * Skips super and setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sends userid=uid and school=the field text as typed; an empty field is posted as an empty
     * value.
     */
    public void update() {
        OkHttpUtils.post().url(updateEmployee).addHeader("Authorization", token).addParams("userid", uid)
                .addParams("school", edit.getText().toString()).build().execute(new com.zhy.http.okhttp.callback
                .Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // A {"code":200} reply closes the screen. Any other code leaves it open with no
                // message, and a non-JSON body or a missing code throws before finish is posted.
                if (json.getInt("code") == 200) {
                    Log.i("TAG", "更改成功");
                    // Closing is queued on myHandler instead of done inside the parsing callback.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
                // The parsed result is not used, so null is passed on to the empty onResponse.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

}
