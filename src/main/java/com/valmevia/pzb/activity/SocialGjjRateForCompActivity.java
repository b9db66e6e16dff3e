/*
 * Lets the user edit two fund rates, typed as percentages, and posts them as fractions to the URL
 * built from the application's mHeaderUrl and the update_comp string. init fills the two fields
 * from the launching intent's "gs" and "gr" extras. The confirm row opens a yes/no dialog whose
 * confirm button calls load. load converts the text with round, posts it with the stored token and
 * cid, and then either finishes the screen or shows dialogError. The message field carries the
 * text dialogError displays, so every path sets it before calling that method.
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
import android.widget.EditText;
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

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SocialGjjRateForCompActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit_gr)
    EditText editGr;
    @BindView(R.id.edit_gs)
    EditText editGs;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mSub;
    /**
     * Cast to MyApplication so init can read its mHeaderUrl base for the request URL.
     */
    private MyApplication mContext;
    /**
     * Read once in init from shared preferences, with an empty string as the default, and sent as
     * the Authorization header of the save request.
     */
    private String token;
    private MyHandler myHandler;
    private String cid;
    /**
     * Starts as the "gs" extra shown in editGs; load overwrites it with the converted fraction
     * text that is actually posted.
     */
    private String accumulation_fund_rate;
    private String geren_accumulation_fund_rate;
    /**
     * Text shown by dialogError. It holds a fixed prompt for input and network errors, or the
     * server's content.message after a reply with code 200.
     */
    private String message;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialgjjrateforcomp);
        ButterKnife.bind(this);
        // init must follow ButterKnife.bind, because it writes into editGs and editGr.
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mSub = mContext.mHeaderUrl + getString(R.string.update_comp);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        accumulation_fund_rate=getIntent().getStringExtra("gs");
        geren_accumulation_fund_rate=getIntent().getStringExtra("gr");
        editGs.setText(accumulation_fund_rate);
        // Each field is focused with the cursor placed after its text; editGr is focused last, so
        // it is the one that keeps focus.
        editGs.requestFocus();
        editGs.setSelection(editGs.getText().length());
        editGr.setText(geren_accumulation_fund_rate);
        editGr.requestFocus();
        editGr.setSelection(editGr.getText().length());
    }

    /**
     * Both bound views share this handler, so the view id picks the action: fan closes the screen
     * without saving, and layout_fin asks for confirmation first.
     */
    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_fin:
             dialog();
                break;
        }
    }

    /**
     * Nothing is sent until the confirm button is pressed, which dismisses the dialog and then
     * calls load; cancel only dismisses and leaves the typed values in place.
     */
    public  void  dialog(){
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog  alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确认修改公积金比例？");
        alert.show();
        // These buttons come from the inflated alert_normal layout, not the dialog's own button
        // slots, so each listener has to dismiss alert itself.
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                load();
            }
        });
    }

    /**
     * Turns each field from a percentage into a fraction before posting: "8" becomes 0.08, and
     * "3.33333" becomes 0.0333 after rounding half up to four places. An empty field is sent as
     * "0". Text that does not parse as a number shows a message dialog, and no request is made.
     */
    public void load() {
        // Both fields are parsed in one try block. If editGs parses but editGr does not, the first
        // converted value stays in its field, but the method returns before posting.
        try {
        if (editGs.getText().toString().equals("")) {
            accumulation_fund_rate = "0";
        } else {
            // The typed percentage is divided by 100 and rounded to four places, and then turned
            // into text through Double.toString. Results below 0.001 therefore come out in E
            // notation: "0.05" becomes 0.0005 and is sent as "5.0E-4".
            accumulation_fund_rate = round(Double.parseDouble(editGs.getText().toString()) / 100, 4) + "";
        }

        if (editGr.getText().toString().equals("")) {
            geren_accumulation_fund_rate = "0";
        } else {
            geren_accumulation_fund_rate = round(Double.parseDouble(editGr.getText().toString()) / 100, 4) + "";
        }
        } catch (NumberFormatException e) {
            message = "请输入正确的数字";
            dialogError();
            return;
        }

        // The request carries the token as the Authorization header, plus cid and the two fraction
        // strings from above.
        OkHttpUtils.post().url(mSub)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("accumulation_fund_rate", accumulation_fund_rate)
                .addParams("geren_accumulation_fund_rate", geren_accumulation_fund_rate)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 is acted on; for any other code no dialog appears and the
                        // screen stays open.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                             // message is set before the branch, so a rejected change shows the
                             // server's own text in dialogError.
                             message=object.getString("message");
                            // A businessCode of "1" counts as success and closes the screen. Both
                            // outcomes are queued through myHandler instead of being run inside
                            // this parsing callback.
                            if (object.getString("businessCode").equals("1")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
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
                        // The parsed value is never used; onResponse receives this null and does
                        // nothing with it.
                        return null;
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure is logged, and then the fixed network-error text is
                        // shown through dialogError.
                        Log.i("TAG", e.toString());
                        message = "网络错误，修改失败";
                        dialogError();
                    }
                });

    }
    /**
     * Shows message in a centered single-button dialog built from alert_one. The button is
     * relabelled and only dismisses, so the user stays here to correct the input.
     */
    public  void dialogError(){
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog  alert = builder.setView(v).create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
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

    /**
     * Rounds v half up to scale decimal places through BigDecimal, and returns the result as a
     * double.
     */
    public double round(Double v, int scale) {
        // A negative scale is rejected; load always passes 4.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = null;
        if (v == null) {
            // A null value counts as zero. load never reaches this branch, because it boxes a
            // primitive double.
            b = new BigDecimal("0.00");
        } else {
            // Double.toString gives the shortest decimal text for the double, for example
            // "0.0333333". Rounding therefore works on those digits rather than on the exact
            // binary expansion the BigDecimal(double) constructor would produce.
            b = new BigDecimal(Double.toString(v));
        }

        BigDecimal one = new BigDecimal("1");
        // Dividing by one with a scale and ROUND_HALF_UP does the rounding. For example, 0.0855555
        // at scale 4 keeps 0.0855, finds 5 as the next digit, and rounds up to 0.0856.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
