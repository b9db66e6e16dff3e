/*
 * Lets the user pick any of three insurance types for reimbursement and submit the choice to the
 * server. init fills the header from the launching Intent's extras and reads cid and token from
 * shared preferences. onClick swaps each type between its check and checked images and records the
 * choice in a string flag. submit joins the chosen flags into a comma-separated type parameter and
 * posts it with cid and userid. The reply is shown through one of three alert dialogs that share
 * the alert_one layout, the last of which shows the server's message text.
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ReimbursementActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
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
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.check1)
    ImageView check1;
    @BindView(R.id.checked1)
    ImageView checked1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.check2)
    ImageView check2;
    @BindView(R.id.checked2)
    ImageView checked2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.check3)
    ImageView check3;
    @BindView(R.id.checked3)
    ImageView checked3;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.xiazai1)
    TextView xiazai1;
    @BindView(R.id.xiazai2)
    TextView xiazai2;
    @BindView(R.id.xiazai3)
    TextView xiazai3;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private MyApplication mContext;
    private Intent intent;
    /**
     * Read once in init from shared preferences under "cid"; an absent value becomes the empty
     * string and is sent as is.
     */
    private String cid;
    /**
     * Full submit endpoint: the application's mHeaderUrl followed by the sb_bx string resource.
     */
    private String mSubmit;
    private String userid;
    /**
     * Each flag holds the text "true" or "false", not a boolean; submit compares them with equals,
     * so only these two spellings count.
     */
    private String flag1 = "false";
    private String flag2 = "false";
    private String flag3 = "false";
    private String textname;
    private String textjob;
    private String mobile;
    private String type;
    private String image;
    private String token;
    /**
     * Text shown by dialogOne4; the network callbacks set it just before each call, either to a
     * fixed failure prompt or to the server's content message.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse);
        // Binding has to come before init, which writes into the bound name, position, phone and
        // tx views.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = ((MyApplication) getApplication());
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // uid, name, position, mobile and image come from the launching Intent; getStringExtra
        // returns null for any extra that is missing.
        userid = getIntent().getStringExtra("uid");
        mSubmit = mContext.mHeaderUrl + getString(R.string.sb_bx);
        textname = getIntent().getStringExtra("name");
        textjob = getIntent().getStringExtra("position");
        mobile = getIntent().getStringExtra("mobile");
        image = getIntent().getStringExtra("image");
        // Glide loads the image extra into tx asynchronously, so the picture may appear after the
        // rest of the header.
        Glide.with(mContext).load(image).into(tx);
        name.setText(textname);
        position.setText(textjob);
        phone.setText(mobile);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * One handler for all bound clickable views; each insurance type is drawn as two stacked
     * images, and tapping whichever is visible swaps them and updates the matching flag.
     */
    @OnClick({R.id.fan, R.id.check1, R.id.checked1, R.id.check2, R.id.checked2, R.id.check3, R.id.checked3, R.id.btn, R.id.xiazai1, R.id.xiazai2, R.id.xiazai3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.check1:
                check1.setVisibility(View.INVISIBLE);
                checked1.setVisibility(View.VISIBLE);
                flag1 = "true";
                break;
            case R.id.checked1:
                check1.setVisibility(View.VISIBLE);
                checked1.setVisibility(View.INVISIBLE);
                flag1 = "false";
                break;
            case R.id.check2:
                check2.setVisibility(View.INVISIBLE);
                checked2.setVisibility(View.VISIBLE);
                flag2 = "true";
                break;
            case R.id.checked2:
                check2.setVisibility(View.VISIBLE);
                checked2.setVisibility(View.INVISIBLE);
                flag2 = "false";
                break;
            case R.id.check3:
                check3.setVisibility(View.INVISIBLE);
                checked3.setVisibility(View.VISIBLE);
                flag3 = "true";
                break;
            case R.id.checked3:
                check3.setVisibility(View.VISIBLE);
                checked3.setVisibility(View.INVISIBLE);
                flag3 = "false";
                break;
            case R.id.btn:
                submit();
                break;
            // The three xiazai views all open ShebaoImageActivity and differ only in the "from"
            // extra, "1", "2" or "3".
            case R.id.xiazai1:
                intent = new Intent(this, ShebaoImageActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
                break;
            case R.id.xiazai2:
                intent = new Intent(this, ShebaoImageActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case R.id.xiazai3:
                intent = new Intent(this, ShebaoImageActivity.class);
                intent.putExtra("from", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * Prompt shown when submit finds no type selected; its button only closes the dialog and
     * leaves the screen as it is.
     */
    public void dialogOne1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        /*设置居中*/
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择报销险种！");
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
     * Success dialog; unlike the other two, its button also finishes this activity.
     */
    public void dialogOne2() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        /*设置居中*/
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
     * Generic dialog showing whatever message holds when it is built, so message has to be
     * assigned before this call.
     */
    public void dialogOne4() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        /*设置居中*/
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
     * Checks that at least one type is chosen, then sends the request; the outcome arrives only
     * through the callbacks below, never as a return value.
     */
    public void submit() {
        if (flag1.equals("false") && flag2.equals("false") && flag3.equals("false")) {
            dialogOne1();
        } else {
            // comma-separated list of the selected insurance types
            type = "";
            if (flag1.equals("true")) {
                type = "1";
            }
            if (flag2.equals("true")) {
                // Example: flag1 "false", flag2 "true", flag3 "true" gives "" then "2" then "2,3";
                // with all three "true" the result is "1,2,3".
                type = type.isEmpty() ? "2" : type + ",2";
            }
            if (flag3.equals("true")) {
                type = type.isEmpty() ? "3" : type + ",3";
            }
            // The token read in init goes into the Authorization header unchanged, with cid,
            // userid and the joined type as form parameters.
            OkHttpUtils.post().url(mSubmit)
                    .addHeader("Authorization", token)
                    .addParams("cid", cid)
                    .addParams("userid", userid)
                    .addParams("type", type)
                    .build()
                    .execute(new Callback() {
                        // Network failures show a fixed retry prompt, roughly "Submit failed,
                        // please retry".
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            message = "提交失败，请重试！";
                            dialogOne4();
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Reads the body as JSON in the parse step and posts the dialogs
                            // through myHandler instead of showing them from here. Only a
                            // top-level code of 200 leads to a dialog; any other code shows
                            // nothing.
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            if (json.getInt("code") == 200) {
                                JSONObject object = json.getJSONObject("content");
                                String t = object.getString("businessCode");
                                message = object.getString("message");
                                // businessCode "1" leads to dialogOne2; any other value shows the
                                // server's message through dialogOne4.
                                if (t.equals("1")){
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
                            // The parsed result is not passed on, so onResponse receives null and
                            // does nothing with it.
                            return null;
                        }
                    });
        }
    }
}
