/*
 * Lets the user pick one of three department duty types, which the code passes as "4", "2" and "3"
 * for the yewu, chalv and fuli rows. The "from" extra picks the mode. In "set" mode the code is
 * returned in "zhi" with result code 7. In "update" mode it is posted to the server through
 * update1, together with the department "id" extra, and the screen closes on success. Back returns
 * zhi with code 7.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 部门职能
 */

public class DepartmentFunctionActivity extends BaseActivity {

    @BindView(R.id.fan) ImageView fan;
    @BindView(R.id.yewu) LinearLayout yewu;
    @BindView(R.id.chalv) LinearLayout chalv;
    @BindView(R.id.fuli) LinearLayout fuli;

    /**
     * zhi starts as "" and is never reassigned, so back always returns an empty string.
     * duties_type holds the code update1 sends, and depid the department to change.
     */
    private String from,cid,mUpdate,message,token,duties_type,depid,zhi="";
    private MyApplication mContext = null;
    private Intent intent;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departmentfunction);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.fan, R.id.yewu, R.id.chalv, R.id.fuli})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:      //返回
                // In set mode the arrow goes through onBackPressed and returns an empty result. In
                // update mode it closes with no result. Any other from value makes the arrow do
                // nothing.
                if (from.equals("set")) {
                    onBackPressed();
                } else if (from.equals("update")) {
                    finish();
                }
                break;
            case R.id.yewu:
                if (from.equals("set")) {
                    intent=new Intent();
                    intent.putExtra("zhi","4");
                    setResult(7, intent);
                    finish();
                } else if (from.equals("update")) {
                    // Set before update1, which reads duties_type from the field.
                    duties_type="4";
                    update1();
                }
                break;
            case R.id.chalv:
                if (from.equals("set")) {
                    intent=new Intent();
                    intent.putExtra("zhi","2");
                    setResult(7, intent);
                    finish();
                } else if (from.equals("update")) {
                    duties_type="2";
                    update1();
                }
                break;
            case R.id.fuli:
                if (from.equals("set")) {
                    intent=new Intent();
                    intent.putExtra("zhi","3");
                    setResult(7, intent);
                    finish();
                } else if (from.equals("update")) {
                    duties_type="3";
                    update1();
                }
                break;
        }
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        cid=sharedPreferencesHelper.getSharedPreference("cid","").toString();
        mUpdate=mContext.mHeaderUrl+getString(R.string.update_department);
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();

        // The caller must pass "from"; every click branch compares it.
        from=getIntent().getStringExtra("from");
        // Equivalent to from equals "update". For "update" both parts are true; for "set" the
        // first part is false. Every mode but update leaves depid null.
        if (!from.equals("set") && from.equals("update")) {
            depid=getIntent().getStringExtra("id");
        }
    }

    /**
     * Sends cid, the department id and the chosen duty code. A code of 200 with businessCode "1"
     * closes the screen, other business codes show the server message, and any other top-level
     * code does nothing.
     */
    public void update1() {
        OkHttpUtils.post().url(mUpdate)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("id",depid)
                .addParams("duties_type",duties_type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        if (json.getInt("code")==200) {
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            message=object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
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

                        // Network failures are only logged; no dialog is shown and the screen
                        // stays open.
                        Log.i("TAG",e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * The same centered one-button dialog as in the department list, reading the message set by
     * update1.
     */
    public void dialogError() {
        AlertDialog.Builder builder= new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        View v= LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText(message);
        Button cancel=(Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    //重新调用onBackPressed为了接收回传数据
    @Override
    public void onBackPressed() {
        // Runs for the system back key in either mode, so update mode also gets result code 7 with
        // an empty zhi.
        intent=new Intent();
        intent.putExtra("zhi",zhi);
        setResult(7, intent);
        finish();
    }
}
