/*
 * Shows the amount and fee that PayPassActivity3 passes as double extras "money" and "fwf". init
 * copies them into the jine and sxf text views after binding. The btn button closes the screen.
 */
package com.valmevia.pzb.activity;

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

public class PaySucActivity2 extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.zhanghu)
    TextView zhanghu;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.kahao)
    TextView kahao;
    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.sxf)
    TextView sxf;
    private double money,fwf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucpay2);
        ButterKnife.bind(this);
        // A missing extra defaults to 0.
        money = getIntent().getDoubleExtra("money", 0);
        fwf = getIntent().getDoubleExtra("fwf", 0);
        // Must run after ButterKnife.bind and after the extras are read, because it writes them
        // into the bound views.
        init();


    }

    public void init() {
        // Uses Java's default double formatting: 12.5 shows as "12.5", a missing value as "0.0",
        // and 100 as "100.0".
        jine.setText(money + "");
        sxf.setText(fwf + "");
    }
    @OnClick(R.id.btn)
    public void onClick() {
        finish();
    }
}
