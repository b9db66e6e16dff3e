/*
 * Shows the failed-payment screen, filled from the "qian" and "people" intent extras that the
 * password screen passes on. Both the back icon and the button close it.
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

public class PayFaiActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.btn)
    Button btn;

    private String allhumancost;
    private String count;
    private String date;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faipay);
        ButterKnife.bind(this);
        allhumancost = getIntent().getStringExtra("qian");
        count = getIntent().getStringExtra("people");
        date = getIntent().getStringExtra("date");

        // The yuan sign and "人" are added around the raw extras, so "qian" = "1200.00" and
        // "people" = "3" show as "￥1200.00" and "3人". A missing extra appears as the text "null",
        // because of how Java concatenates strings.
        money.setText("￥" + allhumancost);
        people.setText(count + "人");
    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // The fan case falls through to the btn case, so both finish the screen.
            case R.id.fan:
            case R.id.btn:
                this.finish();
                break;
        }
    }
}
