/*
 * Shows the static activity_drz layout and adds no behaviour of its own beyond BaseActivity.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class DaiRuZhiActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drz);
    }
}
