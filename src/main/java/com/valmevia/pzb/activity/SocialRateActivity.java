/*
 * Lets the user edit a company social-insurance rate, entered as a percentage, and submits it
 * together with the upper and lower rates received in the intent. onCreate fills the field with
 * the "bili" extra, and a confirm tap calls load. load rejects empty or unparsable text through
 * dialogOne, converts the percentage to a fraction rounded to four places with round, and posts
 * the three values joined by "_". A businessCode of "1" closes the screen, while other business
 * codes and network errors show text through dialogError, which reads the shared message field.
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

public class SocialRateActivity extends BaseActivity {

    private MyApplication mContext;
    private String token;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.tou)
    TextView tou;
    @BindView(R.id.bai)
    TextView bai;
    @BindView(R.id.edit)
    EditText edit;
    /**
     * These are the three rate strings from the intent. Only bili is replaced, in load, by the
     * converted fraction; the top and bottom values are sent as received.
     */
    private String bili_top;
    private String bili;
    private String bili_bottom;
    private Intent intent;


    private String mSub;
    private MyHandler myHandler;//定义handler
    private String message;//返回的错误信息
    private String cid;

    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.title)
    TextView title;

    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialrate);
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // The submission URL is the application's base address plus a string resource; cid and
        // token are sent with each request.
        mSub=mContext.mHeaderUrl + getString(R.string.update_comp);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        bili_top=getIntent().getStringExtra("bili_top");//获取上限比例
        bili_bottom=getIntent().getStringExtra("bili_bottom");//获取下限比例
        bili=getIntent().getStringExtra("bili");//获取公司比例
        Log.i("TAG",bili_top+"_"+bili+"_"+bili_bottom);
        // Prefills the field and puts the cursor at the end of its text.
        edit.setText(bili);
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
    }
    @OnClick({R.id.fan,R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan://返回
                finish();
                break;
            case R.id.layout_fin://确定
                load();
                break;
        }
    }

   /**
    * Checks and submits in one step: empty or unparsable text shows dialogOne and sends nothing.
    */
   public void load() {
       if (edit.getText().toString().equals("")) {
           dialogOne();
       }else{
           //输入框内比例
           double rate;
           try {
               rate = Double.parseDouble(edit.getText().toString());
           } catch (NumberFormatException e) {
               dialogOne();
               return;
           }
           // Converts the percentage to a fraction: 12.5 gives 0.125, and 8.333 gives 0.08333,
           // which rounds to 0.0833. The double becomes text through string concatenation.
           bili = round((rate / 100), 4) + "";
           Log.i("TAG", bili_top + "_" + bili + "_" + bili_bottom);
           OkHttpUtils.post().url(mSub)
                   .addHeader("Authorization", token)
                   .addParams("cid", cid)
                   .addParams("social_insurance_rate", bili_top + "_" + bili + "_" + bili_bottom)
                   .build().execute(new Callback() {
               @Override
               public Object parseNetworkResponse(Response response, int id) throws Exception {
                   String result = response.body().string();
                   JSONObject json = new JSONObject(result);
                   int code = json.getInt("code");
                   // Only code 200 is acted on; for other codes the callback returns without
                   // changing the screen.
                   if (code == 200) {
                       JSONObject object = json.getJSONObject("content");
                       message = object.getString("message");
                       // A businessCode of "1" closes the screen; other values show the server's
                       // message, posted through myHandler.
                       if (object.getString("businessCode").equals("1")) {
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

               // A network failure is shown to the user, and the screen stays open.
               @Override
               public void onError(Call call, Exception e, int id) {
                   message = "网络错误，修改失败";
                   dialogError();
               }

               @Override
               public void onResponse(Object response, int id) {

               }
           });
       }
   }

    /**
     * Shows message as it is at call time, so it must be set before this runs.
     */
    public void dialogError() {
        final AlertDialog.Builder builder=new AlertDialog.Builder(SocialRateActivity.this,R.style.MyDialogStyleBottom);
        final View v= LayoutInflater.from(SocialRateActivity.this).inflate(R.layout.alert_one,null);
        final android.support.v7.app.AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        android.view.WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name= (TextView) v.findViewById(R.id.text);
        name.setText(message);
        final Button cancel= (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

    }


    /*
* 请输入比例！！！
* */
    public void dialogOne() {
        // Shown for both empty and unparsable input.
        final AlertDialog.Builder builder=new AlertDialog.Builder(SocialRateActivity.this,R.style.MyDialogStyleBottom);
        final View v= LayoutInflater.from(SocialRateActivity.this).inflate(R.layout.alert_one,null);
        final android.support.v7.app.AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        android.view.WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name= (TextView) v.findViewById(R.id.text);
        name.setText("请填写比例！");
        final Button cancel= (Button) v.findViewById(R.id.button);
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
     * Rounds half up to the given number of decimal places. Building the BigDecimal from
     * Double.toString uses the double's shortest decimal text, so 0.12345 rounds to 0.1235 instead
     * of depending on its binary expansion. Dividing by one only applies the scale and rounding
     * mode. A null value gives 0.0, and a negative scale throws.
     */
    public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (v == null) {
            b = new BigDecimal("0.00");
        } else {
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


}
