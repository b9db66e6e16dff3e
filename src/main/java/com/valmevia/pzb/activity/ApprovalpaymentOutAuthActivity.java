/*
 * Lists payment workflows fetched from the server and opens one when it is tapped. init reads the
 * user id and token from shared preferences and builds the request URL. onResume then calls
 * getList, which posts the request, parses the JSON into WorkflowInfo items and posts the view
 * update through myHandler. Once a non-empty list is shown, initview wires item clicks to
 * WaitWorkActivity with the chosen workflow id, and the history label opens
 * ApprovalpaymentOutAuthHistoryActivity.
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
import com.valmevia.pzb.adapter.WorkflowAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApprovalpaymentOutAuthActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.history)
    TextView history;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Holds the items behind the current adapter, so a click position indexes the same data the
     * row shows. It is replaced as a whole on each successful non-empty load.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String mApprove;
    private String workid;
    private MyHandler myHandler;
    private WorkflowAdapter workflowAdapter;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvalpaymentoutauth);
        ButterKnife.bind(this);
        // init fills in the URL, token and user id before onResume first calls getList, since
        // onCreate always runs before onResume.
        init();

    }


    @OnClick({R.id.fan, R.id.history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.history:
                Intent intent = new Intent(this, ApprovalpaymentOutAuthHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    private MyApplication mContext = null;

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // userid and token are read once here and reused by every later getList call; resuming the
        // screen does not read them again.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        // The endpoint is the application's header URL with the get_no_approve string resource
        // appended.
        mApprove = mContext.mHeaderUrl + getString(R.string.get_no_approve);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }


    public void getList() {
        OkHttpUtils
                .post()
                .url(mApprove)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Parsing runs in the callback's parse step, and a missing key or a body
                        // that is not JSON throws out of it, so no view is changed. Only code 200
                        // is handled; any other code returns null and leaves the screen as it was.
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");
                            final JSONArray list = data.getJSONArray("list");
                            data.getString("count");

                            // An empty list shows the no-message layout and hides the list, then
                            // returns before any adapter is built, so workflowInfoArrayList keeps
                            // its previous contents.
                            if (list.length() == 0) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.GONE);
                                    }
                                });
                                return null;
                            }
                            // Items are collected into a fresh local list and handed over in one
                            // step inside the posted Runnable, so the list used by the adapter and
                            // the click handler is never seen half-filled.
                            final ArrayList<WorkflowInfo> fetchedList = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jsonObject1 = list.getJSONObject(i);
                                String user_head = jsonObject1.getString("user_head");
                                String name = jsonObject1.getString("name");
                                String creaet_time = jsonObject1.getString("creaet_time");
                                // true_money is read as a double, and every other field must be
                                // present and readable by getString, or the whole load stops.
                                double true_money = jsonObject1.getDouble("true_money");
                                String bill_purpose = jsonObject1.getString("bill_purpose");
                                String workflow_state = jsonObject1.getString("workflow_state");
                                String workflow_id = jsonObject1.getString("workflow_id");
                                String bill_newtype = jsonObject1.getString("bill_newtype");
                                String billnum = jsonObject1.getString("billnum");

                                WorkflowInfo workflowInfo = new WorkflowInfo(user_head, name, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, billnum);
                                fetchedList.add(workflowInfo);
                            }

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (list.length() != 0) {
                                        layoutNomsg.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                        workflowInfoArrayList = fetchedList;
                                        // A new adapter is created on each load instead of
                                        // updating the old one. initview is called after the field
                                        // is assigned so that its click handler sees the new list.
                                        workflowAdapter = new WorkflowAdapter(mContext, workflowInfoArrayList);
                                        listview.setAdapter(workflowAdapter);
                                        initview();
                                    }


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
        // The listener is set only when the list has items. It reads the workflow id at the
        // clicked position and passes it to WaitWorkActivity under the workflowid extra.
        if (workflowInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    workid = workflowInfoArrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(ApprovalpaymentOutAuthActivity.this, WaitWorkActivity.class);
                    intent.putExtra("workflowid", workid);
                    startActivity(intent);
                }
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after the user returns from WaitWorkActivity
        // or the history screen.
        getList();
    }
}
