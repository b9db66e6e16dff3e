/*
 * Shows one target user's bills for one date, lets the user select rows, and sends the selected
 * bill ids to a single submit endpoint as one of three actions. init reads the ids and URLs once,
 * and onResume calls getBillList, which rebuilds the list and its adapter on the main thread
 * through myHandler. Each action button first runs OperateList to turn the selected rows into the
 * comma-separated billIds string. It then either prompts that nothing is selected, opens
 * AddressListActivity, or shows a confirm dialog. From that dialog submitApprove, pay or subBh
 * runs, and on success each calls onResume so the list reloads.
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

public class ApproveListActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.all)
    ImageView all;
    @BindView(R.id.noall)
    ImageView noall;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.layout_noall)
    LinearLayout layoutNoall;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.bh)
    Button bh;
    @BindView(R.id.zs)
    Button zs;
    @BindView(R.id.fk)
    Button fk;
    /**
     * Application instance, used for the server base URL in mHeaderUrl and as the adapter's
     * context.
     */
    private MyApplication mContext = null;
    /**
     * Comma-separated ids of the selected bills, written only by OperateList; the empty string
     * means nothing is selected, and every action branch checks it before acting.
     */
    private String billIds = "";
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String cid;
    /**
     * Full URL of the bill-list endpoint; mSub is the single submit URL that all three actions
     * post to, with a different type code each.
     */
    private String mApprove;
    private BillListAdapter adapter;
    private ArrayList<BillListInfo> billListInfoArrayList;
    private String date;
    private String uid;
    private MyHandler myHandler;
    private String mSub;
    private String fkrid;
    private String fkrname;
    private String sprid;
    private String sprname;
    private String zsrid;
    private String zsrname;
    /**
     * Reject reason sent by subBh, taken from the dialog's EditText.
     */
    private String textBh;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        ButterKnife.bind(this);
        // The list is not loaded here but in onResume, which always follows onCreate, so init only
        // prepares ids and URLs.
        init();
    }

    /**
     * userid and cid come from shared preferences and date and uid from the launching intent. They
     * are read once here and reused by every request. zsrid and fkrid are loaded here and are
     * re-read by dialogSp and dialogFk.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mApprove = mContext.mHeaderUrl + getString(R.string.get_approve);
        date=getIntent().getStringExtra("date");
        uid=getIntent().getStringExtra("uid");
        mSub=mContext.mHeaderUrl+getString(R.string.submit_aop);
        // zsrid and fkrid decide in onClick whether an action goes straight to AddressListActivity
        // (value "0") or to a confirm dialog naming the stored person.
        zsrid = sharedPreferencesHelper.getSharedPreference("zsrid", "").toString();
        fkrid = sharedPreferencesHelper.getSharedPreference("fkrid", "").toString();

    }

    /**
     * layout_noall and layout_all act as one toggle: each handler swaps which of the two layouts
     * is visible, so the next tap on the visible one does the opposite.
     */
    @OnClick({R.id.fan, R.id.layout_noall, R.id.layout_all, R.id.fk, R.id.zs,R.id.bh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_noall:
                selectAll();
                break;
            case R.id.layout_all:
                selectNoAll();
                break;
            case R.id.zs://转审
                // OperateList must run first so that billIds reflects the rows selected right now
                // and not an earlier selection.
                OperateList();
                if(billIds.equals("")){
                    dialogOne();
                }else {
                        // With zsrid "0" the bill ids go to AddressListActivity tagged "zs";
                        // otherwise dialogSp asks to confirm the stored person, whose id zsrid is
                        // sent by submitApprove.
                        if("0".equals(zsrid)){
                            Intent intent=new Intent(ApproveListActivity.this,AddressListActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("bid",billIds);
                            bundle.putString("from","zs");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            dialogSp();
                        }
                }
                break;
            case R.id.fk://付款
                OperateList();
                if(billIds.equals("")){
                    dialogOne();
                }else {
                    // Same choice as the zs branch, but the tag is "dfk" and the confirm path is
                    // dialogFk, which leads to pay.
                    if("0".equals(fkrid)){
                        Intent intent=new Intent(ApproveListActivity.this,AddressListActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("bid",billIds);
                        bundle.putString("from","dfk");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        dialogFk();
                    }

                }

                break;
            case R.id.bh://驳回
                OperateList();
                if(billIds.equals("")){
                    dialogOne();
                }else {
                    // Rejection has no stored-person step and always asks for a reason first.
                    dialogBh();
                }

                break;
        }
    }

    /**
     * Loads page 1 with page size 100 for the target user uid and the chosen date, then replaces
     * the list and adapter. It runs on every onResume, including the reload after a successful
     * action.
     */
    public void getBillList() {
        OkHttpUtils.post().url(mApprove)
                .addParams("targetuserid", uid)
                .addParams("type", "1")
                .addParams("companyid", cid)
                .addParams("userid", userid)
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("date",date)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Any other code leaves the list exactly as it was, with no message shown.
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject jsonObject = content.getJSONObject("data");
                            // count is compared as a string; "0" hides the ListView and any other
                            // value shows the rows parsed here.
                            String count1 = jsonObject.getString("count");
                            JSONArray array = jsonObject.getJSONArray("result");
                            // Rows are collected into a new list that replaces the field on the
                            // main thread, together with the new adapter.
                            final ArrayList<BillListInfo> newList = new ArrayList<>();
                            // getString throws JSONException if a row lacks a key, which stops
                            // parsing before anything is posted, so the screen keeps its previous
                            // rows.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String log_id = object.getString("log_id");
                                String bill_img = object.getString("bill_img");
                                String workflow_state = object.getString("workflow_state");
                                String create_time = object.getString("create_time");
                                String buyer = object.getString("buyer");
                                String seller = object.getString("seller");
                                String bill_money = object.getString("bill_money");
                                String bill_id = object.getString("bill_id");

                                BillListInfo billListInfo = new BillListInfo(bill_img, create_time, workflow_state, buyer, seller, bill_money, log_id,
                                        bill_id, "", object.getString("result"));
                                newList.add(billListInfo);
                            }
                            // View and field updates are posted to myHandler instead of being made
                            // in this callback.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The list and the adapter are replaced in the same
                                    // main-thread step, so selectAll, selectNoAll and OperateList
                                    // walk the same list that the adapter shows.
                                    billListInfoArrayList = newList;
                                    if (!count1.equals("0")) {
                                        listview.setVisibility(View.VISIBLE);
                                        adapter = new BillListAdapter(mContext, billListInfoArrayList, 1);
                                        adapter.setOnDetail(new BillListAdapter.onDetail() {
                                            @Override
                                            public void detail(int postion, String bid, String imgid,String log) {
                                                Log.i("TAG", "点击图片" + bid);
                                                // A log value of "0" opens InvoiceInfoActivity with
                                                // only the bill id; any other value opens
                                                // WorkflowInfoActivity with the bill id and image
                                                // id.
                                                if(log.equals("0")){
                                                    Intent intent = new Intent(ApproveListActivity.this, InvoiceInfoActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("billid", bid);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }else {
                                                    Intent intent = new Intent(ApproveListActivity.this, WorkflowInfoActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("billid", bid);
                                                    bundle.putString("billImage", imgid);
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
                        return null;
                    }

                    // Load failures are silent; the list keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }


    /**
     * Marks every row with type "1", the value OperateList collects, but only when an adapter
     * exists and its flage is true; the toggle layouts switch in every case.
     */
    public void selectAll() {
        if (adapter != null && adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("1");
            }
            adapter.notifyDataSetChanged();
        }
        layoutNoall.setVisibility(View.GONE);
        layoutAll.setVisibility(View.VISIBLE);
    }

    /**
     * Sets every row back to type "0" under the same adapter condition as selectAll, then shows
     * layoutNoall again.
     */
    public void selectNoAll() {
        if (adapter != null && adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("0");
            }
            adapter.notifyDataSetChanged();
        }
        layoutNoall.setVisibility(View.VISIBLE);
        layoutAll.setVisibility(View.GONE);
    }

    /**
     * Collects the bill id of each row with type "1" and joins them through List.toString with the
     * brackets removed. For example, ids 12 and 15 give "[12, 15]", which becomes "12, 15", with a
     * space after each comma. With no adapter, or flage false, billIds keeps its previous value.
     */
    public void OperateList() {
        List<String> ids = new ArrayList<>();
        if (adapter != null && adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                if (billListInfoArrayList.get(i).getType() == "1") {
                    ids.add(billListInfoArrayList.get(i).getBill_id());
                }
            }
            billIds = ids.toString().replace("[", "").replace("]", "");
            Log.i("TAG", "ids:" + billIds);
        }
    }

    /**
     * One-button dialog shown when an action is chosen with no bill selected; its button only
     * dismisses it.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.text);
        title.setText("请选择票据！");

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
     * Re-reads all six stored ids and names so that the dialog shows the current zsrname and
     * submitApprove sends the current zsrid. Tapping the name text opens AddressListActivity with
     * tag "zs" instead, to pick someone else.
     */
    public void dialogSp() {
        sprid=sharedPreferencesHelper.getSharedPreference("sprid","").toString();
        fkrid=sharedPreferencesHelper.getSharedPreference("fkrid","").toString();
        zsrid=sharedPreferencesHelper.getSharedPreference("zsrid","").toString();
        sprname=sharedPreferencesHelper.getSharedPreference("sprname","").toString();
        fkrname=sharedPreferencesHelper.getSharedPreference("fkrname","").toString();
        zsrname=sharedPreferencesHelper.getSharedPreference("zsrname","").toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);

        // The stored name goes into a small HTML string, so Html.fromHtml shows it in the accent
        // color inside the question.
        String content1 = "是否将选中票据提交<font color='#F58E21'>" + zsrname + "</font>转审";

        title.setText(Html.fromHtml(content1));
        name.setVisibility(View.VISIBLE);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent=new Intent(ApproveListActivity.this,AddressListActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("bid",billIds);
                bundle.putString("from","zs");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        alert.show();

        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alert.dismiss();
            }
        });
        // The dialog is dismissed first, and the submit is posted to myHandler, so the request
        // starts after this click handler returns.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alert.dismiss();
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
     * Submits the selected bills with type "2", the stored zsrid as approve_userid and the other
     * two user fields empty.
     */
    public void submitApprove() {
        OkHttpUtils.post().url(mSub)
                .addParams("userid", userid)
                .addParams("billids", billIds)
                .addParams("type", "2")
                .addParams("payment_userid", "")
                .addParams("approve_userid", zsrid)
                .addParams("reject_reason", "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            Log.i("TAG", "转审成功");
                            JSONObject content = json.getJSONObject("content");
                            // The result is not kept, but the call throws when content has no data
                            // object, so the reload below happens only when the response carries
                            // one.
                            content.getJSONObject("data");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    // Calling onResume directly runs getBillList again, so the
                                    // list refreshes without leaving the screen.
                                    onResume();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only request failures show this toast; a response with a code other than
                        // 200 does nothing visible.
                        Toast.makeText(ApproveListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Mirrors dialogSp for payment: it names the stored fkrname, its name link opens
     * AddressListActivity tagged "dfk", and its sure button posts pay.
     */
    public void dialogFk() {
        sprid=sharedPreferencesHelper.getSharedPreference("sprid","").toString();
        fkrid=sharedPreferencesHelper.getSharedPreference("fkrid","").toString();
        zsrid=sharedPreferencesHelper.getSharedPreference("zsrid","").toString();
        sprname=sharedPreferencesHelper.getSharedPreference("sprname","").toString();
        fkrname=sharedPreferencesHelper.getSharedPreference("fkrname","").toString();
        zsrname=sharedPreferencesHelper.getSharedPreference("zsrname","").toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);

        String content1 = "是否将选中票据提交<font color='#F58E21'>" + fkrname + "</font>付款";

        title.setText(Html.fromHtml(content1));
        name.setVisibility(View.VISIBLE);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent=new Intent(ApproveListActivity.this,AddressListActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("bid",billIds);
                bundle.putString("from","dfk");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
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
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pay();
                    }
                });

            }
        });
    }
    /**
     * Submits the selected bills with type "1" and the stored fkrid as payment_userid; on success
     * it reloads through onResume, as submitApprove does.
     */
    public void pay(){
        OkHttpUtils.post().url(mSub)
                .addParams("userid", userid)
                .addParams("billids", billIds)
                .addParams("type", "1")
                .addParams("payment_userid", fkrid)
                .addParams("approve_userid", "")
                .addParams("reject_reason", "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            Log.i("TAG", "付款成功");
                            JSONObject content = json.getJSONObject("content");
                            content.getJSONObject("data");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    onResume();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ApproveListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Dialog with an EditText for the reject reason. textBh is read again when sure is tapped, so
     * the text sent is what the field holds at that moment, and subBh is called directly rather
     * than posted.
     */
    public void dialogBh(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_bh, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        final EditText bh = (EditText) v.findViewById(R.id.text);
        title.setText("驳回");
        textBh=bh.getText().toString();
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
                // read the reason the user typed into the dialog
                textBh=bh.getText().toString();
                subBh();
            }
        });
    }
    /**
     * Submits the selected bills with type "3" and textBh as reject_reason, leaving both user-id
     * fields empty.
     */
    public void subBh(){
        OkHttpUtils.post().url(mSub)
                .addParams("userid", userid)
                .addParams("billids", billIds)
                .addParams("type", "3")
                .addParams("payment_userid", "")
                .addParams("approve_userid", "")
                .addParams("reject_reason", textBh)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            Log.i("TAG", "驳回成功");
                            JSONObject content = json.getJSONObject("content");
                            content.getJSONObject("data");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    onResume();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ApproveListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Reloads on every return to this screen, which includes coming back from AddressListActivity
     * and the detail screens, so their changes show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBillList();
    }
}
