package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * Shows one bill image full screen. The image address comes in the extra "image"; tapping the
 * image or the back icon closes the screen.
 */
public class ImageActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        Glide.with(this).load(getIntent().getStringExtra("image")).into(image);
    }

    @OnClick({R.id.fan, R.id.image})
    public void onClick(View view) {
        finish();
    }
}
