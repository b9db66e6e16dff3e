/*
 * Edits one employee's bank account number. onCreate binds the views, and init builds the update
 * URL and reads the employee uid from the intent and the token from preferences. The current
 * number from the "kahao" extra is then placed in the text field with the cursor at its end.
 * Tapping layout_fin calls update, which posts uid and the field text as banknum and closes the
 * screen on code 200; the back arrow and the back key just close it.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 开户行账号
 */

public class KahaoActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;
    private String uid;
    private String token;
    private String kahao;
    /**
     * Update endpoint: mHeaderUrl followed by the update_emp_all string resource.
     */
    private String mUpdate;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kahao);
        ButterKnife.bind(this);
        init();

        // The literal string "null" is treated as no number, so the field starts empty instead of
        // showing that word. The extra itself must be present, because equals is called on it.
        kahao = getIntent().getStringExtra("kahao");
        if (kahao.equals("null")){
            kahao="";
        }
        edit.setText(kahao);
        // Focus plus a cursor at the end lets the user continue typing after the existing number.
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        uid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Sends the field text exactly as typed, an empty value included; nothing is checked on the
     * device before the request.
     */
    public void update(){
        OkHttpUtils
                .post()
                .url(mUpdate)
                .addHeader("Authorization",token)
                .addParams("userid",uid)
                .addParams("banknum",edit.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network failures are logged and shown as a toast. A reply whose code is
                        // not 200 keeps the screen open with no message.
                        Log.e("TAG", "保存失败", e);
                        Toast.makeText(KahaoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // The reply is read in parseNetworkResponse, so finish is posted through
                        // myHandler rather than called directly.
                        String string = response.body().string();
                        JSONObject json = new JSONObject(string);
                        int code = json.getInt("code");
                        if (code==200){
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG","成功");
                                    finish();
                                }
                            });
                        }
                        return null;
                    }
                });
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
     * Back finishes the screen directly, the same as the back arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
