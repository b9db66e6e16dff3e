/*
 * Lets the user edit a reason text passed in under "sy" and returns it to the caller under
 * "reason" with result code 222.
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

public class ReasonActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.button)
    Button button;

    private String sy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason);
        ButterKnife.bind(this);
        title.setText("申请事由");
        button.setText("提交");
        sy=getIntent().getStringExtra("sy");
        ed.setText(sy);
    }

    @OnClick({R.id.fan, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                // The back arrow and the system back button return the original text. Only the
                // submit button reads the edited field, so edits are kept only when submitted.
                Intent intent = new Intent();
                intent.putExtra("reason", sy);
                // The caller gets 222 on every exit path, so it cannot tell a cancel from a submit
                // by resultCode alone.
                setResult(222, intent);
                finish();
                break;
            case R.id.button:
                sy=ed.getText().toString();
                Intent intent1 = new Intent();
                intent1.putExtra("reason",sy);
                setResult(222,intent1);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("reason", sy);
        setResult(222, intent);
        finish();
    }
}
