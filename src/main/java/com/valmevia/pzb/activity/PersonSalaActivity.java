/*
 * Loads and shows one user's pay and banking details. On creation, init reads the user id and
 * token from shared preferences and builds the request URL; query then posts to that URL with the
 * user id appended, so init must run first. The JSON reply is parsed inside parseNetworkResponse,
 * and six strings are stored in fields. A Runnable posted to myHandler then writes those strings
 * into the bound text views. The view bound to R.id.fan closes the screen.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * Describe:个人信息
 */

public class PersonSalaActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.zonge)
    TextView zonge;
    @BindView(R.id.layout_zonge)
    LinearLayout layoutZonge;
    @BindView(R.id.shebao)
    TextView shebao;
    @BindView(R.id.layout_shebao)
    LinearLayout layoutShebao;
    @BindView(R.id.gjj)
    TextView gjj;
    @BindView(R.id.layout_gjj)
    LinearLayout layoutGjj;
    @BindView(R.id.xianzhong)
    TextView xianzhong;
    @BindView(R.id.layout_xianzhong)
    LinearLayout layoutXianzhong;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Written while the reply is parsed and read by the posted Runnable; they stay null until a
     * reply with code 200 has been parsed.
     */
    private String queryEmployee,uid,token,gongzi,sbjs,gjjjs,xz,yhkh,khhmc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personsala);
        // Binding needs the layout set just above, because the views are looked up by id in the
        // content.
        ButterKnife.bind(this);
        init();
        query();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Base URL held by the application plus the employ_info string; query appends the user id
        // to it.
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);
        // Missing keys fall back to the default "", so with nothing saved the request carries an
        // empty id and token.
        uid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    /*个人信息*/
    public void query() {

        // The user id goes both into the URL path and into the form body; the token is sent as the
        // raw Authorization value.
        OkHttpUtils.post().url(queryEmployee + uid)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PersonSalaActivity.this, "个人信息加载失败", Toast.LENGTH_SHORT).show();
            }

            // Receives what parseNetworkResponse returns, which is null, so every screen update
            // happens in the Runnable below instead.
            @Override
            public void onResponse(Object response, int id) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // A missing key makes these JSONObject getters throw, which ends the parse before
                // any view changes.
                int statusCode = json.getInt("code");
                // Any other code leaves the screen untouched and shows no message.
                if (statusCode == 200) {
                    JSONObject content = json.getJSONObject("content");
                    JSONObject data = content.getJSONObject("data");
                    JSONObject object1 = data.getJSONObject("model");
                    // For a JSON null, org.json getString yields the text "null", which the
                    // Runnable tests for.
                    gongzi = object1.getString("salary");
                    sbjs = object1.getString("social_base");
                    gjjjs = object1.getString("accumulation_fund_base");
                    xz = object1.getString("insurance_type_name");
                    khhmc = object1.getString("bank");
                    yhkh = object1.getString("banknum");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            zonge.setText(gongzi +" 元");
                            // Example: a social_base of null shows "0.0 元", while "3000" shows
                            // "3000 元".
                            if(sbjs.equals("null")){
                                shebao.setText("0.0 元");
                            }else{
                                shebao.setText(sbjs +" 元");
                            }
                            gjj.setText(gjjjs +" 元");
                            xianzhong.setText(xz);
                            // A null bank name or card number leaves its field blank rather than
                            // showing the word "null".
                            if(khhmc.equals("null")){
                                kaihu.setText("");
                            }else{
                                kaihu.setText(khhmc);
                            }
                            if(yhkh.equals("null")){
                                yinhang.setText("");
                            }else{
                                yinhang.setText(yhkh);
                            }

                        }
                    });
                }
                return null;
            }
        });
    }

}
