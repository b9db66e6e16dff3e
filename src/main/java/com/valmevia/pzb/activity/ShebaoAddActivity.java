/*
 * Shows a person passed in through intent extras and lets the user mark two options, pick a type
 * on another screen, and submit the choices with a POST to the server. onClick toggles the
 * "shebao" and "gongjijin" flags between "0" and "1" and launches the type picker. The picker's
 * reply arrives in onActivityResult and sets shebao_type. submit validates these fields and sends
 * them with the cid and token that init reads from shared preferences. The response is parsed in
 * parseNetworkResponse and answered with one of the alert_one dialogs, whose text can come from
 * the shared message field.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class ShebaoAddActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.tx)
    CircleImageView tx;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.check1)
    ImageView check1;
    @BindView(R.id.checked1)
    ImageView checked1;
    @BindView(R.id.layout_set)
    LinearLayout layoutSet;
    @BindView(R.id.check2)
    ImageView check2;
    @BindView(R.id.checked2)
    ImageView checked2;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;

    private String mobile;
    private String textjob;
    private String textname;
    private String image;
    private String shebao = "0";
    private String gongjijin = "0";
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    private String cid;
    private MyApplication mContext;
    /**
     * Server value of the picked type; only onActivityResult sets it.
     */
    private String shebao_type = "";
    private String userid;
    private String mSubmit;
    /**
     * Written by parseNetworkResponse or onError just before dialogOne4 runs, which displays it.
     */
    private String message;
    private MyHandler myHandler;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaoadd);
        ButterKnife.bind(this);
        init();
    }


    /**
     * Loads what submit needs, cid, token and mSubmit (the app's mHeaderUrl plus the add_sb
     * string), and fills the header views from the "name", "position", "mobile" and "image"
     * extras.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // userid comes from the "uid" extra but is passed on under the key "userid", both to
        // XianzNewActivity and in the request.
        userid = getIntent().getStringExtra("uid");
         mSubmit = mContext.mHeaderUrl + getString(R.string.add_sb);
        textname = getIntent().getStringExtra("name");
        textjob = getIntent().getStringExtra("position");
        mobile = getIntent().getStringExtra("mobile");


        image = getIntent().getStringExtra("image");
        Glide.with(mContext).load(image).into(tx);
        name.setText(textname);
        position.setText(textjob);
        phone.setText(mobile);
    }

    @OnClick({R.id.fan, R.id.check1, R.id.checked1, R.id.check2, R.id.checked2, R.id.layout_set, R.id.btn, R.id.layout_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            // Each option is a pair of image views. Tapping the empty one hides it, reveals the
            // checked one and sets the flag to "1"; tapping the checked one reverses that.
            case R.id.check1:
                check1.setVisibility(View.INVISIBLE);
                checked1.setVisibility(View.VISIBLE);
                shebao = "1";
                break;
            case R.id.check2:
                check2.setVisibility(View.INVISIBLE);
                checked2.setVisibility(View.VISIBLE);
                gongjijin = "1";
                break;
            case R.id.checked1:
                check1.setVisibility(View.VISIBLE);
                checked1.setVisibility(View.INVISIBLE);
                shebao = "0";
                break;
            case R.id.checked2:
                check2.setVisibility(View.VISIBLE);
                checked2.setVisibility(View.INVISIBLE);
                gongjijin = "0";
                break;
            // Started without asking for a result, so nothing from that screen flows back here.
            case R.id.layout_set:
                intent=new Intent(this,XianzNewActivity.class);
                intent.putExtra("userid",userid);
                startActivity(intent);
                break;
            case R.id.btn:
                submit();
                break;
            case R.id.layout_type:
                intent = new Intent(this, ShebaoTypeActivity.class);
                // Request code 1 is the only one onActivityResult handles.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request 1 whatever the result code. The label shows the returned "zhi" text, and
        // only "转入" (sent as "2") or "新参" (sent as "1") update shebao_type; any other text keeps
        // its previous value.
        switch (requestCode) {
            case 1:
                type.setText(data.getStringExtra("zhi"));
                if (data.getStringExtra("zhi").equals("转入")) {
                    shebao_type = "2";
                }else if(data.getStringExtra("zhi").equals("新参")){
                    shebao_type = "1";
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shown when the first option is selected but no type has been picked yet.
     */
    public void dialogOne1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择参保方式！");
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
     * Success dialog; its button also finishes the activity, the only dialog in this class that
     * does.
     */
    public void dialogOne2() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("提交成功！");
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
     * Shown when submit finds neither option selected.
     */
    public void dialogOne3() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择社保、公积金！");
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
     * Shows whatever message holds, so callers set message first.
     */
    public void dialogOne4() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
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
     * The type is required only when shebao is "1". With only gongjijin selected, the request goes
     * out with shebao_type as it stands, empty by default.
     */
    public void submit() {
        // shebao and gongjijin hold "1" when selected, "0" otherwise
        if (shebao.equals("1") && type.getText().toString().equals("")) {
            dialogOne1();
        } else if (shebao.equals("0") && gongjijin.equals("0")) {
            dialogOne3();
        } else {
            // Posts form parameters, with the token as the Authorization header.
            OkHttpUtils
                    .post()
                    .url(mSubmit)
                    .addHeader("Authorization", token)
                    .addParams("cid", cid)
                    .addParams("userid", userid)
                    .addParams("shebao", shebao)
                    .addParams("gongjijin", gongjijin)
                    .addParams("shebao_type", shebao_type)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                            // getInt, getJSONObject and getString throw if a key is absent, so
                            // "code" must be present, and for code 200 so must "content",
                            // "businessCode" and "message".
                            String json = response.body().string();
                            JSONObject result = new JSONObject(json);
                            int code = result.getInt("code");
                            // A code other than 200 shows nothing. A failed request or a malformed
                            // body goes to onError, which shows a failure message. The form stays open.
                            if (code == 200) {
                                JSONObject content = result.getJSONObject("content");
                                String businessCode = content.getString("businessCode");
                                // message is set before either post, so dialogOne4 can read it
                                // when it runs.
                                message = content.getString("message");
                                if (businessCode.equals("1")) {
                                    // The dialogs are posted through myHandler rather than shown
                                    // directly from this callback.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogOne2();
                                        }
                                    });
                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogOne4();
                                        }
                                    });
                                }
                            }
                            // Returning null means onResponse receives null; all handling happens
                            // above.
                            return null;
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            // onError shows the dialog directly, without going through myHandler.
                            message = "提交失败！";
                            dialogOne4();
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                        }
                    });
        }


    }
}
