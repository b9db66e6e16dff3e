/*
 * Collects a payee's account name, card number, bank, company name, amount and remark, checks the
 * amount against a balance fetched from the server, then saves the entries to shared preferences
 * and opens ChukuanPayActivity. onCreate runs init(), which reads stored credentials, builds
 * endpoint URLs and prefills fields from intent extras, and then starts two requests: query() for
 * the balance and QueryBank() for hostList. The bank is chosen either by a card-number lookup in
 * getbin() or from BankListActivity. In both cases the chosen bank code is matched against
 * hostList to hide or show the city and branch rows. Network callbacks write shared fields
 * (balance, bankname, bankcode, flag, message, hostList) and post view changes through myHandler.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BankInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanZActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.image_mc)
    ImageView imageMc;
    @BindView(R.id.edit_hm)
    EditText editHm;
    @BindView(R.id.edit_kh)
    EditText editKh;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.edit_qian)
    EditText editQian;
    @BindView(R.id.edit_fy)
    EditText editFy;
    @BindView(R.id.edit_qy)
    EditText editQy;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.layout_bank)
    LinearLayout layoutBank;
    @BindView(R.id.layout_city)
    LinearLayout layoutCity;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.zh)
    TextView zh;
    @BindView(R.id.layout_zh)
    LinearLayout layoutZh;
    /**
     * The application object; its mHeaderUrl is the prefix of every endpoint URL built in init().
     */
    private MyApplication mContext;
    private MyHandler myHandler;
    private String token;
    private String huming;
    private String kahao;
    private String fuyan;
    private String money;
    /**
     * Set only by query() when businessCode is "1", so it stays null until then. convertToDouble
     * turns null into 0, so before the balance arrives any positive amount fails the balance
     * check.
     */
    private String balance;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mGetBalance;
    /**
     * Shared by query(), submit() and the amount check; dialogOne() displays whatever was stored
     * last.
     */
    private String message;
    private Intent intent;
    private String mSubmit;
    private String userid;
    private String cid;
    private String account_id;
    private String bankcode = "";
    private String qiye;
    private String queryBank;
    private String bankname = "";
    /**
     * Stays null until QueryBank() gets a code-200 reply. The matching loops test for null, so
     * without a list flag stays 0 and the city and branch rows are shown.
     */
    private List<BankInfo> hostList = null;
    /**
     * Set to 1 when the chosen bankcode matches any hostList entry. The posted runnable reads it
     * to choose row visibility and then resets it to 0, so each selection starts fresh.
     */
    private int flag = 0;
    private String mBin;
    // 服务费: 1.5 a payee, as PiaoPaySureActivity counts it; a transfer has one payee.
    private String fwf = String.valueOf(1.5);
    private String province;
    /**
     * Replaced by the "city" extra in init() and later by the picker. The branch row only opens
     * BankBranchActivity while this is non-empty.
     */
    private String city1 = "";
    /**
     * Branch name, taken from the "zhihang" extra or from the "address" result of
     * BankBranchActivity.
     */
    private String zhihang = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanz);
        ButterKnife.bind(this);
        // Must run before query() and QueryBank(), which read token, cid, account_id and the URLs
        // that init() sets.
        init();
        query();
        QueryBank();

    }

    /**
     * Loads identifiers and the token from shared preferences, builds four endpoint URLs from the
     * header URL plus string resources, and copies the payee extras into fields and views.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();//获取数据
        mGetBalance = mContext.mHeaderUrl + getString(R.string.get_balance);
        mSubmit = mContext.mHeaderUrl + getString(R.string.create_comp_pay);
        queryBank = mContext.mHeaderUrl + getString(R.string.bank_list);
        mBin = mContext.mHeaderUrl + getString(R.string.cardbin);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        huming = getIntent().getStringExtra("zhanghu");
        kahao = getIntent().getStringExtra("kahao");
        bankname = getIntent().getStringExtra("yinhang");
        bankcode = getIntent().getStringExtra("code");
        qiye = getIntent().getStringExtra("taitou");
        city1 = getIntent().getStringExtra("city");
        zhihang = getIntent().getStringExtra("zhihang");
        // Compares against the literal text "null", not a null reference. For any other city
        // value, the city and branch rows are shown with the passed values.
        if (!city1.equals("null")) {
            layoutCity.setVisibility(View.VISIBLE);
            layoutZh.setVisibility(View.VISIBLE);
            city.setText(city1);
            zh.setText(zhihang);
        }

        // A non-empty "zhanghu" extra locks the name, card and company inputs and makes the bank,
        // city and branch rows non-clickable, so the passed payee can't be changed. The setText
        // calls below run in either case.
        if (!huming.equals("")) {
            editHm.setEnabled(false);
            editKh.setEnabled(false);
            editQy.setEnabled(false);
            layoutBank.setClickable(false);
            layoutCity.setClickable(false);
            layoutZh.setClickable(false);
        }
        editHm.setText(huming);
        editKh.setText(kahao);
        bank.setText(bankname);
        editQy.setText(qiye);

    }

    /**
     * Dispatches taps on back, the relation icon, submit and the bank, city and branch rows.
     */
    @OnClick({R.id.fan, R.id.image_mc, R.id.btn, R.id.layout_bank, R.id.layout_zh, R.id.layout_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.image_mc:
                startActivity(new Intent(ZhuanZActivity.this, ChukuanRelationActivity.class));
                break;
            case R.id.btn://提交数据
                huming = editHm.getText().toString();
                money = editQian.getText().toString();
                kahao = editKh.getText().toString();
                fuyan = editFy.getText().toString();
                qiye = editQy.getText().toString();
                Log.i("TAG", huming + "..." + money + "..." + kahao + "..." + fuyan + "..." + qiye);
                // All five inputs plus bankname and bankcode must be non-empty; otherwise dialog()
                // asks for the missing information.
                if (huming.equals("") || money.equals("") || kahao.equals("") || fuyan.equals("") || qiye.equals("") || bankname.equals("") || bankcode.equals("")) {
                    dialog();
                } else {
                    // Both values go through convertToDouble with default 0. For example, amount
                    // "100" against balance "80.5" gives 100 > 80.5, so message is set and
                    // dialogOne() shows it. A non-numeric amount converts to 0 and passes this
                    // check whenever the balance is 0 or more.
                    if (ZhuanZActivity.convertToDouble(money, 0) > ZhuanZActivity.convertToDouble(balance, 0)) {
                        message = "余额不足！";
                        dialogOne();
                    } else {
                        // Keeps the form values under these keys for later screens. The next
                        // activity gets only the name, card, amount, balance and fee as extras.
                        sharedPreferencesHelper.put("huming", huming);//存储数据
                        sharedPreferencesHelper.put("kahao", kahao);//存储数据
                        sharedPreferencesHelper.put("money", money);//存储数据
                        sharedPreferencesHelper.put("fuyan", fuyan);//存储数据
                        sharedPreferencesHelper.put("qiye", qiye);//存储数据
                        sharedPreferencesHelper.put("bankname", bankname);//存储数据
                        sharedPreferencesHelper.put("bankcode", bankcode);//存储数据
                        sharedPreferencesHelper.put("fwf", fwf);//手续费存储数据
                        sharedPreferencesHelper.put("city", city1);//城市
                        sharedPreferencesHelper.put("branch_bank_name", zhihang);//支行
                        intent = new Intent(ZhuanZActivity.this, ChukuanPayActivity.class);
                        intent.putExtra("huming", huming);
                        intent.putExtra("kahao", kahao);
                        intent.putExtra("qian", money);
                        intent.putExtra("yue", balance);
                        intent.putExtra("fwf", fwf);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // ChukuanPayActivity does not return here.
                        finish();
                    }
                }
                break;
            case R.id.layout_bank:
                // A card number of 15 or more characters is looked up on the server; a shorter one
                // opens the manual bank list under request code 1.
                if (editKh.getText().toString().length() >= 15) {
                    getbin();
                } else {
                    intent = new Intent(ZhuanZActivity.this, BankListActivity.class);
                    intent.putExtra("name", bankname);
                    intent.putExtra("code", bankcode);
                    startActivityForResult(intent, 1);
                }
                // Runs right after either bank path starts, since getbin() is asynchronous. An
                // account name of 6 or more characters is copied into the company field.
                if (editHm.getText().toString().length() >= 6) {
                    qiye = editHm.getText().toString();
                    editQy.setText(qiye);
                }
                break;
            case R.id.layout_city:
                showPicker();
                break;
            case R.id.layout_zh:
                // With no city chosen yet (city1 is ""), the tap does nothing.
                if (!city1.equals("")) {
                    intent = new Intent(ZhuanZActivity.this, BankBranchActivity.class);
                    intent.putExtra("name", bankname);
                    intent.putExtra("city", city1);
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            bankname = data.getStringExtra("name");
            bankcode = data.getStringExtra("code");
            bank.setText(bankname);
            // Scans every entry without stopping, so one match anywhere sets flag to 1.
            for (int i = 0; hostList != null && i < hostList.size(); i++) {
                if (bankcode.equals(hostList.get(i).getBank_code())) {
                    flag = 1;
                }
            }
            // For example, a bankcode that equals one hostList entry gives flag 1 and hides both
            // rows, while a code with no match shows them. flag is reset afterwards for the next
            // selection.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (flag == 0) {
                        layoutCity.setVisibility(View.VISIBLE);
                        layoutZh.setVisibility(View.VISIBLE);
                    }
                    if (flag == 1) {
                        layoutCity.setVisibility(View.GONE);
                        layoutZh.setVisibility(View.GONE);
                    }
                    flag = 0;
                }
            });
        }
        if (requestCode == 2) {
            zhihang = data.getStringExtra("address");
            zh.setText(zhihang);
        }

    }

    /**
     * Posts the form straight to the create_comp_pay URL with the token header. It checks only the
     * five inputs, not bankname or bankcode. A code-200 reply with businessCode "1" closes the
     * screen, and any other businessCode shows the server message. Non-200 replies and errors
     * change nothing visible.
     */
    public void submit() {//提交数据
        huming = editHm.getText().toString();
        money = editQian.getText().toString();
        kahao = editKh.getText().toString();
        fuyan = editFy.getText().toString();
        qiye = editQy.getText().toString();
        if (huming.equals("") || money.equals("") || kahao.equals("") || fuyan.equals("") || qiye.equals("")) {
            dialog();
        } else {
            OkHttpUtils.post().url(mSubmit)
                    .addHeader("Authorization", token)
                    .addParams("account_id", account_id)//商户代码
                    .addParams("cid", cid)//收付通代码
                    .addParams("userid", userid)
                    .addParams("request_account_name", huming)//账户名
                    .addParams("request_amount", money)//金额
                    .addParams("request_account_number", kahao)//账号
                    .addParams("request_bank_name", bankname)
                    .addParams("request_bank_code", bankcode)
                    .addParams("request_remark", fuyan)
                    .addParams("company_name", qiye)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            if (json.getInt("code") == 200) {
                                JSONObject object = json.getJSONObject("content");
                                // Stored before the businessCode check, so the dialog posted below
                                // shows this reply's text.
                                message = object.getString("message");
                                if (object.getString("businessCode").equals("1")) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });

                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogOne();
                                        }
                                    });
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                        }
                    });
        }


    }

    /**
     * Shows message in the alert_one layout as a centred dialog whose single button only dismisses
     * it.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ZhuanZActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(ZhuanZActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        // Shows the last message stored by query(), submit() or the amount check. It is null
        // until one of them has set it.
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        // The listener can be attached after show() because a click can only happen later on the
        // same thread.
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Same layout and button as dialogOne(), but with a fixed prompt used when required fields are
     * empty.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ZhuanZActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(ZhuanZActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请完善信息后提交！");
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
     * Posts cid and account_id to the balance URL. With code 200 and businessCode "1" it stores
     * data.balance and shows it in yue; with any other businessCode it clears yue and shows the
     * server message. Errors are only logged, leaving balance unchanged.
     */
    public void query() {//查询收付通
        Log.i("TAG", cid + account_id);
        OkHttpUtils.post().url(mGetBalance)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("account_id", account_id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            if (object.getString("businessCode").equals("1")) {
                                JSONObject object1 = object.getJSONObject("data");
                                balance = object1.getString("balance");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        yue.setText(balance + "");
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        yue.setText("");
                                        dialogOne();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });

    }


    /**
     * Looks up the bank for the typed card number. Success fills bankname and bankcode and updates
     * the city and branch rows; a "null" bank name or a non-200 code falls back to the manual bank
     * list.
     */
    public void getbin() {//验证银行卡，返回银行代码
        // The card number goes both in the path and as a query parameter, both taken from the
        // current text.
        OkHttpUtils.get().url(mBin + editKh.getText().toString())
                .addHeader("Authorization", token)
                .addParams("bankcardnum", editKh.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // A local variable, so the message field read by dialogOne() is not
                            // changed here.
                            String message = object.getString("message");
                            Log.i("TAG", message);
                            // Only this exact message continues; a code-200 reply with any other
                            // message leaves the screen unchanged.
                            if (message.equals("提交成功")) {
                                JSONObject object1 = object.getJSONObject("data");
                                // The field is overwritten before the check, so a "null" reply
                                // replaces the earlier bank name with "" before the list opens.
                                bankname = object1.getString("bankname");
                                if (bankname.equals("null")) {
                                    bankname = "";
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            intent = new Intent(ZhuanZActivity.this, BankListActivity.class);
                                            intent.putExtra("name", bankname);
                                            intent.putExtra("code", bankcode);
                                            startActivityForResult(intent, 1);
                                        }
                                    });
                                } else {
                                    // Only a real bank name brings a new bankcode. The matching
                                    // below works the same way as in onActivityResult, then the
                                    // bank label is updated.
                                    bankcode = object1.getString("bankcode");
                                    for (int j = 0; hostList != null && j < hostList.size(); j++) {
                                        if (bankcode.equals(hostList.get(j).getBank_code())) {
                                            flag = 1;
                                        }
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (flag == 0) {
                                                layoutCity.setVisibility(View.VISIBLE);
                                                layoutZh.setVisibility(View.VISIBLE);
                                            }
                                            if (flag == 1) {
                                                layoutCity.setVisibility(View.GONE);
                                                layoutZh.setVisibility(View.GONE);
                                            }
                                            flag = 0;
                                            bank.setText(bankname);
                                        }
                                    });

                                }
                            }
                        } else {
                            // A non-200 reply opens the manual list with the current bankname and
                            // bankcode as the preselection.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    intent = new Intent(ZhuanZActivity.this, BankListActivity.class);
                                    intent.putExtra("name", bankname);
                                    intent.putExtra("code", bankcode);
                                    startActivityForResult(intent, 1);
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });

    }

    /**
     * Posts with only the token header. On code 200 it builds a new hostList from
     * content.data.hostlist, one BankInfo per entry from its id, bank_name, bank_code and code.
     * Other replies and errors keep the previous list, which is null at first.
     */
    private void QueryBank() {//获取商户银行
        OkHttpUtils.post().url(queryBank)
                .addHeader("Authorization", token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONArray arrayhost = json.getJSONObject("content").getJSONObject("data")
                                    .getJSONArray("hostlist");
                            hostList = new ArrayList<>();
                            for (int i = 0; i < arrayhost.length(); i++) {
                                JSONObject object1 = arrayhost.getJSONObject(i);
                                int bid = object1.getInt("id");
                                String bank_name = object1.getString("bank_name");
                                String bank_code = object1.getString("bank_code");
                                int code = object1.getInt("code");
                                BankInfo model = new BankInfo(bid, bank_name, bank_code, code);
                                hostList.add(model);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    //===========================地址选择控件========================================================

    private void showPicker() {
        // Province and city picker, starting at the preset values, with no wrap-around scrolling.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(18)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("北京市")
                .city("北京市")
                .district("昌平区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(true)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Index 0 is the province and index 1 the city. Setting city1 enables the branch
                // row and changes the city value saved on submit.
                province = citySelected[0];
                city1 = citySelected[1];
                String district = citySelected[2];
                String postCode = citySelected[3];
                city.setText(city1);
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either returns defaultValue, and so does
     * any parse failure. For example, "12.5" gives 12.5, null gives 0 when the default is 0, and
     * "1,000" throws NumberFormatException and gives the default.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }

    }

}
