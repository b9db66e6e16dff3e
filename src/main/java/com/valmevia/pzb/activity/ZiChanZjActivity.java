/*
 * Single-field text entry screen that returns its text to the caller under result code 444 in the
 * "zhi" extra. Tapping layout_fin, the fan view or the system back button all deliver the current
 * edit text. Unlike the sibling entry screens, leaving by back therefore keeps whatever was typed
 * rather than sending an empty string.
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

public class ZiChanZjActivity extends BaseActivity {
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
        setContentView(R.layout.activity_zczj);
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
                // Returned exactly as typed; an empty field sends an empty string.
                intent.putExtra("zhi", edit.getText().toString());
                setResult(444, intent);
                finish();
                break;
        }
    }

    /**
     * Back returns the current field text with code 444, so it behaves like confirming, and
     * RESULT_CANCELED is never produced.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("zhi", edit.getText().toString());
        setResult(444, intent);
        finish();
    }
}
