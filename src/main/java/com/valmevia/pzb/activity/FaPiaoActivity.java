/*
 * Lists the company's invoice history and opens the two invoice-request screens and a record
 * detail screen. init builds the history URL and reads the company id and token from shared
 * preferences. onResume calls Query every time, so the list reloads after returning from any
 * opened screen. Query posts the company id with the token as the Authorization header, parses the
 * reply off the UI thread into InvoiceModel items, and posts the list, adapter and empty-state
 * changes through myHandler. initView then maps a tapped row to its model and passes it to
 * ReplaceRecordActivity.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.InvoiceAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.InvoiceModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaPiaoActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.zhzz)
    LinearLayout zhzz;
    @BindView(R.id.pjfk)
    LinearLayout pjfk;
    /**
     * Empty-state view, shown when the server returns an empty data array and hidden when rows
     * arrive.
     */
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Sent unchanged as the Authorization header, and an empty string when nothing is stored.
     */
    private String token;
    private String mQuery;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;
    /**
     * Server message from the last reply, shown by dialogError when businessCode is not "1".
     */
    private String message;
    private InvoiceAdapter adapter;
    /**
     * Rows shown by the adapter. The list is replaced on the UI thread together with the adapter
     * and is read by the item click listener at tap time.
     */
    private ArrayList<InvoiceModel> list;
    /**
     * Reassigned on every row tap, so it holds only the last intent started.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // History URL, made of the application base URL plus the invoice_history string resource.
        mQuery = mContext.mHeaderUrl + getString(R.string.invoice_history);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.zhzz, R.id.pjfk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.pjfk:
                // Neither request screen finishes this one, so returning triggers onResume and a
                // fresh Query.
                startActivity(new Intent(this,ReplaceZhuanInvoiceActivity.class));
                break;
            case R.id.zhzz:
                startActivity(new Intent(this,ReplacePuInvoiceActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after every return, so changes made in an opened screen appear
        // in the list.
        Query();
    }

    public void Query(){
        OkHttpUtils
                .post()
                .url(mQuery)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 is handled. Any other code posts nothing and leaves the
                        // screen as it was.
                        if (json.getInt("code")==200){
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // A businessCode of "1" means rows follow in data. Any other value
                            // shows message in dialogError.
                            if (businessCode.equals("1")){
                                JSONArray array = object.getJSONArray("data");
                                if (array.length()!=0){
                                    // A fresh list is filled here and replaces the field on the UI
                                    // thread with the adapter, so positions index the shown result.
                                    final ArrayList<InvoiceModel> newList = new ArrayList<>();
                                    for (int i = 0;i<array.length();i++){
                                        JSONObject obj = array.getJSONObject(i);
                                        // Every field is read with getString, which throws on a
                                        // missing key and abandons the whole list, so one
                                        // incomplete row keeps all rows from showing.
                                        String fid = obj.getString("id");
                                        String billtype = obj.getString("billtype");
                                        String company_name = obj.getString("company_name");
                                        String credit_code = obj.getString("credit_code");
                                        String company_address = obj.getString("company_address");
                                        String phone = obj.getString("phone");
                                        String bank_name = obj.getString("bank_name");
                                        String bank_num = obj.getString("bank_num");
                                        String bill_address = obj.getString("bill_address");
                                        String send_type = obj.getString("send_type");
                                        String addressee = obj.getString("addressee");
                                        String addressee_phone = obj.getString("addressee_phone");
                                        String isover = obj.getString("isover");
                                        String invoice_contents = obj.getString("invoice_contents");
                                        String invoice_amount = obj.getString("invoice_amount");
                                        String goods_model = obj.getString("goods_model");
                                        String goods_price = obj.getString("goods_price");
                                        String goods_quantity = obj.getString("goods_quantity");
                                        String remarks = obj.getString("remarks");
                                        // Keeps the first ten characters of create_time. A shorter
                                        // value throws and, like a missing key, abandons the
                                        // parse.
                                        String create_time = obj.getString("create_time").substring(0,10);

                                        InvoiceModel model = new InvoiceModel(fid,billtype,company_name,credit_code,company_address,phone,
                                                bank_name,bank_num,bill_address,send_type,addressee,addressee_phone,isover,invoice_contents,
                                                invoice_amount,goods_model,goods_price,goods_quantity,remarks,create_time);
                                        newList.add(model);
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            list = newList;
                                            adapter = new InvoiceAdapter(mContext, list);
                                            listview.setAdapter(adapter);

                                            layoutNomsg.setVisibility(View.GONE);

                                            // Attaches the click listener after the adapter, so
                                            // taps are handled once rows exist.
                                            initView();
                                        }
                                    });
                                }else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the empty-state view changes here, and the list
                                            // view keeps whatever adapter it already had.
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }else {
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
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * The position indexes list directly, which matches the adapter built from the same list. The
     * cast requires InvoiceModel to implement Parcelable, and the model reaches
     * ReplaceRecordActivity under the "key" extra.
     */
    public void initView(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(FaPiaoActivity.this,ReplaceRecordActivity.class);
                intent.putExtra("key",(Parcelable) list.get(position));
                startActivity(intent);
            }
        });
    }
    /**
     * A centered one-button dialog with the server message. Dismissing it does not reload the
     * list.
     */
    public void dialogError(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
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
}
