/*
 * Lets the user pick one to three months for SBpay_social and GJJpay_social for the person whose
 * uid, name, position, mobile and image arrive as intent extras, then posts that choice to the
 * sb_bj endpoint. init fills the header views and reads cid and token from
 * SharedPreferencesHelper. The two bottom-sheet pickers only write the two count fields and their
 * labels. submit reads those fields, derives type and sends the request. The response parser
 * stores the server's message in a field and hands dialogOne2 (success, closes the screen) or
 * dialogOne4 (shows the message) to myHandler; onError sets its own message before calling
 * dialogOne4.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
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

public class ShebaoBujiaoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tx)
    CircleImageView tx;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_sb)
    RelativeLayout layoutSb;
    @BindView(R.id.layout_gjj)
    RelativeLayout layoutGjj;
    @BindView(R.id.btn)
    Button btn;
    /**
     * Read from the shared preference key "cid", with an empty string when the key is absent, and
     * posted unchanged as the cid parameter.
     */
    private String cid;
    private MyApplication mContext;
    private String textname;
    private String textjob;
    private String image;
    /**
     * Built once in init from the application-wide mHeaderUrl prefix plus the sb_bj string
     * resource.
     */
    private String mSubmit;
    private MyHandler myHandler;
    /**
     * "0" means no months chosen for this item. dialog1 replaces it with "1", "2" or "3", and
     * submit treats "0" in both fields as nothing selected. It stays a string because it is posted
     * verbatim as a request parameter.
     */
    private String SBpay_social="0";
    /**
     * Same meaning as SBpay_social, but only dialog2 writes it.
     */
    private String GJJpay_social="0";
    /**
     * Derived in submit from the two count fields just before the request, never by the pickers.
     */
    private String type;
    /**
     * Shared between the network callback and dialogOne4, which shows whatever the field holds
     * when it runs. Each path that leads to dialogOne4 assigns it first.
     */
    private String message;
    /**
     * Holds the picker opened most recently. Each dialog1 or dialog2 call replaces it, and the
     * option listeners dismiss through this field when clicked.
     */
    private Dialog mCameraDialog;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    private String userid;
    /**
     * Read from the preference key "token" and sent as the Authorization header value exactly as
     * stored, with nothing added.
     */
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mobile;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaobujiao);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, because it writes into the bound views. The extra keys
     * match what ShebaoKindActivity puts, including the id under "uid" rather than "userid".
     */
    public void init(){
        mContext=(MyApplication)getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        cid=sharedPreferencesHelper.getSharedPreference("cid","").toString();
        userid=getIntent().getStringExtra("uid");
        mSubmit=mContext.mHeaderUrl+getString(R.string.sb_bj);
        textname=getIntent().getStringExtra("name");
        textjob=getIntent().getStringExtra("position");
        mobile=getIntent().getStringExtra("mobile");
        image=getIntent().getStringExtra("image");
        Glide.with(mContext).load(image).into(tx);
        name.setText(textname);
        position.setText(textjob);
        phone.setText(mobile);
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }
    /**
     * Routes the four bound views: back closes the screen, the two rows open their month pickers,
     * and the button starts submit.
     */
    @OnClick({R.id.fan, R.id.layout_sb, R.id.layout_gjj,R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_sb:
                dialog1();
                break;
            case R.id.layout_gjj:
                dialog2();
                break;
            case R.id.btn:
                submit();
                break;
        }
    }
    /**
     * Builds a bottom sheet from dialog_three_month. Its text1, text2 and text3 entries set
     * SBpay_social to "1", "2" or "3" and put the matching one-, two- or three-month label in
     * time1. Closing the sheet without picking leaves the previous value in place.
     */
    private void dialog1() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_three_month, null);
        (root.findViewById(R.id.text1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                SBpay_social="1";
                time1.setText("补缴一个月");
            }
        });

        (root.findViewById(R.id.text2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                SBpay_social="2";
                time1.setText("补缴两个月");
            }
        });

        (root.findViewById(R.id.text3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                SBpay_social="3";
                time1.setText("补缴三个月");
            }
        });

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // With BOTTOM gravity the window is anchored to the bottom edge; the y offset of -20 moves
        // it 20 pixels relative to that anchor.
        lp.y = -20;
        // Makes the sheet as wide as the screen in pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Passing 0 as both measure specs means UNSPECIFIED, so root reports its natural content
        // height, which then becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }
    /**
     * Mirrors dialog1 with the same layout, so text1 to text3 again mean one to three months, but
     * it writes GJJpay_social and the time2 label.
     */
    private void dialog2() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_three_month, null);
        (root.findViewById(R.id.text1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                GJJpay_social="1";
                time2.setText("补缴一个月");
            }
        });

        (root.findViewById(R.id.text2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                GJJpay_social="2";
                time2.setText("补缴两个月");
            }
        });

        (root.findViewById(R.id.text3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                GJJpay_social="3";
                time2.setText("补缴三个月");
            }
        });

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }
    /**
     * Sends nothing unless at least one count was picked. For example, SB "2" and GJJ "0" gives
     * type "1"; SB "0" and GJJ "3" gives "2"; SB "1" and GJJ "1" gives "1" and then "1,2".
     */
    public void submit(){
        // Both fields still "0": the user is asked to choose, and no request is made.
        if (SBpay_social.equals("0")&&GJJpay_social.equals("0")){
            dialogOne1();
            return;
        }
        if (!SBpay_social.equals("0")){
            type="1";
        }
        if (!GJJpay_social.equals("0")){
            // When SB is "0", the branch at 219 was skipped, so type is set to "2" here. Otherwise
            // type already holds "1" and gets ",2" appended. Every path that reaches the request
            // therefore assigns type again.
            type = SBpay_social.equals("0") ? "2" : type + ",2";
        }
        // Both counts are always posted, "0" included, along with the derived type.
        OkHttpUtils.post().url(mSubmit)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("userid",userid)
                .addParams("type",type)
                .addParams("SBpay_social",SBpay_social)
                .addParams("GJJpay_social",GJJpay_social)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json=new JSONObject(result);
                int code=json.getInt("code");
                // Only HTTP-level code 200 in the JSON leads to a dialog; any other code returns
                // with no visible result.
                if (code==200){
                    JSONObject object=json.getJSONObject("content");
                    final String businessCode=object.getString("businessCode");
                    // message is stored before either runnable is posted, so dialogOne4 reads the
                    // server's text.
                    message=object.getString("message");
                    // businessCode is compared as the string "1". Anything else, including other
                    // success-looking values, shows the server message instead.
                    if (businessCode.equals("1")){
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogOne2();
                            }
                        });
                    }else{
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogOne4();
                            }
                        });
                    }
                }
                // The returned object goes to onResponse, which does nothing; all UI work starts
                // from this parser.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Text telling the user the submission failed and to check the network and retry.
                // It is assigned before dialogOne4 reads it.
                message="提交失败，请检查网络后重试！";
                dialogOne4();

            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
    /**
     * Single-button notice asking the user to choose an insurance option. Its OK button only
     * dismisses.
     */
    public void dialogOne1(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        //获取dialog布局
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        //dialog的对话窗属性
        final AlertDialog alert = builder.setView(v).create();
        //获取对话窗的属性对象
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText("请选择参保方式！");
        Button cancel=(Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        // The dialog is shown before the listener is attached; the button view already exists, so
        // the later listener still takes effect.
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
    /**
     * Fixed success notice. Its OK button dismisses and also finishes this activity, returning to
     * the previous screen.
     */
    public void dialogOne2(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        //获取dialog布局
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        //dialog的对话窗属性
        final AlertDialog alert = builder.setView(v).create();
        //获取对话窗的属性对象
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText("提交成功！");
        Button cancel=(Button)v.findViewById(R.id.button);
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
     * Shows the current message field. Its button only dismisses, so the user stays on this screen
     * with the picks intact and can submit again.
     */
    public void dialogOne4(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        //获取dialog布局
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        //dialog的对话窗属性
        final AlertDialog alert = builder.setView(v).create();
        //获取对话窗的属性对象
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText(message);
        Button cancel=(Button)v.findViewById(R.id.button);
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
