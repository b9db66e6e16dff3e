/*
 * Lists the current user's rejected bills. Every onResume posts one request for status "-1" and
 * rebuilds the list from the reply. parseNetworkResponse parses the JSON into BillListInfo objects
 * off the main thread. It then hands them to the main thread through MyHandler, which replaces
 * list, builds a new adapter and installs the item click listener. userid and token come from
 * shared preferences and are sent as a form parameter and the Authorization header. Tapping a row
 * opens one of two detail screens, depending on its log value.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.BhListAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BillListInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 被驳回票据列表: the user's bills with status "-1". A row with log_id "0" opens the invoice detail,
 * any other row opens BhInfoActivity with the bill's photo, amount, state and reject reason.
 */
public class BhListActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    private MyApplication mContext;
    private MyHandler myHandler;
    private String mGetList;
    private String userid;
    private String token;
    /**
     * Replaced as a whole on each successful load. The click listener reads it by position, so it
     * must be the same list the adapter shows.
     */
    private ArrayList<BillListInfo> list;
    private BhListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhlist);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // Full endpoint is the server address from MyApplication followed by the get_bill_list
        // path resource.
        mGetList = mContext.mHeaderUrl + getString(R.string.get_bill_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not once in onCreate, means changes made on screens opened from
        // here show up on return.
        getList();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    public void getList() {
        OkHttpUtils.post().url(mGetList)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("pagesize", "2000")
                .addParams("pageindex", "1")
                .addParams("status", "-1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 with businessCode "1" changes the screen. Any other reply
                        // leaves the previous list and visibility as they were and shows no
                        // message.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            if (object.getString("businessCode").equals("1")) {
                                JSONArray array = object.getJSONObject("data").getJSONArray("result");
                                final ArrayList<BillListInfo> infos = new ArrayList<>();
                                // Every field is read with getString, which throws a JSONException
                                // for a missing key. One incomplete row therefore stops the whole
                                // parse, and nothing is posted to the screen.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    infos.add(new BillListInfo(o.getString("bill_img"), o.getString("create_time"),
                                            o.getString("workflow_id"), o.getString("buyer"), o.getString("seller"),
                                            o.getString("bill_money"), o.getString("log_id"), o.getString("bill_id"),
                                            o.getString("reject_reason")));
                                }
                                // The views may only be changed on the main thread, so the
                                // finished list is posted through MyHandler instead of being
                                // applied here.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        list = infos;
                                        // An empty result shows layout_nomsg in place of the list;
                                        // otherwise the list is shown and gets a new adapter over
                                        // the new data.
                                        if (list.size() == 0) {
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                            listview.setVisibility(View.GONE);
                                        } else {
                                            layoutNomsg.setVisibility(View.GONE);
                                            listview.setVisibility(View.VISIBLE);
                                            // The adapter is built with the application object as
                                            // its Context, and a fresh one replaces the old one on
                                            // every load.
                                            adapter = new BhListAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                            // The click listener is installed only when there are
                                            // rows. With an empty result the list view is hidden,
                                            // so no stale listener can be tapped.
                                            initView();
                                        }
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast; whatever list was loaded before
                        // stays on screen.
                        Toast.makeText(BhListActivity.this, "获取列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void initView() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list is the same object the adapter was built on, so position picks the tapped
                // row's bill.
                BillListInfo info = list.get(position);
                Intent intent;
                Bundle bundle = new Bundle();
                bundle.putString("billid", info.getBill_id());
                // When getLog() is "0", only billid and from "!photo" go to InvoiceInfoActivity.
                // Otherwise BhInfoActivity gets the photo URL, the amount, a fixed status "-1" and
                // the reject reason, all of which it reads as extras.
                if (info.getLog().equals("0")) {
                    intent = new Intent(BhListActivity.this, InvoiceInfoActivity.class);
                    bundle.putString("from", "!photo");
                } else {
                    intent = new Intent(BhListActivity.this, BhInfoActivity.class);
                    bundle.putString("billImage", info.getBill_img());
                    bundle.putString("money", info.getBill_money());
                    bundle.putString("status", "-1");
                    bundle.putString("reject_reason", info.getReject_reason());
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
