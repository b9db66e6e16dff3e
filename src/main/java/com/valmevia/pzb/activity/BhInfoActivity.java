/*
 * Shows a bill entirely from intent extras, without a network call. Glide loads the photo URL into
 * the image view, and the amount and state are filled in. The reject reason and the retake button
 * appear only for status "-1". Tapping the photo opens ImageActivity with the same URL. Retake
 * starts CameraRainActivity for the billid and finishes this screen.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * One photographed bill of a returned request: its photo, amount and reject reason, from the
 * extras billid, billImage, money, status and reject_reason. A rejected bill (status "-1") can be
 * photographed again, which replaces this screen with the camera for that billid.
 */
public class BhInfoActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.btn_again)
    Button btnAgain;

    private String billid;
    private String billImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhinfo);
        ButterKnife.bind(this);
        billid = getIntent().getStringExtra("billid");
        billImage = getIntent().getStringExtra("billImage");
        String status = getIntent().getStringExtra("status");
        Glide.with(this).load(billImage).into(image);
        money.setText("票据金额：" + getIntent().getStringExtra("money") + "元");
        // Any other status, including a missing extra, is shown as 正常 with the reason and the
        // retake button hidden. Calling equals on the literal keeps a null status from throwing.
        if ("-1".equals(status)) {
            state.setText("已驳回");
            reason.setText("驳回原因：" + getIntent().getStringExtra("reject_reason"));
            btnAgain.setVisibility(View.VISIBLE);
        } else {
            state.setText("正常");
            reason.setVisibility(View.GONE);
            btnAgain.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fan, R.id.image, R.id.btn_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.image:
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("image", billImage);
                startActivity(intent);
                break;
            case R.id.btn_again:
                Intent intent1 = new Intent(this, CameraRainActivity.class);
                intent1.putExtra("billid", billid);
                startActivity(intent1);
                // Finishing removes this screen from the back stack. Back from the camera then
                // returns to the screen before this one, not to the bill details as they were
                // before the retake.
                finish();
                break;
        }
    }
}
