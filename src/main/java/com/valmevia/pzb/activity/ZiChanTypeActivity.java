/*
 * Category picker that returns the chosen asset category to its caller. Each of the five rows puts
 * a display label in the "zhi" extra and an id string in "id", sets result code 111 and finishes.
 * The fan view and the system back button both return code 111 with an empty "zhi" and no "id"
 * extra.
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

public class ZiChanTypeActivity extends BaseActivity {
    private Intent intent;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.bangong)
    LinearLayout bangong;
    @BindView(R.id.chalv)
    LinearLayout chalv;
    @BindView(R.id.fuli)
    LinearLayout fuli;
    @BindView(R.id.jiaotong)
    LinearLayout jiaotong;
    @BindView(R.id.yewu)
    LinearLayout yewu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zctype);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan, R.id.bangong, R.id.chalv, R.id.fuli, R.id.jiaotong, R.id.yewu})
    public void onClick(View view) {
        // Each case fixes its own label and id, and the ids do not follow row order: the jiaotong
        // row returns "6" while the yewu row after it returns "5".
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.bangong:
                intent = new Intent();
                intent.putExtra("zhi", "电子办公设备");
                intent.putExtra("id", "2");
                setResult(111, intent);
                finish();
                break;
            case R.id.chalv:
                intent = new Intent();
                intent.putExtra("zhi", "家具办公设备");
                intent.putExtra("id", "3");
                setResult(111, intent);
                finish();
                break;
            case R.id.fuli:
                intent = new Intent();
                intent.putExtra("zhi", "运输设备");
                intent.putExtra("id", "4");
                setResult(111, intent);
                finish();
                break;
            case R.id.jiaotong:
                intent = new Intent();
                intent.putExtra("zhi", "机器机械设备");
                intent.putExtra("id", "6");
                setResult(111, intent);
                finish();
                break;
            case R.id.yewu:
                intent = new Intent();
                intent.putExtra("zhi", "房屋建筑");
                intent.putExtra("id", "5");
                setResult(111, intent);
                finish();
                break;
        }
    }

    /**
     * Back is reported as code 111 rather than RESULT_CANCELED, and because "id" is never put
     * here, a caller reading it with getStringExtra gets null after a cancel.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("zhi", "");
        setResult(111, intent);
        finish();
    }
}
