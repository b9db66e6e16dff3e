/*
 * Shows a user's bills fetched from the server and refreshes them each time the fragment resumes.
 * onCreateView binds the views and runs init, which reads the stored userid and token and builds
 * the endpoint URL. onResume then calls query, which posts the request and parses the reply into
 * MyBillBean objects in parseNetworkResponse. The UI changes are posted through myHandler, ending
 * in either a filled list or the empty layout. initview then registers a click listener that
 * indexes arrayList by position, so arrayList and the adapter must always hold the same list.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.BhDealActivity;
import com.valmevia.pzb.activity.WorkDetailActivity;
import com.valmevia.pzb.adapter.MyBillAdapter;
import com.valmevia.pzb.bean.MyBillBean;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllBillFragment extends Fragment {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Application object. It supplies mHeaderUrl for the endpoint and is the context handed to
     * MyBillAdapter.
     */
    private MyApplication mContext = null;
    Unbinder unbinder;
    private String mMybill;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String token;
    /**
     * Replaced only by a successful, non-empty response. An empty or failed reply leaves the
     * previous list in place.
     */
    private ArrayList<MyBillBean> arrayList;
    private MyBillAdapter adapter;
    /**
     * workid, type and state are overwritten on each click and only read inside the click
     * listener.
     */
    private String workid;
    private String type;
    private String state;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybill, null);
        unbinder = ButterKnife.bind(this, view);
        // init must run before query, since query sends the userid, token and mMybill that init
        // sets up.
        init();
        return view;
    }

    /**
     * Missing preferences fall back to empty strings, which are then sent as they are. The URL is
     * mHeaderUrl with the get_mybill string resource appended.
     */
    public void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mMybill = mContext.mHeaderUrl + getString(R.string.get_mybill);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Asks for page 1 with pagesize 1000, so at most one page of up to 1000 bills is shown and
     * nothing further is fetched. The type value "1" is what separates this list's request from
     * the other bill fragments'.
     */
    public void query() {
        // The loading indicator is hidden once a response is handled. Other codes and onError
        // show the empty layout.
        avi.show();
        OkHttpUtils
                .post()
                .url(mMybill)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("type", "1")
                .addParams("pagesize", "1000")
                .addParams("pageindex", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // A body that is not JSON, or that lacks code, content or data, makes
                        // these org.json calls throw out of parseNetworkResponse.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject json1 = json.getJSONObject("content");
                            JSONArray array = json1.getJSONArray("data");
                            // With no entries, the posted showNoMsg hides the list. Returning here
                            // keeps arrayList and the adapter unchanged.
                            if (array.length() == 0) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNoMsg();
                                    }
                                });
                                return null;
                            }
                            // A fresh list is built for each response and handed to arrayList on
                            // the main thread, where the click listener reads it.
                            final ArrayList<MyBillBean> newList = new ArrayList<MyBillBean>();
                            // Every entry must carry all seven keys, since getString throws on a
                            // missing one. The value under update_time is passed in as
                            // creaet_time.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json2 = array.getJSONObject(i);
                                String creaet_time = json2.getString("update_time");
                                String bill_newtype = json2.getString("bill_newtype");
                                String billnum = json2.getString("billnum");
                                String workflow_state = json2.getString("workflow_state");
                                String true_money = json2.getString("true_money");
                                String workflow_id = json2.getString("workflow_id");
                                String workflow_num = json2.getString("workflow_num");
                                MyBillBean myBillBean = new MyBillBean(creaet_time, bill_newtype, billnum, workflow_state, true_money, workflow_id, workflow_num);
                                newList.add(myBillBean);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The list and the adapter are swapped together in one
                                    // Runnable, so the click listener never indexes a list other
                                    // than the one on screen.
                                    arrayList = newList;
                                    adapter = new MyBillAdapter(mContext, arrayList);
                                    if (layoutNomsg != null) {
                                        layoutNomsg.setVisibility(View.GONE);
                                    }
                                    if (listview != null) {
                                        listview.setVisibility(View.VISIBLE);
                                        listview.setAdapter(adapter);
                                        // Runs only when listview is bound, because initview
                                        // registers its listener on it.
                                        initview();
                                    }
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }

                                }
                            });

                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showNoMsg();
                                }
                            });
                        }
                        // The parsed result is not used, because all UI work is posted from here
                        // and onResponse does nothing.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Called directly rather than through myHandler. showNoMsg's null checks
                        // still cover a view that has already been destroyed.
                        showNoMsg();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Only sets the listener when there are bills. The listener reads arrayList at click time, so
     * a later swap of the list is picked up without registering again.
     */
    public void initview() {
        if (arrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    workid = arrayList.get(position).getWorkflow_id();
                    type = arrayList.get(position).getType();
                    state = arrayList.get(position).getWorkflow_num();
                    Log.i("TAG", type);
                    // The workflow_num decides where a click leads. For example, "5" opens
                    // BhDealActivity with only workflowid, while any other value such as "3" opens
                    // WorkDetailActivity with workflowid and where set to "F".
                    if (state.equals("5")) {
                        Intent intent = new Intent(getActivity(), BhDealActivity.class);
                        intent.putExtra("workflowid", workid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                        intent.putExtra("workflowid", workid);
                        intent.putExtra("where", "F");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Shows the empty layout in place of the list and hides the indicator. The posted Runnable may
     * run after onDestroyView has unbound the views, hence the null checks. frame is only guarded
     * by the avi check.
     */
    private void showNoMsg() {
        if (listview != null) {
            listview.setVisibility(View.GONE);
        }
        if (layoutNomsg != null) {
            layoutNomsg.setVisibility(View.VISIBLE);
        }
        if (avi != null) {
            avi.hide();
            frame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume reloads the list when the user comes back from a detail screen.
        query();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, ButterKnife sets the bound view fields to null, which is what the null
        // checks in the posted Runnables depend on.
        unbinder.unbind();
    }
}
