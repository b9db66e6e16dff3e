/*
 * Collects one or more invoice line rows and submits them together as one JSON request. Each row
 * inflated into mInvoiceLayout owns a NobillContent.info bean, which is stored as the view's tag
 * and also in mInvoiceList. Text watchers copy field edits into the bean. The goods picker,
 * started with request code 11, fills the bean's name, code and tax through that tag. On submit,
 * mInvoiceList is serialized with userid and cid, and every bean is checked for a name and a
 * non-zero amount. The JSON is then posted with the stored token, and the server's answer either
 * opens the history screen or shows a dialog.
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
import com.valmevia.pzb.bean.NobillContent;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class NoBillActivity extends BaseActivity {
    @BindView(R.id.invoice_history)
    TextView invoiceHistory;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.invoice_content)
    LinearLayout mInvoiceLayout;
    @BindView(R.id.invoice_btn_submit)
    TextView invoiceBtnSubmit;
    /**
     * Extras from the latest goods pick, copied into the picked row's bean.
     */
    private String code = "", type = "", small = "", slv = "";
    /**
     * Holds one bean per row, but not in row order: each text edit removes a bean and appends it
     * again, so the most recently edited row ends up last. This list, not the layout, is what gets
     * serialized and validated.
     */
    private ArrayList<NobillContent.info> mInvoiceList = new ArrayList();
    /**
     * Set to true before each submit and cleared by any failed check in initData; add() runs only
     * while it is still true.
     */
    private boolean flag = true;
    /**
     * Index of the newest row in mInvoiceLayout, kept at the child count minus one as rows are
     * added and removed. For example, after two successful adds there are three rows and it is 2.
     */
    private int mPosition = 0;
    /**
     * mSumbit is the submit URL built in init, message keeps the server text for dialogError, and
     * jsonString is the body built by initData and sent by add.
     */
    private String mSumbit, message, jsonString, userid, cid, token;
    private ArrayList<NobillContent> arrayList;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Intent intent;
    /**
     * The row whose name area opened the goods picker, so the result lands in that row rather than
     * in the newest one.
     */
    private View mPickView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before addInvoiceView, which puts the first row into the bound
        // mInvoiceLayout; mPosition is still 0 at that point, so that row gets no delete button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nobill);
        ButterKnife.bind(this);
        init();
        addInvoiceView();
    }

    /**
     * Reads the saved user id, cid and token, each defaulting to an empty string, and builds the
     * submit URL from the application's header URL plus the nobill string resource.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mSumbit = mContext.mHeaderUrl + getString(R.string.nobill);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Inflates one row, creates its bean and wires its listeners; each listener captures this
     * row's own views and bean, so rows act independently. The bean enters mInvoiceList before any
     * field is filled, so an untouched row is still validated at submit.
     */
    private void addInvoiceView() {
        // A one-element array lets the lambda below flip this row's expanded state, because a
        // captured local must be effectively final.
        final boolean[] isShowView = {false};
        final NobillContent.info inforBean = new NobillContent.info();
        mInvoiceList.add(inforBean);
        final View view = getLayoutInflater().inflate(R.layout.invoice_item, null);
        final TextView nameView = (TextView) view.findViewById(R.id.invoice_item_name);
        final EditText amountView = (EditText) view.findViewById(R.id.invoice_item_name_amount);
        final EditText countView = (EditText) view.findViewById(R.id.invoice_item_count);
        final EditText typeView = (EditText) view.findViewById(R.id.invoice_item_type);
        final EditText unitView = (EditText) view.findViewById(R.id.invoice_item_unit);
        final EditText priceView = (EditText) view.findViewById(R.id.invoice_item_price);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        // Tapping the name area records this row and opens the goods picker; the answer returns in
        // onActivityResult under request code 11.
        linearLayout.setOnClickListener(v -> {
            mPickView = view;
            startActivityForResult(new Intent(this, DkGoodActivity.class), 11);
        });
        final TextView addView = (TextView) view.findViewById(R.id.invoice_item_bottom_layout_add);
        final TextView remove = (TextView) view.findViewById(R.id.invoice_item_bottom_layout_delete);
        final LinearLayout hideContentView = (LinearLayout) view.findViewById(R.id.invoice_item_hide_layout);
        ImageView hideView = (ImageView) view.findViewById(R.id.invoice_item_bottom_layout_arrow);
        //输入事件处理
        inputListener(amountView, 3, inforBean);
        inputListener(typeView, 4, inforBean);
        inputListener(unitView, 5, inforBean);
        inputListener(countView, 6, inforBean);
        inputListener(priceView, 7, inforBean);
        if (mPosition > 0) {
            remove.setVisibility(View.VISIBLE);
        }
        //添加监听
        addView.setOnClickListener(v -> {
            // A new row is added only once this row has a picked name and an amount. This row is
            // then collapsed and given its delete button, and mPosition moves to the index the new
            // row will take.
            String name = nameView.getText().toString().trim();
            String amount = amountView.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, "请选择商品名称", Toast.LENGTH_LONG).show();
            } else if (amount.isEmpty() || name.isEmpty()) {
                Toast.makeText(this, "请输入发票金额", Toast.LENGTH_LONG).show();
            } else {
                mPosition++;
                addView.setVisibility(View.GONE);
                remove.setVisibility(View.VISIBLE);
                hideContentView.setVisibility(View.GONE);
                addInvoiceView();
            }
        });
        //删除监听
        remove.setOnClickListener(v -> {
            // Removes both the bean and the view. For example, with two rows mPosition is 1;
            // deleting one leaves one child, which equals mPosition, so mPosition drops to 0 and
            // showAddView restores the add button on index 0 and hides its delete button.
            mInvoiceList.remove(inforBean);
            mInvoiceLayout.removeView(view);
            if (mPosition == mInvoiceLayout.getChildCount()) {
                mPosition--;
                showAddView();
            } else {
                mPosition--;
            }
        });
        hideView.setOnClickListener(v -> {
            isShowView[0] = !isShowView[0];
            hideContentView.setVisibility(isShowView[0] ? View.VISIBLE : View.GONE);
        });
        // The row keeps its own bean: edits reorder mInvoiceList, so its index is not the row's.
        view.setTag(inforBean);
        mInvoiceLayout.addView(view);
    }

    /**
     * Shows the add button on the row at mPosition, and when that row is index 0 it also hides its
     * delete button, so a lone remaining row cannot be deleted.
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

    //输入框输入事件
    private void inputListener(EditText view, final int position, final NobillContent.info inforBean) {
        // The bean is removed from mInvoiceList before each change and appended again after it, so
        // every keystroke moves this row's bean to the end of the list. The integer position tells
        // updataInfor which field changed.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mInvoiceList.remove(inforBean);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is not written, so clearing a box leaves the bean holding its last
                // non-empty value.
                if (!s.toString().isEmpty()) {
                    inforBean.updataInfor(position, s.toString());
                }
                mInvoiceList.add(inforBean);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.invoice_history, R.id.fan, R.id.invoice_btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invoice_history:
                Intent intent = new Intent(this, NobillHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.fan://返回
                finish();
                break;
            //开票提交
            case R.id.invoice_btn_submit:
                // Reset so that a previously failed attempt does not block this submit.
                flag = true;
                initData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // A back press in DkGoodActivity with nothing chosen returns an empty type.
                if (data != null && !"".equals(data.getStringExtra("type"))) {
                    code = data.getStringExtra("code");
                    type = data.getStringExtra("type");
                    small = data.getStringExtra("small");
                    slv = data.getStringExtra("slv");
                    // Falls back to the newest row when no row has been recorded as the picker's
                    // source.
                    View view = mPickView != null ? mPickView : mInvoiceLayout.getChildAt(mPosition);
                    NobillContent.info info = (NobillContent.info) view.getTag();
                    // The displayed name and the bean's contents use the same *type*small form, so
                    // the check in initData sees the picked name.
                    info.setInvoice_contents("*" + type + "*" + small);
                    info.setType_code(code);
                    info.setType_tax(slv);
                    TextView textView = (TextView) view.findViewById(R.id.invoice_item_name);
                    textView.setText("*" + type + "*" + small);
                }
                break;
        }
    }

    /**
     * Serializes the list before checking it; the string is sent only when every bean has contents
     * and an amount. The first failing bean stops the loop and shows one dialog, and a missing
     * amount shares its message with a zero amount. Only the exact string "0" counts as zero, so
     * "0.00" passes.
     */
    public void initData() {
        NobillContent nobillContent = new NobillContent(userid, cid, mInvoiceList);
        Gson gson = new Gson();
        jsonString = gson.toJson(nobillContent);
        for (int i = 0; i < mInvoiceList.size(); i++) {
            if (mInvoiceList.get(i).getInvoice_contents() == null) {
                flag = false;
                dialogContent();
                return;
            } else if (mInvoiceList.get(i).getInvoice_money() == null) {
                flag = false;
                dialogZero();
                return;
            } else if (mInvoiceList.get(i).getInvoice_money().equals("0")) {
                dialogZero();
                flag = false;
                return;
            }
        }
        if (flag == true) {
            add();
        }
    }

    public void add() {
        // Posts jsonString as a UTF-8 JSON body with the saved token as the Authorization header.
        // All handling happens in parseNetworkResponse, and onResponse just receives its null
        // return.
        OkHttpUtils.postString().url(mSumbit).content(jsonString).mediaType(MediaType.parse("application/json; charset=utf-8")).addHeader("Authorization", token).build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                Toast.makeText(NoBillActivity.this, "提交失败，请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    String businessCode = object.getString("businessCode");
                    // Stored in a field before the post so dialogError can read it later on the
                    // main thread.
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                intent = new Intent(NoBillActivity.this, NobillHistoryActivity.class);
                                startActivity(intent);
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
                } else {
                    myHandler.post(() -> Toast.makeText(NoBillActivity.this, "提交失败，请重试", Toast.LENGTH_LONG).show());
                }
                return null;
            }
        });
    }

    /**
     * Shows the server message from the last submit in a centered one-button dialog; the three
     * dialog methods differ only in their text.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NoBillActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Reapplies the window's own attributes unchanged; only the gravity below is altered.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        final Button cancel = (Button) v.findViewById(R.id.button);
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
     * Shown both when an amount is missing and when it is "0".
     */
    public void dialogZero() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NoBillActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("金额不能为0");
        final Button cancel = (Button) v.findViewById(R.id.button);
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
     * Shown when a bean has no picked goods name.
     */
    public void dialogContent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NoBillActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请输入商品名称");
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    //清除历史数据
    private void cleanData() {
        // Resets to a single fresh row: mPosition returns to 0 before addInvoiceView, so the new
        // row gets no delete button.
        mInvoiceList.clear();
        mInvoiceLayout.removeAllViews();
        mPosition = 0;
        addInvoiceView();
    }
}
