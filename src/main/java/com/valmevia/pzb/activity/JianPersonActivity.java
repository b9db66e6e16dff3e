/*
 * Edits the reduction dates of one employee's two records, a social-insurance row (timeSb) and a
 * fund row (timeGjj). init reads the token, company id and endpoint from preferences and the
 * application, and reads the person's name, job, mobile and four date strings (z_s, j_s, z_g, j_g)
 * from the intent. Any date string beginning with "0" counts as unset, and that decides each row's
 * label and whether tapping it opens DateActivity. onActivityResult stores a picked date in sbTime
 * or gjTime, and submit posts both with type "2", closing the screen on code 200.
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
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 修改减员
 */

public class JianPersonActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.layout_sb)
    LinearLayout layoutSb;
    @BindView(R.id.layout_gjj)
    LinearLayout layoutGjj;
    @BindView(R.id.time_sb)
    TextView timeSb;
    @BindView(R.id.time_gjj)
    TextView timeGjj;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.phone)
    TextView phone;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;
    private String mingzi;
    private String job;
    private String mobile;
    private String j_s;
    private String j_g;
    private String z_s;
    private String z_g;
    /**
     * Dates picked in DateActivity. Both stay empty until a pick returns, and submit treats both
     * being empty as nothing to send.
     */
    private String sbTime = "";
    private String gjTime = "";
    /**
     * Employee id from the intent. submit sends this value, not the logged-in userid, as the
     * userid parameter.
     */
    private String uid;
    private String userid;
    /**
     * Company id read from preferences and sent as cid.
     */
    private String cid;
    private String token;
    private String mSocial;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianperson);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Besides loading the session values, this sets each row's label once from the intent dates.
     * onClick reuses the same "0"-prefix test, so the labels and the tap behavior stay consistent.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        mSocial = mContext.mHeaderUrl + getString(R.string.social);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mingzi = getIntent().getStringExtra("name");
        uid = getIntent().getStringExtra("uid");
        job = getIntent().getStringExtra("job");
        mobile = getIntent().getStringExtra("mobile");
        j_s = getIntent().getStringExtra("j_s");
        j_g = getIntent().getStringExtra("j_g");
        z_s = getIntent().getStringExtra("z_s");
        z_g = getIntent().getStringExtra("z_g");
        name.setText(mingzi);
        position.setText(job);
        phone.setText(mobile);
        // Three-way rule for the timeSb row. If z_s is unset the row reads "未增员"; otherwise an
        // unset j_s prompts for a date; otherwise the first ten characters of j_s are shown. The
        // strings need at least one character, and the last branch needs at least ten.
        if (z_s.substring(0, 1).equals("0")) {
            //未增员
            timeSb.setText("未增员");
        } else if (j_s.substring(0, 1).equals("0")) {
            timeSb.setText("请选择减员时间");
        } else {
            timeSb.setText(j_s.substring(0, 10));
        }
        // Same rule for the timeGjj row, using z_g and j_g.
        if (z_g.substring(0, 1).equals("0")) {
            timeGjj.setText("未增员");
        } else if (j_g.substring(0, 1).equals("0")) {
            timeGjj.setText("请选择减员时间");
        } else {
            timeGjj.setText(j_g.substring(0, 10));
        }
    }

    @OnClick({R.id.fan, R.id.sure, R.id.layout_sb, R.id.layout_gjj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.sure:
                submit();
                break;
            case R.id.layout_sb:
                // The timeSb row opens the picker only when z_s is set and j_s is still unset; any
                // other tap does nothing. An existing j_s date therefore cannot be changed here.
                if (!z_s.substring(0, 1).equals("0")) {
                    if (j_s.substring(0, 1).equals("0")) {
                        Intent intent = new Intent(this, DateActivity.class);
                        // The "from" extra tells DateActivity which row asked, and request code 0
                        // sends the result back to the timeSb row.
                        intent.putExtra("from", "0");
                        startActivityForResult(intent, 0);
                    }
                }
                break;
            case R.id.layout_gjj:
                // Same condition as the timeSb row. The other two branches rewrite the label with
                // the text init already showed.
                if (z_g.substring(0, 1).equals("0")) {
                    timeGjj.setText("未增员");
                } else if (j_g.substring(0, 1).equals("0")) {
                    Intent intent = new Intent(this, DateActivity.class);
                    intent.putExtra("from", "1");
                    startActivityForResult(intent, 1);
                } else {
                    timeGjj.setText(j_g.substring(0, 10));
                }
                break;
        }
    }

    /**
     * Request code 0 fills the timeSb label and sbTime, and request code 1 fills timeGjj and
     * gjTime. Both read the date from the "zhi" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            timeSb.setText(data.getStringExtra("zhi"));
            sbTime = data.getStringExtra("zhi");
        }
        if (requestCode == 1) {
            timeGjj.setText(data.getStringExtra("zhi"));
            gjTime = data.getStringExtra("zhi");
        }
    }

    /**
     * Single-button prompt built from the alert_one layout, asking for a date. Its button only
     * dismisses it.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        //设置弹出位置
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择时间！");
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        //显示
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();//隐藏
            }
        });
    }

    /**
     * Sends as soon as at least one date has been picked; the other is sent with its initial empty
     * value. Example: picking only the timeSb date sends shebao_time with that date and
     * gongjijin_time empty.
     */
    public void submit() {
        if (sbTime.equals("") && gjTime.equals("")) {
            dialogOne();
        } else {
            OkHttpUtils
                    .post()
                    .url(mSocial)
                    .addHeader("Authorization", token)
                    .addParams("cid", cid)
                    .addParams("userid", uid)
                    .addParams("type", "2")
                    .addParams("shebao_time", sbTime)
                    .addParams("gongjijin_time", gjTime)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Toast.makeText(JianPersonActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object o, int i) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // The body must be JSON with an integer "code". Parsing runs in the
                            // HTTP callback, so finish is handed to myHandler.
                            String string = response.body().string();
                            JSONObject json = new JSONObject(string);
                            int code = json.getInt("code");
                            // The screen closes only on code 200. Other codes keep it open without
                            // feedback; network errors show a toast.
                            if (code == 200) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                            return null;
                        }
                    });
        }
    }
}
