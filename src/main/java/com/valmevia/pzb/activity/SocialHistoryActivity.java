/*
 * Shows a list of history records for the stored cid. Every onResume calls query, which posts a
 * one-page request. On code 200 it builds SocialHistoryInfo rows from content.data. The UI changes
 * are queued through myHandler: a non-empty result puts a new adapter on the list and hides
 * layout_nomsg, and an empty one shows layout_nomsg. Request failures are only logged.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.SocialHistoryAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SocialHistoryInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialHistoryActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.listview)
    ListView listview;
    private MyApplication mContext = null;
    private SocialHistoryAdapter adapter;
    /**
     * Replaced as a whole on each successful non-empty load, and then handed to a new
     * SocialHistoryAdapter.
     */
    private ArrayList<SocialHistoryInfo> list;
    /**
     * Built in init from the application's mHeaderUrl and the sb_history string.
     */
    private String mGetService;
    private String cid;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private String token;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialhistory);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetService = mContext.mHeaderUrl + getString(R.string.sb_history);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    public void query() {

        // A pagesize of 10000 with pageindex 1 asks for one page large enough to hold the whole
        // history, so no paging is done here.
        OkHttpUtils.post().url(mGetService)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("pagesize", "10000")
                .addParams("pageindex", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // For a code other than 200, nothing is posted, so the list and the
                        // placeholder keep their previous state.
                        if (json.getInt("code") == 200) {
                            JSONObject content = json.getJSONObject("content");
                            final JSONArray array = content.getJSONArray("data");
                            if (array.length() != 0) {
                                // Rows are collected locally and assigned to list only inside the
                                // posted Runnable, so list and adapter change only there.
                                final ArrayList<SocialHistoryInfo> rows = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // getString throws if any of these four keys is missing, which
                                    // ends the parse before anything is posted, so the list is not
                                    // updated.
                                    String username = obj.getString("username");
                                    String service_typename = obj.getString("service_typename");
                                    String create_time = obj.getString("create_time");
                                    String isover = obj.getString("isover");
                                    SocialHistoryInfo info = new SocialHistoryInfo(username, service_typename, create_time, isover);
                                    rows.add(info);

                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        list = rows;
                                        adapter = new SocialHistoryAdapter(mContext, list);
                                        // The null checks skip a view update when the bound views
                                        // are already null by the time the Runnable runs.
                                        if (listview != null) {
                                            listview.setAdapter(adapter);
                                        }
                                        if (layoutNomsg != null) {
                                            layoutNomsg.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else {
                                // With an empty data array only the placeholder is shown; the
                                // adapter is not touched, so rows from an earlier load stay in it.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (layoutNomsg != null) {
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the screen keeps whatever it showed before.
                        Log.i("TAG", e.toString());
                    }
                });

    }

    /**
     * Loading in onResume rather than onCreate refreshes the list on the first display and every
     * time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        query();
    }
}
