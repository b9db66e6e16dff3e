/*
 * Lets the user edit the text passed in the butie extra and returns it to the caller under the
 * same key, with result code 123.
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

public class EditButieActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    private String butie;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editbutie);
        ButterKnife.bind(this);
        butie = getIntent().getStringExtra("butie");
        // A value equal to this fixed prompt text is shown as an empty field, so the prompt is
        // never edited as if it were content.
        if (butie.equals("如有补贴请填写"))butie="";
        edit.setText(butie);
        edit.setSelection(edit.getText().length());
    }
    @OnClick({R.id.fan,R.id.layout_fin})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                Intent intent = new Intent();
                intent.putExtra("butie",edit.getText().toString());
                // Saving returns the edited text, while going back returns the original value.
                // Both paths use result code 123, so the caller can tell them apart only by the
                // text.
                setResult(123, intent);
                EditButieActivity.this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("butie",butie);
        setResult(123,intent);
        EditButieActivity.this.finish();
    }
}
