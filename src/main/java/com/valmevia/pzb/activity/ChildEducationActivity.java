/*
 * Lets the user pick one of six fixed deduction amounts, 500 to 3000 in steps of 500, and posts
 * that choice, or a cancellation with amount 0, to one server endpoint. init reads the user id,
 * the token and the earlier submitted amount zhi, checks the matching box and sets the button
 * text. initView then attaches listeners that keep at most one box checked and record the amount
 * in money. The button calls sumbit; unchecking the box that matches zhi by hand asks for
 * confirmation and then calls quit. Server results are stored in message and shown as dialogs
 * posted through myHandler.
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ChildEducationActivity extends BaseActivity {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.check3)
    CheckBox check3;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    @BindView(R.id.check4)
    CheckBox check4;
    @BindView(R.id.layout_4)
    LinearLayout layout4;
    @BindView(R.id.check5)
    CheckBox check5;
    @BindView(R.id.layout_5)
    LinearLayout layout5;
    @BindView(R.id.check6)
    CheckBox check6;
    @BindView(R.id.layout_6)
    LinearLayout layout6;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.zc)
    TextView zc;
    /**
     * Endpoint URL built in init from the application's header URL plus a string resource; sumbit
     * and quit both post to it.
     */
    private String mGeshui;
    private String userid;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext = null;


    /**
     * Stays 0 until a listener fires, because init checks its box before any listener exists. It
     * is sent as money + "", so 500 goes out as "500.0".
     */
    private double money=0;//选中的扣除金额

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childedu);
        ButterKnife.bind(this);
        init();
        initView();
    }

    private MyHandler myHandler;
    private String token;
    private String message;
    /**
     * Amount read from the "zhi" intent extra, 0 when absent, which matches no box. It decides
     * which box, when unchecked by hand, opens the cancel dialog. quit resets it to 0 on success.
     */
    private double zhi;

    public void init() {
        mContext= (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = getIntent().getStringExtra("uid");
        mGeshui=mContext.mHeaderUrl + getString(R.string.geshui); //提交
        // Stored token, or "" if none, sent as the Authorization header on both requests.
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
        // The array must be filled here, before initView indexes into it; the array itself comes
        // from the field initializer, which runs at construction.
        checkBox[0] = check1;
        checkBox[1] = check2;
        checkBox[2] = check3;
        checkBox[3] = check4;
        checkBox[4] = check5;
        checkBox[5] = check6;
        // Exact double comparisons: only 500, 1000, 1500, 2000, 2500 or 3000 checks a box. For
        // example 750 falls to the else branch, leaving every box unchecked and the button reading
        // "提交".
        zhi = getIntent().getDoubleExtra("zhi", 0);
        if (zhi == 500) {
            // No listener is attached yet, so this neither clears other boxes nor changes money or
            // the button.
            checkBox[0].setChecked(true);
            // The button text doubles as state: onClick ignores presses while it reads "已提交".
            btn.setText("已提交");
        } else if (zhi == 1000) {
            checkBox[1].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 1500) {
            checkBox[2].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 2000) {
            checkBox[3].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 2500) {
            checkBox[4].setChecked(true);
            btn.setText("已提交");
        } else if (zhi == 3000) {
            checkBox[5].setChecked(true);
            btn.setText("已提交");
        } else {
            btn.setText("提交");
            btn.setBackgroundColor(getResources().getColor(R.color.head));
        }
    }

    /**
     * Index i holds the box for amount 500 * (i + 1); for example, index 3 is 2000.
     */
    private CheckBox[] checkBox = new CheckBox[6];

    /**
     * Must run after init has filled checkBox, or every index below would be null.
     */
    public void initView() {

        // Checking a box clears the other five, sets money and re-enables submission. Each
        // setChecked(false) fires that box's own listener with isChecked false.
        checkBox[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkBox[1].setChecked(false);
                    checkBox[2].setChecked(false);
                    checkBox[3].setChecked(false);
                    checkBox[4].setChecked(false);
                    checkBox[5].setChecked(false);
                    money=500;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else if (zhi == 500) {   //判断  提交后
                    if(checkBox[0].isPressed()){
                        dialog1();
                    }

                }
            }
        });
        // Same pattern as the first listener, for index 1 and amount 1000.
        checkBox[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkBox[0].setChecked(false);
                    checkBox[2].setChecked(false);
                    checkBox[3].setChecked(false);
                    checkBox[4].setChecked(false);
                    checkBox[5].setChecked(false);
                    money=1000;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else if (zhi == 1000) {
                    if(checkBox[1].isPressed()){
                        dialog1();
                    }

                }
            }
        });
        // Same pattern, for index 2 and amount 1500.
        checkBox[2].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkBox[1].setChecked(false);
                    checkBox[0].setChecked(false);
                    checkBox[3].setChecked(false);
                    checkBox[4].setChecked(false);
                    checkBox[5].setChecked(false);
                    money=1500;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else if (zhi == 1500) {
                    if(checkBox[2].isPressed()){
                        dialog1();
                    }

                }
            }
        });
        // Same pattern, for index 3 and amount 2000.
        checkBox[3].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkBox[1].setChecked(false);
                    checkBox[2].setChecked(false);
                    checkBox[0].setChecked(false);
                    checkBox[4].setChecked(false);
                    checkBox[5].setChecked(false);
                    money=2000;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else if (zhi == 2000) {
                    if(checkBox[3].isPressed()){
                        dialog1();
                    }

                }
            }
        });
        // Same pattern, for index 4 and amount 2500.
        checkBox[4].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkBox[1].setChecked(false);
                    checkBox[2].setChecked(false);
                    checkBox[3].setChecked(false);
                    checkBox[0].setChecked(false);
                    checkBox[5].setChecked(false);
                    money=2500;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else if (zhi == 2500) {
                    if(checkBox[4].isPressed()){
                        dialog1();
                    }

                }
            }
        });
        // Same pattern, for index 5 and amount 3000.
        checkBox[5].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkBox[1].setChecked(false);
                    checkBox[2].setChecked(false);
                    checkBox[3].setChecked(false);
                    checkBox[4].setChecked(false);
                    checkBox[0].setChecked(false);
                    money=3000;
                    btn.setText("提交");
                    btn.setBackgroundColor(getResources().getColor(R.color.head));
                } else if (zhi == 3000) {
                    if(checkBox[5].isPressed()){
                        dialog1();
                    }

                }
            }

        });
    }

    /**
     * Called only from onClick after at least one box is checked. Posts user_id, type "1" and the
     * current money to mGeshui.
     */
    public void sumbit(){
        OkHttpUtils.post()
                .url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", "1")
                .addParams("money", money + "")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Dialogs are posted through myHandler here rather than shown directly.
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        // Only a code of 200 produces feedback from here. Other codes are dropped
                        // silently, and network errors show a failure message in onError.
                        if(json.getInt("code")==200){
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            // message is stored before posting so that dialog() reads the server
                            // text when the runnable runs.
                            message=object.getString("message");
                            // A businessCode of "1" counts as success and shows dialogOne, which
                            // closes the activity on confirm. Any other code shows the server
                            // message and keeps the screen open.
                            if(businessCode.equals("1")){
                               myHandler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       dialogOne();

                                   }
                               });
                            }else{
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                      dialog();
                                    }
                                });
                            }
                        }
                        // The result is null, so onResponse gets null; it does nothing.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        // Fixed failure text replaces any earlier server message before dialog()
                        // shows it.
                        message = "提交失败，请稍后重试";
                        dialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Posts the same parameters as sumbit, but with money "0". Reached only from the confirm
     * button of dialog1.
     */
    public void quit(){
        OkHttpUtils.post()
                .url(mGeshui)
                .addHeader("Authorization", token)
                .addParams("user_id", userid)
                .addParams("type", "1")
                .addParams("money", "0" )
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        if(json.getInt("code")==200){
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            message=object.getString("message");
                            if(businessCode.equals("1")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing zhi stops later unchecks from prompting again.
                                        // The box stays unchecked, and the button returns to "提交"
                                        // so a new amount can be submitted.
                                        zhi=0;
                                        btn.setText("提交");
                                        btn.setBackgroundColor(getResources().getColor(R.color.head));
                                       dialogOne1();
                                    }
                                });
                            }else{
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
                        // Fixed cancel-failure text replaces any earlier server message before
                        // dialog() shows it.
                        message = "取消失败，请稍后重试";
                        dialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Single-button dialog showing the message field as it is at call time, so callers set message
     * first.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);//自定义布局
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
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                }
        );
    }
    /**
     * Success dialog for sumbit; confirming also finishes the activity and returns to the previous
     * screen.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);//自定义布局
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
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        alert.dismiss();
                        finish();
                    }
                }
        );
    }
    /**
     * Success dialog for quit; unlike dialogOne it leaves the activity open so another amount can
     * be chosen.
     */
    public void dialogOne1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);//自定义布局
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
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        alert.dismiss();
                    }
                }
        );
    }
