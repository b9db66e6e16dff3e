/*
 * Shows the bills recorded under one workflow and opens a detail screen for the bill the user
 * taps. onCreate reads the token, user id and workflow id in init(), then starts jizhang() at
 * once. jizhang() parses the reply into billListInfoArrayList, then posts two runnables in order:
 * one sets the list adapter and one installs the click listener through initView(). The click
 * listener picks the detail screen from each bill's log value. getList() with initview() and
 * GetBillType() with initView() follow the same fetch, post adapter, post listener pattern on a
 * different endpoint. They target the same ListView, so whichever request finishes last owns its
 * adapter and click listener.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.BillTypeAdapter;
import com.valmevia.pzb.adapter.WorkflowAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BillListInfo;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompleteActivity extends BaseActivity {

    private MyApplication mContext = null;
    private String mGetBillType;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * The two backing lists are created inside the network callbacks and read by the click
     * listeners at click time. A later request that replaces a list therefore changes what a tap
     * on an existing row resolves to.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private WorkflowAdapter workflowAdapter;
    private BillTypeAdapter adapter;
    private ArrayList<BillListInfo> billListInfoArrayList;
    /**
     * bid, workid, log and image keep only the values of the most recent tap; each click
     * overwrites them before building its Intent.
     */
    private String bid;
    private String workflowid;
    private String mlist;
    private String workid;
    private String from;
    @BindView(R.id.fan)
    ImageView fan;
    private String userid;
    private String log,image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        ButterKnife.bind(this);
        init();
        // jizhang() must run after init(), because it needs the URL, workflowid and token that
        // init() sets.
        jizhang();
    }
    private void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        mGetBillType = mContext.mHeaderUrl + getString(R.string.get_bill_type);
        // The stored user id is only sent by getList(); jizhang() sends just the workflow id.
        userid = sharedPreferencesHelper.getSharedPreference("userid","").toString();
        workflowid = getIntent().getStringExtra("workflowid");
        // This is a base path; jizhang() appends the workflow id to it and also sends the same id
        // as a form parameter.
        mlist = mContext.mHeaderUrl + getString(R.string.jizhanglist);
        from = getIntent().getStringExtra("from");
        token = sharedPreferencesHelper.getSharedPreference("token",
                "").toString();
    }
    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
    /**
     * Requests the first page of up to 100 workflow rows for the stored user with status "3". It
     * fills workflowInfoArrayList, shows or hides the list, and then wires row clicks to the
     * workflow detail screen.
     */
    public void getList() {
        OkHttpUtils.post().url(mGetBillType)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("status", "3")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            // Here the rows sit in content.data.result next to a count, unlike
                            // jizhang(), where content.data is the array itself.
                            JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                            final String count1 = jsonObject.getString("count");
                            JSONArray array = jsonObject.getJSONArray("result");
                            workflowInfoArrayList = new ArrayList<WorkflowInfo>();
                            // Every field is read with getString/getDouble, so a row missing any
                            // key throws. The exception leaves parseNetworkResponse, and no list
                            // is shown.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String user_head = object1.getString("user_head");
                                String name = object1.getString("name");
                                String creaet_time = object1.getString("creaet_time");
                                double true_money = object1.getDouble("true_money");
                                String bill_purpose = object1.getString("bill_purpose");
                                String workflow_state = object1.getString("workflow_state");
                                String workflow_id = object1.getString("workflow_id");
                                String bill_newtype = object1.getString("bill_newtype");
                                String billnum = object1.getString("billnum");

                                WorkflowInfo workflowInfo = new WorkflowInfo(user_head,name,creaet_time,true_money,bill_purpose,workflow_state,workflow_id,bill_newtype,billnum);
                                workflowInfoArrayList.add(workflowInfo);
                            }
                            // Both runnables go onto the same handler and run in the order posted,
                            // so the adapter is in place before initview() attaches the click
                            // listener.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Visibility follows the server's count string, not the parsed
                                    // array length. A count of "0" hides the list even if rows
                                    // were returned.
                                    if (!count1.equals("0")) {
                                        listview.setVisibility(View.VISIBLE);
                                        workflowAdapter = new WorkflowAdapter(mContext, workflowInfoArrayList);
                                        listview.setAdapter(workflowAdapter);
                                    } else {
                                        listview.setVisibility(View.GONE);
                                    }
                                }
                            });
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initview();

                                }
                            });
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

    public void initview() {
        // With no rows, no listener is set, and any listener an earlier request installed stays
        // active.
        if (workflowInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position indexes straight into workflowInfoArrayList, which holds
                    // because the adapter was built from that same list.
                    workid = workflowInfoArrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(CompleteActivity.this, WorkDetailActivity.class);
                    intent.putExtra("workflowid", workid);
                    intent.putExtra("where","F");
                    startActivity(intent);
                }
            });
        }
    }
