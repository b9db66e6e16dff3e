/*
 * Shows the expense claims waiting for payment, grouped by bank card, and starts the payment. Each
 * onResume calls query(). It posts the stored account_id and cid with the saved token, parses the
 * totals and each bank's workflow entries, then posts a runnable that swaps in the new list,
 * rebuilds the PiaoPayAdapter and expands every group. The adapter's callbacks open a claim's
 * detail screen and refresh the amount, fee and total labels. Pressing pay runs OperateList() over
 * the shared list to build the comma-joined ids, the count of distinct banks and the amount, then
 * opens the payment screen chosen by the stored service3 flag.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

public class BaoXiaoListNewActivity extends BaseActivity{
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
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.all_not)
    TextView allNot;
    @BindView(R.id.heji)
    TextView heji;
    @BindView(R.id.bx)
    TextView bx;
    @BindView(R.id.fk)
    Button fk;
    @BindView(R.id.history)
    TextView history;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Scratch list used while parsing: query() makes a new one for each bank and hands that
     * instance to the bank's FkPayInfo, so groups never share entries.
     */
    private ArrayList<WorkflowInfo> list1;
    /**
     * Bank groups currently shown. It is null until the first successful reply. It is only
     * replaced inside the runnable posted to myHandler, so OperateList works on a complete list.
     */
    private ArrayList<FkPayInfo> list;
    private PiaoPayAdapter adapter;
    /**
     * cid and account_id come from preferences in init(). service3 is read again on every pay
     * click, so the latest stored value decides the target screen.
     */
    private String cid, account_id, service3,mone;
    /**
     * Workflow ids of the selected entries joined by commas, set by OperateList() and also stored
     * under "workids".
     */
    private String c;
    /**
     * Number of distinct bank names among the selected entries, as counted by OperateList().
     */
    private int cou;
    private double sum1;
    private String mSub,token;//请求地址
    /**
     * Amount of the selected entries, rebuilt from scratch by OperateList() before each pay check.
     */
    private double sum=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiaolistnew);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run before query(), since it loads every value query() sends. Keys that are missing
     * fall back to the empty-string defaults given here.
     */
    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        service3=sharedPreferencesHelper.getSharedPreference("service3", "").toString();
        // The request URL is the application's header URL followed by the path in the fuk_new
        // string resource.
        mSub = mContext.mHeaderUrl + getString(R.string.fuk_new);//提交
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every visit, including returns from the payment, history and detail screens
        // this activity opens.
        query();
        // OperateList also clears sum before adding, so each visit starts from zero.
        sum=0;
    }

    @OnClick({R.id.fan, R.id.fk,R.id.history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.fk:
                // Recomputes the selection from the current list first, so the check below uses
                // fresh values. While list is still null this gives sum 0 and an empty c.
                OperateList();
                // With nothing selected, or only zero amounts, a notice asks the user to pick a
                // payment and the click ends here.
                if(sum==0||c.equals("")){
                    dialogOne();
                    return;
                }
                service3=sharedPreferencesHelper.getSharedPreference("service3", "").toString();
                // Only the exact value "Y" goes to ShebaoPayActivity, with ids, the bank count and
                // the amount all sent as strings; for example sum 250.0 is sent as "250.0". Any
                // other value, including empty, opens BaoXiaoH5Activity with no extras.
                if(service3.equals("Y")) {
                    Intent intent = new Intent(this, ShebaoPayActivity.class);
                    intent.putExtra("ids", c);
                    intent.putExtra("cou", "" + cou);
                    intent.putExtra("money", "" + sum);
                    startActivity(intent);
                }else{
                    Intent i = new Intent(BaoXiaoListNewActivity.this, BaoXiaoH5Activity.class);
                    startActivity(i);
                }
                break;
            case R.id.history:
                startActivity(new Intent(this,BaoXiaoHistoryActivity.class));
                break;
        }
    }
    /**
     * Single-button dialog built from alert_one and centered in the window; its button only
     * dismisses it.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择具体付款业务！");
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
     * Walks every bank group and collects the entries whose billnum is "1". It gathers their
     * workflow ids and bank names and adds their true_money to sum. It resets sum first.
     */
    public void OperateList() {
        sum = 0;
        List<String> ids = new ArrayList<>();
        ArrayList<String> arrayList=new ArrayList<>();
        // list stays null until the server's first reply has been shown
        for (int i = 0; list != null && i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getList().size(); j++) {
                if (list.get(i).getList().get(j).getBillnum().equals("1")) {
                    ids.add(list.get(i).getList().get(j).getWorkflow_id());
                    arrayList.add(list.get(i).getBankname());
                    sum = sum + list.get(i).getList().get(j).getTrue_money();
                }
            }
        }
        // Bank names are deduplicated through a HashSet, so selected entries from banks A, A and B
        // give cou = 2.
        ArrayList<String> al= new ArrayList(new HashSet(arrayList));
        cou=al.size();
        // Turns the list's toString form into a plain comma list: [w1, w2] becomes w1,w2. Spaces
        // inside an id are removed as well, and no selection gives an empty string.
        c = ids.toString().replace("[", "").replaceAll(" ", "").replace("]","");
        // Written under "workids" on every call, even when nothing is selected.
        sharedPreferencesHelper.put("workids", c);
    }

    //转换String类型成double类型
    public static double convertToDouble(String number,double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    /**
     * Sends account_id and cid, with the token in the Authorization header. Only code 200 together
     * with the success message updates the screen. Any other reply leaves the current values in
     * place, because onError and onResponse do nothing.
     */
    public void query() {
        OkHttpUtils.post()
                .url(mSub)
                .addHeader("Authorization",token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                        String message = jsonObject1.getString("message");
                        if (code == 200 && message.equals("成功")) {
                            JSONObject object = jsonObject1.getJSONObject("data");
                            final String allmonry = object.getString("allmonry");//总额
                            final String balance = object.getString("balance");//余额
                            final String count = object.getString("count");//笔数
                            JSONArray jsonArray = object.getJSONArray("list");
                            // list is rebuilt when the server sends entries. An empty reply clears
                            // list and its adapter and shows the empty layout.
                            if (jsonArray.length() != 0) {
                                final ArrayList<FkPayInfo> newList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    String bank = object1.getString("name");//银行卡名称
                                    String banknum = object1.getString("num");//银行卡号
                                    // Each bank object supplies "name" twice, as bank and as
                                    // bankname. "num" and "banknum" fill the two card-number
                                    // fields.
                                    double allmonry1 = object1.getDouble("money");//银行卡总额
                                    String bankname=object1.getString("name");
                                    String banknum1=object1.getString("banknum");
                                    JSONArray array = object1.getJSONArray("workflowlist");
                                    // A fresh list for each bank, so the FkPayInfo built below
                                    // keeps only this bank's entries.
                                    list1 = new ArrayList<>();
                                    for(int j=0;j<array.length();j++) {
                                        JSONObject jb = array.getJSONObject(j);
                                        String userHead1=jb.getString("user_head");//头像
                                        String eAccountName1 = jb.getString("account_name");//申请人
                                        String updateTime1 = jb.getString("update_time");//时间
                                        double true_money1=jb.getDouble("true_money");//金额
                                        String bill_purpose1=jb.getString("bill_purpose");//用途
                                        String state1=jb.getString("workflow_state");//状态
                                        String workflow_id1=jb.getString("workflow_id");//workid
                                        String type1=jb.getString("bill_newtype");//类型
                                        String billnum1=jb.getString("billnum");//是否勾选
                                        WorkflowInfo l=new WorkflowInfo(userHead1,eAccountName1,updateTime1,true_money1,bill_purpose1,state1,workflow_id1,type1,"1");
                                        list1.add(l);
                                    }
                                    FkPayInfo info=new FkPayInfo(bank,banknum,allmonry1,bankname,banknum1,list1);
                                    newList.add(info);
                                }
                                // The labels, list and adapter are changed inside a runnable
                                // posted through myHandler, not on the thread that parses the
                                // reply.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ze.setText(allmonry);//总额
                                        yue.setText(balance);//余额
                                        bishu.setText(count);//笔数
                                        list = newList;
                                        adapter = new PiaoPayAdapter(mContext,list);
                                        listview.setAdapter(adapter);
                                        // Read from a fresh adapter before any group is expanded,
                                        // so it equals the number of groups and every group ends
                                        // up open.
                                        int groupCount = listview.getCount();
                                        for (int i = 0; i < groupCount; i++) {
                                            listview.expandGroup(i);
                                        }
                                        // Removes the default expand arrow from the group rows.
                                        listview.setGroupIndicator(null);
                                        layoutNomsg.setVisibility(View.GONE);
                                        adapter.setOnDetail(new PiaoPayAdapter.onDetail() {
                                            @Override
                                            public void detail(String workid) {
                                                Intent i = new Intent(BaoXiaoListNewActivity.this,WorkDetailActivity.class);
                                                i.putExtra("workflowid",workid);
                                                i.putExtra("where","F");
                                                startActivity(i);
                                            }
                                        });

                                        adapter.setCusClickListener(new PiaoPayAdapter.addClickListerner() {
                                            @Override
                                            public void addClick(double sum,int cou) {
                                                bx.setText("报销金额:￥"+sum+" 服务费:￥"+cou*1.5);
                                                double zong = cou*1.5+ sum;
                                                heji.setText("合计:￥" + zong);
                                            }
                                        });
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ze.setText(allmonry);//总额
                                        yue.setText(balance);//余额
                                        bishu.setText(count);//笔数
                                        // An empty list rather than null, so OperateList finds no
                                        // selection and the pay button shows the notice.
                                        list = new ArrayList<>();
                                        adapter = new PiaoPayAdapter(mContext,list);
                                        listview.setAdapter(adapter);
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


}
