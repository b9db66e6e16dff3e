package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * 用户注册协议
 */
public class ProActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
