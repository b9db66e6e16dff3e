/*
 * Lets a user pick an invoice validity period and one or more invoice types for a company, and
 * saves them to a server. On every resume, query fetches the current settings and ticks the
 * matching boxes. The user then edits the boxes: the click handler keeps the five period boxes
 * mutually exclusive and records the chosen day count in invoice_time. sumbit checks the input,
 * joins the ticked types and posts them. userid, cid and token are loaded from shared preferences
 * in init, and both requests need them. The message field is shared: each response writes it
 * before dialogError reads it.
 */
package com.valmevia.pzb.activity;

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
import android.widget.CheckBox;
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

public class DksetActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.btn)
    TextView btn;
    /**
     * check1, check3 and check4 are the invoice type boxes; they have no click handling here and
     * are only read by sumbit and ticked by query.
     */
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.check3)
    CheckBox check3;
    @BindView(R.id.check33)
    CheckBox check33;
    @BindView(R.id.check4)
    CheckBox check4;
    @BindView(R.id.check44)
    CheckBox check44;
    @BindView(R.id.check55)
    CheckBox check55;
    /**
     * check11, check22, check33, check44 and check55 are the period boxes, for 1, 3, 7, 15 and 30
     * days, as onClick sets them.
     */
    @BindView(R.id.check11)
    CheckBox check11;
    @BindView(R.id.check22)
    CheckBox check22;

    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid,cid,token;
    private MyHandler myHandler;
    /**
     * Full URLs for saving (mSet) and reading (mGet) the settings, built in init from the
     * application's base address and string resources.
     */
    private String mSet,mGet;

    //发票有效期
    private String invoice_time = "0";
    //发票种类
    private String invoice_type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkset);
        ButterKnife.bind(this);
        // init runs here, before onResume calls query, which needs mGet, cid and token to be set.
        init();
    }

    private void init(){
        mContext = (MyApplication)getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        mGet = mContext.mHeaderUrl+getString(R.string.getset_invoice_type);
        mSet = mContext.mHeaderUrl+getString(R.string.set_invoice_type);
        // A missing preference falls back to an empty string, so requests are still sent with an
        // empty userid, cid or token.
        userid = sharedPreferencesHelper.getSharedPreference("userid","").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @OnClick({R.id.fan,R.id.btn,R.id.check11,R.id.check22,R.id.check33,R.id.check44,R.id.check55})
    public void onClick(View view)
    {
        // Each period box acts like a radio button: checking one clears the other four and stores
        // its day count in invoice_time, and unchecking the clicked box resets invoice_time to
        // "0", which sumbit treats as no period chosen. The setChecked(false) calls do not fire
        // this click handler, so they never reset invoice_time themselves.
        switch (view.getId())
        {
            case R.id.fan:
                finish();
                break;
            case R.id.btn://提交
                sumbit();
                break;
            case R.id.check11://发票有效期
                if (check11.isChecked())
                {
                    check22.setChecked(false);
                    check33.setChecked(false);
                    check44.setChecked(false);
                    check55.setChecked(false);
                    invoice_time = "1";
                }else {
                    invoice_time="0";
                }
                break;
            case R.id.check22:
                if (check22.isChecked())
                {
                    check11.setChecked(false);
                    check33.setChecked(false);
                    check44.setChecked(false);
                    check55.setChecked(false);
                    invoice_time = "3";
                }else {
                    invoice_time="0";
                }
                break;
            // Example: with check11 ticked (invoice_time "1"), ticking check33 clears check11 and
            // changes invoice_time to "7".
            case R.id.check33:
                if (check33.isChecked())
                {
                    check22.setChecked(false);
                    check11.setChecked(false);
                    check44.setChecked(false);
                    check55.setChecked(false);
                    invoice_time = "7";
                }else {
                    invoice_time="0";
                }
                break;
            case R.id.check44:
                if (check44.isChecked())
                {
                    check22.setChecked(false);
                    check33.setChecked(false);
                    check11.setChecked(false);
                    check55.setChecked(false);
                    invoice_time = "15";
                }else {
                    invoice_time="0";
                }
                break;
            case R.id.check55:
                if (check55.isChecked())
                {
                    check22.setChecked(false);
                    check33.setChecked(false);
                    check44.setChecked(false);
                    check11.setChecked(false);
                    invoice_time = "30";
                }else {
                    invoice_time="0";
                }
                break;
        }
    }

    /**
     * Filled by query from the server data; message is also written by sumbit's response and error
     * paths, and dialogError reads it.
     */
    private String getinvoice_time,getinvoice_type,message;

    //查询当前的开票设置
    public void query()
    {
        // Posts cid with the token as the Authorization header. This library runs
        // parseNetworkResponse off the UI thread, so all view work is posted through myHandler.
        // onResponse then receives the null returned here and does nothing.
        OkHttpUtils
                .post()
                .url(mGet)
                .addHeader("Authorization",token)
                .addParams("cid",cid)//公司id
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String object = response.body().string();
                        JSONObject jsonObject = new JSONObject(object);
                        int code = jsonObject.getInt("code");
                        // Only an HTTP-level code of 200 is examined further. Within it,
                        // businessCode "1" means the data block is read; any other businessCode
                        // shows the server's message.
                        if(code == 200){
                            JSONObject contob = jsonObject.getJSONObject("content");
                            String businessCode = contob.getString("businessCode");
                            message = contob.getString("message");
                            if (businessCode.equals("1"))
                            {
                                JSONObject data = contob.getJSONObject("data");
                                getinvoice_time = data.getString("invoice_time");//有效期
                                getinvoice_type = data.getString("invoice_type");//类型,中间用逗号做分隔符
                                // Box and validity state are applied on the main thread.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                // The type string is split on commas, and each known code ticks
                                // one box. For example, "1,4" ticks check1 and check4 and leaves
                                // check3 as it was; no box is ever unticked here.
                                String[] split = getinvoice_type.split(",");
                                for (int i = 0;i<split.length;i++){
                                    if (split[i].equals("1"))
                                    {
                                        check1.setChecked(true);
                                    }
                                    if (split[i].equals("3"))
                                    {
                                        check3.setChecked(true);
                                    }
                                    if (split[i].equals("4"))
                                    {
                                        check4.setChecked(true);
                                    }
                                }
                                // The preference receives the server's period. A period already
                                // chosen on screen is kept.
                                        sharedPreferencesHelper.put("invoice_time",getinvoice_time);
                                        // Example: the user has already chosen 15 days
                                        // (invoice_time "15") and the server still says "7"; the
                                        // return keeps check44 and skips the switch. Only when
                                        // invoice_time is "0" does the server value pick a box. A
                                        // value other than the five listed ticks nothing and
                                        // leaves invoice_time at "0".
                                        if (!invoice_time.equals("0")) return;
                                        switch (getinvoice_time){
                                            case "1":
                                                check11.setChecked(true);
                                                invoice_time="1";
                                                break;
                                            case "3":
                                                check22.setChecked(true);
                                                invoice_time="3";
                                                break;
                                            case "7":
                                                check33.setChecked(true);
                                                invoice_time="7";
                                                break;
                                            case "15":
                                                check44.setChecked(true);
                                                invoice_time="15";
                                                break;
                                            case "30":
                                                check55.setChecked(true);
                                                invoice_time="30";
                                                break;
                                        }
                                    }
                                });
                            }else {
                                // Reached when businessCode is not "1". message was set above,
                                // before this post, so dialogError shows the server's text.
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
                        // A failed query is only logged, and the boxes keep their current state.
                        Log.i("TAG",e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    //保存开票设置
    public void sumbit()
    {
        // The checks run in order: a period must be chosen (invoice_time not "0") before the types
        // are checked. Each failed check shows its own dialog and sends nothing.
        if (invoice_time.equals("0")){
            dialogOne();
        }else {
            if (!check1.isChecked()&&!check3.isChecked()&&!check4.isChecked()){
                dialogOne1();
            }else {
                // invoice_type is reset first so that an earlier attempt's value is not appended
                // to. Types are joined in the fixed order 1, 3, 4 with commas: check3 and check4
                // alone give "3,4", and all three give "1,3,4".
                invoice_type="";
                if (check1.isChecked())invoice_type="1";
                if (check3.isChecked())invoice_type+=(invoice_type.isEmpty()?"":",")+"3";
                if (check4.isChecked())invoice_type+=(invoice_type.isEmpty()?"":",")+"4";

                // Sends userid, cid, the joined types and the period in days, with the token as
                // the Authorization header.
                OkHttpUtils
                        .post()
                        .url(mSet)
                        .addHeader("Authorization",token)
                        .addParams("userid",userid)//员工userid
                        .addParams("cid",cid)//公司id
                        .addParams("invoice_type",invoice_type)//发票种类(多选 ,分隔)
                        .addParams("invoice_time",invoice_time)//发票有效期(天)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int id) throws Exception {
                                String object = response.body().string();
                                JSONObject jsonObject = new JSONObject(object);
                                int code = jsonObject.getInt("code");
                                if(code == 200){
                                    JSONObject contob = jsonObject.getJSONObject("content");
                                    String businessCode = contob.getString("businessCode");
                                    message = contob.getString("message");
                                    if(businessCode.equals("1")){
                                        // On success, the chosen period is also stored in shared
                                        // preferences, overwriting the server value that query
                                        // stored, and then the screen closes.
                                        sharedPreferencesHelper.put("invoice_time",invoice_time);
                                        myHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                DksetActivity.this.finish();
                                            }
                                        });
                                    }else {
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
                                Log.i("TAG",e.toString());
                                // The fixed retry text replaces any earlier server message before
                                // dialogError reads it.
                                message = "保存失败，请重试";
                                dialogError();
                            }

                            @Override
                            public void onResponse(Object response, int id) {

                            }
                        });
            }
        }
    }

    /**
     * Shows a centered single-button dialog built from the alert_one layout, with the current
     * message field as its text; the button only dismisses it. dialogOne and dialogOne1 build the
     * same dialog, with a fixed prompt for a missing period and for a missing invoice type
     * respectively.
     */
    public void dialogError()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = dialog.setView(v).create();
        Window dialogWindw = alert.getWindow();
        WindowManager.LayoutParams lp = dialogWindw.getAttributes();
        dialogWindw.setAttributes(lp);
        dialogWindw.setGravity(Gravity.CENTER);
        TextView name = (TextView)v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    public void dialogOne()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = dialog.setView(v).create();
        Window dialogWindw = alert.getWindow();
        WindowManager.LayoutParams lp = dialogWindw.getAttributes();
        dialogWindw.setAttributes(lp);
        dialogWindw.setGravity(Gravity.CENTER);
        TextView name = (TextView)v.findViewById(R.id.text);
        name.setText("请选择开票码有效期");
        Button cancel = (Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    public void dialogOne1()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = dialog.setView(v).create();
        Window dialogWindw = alert.getWindow();
        WindowManager.LayoutParams lp = dialogWindw.getAttributes();
        dialogWindw.setAttributes(lp);
        dialogWindw.setGravity(Gravity.CENTER);
        TextView name = (TextView)v.findViewById(R.id.text);
        name.setText("请选择发票种类");
        Button cancel = (Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Runs query on every return to the foreground, so server invoice types are ticked again on
     * top of the current boxes; a period already chosen is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        query();
    }
}
