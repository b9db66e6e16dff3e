/*
 * Records or withdraws one tax-deduction amount for the user passed in as uid. init reads the
 * recorded amount from extra "zhi", ticks the matching box and sets the button label. Only
 * afterwards does initView attach the listeners, so the pre-ticking triggers none of them. The
 * button label doubles as state: 已提交 makes the button do nothing, and 提交 lets it send. Submit and
 * withdraw both go through send, which posts user_id, type and money and, on businessCode "1",
 * either closes the screen or resets it to unsubmitted.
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
 * 赡养老人: the elderly-support deduction, 2000 a month for an only child or a share of 1000
 * when siblings split it, posted to geshui with type "4".
 * Like the other deduction screens: the amount already on record (extra "zhi") is pre-ticked
 * and shown as 已提交; unticking it asks to withdraw and sends money "0".
 */
public class OldmanActivity extends BaseActivity {
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.zc)
    TextView zc;
    @BindView(R.id.check1)
    CheckBox check1;
    @Nullable
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.btn)
    Button btn;
    private String token;
    private MyHandler myHandler;
    private String message;
    private String userid;
    /**
     * The amount of the box the user last ticked. It stays 0 until a tick, because the pre-ticking
     * in init happens before the listeners exist.
     */
    private double money = 0;
    private String mGeshui;
    /** The screen's layout, the geshui type and the amount of each box (one box: no check2). */
    protected int layout = R.layout.activity_oldman;
    /**
     * Declared protected, so a subclass's field initializers, which run before onCreate, can set
     * their own layout, type and amounts.
     */
    protected String type = "4";
    protected double[] amounts = {2000,1000};
    private CheckBox[] checkBox;
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * The amount already on record, 0 when the extra is absent. It is compared with amounts using
     * ==, so it has to match one of them exactly: 1000.0 ticks check2.
     */
    private double zhi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ButterKnife.bind(this);
        init();
        initView();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = getIntent().getStringExtra("uid");
        mGeshui = mContext.mHeaderUrl + getString(R.string.geshui);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // With a single amount only check1 is used, which is why check2 is @Nullable and may be
        // absent from the layout.
        checkBox = amounts.length == 1 ? new CheckBox[]{check1} : new CheckBox[]{check1, check2};
        zhi = getIntent().getDoubleExtra("zhi", 0);
        btn.setText("提交");
        // For example, zhi 2000 ticks check1 and labels the button 已提交, while zhi 0 matches
        // nothing and leaves 提交 with the head colour.
        for (int i = 0; i < checkBox.length; i++) {
            if (zhi == amounts[i]) {
                checkBox[i].setChecked(true);
                btn.setText("已提交");
            }
        }
        if (btn.getText().toString().equals("提交")) {
            btn.setBackgroundColor(getResources().getColor(R.color.head));
        }
    }

    /**
     * At most one box is ticked; ticking one records its amount.
     */
    public void initView() {
        for (int i = 0; i < checkBox.length; i++) {
            final int k = i;
            checkBox[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unticking the other boxes here calls their listeners with isChecked
                        // false. isPressed is false for those boxes, so no withdrawal prompt
                        // appears.
                        for (int j = 0; j < checkBox.length; j++) {
                            if (j != k) {
                                checkBox[j].setChecked(false);
                            }
                        }
                        // Ticking any box, even the one already on record, relabels the button 提交
                        // so the amount can be sent again.
                        money = amounts[k];
                        btn.setText("提交");
                        btn.setBackgroundColor(getResources().getColor(R.color.head));
                    } else {
                        // Only a user tap that unticks the recorded box asks to withdraw.
                        // Unticking any other box, or an untick done in code, does nothing.
                        if (zhi == amounts[k] && checkBox[k].isPressed()) {
                            dialog1();
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.fan, R.id.zc, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                // A 已提交 label means the recorded amount is still ticked and unchanged, so the tap
                // is ignored.
                if (!btn.getText().toString().equals("已提交")) {
                    boolean checked = false;
                    for (int i = 0; i < checkBox.length; i++) {
                        if (checkBox[i].isChecked()) {
                            checked = true;
                        }
                    }
                    if (checked) {
                        sumbit();
                    } else {
                        dialogOne2();
                    }
                }
                break;
            case R.id.zc:
                Intent intent = new Intent(OldmanActivity.this, PolicywebviewActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the chosen amount (a double, so 1000 goes as "1000.0").
     */
    public void sumbit() {
        send(money + "", false);
    }

    /**
     * Withdraws the submission by sending money "0".
     */
    public void quit() {
        send("0", true);
    }

    /**
     * Shared by submit and withdraw, with isQuit choosing what success and failure do. A response
     * code other than 200 produces nothing visible.
     */
    private void send(String value, final boolean isQuit) {
        OkHttpUtils.post()
                .url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", type)
                .addParams("money", value)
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
                                        if (isQuit) {
                                            // Clearing zhi stops later unticks from prompting
                                            // again, since no amount is on record any more.
                                            zhi = 0;
                                            btn.setText("提交");
                                            btn.setBackgroundColor(getResources().getColor(R.color.head));
                                            dialogTip("取消成功", false);
                                        } else {
                                            // A successful submit closes the screen once the user
                                            // confirms the dialog, through dialogTip's close flag.
                                            dialogTip("提交成功", true);
                                        }
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogTip(message, false);
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        if (isQuit) {
                            // A failed withdraw re-ticks the recorded box: zhi 1000 with amounts
                            // {2000,1000} gives index 1. That tick runs the listener, which sets
                            // money and changes the label to 提交, so the label is set back to 已提交
                            // straight after.
                            checkBox[zhi == amounts[0] ? 0 : 1].setChecked(true);
                            btn.setText("已提交");
                        }
                        dialogTip(isQuit ? "取消失败，请稍后重试" : "提交失败，请稍后重试", false);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void dialogOne2() {
        dialogTip("请选择扣除标准", false);
    }

    /**
     * One-button dialog; close also finishes the screen when asked.
     */
    public void dialogTip(String msg, final boolean close) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OldmanActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(OldmanActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(msg);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The screen finishes only after the user taps the button, so the message is read
                // before the screen closes.
                if (close) {
                    finish();
                }
            }
        });
    }

    /**
     * Asks before withdrawing the recorded amount.
     */
    public void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OldmanActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(OldmanActivity.this).inflate(R.layout.alert_normal, null);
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
        // Confirming withdraws through quit; cancel only closes the dialog and leaves the box
        // unticked.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                quit();
            }
        });
    }
}
