/*
 * Lets the user pick one of two deduction amounts, 400 or 3600, with a pair of check boxes where
 * only one can be checked, and submit that amount to the endpoint built from mHeaderUrl plus the
 * geshui string. Unchecking an amount that was already submitted posts a cancel with money 0. The
 * launching intent supplies the user id and the amount already submitted, as zhi, and init turns
 * zhi into the starting check state and button label. The button label doubles as state: while it
 * reads 已提交 clicks on it do nothing, and checking either box switches it back to 提交. Each reply is
 * parsed in parseNetworkResponse, and the resulting dialog is posted through myHandler.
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

public class ContinueEduActivity extends BaseActivity {
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.zc)
    TextView zc;
    private String token;
    private MyHandler myHandler;
    private String mGeshui;
    /**
     * Amount that sumbit sends. It stays 0 until one of the check listeners sets it to 400 or
     * 3600.
     */
    private double money = 0;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String message;
    private String userid;
    /**
     * Holds the same two views as check1 and check2, indexed so the listeners and quit's error
     * path can pick a box by position: 0 for 400, 1 for 3600.
     */
    private CheckBox[] checkBox = new CheckBox[2];
    /**
     * Amount already submitted, read from the intent extra zhi with 0 as the default. After a
     * successful cancel quit resets it to 0, so later unchecks no longer ask to cancel.
     */
    private double zhi;
    private MyApplication mContext = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_edu);
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because it copies check1 and check2 into checkBox and uses
     * btn. The boxes are checked here before initView attaches the listeners, so this setup does
     * not trigger the listener code that would reset the label to 提交 and overwrite money.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = getIntent().getStringExtra("uid");
        mGeshui = mContext.mHeaderUrl + getString(R.string.geshui);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        checkBox[0] = check1;
        checkBox[1] = check2;
        // zhi sets the starting state. 400 checks the first box and 3600 the second, both with the
        // 已提交 label. Any other value, including the default 0, leaves both boxes unchecked with
        // the 提交 label and the head colour.
        zhi = getIntent().getDoubleExtra("zhi", 0);
        if (zhi == 400) {
            checkBox[0].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 3600) {
            checkBox[1].setChecked(true);
            btn.setText("已提交");
        } else {
            btn.setText("提交");
            btn.setBackgroundColor(getResources().getColor(R.color.head));
        }
    }

    /**
     * Keeps the two boxes exclusive: checking one unchecks the other from code, and that fires the
     * other box's listener with isChecked false.
     */
    public void initView() {
        checkBox[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("TAG", "1" + btn.getText().toString());
                if (isChecked) {
                    checkBox[1].setChecked(false);
                    money = 400;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else {
                    // isPressed separates a user tap from the programmatic uncheck done by the
                    // other listener, so only a user unchecking the box that matches zhi opens the
                    // cancel prompt. Example: zhi is 400, the user taps check1 off, dialog1 asks
                    // for confirmation, and quit posts money 0.
                    if (zhi == 400 && checkBox[0].isPressed()) {
                        dialog1();
                    }
                }
            }
        });
        checkBox[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("TAG", "2" + btn.getText().toString());
                if (isChecked) {
                    checkBox[0].setChecked(false);
                    money = 3600;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else {
                    if (zhi == 3600 && checkBox[1].isPressed()) {
                        dialog1();
                    }
                }
            }
        });
    }

    /**
     * Posts user_id, type 2 and money, with the stored token as Authorization. money is a double,
     * so 400 is sent as the text 400.0. A businessCode of 1 shows the success dialog, which also
     * closes the screen; any other businessCode shows the server's message.
     */
    public void sumbit() {
        OkHttpUtils.post()
                .url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", "2")
                .addParams("money", money + "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 is acted on. Any other code returns null with no message,
                        // and transport failures are logged and shown in onError.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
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
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        message = "提交失败，请稍后重试";
                        dialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Cancels a submitted amount by posting the same request as sumbit but with money 0. On
     * businessCode 1 it clears zhi and restores the 提交 label so an amount can be submitted again.
     * Any other businessCode only shows the server message, and zhi and the label stay as they
     * were.
     */
    public void quit() {
        OkHttpUtils.post()
                .url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", "2")
                .addParams("money", 0 + "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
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
                        // Reverses the uncheck that started the cancel: if zhi is 400 box 0 is
                        // checked again, otherwise box 1 is. Checking the box fires its listener,
                        // which sets money and changes the label to 提交, so the setText that
                        // follows is what puts 已提交 back.
                        checkBox[zhi == 400 ? 0 : 1].setChecked(true);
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
     * Shows the current value of message in a centred dialog with one button. Once the activity is
     * finishing it returns early, so no dialog is built for a screen that is closing.
     */
    public void dialog() {
        if (isFinishing()) {
            return;
        }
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
     * Success dialog for sumbit. Unlike dialog, confirming it also finishes the activity.
     */
    public void dialogOne() {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("提交成功");
        Button cancel = (Button) v.findViewById(R.id.button);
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

    /**
     * Success dialog for quit. It only dismisses, so the screen stays open and a new amount can be
     * chosen.
     */
    public void dialogOne1() {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("取消成功");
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
     * Shown when the button is pressed with neither box checked. Unlike the other one-button
     * dialogs it has no isFinishing check; its only caller is the button click.
     */
    public void dialogOne2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择扣除标准");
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
     * Two-button confirmation opened from the uncheck listeners. Cancel only dismisses and leaves
     * the box unchecked; sure dismisses and then calls quit.
     */
    public void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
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
                // The click is ignored while the label reads 已提交, so an amount that was already
                // submitted cannot be sent again until the selection changes.
                if (btn.getText().toString().equals("已提交")) {

                } else {
                    // The listeners keep at most one box checked, so reaching sumbit means money
                    // holds that box's amount.
                    if (!checkBox[0].isChecked() && !checkBox[1].isChecked()) {
                        dialogOne2();

                    } else {
                        sumbit();
                    }

                }

                break;
            case R.id.zc:
                Intent intent = new Intent(this, PolicywebviewActivity.class);
                startActivity(intent);
                break;
        }
    }
}
