/*
 * Shows the company profile and lets users whose auth0 is "Y" open the edit screen. onCreate reads
 * the endpoint, cid, token and auth0, and hides the edit entry for everyone else. onResume calls
 * query, so edits made on the edit screen appear when the user comes back. query stores the
 * company fields from content.data and posts their display through myHandler, passing plain text
 * through show and the taxpayer type through nature.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
 * 我的公司：公司信息（query_comp），每次回到本页重新读取。管理员（auth0 "Y"）可点"编辑"修改。
 */
public class MyCompActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.zhizhao)
    TextView zhizhao;
    @BindView(R.id.bankname)
    TextView bankname;
    @BindView(R.id.banknum)
    TextView banknum;
    @BindView(R.id.faren)
    TextView faren;
    @BindView(R.id.xingzhi)
    TextView xingzhi;

    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * auth0 is read once in onCreate, so a change to it takes effect only when the screen is
     * created again.
     */
    private String mQueryComp, cid, token, auth0;
    /**
     * Written in the parsing callback and read in the posted runnable.
     */
    private String company, credit_code, bank_name, bank_number, corporation, company_logo, company_nature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomp);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mQueryComp = mContext.mHeaderUrl + getString(R.string.query_comp);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0", "").toString();
        // Any value other than exactly "Y", including the empty default, hides the edit entry.
        if (!auth0.equals("Y")) {
            layoutEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        query();
    }

    public void query() {
        // cid is sent twice: appended to the URL and as the companyid parameter.
        OkHttpUtils.post().url(mQueryComp + cid).addHeader("Authorization", token)
                .addParams("companyid", cid).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content").getJSONObject("data");
                    // optString gives an empty string for an absent key, while a JSON null comes
                    // back as the text "null", which show and nature turn into an empty string.
                    company = object.optString("company");
                    credit_code = object.optString("credit_code");
                    bank_name = object.optString("bank_name");
                    bank_number = object.optString("bank_number");
                    corporation = object.optString("corporation");
                    company_logo = object.optString("company_logo");
                    company_nature = object.optString("company_nature");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            name.setText(show(company));
                            zhizhao.setText(show(credit_code));
                            bankname.setText(show(bank_name));
                            banknum.setText(show(bank_number));
                            faren.setText(show(corporation));
                            xingzhi.setText(nature(company_nature));
                            // The logo is loaded only when it is non-empty after show, so a
                            // missing or "null" logo leaves the image view as it was.
                            if (!show(company_logo).equals("")) {
                                Glide.with(mContext).load(company_logo).into(image);
                            }
                        }
                    });
                }
                // Non-200 bodies fall through to here with nothing shown and no toast.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mContext, "公司信息加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Maps null and the literal "null" to an empty string; anything else passes through unchanged.
     */
    private String show(String s) {
        return s == null || s.equals("null") ? "" : s;
    }

    /**
     * 纳税人性质：1 小规模纳税人，2 一般纳税人
     */
    public static String nature(String s) {
        // For example, "1" gives 小规模纳税人, "2" gives 一般纳税人, "3" stays "3", and null or "null" give
        // an empty string.
        if ("1".equals(s)) {
            return "小规模纳税人";
        } else if ("2".equals(s)) {
            return "一般纳税人";
        }
        return s == null || s.equals("null") ? "" : s;
    }

    @OnClick({R.id.fan, R.id.layout_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_edit://编辑
                // Opens the edit screen; onResume reloads the data when the user returns.
                startActivity(new Intent(MyCompActivity.this, MyCompEditActivity.class));
                break;
        }
    }
}
