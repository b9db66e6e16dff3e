/*
 * Lists the employees the server returns for one date, lets the user tick them, and passes the
 * ticked set on to SalaDelayActivity. onResume calls QueryEmployee, which posts cid and date,
 * builds SortModel rows with auth "0", and then, on the main thread through myHandler, replaces
 * list and creates a new HuanfaAdapter. selectAll and selectNoAll set every row's auth and swap
 * which of the two toggle labels is visible. On the fk button, OperateList gathers the ticked rows
 * into sum, cou, ids and the comma-joined string c; the click handler then either shows dialogOne
 * when cou is 0 or sends those values as extras and finishes.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.HuanfaAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SortModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuanfaListActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.all_not)
    TextView allNot;
    @BindView(R.id.ren)
    TextView ren;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.fk)
    Button fk;

    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * date comes from the intent; it is both a request parameter and forwarded to the next screen.
     */
    private String token, cid, date;
    private String queryEmployee;
    /**
     * Null until the first successful reply; each load replaces it with a new list instead of
     * updating it.
     */
    private ArrayList<SortModel> list = null;
    private ArrayList<SortModel> list2 = null;
    private HuanfaAdapter adapter;
    /**
     * sum, cou, c and ids hold the results of the most recent OperateList call and are read by the
     * fk branch right after it runs.
     */
    private double sum;
    private String mone;
    private int cou;
    private String c;
    private List<String> ids;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanfalist);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(HuanfaListActivity.this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // Endpoint built once from the base URL and the path string resource.
        queryEmployee = mContext.mHeaderUrl + getString(R.string.huanfa_list);
        date = getIntent().getStringExtra("date");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.all, R.id.all_not, R.id.fk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.all:
                selectAll();
                break;
            case R.id.all_not:
                selectNoAll();
                break;
            case R.id.fk:
                // OperateList has to run first so that cou, sum, ids and c reflect the current
                // ticks, not an earlier click.
                OperateList();
                if (cou == 0) {
                    dialogOne();
                } else {
                    Intent intent = new Intent(HuanfaListActivity.this, SalaDelayActivity.class);
                    // "" + sum uses Java's double formatting: rows of 3000 and 2500.5 give
                    // "5500.5", and 3000 alone gives "3000.0".
                    intent.putExtra("qian", "" + sum);
                    intent.putExtra("date", date);
                    intent.putExtra("people", "" + cou);
                    // count is put as an int, while people carries the same number as a String.
                    intent.putExtra("count", ids.size());
                    // For ids 12 and 15, c is "12, 15", since List.toString separates items with
                    // ", " and the brackets are stripped.
                    intent.putExtra("ids", c);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Shown by the fk button when no row is ticked; its button only dismisses.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(HuanfaListActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请选择人员！");
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }

        });
    }

    /**
     * Loads the employee rows for cid and date; on success it swaps in a fresh list and adapter,
     * and on any failure it leaves the screen as it was.
     */
    private void QueryEmployee() {
        OkHttpUtils.post().
                url(queryEmployee).
                addHeader("Authorization", token).
                addParams("cid", cid).
                addParams("date", date).
                build().
                execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String res = response.body().string();
                        JSONObject json = new JSONObject(res);
                        // Any other code skips the update entirely, so the previous list stays on
                        // screen.
                        if (json.getInt("code") == 200) {
                            JSONObject data = json.getJSONObject("content");
                            JSONArray dataArray = data.getJSONArray("data");
                            final ArrayList<SortModel> newList = new ArrayList<SortModel>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject temp = dataArray.getJSONObject(i);
                                String name = temp.getString("name");
                                String uid = temp.getString("id");
                                // realpay is stored in SortModel's adjustsalary slot; OperateList
                                // later parses that value as a double.
                                String adjustsalary = temp.getString("realpay");
                                String jobtype = temp.getString("jobtype");
                                SortModel student = new SortModel(name, uid, jobtype, adjustsalary, "0");
                                newList.add(student);
                            }
                            // The new list is built off the main thread and only assigned inside
                            // this runnable, so the list field and the views are changed from the
                            // main thread.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    list = newList;
                                    ren.setText("总人数：" + list.size() + "人");
                                    adapter = new HuanfaAdapter(mContext, list);
                                    listview.setAdapter(adapter);
                                }
                            });
                        }


                        // Returning null sends control to onResponse, which does nothing.
                        return null;
                    }

                    // Failures are ignored; the screen keeps whatever list it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    /**
     * Marks every row "1", redraws through the adapter, and shows allNot in place of all so the
     * next tap clears the ticks.
     */
    public void selectAll() {
        // Does nothing until QueryEmployee has filled list and created adapter.
        if (list == null || adapter == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAuth("1");
        }
        adapter.notifyDataSetChanged();
        all.setVisibility(View.GONE);
        allNot.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of selectAll: every row becomes "0" and the all label is shown again.
     */
    public void selectNoAll() {
        if (list == null || adapter == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAuth("0");
        }
        adapter.notifyDataSetChanged();
        all.setVisibility(View.VISIBLE);
        allNot.setVisibility(View.GONE);
    }

    /**
     * Sums the amounts of the rows whose auth is "1" and records their ids; for example, ticked
     * rows with amounts 100 and 50.5 give sum 150.5 and cou 2.
     */
    public void OperateList() {
        sum = 0;
        ids = new ArrayList<String>();
        List<String> money = new ArrayList<String>();
        // The null check lets fk work before the first load: nothing is collected, cou stays 0,
        // and the click shows dialogOne.
        for (int i = 0; list != null && i < list.size(); i++) {
            // Only auth "1" counts as ticked; "0" and any other value are skipped.
            if (list.get(i).getAuth().equals("1")) {
                ids.add(list.get(i).getId());
                money.add(list.get(i).getAdjustsalary());
                sum += Double.parseDouble(list.get(i).getAdjustsalary());
            }
        }
        c = ids.toString().replace("[", "").replace("]", "");
        cou = ids.size();
        mone = money.toString().replace("[", "").replace("]", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, which also drops any earlier ticks. OperateList
        // clears sum before adding, and so does this.
        QueryEmployee();
        sum = 0;
    }
}
