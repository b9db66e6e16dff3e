/*
 * Lets the user type a bank name and hands it back to the calling screen under the "yinhang" extra
 * with result code 999. Confirming via layout_fin returns the typed text, while fan and the system
 * back button both go through onBackPressed and return an empty value, so the caller receives code
 * 999 whichever of these ways the screen closes.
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

public class EditYinhActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edityin);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                Intent intent = new Intent();
                intent.putExtra("yinhang",edit.getText().toString());
                setResult(999,intent);
                finish();
                break;
        }
    }

    /**
     * The caller can tell back from confirm only by the empty "yinhang" text; confirming an empty
     * field returns the same result.
     */
    @Override
    public void onBackPressed() {
            Intent intent = new Intent();
            intent.putExtra("yinhang","");
            setResult(999,intent);
            finish();

    }
}
