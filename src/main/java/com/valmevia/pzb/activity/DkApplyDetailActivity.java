/*
 * Shows one invoice application: it reads a record id and an invoice type from the launching
 * Intent, loads the buyer and delivery details from the server on every resume, and for the
 * electronic types lets the user build a list of goods rows and submit them. Each row that
 * addInvoiceView inflates owns an EBillBean.info. The row's text watchers fill that bean, and the
 * goods picker result reaches it through the row view's tag. mInvoiceList holds the same beans in
 * the order the rows were added. Submitting runs initData to serialize the list into jsonString,
 * then posts it. Both requests store the server message in a shared field that dialogError
 * displays.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.EBillBean;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class DkApplyDetailActivity extends BaseActivity {

    @BindView(R.id.comp)
    TextView comp;
    @BindView(R.id.credit)
    TextView credit;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.banknum)
    TextView banknum;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.btn_dianzi)
    TextView btnDianzi;
    @BindView(R.id.btn_zhi)
    TextView btnZhi;
    @BindView(R.id.layout_dianzi)
    LinearLayout layoutDianzi;
    @BindView(R.id.layout_zhi)
    LinearLayout layoutZhi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.type)
    TextView typeText;

    /**
     * Endpoint for loading the buyer details. mSumbit is the endpoint for posting the goods rows.
     * Both are built in init from the application's base URL.
     */
    private String mQuery;
    private String mSumbit;
    private MyApplication mContext = null;
    /**
     * Index of the last goods row, so it stays at 0 while there is a single row. The add and
     * remove handlers change it, and showAddView reads it.
     */
    private int mPosition = 0;
    /**
     * Row whose goods area was tapped last. onActivityResult writes the picked goods into this
     * row.
     */
    private View mPickView;
    /**
     * Beans in the same order as the row views in mInvoiceLayout. A bean is added to this list and
     * its view to the layout in the same call, and they are also removed together.
     */
    private ArrayList<EBillBean.info> mInvoiceList = new ArrayList<EBillBean.info>();
    @BindView(R.id.invoice_content)
    LinearLayout mInvoiceLayout;
    /**
     * Values from the most recent goods pick. Each result overwrites them, but what is submitted
     * is copied into the row's bean.
     */
    private String code = "";
    private String type = "";
    private String small = "";
    private String slv = "";
    /**
     * Request body that initData produces and add sends. It stays null until initData has run with
     * at least one row.
     */
    private String jsonString;
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String id;
    private MyHandler myHandler;
    /**
     * Message from the last server reply of either request, which dialogError shows.
     */
    private String message;
    private String buyer_company;
    private String buyer_credit_code;
    private String buyer_email;
    private String buyer_bank;
    private String buyer_bank_number;
    private String buyer_mobile;
    private String xingm;
    private String dianhua;
    private String dizhi;
    private String invoice_type;

    /**
     * ButterKnife.bind must run after setContentView so the bound ids exist, and init must run
     * after binding because it touches the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dkapplydetail);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");

        // URLs join the base address held by MyApplication with a path from string resources.
        mQuery = mContext.mHeaderUrl + getString(R.string.electronic);
        mSumbit = mContext.mHeaderUrl + getString(R.string.sumbit_ebill_customer);

        // userid and token default to empty strings when nothing is stored. token goes into the
        // Authorization header of both requests.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        id = getIntent().getStringExtra("Id");

        // "1" and "2" show the electronic layout and create the first goods row, and "3" and "4"
        // show the paper layout with no rows. Any other value leaves the layouts as inflated and
        // adds no row.
        invoice_type = getIntent().getStringExtra("type");
        if (invoice_type.equals("1")){
            layoutDianzi.setVisibility(View.VISIBLE);
            layoutZhi.setVisibility(View.GONE);
            btnDianzi.setVisibility(View.VISIBLE);
            btnZhi.setVisibility(View.GONE);
            typeText.setText("电子普票");
            addInvoiceView();
        }else if (invoice_type.equals("2")){
            layoutDianzi.setVisibility(View.VISIBLE);
            layoutZhi.setVisibility(View.GONE);
            btnDianzi.setVisibility(View.VISIBLE);
            btnZhi.setVisibility(View.GONE);
            typeText.setText("电子专票");
            addInvoiceView();
        }else if(invoice_type.equals("3")){
            layoutDianzi.setVisibility(View.GONE);
            layoutZhi.setVisibility(View.VISIBLE);
            btnDianzi.setVisibility(View.GONE);
            btnZhi.setVisibility(View.VISIBLE);
            typeText.setText("纸质普通发票");
        }else if(invoice_type.equals("4")){
            layoutDianzi.setVisibility(View.GONE);
            layoutZhi.setVisibility(View.VISIBLE);
            btnDianzi.setVisibility(View.GONE);
            btnZhi.setVisibility(View.VISIBLE);
            typeText.setText("纸质专票");
        }


    }


    /**
     * The fan view closes the screen, and btn_dianzi submits the goods rows through add.
     */
    @OnClick({R.id.fan, R.id.btn_dianzi, R.id.btn_zhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn_dianzi:
                add();
                break;
            case R.id.btn_zhi:
                break;
        }
    }


    /**
     * Inflates one goods row, pairs it with a fresh bean, wires its handlers and appends it to
     * mInvoiceLayout.
     */
    private void addInvoiceView() {

        // Kept in a one-element array because the lambda below cannot reassign a local variable.
        // It starts false, so the first tap on the arrow shows the hidden section.
        final boolean[] isShowView = {false};

        final EBillBean.info inforBean = new EBillBean.info();
        mInvoiceList.add(inforBean);
        //添加单元项目
        View view = getLayoutInflater().inflate(R.layout.invoice_item, null);
        TextView nameView = (TextView) view.findViewById(R.id.invoice_item_name);
        final EditText amountView = (EditText) view.findViewById(R.id.invoice_item_name_amount);
        EditText countView = (EditText) view.findViewById(R.id.invoice_item_count);
        EditText typeView = (EditText) view.findViewById(R.id.invoice_item_type);
        EditText unitView = (EditText) view.findViewById(R.id.invoice_item_unit);
        EditText priceView = (EditText) view.findViewById(R.id.invoice_item_price);
        LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.layout_content);
        // Tapping the content area opens DkGoodActivity with request code 11. The row is
        // remembered first so the result can be applied to it.
        linearLayout.setOnClickListener(v -> {
            mPickView = view;
            startActivityForResult(new Intent(this, DkGoodActivity.class), 11);
        });
        final TextView addView = (TextView) view.findViewById(R.id.invoice_item_bottom_layout_add);
        final TextView remove = (TextView) view.findViewById(R.id.invoice_item_bottom_layout_delete);
        final LinearLayout hideContentView = (LinearLayout) view.findViewById(R.id.invoice_item_hide_layout);
        final ImageView hideView = (ImageView) view.findViewById(R.id.invoice_item_bottom_layout_arrow);
        // Codes 3 to 7 tell updataInfor which field of the bean a watcher feeds: amount, type,
        // unit, count and price in that order.
        inputListener(amountView, 3, inforBean);
        inputListener(typeView, 4, inforBean);
        inputListener(unitView, 5, inforBean);
        inputListener(countView, 6, inforBean);
        inputListener(priceView, 7, inforBean);
        // A row added while mPosition is above 0 shows a remove button. The first row, created at
        // mPosition 0, does not get one here.
        if (mPosition > 0) {
            remove.setVisibility(View.VISIBLE);
        }

        //增加单元项目
        addView.setOnClickListener(v -> {
            String name = nameView.getText().toString().trim();
            String amount = amountView.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, "请选择商品名称", Toast.LENGTH_LONG).show();
                return;
            }
            if (amount.isEmpty()) {
                Toast.makeText(this, "请输入发票金额", Toast.LENGTH_LONG).show();
                return;
            }

            if (!amount.isEmpty() && !name.isEmpty()) {
                mPosition++;
                addView.setVisibility(View.GONE);
                remove.setVisibility(View.VISIBLE);
                hideContentView.setVisibility(View.GONE);
                addInvoiceView();
            }
        });

        //移除单元项目
        remove.setOnClickListener((View.OnClickListener) v -> {
            mInvoiceList.remove(inforBean);
            mInvoiceLayout.removeView(view);
            if (mPosition == mInvoiceLayout.getChildCount()) {
                mPosition--;
                showAddView();
            } else {
                mPosition--;
            }
        });


        // Toggles only this row's extra fields. Each row has its own flag.
        hideView.setOnClickListener(v -> {
            isShowView[0] = !isShowView[0];
            hideContentView.setVisibility(isShowView[0] ? View.VISIBLE : View.GONE);
        });

        // The row keeps its own bean, so the picked goods can be applied to it directly.
        view.setTag(inforBean);
        mInvoiceLayout.addView(view);
    }

    /**
     * 显示添加按钮 本身或者其他布局的添加按钮状态重置
     */
    private void showAddView() {
        View view = mInvoiceLayout.getChildAt(mPosition);
        TextView addView = (TextView) view.findViewById(R.id.invoice_item_bottom_layout_add);
        TextView removeView = (TextView) view.findViewById(R.id.invoice_item_bottom_layout_delete);
        addView.setVisibility(View.VISIBLE);
        if (mPosition == 0) {
            removeView.setVisibility(View.GONE);
        }
    }

    /**
     * 输入框监听事件
     */
    private void inputListener(final EditText view, final int position, final EBillBean.info inforBean) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bean is updated in place with the code of the field being edited. It stays
                // in mInvoiceList at its row's place, and a cleared field is stored as empty.
                inforBean.updataInfor(position, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles the goods picker result. Nothing is applied when there is no data, no tapped row or
     * an empty type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // A back press in DkGoodActivity with nothing chosen returns an empty type.
                if (data == null || mPickView == null || "".equals(data.getStringExtra("type"))) {
                    break;
                }
                code = data.getStringExtra("code");
                type = data.getStringExtra("type");
                small = data.getStringExtra("small");
                slv = data.getStringExtra("slv");
                // The goods data is applied to the tapped row and that row's bean.
                View view = mPickView;
                EBillBean.info info = (EBillBean.info) view.getTag();
                // The label joins the type and the subcategory between asterisks: type "A" with
                // small "B" gives "*A*B". The same text goes to the bean and to the row's name
                // view.
                info.setInvoice_contents("*" + type + "*" + small);
                info.setType_code(code);
                info.setType_tax(slv);
                TextView textView = (TextView) view.findViewById(R.id.invoice_item_name);
                textView.setText("*" + type + "*" + small);
                break;
        }
    }

    /**
     * Each pass of the loop serializes the whole list with id and the remark text, so after the
     * loop jsonString holds every row. An empty list only shows a toast and leaves jsonString as
     * it was.
     */
    public  void initData() {
        if (mInvoiceList.size() > 0) {
            for (EBillBean.info info : mInvoiceList) {
                Log.d("TAG", info.toString());
                EBillBean invoiceContent = new EBillBean(id, mInvoiceList, beizhu.getText().toString());
                Gson gson = new Gson();
                jsonString = gson.toJson(invoiceContent);
            }
        }else {
            Toast.makeText(this, "请填写发票信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs initData first so jsonString is current.
     */
    public void add() {
        initData();
        // initData has already shown a toast for an empty list, so this return only stops the
        // request.
        if (mInvoiceList.isEmpty()) {
            return;
        }

        // Sends jsonString as a JSON body with the token in the Authorization header.
        OkHttpUtils.
                postString()
                .url(mSumbit)
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", token)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        // The body can be read only once, so it is kept as a string before
                        // parsing.
                        String result = response.body().string();

                        JSONObject json = new JSONObject(result);

                        int code = json.getInt("code");

                        // With this library, parseNetworkResponse runs on a worker thread, so
                        // finish and the dialog are posted through myHandler. A code other than
                        // 200 changes nothing on screen.
                        if (code == 200) {

                            JSONObject object = json.getJSONObject("content");

                            String businessCode = object.getString("businessCode");

                            message = object.getString("message");

                            // businessCode "1" closes the screen. Any other value shows the server
                            // message in a dialog.
                            if (businessCode.equals("1")) {

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        finish();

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

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.i("TAG", e.toString());
                        Toast.makeText(DkApplyDetailActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }


                });
    }


    /**
     * Loads the buyer, bank and delivery fields for this record id into the text views.
     */
    public void query() {

        OkHttpUtils.
                post()
                .url(mQuery)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("id", id)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {


                        String result = response.body().string();

                        JSONObject json = new JSONObject(result);

                        int code = json.getInt("code");

                        if (code == 200) {

                            JSONObject object = json.getJSONObject("content");

                            String businessCode = object.getString("businessCode");

                            message = object.getString("message");

                            if (businessCode.equals("1")) {

                                JSONObject obj = object.getJSONObject("data")
                                        .getJSONObject("ebill");

                                // optString returns an empty string for a missing key, so absent
                                // fields show as blank instead of failing the parse.
                                buyer_company = obj.optString("buyer_company");
                                buyer_credit_code = obj.optString("buyer_credit_code");
                                buyer_email = obj.optString("buyer_email");
                                buyer_bank = obj.optString("buyer_bank");
                                buyer_bank_number = obj.optString("buyer_bank_number");
                                buyer_mobile = obj.optString("buyer_mobile");
                                xingm = obj.optString("buyer_send_people");
                                dianhua = obj.optString("buyer_send_mobile");
                                dizhi = obj.optString("buyer_send_address");


                                // The values are stored in fields first and then set on the views
                                // from the handler, off the worker thread.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        comp.setText(buyer_company);
                                        credit.setText(buyer_credit_code);
                                        email.setText(buyer_email);
                                        bank.setText(buyer_bank);
                                        banknum.setText(buyer_bank_number);
                                        phone.setText(buyer_mobile);
                                        name.setText(xingm);
                                        mobile.setText(dianhua);
                                        address.setText(dizhi);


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

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {


                    }


                });
    }


    /**
     * Shows a centered one-button dialog with the latest server message. The button only dismisses
     * it.
     */
    public void dialogError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);

        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);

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

    /**
     * Runs the query on every resume, including the return from the goods picker, so the buyer
     * details are fetched again each time.
     */
    @Override
    protected void onResume() {

        super.onResume();

        query();
    }
}
