/*
 * Lists up to 100 payment workflow records for the stored user, with a summary row of record count
 * and total amount. The payment endpoint is built in init when the view is created. Each onResume
 * calls getlist, which POSTs with status "2", parses the JSON reply and posts two runnables to
 * myHandler: one fills the list and summary, the next calls initview. Tapping a row opens
 * WaitPayActivity for that record.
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
import com.valmevia.pzb.activity.WaitPayActivity;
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

public class YfkFragment extends Fragment {
    private MyApplication mContext=null;
    Unbinder unbinder;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    /**
     * content1 and content2 carry the summary values from the parse callback to the posted
     * runnable that displays them.
     */
    private String userid,mlist,workid,content1,content2;
    /**
     * Replaced on every load. The adapter and the row click handler share this same list object.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private WorkflowAdapter workflowAdapter;


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the fragment_dbx layout; the bound ids listview, layout, text1 and text2 must
        // exist in it.
        View view =inflater.inflate(R.layout.fragment_dbx,null);
        unbinder = ButterKnife.bind(this,view);
        init();
        return view;
    }

    private void init() {
        mContext = ((MyApplication) getActivity().getApplication());
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // The URL is the application's header URL plus the fukuan string resource, fixed for the
        // life of the view.
        mlist = mContext.mHeaderUrl + getString(R.string.fukuan);
        // Defaults to "" when no user id has been saved.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
    }
    /**
     * Requests only page 1 with 100 per page, so records past the hundredth are never loaded.
     */
    public void getlist(){
        OkHttpUtils.post().url(mlist)
                .addParams("userid",userid)
                .addParams("pagesize","100")
                .addParams("pageindex","1")
                .addParams("status","2")
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result =response.body().string();
                JSONObject json = new JSONObject(result);
                // Only code 200 is handled; other codes change nothing on screen.
                if(json.getInt("code")==200){
                    JSONObject jsonObject=json.getJSONObject("content").getJSONObject("data");
                    final String count1=jsonObject.getString("count");
                    JSONArray array=jsonObject.getJSONArray("result");
                    JSONObject ob=jsonObject.getJSONObject("dictionary");
                    content1=ob.getString("workflownum");
                    content2=ob.getString("billormonry");
                    final ArrayList<WorkflowInfo> newList =new ArrayList<>();
                    // JSONObject getters throw JSONException on a missing key, which aborts the
                    // whole parse before any UI update is posted.
                    for (int i=0;i<array.length();i++){
                        JSONObject object1=array.getJSONObject(i);
                        String user_head=object1.getString("user_head");
                        String name=object1.getString("name");
                        String creaet_time=object1.getString("creaet_time");
                        double true_money=object1.getDouble("true_money");
                        String bill_purpose=object1.getString("bill_purpose");
                        String workflow_state=object1.getString("workflow_state");
                        String workflow_id=object1.getString("workflow_id");
                        String bill_newtype = object1.getString("bill_newtype");
                        String billnum = object1.getString("billnum");
                        WorkflowInfo workflowInfo = new WorkflowInfo(user_head,name,creaet_time,true_money,bill_purpose,workflow_state,workflow_id,bill_newtype,billnum);
                        newList.add(workflowInfo);
                    }
                    // Assigning the list first lets initview find it. The null check stops view
                    // access after onDestroyView has unbound the fields.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            workflowInfoArrayList = newList;
                            if (listview == null) return;
                            // Example: a count of "12" shows the list and fills the summary from
                            // workflownum and billormonry, while "0" hides the list and the
                            // summary row.
                            if(!count1.equals("0")){
                                listview.setVisibility(View.VISIBLE);
                                layout.setVisibility(View.VISIBLE);
                                workflowAdapter = new WorkflowAdapter(mContext,workflowInfoArrayList);
                                listview.setAdapter(workflowAdapter);
                                // The summary text is built from content1 and content2 exactly as
                                // received.
                                text1.setText("报销笔数 "+content1+"笔");
                                text2.setText("总金额 "+"￥"+content2);

                            }else{
                                listview.setVisibility(View.GONE);
                                layout.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Posted after the first runnable on the same handler, so the listener is
                    // attached only once the list is in place.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listview == null) return;
                            initview();
                        }
                    });
                }
                // onResponse receives this null and does nothing, and onError is empty too, so a
                // failed request stays silent.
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
     * No listener is set for an empty list. The position maps straight into the list because the
     * adapter was built from it.
     */
    public void initview(){
        if (workflowInfoArrayList.size()!=0){
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    workid = workflowInfoArrayList.get(i).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WaitPayActivity.class);
                    intent.putExtra("workflowid", workid);
                    // Sends "Y" as the "where" extra together with the workflow id.
                    intent.putExtra("where", "Y");
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a fresh request, for example after returning from WaitPayActivity.
        getlist();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which the runnables check before touching
        // views.
        unbinder.unbind();
    }
}
