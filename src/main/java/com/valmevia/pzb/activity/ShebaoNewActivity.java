/*
 * A small editing screen that returns one number to the screen that opened it. The "from" string
 * extra picks the mode: it sets the title and hides the personal-rate row (and in base modes the
 * bai label). Tapping layout_fin reads the main field, plus the personal field in rate modes, puts
 * them in the result intent as "js" and "grbl" with a result code from 1 to 8, and finishes. load
 * builds underscore-joined rate and base strings and posts them with the fund values to the mSub
 * endpoint, closing the screen on a success reply. convertToDouble and round turn typed text into
 * numbers.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ShebaoNewActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bai)
    TextView bai;
    @BindView(R.id.edit_gr)
    EditText editGr;
    @BindView(R.id.bai1)
    TextView bai1;
    @BindView(R.id.layout_gr)
    LinearLayout layoutGr;
    @BindView(R.id.tou)
    TextView tou;

    /**
     * Mode key from the intent; init and onClick both branch on it, so both chains must list the
     * same values.
     */
    private String from;

    //养老
    private double yangl_j;
    private double yangl_r;
    //医疗
    private double yil_j;
    private double yil_r;
    //失业
    private double shiy_j;
    private double shiy_r;
    //工伤
    private double gs_j;
    private double gs_r;
    //生育
    private double shengy_j;
    private double shengy_r;
    //个人比例
    private double yangl_g;
    private double yil_g;
    private double shiy_g;
    //金额
    private double shebao;

    /**
     * Lower bounds for the five bases in load; a typed base below its bound is raised to it.
     */
    private double yangl_z=0;
    private double yil_z=0;
    private double shengy_z=0;
    private double shiy_z=0;
    private double gs_z=0;

    private double jishu_edit=0;

    //保存上送参数  比例--基数
    private String bili,jishu,geren;

    private String social_base,social_path;

    private String social_insurance_base,social_insurance_rate,geren_social_insurance_rate;

    //公积金
    private double gjjgr=0,gjjgs=0,gjjjs=0;
    private double gjj_edit=0;
    private double gjj_z=0;

    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mSub;
    private String token,userid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaonew);
        ButterKnife.bind(this);
        // A missing "js" extra gives 0.
        shebao = getIntent().getDoubleExtra("js",0);

        init();
    }
    public void init() {

        mContext = (MyApplication) this.getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(ShebaoNewActivity.this, "");
        // Endpoint for load, built from the application's header URL plus a string resource.
        mSub = mContext.mHeaderUrl + this.getString(R.string.sub_sb);

        userid=getIntent().getStringExtra("userid");

        from=getIntent().getStringExtra("from");
        // The "from" extra must be present, because each branch calls equals on it. An unknown
        // value keeps the layout's default title and hides nothing.
        if (from.equals("jishu")){
            title.setText("社保基数");
            tou.setText("社保基数");
            // Base modes hide bai and the personal row, so only one number is entered.
            bai.setVisibility(View.GONE);
            layoutGr.setVisibility(View.GONE);
        }else if (from.equals("gongshang")){
            title.setText("工伤比例");
            layoutGr.setVisibility(View.GONE);
        }else if (from.equals("yanglao")){
            title.setText("养老比例");
        }else if (from.equals("yiliao")){
            title.setText("医疗比例");
        }else if (from.equals("shengyu")){
            title.setText("生育比例");
            layoutGr.setVisibility(View.GONE);
        }else if (from.equals("shiye")){
            title.setText("失业比例");
        }else if (from.equals("gjjjs")){
            title.setText("公积金基数");
            tou.setText("公积金基数");
            bai.setVisibility(View.GONE);
            layoutGr.setVisibility(View.GONE);
        }else if (from.equals("gjjbl")){
            title.setText("公积金比例");
        }
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();

    }

    /**
     * Any value of from not listed here makes layout_fin do nothing and leaves the screen open.
     */
    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fan:
               onBackPressed();
                break;
            case R.id.layout_fin:
                // Example in yanglao mode: typing "8.5" and "2.345" returns js 8.5 and grbl 2.35
                // with result code 3. Text that can't be parsed returns 0.
                if (from.equals("jishu")){
                    Intent intent =new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0));
                    setResult(1,intent);
                    finish();
                }else if (from.equals("gongshang")){
                    Intent intent =new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0));
                    setResult(2,intent);
                    finish();
                }else if (from.equals("yanglao")){
                    Intent intent =new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0));
                    intent.putExtra("grbl",round(convertToDouble(editGr.getText().toString(),0),2));
                    setResult(3,intent);
                    finish();
                }else if (from.equals("yiliao")){
                    Intent intent =new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0));
                    intent.putExtra("grbl",round(convertToDouble(editGr.getText().toString(),0),2));
                    setResult(4,intent);
                    finish();
                }else if (from.equals("shengyu")){
                    Intent intent =new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0));
                    setResult(5,intent);
                    finish();
                }else if (from.equals("shiye")){
                    Intent intent =new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0));
                    intent.putExtra("grbl",round(convertToDouble(editGr.getText().toString(),0),2));
                    setResult(6,intent);
                    finish();
                }else if (from.equals("gjjjs")){
                    Intent intent =new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0));
                    setResult(7,intent);
                    finish();
                }else if (from.equals("gjjbl")){
                    Intent intent =new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0));
                    intent.putExtra("grbl",round(convertToDouble(editGr.getText().toString(),0),2));
                    setResult(8,intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Each base becomes the larger of jishu_edit and its bound. For example, with jishu_edit 3000
     * and yangl_z 3500, yangl_j becomes 3500; with 5000 it becomes 5000.
     */
    public void load(){
        //获取每一项的基数  判断当前输入基数的大小

        if(jishu_edit <yangl_z){
            yangl_j = yangl_z;
        }else if(jishu_edit == yangl_z){
            yangl_j = yangl_z;
        }else if(jishu_edit >yangl_z){
            yangl_j = jishu_edit;
        }

        if(jishu_edit <yil_z){
            yil_j = yil_z;
        }else if(jishu_edit == yil_z){
            yil_j = yil_z;
        }else if(jishu_edit >yil_z){
            yil_j = jishu_edit;
        }

        if(jishu_edit <shengy_z){
            shengy_j = shengy_z;
        }else if(jishu_edit == shengy_z){
            shengy_j = shengy_z;
        }else if(jishu_edit >shengy_z){
            shengy_j = jishu_edit;
        }

        if(jishu_edit <shiy_z){
            shiy_j = shiy_z;
        }else if(jishu_edit == shiy_z){
            shiy_j = shiy_z;
        }else if(jishu_edit >shiy_z){
            shiy_j = jishu_edit;
        }

        if(jishu_edit <gs_z){
            gs_j = gs_z;
        }else if(jishu_edit == gs_z){
            gs_j = gs_z;
        }else if(jishu_edit >gs_z){
            gs_j = jishu_edit;
        }

        // The order is pension, medical, injury, maternity, unemployment for both rates and bases.
        // The personal string has three parts: pension, medical, unemployment. Doubles print as,
        // e.g., "8.0_2.0".
        bili=yangl_r+"_"+yil_r+"_"+gs_r+"_"+shengy_r+"_"+shiy_r;
        jishu=yangl_j+"_"+yil_j+"_"+gs_j+"_"+shengy_j+"_"+shiy_j;
        geren=yangl_g+"_"+yil_g+"_"+shiy_g;



        //公积金基数取输入值与最低基数中的较大者
        if(gjj_edit < gjj_z){
            gjjjs = gjj_z;
        }else if(gjj_edit == gjj_z){
            gjjjs = gjj_z;
        }else if(gjj_edit >gjj_z){
            gjjjs = gjj_edit;
        }
        // A zero fund input sends zeros for the base and both rates, even when gjj_z is larger.
        if (gjj_edit==0){
            gjjjs=0;
            gjjgs=0;
            gjjgr=0;
        }


        Log.i("TAG", "比例："+bili);
        Log.i("TAG", "基数："+jishu);
        Log.i("TAG", "个人："+geren);
        Log.i("TAG", "公积金："+gjjjs+"..."+gjjgs+"..."+gjjgr);

        // social_path and social_base are sent as they stand, even if still null.
        OkHttpUtils.post()
                .url(mSub)
                .addHeader("Authorization",token)
                .addParams("userid",userid)
                .addParams("geren_social_insurance_rate",geren)
                .addParams("social_insurance_base",jishu)
                .addParams("social_insurance_rate",bili)
                .addParams("insurance_type","31")
                .addParams("social_path",social_path)
                .addParams("social_base",social_base)
                .addParams("geren_accumulation_fund_rate",""+gjjgr)
                .addParams("accumulation_fund_base",""+gjjjs)
                .addParams("accumulation_fund_rate",""+gjjgs)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json=response.body().string();
                        JSONObject jsonObject=new JSONObject(json);
                        int code=jsonObject.getInt("code");
                        // The screen closes only on code 200 with that exact message. It is queued
                        // through myHandler rather than called inside the parse step.
                        if (code==200){
                            JSONObject content=jsonObject.getJSONObject("content");
                            String message=content.getString("message");
                            if (message.equals("修改成功")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    // Failures leave the screen open with no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Finishes without setResult, so the caller gets RESULT_CANCELED and no "js" data.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Returns defaultValue for null, empty or unparsable text, e.g. "12,5". Surrounding spaces are
     * accepted, because parseDouble trims.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        } else {
            try {
                return Double.parseDouble(number);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    /**
     * Rounds half up to scale places. A negative scale throws; null gives 0.0.
     */
    public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b;

        if (v == null) {
            b = new BigDecimal("0.0");
        } else {
            // Going through Double.toString keeps the printed digits: 2.675 rounds to 2.68, where
            // the exact binary value would give 2.67.
            b = new BigDecimal(Double.toString(v));
        }

        BigDecimal one = new BigDecimal("1");

        // Dividing by one at the given scale applies the rounding. HALF_UP moves ties away from
        // zero, so -2.345 becomes -2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
