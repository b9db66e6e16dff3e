/*
 * Lets the user record how one asset, given by the "aid" intent extra, is disposed of (sold or
 * scrapped) and posts that to the deal-asset endpoint. Two bottom-sheet pickers set the type label
 * lx and, for a sale, the payment label fs together with the fangshi code. The sure button then
 * reads lx to choose between mBM and mBF. init must run before any click, since both requests read
 * the URL, user id, token and asset id it loads. A response with code 200 closes the screen, a
 * failed request shows a toast, and incomplete input shows the dialogOne prompt.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ZiChanCzActivity extends BaseActivity {
    /**
     * Application instance, cast from getApplication in init; only its mHeaderUrl prefix is read
     * here.
     */
    private MyApplication mContext = null;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.lx)
    TextView lx;
    @BindView(R.id.layout_lx)
    LinearLayout layoutLx;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.fs)
    TextView fs;
    @BindView(R.id.layout_fs)
    LinearLayout layoutFs;
    @BindView(R.id.layout_je)
    LinearLayout layoutJe;
    @BindView(R.id.sure)
    Button sure;

    /**
     * Shared by both pickers: each call to chooseLX or chooseFS replaces it, so the button
     * listeners dismiss whichever dialog it currently holds, which is the one just shown.
     */
    private Dialog mCameraDialog;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * userid and token come from shared preferences, aid from the launching intent and mQing is
     * the full endpoint URL, all set once in init; handleType is written only by the type picker.
     */
    private String userid,mQing,aid,handleType,token;
    /**
     * Payment code sent as payType, "1" for bank deposit and "2" for cash. It starts empty and is
     * set only together with the fs label, so a non-empty fs text means this is non-empty too.
     */
    private String fangshi="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zccz);
        ButterKnife.bind(this);
        init();
    }
    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(ZiChanCzActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(ZiChanCzActivity.this, "");
        // Endpoint is the application-wide URL prefix followed by the deal_asset string resource.
        mQing = mContext.mHeaderUrl +getString(R.string.deal_asset);
        userid=sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        aid=getIntent().getStringExtra("aid");
        token=sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }
    @OnClick({R.id.fan, R.id.layout_lx, R.id.layout_fs, R.id.sure})
    public void onClick(View view) {
        // The sure branch matches the exact label text written by chooseLX; while lx holds neither
        // label nothing is sent, and the fill-in prompt appears instead.
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_lx:
                chooseLX();
                break;
            case R.id.layout_fs:
                chooseFS();
                break;
            case R.id.sure:
                if(lx.getText().toString().equals("变卖")){
                    mBM();
                }else
                if(lx.getText().toString().equals("报废")){
                    mBF();
                }else {
                    dialogOne();
                }
                break;
        }
    }
    /**
     * Submits a sale, which needs the type, amount and payment labels all non-empty. For example,
     * an amount typed with no payment chosen shows dialogOne and sends nothing. The amount text
     * goes out as handleValue exactly as typed, with no numeric check.
     */
    public void mBM(){
        if (lx.getText().toString().equals("")||ed.getText().toString().equals("")||
                fs.getText().toString().equals("")){
            dialogOne();
        }else {
            OkHttpUtils
                    .post()
                    .url(mQing)
                    .addHeader("Authorization", token)
                    .addParams("useid", userid)
                    .addParams("assetsId", aid)
                    .addParams("handleType", "2")//1-报废 ,2-变卖
                    .addParams("handleValue",ed.getText().toString())
                    .addParams("payType", fangshi)//1-银行 2-现金
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            if (json.getInt("code") == 200) {
                                JSONObject jo = json.getJSONObject("content");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                            return null;
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The screen stays open with its inputs intact, so the user can tap
                            // sure again.
                            Toast.makeText(ZiChanCzActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onResponse(Object response, int id) {

                        }
                    });
        }
    }
    /**
     * Submits scrapping with only the user, the asset and handleType "1": no amount or payment is
     * sent, matching chooseLX hiding those rows for this type.
     */
    public void mBF(){
        if (lx.getText().toString().equals("")){
            dialogOne();
        }else {

            OkHttpUtils
                    .post()
                    .url(mQing)
                    .addHeader("Authorization", token)
                    .addParams("useid", userid)
                    .addParams("assetsId", aid)
                    .addParams("handleType", "1")//1-报废 ,2-变卖
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Handled as in mBM: the screen closes on code 200 and otherwise stays
                            // open without a message.
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            if (json.getInt("code") == 200) {
                                JSONObject jo = json.getJSONObject("content");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                            return null;
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(ZiChanCzActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onResponse(Object response, int id) {

                        }
                    });
        }
    }
    /**
     * Centered one-button notice asking the user to complete the form; its button only dismisses
     * it and changes no field.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();

        Window window = alert.getWindow(); // 拿到Dialog窗口并控制
        // The window attributes are read and written back unchanged; only the gravity call alters
        // placement.
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER); // 设置位置
        TextView mTitle = (TextView) v.findViewById(R.id.text);
        mTitle.setText("请完善信息！");
        final Button mOK = (Button) v.findViewById(R.id.button);
        mOK.setText("确定");
        alert.show();
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }



    /**
     * Bottom sheet for the disposal type, reusing the photo-picker layout with its first two
     * buttons relabelled. Choosing sale shows the payment and amount rows, and choosing scrap
     * hides them, so picking sale again later brings them back with their earlier contents.
     */
    private void chooseLX() {
        mCameraDialog = new Dialog(ZiChanCzActivity.this, R.style.MyDialogStyleBottom);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(ZiChanCzActivity.this).inflate(
                R.layout.layout_dialog_pickphoto, null);
        Button btn1 = (Button) root.findViewById(R.id.btn_take_photo);
        Button btn2 = (Button) root.findViewById(R.id.btn_pick_photo);
        final Button btn3 = (Button) root.findViewById(R.id.btn_cancel);
        btn1.setText("变卖");
        btn2.setText("报废");

        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lx.setText("变卖");
                layoutFs.setVisibility(View.VISIBLE);
                layoutJe.setVisibility(View.VISIBLE);
                handleType="1";
                mCameraDialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lx.setText("报废");
                layoutFs.setVisibility(View.GONE);
                layoutJe.setVisibility(View.GONE);
                handleType="2";
                mCameraDialog.dismiss();
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取窗口属性
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Measuring with 0, which is MeasureSpec.UNSPECIFIED, yields the layout's natural height,
        // so the window wraps its content while spanning the full screen width.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }
    /**
     * Payment picker built the same way as chooseLX; each choice writes the visible label and the
     * matching fangshi code in one step, so the two always agree.
     */
    private void chooseFS() {
        mCameraDialog = new Dialog(ZiChanCzActivity.this, R.style.MyDialogStyleBottom);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(ZiChanCzActivity.this).inflate(
                R.layout.layout_dialog_pickphoto, null);
        Button btn1 = (Button) root.findViewById(R.id.btn_take_photo);
        Button btn2 = (Button) root.findViewById(R.id.btn_pick_photo);
        final Button btn3 = (Button) root.findViewById(R.id.btn_cancel);
        btn1.setText("银行存款");
        btn2.setText("现金库存");

        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fs.setText("银行存款");
                fangshi="1";
                mCameraDialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fs.setText("现金库存");
                fangshi="2";
                mCameraDialog.dismiss();
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取窗口属性
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }
}
