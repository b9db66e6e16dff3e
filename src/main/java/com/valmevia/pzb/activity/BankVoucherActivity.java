/*
 * Fetches one bank transaction by the "bank_billid" intent extra and fills a receipt with its
 * serial, time, summary, amount and both parties' names, accounts and banks. init prepares the
 * URL, token, company name and flow id. onResume calls Query, so the request runs again each time
 * the screen comes back to the front. The reply is parsed on the callback thread, and views are
 * updated through runnables posted to myHandler. A business code other than "1" shows the server's
 * message in a one-button dialog.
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
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 银行电子回单
 */
public class BankVoucherActivity extends BaseActivity
{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.serial)
    TextView serial;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.funame)
    TextView funame;
    @BindView(R.id.funumber)
    TextView funumber;
    @BindView(R.id.fubank)
    TextView fubank;
    @BindView(R.id.shouname)
    TextView shouname;
    @BindView(R.id.shounumber)
    TextView shounumber;
    @BindView(R.id.shoubank)
    TextView shoubank;
    @BindView(R.id.qian)
    TextView qian;
    private MyHandler myHandler;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mQuery;
    /**
     * message is written by the network callback and read later by dialogError, which the callback
     * posts.
     */
    private String token, company_name, bank_billid,message;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankvoucher);
        ButterKnife.bind(this);
        init();
    }
    private void init()
    {
        mContext = (MyApplication)getApplication();
        myHandler = new MyHandler(this);
        mQuery= mContext.mHeaderUrl+getString(R.string.bank_serival);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // The company name comes from preferences, not the reply; it fills the side that is the
        // user's own company.
        company_name = sharedPreferencesHelper.getSharedPreference("company_name","").toString();
        bank_billid = getIntent().getStringExtra("bank_billid");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
    /**
     * The intent's bank_billid is sent as the "bankflowid" form parameter.
     */
    public void Query()
    {
        OkHttpUtils.post()
                .url(mQuery)
                .addHeader("Authorization", token )
                .addParams("bankflowid", bank_billid)
                .build()
                .execute(new Callback()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception
                    {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Replies with a code other than 200 return null without any UI change.
                        // Only transport or parse failures reach onError and its toast.
                        if (json.getInt("code") == 200)
                        {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            Log.i("TAG",result);
                            // Only a business code of "1" counts as success; any other value, with
                            // a 200 reply code, shows the message in a dialog.
                            if (businessCode.equals("1") )
                            {
                                JSONObject object1 = object.getJSONObject("data");
                                String sum = object1.getString("summary");
                                String orderNum = object1.getString("orderNum");
                                // Every 'T' becomes a space, so "01T10:00" displays as "01 10:00".
                                String dealtime= object1.getString("dealtime").replaceAll("T"," ");
                                String selfBankName= object1.getString("selfBankName");
                                String buyer_payer= object1.getString("buyer_payer");
                                String bankname = object1.getString("bankname");
                                String banknum= object1.getString("banknum");
                                String selfbanknum = object1.getString("selfbanknum");
                                // Both amounts are parsed as doubles; which one is non-zero
                                // decides which side is the payer.
                                double debit_price = object1.getDouble("debit_price");
                                double credit_price = object1.getDouble("credit_price");


                                myHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        serial.setText(orderNum);
                                        date.setText(dealtime);
                                        summary.setText(sum);
                                        // For a debit, the fu* views take the company and its own
                                        // bank and account, and the shou* views take the
                                        // counterparty.
                                        if(debit_price!=0)
                                        {
                                            // Plain double concatenation: 12.5 shows as "￥12.5"
                                            // and 100 shows as "￥100.0".
                                            qian.setText("￥"+debit_price);
                                            funame.setText(company_name);
                                            fubank.setText(selfBankName);
                                            funumber.setText(selfbanknum);
                                            shouname.setText(buyer_payer);
                                            shoubank.setText(bankname);
                                            shounumber.setText(banknum);
                                        }
                                        // For a credit, the two sides are swapped. If both amounts
                                        // are non-zero, this block runs second and its values
                                        // replace the debit's. If both are zero, the amount and
                                        // party views are left as they were.
                                        if(credit_price!=0)
                                        {
                                            qian.setText("￥"+credit_price);
                                            funame.setText(buyer_payer);
                                            fubank.setText(bankname);
                                            funumber.setText(banknum);
                                            shouname.setText(company_name);
                                            shoubank.setText(selfBankName);
                                            shounumber.setText(selfbanknum);
                                        }
                                    }
                                });

                            }else
                            {
                                myHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        dialogError();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Toast.makeText(BankVoucherActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {

                    }
                });
    }
    public void dialogError()
    {
        // Builds a centred dialog from alert_one whose only button just dismisses it. The text is
        // the message saved by the last Query reply.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = ((TextView) v.findViewById(R.id.text));
        name.setText(message);
        Button cancel = ((Button) v.findViewById(R.id.button));
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
    }
    /**
     * Querying from onResume instead of onCreate refreshes the receipt each time the screen
     * returns to the front.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Query();
    }
}
