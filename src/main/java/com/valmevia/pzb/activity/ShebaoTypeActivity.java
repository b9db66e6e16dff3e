/*
 * Presents two choices and returns the pick to the caller through setResult with result code 1 and
 * a "zhi" extra: "转入" for the bangong row, "新参" for the chalv row. Leaving by the back arrow or
 * the system back also returns code 1, with an empty "zhi".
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

public class ShebaoTypeActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.bangong)
    LinearLayout bangong;
    @BindView(R.id.chalv)
    LinearLayout chalv;
    private Intent intent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaotype);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan,R.id.bangong,R.id.chalv})
    public void onClick(View v){
        switch (v.getId()){
            // The back arrow goes through onBackPressed so both exits share the same empty result.
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.bangong:
                intent=new Intent();
                intent.putExtra("zhi","转入");
                setResult(1,intent);
                finish();
                break;
            case R.id.chalv:
                intent=new Intent();
                intent.putExtra("zhi","新参");
                setResult(1,intent);
                finish();
                break;
        }
    }

    /**
     * Always sets a result before finishing; a caller can tell a cancel only by "zhi" being empty,
     * not by the result code.
     */
    @Override
    public void onBackPressed() {
        intent=new Intent();
        intent.putExtra("zhi","");
        setResult(1,intent);
        finish();
    }
}
