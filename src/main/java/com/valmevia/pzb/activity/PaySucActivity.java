/*
 * Shows a payment-success summary from string extras: "qian" as an amount prefixed with a yuan
 * sign, and "people" followed by "人". The btn button closes the screen.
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

public class PaySucActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.text)
    TextView text;
    private String allhumancost;
    @BindView(R.id.money)
    TextView money;
    private String count;
    private String date;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.btn)
    Button btn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucpay);
        ButterKnife.bind(this);
        // All three values are optional extras. A missing one is null, so the text reads, for
        // example, "￥null".
        allhumancost=getIntent().getStringExtra("qian");
        count=getIntent().getStringExtra("people");
        date=getIntent().getStringExtra("date");
        money.setText("￥"+allhumancost);
        people.setText(count+"人");

    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        // Both fan and btn are routed here, but only btn closes the screen.
        if (view.getId()==R.id.btn){
        finish();}

    }


}
