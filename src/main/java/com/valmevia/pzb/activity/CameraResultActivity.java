/*
 * Shows one image whose location comes from the "image" string extra of the starting intent,
 * loaded by Glide into the bound ImageView.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class CameraResultActivity extends BaseActivity {


    @BindView(R.id.image)
    ImageView image;
    private MyApplication mContext;
    private String tupian;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cameraresult);
        ButterKnife.bind(this);
        mContext=(MyApplication)getApplication();
        // Passed to Glide unchanged, so the caller must supply a path or URL that Glide can
        // resolve.
        tupian=getIntent().getStringExtra("image");
        Glide.with(mContext).load(tupian).into(image);
    }
}
