/*
 * Lets the user edit a social-insurance base amount and submits it after fitting it into each
 * insurance type's city limits. onCreate fills the field from the intent extras and starts
 * queryCity, which loads a lower and an upper limit for pension, medical, injury, maternity and
 * unemployment in the background and then sets boundsLoaded. A confirm tap sends empty or "0"
 * input to a zero-contribution confirmation and rejects text that does not parse. It also waits
 * for the limits and blocks entries below the pension minimum; any other entry goes to match,
 * which builds the per-type string that dialogTip shows. Confirming either dialog calls load,
 * which posts the amounts and closes the screen when the server accepts them. The message field
 * carries the text that dialogError shows.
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
import android.widget.EditText;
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

public class SocialJishuForPersonActivity extends BaseActivity {

    private MyApplication mContext;
    private String token;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.edit)
    EditText edit;

    //经过比对后的基数
    private double yangl_j;
    private double shiy_j;
    private double shengy_j;
    private double yil_j;
    private double gs_j;
    //查询出的基数 下限
    private double yangl_z=0;
    private double shiy_z=0;
    private double shengy_z=0;
    private double yil_z=0;
    private double gs_z=0;
    //查询出的基数 上限
    private double yangl_top;
    private double shiy_top;
    private double shengy_top;
    private double yil_top;
    private double gs_top;

    private Intent intent;
    private String userid;
    private double jishu_edit=0;//编辑框内的基数，暂为0

    private String mSub;
    private MyHandler myHandler;//定义handler
    private String message;//返回的错误信息
    private String cid;
    /**
     * Starts as the "js" extra; dialog replaces it with "0_0_0_0_0" and match with five per-type
     * amounts joined by "_", and load sends it as social_insurance_base.
     */
    private String social_base;
    private String social_path;
    private String mGetAddress;
    /**
     * Set to true only on a code-200 reply in queryCity, after all ten limits are stored; because
     * it is volatile, seeing it true on the UI thread also makes those earlier limit writes
     * visible.
     */
    private volatile boolean boundsLoaded;


    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;

    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialjishuforperson);
        ButterKnife.bind(this);
        init();
        // The request is asynchronous, so the limits may still be unset when the user first taps
        // confirm; onClick then asks to try again and queries them again, instead of checking a
        // nonzero entry.
        queryCity();
    }

    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Both URLs are the application's base address plus a string resource: mSub receives
        // submissions and mGetAddress returns the city limits.
        mSub=mContext.mHeaderUrl + getString(R.string.update_person_social);
        mGetAddress=mContext.mHeaderUrl + getString(R.string.up_address);
        // The token goes in the Authorization header of both requests.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();

        social_base=getIntent().getStringExtra("js");//获取社保基数
        social_path=getIntent().getStringExtra("social_path");//获取缴费地址
        // Prefills the field with the current base and puts the cursor at the end of its text.
        edit.setText(social_base);
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
        userid=getIntent().getStringExtra("userid");
    }
    @OnClick({R.id.fan,R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan://返回
                finish();
                break;
            case R.id.layout_fin://确定
                // Only an empty field or the exact text "0" takes the zero path; "0.0" parses and
                // goes on to the limit checks.
                if(edit.getText().toString().equals("")||edit.getText().toString().equals("0")){
                    dialog();
                }else{
                    double value;
                    try{
                        value=Double.parseDouble(edit.getText().toString());
                    }catch(NumberFormatException e){
                        message="请输入正确的基数";
                        dialogError();
                        // Leaving the switch here means nothing is submitted for unparsable text.
                        break;
                    }
                    if(!boundsLoaded){
                        message="正在获取城市基数，请稍后重试";
                        dialogError();
                        queryCity();
                        break;
                    }
                    // Only the pension minimum is enforced here, and entries below another type's
                    // minimum are raised to it by match. For example, with a pension minimum of
                    // 3000, an entry of 2500 shows dialogOne; an entry of 3500 with a medical
                    // minimum of 4000 gets yil_j = 4000.
                    if(value<yangl_z){
                        dialogOne();
                    }else{
                        match();
                    }
                }
                break;
        }
    }

    /*
 * 基数为0时，确认不缴纳社保
 * */
    public void dialog() {
        // Builds a centred two-button dialog; the window attributes are read and written back
        // unchanged. Cancel only dismisses it, while sure sets every type's base to zero and
        // resets the field to "0" before submitting through load.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("基数为0元，则不缴纳社保！");
        alert.show();
        final Button cancel = (Button) v.findViewById(R.id.cancel);
        final Button sure = (Button) v.findViewById(R.id.sure);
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
                // Five zeros in the same underscore-joined format that match produces.
                social_base="0_0_0_0_0";
                edit.setText("0");
                load();
            }
        });
    }

    /*
     * 提示比对后各项的缴纳基数，确认后提交
     * */
        public void dialogTip() {
            // Shows the five fitted amounts for confirmation; only sure submits, so cancelling
            // leaves the user on the screen to change the value.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
            final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
            final AlertDialog alert = builder.setView(v).create();
            Window window = alert.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

            TextView title = (TextView) v.findViewById(R.id.title);
            TextView name = (TextView) v.findViewById(R.id.text);
            title.setText("提示");
            name.setText("根据您输入的社保基数，系统将为您按照(养老:"+yangl_j+"元 " +
                    "医疗:"+yil_j+"元 " +"工伤:"+gs_j+"元 " +"生育:"+shengy_j+"元 " +"失业:"+shiy_j+
                    "元)缴纳");
            alert.show();
            final Button cancel = (Button) v.findViewById(R.id.cancel);
            final Button sure = (Button) v.findViewById(R.id.sure);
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
                    load();

                }
            });
        }




    /*
* 基数留底
* */
        public void load(){
            // Posts the field's raw text as social_base and the per-type string as
            // social_insurance_base, so callers must set social_base first, as dialog and match
            // do.
            OkHttpUtils.post().url(mSub)
                    .addHeader("Authorization",token)
                    .addParams("userid",userid)
                    .addParams("social_base",edit.getText().toString())
                    .addParams("social_insurance_base",social_base)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The body is parsed in this callback, and finishing or showing a dialog is
                    // posted through myHandler instead of being done here.
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    // Any code other than 200 is passed on to onError, which tells the user.
                    if (code == 200) {
                        JSONObject object=json.getJSONObject("content");
                        message=object.getString("message");
                        // A businessCode of "1" closes the screen; any other value shows the
                        // server's message, which is stored in message before the post.
                        if(object.getString("businessCode").equals("1")){
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }else{
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogError();
                                }
                            });
                        }
                    }else{
                        // Thrown so that the library passes the failure to onError.
                        throw new Exception("code " + code);
                    }
                    // onResponse receives this null and does nothing, because every result is
                    // handled above.
                    return null;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failure is logged and shown to the user, and the screen stays open.
                    Log.i("TAG", e.toString());
                    message="提交失败，请稍后重试";
                    dialogError();
                }

                @Override
                public void onResponse(Object response, int id) {

                }
            });


        }

    /**
     * A single-button dialog that shows whatever message holds when it is called, so callers set
     * message first.
     */
    public void dialogError() {
        final AlertDialog.Builder builder=new AlertDialog.Builder(SocialJishuForPersonActivity.this,R.style.MyDialogStyleBottom);
        final View v= LayoutInflater.from(SocialJishuForPersonActivity.this).inflate(R.layout.alert_one,null);
        final android.support.v7.app.AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        android.view.WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name= (TextView) v.findViewById(R.id.text);
        name.setText(message);
        final Button cancel= (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

    }



    /*
* 不能低于最低基数！！！
* */
    public void dialogOne() {
        // Same single-button layout as dialogError, but its text names the pension minimum
        // yangl_z.
        final AlertDialog.Builder builder=new AlertDialog.Builder(SocialJishuForPersonActivity.this,R.style.MyDialogStyleBottom);
        final View v= LayoutInflater.from(SocialJishuForPersonActivity.this).inflate(R.layout.alert_one,null);
        final android.support.v7.app.AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        android.view.WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name= (TextView) v.findViewById(R.id.text);
        name.setText("不能低于最低基数"+yangl_z+"元");
        final Button cancel= (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /*
* 输入框里的值与系统里的上下限进行比较
* */
    public void match(){
        // Parses the field again; onClick has already checked that it parses. Each type's range is
        // applied on its own: at or below the lower limit gives the lower limit, up to and
        // including the upper limit keeps the entry, and above it gives the upper limit. With
        // limits of 3000 to 15000, 2000 becomes 3000, 8000 stays 8000 and 20000 becomes 15000.
        jishu_edit=Double.parseDouble(edit.getText().toString());
        if(jishu_edit<yangl_z){
            yangl_j=yangl_z;
        }else if(jishu_edit==yangl_z){
            yangl_j=yangl_z;
        }else if(jishu_edit>yangl_z&&jishu_edit<=yangl_top){
            yangl_j=jishu_edit;
        }else if(jishu_edit>yangl_top){
            yangl_j=yangl_top;
        }
        if(jishu_edit<yil_z){
            yil_j=yil_z;
        }else if(jishu_edit==yil_z){
            yil_j=yil_z;
        }else if(jishu_edit>yil_z&&jishu_edit<=yil_top){
            yil_j=jishu_edit;
        }else if(jishu_edit>yil_top){
            yil_j=yil_top;
        }

        if(jishu_edit<shengy_z){
            shengy_j=shengy_z;
        }else if(jishu_edit==shengy_z){
            shengy_j=shengy_z;
        }else if(jishu_edit>shengy_z&&jishu_edit<=shengy_top){
            shengy_j=jishu_edit;
        }else if(jishu_edit>shengy_top){
            shengy_j=shengy_top;
        }
        if(jishu_edit<shiy_z){
            shiy_j=shiy_z;
        }else if(jishu_edit==shiy_z){
            shiy_j=shiy_z;
        }else if(jishu_edit>shiy_z&&jishu_edit<=shiy_top){
            shiy_j=jishu_edit;
        }else if(jishu_edit>shiy_top){
            shiy_j=shiy_top;
        }
        if(jishu_edit<gs_z){
            gs_j=gs_z;
        }else if(jishu_edit==gs_z){
            gs_j=gs_z;
        }else if(jishu_edit>gs_z&&jishu_edit<=gs_top){
            gs_j=jishu_edit;
        }else if(jishu_edit>gs_top){
            gs_j=gs_top;
        }

        // The order is pension, medical, injury, maternity, unemployment, each written as a
        // double's text, for example 8000.0_8000.0_8000.0_8000.0_8000.0.
        social_base=yangl_j+"_"+yil_j+"_"+gs_j+"_"+shengy_j+"_"+shiy_j;
        dialogTip();
    }
    /*
* 查询城市的社保基数上下限
* */
    public void queryCity(){
        // Asks the server for social_path's limits. A code-200 reply stores all ten limits and
        // then sets boundsLoaded; any other code or parse failure reaches onError and leaves
        // boundsLoaded unchanged.
        OkHttpUtils.post().url(mGetAddress)
                .addHeader("Authorization",token)
                .addParams("cityname",social_path)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if (code == 200) {
                    JSONObject object=json.getJSONObject("content");
                    JSONObject object1=object.getJSONObject("data");
                    yangl_z=object1.getDouble("yanglao");
                    yil_z=object1.getDouble("yiliao");
                    shiy_z=object1.getDouble("shiye");
                    shengy_z=object1.getDouble("shengyu");
                    gs_z=object1.getDouble("gongshang");
                    yangl_top= object1.getDouble("yanglaoTop");
                    yil_top=object1.getDouble("yiliaoTop");
                    shengy_top=object1.getDouble("shengyuTop");
                    shiy_top=object1.getDouble("shiyeTop");
                    gs_top=object1.getDouble("gongshangTop");
                    boundsLoaded=true;
                }else{
                    throw new Exception("code " + code);
                }
                return null;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                // While boundsLoaded stays false, the next confirm tap in onClick runs this query
                // again.
                message="获取社保基数上下限失败";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
}
