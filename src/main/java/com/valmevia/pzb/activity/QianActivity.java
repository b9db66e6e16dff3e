/*
 * Returns a "qian" string to its caller and always finishes with result code 666. The layout_fin
 * view returns whatever text is in edit, while the button, the back image and the system back key
 * all return the money value passed in by the caller, unchanged.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class QianActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.edit)
    EditText edit;
    private double money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qian);
        ButterKnife.bind(this);
        // money defaults to 0.00 when the caller sends no extra, so the unchanged exits then
        // return "0.0".
        money = getIntent().getDoubleExtra("money", 0.00);
    }

    @OnClick({R.id.fan, R.id.layout_fin, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                Intent intent = new Intent();
                // The text is returned as typed, with no check, so an empty field returns "".
                intent.putExtra("qian", edit.getText().toString());
                setResult(666, intent);
                finish();
                break;
            case R.id.btn:
                Intent intent1 = new Intent();
                // The double is turned into text by concatenation, e.g. 12.5 becomes "12.5".
                intent1.putExtra("qian", money + "");
                setResult(666, intent1);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent();
        intent1.putExtra("qian", money + "");
        setResult(666, intent1);
        finish();
    }
}
