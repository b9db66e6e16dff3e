/*
 * Shows a success summary from values stored in shared preferences rather than passed by the
 * caller: "huming", "kahao", "money" and "fwf", each shown as text in its own TextView. The btn
 * button closes the screen.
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

public class PaySucActivity1 extends BaseActivity {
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
    private String huming;
    @BindView(R.id.btn)
    Button btn;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String khao,money,fwf;
    @BindView(R.id.kahao)
    TextView kahao;
    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.sxf)
    TextView sxf;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucpay1);
        ButterKnife.bind(this);
        // Reads are done once in onCreate, so values changed in preferences later are not shown
        // until the screen is created again.
        sharedPreferencesHelper = new SharedPreferencesHelper(PaySucActivity1.this, "");

        huming = sharedPreferencesHelper.getSharedPreference("huming", "").toString();
        // The "kahao" preference is read into khao and shown in the kahao view.
        khao = sharedPreferencesHelper.getSharedPreference("kahao", "").toString();
        money = sharedPreferencesHelper.getSharedPreference("money", "").toString();
        fwf = sharedPreferencesHelper.getSharedPreference("fwf", "").toString();
        // Any key that was never stored shows the default value passed to getSharedPreference.
        zhanghu.setText(huming);
        kahao.setText(khao);
        jine.setText(money);
        sxf.setText(fwf);

    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        // fan and btn are both routed here, but only btn finishes the screen.
        if (view.getId()==R.id.btn){
            finish();
        }
    }
}
