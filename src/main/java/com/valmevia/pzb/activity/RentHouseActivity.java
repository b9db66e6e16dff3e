/*
 * Lets the user pick one of three fixed amounts (1500, 1100 or 800) through mutually exclusive
 * check boxes, post it to the server, or withdraw an amount already posted. The "zhi" intent extra
 * carries the earlier amount: init turns it into a pre-checked box and the "已提交" button label, and
 * onClick treats that label as the flag that blocks a resubmit. Unchecking the box that matches
 * zhi by touch opens dialog1, whose confirm button calls quit(), which posts money "0" to the same
 * URL. Both requests parse the JSON reply in parseNetworkResponse, store the server text in the
 * shared message field and hand the dialogs to myHandler.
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

public class RentHouseActivity extends BaseActivity {
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.zc)
    TextView zc;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    @BindView(R.id.check3)
    CheckBox check3;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.btn)
    Button btn;
    private String token;
    private MyHandler myHandler;
    private String message;
    private String userid;
    /**
     * Amount sent by sumbit. Only the check listeners set it, so it stays 0 until a box is checked
     * after initView has run.
     */
    private double money = 0;
    private String mGeshui;
    /**
     * Index 0, 1 and 2 match 1500, 1100 and 800. The listeners and quit's error path pick boxes by
     * this index.
     */
    private CheckBox[] checkBox = new CheckBox[3];
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Amount submitted earlier, or 0 when the extra is absent. It is compared with == against the
     * three exact amounts. quit resets it to 0, after which unchecking a box no longer offers to
     * cancel.
     */
    private double zhi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renthouse);
        ButterKnife.bind(this);
        // init must run first, because initView reads the checkBox array that init fills. Since
        // init checks the saved box before any listener exists, that change does not set money or
        // recolour the button.
        init();
        initView();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = getIntent().getStringExtra("uid");
        // Both sumbit and quit post to this URL, built from the application's header URL and a
        // string resource.
        mGeshui = mContext.mHeaderUrl+getString(R.string.geshui);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        checkBox[0] = check1;
        checkBox[1] = check2;
        checkBox[2] = check3;
        // For example, zhi 1100 checks check2 and labels the button "已提交". Any other value,
        // including the default 0, leaves every box unchecked and shows the active "提交" button.
        zhi = getIntent().getDoubleExtra("zhi", 0);
        if (zhi == 1500) {
            checkBox[0].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 1100) {
            checkBox[1].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 800) {
            checkBox[2].setChecked(true);
            btn.setText("已提交");
        } else {
            btn.setText("提交");
            btn.setBackgroundColor(getResources().getColor(R.color.head));
        }
    }

    public void initView() {
        // Checking a box unchecks the other two, records its amount and re-enables the button.
        // Those programmatic setChecked(false) calls fire the other boxes' listeners with
        // isChecked false.
        checkBox[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox[1].setChecked(false);
                    checkBox[2].setChecked(false);
                    money = 1500;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else {
                    if (zhi == 1500) {
                        // isPressed separates a user tap from a programmatic uncheck. With zhi
                        // 1500, tapping check2 unchecks check1 in code, and check1 is not pressed,
                        // so no cancel dialog appears. Tapping check1 itself does open it. The box
                        // stays unchecked even if the user then dismisses the dialog.
                        if (checkBox[0].isPressed()) {
                            dialog1();
                        }
                    }
                }
            }
        });
        // Same rule as the first box, for 1100.
        checkBox[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox[0].setChecked(false);
                    checkBox[2].setChecked(false);
                    money = 1100;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else {
                    if (zhi == 1100) {
                        if (checkBox[1].isPressed()) {
                            dialog1();
                        }
                    }
                }
            }
        });
        // Same rule as the first box, for 800.
        checkBox[2].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox[1].setChecked(false);
                    checkBox[0].setChecked(false);
                    money = 800;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else {
                    if (zhi == 800) {
                        if (checkBox[2].isPressed()) {
                            dialog1();
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.fan, R.id.zc, R.id.btn})
    public void onClick(View view) {
        // fan closes the screen and zc opens PolicywebviewActivity. btn submits only when the
        // label is not "已提交" and one box is checked; otherwise it shows the "请选择扣除标准" prompt.
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                if (!btn.getText().toString().equals("已提交")) {
                    if (checkBox[0].isChecked() || checkBox[1].isChecked() || checkBox[2].isChecked()) {
                        sumbit();
                    } else {
                        dialogOne2();
                    }
                }
                break;
            case R.id.zc:
                Intent intent = new Intent(RentHouseActivity.this, PolicywebviewActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts user_id, type "5" and the chosen money. Because money is a double, the string
     * concatenation sends text such as "1100.0".
     */
    public void sumbit() {
        OkHttpUtils.post()
                .url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", "5")
                .addParams("money", money + "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A dialog follows only when the top-level code is 200. For any other code
                        // the method returns null without showing anything.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // businessCode "1" leads to dialogOne, which closes the activity once
                            // confirmed. Any other businessCode shows the server's message through
                            // dialog().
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
                        // The failure text is stored in message first, because dialog() displays
                        // whatever that field holds.
                        message = "提交失败，请稍后重试";
                        dialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Withdraws the earlier submission by posting the same user_id and type with money "0". It is
     * reached only from the confirm button of dialog1.
     */
    public void quit() {
        OkHttpUtils.post()
                .url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", "5")
                .addParams("money", "0")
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
                                        // Clearing zhi stops the check listeners from treating a
                                        // later uncheck as a cancel. The label reset lets the user
                                        // submit a new amount.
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
                        // Restores the box the user unchecked: 1500 maps to index 0, 1100 to index
                        // 1, and anything else to index 2. Re-checking fires that box's listener,
                        // which sets money and labels the button "提交". The next line therefore
                        // overwrites the label with "已提交" so that resubmitting stays blocked.
                        checkBox[zhi == 1500 ? 0 : zhi == 1100 ? 1 : 2].setChecked(true);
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
     * Shows the current message in the single-button alert_one layout. Callers must set message
     * before calling it.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RentHouseActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(RentHouseActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // Centres the dialog window. The attributes are read and written back unchanged just
        // before this.
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The listener can be attached after show(), because it only runs on a later tap.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Success dialog for sumbit. Unlike the others, confirming also finishes the activity,
     * returning to the previous screen.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RentHouseActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(RentHouseActivity.this).inflate(R.layout.alert_one, null);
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
     * Success dialog for quit. It only dismisses itself, leaving the screen open so that a new
     * amount can be chosen.
     */
    public void dialogOne1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RentHouseActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(RentHouseActivity.this).inflate(R.layout.alert_one, null);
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
     * Shown when the submit button is pressed with no box checked.
     */
    public void dialogOne2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RentHouseActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(RentHouseActivity.this).inflate(R.layout.alert_one, null);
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
     * Two-button confirmation built from alert_normal. "sure" dismisses the dialog and runs
     * quit(). "cancel" only dismisses it, so the box stays unchecked while zhi still holds the
     * earlier amount.
     */
    public void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RentHouseActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(RentHouseActivity.this).inflate(R.layout.alert_normal, null);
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
}
