/*
 * Shows one invoice's details and its linked voucher entries, which it fetches from the server,
 * and can delete the bill. onCreate binds the views; init then reads the token, user ids and
 * endpoint URLs from shared preferences and the application, plus the bill id and an origin mode
 * from the intent. The origin mode decides which buttons appear. Every onResume calls
 * queryInvoice, which parses the reply inside the HTTP callback into fields and lists, then hands
 * the view updates to myHandler as posted Runnables. The delete button opens a confirmation
 * dialog; its confirm button calls clean, which closes the screen once the server reports success.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ChartBottomAdapter;
import com.valmevia.pzb.adapter.ChartTopAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ChartBottom;
import com.valmevia.pzb.bean.ChartMiddle;
import com.valmevia.pzb.bean.ChartTop;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.NoScrollListView;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发票详情
 */

public class InvoiceInfoActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.sell)
    TextView sell;
    @BindView(R.id.shui)
    TextView shui;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.listview)
    NoScrollListView listview;
    @BindView(R.id.pro)
    TextView pro;
    @BindView(R.id.piaozhong)
    TextView piaozhong;
    @BindView(R.id.bianhao)
    TextView bianhao;
    @BindView(R.id.view)
    View view1;
    @BindView(R.id.listview_bottom)
    NoScrollListView listviewBottom;
    @BindView(R.id.haoma)
    TextView haoma;
    @BindView(R.id.jym)
    TextView jym;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.imagepp)
    ImageView imagepp;
    /**
     * Every view change made from the network callbacks is posted through this handler, because
     * parsing happens in parseNetworkResponse rather than in the activity's own code.
     */
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    /**
     * Parent user id read from preferences; it is sent only by clean, as p_userid.
     */
    private String pid;
    private MyApplication mContext;
    /**
     * Full query URL: the application's mHeaderUrl followed by the get_invoice string resource,
     * built in init.
     */
    private String queryInvoice;
    /**
     * Bill id from the intent; it identifies the invoice in both the query and the delete request.
     */
    private String billid;
    /**
     * Origin mode from the intent, compared against "photo", "!photo" and "ping" in init.
     */
    private String from;
    private String mClean;
    private String userid;
    /**
     * The invoice header values are stored as fields so the Runnable posted after parsing can read
     * them when it runs.
     */
    private String buyName;
    private String sellName;
    private String totalMoneyLower;
    private String taxDate;
    private String goods;
    /**
     * Despite its name, this holds the info's "invCode" value, and it is shown in the bianhao
     * view.
     */
    private String buyTaxNum;
    private String checkCode;
    /**
     * One ChartTop per voucher in the response's data array. The list is replaced on every
     * successful query that has vouchers.
     */
    private ArrayList<ChartTop> chartTopArrayList;
    /**
     * Detail rows for the voucher being parsed. A new list is created for each voucher, so each
     * ChartTop keeps its own rows instead of sharing one list.
     */
    private ArrayList<ChartMiddle> chartMiddleArrayList;
    private ArrayList<ChartBottom> arrayList;
    private ChartTopAdapter adapter;
    private ChartBottomAdapter bottomAdapter;
    private String invInfokind;
    /**
     * Invoice kind code; the value "04" decides which of the two images is visible.
     */
    private String invKind;
    private String invNu;

    /**
     * ButterKnife.bind must run before init, because init changes the visibility of the bound
     * buttons.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Loads the session values and endpoints, then sets which action buttons the chosen origin
     * mode exposes. It makes no request itself; the first query waits for onResume.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Both endpoint URLs share the application's mHeaderUrl prefix and differ only in the
        // string resource appended to it.
        queryInvoice = mContext.mHeaderUrl + getString(R.string.get_invoice);
        mClean = mContext.mHeaderUrl + getString(R.string.clean);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        billid = getIntent().getStringExtra("billid");
        from = getIntent().getStringExtra("from");
        // The "from" extra is required here. "photo" shows the close button and the finish link,
        // "!photo" shows only the delete button, and "ping" or any other value leaves the
        // visibilities the layout defines.
        if (from.equals("photo")) {
            btn.setVisibility(View.VISIBLE);
            layoutFin.setVisibility(View.VISIBLE);
        } else if (from.equals("!photo")) {
            btnDel.setVisibility(View.VISIBLE);
        } else if (from.equals("ping")) {
        }
    }

    /**
     * Handles the back arrow, the finish link, the close and delete buttons, and storage, which
     * does nothing.
     */
    @OnClick({R.id.fan, R.id.layout_fin, R.id.btn,R.id.btn_del,R.id.storage, 2131231111})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_fin:
                // The two flags clear the current task and start the bill list as its new root, so
                // pressing back afterwards does not return to this invoice.
                Intent intent = new Intent(this, BillListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            // The close button behaves like the back arrow and simply finishes.
            case R.id.btn:
                finish();
                break;
            case R.id.btn_del:
                dialog();
                break;
            case R.id.storage:
                break;
        }
    }

    /**
     * Builds a centered confirmation dialog from the alert_normal layout. Cancel only dismisses
     * it; confirm dismisses it and then calls clean, so no delete request is sent without this
     * second tap.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        //设置弹出位置
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("是否将选中票据删除？");
        alert.show();
        //显示
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();//隐藏
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                //删除
                clean();
            }
        });
    }

    /**
     * Sends the delete request with billid, the user id and the parent id, authorized by the
     * token. The screen closes only when code is 200 and content.message equals the success text.
     * Other replies and network errors (onError is empty) leave the screen open with no feedback.
     */
    public void clean() {
        OkHttpUtils
                .post()
                .url(mClean)
                .addHeader("Authorization", token)
                .addParams("billid", billid)
                .addParams("user_id",userid)
                .addParams("p_userid", pid)
                .build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(Object o, int i) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                // The work is done in parseNetworkResponse, so onResponse only receives the null
                // returned below and does nothing. For that reason finish is routed through
                // myHandler.
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    JSONObject object = jsonObject.getJSONObject("content");
                    String message = object.getString("message");
                    if (message.equals("请求成功")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Fetches the invoice for billid and userid. It expects a body of the form {code,
     * content:{data:{data:[vouchers], result:{info:{...}}}}}. With code 200 it fills the header
     * views first and then the voucher list; any other code leaves the views unchanged, and
     * network errors are only logged.
     */
    public void queryInvoice() {
        OkHttpUtils
                .post()
                .url(queryInvoice)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("billid", billid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.getInt("code") == 200) {
                            Log.i("TAG", jsonObject.toString());
                            JSONObject json = jsonObject.getJSONObject("content");
                            // The "data" array and result.info are both read before anything is
                            // posted. If either is missing, getJSONObject or getJSONArray throws
                            // and no view is updated.
                            JSONObject object = json.getJSONObject("data");
                            JSONArray array = object.getJSONArray("data");
                            JSONObject obj = object.getJSONObject("result");
                            JSONObject info = obj.getJSONObject("info");
                            buyName = info.getString("buyName");
                            sellName = info.getString("sellName");
                            totalMoneyLower = info.getString("totalMoneyLower");
                            taxDate = info.getString("taxDate");
                            goods = info.getString("goods");
                            invInfokind = info.getString("invInfokind");
                            buyTaxNum = info.getString("invCode");
                            checkCode = info.getString("checkCode");
                            invKind = info.getString("invKind");
                            invNu = info.getString("invNo");
                            // The header Runnable is posted before the vouchers are parsed. The
                            // invoice fields therefore still appear if a later voucher entry is
                            // malformed and throws.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //显示第一部分
                                    buy.setText(buyName);
                                    sell.setText(sellName);
                                    shui.setText(totalMoneyLower);
                                    time.setText(taxDate);
                                    pro.setText(goods);
                                    piaozhong.setText(invInfokind);
                                    bianhao.setText(buyTaxNum);
                                    haoma.setText(invNu);
                                    jym.setText(checkCode);
                                    // Kind "04" shows imagepp and hides image. Every other kind,
                                    // an empty one included, does the reverse, so exactly one of
                                    // the two is visible.
                                    if (invKind.equals("04")){
                                        image.setVisibility(View.GONE);
                                        imagepp.setVisibility(View.VISIBLE);
                                    }else {
                                        image.setVisibility(View.VISIBLE);
                                        imagepp.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // An empty voucher array hides the list instead of attaching an empty
                            // adapter. In that case the previous chartTopArrayList is left as it
                            // was.
                            if (array.length() != 0) {
                                String create_time;//凭证时间
                                String font;//影像分组
                                String code;//凭证字号
                                String sum_amount;//借方金额
                                String check_username;//审核人
                                String doctored_username;//制单人
                                String approve_username;//批准人
                                String create_username;//录入人
                                String status;
                                // These locals shadow the billid field and the image view inside
                                // this block. Their values go only into each ChartTop; the request
                                // id and the ImageView are untouched.
                                String billid;
                                String image;
                                String type;
                                String log_id;
                                chartTopArrayList = new ArrayList<ChartTop>();
                                // Example: two vouchers with 3 and 1 detail rows give a
                                // chartTopArrayList of 2 items, whose middle lists hold 3 and 1
                                // ChartMiddle entries.
                                for (int i1 = 0; i1 < array.length(); i1++) {
                                    JSONObject objj = array.getJSONObject(i1);
                                    create_time = objj.getString("create_time");
                                    font = objj.getString("font");
                                    code = objj.getString("code");
                                    sum_amount = objj.getString("sum_amount");
                                    check_username = objj.getString("check_username");
                                    doctored_username = objj.getString("doctored_username");
                                    approve_username = objj.getString("approve_username");
                                    create_username = objj.getString("create_username");
                                    // The server key is "bill_status"; it is stored as status and
                                    // passed to ChartTop under that name.
                                    status = objj.getString("bill_status");
                                    billid = objj.getString("billid");
                                    image = objj.getString("image");
                                    type = objj.getString("type");
                                    log_id = objj.getString("log_id");
                                    // Every voucher must carry a VoucherDetailList array, which
                                    // may be empty. If it is missing, getJSONArray throws and the
                                    // rest of the parse stops.
                                    JSONArray array1 = objj.getJSONArray("VoucherDetailList");
                                    chartMiddleArrayList = new ArrayList<ChartMiddle>();
                                    for (int j = 0; j < array1.length(); j++) {
                                        JSONObject obj1 = array1.getJSONObject(j);
                                        String summary;//摘要
                                        String subject_name;//会计名称
                                        String debit_price;//借方金额
                                        String credit_price;//贷方金额
                                        summary = obj1.getString("summary");
                                        subject_name = obj1.getString("subject_name");
                                        debit_price = obj1.getString("debit_price");
                                        credit_price = obj1.getString("credit_price");
                                        ChartMiddle chartMiddle = new ChartMiddle(
                                                summary,
                                                subject_name,
                                                debit_price,
                                                credit_price);
                                        chartMiddleArrayList.add(chartMiddle);
                                    }
                                    // The arguments follow ChartTop's constructor order, in which
                                    // approve_username comes before check_username and
                                    // doctored_username, not the order they were read in.
                                    ChartTop chartTop = new ChartTop(
                                            create_time,
                                            font,
                                            code,
                                            sum_amount,
                                            chartMiddleArrayList,
                                            approve_username,
                                            check_username,
                                            doctored_username,
                                            create_username,
                                            billid,
                                            image,
                                            status,
                                            type,
                                            log_id
                                    );
                                    chartTopArrayList.add(chartTop);
                                }
                                // The adapter is created and attached only inside the posted
                                // Runnable, after the whole list has been built in the callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new ChartTopAdapter(mContext, chartTopArrayList);
                                        listview.setAdapter(adapter);
                                        // The list is disabled, so its rows act as a read-only
                                        // display rather than clickable items.
                                        listview.setEnabled(false);
                                        listview.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listview.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Queries on every resume, so returning from another screen reloads the invoice and rebuilds
     * the voucher list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryInvoice();
    }
}
