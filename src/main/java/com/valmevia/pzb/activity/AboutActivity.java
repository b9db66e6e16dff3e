/*
 * Shows the version name of the installed package, read from the package manager at run time, and
 * closes when the back arrow is tapped.
 */
package com.valmevia.pzb.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * 关于：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        try {
            // If the package lookup throws NameNotFoundException, the label is left empty rather
            // than showing the prefix alone.
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
