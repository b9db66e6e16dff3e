/*
 * Loads the user's bill list once per view creation and shows it in a list, with a loading
 * indicator over it. init reads the user id and token from shared preferences and builds the
 * request URL, and query then posts them with fixed paging parameters. parseNetworkResponse turns
 * the response into MyBillBean rows. View changes are posted through myHandler: either the adapter
 * and click listener are set, or showNoMsg swaps in the empty layout. A tapped row opens
 * WorkDetailActivity with that row's workflow id.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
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

/**
 * 我的记账单
 */
public class JzBillFragment extends Fragment{

    /**
     * The bound views below are set by ButterKnife in onCreateView and set back to null by unbind
     * in onDestroyView.
     */
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Built fresh for each non-empty response; the adapter, initview and the item click listener
     * all index into this same list.
     */
    private ArrayList<MyBillBean> arrayList;
    private MyBillAdapter adapter;
    private MyApplication mContext = null;
    /**
     * Full request URL: the application's mHeaderUrl followed by the get_mybill string resource.
     */
    private String mMybill;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    /**
     * Workflow id of the row last tapped, put into the intent for WorkDetailActivity.
     */
    private String workid;
    private String token;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybill, null);
        // Binding must come before query, which calls avi.show on a bound view; init must also run
        // before query, which sends the URL, token and user id that init sets.
        unbinder = ButterKnife.bind(this, view);
        init();
        query();
        return view;
    }

    public void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // Missing preferences give empty strings, which are then sent as the user id and
        // Authorization header without any check.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mMybill = mContext.mHeaderUrl + getString(R.string.get_mybill);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void query() {
        // The indicator stays up until a posted runnable or onError hides it.
        avi.show();
        // Requests the first page of at most 100 rows with type 4; rows past the hundredth are not
        // fetched by this screen.
        OkHttpUtils
                .post()
                .url(mMybill)
                .addHeader("Authorization",token)
                .addParams("userid", userid)
                .addParams("type", "4")
                .addParams("pagesize", "100")
                .addParams("pageindex","1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Any code other than 200 returns null and shows the empty layout.
                        if(code == 200) {
                            JSONArray array = json.getJSONObject("content").getJSONArray("data");
                            if (array.length() == 0) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNoMsg();
                                    }
                                });
                                return null;
                            } else {
                                // arrayList is replaced here while parsing, before the runnable
                                // below hands it to a new adapter.
                                arrayList = new ArrayList<>();
                                for(int i=0;i<array.length();i++){
                                    JSONObject object1 = array.getJSONObject(i);
                                    // The bean's time value comes from update_time, even though
                                    // the local is named after a creation time.
                                    String creaet_time = object1.getString("update_time");
                                    String bill_newtype = object1.getString("bill_newtype");
                                    String billnum = object1.getString("billnum");
                                    String workflow_state = object1.getString("workflow_state");
                                    // getString throws if any key is missing, which drops the
                                    // whole response and shows the empty layout via onError.
                                    String true_money = object1.getString("true_money");
                                    String workflow_id = object1.getString("workflow_id");
                                    String workflow_num = object1.getString("workflow_num");
                                    MyBillBean myBillBean = new MyBillBean(creaet_time,bill_newtype
                                            ,billnum,workflow_state,true_money,workflow_id, workflow_num);
                                    arrayList.add(myBillBean);
                                }
                                // View changes are posted through myHandler rather than made while
                                // parsing; listview and avi are null-checked because unbind may
                                // have cleared them before the runnable runs.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new MyBillAdapter(mContext,arrayList);
                                        if(listview!=null) {
                                            listview.setAdapter(adapter);
                                            // initview runs after setAdapter, so tapped positions
                                            // refer to the same arrayList the adapter shows.
                                            initview();
                                        }
                                        // On this path only the indicator and its frame are
                                        // hidden; the visibility of listview and layoutNomsg is
                                        // not changed.
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }

                                    }
                                });
                            }

                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showNoMsg();
                                }
                            });
                        }
                        // The returned value is not used: onResponse is empty and every view
                        // update is posted above.
                        return null;

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reached on a network failure or when parsing throws, for example on a
                        // missing key or a body that is not JSON.
                        showNoMsg();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shows the empty layout in place of the list and hides the indicator. Views can be null here
     * because unbind in onDestroyView clears them, and a posted runnable may run after that.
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

    /**
     * Installs the click listener only when rows exist; query calls this only after building a
     * non-empty arrayList.
     */
    public void initview() {
        if(arrayList.size()!=0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes arrayList directly, which matches the adapter built from
                    // that list.
                    workid = arrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                    intent.putExtra("workflowid",workid);
                    // The "where" extra is "F" for this screen; NoPayFragment sends "N" to its own
                    // target.
                    intent.putExtra("where","F");
                    startActivity(intent);

                }
            });
        }
    }

        @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView; the next onCreateView binds again and calls
        // query again.
        unbinder.unbind();
    }
}
