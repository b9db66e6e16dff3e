/*
 * Lists payable bills grouped per payee, lets the user select entries and passes the totals to
 * PiaoPaySureActivity. Each onResume calls query, which posts account_id and cid, parses groups
 * (FkPayInfo) that each hold WorkflowInfo children, and then, through myHandler, fills the summary
 * texts and builds a PiaoPayAdapter for the ExpandableListView. The adapter reports selection
 * changes to a callback that updates the fee text. The fk button runs OperateList, which scans the
 * shared list for selected entries and fills sum, cou and c. From those values the button either
 * shows a prompt or opens the confirm screen.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.PiaoPayAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.FkPayInfo;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe:票据列表
 */

public class PiaoPayActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.ze)
    TextView ze;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.bishu)
    TextView bishu;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.heji)
    TextView heji;
    @BindView(R.id.bx)
    TextView bx;
    @BindView(R.id.fk)
    Button fk;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;
    private String mSub, cid, account_id, balance, mone;
    private MyHandler myHandler;
    private PiaoPayAdapter adapter;
    /**
     * Comma-joined workflow ids of the selected entries; "" when nothing is selected.
     */
    private String c = "";
    /**
     * Total true_money of the selected entries, recomputed by OperateList.
     */
    private double sum;
    /**
     * Number of distinct bank names among the selected entries.
     */
    private int cou = 0;
    private ArrayList<WorkflowInfo> list1;
    /**
     * Starts empty so that OperateList still works if fk is pressed before the first reply
     * arrives.
     */
    private ArrayList<FkPayInfo> list = new ArrayList<FkPayInfo>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piaopay);
        ButterKnife.bind(this);
        // No query here: onResume runs after onCreate and loads the list, including the first time
        // the screen is shown.
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Missing keys give "", which is then sent as-is in the request.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        mSub = mContext.mHeaderUrl + getString(R.string.payfk);

    }

    @OnClick({R.id.fan, R.id.fk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.fk:
                // Recomputes sum, cou and c from the current selection before they are tested.
                OperateList();
                // Example: two selected entries whose amounts are both 0 give sum 0, so the prompt
                // appears even though c is not empty.
                if (sum == 0 || c.equals("")) {
                    dialogOne();
                } else {
                    Intent intent = new Intent(PiaoPayActivity.this, PiaoPaySureActivity.class);
                    // count is the distinct-bank count, not the number of entries; yue is the
                    // balance string from the last successful reply.
                    intent.putExtra("count", cou);
                    intent.putExtra("sum", sum);
                    intent.putExtra("yue", balance);//余额
                    startActivity(intent);
                }

                break;
        }
    }

    /*获取适用的记录*/
    public void query() {
        OkHttpUtils.post().url(mSub)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                Toast.makeText(PiaoPayActivity.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int statusCode = json.getInt("code");
                // content and message are read before the status check, so a reply lacking them
                // throws even when the code is not 200.
                JSONObject object = json.getJSONObject("content");
                String message = object.getString("message");
                if (statusCode == 200) {
                    // The screen changes only for code 200 with message "成功"; any other reply is
                    // ignored silently.
                    if (message.equals("成功")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        final String allmonry = jsonObject.getString("allmonry");
                        // Stored in a field because the fk click later forwards it as the "yue"
                        // extra.
                        balance = jsonObject.getString("balance");
                        final String count = jsonObject.getString("count");//票据份数
                        JSONArray array = jsonObject.getJSONArray("list");
                        if (array.length() != 0) {
                            // A fresh list is built on the parsing thread; the adapter is rebuilt
                            // on it in the posted Runnable.
                            list = new ArrayList<FkPayInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String name = obj.getString("name");
                                String num = obj.getString("num");
                                double money = obj.getDouble("money");
                                String bankname = obj.getString("bankname");
                                String banknum = obj.getString("banknum");
                                JSONArray array1 = obj.getJSONArray("workflowlist");
                                // A new child list per group, so each FkPayInfo owns its own
                                // entries.
                                list1 = new ArrayList<WorkflowInfo>();
                                for (int j = 0; j < array1.length(); j++) {
                                    JSONObject object1 = array1.getJSONObject(j);
                                    String user_head = object1.getString("user_head");//头像
                                    String name1 = object1.getString("account_name");//名字
                                    String creaet_time = object1.getString("update_time");//时间
                                    double true_money = object1.getDouble("true_money");//金额
                                    String bill_purpose = object1.getString("bill_purpose");//类型
                                    String workflow_state = object1.getString("workflow_state");//状态
                                    String workflow_id = object1.getString("workflow_id");//id
                                    String bill_newtype = object1.getString("bill_newtype");//新类型
                                    String billnum = object1.getString("billnum");


                                    // The last argument "0" marks the entry as unselected;
                                    // OperateList counts only entries whose billnum is "1".
                                    WorkflowInfo info1 = new WorkflowInfo(user_head, name1, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype,"0");
                                    list1.add(info1);
                                }
                                FkPayInfo info = new FkPayInfo(name, num, money, bankname, banknum, list1);
                                list.add(info);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ze.setText(allmonry);
                                    yue.setText(balance);//账户表的余额
                                    bishu.setText(count);
                                    adapter = new PiaoPayAdapter(mContext, list);
                                    listview.setAdapter(adapter);
                                    // Null removes the default expand/collapse indicator from the
                                    // groups.
                                    listview.setGroupIndicator(null);
                                    adapter.setOnDetail(new PiaoPayAdapter.onDetail() {
                                        @Override
                                        public void detail(String workid) {//详情
                                            Intent intent = new Intent(PiaoPayActivity.this, WorkDetailActivity.class);
                                            intent.putExtra("workflowid", workid);
                                            intent.putExtra("where", "F");
                                            startActivity(intent);
                                        }
                                    });
                                    adapter.setCusClickListener(new PiaoPayAdapter.addClickListerner() {
                                        @Override
                                        public void addClick(double sum, int cou) {
                                            // The sum and cou here are the callback's own
                                            // parameters, not the fields. The fee is 1.5 per bank,
                                            // so sum 200.0 and cou 2 show "付款金额:￥200.0 +服务费:￥3.0".
                                            bx.setText("付款金额:￥" + sum + " +服务费:￥" + 1.5 * cou);
                                            // With the same numbers the total reads "合计:￥203.0".
                                            heji.setText("合计:￥" + (1.5 * cou + sum));
                                        }
                                    });
                                }
                            });
                        } else {
                            // 视图只能在主线程修改
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty adapter clears rows left from an earlier load
                                    // before the no-data layout is shown.
                                    list = new ArrayList<FkPayInfo>();
                                    adapter = new PiaoPayAdapter(mContext, list);
                                    listview.setAdapter(adapter);
                                    layoutNomsg.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
                // The parsed result is not passed on; onResponse receives null.
                return null;
            }
        });
    }

    /*统计选中的单据*/
    public void OperateList() {
        List<String> ids = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();
        // Reset so each call totals only the current selection.
        sum = 0;
        //循环集合
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getList().size(); j++) {
                // "1" is the selected state of an entry.
                if (list.get(i).getList().get(j).getBillnum().equals("1")) {
                    ids.add(list.get(i).getList().get(j).getWorkflow_id());
                    // One bank name per selected entry; repeats are removed below. Example:
                    // selections under banks A, A and B give cou 2.
                    arrayList.add(list.get(i).getBankname());
                    sum += list.get(i).getList().get(j).getTrue_money();
                }
            }
        }
        // The HashSet drops duplicates; order is lost, but only the size is used.
        arrayList = new ArrayList<String>(new HashSet<String>(arrayList));
        cou = arrayList.size();
        // Example: ids [12, 15] print as "[12, 15]", which becomes "12,15"; an empty list becomes
        // "".
        c = ids.toString().replace("[", "").replaceAll(" ", "").replace("]", "");
        // Saved on every call, even when empty, replacing the earlier value.
        sharedPreferencesHelper.put("workids", c);
    }

    /*数据类型转换*/
    public static double convertToDouble(String number, double defaultValue) {
        // Null or empty input returns the default without parsing.
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }

        try {
            // Example: "12.5" gives 12.5, while "abc" falls into the catch and returns the
            // default.
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /*提示*/
    public void dialogOne() {
        // Uses the MyDialogStyleBottom theme with the alert_one layout; the window gravity set
        // below centres it.
        AlertDialog.Builder builder = new AlertDialog.Builder(PiaoPayActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(PiaoPayActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        final TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText("请选择具体付款业务！");

        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        // Shown before the listener is attached; the button only acts once it is tapped.
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alert.dismiss();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, for example from the detail or confirm screen, so the list and
        // balance are current.
        query();
        // Clears the totals; c is left as is, but the next fk click recomputes it.
        sum = 0;
        cou = 0;
    }
}
