/*
 * Shows a two-tab approval screen and can also load a grouped approval list. Tapping the wsp or
 * ysp tab puts a NoTrialFragment or YiTrialFragment into fragment_container through the child
 * fragment manager and recolors the tabs. approvelist sends the stored userid to the approval-list
 * URL built in init and turns the JSON reply into ApproveModel groups of ApproveInfo entries. View
 * changes go through myHandler: an empty reply reveals layout, and otherwise the
 * ExpandableListView is filled with all groups held open. A child tap opens ApproveListActivity
 * with that group's date and that entry's user_id.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ApproveListActivity;
import com.valmevia.pzb.adapter.ApproveAdapter;
import com.valmevia.pzb.bean.ApproveInfo;
import com.valmevia.pzb.bean.ApproveModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitTrialFragment extends Fragment {
    /**
     * Tab labels; onClick marks the tapped one with #0070BA and the other with #999999.
     */
    @BindView(R.id.wsp)
    TextView wsp;
    @BindView(R.id.ysp)
    TextView ysp;

    Unbinder unbinder;
    /**
     * Binding this field makes fragment_container a required view of fragment_waittrial, the same
     * id showFragment puts pages into.
     */
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    private List<Fragment> fragments;
    /**
     * Child fragment manager, so the tab pages are scoped to this fragment rather than to the
     * activity.
     */
    private FragmentManager mManager;
    /**
     * Built on first use and then reused, so switching back to a tab shows the same instance
     * again.
     */
    private NoTrialFragment noTrialFragment;
    private YiTrialFragment yiTrialFragment;
    @BindView(R.id.listview)
    ExpandableListView listview;
    /**
     * Made visible for an empty data array and hidden once groups fill listview.
     */
    @BindView(R.id.layout)
    RelativeLayout layout;
    /**
     * Every view change after a response is posted through this handler rather than made inside
     * the parse callback.
     */
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * mHeaderUrl plus the get_approve_list string; approvelist appends userid to it.
     */
    private String mApprove;
    /**
     * Read once in init, with an empty string as the fallback; used in both the URL and the form
     * body.
     */
    private String userid;
    private ArrayList<ApproveInfo> approveInfoArrayList;
    /**
     * Rebuilt on each non-empty response and read again inside the child click listener, so clicks
     * resolve against the current list.
     */
    private ArrayList<ApproveModel> approveModelArrayList;
    private ApproveAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waittrial,null);
        // Called before binding; init sets only non-view state and opens the first tab through the
        // child manager, so no bound field is needed yet.
        init();
        // Kept so onDestroyView can drop the view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * mContext must be set before mApprove is built, and mManager before showFragment runs, hence
     * this order.
     */
    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();

        // Example: with header H and path P, mApprove is H+P, so user 42 is requested at H+P+42.
        mApprove = mContext.mHeaderUrl+getString(R.string.get_approve_list);
        mManager = getChildFragmentManager();
        showFragment(1);
    }

    /**
     * MyApplication instance from init; provides mHeaderUrl and the context for ApproveAdapter.
     */
    private MyApplication mContext = null;
    /**
     * Opens the page for the tapped tab, then recolors both labels so only the selection is
     * highlighted.
     */
    @OnClick({R.id.wsp, R.id.ysp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wsp:
                showFragment(1);
                wsp.setTextColor(Color.parseColor("#0070BA"));
                ysp.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.ysp:
                showFragment(2);
                wsp.setTextColor(Color.parseColor("#999999"));
                ysp.setTextColor(Color.parseColor("#0070BA"));
                break;
        }
    }
    /**
     * flag 1 picks NoTrialFragment and flag 2 YiTrialFragment, each created lazily; the callers
     * here pass only 1 or 2.
     */
    public void showFragment(int flag) {
        Fragment f = null;
        FragmentTransaction transaction = mManager.beginTransaction();
        if (flag == 1) {
            if (noTrialFragment == null) {
                noTrialFragment = new NoTrialFragment();
            }
            f = noTrialFragment;
        }
        else if (flag == 2) {
            if (yiTrialFragment == null) {
                yiTrialFragment = new YiTrialFragment();
            }
            f = yiTrialFragment;
        }
        // replace detaches whatever page is in fragment_container before adding this one.
        transaction.replace(R.id.fragment_container, f);
        transaction.commit();
    }

    /**
     * Parsing and view updates both start from parseNetworkResponse, whose completed paths all
     * return null.
     */
    public void approvelist() {
        OkHttpUtils
                .post()
                .url(mApprove+userid)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    // Expects {code, content:{data:[...]}}; any code other than 200 does nothing.
                    // org.json getters throw on a missing key, and that exception leaves through
                    // the throws clause.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject jObject = new JSONObject(result);
                        int code = jObject.getInt("code");
                        if (code == 200) {
                            JSONObject content = jObject.getJSONObject("content");
                            JSONArray data = content.getJSONArray("data");
                            // No models are built for an empty array; only layout is shown.
                            if (data.length() == 0) {
                                // views may only be touched on the main thread
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The binding clears this field in onDestroyView, which
                                        // can happen before the response arrives.
                                        if (layout == null) {
                                            return;
                                        }
                                        layout.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            else {
                                // Example: two dates with 2 and 4 approvals become two groups
                                // holding 2 and 4 ApproveInfo entries.
                                approveModelArrayList = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    String date = object.getString("date");
                                    String allmoney = object.getString("allmoney");
                                    String allnum = object.getString("allnum");
                                    JSONArray ApproveModel = object.getJSONArray("ApproveModel");
                                    // Each group gets its own child list, so groups never share
                                    // entries.
                                    approveInfoArrayList = new ArrayList<>();
                                    for (int j = 0; j < ApproveModel.length(); j++) {
                                        JSONObject object1 = ApproveModel.getJSONObject(j);
                                        String username = object1.getString("username");
                                        String num = object1.getString("num");
                                        String money = object1.getString("money");
                                        String date2 = object1.getString("date");
                                        String user_id = object1.getString("user_id");
                                        ApproveInfo approveInfo = new ApproveInfo(username, num, money, date2, user_id);
                                        approveInfoArrayList.add(approveInfo);
                                    }
                                    ApproveModel approveModel = new ApproveModel(date, allmoney, allnum, approveInfoArrayList);
                                    approveModelArrayList.add(approveModel);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the view has been torn down, the parsed data is kept
                                        // but nothing is shown.
                                        if (layout == null || listview == null) {
                                            return;
                                        }
                                        layout.setVisibility(View.GONE);
                                        adapter = new ApproveAdapter(mContext,approveModelArrayList);
                                        listview.setAdapter(adapter);
                                        // Opens every group the adapter reports.
                                        for(int i = 0; i<adapter.getGroupCount(); i++){
                                            listview.expandGroup(i);
                                        }
                                        // No expand arrow is drawn, since groups stay open.
                                        listview.setGroupIndicator(null);
                                        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                            @Override
                                            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                                                // Consuming the group click stops ExpandableListView
                                                // from collapsing a group on tap.
                                                return true;
                                            }
                                        });
                                        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                            @Override
                                            public boolean onChildClick(ExpandableListView parent, View v, int groupPos,int childPos, long id) {
                                                // Both positions index approveModelArrayList: the
                                                // group gives the date and the child gives the
                                                // user_id.
                                                String date = approveModelArrayList.get(groupPos).getDate();
                                                String uid = approveModelArrayList.get(groupPos).getList().get(childPos).getUser_id();
                                                // ApproveListActivity reads the values from the
                                                // extras date and uid.
                                                Intent intent = new Intent(getActivity(), ApproveListActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("date",date);
                                                bundle.putString("uid",uid);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                return false;
                                            }
                                        });
                                    }
                                });

                            }
                        }
                        return null;
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the posted runnables guard against.
        unbinder.unbind();
    }
}
