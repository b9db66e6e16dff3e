/*
 * Shows the current user's submitted service demands in a list, refreshed from the server each
 * time the screen resumes. onResume calls Query, which posts the stored userid with the token
 * header. parseNetworkResponse turns each entry of the reply's data array into a DemandInfo and
 * posts a runnable that sets a new DemandAdapter on the list. An empty array hides the list and
 * shows the no-message layout instead, and a non-success business code shows the server message
 * through dialogError via the shared message field.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.DemandAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.DemandInfo;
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
 * 服务需求列表
 */
public class ServiceDemandHistoryActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;


    /**
     * Application object supplying mHeaderUrl and used as the context for DemandAdapter.
     */
    private MyApplication mContext;

    /**
     * message is filled in the network callback and read by dialogError.
     */
    private String token, userid,message;
    private String mQuery;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    /**
     * Rebuilt on every successful non-empty reply; a new adapter is created over it each time.
     */
    private ArrayList<DemandInfo> list;
    private DemandAdapter adapter;
    /**
     * Placeholder shown in place of listview when the reply's data array is empty.
     */
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicedemandhistory);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // Query endpoint: server base from the application plus the get_demand string resource
        // path.
        mQuery = mContext.mHeaderUrl + getString(R.string.get_demand);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }


    /**
     * Only userid is sent as a form parameter, with the token as the Authorization header; no cid
     * is included, unlike a submission.
     */
    public void Query() {
        OkHttpUtils.post()
                .url(mQuery)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {

                    // Runs on the HTTP worker thread, so every view change is posted through
                    // myHandler; it returns null, which leaves onResponse with nothing to do.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        final String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A code other than 200 leaves the screen as it was.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                JSONArray array = object.getJSONArray("data");
                                // For example, a data array of three objects yields three
                                // DemandInfo items, each built from its demand, demand_type and
                                // status strings in that order; an empty array takes the
                                // placeholder branch.
                                if (array.length() != 0) {
                                    // A fresh list each time, so entries from an earlier query
                                    // never accumulate.
                                    list = new ArrayList<DemandInfo>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        String demand = obj.getString("demand");
                                        String demand_type = obj.getString("demand_type");
                                        String status = obj.getString("status");
                                        DemandInfo demandInfo = new DemandInfo(demand, demand_type, status);
                                        list.add(demandInfo);
                                    }

                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Both visibilities are set because an earlier empty
                                            // reply may have left the list hidden and the
                                            // placeholder shown.
                                            listview.setVisibility(View.VISIBLE);
                                            layoutNomsg.setVisibility(View.GONE);
                                            adapter = new DemandAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                        }
                                    });


                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listview.setVisibility(View.GONE);
                                            layoutNomsg.setVisibility(View.VISIBLE);

                                        }
                                    });
                                }
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });

                            }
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
     * Single-button dialog whose text is taken from message when it is built, so message must be
     * set before the call, as the parse callback does.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

            }
        });
    }
    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the list on every return to this screen,
        // such as when it is opened again after a new demand is submitted.
        Query();
    }
}
