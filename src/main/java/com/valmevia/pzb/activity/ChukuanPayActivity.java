/*
 * Shows a payout summary built from intent extras and leads to PayPassActivity2. init copies the
 * account name, card number, amount, fee and balance from the intent, initView shows them with the
 * three money values prefixed by ￥, and the confirm button opens the password screen.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * 出款支付
 */

public class ChukuanPayActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.ming)
    TextView ming;
    @BindView(R.id.kahao)
    TextView kahao;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.fuwufei)
    TextView fuwufei;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.btn)
    Button btn;
    private String huming;
    private String khao;
    private String qian;
    private String fwf;
    private String ye;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ck_pay);
        ButterKnife.bind(this);

        // init has to run first, because initView only copies the fields that init fills.
        init();
        initView();
    }

    /**
     * 初始化
     */
    public void init() {
        huming = getIntent().getStringExtra("huming");
        khao = getIntent().getStringExtra("kahao");
        qian = getIntent().getStringExtra("qian");
        fwf = getIntent().getStringExtra("fwf");
        ye = getIntent().getStringExtra("yue");
    }

    /**
     * 初始化页面
     */
    private void initView() {
        ming.setText(huming);
        kahao.setText(khao);
        // Plain string concatenation, so an amount of "100" shows as "￥100", and a missing extra
        // shows as "￥null".
        money.setText("￥" + qian);
        fuwufei.setText("￥" + fwf);
        yue.setText("￥" + ye);
    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                startActivity(new Intent(this,PayPassActivity2.class));
                // Closing this screen after starting the password screen means that going back
                // from there skips this summary.
                finish();
                break;
        }
    }
}
