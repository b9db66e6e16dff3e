/*
 * Shows six tax deduction amounts for an employee and opens an edit screen for each one: child
 * education, continuing education, housing loan, housing rent, elderly support and serious
 * illness. Every onResume posts the employee query; its worker callback parses the amounts into
 * double fields and posts a runnable that formats them into the labels. The same fields go out as
 * the "zhi" extra when an edit screen opens, and they decide whether loan or rent may be edited,
 * since only one of the two is allowed. The "from" extra read in init decides what the bottom
 * button does.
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
 * 完善资料:
 */
public class PerfectTaxActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;              //返回按钮
    @BindView(R.id.child)
    TextView child;             //子女教育
    @BindView(R.id.layout_child)
    LinearLayout layoutChild;   //子女教育布局
    @BindView(R.id.continu)
    TextView continu;           //继续教育
    @BindView(R.id.layout_continue)
    LinearLayout layoutContinue;    //继续教育布局
    @BindView(R.id.loan)
    TextView loan;                  //住房贷款
    @BindView(R.id.layout_loan)
    LinearLayout layoutLoan;        //住房贷款布局
    @BindView(R.id.rent)
    TextView rent;                  //住房租金
    @BindView(R.id.layout_rent)
    LinearLayout layoutRent;        //住房租金布局
    @BindView(R.id.old)
    TextView old;                       //赡养老人
    @BindView(R.id.layout_old)
    LinearLayout layoutOld;             //赡养老人布局
    @BindView(R.id.yl)
    TextView yl;                        //大病医疗
    @BindView(R.id.layout_yl)
    LinearLayout layoutYl;              //大病医疗布局
    @BindView(R.id.btn)
    Button btn;                         //下一步按钮

    /**
     * Read from the intent: "select" makes the button restart at the login screen, while "hua"
     * (sent by the salary screen) makes it just close.
     */
    private String from;
    private MyApplication mContext;                             //全局
    private MyHandler myHandler;                                //Handle
    private SharedPreferencesHelper sharedPreferencesHelper;    //本地存储
    private String queryEmployee;                               //查询员工信息
    /**
     * These hold the six amounts as doubles; they start at 0 and change only on a successful
     * query, so before the first reply no deduction counts as filled.
     */
    private double childStr,continueStr,rentStr,loanStr,oldStr,ylStr;             //存储子女教育,继续教育,住房租金,住房贷款,赡养老人,大病医疗.之前填写的信息
    private Intent intent;                                      //意图跳转
    private String token,userid;                                      //令牌,用户id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfecttax);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);  //查询用户信息
        userid = getIntent().getStringExtra("uid");
        from = getIntent().getStringExtra("from");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    /**
     * Each row opens its edit screen with the current amount as a double "zhi" extra and the user
     * id; the loan and rent rows first check the other amount.
     */
    @OnClick({R.id.fan, R.id.layout_child, R.id.layout_continue, R.id.layout_loan, R.id.layout_rent, R.id.layout_old, R.id.layout_yl, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:                      //返回按钮
                finish();
                break;
            case R.id.layout_child:             //子女教育布局
                intent = new Intent(this, ChildEducationActivity.class);
                intent.putExtra("zhi", childStr);
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.layout_continue:          //继续教育布局
                intent = new Intent(this, ContinueEduActivity.class);
                intent.putExtra("zhi", continueStr);
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.layout_loan:              //住房贷款布局
                // A nonzero rent blocks the loan screen: with rent at 1500.0, a tap here shows the
                // rent-already-filed dialog instead. When both are 0, either screen opens.
                if(rentStr != 0){
                    dialogOne2();
                }else {
                    intent = new Intent(this, LoanHouseActivity.class);
                    intent.putExtra("zhi", loanStr);
                    intent.putExtra("uid",userid);
                    startActivity(intent);
                }
                break;
            case R.id.layout_rent:              //住房租金布局
                // Mirrors the loan case: any loan amount, e.g. 1000.0, blocks the rent screen.
                if(loanStr != 0){
                    dialogOne1();
                }else {
                    intent = new Intent(this, RentHouseActivity.class);
                    intent.putExtra("zhi", rentStr);
                    intent.putExtra("uid",userid);
                    startActivity(intent);
                }
                break;
            case R.id.layout_old:               //赡养老人
                intent = new Intent(this, OldmanActivity.class);
                intent.putExtra("zhi", oldStr);
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.layout_yl:                //大病医疗
                intent = new Intent(this, YlnessActivity.class);
                intent.putExtra("zhi", ylStr);
                intent.putExtra("uid",userid);
                startActivity(intent);
                break;
            case R.id.btn:                      //下一步按钮
                // With "select" the login screen starts as the root of a fresh task and every
                // activity in the current task is cleared; with "hua" this screen only finishes;
                // any other value makes the tap do nothing.
                if (from.equals("select")) {
                    intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (from.equals("hua")) {
                    finish();
                }
                break;

        }
    }

    /*住房贷款与住房租金二选一（如果选择住房租金，则住房贷款无法填报 ，
    如果已填报住房贷款，则住房租金无法填报）1.住房租金限制条件：如果已填报住房贷款，
    则不能填报住房租金2.住房贷款限制条件：如果已填报住房租金，则不能填报住房贷款*/
    public void dialogOne1() {
        // Shown when rent is tapped while a loan amount exists; it matches dialogOne2 except for
        // the message.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        // Built from the alert_one layout and centered; its single button only dismisses it, so no
        // amount changes.
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("您已填报住房贷款，不能再填报住房租金");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /*住房贷款与住房租金二选一（如果选择住房租金，则住房贷款无法填报 ，
    如果已填报住房贷款，则住房租金无法填报）1.住房租金限制条件：如果已填报住房贷款，
    则不能填报住房租金2.住房贷款限制条件：如果已填报住房租金，则不能填报住房贷款*/
    public void dialogOne2() {
        // Counterpart of dialogOne1, shown when loan is tapped while a rent amount exists.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("您已填报住房租金，不能再填报住房贷款");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**********************
     * 查询完善信息接口
     **********************/
    public void queryEmploy() {
        // Same request as on the salary screen: the user id goes in the URL and as a form field,
        // with the token as the Authorization header.
        OkHttpUtils
                .post()
                .url(queryEmployee+userid)
                .addHeader("Authorization",token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs on the request's worker thread; a reply whose code isn't 200 leaves
                        // the amounts and labels as they were.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");
                            JSONObject model = data.getJSONObject("model");
                            // getDouble also accepts numeric strings. A missing or non-numeric
                            // field throws before any field is assigned, so all amounts keep
                            // their previous values together with the views.
                            double newChild = model.getDouble("children_education");        //子女教育
                            double newContinue = model.getDouble("continuing_education");         //继续教育
                            double newRent = model.getDouble("renting_house");          //住房租金
                            double newLoan = model.getDouble("buy_house");          //住房贷款
                            double newOld = model.getDouble("support_parent");          //赡养老人
                            double newYl = model.getDouble("serious_illness");          //大病医疗
                            // The fields are set only after all six parses succeed, and before the
                            // runnable is posted, so it reads the new values.
                            childStr = newChild;
                            continueStr = newContinue;
                            rentStr = newRent;
                            loanStr = newLoan;
                            oldStr = newOld;
                            ylStr = newYl;

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The amounts are doubles, so 1000 prints as 1000.0元/月; zero
                                    // clears the label.
                                    if(childStr != 0){
                                        child.setText(childStr+"元/月");
                                    }else {
                                        child.setText("");
                                    }
                                    // Only two values are shown: 400 as a monthly figure and 3600
                                    // as a yearly one; any other value, e.g. 200, leaves the label
                                    // blank.
                                    if(continueStr == 400){
                                        continu.setText(continueStr+"元/月");
                                    }else if(continueStr == 3600){
                                        continu.setText(continueStr+"元/年");
                                    }else {
                                        continu.setText("");
                                    }
                                    if(rentStr != 0){
                                        rent.setText(rentStr+"元/月");
                                    }else {
                                        rent.setText("");
                                    }
                                    if(loanStr != 0){
                                        loan.setText(loanStr+"元/月");
                                    }else {
                                        loan.setText("");
                                    }
                                    if(oldStr != 0){
                                        old.setText(oldStr+"元/月");
                                    }else {
                                        old.setText("");
                                    }
                                    if(ylStr != 0){
                                        yl.setText(ylStr+"元/月");
                                    }else {
                                        yl.setText("");
                                    }
                                }
                            });
                        }

                        return null;
                    }

                    // When the request fails, a short 查询信息失败 toast appears and the amounts keep
                    // their last values.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PerfectTaxActivity.this, "查询信息失败", Toast.LENGTH_SHORT).show();
                    }

                    // Nothing is left to do here: parseNetworkResponse already updated the state
                    // and returns null.
                    @Override
                    public void onResponse(Object response, int id) {


                    }
                });
    }

    /**
     * Querying on every resume refreshes the amounts after an edit screen closes, which also
     * updates the loan/rent restriction.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryEmploy();
    }
}
