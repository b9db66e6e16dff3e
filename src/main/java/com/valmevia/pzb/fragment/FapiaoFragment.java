/*
 * Builds an invoice-issuing screen as a stack of item rows. Each row is an inflated view paired
 * with one InvoiceContent.info bean in mInvoiceList at the same index, so the layout's children
 * and the list must stay in step. Rows are added only through the last row's add button and
 * removed by their own delete button, and mPosition tracks the index of the last row. Text edits
 * write straight into the beans, and a goods picker started for result fills in the tapped row's
 * name, code and tax. Submitting serializes the list with the user ids and the remark to JSON,
 * posts it, and then opens a scan screen or an error dialog depending on the reply.
 */
package com.valmevia.pzb.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DkApplyActivity;
import com.valmevia.pzb.activity.DkBillHistoryActivity;
import com.valmevia.pzb.activity.DkErscanActivity;
import com.valmevia.pzb.activity.DkErscanListActivity;
import com.valmevia.pzb.activity.DkGoodActivity;
import com.valmevia.pzb.activity.DkTaitouActivity;
import com.valmevia.pzb.activity.DksetActivity;
import com.valmevia.pzb.bean.InvoiceContent;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @Description: 开票
 */
public class FapiaoFragment extends Fragment {
    private static final String TAG = "Luxury,FapiaoFragment";
    private MyApplication mContext = null;
    /**
     * Last values returned by the goods picker; they are overwritten on each result and copied
     * into the chosen row's bean.
     */
    private String code = "", type = "", small = "", slv = "";
    @BindView(R.id.set)
    ImageView set;
    @BindView(R.id.invoice_content)
    LinearLayout mInvoiceLayout;
    @BindView(R.id.invoice_history)
    TextView invoiceHistory;
    @BindView(R.id.beizhu)
    EditText beizhu;
    @BindView(R.id.invoice_btn_submit)
    TextView invoiceBtnSubmit;
    Unbinder unbinder;

    private Intent intent;
    private Dialog mCameraDialog;

    /**
     * Login values read from shared preferences in init, plus the two endpoint URLs built from
     * mContext.mHeaderUrl; order_no, ebillid and message hold fields of the last submit reply.
     */
    private String userid, cid, mQuery, invoice_time, mSumbit, token, order_no, ebillid, message;

    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * JSON body for the submit request, rebuilt by initData before each post.
     */
    private String jsonString;

    /**
     * One bean per row in mInvoiceLayout, in the same order; the index of a row view is used as
     * the index into this list.
     */
    private ArrayList<InvoiceContent.info> mInvoiceList = new ArrayList<>();

