/*
 * Single-field text entry screen that returns its text to the caller. Tapping layout_fin puts the
 * edit text in the "zhi" extra under result code 333. The fan view and the system back button both
 * return an empty "zhi" with the same code, so only the empty string tells the caller that nothing
 * was confirmed.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class ZiChanYzActivity extends BaseActivity {
    @BindView(R.id.fan)
    TextView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zcyz);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                intent = new Intent();
                // Returned exactly as typed, so an empty field reaches the caller the same way as
                // a cancel.
                intent.putExtra("zhi", edit.getText().toString());
                setResult(333, intent);
                finish();
                break;
        }
    }

    /**
     * Overridden so that back never yields RESULT_CANCELED: the caller always receives code 333
     * with an empty "zhi".
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("zhi", "");
        setResult(333, intent);
        finish();
    }
}
