/*
 * Builds a goods-invoice form and posts it as JSON to the server. Each invoice row is inflated
 * from a layout, and a matching bean goes into mInvoiceList in the same order as the rows in
 * mInvoiceLayout. Typed fields feed the bean through text watchers. The goods name comes back from
 * DkGoodActivity through onActivityResult and is written onto the picked row's tagged bean. On
 * submit, initData serializes the whole list with the user id, cid and remark. add then sends it
 * with the stored token and, depending on the response, opens DkErscanActivity or shows the server
 * message in a dialog.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.InvoiceContent;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class KaiFpActivity extends BaseActivity {
    private static final String TAG = "Luxury,FapiaoFragment";
    @BindView(R.id.set)
    ImageView set;
    /**
     * Application cast in init; its mHeaderUrl prefixes both request URLs.
     */
    private MyApplication mContext = null;
    private String ebillid;
    private String order_no;
    /**
     * code, type, small and slv hold the goods last returned by the picker and are overwritten on
     * each accepted result.
     */
    private String code = "";   //商品编号
    private String type = "";
    private String small = "";
    private String slv = "";    //税率

    // 发票列表
    @BindView(R.id.invoice_content)
    LinearLayout mInvoiceLayout;
    /**
     * One bean per invoice row, added and removed together with its row, so list index and child
     * index in mInvoiceLayout stay aligned.
     */
    private ArrayList<InvoiceContent.info> mInvoiceList = new ArrayList<>();
    private boolean flag = true;
    /**
     * Index of the newest row. It starts at 0 for the first row, rises before each new row is
     * appended, and falls on each removal.
     */
    private int mPosition = 0;
    // Row whose goods picker was opened last.
    private View mPickView;
    @BindView(R.id.beizhu)
    EditText beizhu;//备注
    @BindView(R.id.invoice_btn_submit)
    TextView invoiceBtnSubmit;
    @BindView(R.id.invoice_history)
    TextView invoiceHistory;
    @BindView(R.id.fan)
    ImageView fan;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private Intent intent;
    private String userid;
    private String cid;
    /**
     * Submit URL (mSumbit) and list URL (mQuery), built once in init.
     */
    private String mSumbit;
    private String mQuery;
    private String jsonString;
    private String token;
    private MyHandler myHandler;
    private Dialog mCameraDialog;
    private String invoice_time;
    /**
     * Server message from the last rejected submit. It is set before dialogError is posted, so the
     * dialog reads the current text.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaifp);
        // Binding must come before addInvoiceView, which appends to mInvoiceLayout.
        ButterKnife.bind(this);
        init();
        // The form opens with one empty row.
        addInvoiceView();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // userid, cid and token default to empty strings when nothing is stored, and invoice_time
        // defaults to "7".
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mQuery = mContext.mHeaderUrl + getString(R.string.get_dklist);
        mSumbit = mContext.mHeaderUrl + getString(R.string.sumbit_ebill);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        invoice_time = sharedPreferencesHelper.getSharedPreference("invoice_time", "7").toString();
        Log.i("TAG", "invoice_time:" + invoice_time);
    }

    // 添加发票
    private void addInvoiceView() {
        // One-element array so the lambda below can flip the expand state, which a captured local
        // could not.
        final boolean[] isShowView = {false};
        final InvoiceContent.info inforBean = new InvoiceContent.info();
        // Bean is added before the row view, keeping list order equal to row order.
        mInvoiceList.add(inforBean);
        View view = getLayoutInflater().inflate(R.layout.invoice_item, null);
        final TextView nameView = (TextView) view.findViewById(R.id.invoice_item_name);
        final EditText amountView = (EditText) view.findViewById(R.id.invoice_item_name_amount);
        final EditText countView = (EditText) view.findViewById(R.id.invoice_item_count);
        final EditText typeView = (EditText) view.findViewById(R.id.invoice_item_type);
        final EditText unitView = (EditText) view.findViewById(R.id.invoice_item_unit);
        final EditText priceView = (EditText) view.findViewById(R.id.invoice_item_price);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        // Remembers this row as the picker target, so the result lands on the row that was tapped
        // rather than the newest one.
        linearLayout.setOnClickListener(v -> {
            mPickView = view;
            Intent intent = new Intent(KaiFpActivity.this, DkGoodActivity.class);
            // Request code 11 is the case handled in onActivityResult.
            startActivityForResult(intent, 11);
        });

        final TextView addView = (TextView) view.findViewById(R.id.invoice_item_bottom_layout_add);
        final TextView remove = (TextView) view.findViewById(R.id.invoice_item_bottom_layout_delete);
        final LinearLayout hideContentView = (LinearLayout) view.findViewById(R.id.invoice_item_hide_layout);   //隐藏布局
        final ImageView hideView = (ImageView) view.findViewById(R.id.invoice_item_bottom_layout_arrow);

        // 收集发票输入内容
        inputListener(amountView, 3, inforBean);
        // Keys 3–7 tag amount, type, unit, count and price for updataInfor. The name field has no
        // watcher; it is filled only from the picker result.
        inputListener(typeView, 4, inforBean);
        inputListener(unitView, 5, inforBean);
        inputListener(countView, 6, inforBean);
        inputListener(priceView, 7, inforBean);

        // The first row (mPosition 0) keeps its delete button hidden, so the form cannot be
        // emptied from it at creation.
        if (mPosition > 0) {
            remove.setVisibility(View.VISIBLE);
        }
        // A new row is only added once this row has a goods name and an amount; either toast
        // leaves the form unchanged.
        addView.setOnClickListener(v -> {
            String name = nameView.getText().toString().trim();
            String amount = amountView.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(KaiFpActivity.this, "请选择商品名称", Toast.LENGTH_LONG).show();
                return;
            }
            if (amount.isEmpty() || name.isEmpty()) {
                Toast.makeText(KaiFpActivity.this, "请输入发票金额", Toast.LENGTH_LONG).show();
                return;
            }
            // mPosition must rise before addInvoiceView so the appended row's index matches it.
            mPosition++;
            // This row gives up its add button, gains a delete button and collapses its extra
            // fields; only the newest row offers add.
            addView.setVisibility(View.GONE);
            remove.setVisibility(View.VISIBLE);
            hideContentView.setVisibility(View.GONE);
            addInvoiceView();
        });

        // Removes the bean and the view together so list and rows stay aligned.
        remove.setOnClickListener(v -> {
            //delete item content
            mInvoiceList.remove(inforBean);  // remove
            mInvoiceLayout.removeView(view);
            //after remove last item, should be show previous addBtn
            if (mPosition == mInvoiceLayout.getChildCount()) {
                // Example: rows 0–2 with mPosition 2, delete one, child count becomes 2, so
                // mPosition drops to 1 and showAddView puts the add button back on row 1.
                mPosition--;
                // if the last position cant contain add button, show
                showAddView();
            } else {
                mPosition--;
            }
        });

        // Each tap toggles the hidden block between visible and gone.
        hideView.setOnClickListener(v -> {
            isShowView[0] = !isShowView[0];
            hideContentView.setVisibility(isShowView[0] ? View.VISIBLE : View.GONE);
        });

        // Appended last, so this row's child index equals mPosition.
        // The row keeps its own bean, so the picked goods can be applied to it directly.
        view.setTag(inforBean);
        // The row is appended only after its listeners and tag are set.
        mInvoiceLayout.addView(view);
    }

    /**
     * Shows the add button on the row at mPosition, so it expects mPosition to be a valid child
     * index. When that row is 0, its delete button is hidden again.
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
     * Copies each edit of the field into the bean under the given field key; a cleared field is
     * stored as empty, and the bean stays in mInvoiceList at its row's place.
     */
    private void inputListener(EditText view, final int position, final InvoiceContent.info inforBean) {
        // Only onTextChanged acts; the before and after callbacks are empty.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is passed on each change, so the bean holds the latest
                // full value rather than a delta.
                inforBean.updataInfor(position, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * One handler for the four bound views, dispatched by view id.
     */
    @OnClick({R.id.set, R.id.invoice_btn_submit,
            R.id.invoice_history, R.id.fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set:
                alertD();
                break;
            case R.id.invoice_btn_submit:
                add();
                break;
            case R.id.invoice_history:
                intent = new Intent(KaiFpActivity.this, DkErscanListActivity.class);
                startActivity(intent);
                break;
            // Back arrow closes the screen; the fall-through into default does nothing further.
            case R.id.fan:
                finish();
            default:
                break;
        }
    }

    //接收子页面数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only the returned data and its type decide whether the pick
        // is used.
        switch (requestCode) {
            /*
             * 商品信息
             */
            case 11:
                // A back press in DkGoodActivity with nothing chosen returns an empty type.
                if (data == null || "".equals(data.getStringExtra("type"))) {
                    break;
                }
                code = data.getStringExtra("code");
                type = data.getStringExtra("type");
                small = data.getStringExtra("small");
                slv = data.getStringExtra("slv");
                // Falls back to the newest row if no row has been tapped yet.
                View view = mPickView != null ? mPickView : mInvoiceLayout.getChildAt(mPosition);
                InvoiceContent.info inforBean = (InvoiceContent.info) view.getTag();
                // With type "A" and small "B", both the bean and the name view get "*A*B".
                inforBean.setInvoice_contents("*" + type + "*" + small);
                inforBean.setType_code(code);
                inforBean.setType_tax(slv);
                TextView textView = (TextView) view.findViewById(R.id.invoice_item_name);
                textView.setText("*" + type + "*" + small);
                break;
        }
    }

    /**
     * Fills jsonString with the full invoice list plus userid, cid and the remark. Each loop pass
     * rebuilds the same JSON, so the last pass leaves it complete. An empty list only shows a
     * toast and leaves jsonString unchanged.
     */
    public void initData() {
        if (mInvoiceList.size() > 0) {
            for (InvoiceContent.info info : mInvoiceList) {
                Log.d(TAG, info.toString());
                InvoiceContent invoiceContent = new InvoiceContent(userid, cid, beizhu.getText().toString(), mInvoiceList);
                Gson gson = new Gson();
                jsonString = gson.toJson(invoiceContent);
            }
        } else {
            Toast.makeText(this, "请填写发票信息", Toast.LENGTH_SHORT).show();
        }
    }

    //提交
    public void add() {
        // jsonString must be built before the request; add returns at once when the list is empty.
        initData();
        if (mInvoiceList.isEmpty()) {
            return;
        }
        // Posts jsonString as UTF-8 JSON, with the stored token sent as the Authorization header
        // value.
        OkHttpUtils.postString()
                .url(mSumbit)
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", token)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Missing keys such as code, content or businessCode throw JSONException
                        // here, leaving this method by an exception like the non-200 case.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int json_code = json.getInt("code");
                        // Only code 200 with businessCode "1" opens the result screen. Code 200
                        // with any other businessCode shows the server message, and any other code
                        // is reported through onError.
                        if (json_code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            // Stored in the field so dialogError, run later, can show it.
                            message = object.getString("message");

                            if (businessCode.equals("1")) {
                                JSONObject obj = object.getJSONObject("data");
                                // ebillid and order_no are kept in fields and passed as extras to
                                // the result screen.
                                ebillid = obj.getString("ebillid");
                                order_no = obj.getString("order_no");
                                // The screen start and the error dialog are posted through
                                // myHandler, built on this activity in init, instead of being run
                                // inside this callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        intent = new Intent(KaiFpActivity.this, DkErscanActivity.class);
                                        intent.putExtra("ebillid", ebillid);
                                        intent.putExtra("order_no", order_no);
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
                            throw new Exception("code " + json_code);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        Toast.makeText(KaiFpActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    /**
     * Centered one-button dialog that shows the current message; the button only dismisses it.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(KaiFpActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(KaiFpActivity.this).inflate(R.layout.alert_one, null);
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
     * Bottom sheet with five options and a cancel button; every one of them only dismisses the
     * dialog.
     */
    private void dialogType() {

        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_ebill_day, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        root.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        root.findViewById(R.id.text4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();

            }
        });
        root.findViewById(R.id.text5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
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
        // Places the sheet 20 pixels off its bottom gravity position.
        lp.y = -20; // 新位置Y坐标
        // Full screen width. The height comes from measuring the root with unspecified (0) specs,
        // so the sheet is as tall as its content.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    //设置栏
    public void alertD() {
        // Settings popup anchored under the set icon. Each of its four entries dismisses it and
        // opens another screen.
        final View v = getLayoutInflater().inflate(R.layout.layout_kaipiao_set, null);
        final PopupWindow pw = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 添加pop窗口关闭事件
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // A non-null background, together with setOutsideTouchable, lets a touch outside the popup
        // dismiss it.
        pw.setBackgroundDrawable(new ColorDrawable());
        // 设置背景透明
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // The window stays fully opaque while the popup shows; the dismiss listener also resets
        // alpha to 1, so the screen is never left dimmed.
        backgroundAlpha(1f);
        pw.update();
        // Shifted 180 pixels left of the anchor's left edge.
        pw.showAsDropDown(set, -180, 0);
        LinearLayout lay_sz = (LinearLayout) v.findViewById(R.id.lay_sz);
        LinearLayout lay_sq = (LinearLayout) v.findViewById(R.id.lay_sq);
        LinearLayout lay_tt = (LinearLayout) v.findViewById(R.id.lay_tt);
        LinearLayout lay_ls = (LinearLayout) v.findViewById(R.id.lay_ls);
        lay_sz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                intent = new Intent(KaiFpActivity.this, DksetActivity.class);
                startActivity(intent);
            }
        });
        lay_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                startActivity(new Intent(KaiFpActivity.this, DkApplyActivity.class));
            }
        });
        lay_tt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                intent = new Intent(KaiFpActivity.this, DkTaitouActivity.class);
                startActivity(intent);
            }
        });
        lay_ls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                startActivity(new Intent(KaiFpActivity.this, DkBillHistoryActivity.class));
            }
        });
    }

    /**
     * Sets the opacity of this activity's whole window: 1f is opaque, 0f is fully transparent.
     */
    public void backgroundAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Resets to a single empty row: clears list and rows, zeroes mPosition, then adds a fresh row,
     * so the form never stays empty.
     */
    private void cleanData() {
        mInvoiceList.clear();
        mInvoiceLayout.removeAllViews();
        mPosition = 0;
        addInvoiceView();
    }

}
