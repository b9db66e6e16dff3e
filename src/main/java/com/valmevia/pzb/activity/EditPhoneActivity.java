/*
 * Collects a phone number and returns it to the caller as result code 22 under the "zhi" extra,
 * with no network call. The original value arrives in "zhi" and is kept only to hand back
 * unchanged when the user leaves by the back icon or the back key. The confirm layout returns the
 * field's text instead.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class EditPhoneActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.title)
    TextView title;
    private Intent intent;
    private String zhi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editnick);
        ButterKnife.bind(this);
        title.setText("手机号");
        tishi.setText("手机号");
        zhi = getIntent().getStringExtra("zhi");
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                intent = new Intent();
                intent.putExtra("zhi", edit.getText().toString());
                // This is the same code that back uses, so the caller compares the returned value
                // to know whether it changed.
                setResult(22, intent);
                finish();
                break;
        }
    }

    /**
     * Overrides back so the caller still gets code 22 and the original value, rather than
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("zhi", zhi);
        setResult(22, intent);
        finish();
    }
}
