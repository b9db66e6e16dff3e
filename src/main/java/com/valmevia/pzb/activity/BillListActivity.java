/*
 * Shows the bill list for the userid stored in shared preferences and lets the user select bills,
 * then reimburse, pay, book or delete them. Each time the screen resumes, getBillList posts a
 * request, parses the JSON reply and posts a Runnable through myHandler that swaps in the new
 * list, rebuilds the adapter and sets the reject banner, the count and the empty view. The bx, jz
 * and fk buttons first call OperateList, which turns the entries marked "1" into the shared fields
 * billIds, money and list. The dialogs, the submit and delete calls and DealActivity read those
 * fields, so OperateList must run before them. A successful submit or delete reloads the list, and
 * a business failure shows the server's message through dialogError.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.valmevia.pzb.bean.ImageInfo;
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

/**
 * 类描述：票据列表
 */
public class BillListActivity extends BaseActivity {
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * userid and cid are read from shared preferences in init and sent with requests. sprid is
     * read again in dialogSp and dialogFk, and submitApprove sends it as approve_userid.
     */
    private String userid, cid, sprid;
    /**
     * count1 holds the count string from the latest list reply. message holds the server text from
     * the latest submit or delete reply, and dialogError shows it. zsrid is filled only by
     * dialogSp and dialogFk.
     */
    private String count1, message, zsrid;
    /**
     * fkrid is sent by submitPayment as approve_userid, and the name fields feed the dialog
     * titles. billIds starts as an empty string and is rebuilt only by OperateList, so the click
     * handlers treat an empty value as "nothing was collected".
     */
    private String fkrid, fkrname, sprname, zsrname, billIds = "";
    /**
     * rejectCount comes from the list reply and drives the reject banner. cou is the number of ids
     * collected by the last OperateList.
     */
    private int rejectCount, cou;
    /**
     * Sum of the selected bill amounts from OperateList, passed to DealActivity; onResume sets it
     * back to 0.
     */
    private double money;
    /**
     * Holds whichever dialog was built last, the side menu or the bottom sheet. Their click
     * listeners dismiss through this field, so building the other dialog replaces the reference
     * they use.
     */
    private Dialog mCameraDialog;
    private BillListAdapter adapter;

    /**
     * Full request URLs, each built in init from mHeaderUrl plus a string resource. They stay null
     * until init has run.
     */
    private String mGetBillCount;
    private String mGetBillList;
    private String mSubmit;
    private String mSubmitSF;
    private String mDelete;
    /**
     * Entries from the latest successful list load, shared with the adapter. selectAll,
     * selectNoAll and OperateList read and change these same objects. list holds ImageInfo copies
     * of the selected entries for DealActivity.
     */
    private ArrayList<BillListInfo> billListInfoArrayList;
    private ArrayList<ImageInfo> list;

