/*
 * Shows the workflow records for one user and opens a detail screen when a record is tapped. The
 * user's id arrives in the Intent extra "uid". init runs once from onCreate to build the request
 * URL and read the token. getlist runs on every onResume: it posts the request and parses the JSON
 * inside parseNetworkResponse, then posts two runnables through myHandler. The first installs the
 * new list and adapter, and the second calls initview, which reads that list to attach the item
 * listener.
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
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoXiaoInfoActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    /**
     * Holds the Application, which supplies mHeaderUrl and serves as the adapter's context.
     */
    private MyApplication mContext = null;

    @BindView(R.id.listview)
    ListView listview;
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private WorkflowAdapter workflowAdapter;
    private MyHandler myHandler;
    /**
     * Endpoint prefix built from the application's base URL plus the fk_detail path; getlist
     * appends the uid to it.
     */
    private String mlist;
    private String uid;
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String workid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bx_info);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mlist=mContext.mHeaderUrl+getString(R.string.fk_detail);
        uid = getIntent().getStringExtra("uid");
        Log.i("TAG", uid);
        // The token is stored under "token", and an empty string is used when it is absent.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void getlist() {
        // The uid is appended to the path and also sent as the form parameter userid; the token is
        // sent unchanged in the Authorization header.
        OkHttpUtils
                .post()
                .url(mlist + uid)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json=new JSONObject(result);
                        int code = json.getInt("code");
                        // Any code other than 200 leaves the current list and adapter as they are.
                        // A missing key or a malformed body makes the JSON getters throw, which
                        // stops parsing before anything is posted.
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");
                            JSONArray list = data.getJSONArray("list");
                            // The list is filled here and swapped in whole on the handler, so the
                            // field never holds a half-built list.
                            final ArrayList<WorkflowInfo> newList = new ArrayList<WorkflowInfo>();

                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = list.getJSONObject(i);
                                String user_head = object.getString("user_head");
                                String name = object.getString("name");
                                // The key is read exactly as spelled, so respelling it would make
                                // getString throw.
                                String creaet_time = object.getString("creaet_time");
                                double true_money = object.getDouble("true_money");
                                String bill_purpose = object.getString("bill_purpose");
                                String workflow_state = object.getString("workflow_state");
                                String workflow_id = object.getString("workflow_id");
                                String bill_newtype = object.getString("bill_newtype");
                                String billnum = object.getString("billnum");
                                WorkflowInfo workflowInfo = new WorkflowInfo(user_head, name, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, billnum);
                                newList.add(workflowInfo);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    workflowInfoArrayList = newList;
                                    // Each load builds a new adapter instead of refreshing the old
                                    // one.
                                    workflowAdapter = new WorkflowAdapter(mContext, workflowInfoArrayList);
                                    listview.setAdapter(workflowAdapter);
                                }
                            });
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initview();
                                }
                            });
                        }
                        // onResponse therefore receives null, because all screen updates have
                        // already been posted above.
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

    public void initview(){
        // When the list is empty, no listener is attached on this pass.
        if (workflowInfoArrayList.size()!=0){
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same list that was given to the adapter, so rows and
                    // records line up. The id is sent to WaitPayActivity as "workflowid", together
                    // with "where" = "Y".
                    workid = workflowInfoArrayList.get(i).getWorkflow_id();
                    Intent intent = new Intent(BaoXiaoInfoActivity.this,WaitPayActivity.class);
                    intent.putExtra("workflowid",workid);
                    intent.putExtra("where","Y");
                    startActivity(intent);
                }
            });
        }

    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the records after the user returns from
        // WaitPayActivity.
        getlist();
    }

}
