/*
 * A payment confirmation screen for a group of people. onCreate fills the views from preferences
 * and intent extras, then query fetches the account balance into balance and the yue view. On btn,
 * when service3 is "Y", the balance is compared with the amount plus 1.5 per person. A shortfall
 * shows dialogOne; otherwise the ids, date and amount go to PayPassActivity1 and this screen
 * closes. Any other service3 value opens BaoXiaoH5Activity instead. balanceFailed links a failed
 * query to the next button tap.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ShebaoPayActivity extends BaseActivity{

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.fuwufei)
    TextView fuwufei;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.btn)
    Button btn;

    private String service3;
    private String ids;

    private String allhumancost,count,cid,account_id,date;
    private String token;
    private MyApplication mContext =null;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mGetBalance;
    private MyHandler myHandler;
    private String balance;
    /**
     * Set when the balance query fails; the next pay tap clears it and queries again instead of
     * paying.
     */
    private boolean balanceFailed;

    private double qian;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sb_pay);
        ButterKnife.bind(this);
        init();
        query();
    }
    private void init() {
        mContext = (MyApplication) this.getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper= new SharedPreferencesHelper(this, "");
        mGetBalance = mContext.mHeaderUrl + this.getString(R.string.get_balance);
        // Missing preferences read as empty strings.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        service3 = sharedPreferencesHelper.getSharedPreference("service3", "").toString();
        allhumancost=getIntent().getStringExtra("money");
        count=getIntent().getStringExtra("cou");
        ids=getIntent().getStringExtra("ids");

        token=sharedPreferencesHelper.getSharedPreference("token","").toString();

        Date d = new Date();
        // Uses the device's default time zone; the same date string is shown and later passed on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date=sdf.format(d);
        time.setText(sdf.format(d));

        // Example: money "200" and cou "3" show "￥200.0" and a fee of "￥4.5". Missing or bad text
        // counts as 0.
        qian=convertToDouble(allhumancost,0);
        fuwufei.setText("￥"+convertToDouble(count,0)*1.5);
        money.setText("￥"+qian);
        people.setText(count+" 人");

    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                // Any service3 value other than "Y", including empty, takes the else branch.
                if (service3.equals("Y")){//余额支付
                    if (balanceFailed){
                        balanceFailed=false;
                        query();
                        break;
                    }
                    // balance stays null until a query succeeds and then counts as 0, so a tap
                    // before that shows the shortage dialog for any positive total. Example:
                    // balance "300", amount 296, 3 people gives 296 + 4.5 = 300.5, which is short.
                    if(convertToDouble(balance,0)<qian+convertToDouble(count,0)*1.5){
                        dialogOne();
                    }else{
                        Intent intent=new Intent(this,PayPassActivity1.class);
                        intent.putExtra("ids",ids);
                        intent.putExtra("date",date);
                        // Passed as the double's text, e.g. "296.0".
                        intent.putExtra("qian",""+qian);
                        intent.putExtra("people",count);
                        startActivity(intent);
                        // Closing here keeps this screen out of the back stack behind the password
                        // screen.
                        finish();
                    }
                }else{
                    Intent intent = new Intent(this, BaoXiaoH5Activity.class);
                    // This screen stays open under the web page.
                    startActivity(intent);
                }
                break;
        }
    }

    public void query(){
        OkHttpUtils.post()
                .url(mGetBalance)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("account_id",account_id)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json=response.body().string();
                        JSONObject jsonObject=new JSONObject(json);
                        int code=jsonObject.getInt("code");
                        if (code==200){
                            JSONObject content=jsonObject.getJSONObject("content");
                            String message=content.getString("message");
                            // balance changes only when the code is 200 and this message matches.
                            // Other replies leave the old value and the yue text unchanged.
                            if (message.equals("查询账户余额")){
                                JSONObject data=content.getJSONObject("data");
                                balance=data.getString("balance");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view update is queued through myHandler, while
                                        // balance itself is written in the parse step.
                                        yue.setText("￥"+balance);
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only this path sets balanceFailed; replies that parse but don't match
                        // leave it false.
                        balanceFailed=true;
                        Toast.makeText(ShebaoPayActivity.this,"余额查询失败，请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        } else {
            try {
                return Double.parseDouble(number);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }
    /**
     * Shows a centered one-button shortage dialog built from alert_one; its button only dismisses
     * it. The window attributes are read and written back unchanged.
     */
    public void dialogOne(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView textView=(TextView)v.findViewById(R.id.text);
        textView.setText("余额不足，请登录pc端账户中心充值！");
        Button cancel = (Button)v. findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // 定制按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

    }


}
