/*
 * Lists a company's employees for salary editing and opens the per-employee editor when a row is
 * tapped. onResume calls QueryEmployee every time the screen comes to the front; it posts the
 * stored company id with the stored token as the Authorization header. The JSON list in the reply
 * is turned into SortModel rows on the network callback thread and handed to the main thread
 * through myHandler. There the rows replace SourceDataList, the head-count label and a fresh
 * SalaAdapter are set, and initView attaches the click handler that passes the tapped row's user
 * id to UpdateSalaEmployActivity.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.SalaAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SortModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateSalaActivity extends BaseActivity {
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SalaAdapter adapter;
    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * Null until the first successful reply; each reply replaces it whole rather than appending,
     * and the click handler reads it at tap time.
     */
    private ArrayList<SortModel> SourceDataList = null;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Of these, cid and token feed the request, and uid holds the id of the last tapped row.
     */
    private String cid, queryEmployee, date,uid,userid,token,company_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatesala);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        queryEmployee = mContext.mHeaderUrl+this.getString(R.string.gz_emp);
        // Missing preferences read as empty strings, which are then posted as they are.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        company_name = sharedPreferencesHelper.getSharedPreference("company_name", "").toString();
        // getStringExtra gives null when the launching Intent has no date extra.
        date = getIntent().getStringExtra("date");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    private void QueryEmployee() {
        OkHttpUtils
                .post()
                .url(queryEmployee)
                .addHeader("Authorization", token)
                .addParams("companyid", cid)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "QueryEmployee", e);
                        Toast.makeText(UpdateSalaActivity.this, "获取员工列表失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // A reply whose code is not 200 changes nothing, so the list from the
                        // previous load stays on screen. A missing key in any entry makes
                        // getString throw and drops the whole list, not just that entry.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = json.getJSONObject("content");
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            JSONArray jsonArray = jsonObject1.getJSONArray("list");
                            // Built locally and final so the posted Runnable can capture it; the
                            // loop's uid shadows the field of the same name.
                            final ArrayList<SortModel> sortList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject job = jsonArray.getJSONObject(i);
                                String name = job.getString("name");
                                String uid = job.getString("user_id");
                                String adjustsalary = job.getString("salary");
                                String jobtype = job.getString("jobtype");
                                // The constructor takes name, id, jobtype, salary, an order that
                                // differs from the order the keys are read above.
                                SortModel sortModel = new SortModel(name, uid, jobtype, adjustsalary);
                                sortList.add(sortModel);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The list and a new adapter are swapped in on the main
                                    // thread, as the ListView requires; with three entries the
                                    // label reads 总人数：3人.
                                    SourceDataList = sortList;
                                    time.setText("总人数：" + SourceDataList.size() + "人");
                                    adapter = new SalaAdapter(mContext, SourceDataList);
                                    listview.setAdapter(adapter);
                                    initView();
                                }
                            });


                        }
                        return null;
                    }
                });
    }

    private void initView() {
        // This runs after every load; an empty list keeps any handler from an earlier load, which
        // cannot fire while there are no rows to tap.
        if (SourceDataList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes SourceDataList directly, which lines up with the rows
                    // because the adapter was built from the same list.
                    uid = SourceDataList.get(position).getId();
                    Log.i("TAG",uid);
                    Intent intent = new Intent(UpdateSalaActivity.this, UpdateSalaEmployActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the employee editor
        // returns, and it also performs the first load.
        QueryEmployee();
    }
}
