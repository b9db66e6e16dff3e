/*
 * Fetches the first page of workflow items for the stored user from the jizhang endpoint and lists
 * them under two summary labels. The endpoint, user id and token are read once in init when the
 * view is created. Every onResume then calls getlist to reload. parseNetworkResponse builds a new
 * list, and two runnables posted in order through myHandler first swap in that list and its
 * adapter, then attach a row click handler that opens CompleteActivity for the tapped workflow.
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
import com.valmevia.pzb.activity.CompleteActivity;
import com.valmevia.pzb.adapter.WorkflowAdapter;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrzFragment extends Fragment {

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Unbinding in onDestroyView leaves the bound views null, and the posted runnables check
     * listview for that before updating the screen.
     */
    Unbinder unbinder;
    private WorkflowAdapter workflowAdapter;
    /**
     * Swapped whole on the main thread after each load. Click positions index into it.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * content1 and content2 feed the two summary labels. workid keeps the workflow id of the last
     * tapped row.
     */
    private String userid, token, content1, content2,workid, mlist;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the fragment_dbx layout with DfkFragment.
        View view = inflater.inflate(R.layout.fragment_dbx, null);
        unbinder = ButterKnife.bind(this, view);
        init();

        return view;
    }

    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // The endpoint is the base URL followed by the jizhang string resource.
        mlist = mContext.mHeaderUrl + getString(R.string.jizhang);
        //获得sharedPreference中存的用户的id
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void getlist() {
        // Only the first page is asked for, with page size 100 and status 1. Rows past that page
        // are never loaded here.
        OkHttpUtils.post().url(mlist)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("status", "1")
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                // When code is not 200, nothing is posted and the screen keeps its previous state.
                if (code == 200) {
                    JSONObject content = json.getJSONObject("content");
                    JSONObject data = content.getJSONObject("data");
                    // count is kept as text for the "0" comparison in the runnable.
                    final String count1 = data.getString("count");
                    JSONArray result1 = data.getJSONArray("result");
                    JSONObject dictionary = data.getJSONObject("dictionary");
                    content1 = dictionary.getString("workflownum");
                    content2 = dictionary.getString("billormonry");
                    final ArrayList<WorkflowInfo> newList = new ArrayList<WorkflowInfo>();
                    // Each element of result becomes one WorkflowInfo, in the order the server
                    // sent them.
                    for (int i = 0; i < result1.length(); i++) {
                        JSONObject result2 = result1.getJSONObject(i);
                        final String user_head = result2.getString("user_head");
                        final String name = result2.getString("name");
                        final String creaet_time = result2.getString("creaet_time");
                        // getDouble throws if true_money is missing or not numeric, which stops
                        // the parse before any runnable is posted.
                        final double true_money = result2.getDouble("true_money");
                        final String bill_purpose = result2.getString("bill_purpose");
                        final String workflow_state = result2.getString("workflow_state");
                        final String workflow_id = result2.getString("workflow_id");
                        final String bill_newtype = result2.getString("bill_newtype");
                        final String billnum = result2.getString("billnum");
                        WorkflowInfo workflowInfo = new WorkflowInfo(user_head, name, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, billnum);
                        newList.add(workflowInfo);
                    }
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned before the null check, so the list is stored even when the
                            // view no longer exists.
                            workflowInfoArrayList = newList;
                            if (listview == null) {
                                return;
                            }
                            // Only a count of exactly "0" hides the list and the summary layout.
                            // For example, count "5" shows both and fills the labels.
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
                    // Runs after the runnable above because both are posted to the same handler in
                    // this order, so initview reads the list that runnable just assigned.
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
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });

    }


    public void initview(){
        // No listener is installed for an empty list, since it has no rows to tap.
        if (workflowInfoArrayList.size() != 0){
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position is used directly as an index into workflowInfoArrayList, the list
                    // the adapter was built from.
                    workid = workflowInfoArrayList.get(position).getWorkflow_id();
                    Intent intent1 = new Intent(getActivity(), CompleteActivity.class);
                    intent1.putExtra("workflowid", workid);
                    // The from extra is always "d" when CompleteActivity is opened from here.
                    intent1.putExtra("from","d");
                    startActivity(intent1);
                }
            });


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads, so returning from CompleteActivity refreshes the list.
        getlist();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
