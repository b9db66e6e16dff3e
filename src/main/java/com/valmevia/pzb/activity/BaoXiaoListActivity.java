/*
 * Lists payable entries for the account and company ids saved in shared preferences, lets the user
 * select entries, and starts payment for the selected ones. query runs on every onResume: it
 * fetches the totals and the entry list, then, through myHandler, fills the summary text views and
 * installs a new adapter. An entry's type is "1" when it is selected; selectAll and selectNoAll
 * set the type of every entry. When the pay button is pressed, OperateList recomputes sum, cou and
 * selectedIds from the selected entries. onClick then shows a prompt or opens a payment screen,
 * chosen by sum and the saved service3 flag.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.BaoXiaoAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BaoXiaoInfo;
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

public class BaoXiaoListActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;

    @BindView(R.id.listview)
    ListView listview;
    private MyApplication mContext;
    /**
     * Stays null until query() receives a non-empty list. selectAll, selectNoAll and OperateList
     * do nothing while it is null.
     */
    private ArrayList<BaoXiaoInfo> list;
    private String cid;
    private String account_id;
    /**
     * All three values are read from shared preferences in init, and service3 is read again when
     * paying, so a newer saved value is used.
     */
    private String service3;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.all_not)
    TextView allNot;
    @BindView(R.id.heji)
    TextView heji;
    @BindView(R.id.ze)
    TextView ze;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.bishu)
    TextView bishu;
    @BindView(R.id.fk)
    Button fk;
    @BindView(R.id.bx)
    TextView bx;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    private BaoXiaoAdapter adapter;

    /**
     * Comma-separated user ids of the selected entries: the list's toString form "[a, b]" with
     * brackets removed becomes "a, b".
     */
    private String selectedIds;
    private String mone;
    private MyHandler myHandler;
    /**
     * Total money of the selected items. OperateList sets it back to 0 and adds the selected
     * amounts; onResume also sets it back to 0.
     */
    private double sum;
    /**
     * Number of selected entries, set by OperateList and sent as a string extra.
     */
    private int cou;
    private String token;
    /**
     * List endpoint made of the application's base URL plus the fuk path.
     */
    private String mSub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bx_list);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        service3 = sharedPreferencesHelper.getSharedPreference("service3", "").toString();
        mSub=mContext.mHeaderUrl+getString(R.string.fuk);

        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @OnClick({R.id.fan, R.id.all, R.id.all_not, R.id.fk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.all:
                selectAll();
                break;
            case R.id.all_not:
                selectNoAll();
                break;
            case R.id.fk:
                OperateList();
                // sum is 0 when nothing is selected, when the list is null, or when every selected
                // amount is 0, empty or unparseable. For example, two selected entries with money
                // "12.5" and "abc" give sum 12.5, so the user goes on to payment.
                if (sum == 0) {
                    dialogOne();
                } else {
                    service3 = sharedPreferencesHelper.getSharedPreference("service3", "").toString();
                    // Only the exact value "Y" opens ShebaoPayActivity with ids, count and money.
                    // Any other value, including the empty default, opens BaoXiaoH5Activity with
                    // no extras.
                    if (service3.equals("Y")) {
                        Intent intent = new Intent(BaoXiaoListActivity.this, ShebaoPayActivity.class);
                        intent.putExtra("ids", selectedIds);
                        intent.putExtra("cou", "" + cou);
                        // Concatenation uses the double's string form, so a sum of 12 is sent as
                        // "12.0".
                        intent.putExtra("money", "" + sum);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BaoXiaoListActivity.this, BaoXiaoH5Activity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Shows a centered dialog whose single button only dismisses it; it is used when the selected
     * amount is 0.
     */
    public void dialogOne() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BaoXiaoListActivity.this, R.style.MyDialogStyleBottom);
        View rootview = LayoutInflater.from(BaoXiaoListActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = dialogBuilder.setView(rootview).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = rootview.findViewById(R.id.text);
        text.setText("请选择具体付款业务！");
        Button cancel = rootview.findViewById(R.id.button);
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
     * Marks every entry as selected, then shows all_not in place of all; selectNoAll does the
     * reverse, so the two buttons swap with each other.
     */
    public void selectAll() {
        if (list == null) {
            return;
        }
        for (int j = 0; j < list.size(); j++) {
            list.get(j).setType("1");
        }
        // adapter is not null here, because query assigns list and adapter in the same runnable.
        adapter.notifyDataSetChanged();
        all.setVisibility(View.GONE);
        allNot.setVisibility(View.VISIBLE);
    }

    public void selectNoAll() {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setType("0");
        }
        adapter.notifyDataSetChanged();
        all.setVisibility(View.VISIBLE);
        allNot.setVisibility(View.GONE);
    }

    /**
     * Collects the user_id and money of every item with type "1". sum is reset here, then added
     * onto.
     */
    public void OperateList() {
        // sum is reset before the null check, so with no list the pay button sees 0 and shows the
        // prompt.
        sum = 0;
        if (list == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ArrayList<Double> monies = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equals("1")) {
                ids.add(list.get(i).getUser_id());
                // Money that is empty or unparseable counts as 0 instead of throwing.
                sum += convertToDouble(list.get(i).getMoney(), 0);
            }
        }
        // If nothing is selected, the string is "[]", so selectedIds becomes empty and cou becomes
        // 0.
        String a = ids.toString();
        String b = a.replace("[", "");
        selectedIds = b.replace("]", "");
        cou = ids.size();
        Log.i("TAG", a + "--" + b + "--" + selectedIds);
        Log.i("TAG", "ids:" + selectedIds + "mone:" + sum);
    }

    /**
     * Returns defaultValue for null, empty or unparseable text; for example, "3.5" gives 3.5,
     * while both "" and "x" give defaultValue.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            double result = Double.parseDouble(number);
            return result;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Posts the account id and company id with the token. All screen changes are then posted
     * through myHandler, and the return value is not used.
     */
    public void query() {
        OkHttpUtils
                .post()
                .url(mSub)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        JSONObject content = json.getJSONObject("content");
                        String message = content.getString("message");
                        // Both code 200 and that exact message are required; otherwise nothing on
                        // screen changes. Missing keys make the JSON getters throw, which stops
                        // parsing.
                        if (code == 200 && message.equals("成功")) {
                            JSONObject data = content.getJSONObject("data");
                            // The totals are read as strings and shown exactly as sent, without
                            // any formatting.
                            final String allmonry = data.getString("allmonry");
                            final String balance = data.getString("balance");
                            final String count = data.getString("count");
                            JSONArray array = data.getJSONArray("list");
                            // An empty list shows layoutNomsg with the new totals but leaves list,
                            // adapter and the rows from any earlier load as they are.
                            if (array.length() != 0) {
                                final ArrayList<BaoXiaoInfo> newList = new ArrayList<BaoXiaoInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String name = object.getString("name");
                                    String num = object.getString("num");
                                    String money = object.getString("money");
                                    String user_id = object.getString("user_id");
                                    // Each entry starts with type "0", so every reload clears the
                                    // earlier selection.
                                    BaoXiaoInfo baoXiaoInfo = new BaoXiaoInfo(name, num, money, user_id, "0");
                                    newList.add(baoXiaoInfo);
                                }

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        ze.setText(allmonry);
                                        yue.setText(balance);
                                        bishu.setText(count);
                                        layoutNomsg.setVisibility(View.GONE);
                                        // list and adapter are set together, which the null checks
                                        // in selectAll and selectNoAll depend on.
                                        list = newList;
                                        adapter = new BaoXiaoAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        // A detail request from a row opens BaoXiaoInfoActivity
                                        // with the uid passed by the adapter.
                                        adapter.setOnDetail(new BaoXiaoAdapter.onDetail() {
                                            @Override
                                            public void detail(String uid) {
                                                Intent intent = new Intent(BaoXiaoListActivity.this, BaoXiaoInfoActivity.class);
                                                intent.putExtra("uid", uid);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
                            } else {

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ze.setText(allmonry);
                                        yue.setText(balance);
                                        bishu.setText(count);
                                        layoutNomsg.setVisibility(View.VISIBLE);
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

    @Override
    protected void onResume() {
        super.onResume();
        query();
        // sum is reset right away, while the query result arrives later; OperateList recomputes
        // sum before each use in any case.
        sum = 0;
    }
}
