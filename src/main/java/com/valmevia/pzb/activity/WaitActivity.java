/*
 * Shows a fixed waiting screen with nothing loaded or sent. The back icon only finishes the
 * activity, so the user returns to whichever screen lies below it.
 */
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
 * 登录后公司还在审核中（check_status "0"）：提示等待审核，返回回到登录页
 */
public class WaitActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
