/*
 * Shows the activity_zcdeal layout and nothing else; it has no fields, listeners or result.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class ZiChanDealActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zcdeal);
    }
}
