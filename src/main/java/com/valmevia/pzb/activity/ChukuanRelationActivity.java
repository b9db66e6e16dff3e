/*
 * Lists the company's payout accounts so that the user can pick one for a transfer already in
 * progress. init builds the URL and reads cid and token. Each onResume calls query, which posts
 * cid with the token in the Authorization header and parses the reply on the network thread. View
 * changes are posted through myHandler, and the list field is swapped together with the adapter.
 * Picking a row opens ZhuanZActivity with that account's name, card number, bank and title, then
 * closes this screen.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ChukuanAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ChukuBean;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出款账户关联列表
 */

public class ChukuanRelationActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.jilu)
    TextView jilu;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mCompanyLink;
    /**
     * Company id from shared preferences, sent as the only form field; an empty string when
     * absent.
     */
    private String cid;
    private Intent intent;
    /**
     * Set only on the main thread, at the same moment as the adapter, so click positions index the
     * rows on screen.
     */
    private ArrayList<ChukuBean> list;
    private ChukuanAdapter adapter;

    private String token;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chukuanrelation);
        ButterKnife.bind(this);
        // No query here; onResume runs after onCreate and loads the first page of data.
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mCompanyLink = mContext.mHeaderUrl + getString(R.string.company_link);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first display, so changes made elsewhere show up
        // on return.
        query();
    }

    @OnClick({R.id.fan, R.id.jilu})
    public void onClick(View view) {
        // Only the back arrow is handled; other clicks do nothing.
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;

        }
    }

    /**
     * 获取列表
     */
    public void query() {
        final PostFormBuilder okHttpUtils = OkHttpUtils.post().url(mCompanyLink)
                .addHeader("Authorization", token)
                .addParams("cid", cid);

        okHttpUtils.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // Runs on the network thread; a missing key throws before any view is touched.
                String resultString = response.body().string();

                JSONObject json = new JSONObject(resultString);
                int code = json.getInt("code");
                JSONObject content = json.getJSONObject("content");
                String message = content.getString("message");

                // Only code 200 with the message 成功 changes the screen; any other reply leaves it
                // as it was.
                if (code == 200 && message.equals("成功")) {
                    JSONArray data = content.getJSONArray("data");

                    if (data.length() != 0) {
                        // Each load builds a fresh list, handed to list with the adapter below so
                        // click positions match.
                        final ArrayList<ChukuBean> rows = new ArrayList<>();

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject s = data.getJSONObject(i);
                            String company_name = s.getString("company_name");
                            String company_tax_number = s.getString("company_tax_number");
                            String company_address = s.getString("company_address");
                            String Bank = s.getString("Bank");
                            String BankNumber = s.getString("BankNumber");
                            String bill_top_name = s.getString("bill_top_name");
                            String bank_code = s.getString("bank_code");
                            String city = s.getString("city");
                            String branch_bank_name = s.getString("branch_bank_name");
                            ChukuBean info = new ChukuBean(company_name, company_tax_number, company_address, Bank, BankNumber, bill_top_name,bank_code,city,branch_bank_name);
                            rows.add(info);
                        }

                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clears a placeholder left by an earlier empty reply.
                                layoutNomsg.setVisibility(View.GONE);
                                list = rows;
                                adapter = new ChukuanAdapter(mContext, list);
                                listview.setAdapter(adapter);
                                initView();
                            }
                        });
                    } else {
                        // 视图只能在主线程中修改
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Removing the adapter clears rows from an earlier load before the
                                // placeholder appears. Without items there is nothing left to
                                // click against the stale list.
                                listview.setAdapter(null);
                                layoutNomsg.setVisibility(View.VISIBLE);
                            }
                        });
                    }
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

    /**
     * 初始化页面
     */
    public void initView() {

        // Set again after each load, replacing the earlier listener.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(ChukuanRelationActivity.this, ZhuanZActivity.class);
                intent.putExtra("zhanghu", list.get(position).getCompany_name());
                intent.putExtra("kahao", list.get(position).getBankNumber());
                intent.putExtra("yinhang",list.get(position).getBank());
                // Only the name, card number, bank and title come from the row. Code and branch
                // are blank, and city is the literal "null".
                intent.putExtra("code", "");
                intent.putExtra("taitou", list.get(position).getBill_top_name());
                intent.putExtra("city", "null");
                intent.putExtra("zhihang", "");
                startActivity(intent);
                // Closes this screen after the pick, so going back from ZhuanZActivity does not
                // return to the list.
                finish();
            }
        });
    }
}
