/*
 * Loads and saves the user's bank name and card number. Each onResume runs queryEmploy, which
 * posts to the employ_info URL with the user id appended, reads content.data.model from a code-200
 * reply, and posts a UI update that shows both values and turns the literal string "null" into
 * empty. Tapping either row opens an editing screen with the current value and user id, and coming
 * back triggers a new query. The button calls update, which posts both values with the user id to
 * the update_emp URL and finishes the screen on code 200.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class BankActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.btn)
    Button btn;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    /**
     * Despite its name, queryEmployee holds the update_emp URL that update posts to.
     */
    private String queryEmployee;
    private String token;
    /**
     * mQueryEmploy holds the employ_info base URL, and queryEmploy appends the user id to it.
     */
    private String mQueryEmploy;
    /**
     * Both stay null until a query succeeds; they are written on the response thread in
     * parseNetworkResponse and may then be reset to "" on the UI thread.
     */
    private String bank,bankNum;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext=(MyApplication)getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.update_emp);
        mQueryEmploy=mContext.mHeaderUrl+getString(R.string.employ_info);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.layout_kaihu, R.id.layout_yinhang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_kaihu:
                // bank can still be null here if the query has not finished, in which case the
                // extra is passed as null.
                intent = new Intent(BankActivity.this, KaihuActivity.class);
                intent.putExtra("kaihu",bank);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_yinhang:
                intent = new Intent(BankActivity.this, KahaoActivity.class);
                intent.putExtra("kahao",bankNum);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the user id both in the path and as a form parameter, with the token as the
     * Authorization header, and handles the whole reply in parseNetworkResponse.
     */
    public void queryEmploy(){
        OkHttpUtils
                .post()
                .url(mQueryEmploy+userid)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // All parsing happens here rather than in onResponse, so view changes are
                        // posted through myHandler instead of being made directly.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A reply missing code, content, data, model or either field makes the
                        // JSON getters throw; since onError is empty, nothing is shown and the
                        // fields keep their old values.
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");
                            JSONObject model=data.getJSONObject("model");
                            bank=model.getString("bank");
                            // org.json's getString returns the four-character text "null" for a
                            // JSON null, so {"bank":null} gives bank = "null", which the runnable
                            // below shows as empty and rewrites to "".
                            bankNum=model.getString("banknum");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the field as well as the text keeps a literal
                                    // "null" from being passed to the edit screens or posted by
                                    // update.
                                    if(bank.equals("null")){
                                        kaihu.setText("");
                                        bank="";
                                    }else{
                                        kaihu.setText(bank);
                                    }
                                    if(bankNum.equals("null")){
                                        yinhang.setText("");
                                        bankNum="";
                                    }else{
                                        yinhang.setText(bankNum);
                                    }

                                }
                            });
                        }
                        // Returning null leaves onResponse with nothing to act on, and it does
                        // nothing.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) { }

                    @Override
                    public void onResponse(Object response, int id) { }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume refreshes both rows after returning from KaihuActivity or
        // KahaoActivity.
        queryEmploy();
    }

    /**
     * A second, no-argument onClick handles only the save button.
     */
    @OnClick(R.id.btn)
    public void onClick() {
        update();
    }

    /**
     * Posts whatever bank and bankNum currently hold; does nothing while the query has not yet
     * filled them.
     */
    public void update() {
        if (bank == null || bankNum == null) {
            return;
        }
        // The values are posted as they stand, so a field turned from "null" into "" is sent as an
        // empty string.
        OkHttpUtils
                .post()
                .url(queryEmployee)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("bank", bank)
                .addParams("banknum", bankNum)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Any code other than 200 leaves the screen open with no message.
                        if (code == 200) {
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
                        // Shown when the request fails, or when parsing the reply throws, for
                        // example on a missing code key.
                        Toast.makeText(BankActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) { }
                });
    }
}