    @BindView(R.id.text_bh)
    TextView textBh;
    @BindView(R.id.bh)
    TextView bh;
    @BindView(R.id.layout_b)
    RelativeLayout layoutB;
    @BindView(R.id.bx)
    Button bx;
    @BindView(R.id.fk)
    Button fk;
    @BindView(R.id.jz)
    Button jz;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.layout_check)
    LinearLayout layoutCheck;
    @BindView(R.id.layout_checked)
    LinearLayout layoutChecked;
    @BindView(R.id.pzx)
    ImageView pzx;
    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.heng)
    ImageView heng;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.check)
    ImageView check;
    @BindView(R.id.checked)
    ImageView checked;
    @BindView(R.id.count)
    TextView count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billlist);
        ButterKnife.bind(this);
        // init only reads preferences and builds URLs. The list itself is first loaded by
        // onResume, which runs after onCreate.
        init();
    }

    /**
     * Called from onCreate after ButterKnife.bind. It passes an empty string as the default when
     * reading userid and cid.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetBillList = mContext.mHeaderUrl + getString(R.string.get_bill_list);
        mGetBillCount = mContext.mHeaderUrl + getString(R.string.get_bill_count);
        mSubmit = mContext.mHeaderUrl + getString(R.string.submit_fortally);
        mSubmitSF = mContext.mHeaderUrl + getString(R.string.submit_bill);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mDelete = mContext.mHeaderUrl + getString(R.string.delete_all);
    }

    @OnClick({R.id.pzx, R.id.upload, R.id.layout_b, R.id.bx, R.id.jz, R.id.fk, R.id.bh, R.id.layout_check, R.id.layout_checked, R.id.btn, R.id.fan, R.id.heng})
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        // The bill actions (bx, jz, fk) rebuild the selection first. The other cases only open
        // screens, show the side menu or close this one.
        switch (view.getId()) {
            case R.id.bh:
                startActivity(new Intent(this, RejectActivity.class));
                break;
            case R.id.heng:
                HengImage();
                break;
            case R.id.fan:
                finish();
                break;
            case R.id.pzx:
                startActivity(new Intent(this, CameraSurfaceActivity.class));
                break;
            case R.id.upload:
                intent = new Intent(this, UploadActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_b:
                //被驳回票据列表
                startActivity(new Intent(this, BhListActivity.class));
                break;
            case R.id.bx:
                //报销
                OperateList();
                if (billIds.equals("")) {
                    dialogOne();
                } else {
                    // DealActivity receives the mode ("bx" here, "fk" in the payment branch
                    // below), the comma-separated ids, the summed amount and the ImageInfo list.
                    intent = new Intent(this, DealActivity.class);
                    bundle = new Bundle();
                    bundle.putString("from", "bx");
                    bundle.putString("bid", billIds);
                    bundle.putDouble("money", money);
                    bundle.putParcelableArrayList("list", list);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

                break;
            case R.id.jz:
                OperateList();
                if (billIds.equals("")) {
                    dialogOne();
                } else {
                    // Booking goes through a confirmation dialog, and only its sure button calls
                    // submit.
                    dialog();

                }

                break;
            case R.id.fk:
                OperateList();
                if (billIds.equals("")) {
                    dialogOne();
                } else {
                    intent = new Intent(this, DealActivity.class);
                    bundle = new Bundle();
                    bundle.putString("from", "fk");
                    bundle.putString("bid", billIds);
                    bundle.putDouble("money", money);
                    bundle.putParcelableArrayList("list", list);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

                break;
            case R.id.layout_check:
                //全选
                selectAll();
                break;
            case R.id.layout_checked:
                //取消全选
                selectNoAll();
                break;
            case R.id.btn:
                intent = new Intent(this, UploadActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    private void HengImage() {
        // Builds a right-aligned side menu with five entries. Each entry dismisses the menu before
        // opening another screen. The last three open Handbookh5Activity and differ only in the
        // flag extra.
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom2);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_layout_heng, null);
        root.findViewById(R.id.layout_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(BillListActivity.this, MyBillActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.layout_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(BillListActivity.this, UploadActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.layout_bx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(BillListActivity.this, Handbookh5Activity.class);
                intent.putExtra("flag", "9");
                startActivity(intent);
            }
        });
        root.findViewById(R.id.layout_jz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(BillListActivity.this, Handbookh5Activity.class);
                intent.putExtra("flag", "8");
                startActivity(intent);
            }
        });
        root.findViewById(R.id.layout_fk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(BillListActivity.this, Handbookh5Activity.class);
                intent.putExtra("flag", "10");
                startActivity(intent);
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.style.dialogstyle1); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // Two thirds of the screen width in integer math: a 1080 px wide screen gives 1080 * 2 / 3
        // = 720. The height below takes the full screen height.
        lp.width = getResources().getDisplayMetrics().widthPixels * 2 / 3; // 宽度
        root.measure(0, 0);
        lp.height = getResources().getDisplayMetrics().heightPixels;
        lp.alpha = 1f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }


    //付款 删除弹窗
    private void editUserImage() {
        // Bottom sheet with pay, batch delete and cancel. Both action buttons dismiss it, rebuild
        // the selection with OperateList, and fall back to dialogOne when billIds comes back
        // empty.
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog_billlist, null);

        //付款
        root.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle;
                mCameraDialog.dismiss();
                OperateList();
                if (billIds.equals("")) {
                    dialogOne();
                } else {
                    intent = new Intent(BillListActivity.this, DealActivity.class);
                    bundle = new Bundle();
                    bundle.putString("from", "fk");
                    bundle.putString("bid", billIds);
                    bundle.putParcelableArrayList("list", list);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });
        //批量删除
        root.findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                OperateList();
                if (billIds.equals("")) {
                    dialogOne();
                } else {
                    dialogdelete();

                }
            }
        });
        //取消按钮
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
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
        root.measure(0, 0);
        // The height is the layout's own measured height from measure(0, 0), which passes
        // unspecified size specs, so the sheet is as tall as its content. The width spans the full
        // screen.
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();

    }

    //获取票据列表
    public void getBillList() {
        // Asks for pageindex 1 with pagesize 2000 and status 1 for userid. No later page is ever
        // requested. It is called from onResume, from the pull-to-refresh listener, and after a
        // submit or delete.
        String url = mGetBillList;
        OkHttpUtils.post()
                .url(url)
                .addParams("userid", userid)
                .addParams("pagesize", "2000")
                .addParams("pageindex", "1")
                .addParams("status", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BillListActivity.this, "票据列表加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // This callback reads and parses the body. Views are changed only inside
                        // the Runnable posted through myHandler, not here. A code other than 200
                        // leaves the screen unchanged, and a failed load shows a toast in onError.
                        final String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            JSONObject jsonObject1 = json.getJSONObject("content");
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            // The count is kept as a string and compared with "0" below to choose
                            // between the list and the empty view. Both values are stored in
                            // fields because the posted Runnable reads them.
                            count1 = jsonObject.getString("count");
                            rejectCount = jsonObject.getInt("rejectCount");
                            JSONArray array = jsonObject.getJSONArray("result");
                            // New entries go into a local list. billListInfoArrayList is assigned
                            // only inside the posted Runnable, so the shared field changes in the
                            // same step that rebuilds the adapter.
                            final ArrayList<BillListInfo> loadedList = new ArrayList<BillListInfo>();

                            for (int i = 0; i < array.length(); i++) {
                                // Each key is read with getString, which throws JSONException if
                                // the key is absent. One incomplete entry therefore abandons the
                                // whole parse before anything is posted.
                                JSONObject object = array.getJSONObject(i);
                                String log_id = object.getString("log_id");
                                String bill_img = object.getString("bill_img");
                                String workflow_state = object.getString("workflow_id");
                                String createTime = object.getString("create_time");
                                String buyer = object.getString("buyer");
                                String seller = object.getString("seller");
                                String bill_money = object.getString("bill_money");
                                String bill_id = object.getString("bill_id");
                                String reject_reason = object.getString("reject_reason");

                                BillListInfo billListInfo = new BillListInfo(bill_img, createTime, workflow_state, buyer, seller, bill_money, log_id, bill_id, reject_reason);
                                loadedList.add(billListInfo);

                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    billListInfoArrayList = loadedList;
                                    // For example, a rejectCount of 2 shows the banner text
                                    // 您有2张已驳回的票据,请及时处理！, and 0 hides the banner.
                                    if (rejectCount != 0) {
                                        layoutB.setVisibility(View.VISIBLE);
                                        textBh.setText("您有" + rejectCount + "张已驳回的票据,请及时处理！");

                                    } else {
                                        layoutB.setVisibility(View.GONE);
                                    }

                                    // Only the exact string "0" counts as empty. Otherwise the
                                    // count line becomes, for example, 共计：5张, with the number
                                    // coloured through Html.fromHtml, and a new BillListAdapter
                                    // replaces the old one over the freshly assigned list.
                                    if (!count1.equals("0")) {
                                        layoutNomsg.setVisibility(View.GONE);
                                        layout.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.VISIBLE);
                                        String cou = "共计：<font color='#262626'>" + count1 + "</font>张";
                                        count.setText(Html.fromHtml(cou));
                                        adapter = new BillListAdapter(mContext, billListInfoArrayList, 1);
                                        adapter.setOnDetail(new BillListAdapter.onDetail() {
                                            @Override
                                            public void detail(int postion, String bid, String imgid, String log) {
                                                Log.i("TAG", "点击图片" + bid);
                                                // A log value of "0" opens the invoice detail. Any
                                                // other value opens the workflow detail, which also
                                                // gets the image id and the amount of the entry at
                                                // the clicked position.
                                                if (log.equals("0")) {
                                                    //跳转到票据详情
                                                    Intent intent = new Intent(BillListActivity.this, InvoiceInfoActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("billid", bid);
                                                    bundle.putString("from", "!photo");
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);

                                                } else {
                                                    //跳转到工作流详情

                                                    Intent intent = new Intent(BillListActivity.this, WorkflowInfoActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("billid", bid);
                                                    bundle.putString("billImage", imgid);
                                                    bundle.putString("from", "home_page");
                                                    bundle.putString("money", billListInfoArrayList.get(postion).getBill_money());
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        listview.setAdapter(adapter);
                                        // This listener is set again on every non-empty load. It
                                        // starts getBillList and clears the spinner at once,
                                        // without waiting for the reply.
                                        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                            @Override
                                            public void onRefresh() {
                                                getBillList();
                                                refresh.setRefreshing(false);
                                            }
                                        });
                                    } else {
                                        layout.setVisibility(View.GONE);
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                        return null;
                    }
                });
    }


    //记账提交
    public void submit() {
        // Posts billIds, cid and userid with bill_newtype 3 to the same URL that submitApprove (1)
        // and submitPayment (2) use. A 200 reply with businessCode "1" reloads the list, and any
        // other businessCode shows the server message. A non-200 code changes nothing.
        String url = mSubmitSF;
        OkHttpUtils.post()
                .url(url)
                .addParams("cid", cid)
                .addParams("userid", userid)
                .addParams("billids", billIds)
                .addParams("bill_newtype", "3")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only shows a toast, and the list is not reloaded.
                        Toast.makeText(BillListActivity.this, "记账失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        final String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            Log.i("TAG", "记账成功");
                            JSONObject jsonObject = json.getJSONObject("content");
                            String businessCode = jsonObject.getString("businessCode");
                            // Stored in a field because dialogError reads it when the posted
                            // Runnable runs.
                            message = jsonObject.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("TAG", "记账成功");
                                        getBillList();

                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }


                        }

                        return null;
                    }
                });


    }


    //请求返回提示框
    public void dialogError() {
        // Shows the message field from the latest submit or delete reply, with a single 确定 button
        // that only dismisses the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(BillListActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(BillListActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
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


    //列表全选
    public void selectAll() {
        // Marks every loaded entry with type "1", but only when an adapter exists and its flage is
        // set. The check layouts swap either way, so the toggle changes even when no entry does.
        if (adapter != null && adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("1");
            }
            adapter.notifyDataSetChanged();

        }
        layoutCheck.setVisibility(View.GONE);
        layoutChecked.setVisibility(View.VISIBLE);
    }

    //列表全不选
    public void selectNoAll() {
        // Mirror of selectAll: it sets each entry to "0" under the same adapter check and swaps
        // the layouts back.
        if (adapter != null && adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("0");
            }
            adapter.notifyDataSetChanged();

        }
        layoutCheck.setVisibility(View.VISIBLE);
        layoutChecked.setVisibility(View.GONE);

    }

    public void OperateList() {
        // Rebuilds list and money from scratch and collects the ids of entries whose type is "1".
        // When adapter is null or flage is false, nothing is reset, so billIds, money and list
        // keep what the previous call left; billIds keeps its initial empty string until some call
        // collects.
        List<String> ids = new ArrayList<>();
        if (adapter != null && adapter.flage) {
            list = new ArrayList<>();
            money = 0;
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                if (billListInfoArrayList.get(i).getType() == "1") {
                    ImageInfo info = new ImageInfo(billListInfoArrayList.get(i).getBill_id(), billListInfoArrayList.get(i).getBill_img(), billListInfoArrayList.get(i).getBill_money(), billListInfoArrayList.get(i).getLog(), "");
                    ids.add(billListInfoArrayList.get(i).getBill_id());
                    // Adds onto money, which is set back to 0 above and in onResume. Double.parseDouble throws
                    // NumberFormatException on an amount that is not a number, such as an empty
                    // string.
                    money += Double.parseDouble(billListInfoArrayList.get(i).getBill_money());
                    list.add(info);
                }
            }
            // For example, ids 12 and 15 print as "[12, 15]", and stripping the brackets leaves
            // "12, 15", with cou set to 2. The ids reach the server separated by a comma and a
            // space. With no marked entries the result is "".
            billIds = ids.toString().replace("[", "").replace("]", "");
            cou = ids.size();
            Log.i("TAG", "ids:" + billIds + "count:" + cou);
        }

    }

    //报销
    public void submitApprove() {
        // Sends billIds to sprid with bill_newtype 1 and empty type and old_approve_userid. A 200
        // code calls onResume, which reloads the list and sets money to 0.
        String url = mSubmitSF;
        OkHttpUtils.post()
                .url(url)
                .addParams("userid", userid)
                .addParams("billids", billIds)
                .addParams("bill_newtype", "1")
                .addParams("approve_userid", sprid)
                .addParams("type", "")
                .addParams("old_approve_userid", "")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        final String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            Log.i("TAG", "报销成功");
                            JSONObject jsonObject1 = json.getJSONObject("content");
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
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
                });
    }

    //付款
    public void submitPayment() {
        // Same request as submitApprove, but with bill_newtype 2, type 1 and fkrid as
        // approve_userid. A 200 code likewise calls onResume.
        String url = mSubmitSF;
        OkHttpUtils.post()
                .url(url)
                .addParams("userid", userid)
                .addParams("billids", billIds)
                .addParams("bill_newtype", "2")
                .addParams("approve_userid", fkrid)
                .addParams("type", "1")
                .addParams("old_approve_userid", "")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        final String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            Log.i("TAG", "付款成功");
                            JSONObject jsonObject1 = json.getJSONObject("content");
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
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
                });
    }

    //记账确认弹窗
    public void dialog() {

        // Confirmation for booking. Sure dismisses the dialog and calls submit, which sends
        // whatever billIds OperateList left.
        final AlertDialog.Builder builder = new AlertDialog.Builder(BillListActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(BillListActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("是否将选中票据记账！");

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

    //删除确认弹窗
    public void dialogdelete() {

        // Same confirmation layout, used for batch delete. Sure dismisses the dialog and calls
        // delete with the current billIds.
        final AlertDialog.Builder builder = new AlertDialog.Builder(BillListActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(BillListActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("是否将选中票据批量删除！");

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
                delete();
            }
        });

    }

    //删除票据
    public void delete() {
        // Sends only billids. A transport failure shows a toast and reloads the list. A 200 reply
        // reloads the list on businessCode "1" and otherwise shows the server message through
        // dialogError.
        String url = mDelete;
        OkHttpUtils.post()
                .url(url)
                .addParams("billids", billIds)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BillListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        getBillList();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        final String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            JSONObject jsonObject = json.getJSONObject("content");
                            String businessCode = jsonObject.getString("businessCode");
                            message = jsonObject.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("TAG", "删除成功");
                                        getBillList();

                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }
                        }

                        return null;
                    }
                });
    }

    //未选择票据提示
    public void dialogOne() {
        // Shown whenever OperateList leaves billIds empty on one of the action paths. Its single
        // 确定 button dismisses it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(BillListActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(BillListActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择票据！");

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
     * 提交审批人确认弹窗
     */
    public void dialogSp() {
        // Re-reads the approver ids and names that getBillCount stores in preferences. The title
        // shows the stored sprname, and submitApprove sends the stored sprid. Any key not yet
        // stored reads as an empty string.
        sprid = sharedPreferencesHelper.getSharedPreference("sprid", "").toString();
        fkrid = sharedPreferencesHelper.getSharedPreference("fkrid", "").toString();
        zsrid = sharedPreferencesHelper.getSharedPreference("zsrid", "").toString();
        sprname = sharedPreferencesHelper.getSharedPreference("sprname", "").toString();
        fkrname = sharedPreferencesHelper.getSharedPreference("fkrname", "").toString();
        zsrname = sharedPreferencesHelper.getSharedPreference("zsrname", "").toString();
        final AlertDialog.Builder builder = new AlertDialog.Builder(BillListActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(BillListActivity.this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        String name2 = "是否将选中票据提交<font color='#F58E21'>" + sprname + "</font>审批";
        title.setText(Html.fromHtml(name2));
        name.setVisibility(View.VISIBLE);
        // Tapping the text line opens AddressListActivity with the same billIds and from "bx"
        // instead of submitting.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent(BillListActivity.this, AddressListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bid", billIds);
                bundle.putString("from", "bx");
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
                        submitApprove();
                    }
                });

            }
        });
    }

    /**
     * 提交付款人确认弹窗
     */
    public void dialogFk() {
        // Same as dialogSp, but it names fkrname in the title, passes from "fk" to
        // AddressListActivity, and submits through submitPayment, which sends fkrid.
        sprid = sharedPreferencesHelper.getSharedPreference("sprid", "").toString();
        fkrid = sharedPreferencesHelper.getSharedPreference("fkrid", "").toString();
        zsrid = sharedPreferencesHelper.getSharedPreference("zsrid", "").toString();
        sprname = sharedPreferencesHelper.getSharedPreference("sprname", "").toString();
        fkrname = sharedPreferencesHelper.getSharedPreference("fkrname", "").toString();
        zsrname = sharedPreferencesHelper.getSharedPreference("zsrname", "").toString();
        final AlertDialog.Builder builder = new AlertDialog.Builder(BillListActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(BillListActivity.this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);    //居中显示
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        String name2 = "是否将选中票据提交<font color='#F58E21'>" + fkrname + "</font>审批";
        title.setText(Html.fromHtml(name2));
        name.setVisibility(View.VISIBLE);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent1 = new Intent(BillListActivity.this, AddressListActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("bid", billIds);
                bundle1.putString("from", "fk");
                intent1.putExtras(bundle1);
                startActivity(intent1);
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
                        submitPayment();
                    }
                });

            }
        });
    }

    //查询审批人
    public void getBillCount() {
        // Appends userid to the URL and also sends it as a parameter. On a 200 reply it reads
        // content.data.user.mr_spr, mr_fkr and mr_zsr, each with an id and a username, and stores
        // them under the keys that dialogSp and dialogFk read.
        String url = mGetBillCount + userid;
        OkHttpUtils.post()
                .url(url)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "" + e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        final String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            JSONObject jsonObject = json.getJSONObject("content");
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data").getJSONObject("user");
                            JSONObject jsonSpr = jsonObject2.getJSONObject("mr_spr");
                            JSONObject jsonFkr = jsonObject2.getJSONObject("mr_fkr");
                            JSONObject jsonZsr = jsonObject2.getJSONObject("mr_zsr");
                            // These locals shadow the fields of the same names, so the fields
                            // change only when dialogSp or dialogFk re-reads the preferences.
                            String sprid = jsonSpr.getString("id");
                            String fkrid = jsonFkr.getString("id");
                            String zsrid = jsonZsr.getString("id");
                            String sprname = jsonSpr.getString("username");
                            String fkrname = jsonFkr.getString("username");
                            String zsrname = jsonZsr.getString("username");
                            sharedPreferencesHelper.put("sprid",sprid);
                            sharedPreferencesHelper.put("fkrid",fkrid);
                            sharedPreferencesHelper.put("zsrid",zsrid);
                            sharedPreferencesHelper.put("sprname",sprname);
                            sharedPreferencesHelper.put("fkrname",fkrname);
                            sharedPreferencesHelper.put("zsrname",zsrname);
                        }

                        return null;
                    }
                });

    }

    @Override
    protected void onResume() {
        // Each return to this screen reloads the list and sets money to 0. submitApprove and
        // submitPayment call this method directly on success to force the same reload.
        super.onResume();
        getBillList();
        money = 0;
    }
}
