/*
 * Shows three amount options (15000, 35000, 65000) of which at most one stays checked. The user
 * can submit the chosen one to the mGeshui endpoint with type 6, or withdraw an earlier submission
 * by sending money 0. init reads the previously submitted amount zhi from the intent and
 * pre-checks its box before initView attaches the check listeners, so that pre-check changes
 * neither money nor the button. The listeners store the chosen amount in money. Unchecking the box
 * that matches zhi by touch opens dialog1, whose confirm calls quit. Network results go into the
 * shared message field and are shown through the dialog methods posted on myHandler.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 养老
 */

public class YlnessActivity extends BaseActivity {

    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.check3)
    CheckBox check3;
    @BindView(R.id.zc)
    TextView zc;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text)
    TextView text;
    /**
     * Amount sent by sumbit. It stays 0.0 until the user checks a box, because the pre-check in
     * init runs before any listener exists.
     */
    private double money=0.00;
    private MyHandler myHandler;
    private MyApplication mContext = null;
    /**
     * Amount already on record, read from the "zhi" extra (0 when absent). Only 15000, 35000 and
     * 65000 pre-check a box, and a successful quit resets it to 0.
     */
    private double zhi;
    /**
     * message is written by the network callbacks and read by dialog(), so it must be set before
     * dialog() is called.
     */
    private String mGeshui, token, userid, message;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Positions 0, 1 and 2 correspond to 15000, 35000 and 65000, which lets quit's error path pick
     * a box by index.
     */
    private CheckBox[] checkBox = new CheckBox[3];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylness);
        ButterKnife.bind(this);
        init();
        initView();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = getIntent().getStringExtra("uid");
        // The same endpoint serves both sumbit and quit; only the money parameter differs.
        mGeshui = mContext.mHeaderUrl + getString(R.string.geshui);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        // 完善checkBox
        checkBox[0] = check1;
        checkBox[1] = check2;
        checkBox[2] = check3;

        // For example, zhi 35000 checks checkBox[1] and labels the button 已提交, which makes onClick
        // ignore the button. Any other value, including the default 0, leaves all boxes clear and
        // shows 提交 with the head color.
        zhi = getIntent().getDoubleExtra("zhi", 0);
        if (zhi == 15000) {
            checkBox[0].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 35000) {
            checkBox[1].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 65000) {
            checkBox[2].setChecked(true);
            btn.setText("已提交");
        } else {
            btn.setText("提交");
            btn.setBackgroundColor(getResources().getColor(R.color.head));
        }
    }

    public void initView() {
        // Checking a box unchecks the other two, which fires their listeners with isChecked false.
        // isPressed tells a user touch apart from these programmatic unchecks, so only touching
        // the box that matches zhi opens the withdrawal dialog.
        checkBox[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 选中当前checkbox，其他的取消
                if (isChecked) {
                    checkBox[1].setChecked(false);

                    checkBox[2].setChecked(false);
                    // For example, checking box 0 sets money to 15000 and re-enables submission by
                    // relabeling the button 提交, even when a different amount was submitted
                    // earlier.
                    money = 15000;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else {
                    if (zhi == 15000 && checkBox[0].isPressed()) {
                        dialog1();
                    }
                }
            }
        });

        checkBox[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    checkBox[0].setChecked(false);

                    checkBox[2].setChecked(false);
                    money = 35000;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else {
                    if (zhi == 35000 && checkBox[1].isPressed()) {
                        dialog1();
                    }
                }
            }
        });

        checkBox[2].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    checkBox[1].setChecked(false);

                    checkBox[0].setChecked(false);
                    money = 65000;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else {
                    if (zhi == 65000 && checkBox[2].isPressed()) {
                        dialog1();
                    }
                }
            }
        });
    }

    /**
     * Sends the chosen amount with type 6. Transport errors are logged and shown as a failure
     * message.
     */
    public void sumbit(){
        // Posts user_id, type 6 and money as a string. Concatenating a double keeps the decimal,
        // so 15000 is sent as "15000.0".
        OkHttpUtils.post().url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", "6")
                .addParams("money", money+"")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Only a code of 200 leads to a dialog; any other code falls through to
                        // return null with nothing shown. Dialog work is posted to myHandler
                        // rather than run inside this parse step.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // businessCode "1" counts as success, and dialogOne closes the
                            // activity after OK. Any other value shows the server's message
                            // through dialog().
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog();
                                    }
                                });
                            }
                        }
                        // The returned value is not used, since onResponse below is empty.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        // Overwrites message so dialog() shows this local failure text instead of
                        // an earlier server message.
                        message = "提交失败，请稍后重试";
                        dialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    public  void quit(){
        // Withdraws the submission by sending the same request with money "0". The boxes are not
        // touched here because the user has already unchecked one.
        OkHttpUtils.post().url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", "6")
                .addParams("money", "0")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing zhi stops later unchecks from opening dialog1,
                                        // and the 提交 label lets onClick submit a new choice.
                                        zhi = 0;
                                        btn.setText("提交");
                                        btn.setBackgroundColor(getResources().getColor(R.color.head));
                                        dialogOne1();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        // Re-checks the box the user unchecked: 15000 maps to index 0, 35000 to 1,
                        // and anything else to 2. Checking it fires its listener, which relabels
                        // the button 提交, so 已提交 is set afterwards to take effect.
                        checkBox[zhi == 15000 ? 0 : zhi == 35000 ? 1 : 2].setChecked(true);
                        btn.setText("已提交");
                        message = "取消失败，请稍后重试";
                        dialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    /**
     * 用来显示获取的失败的提示框
     */
    public void dialog(){
        // Inflates alert_one, centered. The text is whatever message holds at call time, and OK
        // only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //一定要重新设置, 才能生效
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        final Button cancel = (Button) v.findViewById(R.id.button);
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
     * Success dialog for sumbit. Its OK both dismisses the dialog and finishes the activity.
     */
    public void dialogOne() {
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
            View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
            final AlertDialog alert = builder.setView(v).create();
            Window window = alert.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //一定要重新设置, 才能生效
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            TextView name = (TextView) v.findViewById(R.id.text);
            name.setText("提交成功");

            final Button cancel = (Button) v.findViewById(R.id.button);
            cancel.setText("确定");
            alert.show();
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Success dialog for quit. OK only dismisses, leaving the screen open for a new choice.
     */
    public void dialogOne1() {
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
            View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
            final AlertDialog alert = builder.setView(v).create();
            Window window = alert.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //一定要重新设置, 才能生效
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            TextView name = (TextView) v.findViewById(R.id.text);
            name.setText("取消成功");

            final Button cancel = (Button) v.findViewById(R.id.button);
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

    /**
     * Shown by onClick when the button is enabled but no box is checked.
     */
    public void dialogOne2() {
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
            View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
            final AlertDialog alert = builder.setView(v).create();
            Window window = alert.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //一定要重新设置, 才能生效
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            TextView name = (TextView) v.findViewById(R.id.text);
            name.setText("请选择扣除标准");

            final Button cancel = (Button) v.findViewById(R.id.button);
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

    /**
     * Confirmation for withdrawing. Cancel only dismisses and leaves the box unchecked with the
     * button still 已提交, while sure dismisses and then calls quit.
     */
    public void dialog1(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //一定要重新设置, 才能生效
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定取消申报！");
        alert.show();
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
                quit();
            }
        });
    }

    @OnClick({R.id.fan, R.id.zc, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                // The 已提交 label works as the disabled state, and taps do nothing while it shows.
                // Otherwise an empty choice gets the dialogOne2 prompt, and any checked box sends
                // the current money.
                if(!btn.getText().toString().equals("已提交")){
                    if(!checkBox[0].isChecked() && !checkBox[1].isChecked() && !checkBox[2].isChecked()){
                        dialogOne2();
                    }else{
                        sumbit();
                    }

                }

                break;
            case R.id.zc:
                // Opens PolicywebviewActivity without extras.
                Intent intent = new Intent(YlnessActivity.this, PolicywebviewActivity.class);
                startActivity(intent);
                break;
        }
    }
}
