/*
 * Shows the bill image whose URL arrives in the "image" extra, loaded with Glide, and a back
 * button that closes the screen.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * The bill image behind a single (not merged) voucher. Extras: billid, image, status.
 */
public class PZinfoActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.image)
    ImageView image;

    private String billid;
    private String status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pzinfo);
        ButterKnife.bind(this);
        billid = getIntent().getStringExtra("billid");
        status = getIntent().getStringExtra("status");
        String img = getIntent().getStringExtra("image");
        // A missing or empty image extra skips loading, so the view keeps whatever the layout
        // gives it.
        if (img != null && img.length() > 0) {
            Glide.with(this).load(img).into(image);
        }
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
