/*
 * Shows a fixed payment-failure screen whose text comes entirely from the layout. onCreate only
 * binds the views and builds a preferences helper, and both the back icon and the button close the
 * screen.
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
import com.valmevia.pzb.utils.SharedPreferencesHelper;

public class PayFailActivity1 extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.kahao)
    TextView kahao;
    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.sxf)
    TextView sxf;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.zhanghu)
    TextView zhanghu;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String khao;
    private String money;
    private String fwf;
    private String huming;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failpay1);
        ButterKnife.bind(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
    }

    /**
     * Both ids are bound to this one handler; the switch below treats them the same way.
     */
    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // There is no break here, so a tap on the back icon falls through to the btn case and
            // finishes just like the button.
            case R.id.fan:
            case R.id.btn:
                this.finish();
                break;
        }
    }

}
