/*
 * Lists the user's bills of type 3 from the server and opens the workflow detail for a tapped row.
 * onCreateView binds the views, init reads userid and token and builds the URL, and query sends a
 * single request for page 1 with up to 100 rows. The reply is parsed into MyBillBean items in
 * parseNetworkResponse. Runnables posted to myHandler then either install MyBillAdapter with an
 * item click handler or show the empty layout, and hide the loading indicator on both paths.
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

public class FkBillFragment extends Fragment {

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    private MyApplication mContext = null;
    Unbinder unbinder;
    /**
     * Full URL: the application's header URL followed by the get_mybill string resource.
     */
    private String mMybill;//我的单据
    private String userid;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Rebuilt on each non-empty reply; the click listener indexes it by list position, so it must
     * stay the same list the adapter was built from.
     */
    private ArrayList<MyBillBean> arrayList;
    private MyBillAdapter adapter;
    private String workid;
    private String token;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybill, null);
        unbinder = ButterKnife.bind(this, view);
        // init must run first, because query uses the URL, token and userid that init sets.
        init();
        query();
        return view;
    }

    public void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mMybill = mContext.mHeaderUrl + getString(R.string.get_mybill);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void query() {
        // Stays visible until the filled path or showNoMsg hides it along with its frame.
        avi.show();
        OkHttpUtils
                .post()
                .url(mMybill)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("type", "3")
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            JSONArray array = object.getJSONArray("data");
                            // An empty data array takes the same empty layout as a non-200 code or
                            // a network error.
                            if (array.length() == 0) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNoMsg();
                                    }
                                });
                            } else {
                                arrayList = new ArrayList<MyBillBean>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    // Every key is read with getString, so a row missing any of
                                    // them throws a JSONException and no list is posted.
                                    // update_time is what fills the bean's first argument.
                                    String creaet_time = object1.getString("update_time");
                                    String bill_newtype = object1.getString("bill_newtype");
                                    String billnum = object1.getString("billnum");
                                    String flag_state = object1.getString("workflow_state");
                                    String true_money = object1.getString("true_money");
                                    String workflow_id = object1.getString("workflow_id");
                                    String workflow_num = object1.getString("workflow_num");
                                    MyBillBean myBillBean = new MyBillBean(creaet_time, bill_newtype, billnum, flag_state, true_money, workflow_id, workflow_num);
                                    arrayList.add(myBillBean);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter gets the application context and the list
                                        // just parsed; only the setAdapter call is skipped when
                                        // the view is gone.
                                        adapter = new MyBillAdapter(mContext, arrayList);
                                        if (listview != null) {
                                            listview.setAdapter(adapter);
                                            // The click handler is attached only after the adapter
                                            // is set, and only while the view is still bound.
                                            initview();
                                        }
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
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure shows the same empty layout as an empty or failed reply.
                        showNoMsg();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }


    public void initview() {
        // Example: three parsed rows give positions 0 to 2, each mapping to
        // arrayList.get(position) and its workflow id.
        if (arrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Sends the row's workflow id as "workflowid" and "where" set to "Y" to
                    // WorkDetailActivity.
                    workid = arrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                    intent.putExtra("workflowid", workid);
                    intent.putExtra("where","Y");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the empty layout in place of the list and hides the indicator. Each view is checked
     * because the post can arrive after onDestroyView has unbound them. The loading indicator and
     * its frame are hidden together on both the empty and the filled path.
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
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is why the posted runnables and showNoMsg check them
        // before use.
        unbinder.unbind();
    }
}
