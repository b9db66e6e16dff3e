/*
 * Shows and saves a housing-fund base amount together with a company rate and a personal rate.
 * onCreate binds the views, runs init to build the save URL and read the user id, then fills the
 * three fields from intent extras, turning each stored rate fraction into a percentage. Tapping
 * the confirm layout calls update, which turns the percentages back into fractions, requires all
 * three fields to be filled, and posts them. A reply with code 200 closes the screen. The back
 * icon and the system back button both just finish.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 公积金
 */
public class GongjijinActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView           fan;
    @BindView(R.id.layout_fin)
    LinearLayout        layoutFin;
    @BindView(R.id.edit)
    EditText            edit;
    /**
     * Application object cast from getApplication; only its mHeaderUrl is read, to build mUpdate.
     */
    private MyApplication     mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Base amount as received in the "gongjijin" extra; it goes into the edit field unchanged
     * unless it is one of the zero forms.
     */
    private String gongjijin;
    @BindView(R.id.edit_bili)
    EditText editBili;
    /**
     * Company rate as a percentage parsed from editBili; bilistring holds it divided by 100, which
     * is the value posted.
     */
    private double bili;
    private String      bilistring;
    /**
     * Company rate from the "gjjbl" extra, read as a fraction (0.12 means 12%).
     */
    private String      gjjbl;
    private MyHandler   myHandler;
    private String      mUpdate;
    private String      uid;
    @BindView(R.id.edit_bili_gr)
    EditText            editBiliGr;
    /**
     * Personal rate from the "grgjjbl" extra, handled like gjjbl; grbl and grstring mirror bili
     * and bilistring for editBiliGr.
     */
    private String      grgjjbl;
    private String      grstring;
    private double      grbl;

    /**
     * Returns defaultValue for null or empty text (TextUtils.isEmpty covers both) and for any text
     * Double.parseDouble rejects. For example, "12.5" gives 12.5 and "abc" gives the default.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            double parseDouble = Double.parseDouble(number);
            return parseDouble;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongjijin);
        ButterKnife.bind(this);

        init();

        // The three extras are compared with equals right away, so the caller must always supply
        // them. The spellings "0", "0.0", "0.00" and "null" leave the field empty.
        gongjijin = getIntent().getStringExtra("gongjijin");
        gjjbl = getIntent().getStringExtra("gjjbl");
        grgjjbl = getIntent().getStringExtra("grgjjbl");

        if (gongjijin.equals("0") ||
                gongjijin.equals("0.0") ||
                gongjijin.equals("0.00") ||
                gongjijin.equals("null")) {

            edit.setText("");
        } else {
            edit.setText(gongjijin);
        }

        //gjjbl
        if (gjjbl.equals("0") ||
                gjjbl.equals("0.0") ||
                gjjbl.equals("0.00") ||
                gjjbl.equals("null")) {

            editBili.setText("");
        } else {
            // Shows the fraction as a percentage rounded to two decimals. For "0.12": 0.12*100*100
            // = 1200, Math.round gives 1200, and 1200/100.0 = 12.0, so the field shows "12.0". For
            // "0.12345" it shows "12.35". Text that fails to parse becomes 0 and shows "0.0".
            editBili.setText(((double) Math.round(convertToDouble(gjjbl, 0) * 100 * 100) / 100) + "");
        }

        //grgjjbl
        if (grgjjbl.equals("0") ||
                grgjjbl.equals("0.0") ||
                grgjjbl.equals("0.00") ||
                grgjjbl.equals("null")) {

            editBiliGr.setText("");
        } else {
            editBiliGr.setText(((double) Math.round(convertToDouble(grgjjbl, 0) * 100 * 100) / 100) + "");
        }


    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // The save endpoint is the application's header URL followed by the update_gjj string
        // resource.
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_gjj);

        // User id sent as "userid" with every save; it comes only from the launching intent.
        uid = getIntent().getStringExtra("uid");
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            // The confirm layout saves; the screen closes only after the server reports success.
            case R.id.layout_fin:
                update();
                break;
        }
    }

    /**
     * Builds a centered single-button dialog from the alert_one layout, asking the user to
     * complete the fund data; its button only dismisses it.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();

        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请完善公积金信息！");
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

    public void update() {
        // Turns the typed percentages back into fractions: "12" or "12.0" becomes 12.0 and is sent
        // as "0.12". These conversions and the log line run before the empty check, so they also
        // run for incomplete input.
        bili = convertToDouble(editBili.getText().toString(),0);
        bilistring = (bili /100)+"";

        grbl = convertToDouble(editBiliGr.getText().toString(),0);
        grstring = (grbl/100)+"";
        Log.i("TAG", "比例："+bilistring+"公司基数："+edit.getText().toString()+"个人基数："+grstring);

        // Only emptiness is tested. Any blank field shows the prompt dialog and sends nothing,
        // while text that is not a number passes and is sent as "0.0".
        if(edit.getText().toString().equals("")||editBili.getText().toString().equals("")||editBiliGr.getText().toString().equals("")){
            dialogOne();
            return;
        }

        // Sends the user id, the personal rate fraction, the base exactly as typed, and the
        // company rate fraction.
        OkHttpUtils.post()
                .url(mUpdate)
                .addParams("userid", uid)
                .addParams("geren_accumulation_fund_rate",
                        grstring)
                .addParams("accumulation_fund_base",
                        edit.getText().toString())
                .addParams("accumulation_fund_rate",
                        bilistring)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject object = new JSONObject(result);
                // Only a JSON body with code 200 closes the screen, and finish is handed to
                // myHandler instead of being called from this parsing callback. Any other code
                // leaves the screen open with no message.
                if (object.getInt("code") == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("TAG", "成功");
                            finish();
                        }
                    });

                }
                return null;
            }

            // Request failures are logged and shown as a short toast; the typed values stay in
            // place for another try.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "保存失败", e);
                Toast.makeText(GongjijinActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
            }

            // Left empty because parseNetworkResponse returns null and already handles success.
            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
