/*
 * Lists the company's invoice orders and routes a tap by the order's status. onCreate only reads
 * userid, cid and token and builds the list endpoint; the fetch happens in onResume, so the list
 * reloads whenever the screen comes back, for instance after viewing a QR code. query parses off
 * the main thread, then on the main thread it replaces list, switches between the empty view and
 * the ListView, and calls initView to attach the tap handler. The tap handler reads list, so list
 * must be set before initView runs.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.DkErscanAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ErinfoBean;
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
 * 开票记录: the company's e-invoice orders made on KaiFpActivity. An order not issued yet
 * (invoice_status other than "1") opens its QR code again; an issued one opens the invoice detail.
 */
public class DkErscanListActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * cid selects the company whose orders are listed; message carries the server text to
     * dialogError.
     */
    private String mQuery, userid, cid, token, message;
    /**
     * Replaced as a whole on each successful load. The tap handler indexes into it by position, so
     * it must be the same list the adapter shows.
     */
    private ArrayList<ErinfoBean> list;
    private DkErscanAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkerscanlist);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        mQuery = mContext.mHeaderUrl + getString(R.string.get_ebilllist);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume so that returning from DkBillHistoryDetailActivity or
        // DkErscanActivity refreshes the statuses. The first load also comes through here, since
        // onResume follows onCreate.
        query();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    public void query() {
        OkHttpUtils.post().url(mQuery)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A code other than 200 leaves the previous list on screen and shows no
                        // message.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            if (object.getString("businessCode").equals("1")) {
                                JSONArray array = object.getJSONArray("data");
                                final ArrayList<ErinfoBean> beans = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    // Each element must carry all six keys. getString and
                                    // getDouble throw on a missing key, and getDouble also throws
                                    // on a summoney that is not numeric; either case ends the
                                    // parse before the post, so no partial list is shown.
                                    beans.add(new ErinfoBean(o.getString("id"), o.getString("order_no"),
                                            o.getString("create_time"), o.getString("invoice_status"),
                                            o.getString("content"), o.getDouble("summoney")));
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Assigned on the main thread, the same thread the tap
                                        // handler runs on, so a tap never sees a half-built list.
                                        list = beans;
                                        // An empty data array shows layout_nomsg and hides the
                                        // list, and initView is skipped. A listener from an
                                        // earlier non-empty load stays attached to the hidden
                                        // list.
                                        if (list.size() == 0) {
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                            listview.setVisibility(View.GONE);
                                        } else {
                                            layoutNomsg.setVisibility(View.GONE);
                                            listview.setVisibility(View.VISIBLE);
                                            // A new adapter is built per load rather than updating
                                            // the old one.
                                            adapter = new DkErscanAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                            initView();
                                        }
                                    }
                                });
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
                        // A network failure only shows a short toast; any list already shown
                        // stays.
                        Toast.makeText(DkErscanListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Called after every non-empty load; it replaces the previous listener. The listener reads the
     * current list field at tap time.
     */
    public void initView() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // invoice_status "1" is an issued order, and the detail screen gets its id as
                // "Id". Any other status, e.g. "0", reopens the QR code with the id as ebillid
                // together with the order number.
                if (list.get(position).getInvoice_status().equals("1")) {
                    intent = new Intent(DkErscanListActivity.this, DkBillHistoryDetailActivity.class);
                    intent.putExtra("Id", list.get(position).getId());
                } else {
                    intent = new Intent(DkErscanListActivity.this, DkErscanActivity.class);
                    intent.putExtra("ebillid", list.get(position).getId());
                    intent.putExtra("order_no", list.get(position).getOrder_no());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Shows message in a centered single-button dialog; the button only dismisses it.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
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
}
