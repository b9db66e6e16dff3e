/*
 * Loads the stored user's workflow records with status 2 and shows them with a summary of record
 * count and total amount. onCreateView binds the views and reads settings, and onResume calls
 * getlist. Its background parse builds the rows and the summary values, then posts two Runnables
 * to myHandler: the first fills the list and summary, the second attaches the click handler.
 * Tapping a row opens CompleteActivity with the workflow id and from set to y, while failed
 * requests and non-200 codes leave the screen as it was.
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YrzFragment extends Fragment {

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Released in onDestroyView, which nulls the bound views; the posted Runnables check listview
     * before touching any views.
     */
    Unbinder unbinder;
    private MyApplication mContext = null;
    private String mlist;
    private MyHandler myHandler;
    private String workid;
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private WorkflowAdapter workflowAdapter;
    private String userid;
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Summary values taken from the response's dictionary object; written on the parse thread and
     * read by the first posted Runnable.
     */
    private String content1,content2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dbx, null);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Reads the user id and token once, defaulting to empty strings, and builds the list endpoint
     * from the application's base URL plus a string resource.
     */
    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        mlist = mContext.mHeaderUrl + getString(R.string.jizhang);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    /**
     * Requests up to 100 rows on page 1 with status 2; there is no loading indicator, and onError
     * and onResponse do nothing, so only a 200 response changes the screen.
     */
    public void getlist() {

        OkHttpUtils.post()
                .url(mlist)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("status", "2")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            // data must hold count, result and dictionary, and dictionary must
                            // hold workflownum and billormonry; a missing key makes the org.json
                            // getters throw and ends the parse.
                            JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                            final String count1 = jsonObject.getString("count");
                            final JSONArray array = jsonObject.getJSONArray("result");
                            JSONObject ob = jsonObject.getJSONObject("dictionary");
                            content1 = ob.getString("workflownum");
                            content2 = ob.getString("billormonry");


                            final ArrayList<WorkflowInfo> newList = new ArrayList<>();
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

                                WorkflowInfo workflowInfo = new WorkflowInfo(user_head, name, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, billnum);
                                newList.add(workflowInfo);
                            }

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // The list is stored before the null check, so it is updated
                                    // even after the view has been destroyed.
                                    workflowInfoArrayList = newList;
                                    if (listview == null) {
                                        return;
                                    }
                                    // Visibility follows the server's count string, not the array
                                    // length: a count of "0" hides both the list and the summary,
                                    // and any other value shows them, even when the array is
                                    // empty.
                                    if (!count1.equals("0")) {
                                        listview.setVisibility(View.VISIBLE);
                                        layout.setVisibility(View.VISIBLE);
                                        workflowAdapter = new WorkflowAdapter(mContext, workflowInfoArrayList);
                                        listview.setAdapter(workflowAdapter);
                                        // Both summary values are shown exactly as the server sent
                                        // them, with no number formatting.
                                        text1.setText("报销笔数 " + content1 + "笔");
                                        text2.setText("总金额 ￥" + content2);
                                    } else {
                                        listview.setVisibility(View.GONE);
                                        layout.setVisibility(View.GONE);
                                    }
                                }
                            });


                            // Posted after the first Runnable so that initview sees the list that
                            // Runnable stored; it is skipped once the view is unbound.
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
     * Attaches the click handler only when the list has rows; an empty load leaves any earlier
     * handler in place, and that handler reads the current list at tap time.
     */
    public void initview() {
        if (workflowInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    workid = workflowInfoArrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), CompleteActivity.class);
                    intent.putExtra("workflowid", workid);
                    intent.putExtra("from","y");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from CompleteActivity refreshes both the list and
        // the totals.
        getlist();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

}
