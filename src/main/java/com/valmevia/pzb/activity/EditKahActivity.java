/*
 * Edits a card number locally and hands it back to the caller as an activity result, with no
 * network call. The field is prefilled from the "kahao" extra with the cursor at its end. Confirm
 * returns the typed text, and back or the back icon returns the original value. Both use result
 * code 888 under the same "kahao" key, so the caller cannot tell them apart by code.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class EditKahActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    private String kahao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editka);
        ButterKnife.bind(this);
        kahao = getIntent().getStringExtra("kahao");
        edit.setText(kahao);
        // Puts the cursor after the last character; on an empty field the length is 0.
        edit.setSelection(edit.getText().length());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("kahao", kahao);
        // 设置返回数据
        setResult(888, intent);
        finish();
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                Intent intent = new Intent();
                intent.putExtra("kahao", edit.getText().toString());
                // 设置返回数据
                setResult(888, intent);
                finish();
                break;
        }
    }
}
