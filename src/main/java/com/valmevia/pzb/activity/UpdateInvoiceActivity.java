/*
 * Edits one invoice line handed in through intent extras and returns it as an InvoiceBean under
 * "zhi", together with the row's position, with result code 3. Confirming sends the edited fields,
 * while back, from the system or the fan icon, sends the original values. The caller therefore
 * receives result 3 both when the user saves and when the user leaves.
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

public class UpdateInvoiceActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.btn)
    Button btn;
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
    private String contents;
    private String amounts;
    private String models;
    private String prices;
    private String accounts;
    private int position;
    private Intent intent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateinvoice);
        ButterKnife.bind(this);
        init();
    }
    public void init(){
        contents=getIntent().getStringExtra("content");
        amounts=getIntent().getStringExtra("money");
        models=getIntent().getStringExtra("model");
        prices=getIntent().getStringExtra("price");
        accounts=getIntent().getStringExtra("account");
        // A missing position extra defaults to 0, so the result then reports the first row.
        position=getIntent().getIntExtra("position",0);
        editContent.setText(contents);
        editMoney.setText(amounts);
        model.setText(models);
        price.setText(prices);
        account.setText(accounts);
    }
    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.btn:
                // Content and money are required; if either is empty the prompt appears and the
                // screen stays open.
                if(editContent.getText().toString().equals("")||editMoney.getText().toString().equals("")){
                    dialogOne();
                }else {
                    InvoiceBean invoiceBean;
                    // An empty model blanks price and account too, even when they were filled:
                    // content "Paper", money "50", model "", price "5" returns price as "".
                    if(model.getText().toString().equals("")){
                        invoiceBean=new InvoiceBean(editContent.getText().toString(),editMoney.getText().toString(),"","","");
                    }else {
                        invoiceBean=new InvoiceBean(editContent.getText().toString(),editMoney.getText().toString(),model.getText().toString(),price.getText().toString(),
                                account.getText().toString());
                    }
                    intent=new Intent();
                    intent.putExtra("zhi",invoiceBean);
                    intent.putExtra("position",position);
                    setResult(3, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Rebuilds the bean from the values read in init and ignores every edit, so back acts as
        // cancel while still returning result 3 with the original line.
        InvoiceBean invoiceBean=new InvoiceBean(contents,amounts,models,prices,accounts);
        intent=new Intent();
        intent.putExtra("zhi",invoiceBean);
        intent.putExtra("position",position);
        setResult(3, intent);
        finish();
    }

    /**
     * Shown when content or money is missing; it only closes itself and leaves the fields as
     * typed.
     */
    public void dialogOne(){
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v=LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        final android.support.v7.app.AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText("请至少填写内容和金额！");
        Button cancel=(Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }
}
