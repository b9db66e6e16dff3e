/*
 * Edits one employee's ID-card number and saves it on the server. onCreate binds the shared
 * single-field layout, runs init to collect the endpoint, the target user id and the stored token,
 * then prefills the field from the "zhi" extra. The confirm layout triggers update, which posts
 * the text and closes the screen only when the JSON reply has code 200. The back icon and the back
 * key close it without a result.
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

public class EditIdActivity extends BaseActivity {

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
     * The application's mHeaderUrl followed by the update_emp_all string resource.
     */
    private String updateEmployee;
    /**
     * Read from the shared preferences key "token", or empty when absent; sent as the
     * Authorization header.
     */
    private String token;
    private Intent intent;
    private String zhi;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private MyApplication mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editnick);
        ButterKnife.bind(this);
        init();
        title.setText("身份证号码");
        tishi.setText("身份证号码");
        zhi = getIntent().getStringExtra("zhi");
        edit.setText(zhi);
    }

    /**
     * Must run before update can fire, since update reads updateEmployee, uid and token.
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
                onBackPressed();
                break;
            case R.id.layout_fin:
                update();
                break;
        }
    }


    /**
     * Skips both super and setResult, so the caller gets RESULT_CANCELED with no data.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Posts userid=uid and ID_number=the field text as typed, untrimmed; an empty field is sent as
     * an empty value.
     */
    public void update() {
        OkHttpUtils.post().url(updateEmployee).addHeader("Authorization", token).addParams("userid", uid)
                .addParams("ID_number", edit.getText().toString()).build().execute(new com.zhy.http.okhttp.callback
                .Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // Code 200 closes the screen. Any other code leaves it open with no message, and a
                // non-JSON body or a missing code throws here, so finish is never posted.
                if (json.getInt("code") == 200) {
                    Log.i("TAG", "更改成功");
                    // finish goes through myHandler rather than being called inside the parsing
                    // callback.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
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
