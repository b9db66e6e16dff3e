/*
 * Shows an employee's six tax-deduction amounts and sends taps to the matching entry screen. Each
 * onResume fires queryEmploy, which posts the uid from the launching intent with the stored token
 * and parses the reply into the six amount fields. It then posts a runnable through myHandler that
 * writes the labels and clears failed. onClick reads those same fields to pass the current amount
 * to each detail screen. It also uses failed and the rent and loan amounts to decide whether the
 * housing screens open, keeping rent and loan mutually exclusive through two notice dialogs.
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

public class EmployeeGeshuiActivity extends BaseActivity {

    /**
     * Back arrow; tapping it finishes the activity.
     */
    @BindView(R.id.fan)
    ImageView fan;
    /**
     * Each TextView shows one amount, and the LinearLayout around it is the tap target that
     * onClick switches on.
     */
    @BindView(R.id.child)
    TextView child;
    @BindView(R.id.layout_child)
    LinearLayout layoutChild;
    @BindView(R.id.continu)
    TextView continu;
    @BindView(R.id.layout_continue)
    LinearLayout layoutContinue;
    @BindView(R.id.rent)
    TextView rent;
    @BindView(R.id.layout_rent)
    LinearLayout layoutRent;
    @BindView(R.id.loan)
    TextView loan;
    @BindView(R.id.layout_loan)
    LinearLayout layoutLoan;
    @BindView(R.id.old)
    TextView old;
    @BindView(R.id.layout_old)
    LinearLayout layoutOld;
    @BindView(R.id.yl)
    TextView yl;
    @BindView(R.id.layout_yl)
    LinearLayout layoutYl;

    /**
     * All six amounts stay 0.0 until the first successful query. A click before then passes 0 as
     * "zhi", and neither housing check blocks. After a failed query the housing cases show the
     * failure notice instead.
     */
    private double childStr,continueStr, rentStr, loanStr, oldStr, ylStr;
    /**
     * Set by onError and cleared only when a code-200 reply is applied through myHandler. A reply
     * with any other code leaves it as it was, so an earlier failure keeps blocking the housing
     * rows until a later query succeeds.
     */
    private boolean failed;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private MyApplication mContext;

    /**
     * queryEmployee holds the base URL plus the employee-info path; userid is appended to it at
     * request time.
     */
    private String queryEmployee, userid, token;
    /**
     * One Intent field is reused by every branch of onClick.
     */
    private Intent intent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employeegeshui);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Runs from onCreate, so it always precedes the first queryEmploy from onResume. The token
     * stored under "token" (empty when absent) is sent unchanged as the Authorization header.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);//查询雇员信息
        userid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    //查询员工信息
    public void queryEmploy() {
        // userid is sent twice, once in the path and once as a form parameter. onResponse is
        // empty, so all reply handling happens in parseNetworkResponse and onError.
        OkHttpUtils.post()
                .url(queryEmployee + userid)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 changes anything; any other code returns null without
                        // touching the fields, failed or the labels.
                        if (json.getInt("code") == 200) {
                            // The amounts sit under content.data.model. Each getDouble throws on a
                            // missing key, and the fields are assigned one by one, so a missing
                            // later key leaves the earlier fields already overwritten.
                            JSONObject object1 = json.getJSONObject("content")
                                    .getJSONObject("data")
                                    .getJSONObject("model");
                            //子女教育
                            childStr = object1.getDouble("children_education");
                            //继续教育
                            continueStr = object1.getDouble("continuing_education");
                            //住房租金
                            rentStr = object1.getDouble("renting_house");
                            //住房贷款
                            loanStr = object1.getDouble("buy_house");
                            //赡养老人
                            oldStr = object1.getDouble("support_parent");
                            //重大疾病
                            ylStr = object1.getDouble("serious_illness");
                            // The fields are written on the parsing callback, and the label
                            // updates are posted through myHandler instead of being done here.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    failed = false;
                                    // Zero means nothing was filed and blanks the label. Otherwise
                                    // the double is concatenated, so 1000 shows as "1000.0元/月".
                                    if (childStr != 0) {
                                        child.setText(childStr + "元/月");
                                    } else {
                                        child.setText("");
                                    }
                                    // Continuing education recognises exactly two values: 400
                                    // shows per month and 3600 per year. Any other amount, even a
                                    // nonzero one such as 500, leaves the label blank.
                                    if (continueStr == 400) {
                                        continu.setText(continueStr + "元/月");
                                    } else if (continueStr == 3600) {
                                        continu.setText(continueStr + "元/年");
                                    } else {
                                        continu.setText("");
                                    }
                                    if (rentStr != 0) {
                                        rent.setText(rentStr + "元/月");

                                    } else {
                                        rent.setText("");
                                    }
                                    if (loanStr != 0) {
                                        loan.setText(loanStr + "元/月");

                                    } else {
                                        loan.setText("");
                                    }
                                    if (oldStr != 0) {
                                        old.setText(oldStr + "元/月");

                                    } else {
                                        old.setText("");
                                    }
                                    if (ylStr != 0) {
                                        yl.setText(ylStr + "元/月");

                                    } else {
                                        yl.setText("");
                                    }
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Sets failed so the housing rows show the same timeout notice. The labels
                        // and amounts keep their previous values.
                        failed = true;
                        Toast.makeText(EmployeeGeshuiActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    //租金填报提示
    public void dialogOne1() {
        // Tells the user a housing loan is already filed, so rent cannot be. The window attributes
        // are read and written back unchanged, and then the window is centred.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("您已填报住房贷款，不能再填报住房租金");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        // The button listener is attached after show; it only dismisses the dialog.
        alert.show();
        //点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    //贷款填报提示
    public void dialogOne2() {
        // Same layout and steps as dialogOne1 with the opposite message: rent is already filed, so
        // a loan cannot be.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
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
        //点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    @OnClick({R.id.fan, R.id.layout_child, R.id.layout_continue, R.id.layout_rent, R.id.layout_loan,
            R.id.layout_old, R.id.layout_yl})
    public void onClick(View view) {
        // Every row passes its current amount as a double extra "zhi", which is 0.0 when nothing
        // was filed or no query has succeeded yet, together with the uid.
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_child:
                //子女教育
                intent = new Intent(this, ChildEducationActivity.class);
                intent.putExtra("zhi", childStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_continue:
                //继续教育
                intent = new Intent(this, ContinueEduActivity.class);
                intent.putExtra("zhi", continueStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            // failed is checked first, then loanStr. For example, with failed false and loanStr
            // 1000, dialogOne1 shows. With loanStr 0, RentHouseActivity opens with rentStr.
            case R.id.layout_rent:
                //住房租金,不能填报住房贷款
                if (failed) {
                    Toast.makeText(this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                } else if (loanStr != 0) {
                    dialogOne1();
                } else {
                    intent = new Intent(this, RentHouseActivity.class);
                    intent.putExtra("zhi", rentStr);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }
                break;
            // Mirror of the rent case: with failed false and rentStr 1500, dialogOne2 shows
            // instead of LoanHouseActivity.
            case R.id.layout_loan:
                //住房贷款,不能填报住房租金
                if (failed) {
                    Toast.makeText(this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                } else if (rentStr != 0) {
                    dialogOne2();
                } else {
                    intent = new Intent(this, LoanHouseActivity.class);
                    intent.putExtra("zhi", loanStr);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }
                break;
            // The elderly-support and illness rows have no failure or exclusivity check and always
            // open their screens.
            case R.id.layout_old://赡养老人
                intent = new Intent(this, OldmanActivity.class);
                intent.putExtra("zhi", oldStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_yl://大病医疗
                intent = new Intent(this, YlnessActivity.class);
                intent.putExtra("zhi", ylStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries again on every resume so amounts changed on a detail screen show up here, and
        // failed reflects the latest request.
        queryEmploy();

    }


}
