/*
 * Shows one employee's photo, name, position and phone from the launching intent, lets the user
 * tick two options kept as shebao and gongjijin, and posts them to the server. Each option is
 * stored as the string "0" or "1" and shown by swapping the visibility of a check/checked image
 * pair. submit refuses to send when both are "0", then posts them with cid and token from shared
 * preferences and the uid extra. The shared message field carries the server's or an error text
 * into dialogOne4, and only a businessCode of "1" leads to the dialog that closes the screen.
 */
package com.valmevia.pzb.activity;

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

public class ShebaoStopActivity extends BaseActivity{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.check1)
    ImageView check1;
    @BindView(R.id.checked1)
    ImageView checked1;
    @BindView(R.id.check2)
    ImageView check2;
    @BindView(R.id.checked2)
    ImageView checked2;
    @BindView(R.id.btn)
    Button btn;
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
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    private String cid;
    private String userid;
    /**
     * Each flag is "0" (unticked, the starting state) or "1"; onClick flips them and submit sends
     * them unchanged as form parameters.
     */
    private String shebao = "0";
    private String gongjijin = "0";
    /**
     * Full endpoint, the mHeaderUrl prefix plus the cut_sb string resource, built once in init.
     */
    private String mSubmit;
    private MyHandler myHandler;
    /**
     * Text shown by dialogOne4: written by the response parser with the server's content.message
     * or by onError with a fixed failure text, so it must be set before dialogOne4 runs.
     */
    private String message;
    private String textname;//姓名
    private String textjob;//岗位名称
    private String mobile;//手机号
    private String image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaostop);
        // Binding must happen before init, which writes into the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads every input once: cid and token from shared preferences (empty string when absent) and
     * uid, name, position, mobile and image from the intent extras; later requests reuse these
     * values without reading them again.
     */
    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        userid = getIntent().getStringExtra("uid");
        mSubmit = mContext.mHeaderUrl + this.getString(R.string.cut_sb);
        textname = getIntent().getStringExtra("name");
        textjob = getIntent().getStringExtra("position");
        mobile = getIntent().getStringExtra("mobile");
        image = getIntent().getStringExtra("image");
        // Glide loads the avatar from the image extra into the circular view.
        Glide.with(mContext).load(image).into(tx);
        name.setText(textname);
        position.setText(textjob);
        phone.setText(mobile);
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    /**
     * Each option has two images: check is the unticked look and checked the ticked one. Tapping
     * the visible one hides it, shows its partner and sets the matching flag, so tapping check1
     * and then checked1 returns shebao to "0".
     */
    @OnClick({R.id.fan,R.id.check1,R.id.checked1,R.id.check2,R.id.checked2,R.id.btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.fan:
                finish();
                break;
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
            case R.id.btn:
                submit();
                break;
        }
    }

    /**
     * Success dialog: its button both dismisses and finishes the activity, so the user leaves this
     * screen only after confirming.
     */
    public void dialogOne2(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(this , R.style.MyDialogStyleBottom);  //先得到构造器
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER); //设置对话框显示在中间
        //该布局对应文件alert_one,包含一个text和一个button
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("提交成功！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        //确定按钮，关闭对话框并返回
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

    /**
     * Shown by submit when neither option is ticked; dismissing it keeps the current selections so
     * the user can tick one and submit again.
     */
    public void dialogOne3(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(this , R.style.MyDialogStyleBottom);  //先得到构造器
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER); //设置对话框显示在中间
        //该布局对应文件alert_one,包含一个text和一个button
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择减员的类型！");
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
     * Shows whatever message holds when called, for both a rejected submission and a failed
     * request; its button only dismisses, leaving the screen open for another try.
     */
    public void dialogOne4(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(this , R.style.MyDialogStyleBottom);  //先得到构造器
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER); //设置对话框显示在中间
        //该布局对应文件alert_one,包含一个text和一个button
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

    public void submit(){
        // Guard: with shebao and gongjijin both "0" nothing is sent. Example: ticking only the
        // second option gives shebao "0" and gongjijin "1", which passes and is posted.
        if (shebao.equals("0")){
            if (gongjijin.equals("0")){
                dialogOne3();
                return;
            }
        }
        // Form POST with the token as the Authorization header and cid, userid, shebao and
        // gongjijin as parameters.
        OkHttpUtils.post()
                .url(mSubmit)
                .addHeader("Authorization", token)
                .addParams("cid",cid)
                .addParams("userid",userid)
                .addParams("shebao",shebao)
                .addParams("gongjijin",gongjijin)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read and parsed here; the returned object is null and
                        // onResponse is empty, so every reaction to a received reply starts from
                        // this method.
                        String string = response.body().string();
                        JSONObject json = new JSONObject(string);
                        // Only a body with code 200 shows a result here; other codes leave the
                        // screen with no feedback, and failed requests are reported in onError.
                        if (json.getInt("code") == 200){
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // businessCode "1" means accepted and leads to the closing success
                            // dialog; any other value shows the server's message. Both dialogs are
                            // posted through myHandler rather than built inside this parsing
                            // callback.
                            if (businessCode.equals("1")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne2();
                                    }
                                });
                            }else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne4();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Overwrites message with a fixed failure text before showing it, so a
                        // failed request never displays a stale server message.
                        message = "提交失败，请重试！";
                        dialogOne4();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
}
