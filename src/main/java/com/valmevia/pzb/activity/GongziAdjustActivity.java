/*
 * Submits a salary adjustment. onCreate prefills the amount from the "gongzi" extra and then runs
 * init. init builds the update_adjust URL and reads the user id, an effective date from the
 * intent, and the auth token from shared preferences. The confirm tap posts these with the name
 * "adjustsalary"; a reply with code 200 closes the screen, and a failed request shows a toast.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 调薪
 */
public class GongziAdjustActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    private String cid;
    private String date;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String gongzi;
    private String uid;
    private MyHandler myHandler;
    private String mUpdate;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustgz);
        ButterKnife.bind(this);

        // The field is filled before init, which is fine because ButterKnife has already bound it;
        // init only loads values used when saving.
        gongzi = getIntent().getStringExtra("gongzi");

        // Only "0", "0.0" and "0.00" leave the field empty; other text is shown as given.
        if (gongzi.equals("0") ||
                gongzi.equals("0.0") ||
                gongzi.equals("0.00")) {
            edit.setText("");
        } else {
            edit.setText(gongzi);
        }

        init();

    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_adjust);

        uid = getIntent().getStringExtra("uid");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // Date chosen by the launching screen; it is not shown or edited here, only passed through
        // in the request.
        date = getIntent().getStringExtra("date");
        // Empty text when no token is stored; sent as the Authorization header.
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
     * Sends the user id, the fixed name "adjustsalary", the amount exactly as typed, and the date
     * from the intent.
     */
    public void update() {
        OkHttpUtils.post()
                .url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("name", "adjustsalary")
                .addParams("value", edit.getText().toString())
                .addParams("date", date)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject object = new JSONObject(result);
                // Only a JSON body with code 200 closes the screen, via myHandler; any other code
                // keeps it open with no message.
                if (object.getInt("code") == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });

                }
                return null;
            }

            // Request failures show a toast asking the user to check the network; the entered
            // amount is kept.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(GongziAdjustActivity.this, "调薪提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
}
