/*
 * Shows the activity_pzshow screen with its text views bound by ButterKnife and handles two
 * clicks: the back image closes the screen, and the baobiao view opens ZcShowActivity on top of
 * it.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class PzShowActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.baobiao)
    TextView baobiao;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.pz)
    TextView pz;
    @BindView(R.id.yt)
    TextView yt;
    @BindView(R.id.sum_jf)
    TextView sumJf;
    @BindView(R.id.sum_df)
    TextView sumDf;
    @BindView(R.id.hezhun)
    TextView hezhun;
    @BindView(R.id.shenhe)
    TextView shenhe;
    @BindView(R.id.chuna)
    TextView chuna;
    @BindView(R.id.zhidan)
    TextView zhidan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pzshow);
        // Binding must follow setContentView so the layout's views exist when the fields are
        // assigned.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan, R.id.baobiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.baobiao:
                // ZcShowActivity is started without finishing this one, so going back from it
                // returns here.
                startActivity(new Intent(this, ZcShowActivity.class));
                break;
        }
    }
}
