/*
 * Shows the payees whose items await payment, lets the user select items and submits the payment.
 * onResume reads service3 and calls query. query posts the account, user and token, parses payees
 * with their workflow items on the network thread, then swaps list, the adapter and the totals on
 * the main thread through myHandler. The pay button runs isBank and then OperateList, which write
 * the shared fields isbank, sum, workIds and bankCount. Then it either opens ShebaoPayActivity or
 * goes through dialogType, dialog and create, which submits workIds with the chosen type and
 * reloads by calling onResume.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.PiaoPayAdapter;
import com.valmevia.pzb.adapter.WorkflowAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BillListInfo;
import com.valmevia.pzb.bean.FkPayInfo;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.bishu)
    TextView bishu;
    @BindView(R.id.ze)
    TextView ze;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.heng)
    ImageView heng;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.heji)
    TextView heji;
    @BindView(R.id.fk)
    Button fk;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.layout_zz)
    LinearLayout layoutZz;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.bx)
    TextView bx;
    @BindView(R.id.frame)
    FrameLayout frame;
    private MyApplication mContext = null; // 获得Application的实例
    /**
     * Created in init under the name "" and read for userid, account_id, token and service3;
     * OperateList also writes "workids" into it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private String token, mSub,mCreate, userid, account_id, log;//凭证,申请支付
    private String mone;
    private PiaoPayAdapter adapter;
    /**
     * Payees with their workflow items from the last successful query. It starts empty, so isBank
     * and OperateList find nothing before the first load, and each load assigns a new list instead
     * of changing this one.
     */
    private ArrayList<FkPayInfo> list = new ArrayList<>();
    /**
     * Scratch reference used while parsing: each payee gets a freshly created list, which is then
     * held by that payee's FkPayInfo.
     */
    private ArrayList<WorkflowInfo> list1;
    /**
     * Used only by the transfer option of the alertD menu; onClick and the detail listener build
     * their own local Intents.
     */
    private Intent intent;
    /**
     * Sent as paytype by create; the two options in dialogType set it to "2" or "1" just before
     * calling dialog, the only path that reaches create.
     */
    private String type;
    private ArrayList<BillListInfo> billListInfoArrayList;
    private ArrayList<WorkflowInfo> workflowInfoArrayList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Must run before onResume, which reads sharedPreferencesHelper; onCreate calls it, and
        // Android always calls onCreate before onResume.
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetBillType = mContext.mHeaderUrl + getString(R.string.get_bill_type);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // mSub is the list endpoint used by query and mCreate the payment endpoint used by create;
        // each is mHeaderUrl from the application followed by a string resource.
        mSub = mContext.mHeaderUrl + getString(R.string.approval_payment);
        mCreate = mContext.mHeaderUrl + getString(R.string.n_pay);
    }

    @OnClick({R.id.fan, R.id.fk, R.id.heng, R.id.image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.fk://付款
                // isbank is read right after this call. OperateList then recomputes sum, workIds
                // and bankCount from the current selections, and every branch below reads them.
                // Example: two selected items of 100.5 and 49.5 under the same banknum give sum
                // 150.0, workIds "id1,id2" and bankCount 1.
                isBank();
                if (isbank) {
                    OperateList();
                    // With nothing selected, sum stays 0 and workIds is "", so the user is asked
                    // to pick items instead of paying.
                    if (sum == 0 || workIds.equals("")) {//判断
                        dialogOne();
                    } else {//正常
                        // service3 comes from preferences in onResume. With "Y" the totals go to
                        // ShebaoPayActivity as strings, e.g. money "150.0"; otherwise the user
                        // picks a pay type.
                        if(service3.equals("Y")){
                            Intent intent = new Intent(this, ShebaoPayActivity.class);
                            intent.putExtra("ids", workIds);
                            intent.putExtra("cou", ""+bankCount);
                            intent.putExtra("money", ""+sum);
                            startActivity(intent);
                        }else{
                            dialogType();
                        }
                    }
                } else {//未完善银行信息
                    dialogErr();
                }

                break;
            case R.id.heng://弹出菜单
                alertD();
                break;
        }
    }

    /**
     * The pay-type sheet built by dialogType, kept as a field so its own click listeners can
     * dismiss it.
     */
    private Dialog mCameraDialog;

    /**
     * Bottom sheet offering two pay types: text1 stores type "2" and text2 stores "1", then each
     * closes the sheet and asks for confirmation through dialog; cancel only closes it.
     */
    private void dialogType() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_type, null);

        root.findViewById(R.id.text1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCameraDialog.dismiss();
                        type = "2";
                        dialog();
                    }
                });
        root.findViewById(R.id.text2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCameraDialog.dismiss();
                        type = "1";
                        dialog();
                    }
                });
        root.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCameraDialog.dismiss();
                    }
                });

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // A measure spec of 0 means unspecified with size 0, so root reports its natural content
        // height, which becomes the window height below; the width is the full screen width.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Comma-joined with no spaces, rebuilt by every OperateList call and also saved in preferences
     * under "workids".
     */
    private String workIds;//添加的id
    private String workid;
    private String bid;
    private double sum;//计算的金额
    private double sum1;
    private String service3;//为"Y"时跳转社保付款
    /**
     * Counts distinct banknum values among the selected items, not the items themselves.
     */
    private int bankCount; //付款的银行人数
    private String mGetBillType;

    private WorkflowAdapter workflowAdapter;

    /**
     * Drop-down menu anchored under heng and shifted 180 px left. The ColorDrawable background
     * together with outside touch lets a tap outside close it, and the dismiss listener resets the
     * window alpha to 1.
     */
    public void alertD() {
        View v = this.getLayoutInflater().inflate(R.layout.layout_two_alert, null);
        final PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        pw.setBackgroundDrawable(new ColorDrawable());//点击窗口外消失,这里是重点
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        backgroundAlpha(1f);
        pw.update();
        pw.showAsDropDown(heng, -180, 0);
        LinearLayout lay_admin = v.findViewById(R.id.lay_bx);  //转账
        LinearLayout lay_del =  v.findViewById(R.id.lay_jz);  //报销
        LinearLayout layout =  v.findViewById(R.id.lay_fk);  //付款
        // The lay_bx entry opens ZhuanZActivity with every account field blank, except city, which
        // is the text "null".
        lay_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                intent = new Intent(PaymentActivity.this, ZhuanZActivity.class);
                intent.putExtra("zhanghu", "");
                intent.putExtra("kahao", "");
                intent.putExtra("yinhang", "");
                intent.putExtra("code", "");
                intent.putExtra("taitou", "");
                intent.putExtra("city", "null");
                intent.putExtra("zhihang", "");
                startActivity(intent);
            }
        });
        // The lay_jz entry opens BaoXiaoH5Activity; both entries close the menu first.
        lay_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                startActivity(new Intent(PaymentActivity.this, BaoXiaoH5Activity.class));
            }
        });
    }

    /**
     * Sets the alpha of the activity window, where 1f is fully opaque; every call in this class
     * passes 1f.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        window.setAttributes(lp);
    }

    /**
     * Single-button notice on the alert_one layout asking the user to choose payment items; its
     * button only dismisses it.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = v.findViewById(R.id.text);
        text.setText("请选择具体付款业务！");
        Button cancel = v.findViewById(R.id.button);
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
     * Same layout as dialogOne, shown when isBank finds a selected item whose payee has no bank
     * details; dismissing it is the only action.
     */
    public void dialogErr() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = v.findViewById(R.id.text);
        text.setText("请提示员工完善银行信息，或在花名册中自行完善！");
        Button cancel = v.findViewById(R.id.button);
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
     * Rounds half-up to two decimals, but new BigDecimal(double) takes the exact binary value. So
     * 2.675, stored slightly below that, gives 2.67, while round below, which goes through
     * Double.toString, gives 2.68.
     */
    private double convert2(double f) {
        BigDecimal bg = new BigDecimal(f);
        double coun = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return coun;
    }

    /**
     * Result of the last isBank call; each call sets it again, true when no problem is found.
     */
    private boolean isbank = true;//默认存在银行信息

    /**
     * 判断是否存在银行信息
     */
    public void isBank() {
        // Only items with billnum "1" count. The first such item under a payee whose bankname is
        // "暂无银行信息" sets false and stops the scan. An empty list, or one with no selected items,
        // leaves it true.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getList().size(); j++) {
                if (list.get(i).getList().get(j).getBillnum().equals("1")) {
                    if (list.get(i).getBankname().equals("暂无银行信息")) {
                        isbank = false;
                        return;
                    }
                }
            }
        }
        isbank = true;
        return;
    }

    /**
     * 计算合计总值
     */
    public void OperateList() {
        // Walks the same selection as isBank; each selected item adds its workflow id, its payee's
        // banknum and its true_money.
        List<String> ids = new ArrayList<>();
        ArrayList<String> incomeid = new ArrayList<>();
        sum = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getList().size(); j++) {
                if (list.get(i).getList().get(j).getBillnum().equals("1")) {
                    ids.add(list.get(i).getList().get(j).getWorkflow_id());
                    incomeid.add(list.get(i).getBanknum());
                    sum += list.get(i).getList().get(j).getTrue_money();
                }
            }
        }
        // Rounded once after the loop, so double error summed over items is trimmed at the end,
        // e.g. 0.1 + 0.2 = 0.30000000000000004 becomes 0.3.
        sum = convert2(sum);
        // The HashSet drops duplicate banknums, so three items spread over two accounts give
        // bankCount 2.
        ArrayList<String> newList = new ArrayList<>(new HashSet<String>(incomeid));//获取银行不同张数
        bankCount = newList.size();
        // List.toString gives "[12, 15]"; removing the brackets and every space leaves "12,15",
        // and an empty selection leaves "", which onClick tests for.
        workIds = ids.toString().replace("[", "").replaceAll(" ", "").replace("]", "");
        sharedPreferencesHelper.put("workids", workIds);
    }

    /**
     * Rounds v half-up to scale decimals by dividing by 1 at that scale. A null v counts as 0.00
     * and a negative scale throws. Going through Double.toString keeps the short decimal form, so
     * round(2.675, 2) gives 2.68.
     */
    public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (v == null) {
            b = new BigDecimal("0.00");
        } else {
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Parses number as a double and returns defaultValue for null, empty or unparseable text, e.g.
     * ("abc", 0) gives 0.
     */
    public static double convertToDouble(String number, double defaultValue) {
        // 判断字符串是否为空
        if (TextUtils.isEmpty(number))
            return defaultValue;
        // 进行转换
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Shows the loading indicator, posts account_id and userid with the token header to mSub, and
     * fills the screen only when code is 200 and content.businessCode is "1".
     */
    public void query() {
        avi.show();
        String url = mSub;
        OkHttpUtils.post().url(url)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // parseNetworkResponse runs on the network thread, which is why every view
                        // update below is posted through myHandler.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // content and businessCode are read before code is checked, so a reply
                        // lacking them throws here, and the library reports such exceptions
                        // through onError.
                        int code = json.getInt("code");

                        JSONObject object = json.getJSONObject("content");
                        object.getString("message");

                        String businessCode = object.getString("businessCode");
                        if (code == 200) {
                            if (businessCode.equals("1")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                String allmonry = jsonObject.getString("allmonry");//总值
                                String balance = jsonObject.getString("balance");//可用
                                String count = jsonObject.getString("count");//个数
                                JSONArray array = jsonObject.getJSONArray("list");
                                // The new list is built locally and handed to list inside the
                                // handler posts, so isBank and OperateList never see a partial list.
                                final ArrayList<FkPayInfo> items = new ArrayList<>();
                                // An empty reply list still updates the three totals and swaps in
                                // the empty items, hiding the list and showing layoutNomsg.
                                if (array.length() == 0) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            list = items;
                                            ze.setText(allmonry);
                                            yue.setText(balance);
                                            bishu.setText(count);
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                            listview.setVisibility(View.GONE);
                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });

                                } else {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        String name = obj.getString("name");
                                        String num = obj.getString("num");
                                        // JSONObject.getDouble also accepts numeric strings; any
                                        // other value throws and ends the parse.
                                        double money = obj.getDouble("money");
                                        String bankname = obj.getString("bankname");
                                        String banknum = obj.getString("banknum");
                                        JSONArray array1 = obj.getJSONArray("workflowlist");
                                        list1 = new ArrayList<>();
                                        for (int j = 0; j < array1.length(); j++) {
                                            JSONObject object1 = array1.getJSONObject(j);
                                            String user_head = object1.getString("user_head");
                                            String name1 = object1.getString("account_name");
                                            String creaet_time = object1.getString("update_time");
                                            double true_money = object1.getDouble("true_money");
                                            String bill_purpose = object1.getString("bill_purpose");
                                            String workflow_state = object1.getString("workflow_state");
                                            String workflow_id = object1.getString("workflow_id");
                                            String bill_newtype = object1.getString("bill_newtype");
                                            object1.getString("billnum");
                                            // Each item is created with billnum "0", so right
                                            // after a load no item counts as selected in isBank or
                                            // OperateList.
                                            final WorkflowInfo info1 = new WorkflowInfo(user_head, name1, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, "0");
                                            list1.add(info1);
                                        }
                                        final FkPayInfo info = new FkPayInfo(name, num, money, bankname, banknum, list1);
                                        items.add(info);
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ze.setText(allmonry);
                                            yue.setText(balance);
                                            bishu.setText(count);
                                            list = items;
                                            layoutNomsg.setVisibility(View.GONE);
                                            listview.setVisibility(View.VISIBLE);
                                            // A new adapter is built on every load, so the detail
                                            // and amount listeners below are attached again each
                                            // time.
                                            adapter = new PiaoPayAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                            listview.setGroupIndicator(null);

                                            adapter.setOnDetail(new PiaoPayAdapter.onDetail() {
                                                @Override
                                                public void detail(String workid) {
                                                    Intent intent = new Intent(PaymentActivity.this, WorkDetailActivity.class);
                                                    intent.putExtra("workflowid",workid);
                                                    intent.putExtra("where","F");
                                                    startActivity(intent);
                                                }
                                            });
                                            //付款金额显示
                                            adapter.setCusClickListener(new PiaoPayAdapter.addClickListerner() {
                                                @Override
                                                public void addClick(double sum, int cou) {
                                                    // The adapter reports the selected amount and item
                                                    // count; the fee is 1.5 per counted item, so sum
                                                    // 100.0 and cou 2 show fee 3.0 and total 103.0.
                                                    bx.setText("付款金额:￥" + sum + " +服务费:￥" + cou * 1.5);
                                                    double zong = cou * 1.5 + sum;
                                                    heji.setText("合计:￥" + zong);
                                                }
                                            });

                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }

                                        }
                                    });
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request hides the indicator and shows a toast, leaving the
                        // previous list and totals on screen.
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so service3 and the list are
        // read again each time; sum is zeroed, and OperateList recomputes it on the next pay tap.
        service3 = sharedPreferencesHelper.getSharedPreference("service3", "").toString();
        query();
        sum = 0;
    }

    /**
     * Confirmation step: only the sure button goes on to create, which uses the workIds and type
     * already set.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = v.findViewById(R.id.title);
        TextView name = v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确认已付款？");
        alert.show();
        Button cancel = v.findViewById(R.id.cancel);
        Button sure = v.findViewById(R.id.sure);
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
                create();
            }
        });

    }

    /**
     * Posts the selected workIds as workflowid and the chosen type as paytype to mCreate. On code
     * 200 with businessCode "1" it posts to the main thread a call to onResume, which reloads the
     * list through query, and shows a success toast.
     */
    public void create() {
        String url = mCreate;
        OkHttpUtils.post().url(url)
                .addHeader("Authorization", token)
                .addParams("workflowid", workIds)
                .addParams("paytype", type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        Log.i("TAG", result);
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onResume();
                                        Toast.makeText(mContext, "处置成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request error also calls onResume, so the list is reloaded after the
                        // failure toast.
                        Toast.makeText(mContext, "处置失败", Toast.LENGTH_SHORT).show();
                        onResume();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

}