//   记账------------------
    public void jizhang() {
        // Fetches the bills of this workflow; the id goes both in the URL suffix and in the
        // workflowid form field. Any code other than 200 leaves the screen unchanged and shows
        // nothing.
        OkHttpUtils.post().url(mlist + workflowid)
                .addHeader("Authorization", token)
                .addParams("workflowid", workflowid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code1 = json.getInt("code") + "";
                        if (code1.equals("200")) {
                            JSONObject jsonObject = json.getJSONObject("content");
                            JSONArray array = jsonObject.getJSONArray("data");
                            billListInfoArrayList = new ArrayList<BillListInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String log_id = object1.getString("log_id");
                                String bill_img = object1.getString("bill_img");
                                String workflow_state = object1.getString("workflow_id");
                                String create_time = object1.getString("create_time");
                                String buyer = object1.getString("buyer");
                                String seller = object1.getString("seller");
                                String bill_money = object1.getString("bill_money");
                                String bill_id = object1.getString("bill_id");
                                String update_time = object1.getString("update_time");
                              // The constructor takes the image first, then create_time, and the
                              // log id second to last; GetBillType() passes update_time in the
                              // second slot instead.
                              BillListInfo billListInfo = new BillListInfo(bill_img,create_time,workflow_state, buyer,seller, bill_money,log_id, bill_id);
                                billListInfoArrayList.add(billListInfo);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the other two loaders, this one always makes the list
                                    // visible, even when the array is empty.
                                    listview.setVisibility(View.VISIBLE);
                                    adapter = new BillTypeAdapter(mContext, billListInfoArrayList);
                                    listview.setAdapter(adapter);
                                }
                            });
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initView();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed request gets feedback, as a short toast with fixed text; a
                        // parse failure or a non-200 code stays silent.
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Installs the bill click handler on the shared ListView and replaces any listener set by
     * initview().
     */
    public void initView() {
        if (billListInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bid = billListInfoArrayList.get(position).getBill_id();
                    log = billListInfoArrayList.get(position).getLog();
                    image = billListInfoArrayList.get(position).getBill_img();

                    // A log value of exactly "0" opens InvoiceInfoActivity with the bill id and
                    // from "ping". Every other value, including an empty string, opens
                    // WorkflowInfoActivity, which also gets the bill image.
                    if (log.equals("0") ){
                        Intent intent = new Intent(CompleteActivity.this, InvoiceInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("billid",bid);
                        bundle.putString("from","ping");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(CompleteActivity.this, WorkflowInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("billid",bid);
                        bundle.putString("billImage",image);
                        // The receiving screen gets the literal string "!delete" as its from
                        // value, while the invoice path gets "ping".
                        bundle.putString("from","!delete");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                    Log.i("TAG","BID:" + bid);

                }
            });
        }
    }
    /**
     * Same endpoint and paging as getList(), but it sends the literal userid shown and an empty
     * date rather than the stored user id. It parses rows into bills instead of workflows, then
     * shows the list and installs the bill click handler.
     */
    public void GetBillType() {
        OkHttpUtils.post().url(mGetBillType)
                .addHeader("Authorization", token)
                .addParams("userid", "322")
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("status", "3")
                .addParams("date", "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                            final String count1 = jsonObject.getString("count");
                            JSONArray array = jsonObject.getJSONArray("result");
                            billListInfoArrayList = new ArrayList<BillListInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String log_id = object1.getString("log_id");
                                String bill_img = object1.getString("bill_img");
                                String workflow_state = object1.getString("workflow_state");
                                String create_time = object1.getString("create_time");
                                String buyer = object1.getString("buyer");
                                String seller = object1.getString("seller");
                                String bill_money = object1.getString("bill_money");
                                String bill_id = object1.getString("bill_id");
                                String update_time = object1.getString("update_time");
                                // update_time fills the second constructor slot here, where
                                // jizhang() puts create_time.
                                BillListInfo billListInfo = new BillListInfo(bill_img,update_time, workflow_state, buyer,seller, bill_money,log_id, bill_id);
                                billListInfoArrayList.add(billListInfo);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // As in getList(), the server's count string decides
                                    // visibility, so "0" hides the list.
                                    if (!count1.equals("0")) {
                                        listview.setVisibility(View.VISIBLE);
                                        adapter = new BillTypeAdapter(mContext, billListInfoArrayList);
                                        listview.setAdapter(adapter);
                                    } else {
                                        listview.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // Posted after the adapter runnable, so the listener is attached to a
                            // list whose adapter is already set.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initView();
                                }
                            });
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
}
