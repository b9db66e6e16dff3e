/*
 * Shows one employee's salary-table data for a month and lets the user submit that employee to the
 * salary table. The employee id and month arrive as the "uid" and "date" intent extras, and the
 * auth token comes from shared preferences, all read once in init. Each onResume calls query,
 * which reloads the employee's contract salary, subsidy, insurance, bank and pay-time fields into
 * the labels, so values edited in the sub-screens show once the user comes back. The submit button
 * opens a confirm dialog, then submit posts uid and date; on success the screen closes, otherwise
 * the server's message is shown in a dialog.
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

/*
 * 添加工资条页
 * */
public class AddSalaContractActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.hetong)
    TextView hetong;
    @BindView(R.id.butie)
    TextView butie;
    @BindView(R.id.xianzhong)
    TextView xianzhong;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.layout_hetong)
    LinearLayout layoutHetong;
    @BindView(R.id.layout_butie)
    LinearLayout layoutButie;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    @BindView(R.id.layout_xianzhong)
    LinearLayout layoutXianzhong;
    @BindView(R.id.title)
    TextView title;
    /**
     * Both network callbacks post their UI work through this handler and do not touch views inside
     * parseNetworkResponse.
     */
    private MyHandler myHandler;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Sent unchanged as the Authorization header; if no token was saved, the empty-string default
     * is sent.
     */
    private String token;
    private Intent intent;
    /**
     * Base URL plus the employ_info path; query appends uid to the end of it.
     */
    private String queryEmployee;
    /**
     * Base URL plus the add_sala path, the same endpoint the batch screen posts its
     * comma-separated ids to.
     */
    private String mSubmit;
    /**
     * uid and date are read once from the launching intent and never reassigned, so each instance
     * works on one employee and one month.
     */
    private String uid, date;
    /**
     * Filled by query from the server's model object and null until the first query response;
     * gongzi, subsidy and yhkh are passed on to the edit screens, so an early tap sends null
     * extras.
     */
    private String gongzi, subsidy, xz, khhmc, yhkh, shi;
    /**
     * Written in submit's callback just before dialogOne1 is posted, because dialogOne1 reads it
     * instead of taking a parameter.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsalacontract);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind and before onResume, because query and submit build their
     * requests from the URLs, uid and token set here.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);
        mSubmit = mContext.mHeaderUrl + getString(R.string.add_sala);
        uid = getIntent().getStringExtra("uid");
        date = getIntent().getStringExtra("date");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }

    /**
     * One handler for the back arrow, the six setting rows and the submit button; each row opens
     * its own edit screen for the same uid.
     */
    @OnClick({R.id.fan, R.id.layout_time, R.id.layout_hetong, R.id.layout_butie, R.id.layout_kaihu, R.id.layout_yinhang, R.id.layout_xianzhong, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_time://时间
                // The "from" value "S" tells DatePickActivity which caller it serves; the chosen
                // time reaches this screen only through the next query in onResume.
                intent = new Intent(this, DatePickActivity.class);
                intent.putExtra("from", "S");
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.layout_hetong://合同
                // The contract-salary and subsidy rows open the same GongziActivity, told apart by
                // "from" ("gongzi" or "buzhu") and seeded with the current amount.
                intent = new Intent(this, GongziActivity.class);
                intent.putExtra("gongzi", gongzi);
                intent.putExtra("from", "gongzi");
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.layout_butie://补助
                intent = new Intent(this, GongziActivity.class);
                intent.putExtra("gongzi", subsidy);
                intent.putExtra("from", "buzhu");
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.layout_kaihu://开户
                // Only the uid goes to the bank-name screen; the current bank name khhmc is not
                // passed.
                intent = new Intent(this, KaihuBankActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.layout_yinhang://银行
                // The current card number goes under the key "kahao".
                intent = new Intent(this, KahaoActivity.class);
                intent.putExtra("kahao", yhkh);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.layout_xianzhong://险种
                // This screen takes the employee id under "userid" instead of "uid".
                intent = new Intent(this, XianzNewActivity.class);
                intent.putExtra("userid", uid);
                startActivity(intent);
                break;
            // Submitting goes through the confirm dialog first; only its "sure" button calls
            // submit.
            case R.id.btn://提交
                dialog1();
                break;
        }
    }

    /**
     * Single-button notice with fixed text asking for the contract salary to be set first; it
     * follows the same inflate, center and show steps as the other dialogs.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请先设置合同工资！");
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

    //弹出Dialog
    public void dialog1() {
        // Two-button confirm built from alert_normal; "cancel" only closes it, "sure" closes it
        // and then starts submit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定将此员工添加工资表？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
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
                submit();
            }
        });
    }

    //添加到工资表
    public void submit() {
        // Posts this employee's id and the month; the result is handled entirely in
        // parseNetworkResponse, which returns null, so onResponse receives nothing and does
        // nothing.
        OkHttpUtils.post()
                .url(mSubmit)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("date", date)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request failure, whatever its cause, shows this timeout toast, and
                        // the screen stays open.
                        Toast.makeText(AddSalaContractActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Expected body is {code, content:{businessCode, message}}; a missing key
                        // makes getInt or getString throw out of this method.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            // businessCode "1" means the employee was added, and the screen
                            // finishes; any other value shows the server's message. A code other
                            // than 200 does neither, so the user sees no response at all.
                            if (businessCode.equals("1")) {

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            } else {
                                // Stored in the field before posting so that dialogOne1 finds the
                                // text when it runs.
                                message = object.getString("message");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne1();
                                    }
                                });
                            }

                        }
                        return null;
                    }
                });
    }


    /**
     * Same single-button dialog as dialogOne, but its text is the message field, so message must
     * be set before this runs.
     */
    public void dialogOne1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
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

    //信息展示
    public void query() {
        // The uid appears both at the end of the URL and as the userid form field.
        OkHttpUtils
                .post()
                .url(queryEmployee + uid)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AddSalaContractActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads content.data.model; org.json's getString turns a JSON null into
                        // the text "null", which the checks below test for.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject object = content.getJSONObject("data");
                            JSONObject object1 = object.getJSONObject("model");

                            // All six values are read before anything is shown, and the labels are
                            // set together in one posted Runnable.
                            gongzi = object1.getString("salary");
                            xz = object1.getString("insurance_type_name");
                            khhmc = object1.getString("bank");
                            yhkh = object1.getString("banknum");
                            shi = object1.getString("salaryTime");
                            subsidy = object1.getString("subsidy");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hetong.setText(gongzi + " 元");
                                    butie.setText(subsidy + " 元");
                                    // Insurance shows only a state: an empty insurance_type_name
                                    // gives "请设置", anything else, including "null", gives "已设置".
                                    if (!xz.equals("")) {
                                        xianzhong.setText("已设置");
                                    } else {
                                        xianzhong.setText("请设置");
                                    }
                                    // When bank or banknum is null the label keeps whatever text
                                    // it had; for example banknum null leaves yinhang as it was
                                    // after the last refresh.
                                    if (!khhmc.equals("null")) {//初始化为null
                                        kaihu.setText(khhmc);
                                    }
                                    if (!yhkh.equals("null")) {
                                        yinhang.setText(yhkh);
                                    }
                                    // Unlike the bank fields, a null salaryTime clears the time
                                    // label to empty text.
                                    if (shi.equals("null")) {
                                        time.setText("");
                                    } else {
                                        time.setText(shi);
                                    }
                                }
                            });

                        }
                        return null;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume, not once in onCreate, is what brings back the values saved in
        // the edit screens opened from onClick.
        query();
    }
}
