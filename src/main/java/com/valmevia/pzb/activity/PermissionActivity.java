/*
 * Shows three permission entries and opens the same employee list screen for each one. A String
 * extra "from" tells that screen which permission is meant: "1" for the roster, "2" for the
 * payroll sheet and "3" for financial management.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * 权限设置：花名册、工资表、财务管理三项权限，各自打开该权限的员工列表（from 1/2/3）
 */
public class PermissionActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_hua)
    LinearLayout layoutHua;
    @BindView(R.id.layout_gong)
    LinearLayout layoutGong;
    @BindView(R.id.layout_cai)
    LinearLayout layoutCai;

    /**
     * Reused by every click, but each branch builds a fresh Intent before starting it, so no extra
     * from an earlier click carries over.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan, R.id.layout_hua, R.id.layout_gong, R.id.layout_cai})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_hua://花名册权限
                // The extra is a String, not an int, so the receiving screen must read it with
                // getStringExtra. The three branches differ only in this value.
                intent = new Intent(PermissionActivity.this, PermissionEmployNewActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
                break;
            case R.id.layout_gong://工资表权限
                intent = new Intent(PermissionActivity.this, PermissionEmployNewActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case R.id.layout_cai://财务管理权限
                intent = new Intent(PermissionActivity.this, PermissionEmployNewActivity.class);
                intent.putExtra("from", "3");
                startActivity(intent);
                break;
        }
    }
}
