/*
 * Shows a text field prefilled from the "kaihu" intent extra and, when layout_fin is tapped, posts
 * its text to the update_salaxy endpoint as the "bank" value of the user given by the "uid" extra,
 * with the stored token as the Authorization header. init must run before any click, since it
 * fills the endpoint, uid and token that update sends. The screen closes only when the response
 * JSON carries code 200; the finish call is posted through myHandler.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KaihuActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    /**
     * Application object whose mHeaderUrl is the base address the endpoint path is appended to.
     */
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Initial field text, taken from the "kaihu" intent extra.
     */
    private String kaihu;
    private String mUpdate;
    private String uid;
    private String token;
    private String cid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu);
        ButterKnife.bind(this);
        kaihu = getIntent().getStringExtra("kaihu");
        edit.setText(kaihu);
        init();
    }

    /**
     * Builds the endpoint from mHeaderUrl plus a string resource, takes uid from the intent, and
     * reads cid and token from shared preferences, defaulting to an empty string.
     */
    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_salaxy);
        uid = getIntent().getStringExtra("uid");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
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
     * Sends a form POST with userid, name fixed to "bank" and value set to the current field text,
     * read when the request is built.
     */
    public void update() {
        OkHttpUtils.post().url(mUpdate)
                .addHeader("Authorization",token)
                .addParams("userid",uid).addParams("name","bank").addParams("value",edit.getText().toString())
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException, JSONException {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                final int code = json.getInt("code");
                // Any other code leaves the screen open with no message; a body without an integer
                // "code" makes getInt throw JSONException out of this callback.
                if (code == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("TAG", "成功");
                            finish();
                        }
                    });
                }
                // Nothing is handed on, so onResponse receives null and does nothing with it.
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

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, the same as the fan button.
        finish();
    }
}
