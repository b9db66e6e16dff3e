/*
 * Lets the user type a note and returns it to the caller under the "zhi" extra with result code
 * 777. Leaving by the back arrow or the system back key also returns 777, with an empty string.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class BeizhuActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.button)
    Button button;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beizhu);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.button:
                Intent intent = new Intent();
                intent.putExtra("zhi", ed.getText().toString());
                // 777 is not RESULT_OK, so the caller has to check for this code.
                setResult(777, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("zhi", "");
        setResult(777, intent);
        finish();
    }
}