    private boolean flag = true;
    /**
     * Index of the last row, the one that shows the add button; it is 0 while a single row exists.
     */
    private int mPosition = 0;
    /**
     * Row index captured when the goods picker is opened and read back in onActivityResult.
     */
    private int mSelectPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fapiao, null);
        // Binding fills the annotated fields and click handlers, and init and cleanData rely on
        // them, so it must run first.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        // Preference values are read once here, so later changes are not seen until the view is
        // created again.
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mQuery = mContext.mHeaderUrl + getString(R.string.get_dklist);
        mSumbit = mContext.mHeaderUrl + getString(R.string.sumbit_ebill);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        invoice_time = sharedPreferencesHelper.getSharedPreference("invoice_time", "").toString();
        Log.i("TAG", "invoice_time:" + invoice_time);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound layout already exists; the form always restarts
        // with one empty row.
        cleanData();
    }

    /**
     * Adds one row at the end: its bean is appended to mInvoiceList first and its view last, so
     * index k of both refers to the same row. The row's listeners close over that bean and view
     * rather than over an index, which keeps them correct after earlier rows are removed.
     */
    private void addInvoiceView() {
        // Single-element array so the lambda can flip this row's collapsed state.
        final boolean[] isShowView = {false};
        final InvoiceContent.info inforBean = new InvoiceContent.info();
        mInvoiceList.add(inforBean);
        final View view = getLayoutInflater().inflate(R.layout.invoice_item, null);
        TextView nameView = view.findViewById(R.id.invoice_item_name);
        EditText amountView = view.findViewById(R.id.invoice_item_name_amount);
        EditText countView = view.findViewById(R.id.invoice_item_count);
        EditText typeView = view.findViewById(R.id.invoice_item_type);
        EditText unitView = view.findViewById(R.id.invoice_item_unit);
        EditText priceView = view.findViewById(R.id.invoice_item_price);
        LinearLayout linearLayout = view.findViewById(R.id.layout_content);
        // Request code 11 is matched in onActivityResult, which fills the row that was tapped.
        linearLayout.setOnClickListener(v -> {
            // The index is looked up at tap time, not captured at creation, because removing rows
            // above this one shifts it down.
            mSelectPosition = mInvoiceLayout.indexOfChild(view);
            startActivityForResult(new Intent(getContext(), DkGoodActivity.class), 11);
        });
        final TextView addView = view.findViewById(R.id.invoice_item_bottom_layout_add);
        final TextView remove = view.findViewById(R.id.invoice_item_bottom_layout_delete);
        final LinearLayout hideContentView = view.findViewById(R.id.invoice_item_hide_layout);
        ImageView hideView = view.findViewById(R.id.invoice_item_bottom_layout_arrow);

        // The numbers 3 to 7 are passed to updataInfor to pick which bean field each box writes.
        inputListener(amountView, 3, inforBean);
        inputListener(typeView, 4, inforBean);
        inputListener(unitView, 5, inforBean);
        inputListener(countView, 6, inforBean);
        inputListener(priceView, 7, inforBean);

        // Rows added after the first show their delete button at once; on the first row it stays
        // as the layout sets it.
        if (mPosition > 0) {
            remove.setVisibility(View.VISIBLE);
        }
        // Only the last row has a visible add button. A valid add hides this row's add button,
        // collapses its details and appends the next row. A name must have been picked and an
        // amount typed first.
        addView.setOnClickListener(v -> {
            String name = nameView.getText().toString().trim();
            String amount = amountView.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(getContext(), "请选择商品名称", Toast.LENGTH_LONG).show();
            } else if (amount.isEmpty() || name.isEmpty()) {
                Toast.makeText(getContext(), "请输入发票金额", Toast.LENGTH_LONG).show();
            } else {
                mPosition += 1;
                addView.setVisibility(View.GONE);
                remove.setVisibility(View.VISIBLE);
                hideContentView.setVisibility(View.GONE);
                addInvoiceView();
            }
        });
        // Removes the bean by identity and the view, which keeps the list and layout aligned. If
        // the removed row was the last one, mPosition now equals the child count. For example,
        // with rows 0..2 and row 2 removed, the count is 2, so mPosition drops to 1 and
        // showAddView restores the add button on row 1. Removing a middle row only decrements
        // mPosition.
        remove.setOnClickListener(v -> {
            mInvoiceList.remove(inforBean);
            mInvoiceLayout.removeView(view);
            if (mPosition == mInvoiceLayout.getChildCount()) {
                mPosition -= 1;
                showAddView();
            } else {
                mPosition -= 1;
            }
        });
        hideView.setOnClickListener(v -> {
            isShowView[0] = !isShowView[0];
            hideContentView.setVisibility(isShowView[0] ? View.VISIBLE : View.GONE);
        });
        mInvoiceLayout.addView(view);
    }

    /**
     * Shows add again on the new last row, and hides delete when that row is the only one left.
     */
    private void showAddView() {
        View view = mInvoiceLayout.getChildAt(mPosition);
        TextView addView = view.findViewById(R.id.invoice_item_bottom_layout_add);
        TextView removeView = view.findViewById(R.id.invoice_item_bottom_layout_delete);
        addView.setVisibility(View.VISIBLE);
        if (mPosition == 0) {
            removeView.setVisibility(View.GONE);
        }
    }

    /**
     * Ties one EditText to the row's bean. Each edit writes the new text into the bean, which
     * keeps its place in mInvoiceList.
     */
    private void inputListener(EditText view, int position, InvoiceContent.info inforBean) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke overwrites the field with the full current text, so the bean
                // always mirrors the box.
                inforBean.updataInfor(position, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; views must not be reached through them after this.
        unbinder.unbind();
    }

    @OnClick({R.id.set, R.id.invoice_history, R.id.invoice_btn_submit})
    public void onClick(View view) {
        // Reached through the generated binding for the three bound views.
        switch (view.getId()) {
            // 发票管理
            case R.id.set:
                alertD();
                break;
            // 发票历史
            case R.id.invoice_history:
                intent = new Intent(getActivity(), DkErscanListActivity.class);
                startActivity(intent);
                break;
            // 发票提交
            case R.id.invoice_btn_submit:
                add();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 from the row picker is handled; a null intent leaves the row
        // unchanged.
        if (requestCode == 11 && data != null) {
            code = data.getStringExtra("code");
            type = data.getStringExtra("type");
            small = data.getStringExtra("small");
            slv = data.getStringExtra("slv");
            // mSelectPosition indexes both the layout and the list, which line up because rows are
            // appended and removed in pairs.
            View view = mInvoiceLayout.getChildAt(mSelectPosition);
            InvoiceContent.info info = mInvoiceList.get(mSelectPosition);
            // The display name joins the two parts with asterisks, so type X and small Y give
            // *X*Y, which is both stored and shown.
            info.setInvoice_contents("*" + type + "*" + small);
            info.setType_code(code);
            info.setType_tax(slv);
            TextView textView = view.findViewById(R.id.invoice_item_name);
            textView.setText("*" + type + "*" + small);
        }
    }

    /**
     * Builds jsonString from userid, cid, the remark text and the whole mInvoiceList. Each loop
     * pass builds the same object from the full list, so the final string covers every row. With
     * no rows it only shows a toast and leaves jsonString as it was.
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
            Toast.makeText(getContext(), "请填写发票信息", Toast.LENGTH_SHORT).show();
        }
    }

    // 发票提交按钮
    public void add() {
        // The empty check repeats the one in initData, so nothing is posted unless there is at
        // least one row.
        initData();
        if (mInvoiceList.isEmpty()) {
            return;
        }

        // Posts jsonString as a JSON body, with the stored token in the Authorization header.
        OkHttpUtils.postString()
                .url(mSumbit)
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // All reply handling happens here, and onResponse is left empty. Only a
                        // top-level code of 200 is examined; within it, businessCode 1 means
                        // success, and other codes do nothing.
                        String string = response.body().string();
                        JSONObject json = new JSONObject(string);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject content = json.getJSONObject("content");
                            String businessCode = content.getString("businessCode");
                            // message is kept in the field so that dialogError can show it on
                            // failure.
                            message = content.getString("message");
                            if (businessCode.equals("1")) {
                                JSONObject data = content.getJSONObject("data");
                                ebillid = data.getString("ebillid");
                                order_no = data.getString("order_no");
                                // UI work is handed to myHandler instead of being done inline in
                                // the parsing callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 根据 businessCode 成功后跳转扫码页
                                        intent = new Intent(getActivity(), DkErscanActivity.class);
                                        intent.putExtra("ebillid", ebillid);
                                        intent.putExtra("order_no", order_no);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //失败后根据 response 提示开票失败的原因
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
                        Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    //失败提示框
    public void dialogError() {
        // Centered one-button dialog whose text is the server message from the last failed submit;
        // the button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = v.findViewById(R.id.text);
        name.setText(message);
        final Button cancel = v.findViewById(R.id.button);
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
     * Bottom sheet with five choices plus cancel; every choice only dismisses it.
     */
    private void dialogType() {
        //对话框
        mCameraDialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ebill_day, null);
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
        //取消
        root.findViewById(R.id.btn_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        //将布局设置给Dialog
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.dialogstyle);  //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.x = 0;  //新位置X坐标
        lp.y = -20; //新位置Y坐标
        // The width spans the full screen.
        lp.width = getResources().getDisplayMetrics().widthPixels; //宽度
        // Measuring with unspecified specs gives the content's natural height, which is used as
        // the window height so the sheet fits its content.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;  //透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    //发票设置弹出框
    public void alertD() {
        // Drop-down menu under the settings icon with four entries, each of which dismisses the
        // popup and opens its own screen.
        View v = getLayoutInflater().inflate(R.layout.layout_kaipiao_set, null);

        final PopupWindow pw = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置背景
        pw.setBackgroundDrawable(new ColorDrawable());
        getActivity().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置可获取焦点
        pw.setFocusable(true);

        //设置点击弹窗外隐藏自身
        pw.setOutsideTouchable(true);

        // Alpha stays at 1, so the screen is not dimmed while the menu is open; the dismiss
        // listener also resets it to 1.
        backgroundAlpha(1f);

        //刷新状态
        pw.update();
        //弹出位置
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
                intent = new Intent(getActivity(), DksetActivity.class);
                startActivity(intent);
            }
        });
        lay_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                startActivity(new Intent(getActivity(), DkApplyActivity.class));
            }
        });
        lay_tt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                intent = new Intent(getActivity(), DkTaitouActivity.class);
                startActivity(intent);
            }
        });
        lay_ls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                pw.dismiss();
                startActivity(new Intent(getActivity(), DkBillHistoryActivity.class));
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window, not only this fragment.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    /**
     * Resets the form to one blank row: the list and layout are emptied together and mPosition is
     * zeroed before addInvoiceView appends row 0.
     */
    private void cleanData() {
        mInvoiceList.clear();
        mInvoiceLayout.removeAllViews();
        mPosition = 0;
        addInvoiceView();
    }

}
