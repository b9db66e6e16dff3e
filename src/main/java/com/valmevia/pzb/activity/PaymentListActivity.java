/*
 * Shows the bills awaiting action for one target user and date, and lets the user select some and
 * forward, pay or reject them. Each onResume calls getBillList, which parses the server's JSON in
 * the network callback and posts to myHandler to swap in a new list and adapter. Selection lives
 * in each BillListInfo's type ("1" selected, "0" not). OperateList turns the selected items into
 * the comma-joined id string c, which the dialogs and requests read. Each action button calls
 * OperateList first, then a dialog, then one POST; on code 200 the POST calls onResume again to
 * reload.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.BillListAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BillListInfo;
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

public class PaymentListActivity extends BaseActivity {
    private MyApplication mContext = null;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * date and uid come from the launching intent and cid from shared preferences; getBillList
     * sends them as date, targetuserid and companyid.
     */
    private String date, uid, cid;
    private BillListAdapter adapter;
    private MyHandler myHandler;
    /**
     * Replaced by a new list on every successful load; the adapter is built on this same list, so
     * setType changes show after notifyDataSetChanged.
     */
    private ArrayList<BillListInfo> billListInfoArrayList;
    /**
     * mApprove is the list-loading URL and mSubmit the payment URL, both prefixed with the
     * application's mHeaderUrl in init.
     */
    private String mApprove, mSubmit;
    private String token, userid;
    /**
     * The stored forwarding person's id; "0" makes the forward button open the address list
     * instead of confirming with a stored person.
     */
    private String zsrid;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;//全选
    @BindView(R.id.all)
    ImageView all;
    @BindView(R.id.layout_noall)
    LinearLayout layoutNoall;//取消全选
    @BindView(R.id.noall)
    ImageView noall;
    @BindView(R.id.zs)
    Button zs;
    @BindView(R.id.fk)
    Button fk;
    @BindView(R.id.bh)
    Button bh;
    @BindView(R.id.fan)
    ImageView fan;

    /**
     * Comma-joined ids of the selected bills, e.g. "12, 15"; empty means nothing is selected. It
     * is only recomputed by OperateList when an adapter exists with flage true.
     */
    private String c = "";
    private String sprname, fkrid, sprid, fkrname, zsrname;
    /**
     * Rejection reason sent by subBh; it is read from the dialog's edit box when the user
     * confirms.
     */
    private String textBh;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * URL shared by forwarding (type "2" in submitApprove) and rejection (type "3" in subBh).
     */
    private String mSub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paylist);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the account values from shared preferences and builds the three endpoint URLs; it must
     * run before any request, since every request uses token, userid and a URL set here.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mApprove = mContext.mHeaderUrl + getString(R.string.get_approve);
        mSubmit = mContext.mHeaderUrl + getString(R.string.submit_fortally);

        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        date = getIntent().getStringExtra("date");
        uid = getIntent().getStringExtra("uid");
        mSub = mContext.mHeaderUrl + getString(R.string.submit_aop);
        zsrid = sharedPreferencesHelper.getSharedPreference("zsrid", "").toString();


    }

    /**
     * The tap handler for the back arrow, the two select-all toggles and the three action buttons.
     */
    @OnClick({R.id.fan, R.id.layout_noall, R.id.layout_all, R.id.fk, R.id.bh, R.id.zs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            // layoutAll is the one shown while everything is selected, so tapping it clears the
            // selection and tapping layoutNoall selects all.
            case R.id.layout_all:
                selectNoAll();
                break;
            case R.id.layout_noall:
                selectAll();
                break;
            case R.id.zs:
                // OperateList must run first so that c matches the current checkboxes before it is
                // tested or sent.
                OperateList();
                // With no selection, only the reminder dialog is shown and no request or screen
                // change follows.
                if (c.equals("")) {
                    dialogOne();
                    return;
                } else if ("0".equals(zsrid)) {
                    Intent intent = new Intent(PaymentListActivity.this, AddressListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bid", c);
                    bundle.putString("from", "zs");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //提交审批弹窗
                    dialogSp();
                }
                break;
            case R.id.fk:
                OperateList();
                if (c.equals("")) {
                    dialogOne();
                    return;
                } else {
                    dialogFk();
                }
                break;
            case R.id.bh:
                OperateList();
                if (c.equals("")) {
                    dialogOne();
                    return;
                } else {
                    dialogBh();
                }
                break;
        }
    }


    /**
     * Asks for page 1 with up to 100 bills of type "2" for the target user and date, then rebuilds
     * the list on myHandler.
     */
    public void getBillList() {
        OkHttpUtils.post().url(mApprove)
                .addHeader("Authorization", token)
                .addParams("targetuserid", uid)
                .addParams("type", "2")
                .addParams("companyid", cid)
                .addParams("userid", userid)
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("date", date)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Any code other than 200 leaves the current list and adapter as they
                        // were; onError is empty, so failed requests are silent too.
                        if (json.getInt("code") == 200) {
                            JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                            // The server's total is used only to decide visibility: "0" hides the
                            // list, anything else shows it.
                            final String count1 = jsonObject.getString("count");
                            JSONArray array = jsonObject.getJSONArray("result");
                            // New BillListInfo objects are built on each load, so selections made
                            // before a reload are not carried over.
                            final ArrayList<BillListInfo> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String log_id = object1.getString("log_id");
                                String bill_img = object1.getString("bill_img");
                                String workflow_state = object1.getString("workflow_state");
                                String create_time = object1.getString("create_time");
                                String buyer = object1.getString("buyer");
                                String seller = object1.getString("seller");
                                String bill_money = object1.getString("bill_money");
                                String bill_id = object1.getString("bill_id");
                                BillListInfo billListInfo = new BillListInfo(bill_img, create_time, workflow_state, buyer, seller, bill_money, log_id, bill_id, "", object1.getString("result"));
                                list.add(billListInfo);
                            }
                            // Posted through myHandler so the list, adapter and ListView are
                            // changed from the handler rather than from inside the network
                            // callback.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    billListInfoArrayList = list;
                                    if (!count1.equals("0")) {
                                        listview.setVisibility(View.VISIBLE);
                                        // A new adapter is built on every load and replaces the
                                        // previous one in the ListView.
                                        adapter = new BillListAdapter(mContext, billListInfoArrayList, 1);
                                        adapter.setOnDetail(new BillListAdapter.onDetail() {
                                            @Override
                                            public void detail(int postion, String bid, String imgid, String log) {
                                                Log.i("TAG", "点击图片" + bid);

                                                // The adapter hands back a log value: "0" opens the
                                                // invoice details with only billid, and any other
                                                // value opens the workflow details with billid and
                                                // billImage.
                                                if (log.equals("0")) {
                                                    Intent intent = new Intent(PaymentListActivity.this, InvoiceInfoActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("billid", bid);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(PaymentListActivity.this, WorkflowInfoActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("billid", bid);
                                                    bundle
                                                            .putString("billImage", imgid);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }

                                            }
                                        });
                                        listview.setAdapter(adapter);
                                    } else {
                                        listview.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        // Returns null because onResponse does nothing with the result; all the
                        // work is done above.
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

    /**
     * Marks every loaded bill as selected ("1") only when an adapter exists and its flage is true,
     * but the toggle views switch in every case.
     */
    public void selectAll() {
        if (adapter != null && adapter.flage == true) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("1");
            }
            adapter.notifyDataSetChanged();
        }
        layoutNoall.setVisibility(View.GONE);
        layoutAll.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of selectAll: sets every item's type to "0" under the same adapter check and shows
     * the select-all toggle again.
     */
    public void selectNoAll() {
        if (adapter != null && adapter.flage == true) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("0");
            }
            adapter.notifyDataSetChanged();
        }

        layoutNoall.setVisibility(View.VISIBLE);
        layoutAll.setVisibility(View.GONE);
    }

    /**
     * Collects the bill_id of each item whose type is "1", keeping list order. Example: selected
     * ids 12 and 15 give the list [12, 15], whose toString is "[12, 15]"; removing the brackets
     * leaves "12, 15" in c.
     */
    public void OperateList() {
        List<String> ids = new ArrayList<>();
        if (adapter != null && adapter.flage == true) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                if (billListInfoArrayList.get(i).getType() == "1") {
                    ids.add(billListInfoArrayList.get(i).getBill_id());
                }
            }
            c = ids.toString().replace("[", "").replace("]", "");
            Log.i("TAG", "ids:" + c);
        }

    }

    /**
     * One-button notice asking the user to select bills; it only dismisses itself.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请选择票据！");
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
     * Reloads the approver, payer and forwarding ids and names from preferences on each call, so a
     * person picked elsewhere since init is used.
     */
    public void dialogSp() {
        sprid = sharedPreferencesHelper.getSharedPreference("sprid", "").toString();
        fkrid = sharedPreferencesHelper.getSharedPreference("fkrid", "").toString();
        zsrid = sharedPreferencesHelper.getSharedPreference("zsrid", "").toString();
        sprname = sharedPreferencesHelper.getSharedPreference("sprname", "").toString();
        fkrname = sharedPreferencesHelper.getSharedPreference("fkrname", "").toString();
        zsrname = sharedPreferencesHelper.getSharedPreference("zsrname", "").toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);//content
        // The Html font tag colours the approver's name inside the question "submit the selected
        // bills to … for forwarding?".
        String content1 = "是否将选中票据提交<font color='#F58E21'>" + sprname + "</font>转审";
        title.setText(Html.fromHtml(content1));
        name.setVisibility(View.VISIBLE);
        // Tapping the content text lets the user choose another person: it opens the address list
        // with the same "bid" and "from" extras as the forward button uses.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent(PaymentListActivity.this, AddressListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bid", c);
                bundle.putString("from", "zs");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);//cancel
        Button sure = (Button) v.findViewById(R.id.sure);//确定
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
                // The submit is posted to myHandler rather than run inside the click handler.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        submitApprove();
                    }
                });

            }
        });

    }

    /**
     * Forwards the bills in c with type "2", using zsrid as approve_userid and empty payer and
     * reason fields.
     */
    public void submitApprove() {
        OkHttpUtils.post().url(mSub)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("billids", c)
                .addParams("type", "2")
                .addParams("payment_userid", "")
                .addParams("approve_userid", zsrid)
                .addParams("reject_reason", "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 triggers a reload; other codes are ignored without a
                        // message.
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "转审成功");
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    // onResume is called directly to rerun getBillList so the
                                    // forwarded bills reflect the server's new state.
                                    PaymentListActivity.this.onResume();
                                }
                            });

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The only user-visible failure report; server codes other than 200 do not
                        // reach here.
                        Toast.makeText(PaymentListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Asks to confirm payment of the selected bills; confirming dismisses the dialog and calls
     * pay.
     */
    public void dialogFk() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);//content
        title.setText("提示");
        name.setText("是否将选中票据付款！");

        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);//cancel
        Button sure = (Button) v.findViewById(R.id.sure);//确定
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
                pay();
            }
        });
    }

    /**
     * Pays the bills in c through mSubmit with an empty type, and reloads through onResume on code
     * 200.
     */
    public void pay() {
        OkHttpUtils.post().url(mSubmit)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("billids", c)
                .addParams("type", "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "付款成功");
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    PaymentListActivity.this.onResume();
                                }
                            });

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PaymentListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Rejection dialog with an edit box for the reason; confirming stores the text in textBh and
     * calls subBh.
     */
    public void dialogBh() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_bh, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        // This local EditText shadows the bh button field inside this method.
        final EditText bh = (EditText) v.findViewById(R.id.text);//content
        title.setText("驳回");
        // Read before the user types anything; the value actually sent is the one read again on
        // confirm.
        textBh = bh.getText().toString();

        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);//cancel
        Button sure = (Button) v.findViewById(R.id.sure);//确定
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
                // read the reason the user typed in the dialog
                textBh = bh.getText().toString();
                subBh();
            }
        });
    }

    /**
     * Rejects the bills in c through mSub with type "3", textBh as reject_reason and empty payer
     * and approver ids.
     */
    public void subBh() {
        OkHttpUtils.post().url(mSub)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("billids", c)
                .addParams("type", "3")
                .addParams("payment_userid", "")
                .addParams("approve_userid", "")
                .addParams("reject_reason", textBh)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "驳回成功");
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    PaymentListActivity.this.onResume();
                                }
                            });

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PaymentListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Reloads the list each time the screen resumes, including on return from the address list and
     * detail screens and after each successful action.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBillList();

    }
}
