/*
 * Lets the user pick a demand category and hands it back to the caller. Each of the five rows puts
 * its label in the "zhi" extra, sets result code 111 and finishes. Back, from either the arrow or
 * the system key, returns the value that arrived in the "key" extra, so the caller's choice stays
 * as it was.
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
 * 需求类型选择
 */

public class DemandActivity extends BaseActivity {

    @BindView(R.id.fan) ImageView fan;
    @BindView(R.id.bangong) LinearLayout bangong;
    @BindView(R.id.jiaotong) LinearLayout jiaotong;
    @BindView(R.id.yewu) LinearLayout yewu;
    @BindView(R.id.chalv) LinearLayout chalv;
    @BindView(R.id.fuli) LinearLayout fuli;

    private Intent intent;
    private String demand_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand);
        ButterKnife.bind(this);

        // Value to hand back unchanged on back; it is null if the caller sent no "key" extra.
        demand_type=getIntent().getStringExtra("key");
    }

    @OnClick({R.id.fan, R.id.bangong, R.id.jiaotong, R.id.yewu, R.id.chalv, R.id.fuli})
    public void onClick(View view) {
        // Labels go by the code, not the view id: for example, jiaotong returns 其他类 and yewu
        // returns 知识产权类.
        switch (view.getId()) {
            case R.id.fan:      //返回
                // Goes through the overridden onBackPressed so the arrow returns the same result
                // as the system back key.
                onBackPressed();
                break;
            case R.id.bangong:      //工商类
                intent = new Intent();
                intent.putExtra("zhi","工商类");
                // The same code 111 is used for every pick and for back, so the caller tells them
                // apart only by the "zhi" value.
                setResult(111,intent);
                finish();
                break;
            case R.id.jiaotong:      //其他类
                intent = new Intent();
                intent.putExtra("zhi","其他类");
                setResult(111,intent);
                finish();
                break;
            case R.id.yewu:      //知识产权类
                intent = new Intent();
                intent.putExtra("zhi","知识产权类");
                setResult(111,intent);
                finish();
                break;
            case R.id.chalv:      //税务类
                intent = new Intent();
                intent.putExtra("zhi","税务类");
                setResult(111,intent);
                finish();
                break;
            case R.id.fuli:      //银行类
                intent = new Intent();
                intent.putExtra("zhi","银行类");
                setResult(111,intent);
                finish();
                break;
        }
    }

    //重新调用onBackPressed为了接收回传数据
    @Override
    public void onBackPressed() {
        // setResult must come before finish so the result reaches the caller.
        intent = new Intent();
        intent.putExtra("zhi",demand_type);
        setResult(111,intent);
        finish();
    }
}
