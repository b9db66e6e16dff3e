package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * 报销材料: the image listing the papers a social-insurance reimbursement needs, for the option
 * ("from" = "1".."3") whose 下载 link was tapped on ReimbursementActivity. The image is
 * served at sb_image + from.
 */
public class ShebaoImageActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.image)
    ImageView image;
    private MyApplication mContext;
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaoimage);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        from = getIntent().getStringExtra("from");
        title.setText("报销材料");
        Glide.with(mContext).load(mContext.mHeaderUrl + getString(R.string.sb_image) + from).into(image);
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
