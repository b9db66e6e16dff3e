/*
 * Shows one page of up to 100 workflow records for the stored user, fetched from the server, with
 * a summary row of record count and total amount. onCreateView binds the views and runs init,
 * which builds the request URL and reads the user id. Each onResume calls getlist, which POSTs,
 * parses the JSON into WorkflowInfo objects and posts two runnables to myHandler. The first swaps
 * in the new list and fills the views. The second calls initview so that taps open
 * WorkDetailActivity for the tapped record.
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

public class YbxFragment extends Fragment {
    private MyApplication mContext=null;
    Unbinder unbinder;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    /**
     * content1 and content2 are written by the parse callback and read later by the posted
     * runnable, so they always hold the most recent response's summary values.
     */
    private String userid,mlist,workid,content1,content2;
    /**
     * Replaced wholesale on each load, never appended to. The adapter and the click handler both
     * read whatever list is stored here.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private WorkflowAdapter workflowAdapter;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.listview)
    ListView listview;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the root's XML layout params are ignored and the view is returned
        // unattached; the fragment manager attaches it.
        View view =inflater.inflate(R.layout.fragment_ybx,null);
        unbinder = ButterKnife.bind(this,view);
        init();
        return view;
    }

    private void init() {
        // Runs from onCreateView, so getActivity() is non-null here.
        mContext = ((MyApplication) getActivity().getApplication());
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // The endpoint is the application's header URL plus a string resource, built once per view
        // creation.
        mlist = mContext.mHeaderUrl + getString(R.string.baoxiao);
        // Falls back to "" when no user id is stored; the value is read only here, so a change
        // takes effect only after the view is recreated.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
    }

    /**
     * Fixed paging: pageindex 1 and pagesize 100 mean at most the first 100 records are requested,
     * filtered by status "2".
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
                // Any other code skips everything below, leaving the screen as it was.
                if(json.getInt("code")==200){
                    JSONObject jsonObject=json.getJSONObject("content").getJSONObject("data");
                    final String count1=jsonObject.getString("count");
                    JSONArray array=jsonObject.getJSONArray("result");
                    JSONObject ob=jsonObject.getJSONObject("dictionary");
                    content1=ob.getString("workflownum");
                    content2=ob.getString("billormonry");
                    final ArrayList<WorkflowInfo> newList =new ArrayList<>();
                    // Every element must carry all nine keys; a missing one makes getString or
                    // getDouble throw JSONException, which stops parsing before any runnable is
                    // posted.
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
                    // The list is assigned before the null check so initview still has it.
                    // listview becomes null once onDestroyView unbinds, so a reply arriving after
                    // the view is gone changes no views.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            workflowInfoArrayList = newList;
                            if (listview == null) return;
                            // count is compared as text: "3" shows the list and the summary, while
                            // "0" hides both even if the result array held entries.
                            if(!count1.equals("0")){
                                listview.setVisibility(View.VISIBLE);
                                layout.setVisibility(View.VISIBLE);
                                workflowAdapter = new WorkflowAdapter(mContext,workflowInfoArrayList);
                                listview.setAdapter(workflowAdapter);
                                text1.setText("报销笔数 "+content1+"笔");
                                text2.setText("总金额 "+"￥"+content2);

                            }else{
                                listview.setVisibility(View.GONE);
                                layout.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Queued after the first runnable on the same handler, so it runs second and
                    // initview sees the list just assigned.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (listview == null) return;
                            initview();
                        }
                    });
                }
                // The returned null is what onResponse receives; both it and onError are empty, so
                // failed requests leave no trace on screen.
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
     * Registers the listener only for a non-empty list. The list is read at tap time, and it is
     * the same list the adapter was built from, so position i matches the row shown.
     */
    public void initview(){
        if (workflowInfoArrayList.size()!=0){
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    workid = workflowInfoArrayList.get(i).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                    intent.putExtra("workflowid", workid);
                    // Passes the marker "F" along with the workflow id.
                    intent.putExtra("where", "F");
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail screen shows fresh data.
        getlist();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which the null checks in getlist rely on.
        unbinder.unbind();
    }
}
