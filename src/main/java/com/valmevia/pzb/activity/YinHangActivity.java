/*
 * An activity whose creation only defers to BaseActivity's onCreate, adding no views or state.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valmevia.pzb.base.BaseActivity;

public class YinHangActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
