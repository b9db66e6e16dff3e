/*
 * Edits the account name passed in as the "zhanghu" extra, and also lists the company's stored
 * billing accounts so one can be picked instead. onCreate runs init(), which fills the text field
 * and reads cid and token from shared preferences, then query(), which posts cid to the company
 * URL and turns the reply into ChukuBean rows. Each exit through a tap, layout_fin, fan or the
 * back button returns result code 777 with a "from" extra: "choose" when a row is tapped, carrying
 * name, card number and bank, or "edit" carrying only a name. The row listener is set only after a
 * successful load, so rows cannot be picked earlier.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditZhanghActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    private String zhanghu;
    private String cid;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    private String mCompanyLink;
    private ArrayList<ChukuBean> list;
    private ChukuanAdapter adapter;
    @BindView(R.id.edit)
    EditText edit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editzhangh);
        ButterKnife.bind(this);
        init();
        query();
    }

    /**
     * zhanghu is kept as well as shown in the field, because onBackPressed returns this original
     * value rather than what was typed.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mCompanyLink = mContext.mHeaderUrl + getString(R.string.company_link2);
        zhanghu = getIntent().getStringExtra("zhanghu");
        edit.setText(zhanghu);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void query() {
        OkHttpUtils.post()
                .url(mCompanyLink)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    // A reply counts only when code is 200 and content.message is exactly "成功";
                    // otherwise nothing changes on screen, neither the list nor the empty notice.
                    // Each successful call builds a new list, so the adapter never mixes rows from
                    // two replies.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        JSONObject content = json.getJSONObject("content");
                        String message = content.getString("message");
                        if (code == 200 && message.equals("成功")) {
                            JSONArray data = content.getJSONArray("data");
                            if (data.length() != 0) {
                                list = new ArrayList<>();
                                // Every field is read with getString, so a row lacking any of the
                                // nine keys throws and stops the whole parse before anything is
                                // posted to the screen; rows already built are not shown.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    String company_name = object.getString("company_name");
                                    String company_tax_number = object.getString("company_tax_number");
                                    String company_address = object.getString("company_address");
                                    String bank = object.getString("Bank");
                                    String bankNumber = object.getString("BankNumber");
                                    String bill_top_name = object.getString("bill_top_name");
                                    String bank_code = object.getString("bank_code");
                                    String city = object.getString("city");
                                    String branch_bank_name = object.getString("branch_bank_name");
                                    ChukuBean bean = new ChukuBean(company_name, company_tax_number, company_address, bank, bankNumber, bill_top_name, bank_code, city, branch_bank_name);
                                    list.add(bean);
                                }
                                // The adapter, its list and the click listener are set together on
                                // myHandler, so a tapped position indexes the same list the
                                // adapter shows, for example position 0 is data[0].
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new ChukuanAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        initView();
                                    }
                                });
                            } else {
                                // An empty data array shows layoutNomsg instead of a list; the
                                // listview then gets no adapter and no click listener.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Called only from the posted load step; the tapped row's company_name, BankNumber and Bank go
     * back as zhanghu, kahao and yinhang, and finish() ends the screen at once.
     */
    public void initView(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("from", "choose");
                intent.putExtra("zhanghu", list.get(position).getCompany_name());
                intent.putExtra("kahao", list.get(position).getBankNumber());
                intent.putExtra("yinhang", list.get(position).getBank());
                setResult(777, intent);
                finish();
            }
        });

    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            // Returns the field text as typed, which may be empty; no kahao or yinhang extra is
            // set on this path.
            case R.id.layout_fin:
                Intent intent = new Intent();
                intent.putExtra("from", "edit");
                intent.putExtra("zhanghu", edit.getText().toString());
                setResult(777, intent);
                finish();
                break;
        }
    }

    /**
     * Unlike layout_fin, back discards any typing and returns the name this screen was opened
     * with, still under "edit" and code 777.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("from", "edit");
        intent.putExtra("zhanghu", zhanghu);
        setResult(777, intent);
        finish();
    }
}
