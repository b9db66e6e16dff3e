/*
 * Shows an employee's salary-related settings and opens a separate edit screen for each one:
 * contract salary, social security start day, housing and transport subsidy, insurance choice,
 * salary bank and card number. onCreate binds the views and reads the user id from the "uid" extra
 * and the token from local storage. Every onResume then posts the employee query again, so values
 * edited on a child screen show up when the user comes back. The query's worker callback copies
 * fields from the response into string fields and posts a runnable that writes them into the
 * labels. The button moves on to the tax deduction screen and closes this one.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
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

/**
 * 完善资料:
 */
public class PerfectSalaActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;                              //返回按钮
    @BindView(R.id.hetong)
    TextView hetong;                            //完善合同
    @BindView(R.id.layout_hetong)
    LinearLayout layoutHetong;                  //完善合同布局
    @BindView(R.id.time)
    TextView time;                              //社保公积金启用工资日
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;                    //社保公积金启用工资日布局
    @BindView(R.id.butie)
    TextView butie;                             //住房和交通补贴
    @BindView(R.id.layout_butie)
    LinearLayout layoutButie;                   //住房和交通补贴布局
    @BindView(R.id.xianzhong)
    TextView xianzhong;                         //公积金社保险种选择
    @BindView(R.id.layout_xianzhong)
    LinearLayout layoutXianzhong;               //公积金社保险种选择布局
    @BindView(R.id.kaihu)
    TextView kaihu;                             //工资卡开户行
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;                   //工资卡开户行布局
    @BindView(R.id.yinhang)
    TextView yinhang;                           //工资卡银行卡号
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;                 //工资卡银行卡号布局
    @BindView(R.id.btn)
    Button btn;                                 //下一步按钮


    private MyApplication mContext;                             //全局
    private MyHandler myHandler;                                //Handle
    private SharedPreferencesHelper sharedPreferencesHelper;    //本地存储
    private String queryEmployee;                               //查询员工信息
    /**
     * Filled only by queryEmploy from the response model, so they stay null until the first
     * successful reply and a tap before then sends null extras. gongzi, subsidy and yhkh are
     * handed to edit screens; the others only feed the labels.
     */
    private String gongzi,xz,khhmc,yhkh,shi,subsidy,social_base;	      //合同工资&险种
    private Intent intent;                                      //跳转
    /**
     * Both are read once in init and then reused by every query and every screen opened from here.
     */
    private String token,userid;                                //令牌,用户id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectsala);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化资源
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);  //查询用户信息
        userid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();

    }

    /**
     * Every bound view lands here and the id picks the target screen; each edit screen receives
     * the user id so it works on the same employee.
     */
    @OnClick({R.id.fan, R.id.layout_hetong, R.id.layout_time, R.id.layout_butie, R.id.layout_xianzhong, R.id.layout_kaihu, R.id.layout_yinhang, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:                      //返回按钮
                finish();
                break;
            case R.id.layout_hetong:            //完善合同布局
                // The same screen serves salary and subsidy; this call and the subsidy one below
                // differ only in the "from" tag and the value passed under "gongzi".
                intent = new Intent(this, GongziActivity.class);
                intent.putExtra("gongzi",gongzi);
                intent.putExtra("from","gongzi");
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.layout_time:              //社保公积金日
                intent = new Intent(this, DatePickActivity.class);
                intent.putExtra("from","S");
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.layout_butie:             //住房和交通补贴
                intent = new Intent(this, GongziActivity.class);
                intent.putExtra("gongzi",subsidy);
                intent.putExtra("from","buzhu");
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.layout_xianzhong:         //公积金社保险种选择布局
                // This screen gets the id under the key "userid", not "uid" as the others do.
                intent = new Intent(this, XianzNewActivity.class);
                intent.putExtra("userid",userid);
                startActivity(intent);

                break;
            case R.id.layout_kaihu:             //工资卡开户行布局
                intent = new Intent(this, KaihuBankActivity.class);
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.layout_yinhang:           //工资卡银行卡号布局
                intent = new Intent(this, KahaoActivity.class);
                intent.putExtra("kahao",yhkh);
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.btn:                      //下一步按钮
                //税务信息页面
                intent = new Intent(this, PerfectTaxActivity.class);
                // With "hua" the tax screen's button only finishes itself; since this activity
                // finishes too, leaving the tax screen does not come back here.
                intent.putExtra("from","hua");
                intent.putExtra("uid",userid);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**********************
     * 查询员工信息接口
     **********************/
    public void queryEmploy() {
        // The user id goes both at the end of the URL and as a form field, with the stored token
        // as the Authorization header; results reach the screen only through the fields and the
        // posted view updates.
        OkHttpUtils
                .post()
                .url(queryEmployee+userid)
                .addHeader("Authorization",token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs on the request's worker thread, and a reply whose code isn't 200
                        // changes nothing. A missing key throws from getString partway through,
                        // leaving earlier fields set and no labels updated.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");
                            JSONObject model = data.getJSONObject("model");
                             gongzi = model.getString("salary");        //工资
                             xz = model.getString("insurance_type_name");         //险种
                             khhmc = model.getString("bank");          //开户行名称
                             yhkh = model.getString("banknum");          //银行卡号
                             shi = model.getString("salaryTime");          //工资日
                             subsidy = model.getString("subsidy");          //补贴
                             social_base = model.getString("social_base");          //社保基数

                            
                            // View writes are handed to myHandler rather than done on this thread.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hetong.setText(gongzi+" 元");
                                    butie.setText(subsidy+" 元");
                                    // A base of "" or "0" counts as not set; any other value, e.g.
                                    // "3000", shows 已设置 without the number.
                                    if(social_base.equals("") || social_base.equals("0")){
                                        xianzhong.setText("未设置");
                                    }else {
                                        xianzhong.setText("已设置");
                                    }
                                    // getString turns a JSON null into the text "null"; for bank
                                    // name and card number the label then keeps what it showed
                                    // before, while the pay day label below is cleared instead.
                                    if(!khhmc.equals("null")){
                                        kaihu.setText(khhmc);
                                    }
                                    if(!yhkh.equals("null")){
                                        yinhang.setText(yhkh);
                                    }
                                    if (shi.equals("null")){
                                        time.setText("");
                                    }else {
                                        time.setText(shi);
                                    }
                                }
                            });
                        }

                        return null;
                    }

                    // Failures are ignored: the labels keep their last values and no message
                    // appears.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {


                    }
                });
    }

    /**
     * Runs after onCreate's init, so userid and token are already set; repeating the query here
     * refreshes the labels after each child screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryEmploy();
    }
}
