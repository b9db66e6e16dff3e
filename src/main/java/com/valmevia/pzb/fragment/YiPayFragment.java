/*
 * Loads up to 100 records from the get_yi_pay endpoint, sending the stored token as an
 * Authorization header. init builds the URL and reads the user id and token. Each onResume calls
 * getList, whose parse callback either posts a runnable showing the empty-state layout, or builds
 * WorkflowInfo objects and posts two runnables. Those fill the list and then attach a click
 * listener that opens WaitPayActivity for the tapped record.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public class YiPayFragment extends Fragment {
    private MyApplication mContext=null;
    Unbinder unbinder;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    /**
     * Set only by the runnable that fills the list, and read by initview and the click handler.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private WorkflowAdapter workflowAdapter;
    private String mApprove,userid,workid,token;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Shown in place of the list when the server reports zero records.
     */
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_yipay,null);
        unbinder = ButterKnife.bind(this,view);
        init();
        return view;
    }

    private void init() {
        mContext = ((MyApplication) getActivity().getApplication());
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // Both user id and token default to "" when absent, and are read once per view creation.
        userid=sharedPreferencesHelper.getSharedPreference("userid","").toString();
        mApprove= mContext.mHeaderUrl + getString(R.string.get_yi_pay);
        token= sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }
    /**
     * Fixed paging (page 1, size 100), and unlike the other lists no status filter is sent.
     */
    public void getList(){
        OkHttpUtils.post().url(mApprove)
                .addHeader("Authorization",token)
                .addParams("userid",userid)
                .addParams("pagesize","100")
                .addParams("pageindex","1")
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result=response.body().string();
                JSONObject json = new JSONObject(result);
                // Non-200 codes skip all handling and leave the screen unchanged.
                if(json.getInt("code")==200) {
                    JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                    final String count1=jsonObject.getString("count");
                    // A count of "0" returns before the "list" array is read, so an empty reply
                    // need not contain that key.
                    if (count1.equals("0")){
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listview == null) return;
                                listview.setVisibility(View.GONE);
                                layoutNomsg.setVisibility(View.VISIBLE);
                            }
                        });
                        return null;
                    }
                    // Records are read from "list" here; each must carry all nine keys, or
                    // JSONException aborts the parse before the list is shown.
                    JSONArray array =jsonObject.getJSONArray("list");
                    final ArrayList<WorkflowInfo> list = new ArrayList<>();
                    for (int i=0;i<array.length();i++){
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
                        list.add(workflowInfo);
                    }
                    // Here the list is assigned after the listview null check, so a reply arriving
                    // after the view is destroyed leaves workflowInfoArrayList as it was.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listview == null) return;
                            if(!count1.equals("0")){
                                workflowInfoArrayList = list;
                                layoutNomsg.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                workflowAdapter = new WorkflowAdapter(mContext,workflowInfoArrayList);
                                listview.setAdapter(workflowAdapter);
                            }
                        }
                    });

                    // Runs after the runnable above on the same handler. initview therefore sees
                    // the list it just stored.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listview == null) return;
                            initview();
                        }
                    });
                }
                // The null result goes to the empty onResponse; onError is empty too, so failures
                // show nothing.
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
     * Attaches the listener only when records exist. Position i indexes the same list the adapter
     * displays.
     */
    public void initview(){
        if (workflowInfoArrayList.size()!=0){
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    workid = workflowInfoArrayList.get(i).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WaitPayActivity.class);
                    intent.putExtra("workflowid", workid);
                    // Sends "Y" as the "where" extra with the workflow id.
                    intent.putExtra("where", "Y");
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from WaitPayActivity reloads the list.
        getList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the runnables' null checks depend on this.
        unbinder.unbind();
    }
}
