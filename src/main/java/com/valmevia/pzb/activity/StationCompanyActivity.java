/*
 * Sends a house-rental request as a service demand. init reads the login values from shared
 * preferences and the rental number from the launching intent. The button builds the demand text
 * and posts it, and the reply either moves to the demand history or shows a dialog. The message
 * field carries the text that dialogError shows, so every path sets it before the dialog opens.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 园区驿站--房屋租赁: asks for one of the three rentals of StationRentalActivity (extra "from"
 * "1", "2" or "3"). The request goes out as a service demand (add_demand, category 其他类 "5"),
 * so it shows in the demand history.
 */
public class StationCompanyActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.btn)
    Button btn;

    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * message is written by the network callbacks and read by dialogError; from is the rental
     * number that both the title and the demand text embed.
     */
    private String mAddDemand, token, userid, cid, message, from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stationcompany);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // The endpoint is the application-wide base URL joined with the add_demand path resource.
        mAddDemand = mContext.mHeaderUrl + getString(R.string.add_demand);
        // userid, cid and token are read once here, so a value saved later is not seen until the
        // screen is recreated.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        from = getIntent().getStringExtra("from");
        title.setText("房屋租赁（" + from + "）");
    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                add();
                break;
        }
    }

    /**
     * businessCode "1" opens the demand history and closes this screen; anything else shows the
     * server's message.
     */
    public void add() {
        // The text always starts with the same label as the title, and typed text is appended
        // after a full-width colon only when present. Rental 2 with input 两室 sends 房屋租赁（2）：两室, and
        // an empty field sends 房屋租赁（2）. The field isn't trimmed, so spaces alone count as input.
        String demand = "房屋租赁（" + from + "）";
        if (edittext.getText().toString().length() > 0) {
            demand = demand + "：" + edittext.getText().toString();
        }
        // The demand is posted as form fields with the stored token as the Authorization header;
        // demand_type is the fixed value 5 for every rental.
        OkHttpUtils.post()
                .url(mAddDemand)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("cid", cid)
                .addParams("demand", demand)
                .addParams("demand_type", "5")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Opening the history before finish keeps the user out of
                                        // this form once the demand is saved.
                                        startActivity(new Intent(StationCompanyActivity.this, ServiceDemandHistoryActivity.class));
                                        finish();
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
                        Log.i("TAG", e.toString());
                        // A network failure replaces message with a fixed retry notice before
                        // showing the same dialog.
                        message = "网络连接失败，请稍后重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void dialogError() {
        // Each call inflates a fresh alert_one dialog, centres it and shows message as it stands
        // at call time; its single 确定 button only dismisses it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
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
