/*
 * Shows the account balance and links to the screens for changing the pay password, resetting it,
 * and viewing pay records. init builds the balance URL from the application's header URL and reads
 * cid, token and account_id from preferences. Each onResume calls query, which posts these values
 * to the server and writes the result into yue. View changes made inside parseNetworkResponse go
 * through myHandler, while onError sets the text directly. The callback returns null, so
 * onResponse has nothing to handle.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PayCenterActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;

    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.layout_update)
    LinearLayout layoutUpdate;
    @BindView(R.id.layout_forget)
    LinearLayout layoutForget;
    @BindView(R.id.layout_zd)
    LinearLayout layoutZd;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Reused by every navigation click; each click overwrites it with a fresh Intent before
     * starting it.
     */
    private Intent intent;
    private String cid;
    private String token;
    private String mGetBalance;
    private String account_id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycenter);
        ButterKnife.bind(this);
        // The balance is not requested here. onResume follows onCreate, so the first query comes
        // from there.
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(PayCenterActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetBalance = mContext.mHeaderUrl + getString(R.string.get_balance);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
    }

    /**
     * One handler serves four ids: the back icon finishes, and the three rows each open their own
     * screen.
     */
    @OnClick({R.id.fan, R.id.layout_forget, R.id.layout_update,R.id.layout_zd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                this.finish();
                break;
            case R.id.layout_forget:
                intent = new Intent(PayCenterActivity.this, UpdatePassVcodeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_update:
                intent = new Intent(PayCenterActivity.this, UpdatePassActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_zd:
                intent = new Intent(PayCenterActivity.this, PayRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends cid and account_id as form parameters, with the stored token as the Authorization
     * header. The reply is a JSON object whose "code" gates parsing of "content".
     */
    public void query() {
        Log.i("TAG", cid + "..." + account_id);
        OkHttpUtils.post()
                .url(mGetBalance)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("account_id", account_id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once into a string; the JSON parse and every branch
                        // below work from that copy.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Only code 200 leads to the content; any other code clears the balance
                        // text to empty.
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            final String message = object.getString("message");
                            Log.i("TAG", message);
                            // Within a 200 reply the message decides what is shown. The balance
                            // message shows data.balance, for example "1500.00" appears as is. The
                            // not-opened message shows "0". Any other message leaves yue
                            // unchanged.
                            if (message.equals("查询账户余额")) {
                                final JSONObject data = object.getJSONObject("data");
                                final String balance = data.getString("balance");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        yue.setText(balance + "");
                                    }
                                });
                            } else if (message.equals("您未开通代发工资服务!")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        yue.setText("0");
                                    }
                                });
                            }
                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    yue.setText("");
                                }
                            });
                        }
                        // The null return reaches onResponse, which does nothing; all display work
                        // has already been posted above.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        // On a failed request the balance is cleared and a short toast reports the
                        // failure.
                        yue.setText("");
                        Toast.makeText(getApplicationContext(), "查询余额失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume refreshes the balance when the user returns from the password
        // or record screens opened here.
        query();
    }
}
