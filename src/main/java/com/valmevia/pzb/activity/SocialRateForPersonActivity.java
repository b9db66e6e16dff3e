/*
 * Lets the user edit one person's social insurance rate, typed as a percentage, and submit it.
 * init builds the endpoint URL and reads the token from the application and shared preferences,
 * takes bili_top, bili, bili_bottom and userid from the launching Intent, and prefills the field
 * with bili. Tapping the confirm row runs load, which turns the percentage into a four-decimal
 * fraction, puts it between bili_top and bili_bottom with underscores, and posts it.
 * parseNetworkResponse hands its outcome to myHandler, which then either closes the screen or
 * shows the server message through dialogError.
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

/**
 * 个人社保费比例
 */
public class SocialRateForPersonActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.tou)
    TextView tou;
    @BindView(R.id.bai)
    TextView bai;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    EditText edit;

    private Intent intent;

    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;
    private String userid;
    private String token;
    /**
     * Full update URL: the application's mHeaderUrl followed by the update_person_social string
     * resource.
     */
    private String mSub;
    /**
     * Starts as the Intent's bili text shown for editing; load overwrites it with the converted
     * fraction just before sending.
     */
    private String bili;
    /**
     * bili_top and bili_bottom are never edited here; they only wrap bili in the submitted rate
     * string.
     */
    private String bili_top;
    private String bili_bottom;
    /**
     * Text for dialogError, set from the server's content.message or from a fixed network-error
     * string just before the dialog is shown.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialrateforperson);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind in onCreate, because it writes to the bound edit field.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mSub = mContext.mHeaderUrl + getString(R.string.update_person_social);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // A missing token falls back to the empty string, which is still sent as the Authorization
        // header.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        bili_top = getIntent().getStringExtra("bili_top");
        bili_bottom = getIntent().getStringExtra("bili_bottom");
        bili = getIntent().getStringExtra("bili");
        Log.i("TAG", bili_top + "_" + bili + "_" + bili_bottom);
        edit.setText(bili);
        edit.requestFocus();//获取焦点 光标出现
        edit.setSelection(edit.getText().length());//将光标移至文字末尾
        userid = getIntent().getStringExtra("userid");
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_fin:
                load();
                break;
            default:
                break;
        }
    }

    /**
     * 网络提交
     */
    public void load() {
        // An empty field and text that Double.parseDouble rejects both end at the same fill-in
        // prompt, and no request is sent.
        if (edit.getText().toString().equals("")) {
            dialogOne();
        } else {
            double value;
            try {
                value = Double.parseDouble(edit.getText().toString());
            } catch (NumberFormatException e) {
                dialogOne();
                return;
            }
            // Converts the percentage to a fraction rounded half-up to four places; input 8 gives
            // 0.08 and bili becomes "0.08", input 12.34567 gives 0.1234567, which rounds to
            // 0.1235.
            bili = "" + round(value / 100, 4);
            Log.i("TAG",bili_top+"_"+bili+"_"+bili_bottom);
            // social_insurance_rate is sent as bili_top, the new bili and bili_bottom joined by
            // underscores; for example A_0.08_B when the outer extras are A and B.
            OkHttpUtils.post().url(mSub).addHeader("Authorization", token)
                    .addParams("userid", userid)
                    .addParams("social_insurance_rate", bili_top + "_" + bili + "_" + bili_bottom).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(final Response response, int id) throws Exception {
                            // UI work here is posted to myHandler instead of being done directly;
                            // a code other than 200 returns without closing the screen or showing
                            // anything.
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            if (json.getInt("code") == 200) {
                                JSONObject object = json.getJSONObject("content");
                                message = object.getString("message");
                                String businessCode = object.getString("businessCode");
                                // businessCode "1" means the update was accepted; any other value
                                // shows the message just stored.
                                if (businessCode.equals("1")) {
                                    //修改成功，关闭页面
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                } else {//提示错误信息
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
                            // Replaces any earlier response message so that the dialog shows the
                            // failure text.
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
     * 错误信息提示框
     */
    public void dialogError() {
        // Builds a centred one-button dialog from alert_one that shows the current message field;
        // the button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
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
     * 填写比例提示框
     */
    public void dialogOne() {
        // Same layout and behaviour as dialogError, but with a fixed prompt asking the user to
        // fill in the rate.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写比例！");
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

    //四舍五入保留scale位小数
    public double round(Double v, int scale) {
        // Rounds v half-up to scale decimals; a negative scale throws and a null v counts as zero.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (v == null) {
            b = new BigDecimal("0.00");
        } else {
            // Building from Double.toString makes rounding act on the digits as printed, not on
            // the longer exact binary expansion of v.
            b = new BigDecimal(Double.toString(v));
        }

        BigDecimal one = new BigDecimal("1");
        // Dividing by one with a scale is what applies the rounding; 0.1234567 at scale 4 becomes
        // 0.1235.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }
}
