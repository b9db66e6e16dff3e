/*
 * Shows the stored company name and the current year and month. On every onResume it posts
 * account_id and cid to the get_social endpoint and fills in the balance, service fee, head count,
 * and this month's added and removed counts from content.data. The query runs in onResume rather
 * than onCreate, so the figures are fetched again each time the user comes back from one of the
 * screens opened here. The buttons and rows only open other activities, each passing a from extra
 * that tells the target which entry point was used.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class DailiShebaoActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.add)
    Button add;
    @BindView(R.id.comp)
    TextView comp;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.fuwufei)
    TextView fuwufei;
    @BindView(R.id.by_num)
    TextView byNum;
    @BindView(R.id.text_z)
    TextView textZ;
    @BindView(R.id.layout_z)
    LinearLayout layoutZ;
    @BindView(R.id.text_j)
    TextView textJ;
    @BindView(R.id.layout_j)
    LinearLayout layoutJ;
    @BindView(R.id.layout_by)
    RelativeLayout layoutBy;
    @BindView(R.id.jia)
    Button jia;
    @BindView(R.id.jian)
    Button jian;
    private MyHandler myHandler;
    private String mGetService;
    private String account_id;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;
    private Intent intent;
    private String company_name;
    private String balance;
    private String Servicemoney;
    private String companyNumServies;
    private String ServiceNumMonthADD;
    private String ServiceNumMonthSUB;
    private String token;
    private MyApplication mContext = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailishebao);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
       query();
    }

    /**
     * Reads the stored values once. account_id, cid and token are kept in fields and reused by
     * every later query, so changes made to them while this activity is alive are not seen until
     * it is created again.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetService = mContext.mHeaderUrl + getString(R.string.get_social);
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        company_name = sharedPreferencesHelper.getSharedPreference("company_name", "").toString();
        comp.setText(company_name);
        Date d = new Date();
        // The time label shows the current date as yyyy-MM. It is set once at creation and
        // onResume does not refresh it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        time.setText(sdf.format(d));
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * jia opens SheBaoEmployActivity with from Service_z and jian with Service_j. The three
     * summary rows open SheBaoServiceActivity with from 2 for layout_z, 1 for layout_j and 0 for
     * layout_by. The intent field is overwritten on each click and is used only to start the
     * activity.
     */
    @OnClick({R.id.fan, R.id.add, R.id.jia, R.id.jian,  R.id.layout_j, R.id.layout_z, R.id.layout_by})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.add:
                startActivity(new Intent(this, NoServiceEmployActivity.class));
                break;
            case R.id.jia:
                intent = new Intent(this, SheBaoEmployActivity.class);
                intent.putExtra("from", "Service_z");
                startActivity(intent);
                break;
            case R.id.jian:
                intent = new Intent(this, SheBaoEmployActivity.class);
                intent.putExtra("from", "Service_j");
                startActivity(intent);
                break;
            case R.id.layout_z:
                intent = new Intent(this, SheBaoServiceActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case R.id.layout_j:
                intent = new Intent(this, SheBaoServiceActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
                break;
            case R.id.layout_by:
                intent = new Intent(this, SheBaoServiceActivity.class);
                intent.putExtra("from", "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * Every value is read with getString, so a missing key throws inside parseNetworkResponse and
     * no label changes. Values are shown exactly as returned, with 人 added after the counts. A
     * code other than 200 keeps the previous figures, and failures are only logged.
     */
    public void query() {
        OkHttpUtils.post()
                .url(mGetService)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                            balance = jsonObject.getString("balance");
                            companyNumServies = jsonObject.getString("companyNumServies");
                            Servicemoney = jsonObject.getString("Servicemoney");
                            ServiceNumMonthADD = jsonObject.getString("ServiceNumMonthADD");
                            ServiceNumMonthSUB = jsonObject.getString("ServiceNumMonthSUB");

                            // The values are stored in fields first so the posted Runnable can
                            // read them when it updates the labels.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    yue.setText(balance);
                                    fuwufei.setText(Servicemoney);
                                    byNum.setText(companyNumServies + "人");
                                    textJ.setText("本月减员" + ServiceNumMonthSUB + "人");
                                    textZ.setText("本月增员" + ServiceNumMonthADD + "人");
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