/**
 * Shown when the button is pressed with no box checked, so nothing is sent.
 */
public void dialogOne2() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
    View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);//自定义布局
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
    cancel.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View v) {

                    alert.dismiss();

                }
            }
    );
}

    /**
     * Two-button confirmation shown when the box matching zhi is unchecked by hand. Cancel only
     * dismisses: the box stays unchecked while zhi still holds the submitted amount. Sure
     * dismisses and calls quit.
     */
    public void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChildEducationActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);//自定义布局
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
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        alert.dismiss();

                    }
                }
        );

        sure.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        alert.dismiss();

                       quit();
                    }
                }
        );
    }



    /**
     * The checkbox cases do nothing on purpose, because selection is handled by the listeners from
     * initView.
     */
    @OnClick({R.id.fan, R.id.check1, R.id.check2, R.id.check3, R.id.check4, R.id.check5, R.id.check6, R.id.zc, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.check1:
                break;
            case R.id.check2:
                break;
            case R.id.check3:
                break;
            case R.id.check4:
                break;
            case R.id.check5:
                break;
            case R.id.check6:
                break;
            case R.id.btn:
                if(!btn.getText().toString().equals("已提交")){
                    // Requires a checked box. Since this path runs only when the text is not
                    // "已提交", a listener has set money to match that box.
                    if(checkBox[0].isChecked() ||checkBox[1].isChecked() ||checkBox[2].isChecked() ||checkBox[3].isChecked() ||checkBox[4].isChecked() ||checkBox[5].isChecked() ){
                        sumbit();
                    }else{
                        dialogOne2();
                    }
                }

                break;
            case R.id.zc:
                // Opens the policy page on top of this screen without finishing it.
                Intent intent = new Intent(ChildEducationActivity.this, PolicywebviewActivity.class);
                startActivity(intent);
                break;
        }
    }
}
