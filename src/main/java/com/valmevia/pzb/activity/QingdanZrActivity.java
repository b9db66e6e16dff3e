/*
 * Collects a new asset's category, name, value and depreciation period through four picker
 * screens, then posts them to the add_asset endpoint. Each row starts its picker with its own
 * request code. onActivityResult copies the returned "zhi" text into the matching TextView and
 * keeps the category's "id" in cateid for the request. add sends nothing until all four texts are
 * non-empty and shows a one-button dialog instead, while a 200 reply finishes the screen so the
 * list screen can reload in its onResume.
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
import android.view.WindowManager;
import android.widget.Button;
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

public class QingdanZrActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.lx)
    TextView lx;
    @BindView(R.id.layout_lx)
    LinearLayout layoutLx;
    @BindView(R.id.mc)
    TextView mc;
    @BindView(R.id.layout_mc)
    LinearLayout layoutMc;
    @BindView(R.id.yz)
    TextView yz;
    @BindView(R.id.layout_yz)
    LinearLayout layoutYz;
    @BindView(R.id.qj)
    TextView qj;
    @BindView(R.id.layout_qj)
    LinearLayout layoutQj;

    private MyApplication mContext = null;

    private MyHandler myHandler;
    /**
     * Shared by all four picker launches; each click overwrites it before starting its activity.
     */
    private Intent intent;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mAdd;
    private String userid;
    private String cid;
    private String token;
    /**
     * Set only by the request-111 result, together with lx, so it is filled whenever lx's text
     * came from a pick.
     */
    private String cateid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zr);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mAdd = mContext.mHeaderUrl + getString(R.string.add_asset);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }

    /**
     * Request codes map to pickers as follows: 111 category, 222 name, 333 value, 444 period.
     * onActivityResult relies on the same pairing.
     */
    @OnClick({R.id.add, R.id.fan, R.id.layout_lx, R.id.layout_mc, R.id.layout_qj, R.id.layout_yz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                add();
                break;
            case R.id.fan:
                finish();
                break;
            case R.id.layout_lx:
                intent = new Intent(this, ZiChanTypeActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.layout_mc:
                intent = new Intent(this, ZiChanMcActivity.class);
                startActivityForResult(intent, 222);
                break;
            case R.id.layout_qj:
                intent = new Intent(this, ZiChanZjActivity.class);
                startActivityForResult(intent, 444);
                break;
            case R.id.layout_yz:
                intent = new Intent(this, ZiChanYzActivity.class);
                startActivityForResult(intent, 333);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by request code alone, and each branch reads the "zhi" extra as
        // display text.
        if (requestCode == 111) {
            lx.setText(data.getStringExtra("zhi"));
            cateid=data.getStringExtra("id");
        }
        if (requestCode == 222) {
            mc.setText(data.getStringExtra("zhi"));
        }
        if (requestCode == 333) {
            yz.setText(data.getStringExtra("zhi"));
        }
        if (requestCode == 444) {
            qj.setText(data.getStringExtra("zhi"));
        }
    }

    public void add() {
        // Validation checks the displayed texts, not the fields. Because lx and cateid are set
        // together, a non-empty lx implies cateid was set.
        if (lx.getText().toString().equals("") || mc.getText().toString().equals("")
                || yz.getText().toString().equals("") || qj.getText().toString().equals("")) {
            dialogOne();
        } else {
            OkHttpUtils
                    .post()
                    .url(mAdd)
                    .addHeader("Authorization",token)
                    .addParams("cid",cid)
                    .addParams("userid",userid)
                    .addParams("name",mc.getText().toString())
                    .addParams("cateId",cateid)
                    .addParams("totalvalue",yz.getText().toString())
                    .addParams("passedmonth","0")
                    .addParams("depreciationmonth",qj.getText().toString())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            // Only code 200 finishes the screen. Any other code posts nothing, so
                            // the screen stays open with no message.
                            if (json.getInt("code") == 200) {
                                json.getJSONObject("content");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network or parse failure shows a short toast and leaves the
                            // entered values in place for another try.
                            Toast.makeText(QingdanZrActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                        }
                    });
        }
    }

    public void dialogOne() {

        // Builds a centred one-button dialog from the alert_one layout, using the text and button
        // views inside it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView textView = (TextView) v.findViewById(R.id.text);
        textView.setText("请完善信息！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The listener is attached after show, which still works because it is in place before any
        // tap is handled.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
