/*
 * Shows the stored customer-service number and opens the handbook. The number is read once in
 * onCreate from shared preferences. The back arrow finishes the screen, while the handbook row
 * starts HandbookActivity and leaves this screen on the back stack.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

/**
 * 帮助：使用手册入口和客服电话
 */
public class HelpActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_hand)
    LinearLayout layoutHand;
    @BindView(R.id.phone)
    TextView phone;

    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // With no saved service_mobile the default "" is shown, leaving the number blank. The
        // value is not refreshed while the screen stays open.
        phone.setText(sharedPreferencesHelper.getSharedPreference("service_mobile", "").toString());
    }

    @OnClick({R.id.fan, R.id.layout_hand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_hand://帮助手册
                startActivity(new Intent(HelpActivity.this, HandbookActivity.class));
                break;
        }
    }
}
