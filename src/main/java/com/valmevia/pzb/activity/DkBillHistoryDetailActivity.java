/*
 * Loads one issued invoice, chosen by the "Id" extra, and fills the buyer fields and the goods
 * list from a single POST. onCreate reads userid and token from shared preferences, builds the
 * endpoint from the application's header URL and calls query once. query parses the reply off the
 * main thread and posts the view updates through myHandler. The shared message field carries the
 * server's text, or a fixed timeout text on network error, into dialogError, so it must be set
 * before dialogError runs.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ErinfoAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.DkBillBean;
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
 * 发票详情 of an issued paper invoice (extra "Id"): the buyer's header and mailing details and the
 * goods lines, read from the same electronic endpoint DkApplyDetailActivity uses.
 */
public class DkBillHistoryDetailActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.comp)
    TextView comp;
    @BindView(R.id.credit)
    TextView credit;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.banknum)
    TextView banknum;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * The application instance; it supplies the base URL and serves as the adapter's context.
     */
    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * message is written in the network callbacks and read by dialogError; id is the invoice id
     * from the starting intent.
     */
    private String mQuery, userid, token, id, message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkbillhistorydetail);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        mQuery = mContext.mHeaderUrl + getString(R.string.electronic);
        id = getIntent().getStringExtra("Id");
        // The query starts only here, so the data is fetched once each time the activity is
        // created. Coming back to this screen from another one does not reload it.
        query();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    public void query() {
        // The token goes in the Authorization header and userid plus id go as form fields. All
        // handling happens in parseNetworkResponse, which returns null, so onResponse has nothing
        // to do.
        OkHttpUtils.post().url(mQuery)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("id", id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // parseNetworkResponse runs on OkHttp's worker thread, so it may parse
                        // JSON but must not touch views; every UI change below is posted to
                        // myHandler.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only a reply whose code is 200 is examined. Any other code ends
                        // silently, with no dialog and empty fields.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // message is stored before the businessCode test so that the failure
                            // branch can show the server's own text.
                            message = object.getString("message");
                            // businessCode "1" marks success. Any other value, e.g. "0", shows the
                            // stored message in dialogError.
                            if (object.getString("businessCode").equals("1")) {
                                JSONObject data = object.getJSONObject("data");
                                final JSONObject ebill = data.getJSONObject("ebill");
                                final ArrayList<DkBillBean> lines = new ArrayList<>();
                                // The goods lines come under data.ebill.info, with the keys sumbit_ebill_customer sent
                                // (a field left empty is not sent).
                                if (ebill.has("info")) {
                                    JSONArray array = ebill.getJSONArray("info");
                                    for (int k = 0; k < array.length(); k++) {
                                        JSONObject o = array.getJSONObject(k);
                                        lines.add(new DkBillBean(o.optString("invoice_contents"), o.optString("type_code"),
                                                o.optString("type_tax"), o.optString("invoice_money"), o.optString("goods_model"),
                                                o.optString("goods_unit"), o.optString("goods_number"), o.optString("goods_price")));
                                    }
                                }
                                // optString gives "" for a missing key, so an absent buyer field
                                // shows as an empty view instead of throwing. The array order is
                                // the order of the setText calls below, e.g. buyer[6]
                                // (buyer_send_people) goes to name.
                                final String[] buyer = {ebill.optString("buyer_company"), ebill.optString("buyer_credit_code"),
                                        ebill.optString("buyer_email"), ebill.optString("buyer_bank"),
                                        ebill.optString("buyer_bank_number"), ebill.optString("buyer_mobile"),
                                        ebill.optString("buyer_send_people"), ebill.optString("buyer_send_mobile"),
                                        ebill.optString("buyer_send_address")};
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the main thread via myHandler. lines and buyer
                                        // are fully built before the post, so the views receive
                                        // finished data.
                                        comp.setText(buyer[0]);
                                        credit.setText(buyer[1]);
                                        email.setText(buyer[2]);
                                        bank.setText(buyer[3]);
                                        banknum.setText(buyer[4]);
                                        phone.setText(buyer[5]);
                                        name.setText(buyer[6]);
                                        mobile.setText(buyer[7]);
                                        address.setText(buyer[8]);
                                        // A fresh adapter is set on each load; without an info
                                        // array the list is empty.
                                        listview.setAdapter(new ErinfoAdapter(mContext, lines));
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
                    public void onError(Call call, Exception e, int i) {
                        // The fixed timeout text replaces any earlier server message before the
                        // dialog shows. OkHttpUtils delivers onError on the main thread, so
                        // dialogError is called directly, without myHandler.
                        message = "网络超时，请稍候重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int i) {

                    }
                });
    }

    public void dialogError() {
        // Builds a centered one-button dialog from alert_one that shows message. The button only
        // dismisses the dialog and leaves the screen open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(message);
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
