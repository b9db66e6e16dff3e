/*
 * Shows the workflow list from the get_no_pay endpoint and reloads it every time the fragment
 * resumes. onCreateView binds views and runs init, which reads the user id and token from shared
 * preferences and builds the URL; onResume then calls getList. getList parses content.data into
 * WorkflowInfo rows and posts view updates through myHandler, either showing the empty layout or
 * setting a new adapter and click listener. Tapping a row opens WaitPayActivity with that row's
 * workflow id.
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

/*
*待付款
* */
public class NoPayFragment extends Fragment {
    /**
     * Set by ButterKnife in onCreateView and cleared by unbind in onDestroyView, which is why
     * posted runnables check them for null.
     */
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    /**
     * The adapter and its list are replaced together in a posted runnable each time a non-empty
     * list arrives.
     */
    private WorkflowAdapter workflowAdapter;
    /**
     * URL for the list request: mHeaderUrl followed by the get_no_pay string resource.
     */
    private String mApprove;
    private MyApplication mContext = null;
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String token;
    private String workid;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No request is made here; the first load comes from onResume, which runs after the view
        // is created.
        View view = inflater.inflate(R.layout.fragment_nopay, null);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }
    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // Missing preferences become empty strings, sent as they are with the request.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mApprove = mContext.mHeaderUrl + getString(R.string.get_no_pay);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }
    /**
     * Called from onResume each time; there is no loading indicator and no paging parameter, so
     * the list shown is whatever the server returns in one response.
     */
    public void getList(){
        OkHttpUtils
                .post()
                .url(mApprove)
                .addHeader("Authorization",token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // For any code other than 200 nothing is posted, and the screen keeps what
                        // it showed before.
                        if(json.getInt("code") == 200) {
                            JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                            String count1 = jsonObject.getString("count");
                            // count arrives as a string and is compared with "0" as text; the list
                            // array is read only when count is not "0".
                            if (count1.equals("0")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The empty layout is shown here and the list view is
                                        // hidden.
                                        if (layoutNomsg == null) {
                                            return;
                                        }
                                        // layoutNomsg and listview are cleared together by unbind,
                                        // so checking one covers both.
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.GONE);
                                    }
                                });
                                return null;
                            } else {
                                JSONArray array = jsonObject.getJSONArray("list");
                                // Rows go into a local list so that the fields read by the views
                                // change only inside the posted runnable.
                                final ArrayList<WorkflowInfo> newList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    String user_head = object1.getString("user_head");
                                    String name = object1.getString("name");
                                    String creaet_time = object1.getString("creaet_time");
                                    // true_money is read as a double; getDouble also accepts a
                                    // numeric string and throws when the value is not a number.
                                    double true_money = object1.getDouble("true_money");
                                    String bill_purpose = object1.getString("bill_purpose");
                                    String workflow_state = object1.getString("workflow_state");
                                    String workflow_id = object1.getString("workflow_id");
                                    String bill_newtype = object1.getString("bill_newtype");
                                    String billnum = object1.getString("billnum");
                                    WorkflowInfo workflowInfo = new WorkflowInfo(user_head, name, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, billnum);
                                    newList.add(workflowInfo);
                                }
                                // Runnables on the handler run in the order they were posted, so
                                // this one installs the new list before the next one calls
                                // initview on it.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listview == null) {
                                            return;
                                        }
                                        if (!count1.equals("0")) {
                                            workflowInfoArrayList = newList;
                                            workflowAdapter = new WorkflowAdapter(mContext, workflowInfoArrayList);
                                            listview.setAdapter(workflowAdapter);
                                            // Both visibilities are set here so that a non-empty
                                            // load undoes the empty layout left by an earlier
                                            // empty one.
                                            layoutNomsg.setVisibility(View.GONE);
                                            listview.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // initview is reached only through this post, after the
                                        // list above has been set.
                                        if (listview != null) {
                                            initview();
                                        }
                                    }
                                });
                            }
                        }
                        return null;
                    }
                    // On a failed request or a parse exception the screen keeps its last state.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }
    /**
     * The listener is set only for a non-empty list and is set again on each reload; it reads
     * workflowInfoArrayList at tap time, so it uses the list current at that moment.
     */
    public void initview() {
        if(workflowInfoArrayList.size()!=0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    workid = workflowInfoArrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WaitPayActivity.class);
                    intent.putExtra("workflowid",workid);
                    // The "where" extra is "N" for this screen.
                    intent.putExtra("where","N");
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Because the load runs here, coming back from WaitPayActivity triggers a fresh request.
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding; the views are null from here until onCreateView binds
        // them again.
        unbinder.unbind();
    }
}
