/*
 * Collects one invoice entry from a form and hands it back to the screen that started this one.
 * The submit button requires content and amount, builds an InvoiceBean and returns it as the "zhi"
 * extra with result code 1. Backing out, by the system back key or the fan icon, also returns
 * result code 1, with a bean whose first value is "0" and whose other values are empty.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.InvoiceBean;

public class AddInvoiceActivity extends BaseActivity {

    private Intent intent;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.model)
    EditText model;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.btn)
    Button btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinvoice);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.btn:
                // Content and amount are the only required inputs; if either is empty the prompt
                // shows and the screen stays open. The text is not trimmed, so a field holding
                // only spaces counts as filled.
                if (editContent.getText().toString().equals("") || editMoney.getText().toString().equals("")) {
                    dialogOne();
                    return;
                }
                InvoiceBean invoiceBean;
                // The model field decides whether the optional trio is kept. With model empty,
                // price and account are sent empty even if typed: a price of 12 with no model
                // yields a bean whose price is "".
                if (model.getText().toString().equals("")) {
                    invoiceBean = new InvoiceBean(editContent.getText().toString(), editMoney.getText().toString(), "", "", "");
                } else {
                    invoiceBean = new InvoiceBean(editContent.getText().toString(), editMoney.getText().toString(), model.getText().toString(), price.getText().toString(), account.getText().toString());
                }
                intent = new Intent();
                intent.putExtra("zhi", invoiceBean);
                // Result code 1 is used both here and in onBackPressed, so the code alone does not
                // tell a submit from a back-out.
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The "0" in the content slot is the only thing that marks this result as a back-out,
        // since the result code matches a real submit.
        InvoiceBean invoiceBean = new InvoiceBean("0", "", "", "", "");
        intent = new Intent();
        intent.putExtra("zhi", invoiceBean);
        setResult(1, intent);
        finish();
    }

    /**
     * Shows a centered one-button prompt asking for at least content and amount; the button only
     * dismisses it, and the form keeps what was typed.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView textView = v.findViewById(R.id.text);
        textView.setText("请至少填写内容和金额！");
        Button button = v.findViewById(R.id.button);
        button.setText("确定");
        alert.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

}
