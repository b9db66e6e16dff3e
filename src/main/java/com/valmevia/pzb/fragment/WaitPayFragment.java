/*
 * Shows a two-tab payment screen and can also load a grouped payment list. Tapping the wsp or ysp
 * tab swaps a NoPayFragment or YiPayFragment into fragment_container through the child fragment
 * manager and recolors the two tabs. paymentlist posts the stored userid to the URL built in init
 * and parses the JSON reply into ApproveModel groups, each holding ApproveInfo children. It then
 * hands every view change to myHandler: either layout is revealed, or the ExpandableListView is
 * filled with all groups held open. Tapping a child opens PaymentListActivity for that group's
 * date and that child's user_id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.PaymentListActivity;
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

public class WaitPayFragment extends Fragment {


    /**
     * Tab labels bound by ButterKnife; onClick colors the tapped one and greys the other, and both
     * become null once onDestroyView unbinds.
     */
    @BindView(R.id.wsp)
    TextView wsp;
    @BindView(R.id.ysp)
    TextView ysp;

    Unbinder unbinder;
    private List<Fragment> fragments;
    /**
     * Child fragment manager set in init, so the tab pages live in this fragment's own container
     * rather than the activity's.
     */
    private FragmentManager mManager;
    /**
     * Created on first selection and then kept, so switching tabs back and forth reuses one
     * instance per tab.
     */
    private NoPayFragment noPayFragment;
    private YiPayFragment yiPayFragment;
    @BindView(R.id.listview)
    ExpandableListView listview;
    /**
     * Made visible when the server returns an empty data array, and hidden once groups are loaded
     * into listview.
     */
    @BindView(R.id.layout)
    RelativeLayout layout;
    /**
     * Built on the hosting activity; paymentlist routes every view update through it instead of
     * touching views from the parse callback.
     */
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Request prefix made of mHeaderUrl plus the get_payment_list string; paymentlist appends
     * userid to it.
     */
    private String mPayment;
    /**
     * Read once in init with an empty-string fallback, then sent both in the URL and as a form
     * parameter.
     */
    private String userid;
    private ArrayList<ApproveInfo> approveInfoArrayList;
    /**
     * Replaced on each non-empty response; the child click listener reads it at click time, so
     * positions map into the latest list.
     */
    private ArrayList<ApproveModel> approveModelArrayList;
    private ApproveAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitpay,null);
        // init runs before binding, which works because it touches only non-view state and the
        // child manager, never a @BindView field.
        init();
        // The Unbinder is kept so onDestroyView can release these view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters here: mPayment needs mContext, and showFragment needs mManager, so both are
     * set before the first tab is opened.
     */
    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();

        // Example: with header H and path P, mPayment is H+P, and a later request for user 42 goes
        // to H+P+42.
        mPayment = mContext.mHeaderUrl+getString(R.string.get_payment_list);
        mManager = getChildFragmentManager();
        showFragment(1);

    }

    /**
     * flag 1 picks the NoPayFragment page and flag 2 the YiPayFragment page, each created lazily;
     * the callers here pass only these two values.
     */
    public void showFragment(int flag) {
        Fragment f = null;
        FragmentTransaction transaction = mManager.beginTransaction();
        if (flag == 1) {
            if (noPayFragment == null) {
                noPayFragment = new NoPayFragment();
            }
            f = noPayFragment;
        }
        else if (flag == 2) {
            if (yiPayFragment == null) {
                yiPayFragment = new YiPayFragment();
            }
            f = yiPayFragment;
        }
        // replace removes whatever page is in fragment_container before adding the chosen one, so
        // one tab page is attached at a time.
        transaction.replace(R.id.fragment_container, f);
        transaction.commit();
    }
    /**
     * Application cast to MyApplication in init; it supplies mHeaderUrl for the request and is the
     * context handed to ApproveAdapter.
     */
    private MyApplication mContext = null;
    /**
     * Swaps in the matching page first, then gives the tapped label #0070BA and the other #999999.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the runnables posted by paymentlist check
        // layout and listview before using them.
        unbinder.unbind();
    }

    /**
     * All work happens in parseNetworkResponse, which builds the models and posts the view
     * changes; that method returns null on every path that completes.
     */
    public void paymentlist() {
        OkHttpUtils
                .post()
                .url(mPayment+userid)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    // Expects {code, content:{data:[...]}}; any code other than 200 skips all
                    // work. A missing key or a wrong type makes the org.json getters throw out
                    // through the throws clause.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject jObject = new JSONObject(result);
                        int code = jObject.getInt("code");
                        if (code == 200) {
                            JSONObject content = jObject.getJSONObject("content");
                            JSONArray data = content.getJSONArray("data");
                            // Empty data builds no models and only makes layout visible.
                            if (data.length() == 0) {
                                // views may only be touched on the main thread
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The response can arrive after onDestroyView, when the
                                        // binding has already cleared this field.
                                        if (layout == null) {
                                            return;
                                        }
                                        layout.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            else {
                                // Example: two dates whose ApproveModel arrays hold 3 and 1
                                // entries yield two groups with 3 and 1 ApproveInfo children.
                                approveModelArrayList = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    String date = object.getString("date");
                                    String allmoney = object.getString("allmoney");
                                    String allnum = object.getString("allnum");
                                    JSONArray ApproveModel = object.getJSONArray("ApproveModel");
                                    // A fresh child list for each group; reusing one list would
                                    // make every group show the same children.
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
                                        // If either view is already unbound, the parsed list is
                                        // kept but nothing is displayed.
                                        if (layout == null || listview == null) {
                                            return;
                                        }
                                        layout.setVisibility(View.GONE);
                                        adapter = new ApproveAdapter(mContext,approveModelArrayList);
                                        listview.setAdapter(adapter);
                                        // Expands every group the adapter reports, so all children
                                        // show without a tap.
                                        for(int i = 0; i<adapter.getGroupCount(); i++){
                                            listview.expandGroup(i);
                                        }
                                        // Removes the expand arrow, since the listener below keeps
                                        // groups from being collapsed anyway.
                                        listview.setGroupIndicator(null);
                                        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                            @Override
                                            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                                                // Returning true consumes the group click, so a tap
                                                // never collapses or expands a group.
                                                return true;
                                            }
                                        });
                                        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                            @Override
                                            public boolean onChildClick(ExpandableListView parent, View v, int groupPos,int childPos, long id) {
                                                // groupPos and childPos index approveModelArrayList,
                                                // giving the group's date and the tapped entry's
                                                // user_id.
                                                String date = approveModelArrayList.get(groupPos).getDate();
                                                String uid = approveModelArrayList.get(groupPos).getList().get(childPos).getUser_id();
                                                Intent intent = new Intent(getActivity(), PaymentListActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("date",date);
                                                bundle.putString("uid",uid);
                                                // PaymentListActivity receives the two values as
                                                // extras under the keys date and uid.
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
}
