/*
 * Lists the user's reimbursement workflows with status 1, above a summary of their count and
 * number of bills. Each onResume calls getlist, which requests up to 1000 entries in a single
 * page. parseNetworkResponse turns the result into WorkflowInfo objects and posts two runnables
 * through myHandler. The first fills the list and the summary labels, and the second attaches the
 * tap handler through initview. Tapping a row opens WorkDetailActivity with that workflow's id.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.WorkDetailActivity;
import com.valmevia.pzb.adapter.WorkflowAdapter;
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

/**
 * @desc 报销审批列表（status 1）
 */

public class DbxFragment extends Fragment {

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Unbinding nulls the bound views, which is what the listview null checks in the posted
     * runnables detect.
     */
    Unbinder unbinder;

    /**
     * In this class it is assigned only in the first posted runnable. initview reads it, so
     * initview has to run after that runnable.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private WorkflowAdapter workflowAdapter;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext = null;
    private String userid;
    private String token;
    private String mlist;
    private MyHandler myHandler;
    /**
     * Taken from the response's dictionary object and used as the two summary label values.
     */
    private String content1;
    private String content2;
    private String workid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dbx, null);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());

        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        mlist = mContext.mHeaderUrl + getString(R.string.baoxiao);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void getlist() {
        // pageindex 1 with pagesize 1000 requests at most 1000 entries, and no further pages are
        // loaded. The status value selects which workflows the server returns.
        OkHttpUtils.post()
                .url(mlist)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("pagesize", "1000")
                .addParams("pageindex", "1")
                .addParams("status", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs off the main thread, so view work goes through myHandler. Only code
                        // 200 changes the screen. Other codes, and onError, leave it as it was.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {

                            JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                            // Kept as text and compared with "0" in the runnable, so any other
                            // text, even a non-number, shows the list.
                            final String count1 = jsonObject.getString("count");
                            JSONArray array = jsonObject.getJSONArray("result");
                            JSONObject ob = jsonObject.getJSONObject("dictionary");
                            content1 = ob.getString("workflownum");
                            content2 = ob.getString("billormonry");

                            final ArrayList<WorkflowInfo> newList = new ArrayList<WorkflowInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String user_head = object1.getString("user_head");
                                String name = object1.getString("name");
                                String creaet_time = object1.getString("creaet_time");
                                // getDouble throws if true_money is missing or not numeric, which
                                // ends the whole parse with no rows shown.
                                double true_money = object1.getDouble("true_money");
                                String bill_purpose = object1.getString("bill_purpose");
                                String workflow_state = object1.getString("workflow_state");
                                String workflow_id = object1.getString("workflow_id");
                                String bill_newtype = object1.getString("bill_newtype");
                                String billnum = object1.getString("billnum");
                                WorkflowInfo workflowInfo = new WorkflowInfo(user_head, name, creaet_time, true_money,
                                        bill_purpose, workflow_state, workflow_id, bill_newtype, billnum);
                                newList.add(workflowInfo);
                            }

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Set before the listview check, so the field holds the new
                                    // list even if the view was destroyed.
                                    workflowInfoArrayList = newList;
                                    if (listview == null) {
                                        return;
                                    }
                                    // For example, count "3" with workflownum "3" and billormonry
                                    // "5" shows 报销笔数 3笔 and 票据张数 5张. Count "0" hides the list and
                                    // the summary layout.
                                    if (!count1.equals("0")) {
                                        listview.setVisibility(View.VISIBLE);
                                        layout.setVisibility(View.VISIBLE);
                                        workflowAdapter = new WorkflowAdapter(mContext, workflowInfoArrayList);
                                        listview.setAdapter(workflowAdapter);
                                        text1.setText("报销笔数 " + content1 + "笔");
                                        text2.setText("票据张数 " + content2 + "张");
                                    } else {
                                        listview.setVisibility(View.GONE);
                                        layout.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // Queued after the runnable above, so workflowInfoArrayList is already
                            // set when initview reads it. The null check skips attaching the
                            // listener once the view is gone.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listview != null) {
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

    /**
     * The listener reads workflowInfoArrayList at tap time, so after a reload, positions map to
     * the newest list.
     */
    public void initview() {
        if (workflowInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    workid = workflowInfoArrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                    intent.putExtra("workflowid", workid);
                    intent.putExtra("where", "F");
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from WorkDetailActivity shows the current state of
        // the workflows.
        getlist();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
