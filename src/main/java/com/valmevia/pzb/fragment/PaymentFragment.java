/*
 * Shows the user's payment groups and lets them pay the selected ones. On each resume it posts the
 * account and user ids, with the stored token as Authorization, to the approval_payment endpoint.
 * It parses totals and a list of groups, each with a bank name and workflow entries, and hands the
 * new list to the screen through myHandler. The pay button runs OperateList over that list to
 * total the selected entries, count distinct bank names and join their workflow ids, then opens
 * ShebaoPayActivity or BaoXiaoH5Activity depending on the stored service3 flag. The fields list,
 * sum, cou and c are shared between the network reply, OperateList and onClick.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.BaoXiaoH5Activity;
import com.valmevia.pzb.activity.ShebaoPayActivity;
import com.valmevia.pzb.activity.WorkDetailActivity;
import com.valmevia.pzb.activity.ZhuanZActivity;
import com.valmevia.pzb.adapter.PiaoPayAdapter;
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

public class PaymentFragment extends Fragment {

    /**
     * View fields are filled by PaymentFragment_ViewBinding on bind and set back to null on
     * unbind, so they are only usable between onCreateView and onDestroyView.
     */
    @BindView(R.id.ze)
    TextView ze;
    @BindView(R.id.bishu)
    TextView bishu;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.layout_zz)
    LinearLayout layoutZz;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    Unbinder unbinder;
    @BindView(R.id.heji)
    TextView heji;
    @BindView(R.id.bx)
    TextView bx;
    @BindView(R.id.fk)
    Button fk;
    private Intent intent;
    private MyApplication mContext;
    private String token;
    private String account_id;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Endpoint for query(), set in init as the application's mHeaderUrl followed by the
     * approval_payment string resource.
     */
    private String mSub;
    private MyHandler myHandler;
    private PiaoPayAdapter adapter;
    /**
     * Groups from the latest successful reply; null until the first one arrives, which OperateList
     * tolerates, and replaced whole rather than edited in place here.
     */
    private ArrayList<FkPayInfo> list;
    /**
     * Scratch list reassigned for each group while parsing; each FkPayInfo keeps its own reference
     * to the list built for it.
     */
    private ArrayList<WorkflowInfo> list1;
    private String userid;
    private String mone;
    /**
     * Read in init and again on every pay click, so a change to the stored value takes effect
     * without recreating the fragment.
     */
    private String service3;
    /**
     * Number of distinct bank names among the selected entries, set by OperateList.
     */
    private int cou;
    /**
     * Comma-joined workflow ids of the selected entries; null until OperateList first runs, which
     * is why onClick calls OperateList before reading it.
     */
    private String c;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_payment, null);
        unbinder = ButterKnife.bind(this, view);
        // init must run while the fragment is attached, since it reads the activity's application
        // and preferences.
        init();
        return view;
    }

    /**
     * Loads the values that query() sends; each defaults to an empty string when absent, and
     * query() still runs with those empty values.
     */
    public void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        service3 = sharedPreferencesHelper.getSharedPreference("service3", "").toString();
        mSub = mContext.mHeaderUrl + getString(R.string.approval_payment);
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a late network reply checks ze for null to notice this.
        unbinder.unbind();
    }

    @OnClick({R.id.layout_zz, R.id.fk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_zz:
                // Opens ZhuanZActivity with blank extras; city is the literal text "null", not a
                // null value.
                intent = new Intent(getActivity(), ZhuanZActivity.class);
                intent.putExtra("zhanghu", "");
                intent.putExtra("kahao", "");
                intent.putExtra("yinhang", "");
                intent.putExtra("code", "");
                intent.putExtra("taitou", "");
                intent.putExtra("city", "null");
                intent.putExtra("zhihang", "");
                startActivity(intent);
                break;
            case R.id.fk:
                // Recomputes sum, cou and c from the current list so the check below sees the
                // present selection.
                OperateList();
                // An empty c means no entry was selected. OperateList sets sum back to 0.0
                // before adding the selected amounts.
                if (sum == 0 || c.equals("")) {
                    dialogOne();
                } else {
                    service3 = sharedPreferencesHelper.getSharedPreference("service3", "").toString();
                    if (service3.equals("Y")) {
                        Intent intent = new Intent(getActivity(), ShebaoPayActivity.class);
                        // Passes the joined ids, the bank count and the total as strings; for
                        // example, sum 200.0 and cou 2 are sent as "200.0" and "2".
                        intent.putExtra("ids", c);
                        intent.putExtra("cou", cou + "");
                        intent.putExtra("money", sum + "");
                        startActivity(intent);
                    } else {
                        // Any other service3 value, including empty, opens BaoXiaoH5Activity
                        // without extras; the ids are still saved under workids by OperateList.
                        startActivity(new Intent(getActivity(), BaoXiaoH5Activity.class));
                    }

                }
                break;
        }
    }

    /**
     * Shows a centered one-button prompt asking the user to pick a payment item; the button only
     * dismisses it.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // The window attributes are read and written back unchanged, so only the gravity set below
        // alters placement.
        WindowManager.LayoutParams lp = window.getAttributes();
        //修改Layoutparams
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView txt = v.findViewById(R.id.text);
        txt.setText("请选择具体付款业务！");
        Button ji = (Button) v.findViewById(R.id.button);
        ji.setText("确定");
        alert.show();
        //点击“确定”后关闭对话框
        ji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Total true_money of the selected entries, rebuilt by OperateList and also cleared in
     * onResume.
     */
    private double sum = 0.0;
    private double sum1 = 0.0;

    /**
     * An entry counts as selected when getBillnum() returns "1". For each such entry its workflow
     * id goes into ids, its group's bank name goes into arrayList, and its true_money is added to
     * sum.
     */
    public void OperateList() {
        sum = 0.0;
        List<String> ids = new ArrayList<>();// 工作流id
        ArrayList<String> arrayList = new ArrayList<String>();
        // Before the first reply list is null, which gives sum 0, cou 0 and an empty c.
        for (int i = 0; list != null && i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getList().size(); j++) {
                if (list.get(i).getList().get(j).getBillnum().equals("1")) {
                    ids.add(list.get(i).getList().get(j).getWorkflow_id());
                    arrayList.add(list.get(i).getBankname());
                    sum = sum + list.get(i).getList().get(j).getTrue_money();
                }
            }
        }
        // Duplicates are dropped, so cou counts distinct bank names; selected entries under banks
        // A, A and B give cou 2.
        arrayList = new ArrayList<String>(new HashSet<String>(arrayList));
        cou = arrayList.size();

        // ids.toString() gives, for example, "[101, 102]"; removing the brackets and every space
        // yields "101,102", and an empty list yields "".
        c = ids.toString().replace("[", "").replaceAll(" ", "")
                .replace("]", "");
        // Saved on every call, including the empty string when nothing is selected.
        sharedPreferencesHelper.put("workids", c);
    }

    // 字符串转 double，为空或无法解析时返回默认值
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number))
            return defaultValue;
        try {
            return Double.parseDouble(number);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Results arrive only through parseNetworkResponse, because onError and onResponse do nothing.
     * A failed request, or a reply whose code is not 200 or whose businessCode is not "1", leaves
     * the screen and list as they were.
     */
    public void query() {
        OkHttpUtils.post()
                .url(mSub)
                .addHeader("Authorization",token)
                .addParams("account_id", account_id)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id)
                            throws Exception {
                        // The getX calls on JSONObject throw when a key is missing, which stops
                        // parsing of the whole reply before anything is posted.
                        String result = response.body().string();
                        JSONObject obj1 = new JSONObject(result);
                        int code = obj1.getInt("code");
                        JSONObject s = obj1.getJSONObject("content");
                        s.getString("message");
                        String businessCode = s.getString("businessCode");
                        if (code == 200 && businessCode.equals("1")) {
                            JSONObject object1 = s.getJSONObject("data");
                            // The totals are kept as the server's strings and shown exactly as
                            // received.
                            final String allmonry = object1.getString("allmonry");
                            final String balance = object1.getString("balance");
                            final String count = object1.getString("count");
                            JSONArray array1 = object1.getJSONArray("list");
                            // Built here and swapped in on the main thread, so OperateList always
                            // walks a complete latest result.
                            final ArrayList<FkPayInfo> newList = new ArrayList<FkPayInfo>();
                            if (array1.length() != 0) {
                                for (int i = 0; i < array1.length(); i++) {
                                    JSONObject object2 = array1.getJSONObject(i);
                                    String name = object2.getString("name");
                                    String num = object2.getString("num");
                                    double money = object2.getDouble("money");
                                    String bankname = object2.getString("bankname");
                                    String banknum = object2.getString("banknum");
                                    // Each group's workflowlist becomes its child entries, kept in
                                    // server order.
                                    JSONArray array2 = object2
                                            .getJSONArray("workflowlist");
                                    list1 = new ArrayList<WorkflowInfo>();
                                    for (int j = 0; j < array2.length(); j++) {
                                        JSONObject object3 = array2
                                                .getJSONObject(j);
                                        String user_head = object3
                                                .getString("user_head");
                                        String name1 = object3
                                                .getString("account_name");
                                        // The update_time value fills the creaet_time slot of
                                        // WorkflowInfo.
                                        String creaet_time = object3
                                                .getString("update_time");
                                        double true_money = object3
                                                .getDouble("true_money");
                                        String bill_purpose = object3
                                                .getString("bill_purpose");
                                        String workflow_state = object3
                                                .getString("workflow_state");
                                        String workflow_id = object3
                                                .getString("workflow_id");
                                        String bill_newtype = object3
                                                .getString("bill_newtype");
                                        object3.getString("billnum");
                                        WorkflowInfo w1 = new WorkflowInfo(user_head,
                                                name1, creaet_time, true_money,
                                                bill_purpose, workflow_state,
                                                workflow_id, bill_newtype,"1");
                                        list1.add(w1);
                                    }
                                    FkPayInfo w2 = new FkPayInfo(name, num, money,
                                            bankname, banknum, list1);
                                    newList.add(w2);
                                }
                                // Only finished results leave this callback; they are final so
                                // that the Runnable can capture them.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        list = newList;
                                        // The reply may land after the view is gone (tab switched).
                                        if (ze == null) return;
                                        ze.setText(allmonry);
                                        yue.setText(balance);
                                        bishu.setText(count);
                                        layoutNomsg.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                        // A new adapter is built on every reply, so its two
                                        // listeners are attached again below.
                                        adapter = new PiaoPayAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        // Right after setAdapter every group is collapsed, so the
                                        // flat count equals the group count. It is read once
                                        // because expanding groups adds their children to the
                                        // count.
                                        int groupCount = listview.getCount();
                                        for (int i = 0; i < groupCount; i++) {
                                            listview.expandGroup(i);
                                        }
                                        // Removes the default expand/collapse arrow from the
                                        // groups.
                                        listview.setGroupIndicator(null);
                                        adapter.setOnDetail(new PiaoPayAdapter.onDetail() {
                                            @Override
                                            public void detail(String workid) {
                                                Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                                                intent.putExtra("workflowid", workid);
                                                intent.putExtra("where", "F");
                                                startActivity(intent);
                                            }
                                        });
                                        adapter.setCusClickListener(new PiaoPayAdapter.addClickListerner() {
                                            @Override
                                            public void addClick(double sum, int cou) {
                                                bx.setText("付款金额:￥"+sum+" +服务费:￥"+1.5*cou);
                                                double zong=1.5*cou+sum;
                                                heji.setText("合计:￥"+zong);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // With an empty list the no-message layout replaces the list view,
                                // but the three totals are still updated.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        list = newList;
                                        // The reply may land after the view is gone (tab switched).
                                        if (ze == null) return;
                                        ze.setText(allmonry);
                                        yue.setText(balance);
                                        bishu.setText(count);
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                        // The returned value is not used; results reach the screen only through
                        // the posted Runnables.
                        return null;
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // query() only starts the request, so sum is cleared before the reply arrives; the list is
        // reloaded every time this fragment resumes.
        query();
        sum = 0.0;
    }

}
