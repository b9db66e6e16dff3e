/*
 * Shows the confirmation screen for paying on a batch of bills: the item count, the bill amount
 * and the account balance arrive as Intent extras and are shown with a computed service fee and
 * total. On confirm, the total is checked against the balance. If the balance covers it, the flow
 * moves to the payment-password screen; otherwise a dialog asks the user to top up.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class PiaoPaySureActivity extends BaseActivity {

    /**
     * Back arrow; tapping it closes this screen without paying.
     */
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.bishu)
    TextView bishu;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.fuwufei)
    TextView fuwufei;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.btn)
    Button btn;
    /**
     * fwf is the service fee and zong is the order total. Both are computed once in init and
     * reused by the display and the balance check.
     */
    private double fwf,zong;
    private int bs;
    private double sum;//票据实际金额
    /**
     * Balance as the raw text from the Intent. It is parsed only when the user confirms.
     */
    private String ye;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piaopaysure);
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * Must run before initView, which displays these fields. A missing count or sum extra defaults
     * to 0, giving a fee and total of 0.0.
     */
    public void init() {
        bs = getIntent().getIntExtra("count", 0);
        sum = getIntent().getDoubleExtra("sum", 0.00);
        ye = getIntent().getStringExtra("yue");
        // The fee is 1.5 per bill. For example, 4 bills give 6.0, and a sum of 100.0 then gives a
        // total of 106.0.
        fwf = 1.5 * bs;
        zong = sum + fwf;
    }

    private void initView() {
        bishu.setText(bs + "笔");
        money.setText("￥" + sum);//票据实际金额
        total.setText("￥" + zong);//订单总额(包括服务费)
        fuwufei.setText("￥" + fwf);
        yue.setText("￥"+ye);
    }


    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                // If the balance is missing or not a number, it counts as 0.0. With a total of
                // 106.0, a balance of "105.50" fails this check and the dialog is shown instead.
                if (zong<=convertToDouble(ye,0.0)) {
                    Intent intent = new Intent(PiaoPaySureActivity.this, PayPassActivity3.class);
                    // Only the bill amount and the fee are passed on. The next screen does not
                    // receive the total.
                    intent.putExtra("money", sum);
                    intent.putExtra("fwf",fwf);
                    startActivity(intent);
                    finish();
                }else {
                    dialogOne1();
                }
                break;
        }
    }
    /**
     * Returns defaultValue for null or empty text, and for any text Double.parseDouble rejects.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        } else {
            try {
                return Double.parseDouble(number);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    /**
     * Builds a centred dialog from the alert_one layout. Its single button only dismisses it, so
     * the user stays on this screen.
     */
    public void dialogOne1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        Button cancel = (Button) v.findViewById(R.id.button);
        text.setText("余额不足，请到pc端充值！");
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
