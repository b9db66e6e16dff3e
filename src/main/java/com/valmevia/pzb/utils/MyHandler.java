package com.valmevia.pzb.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of a screen; network callbacks post their UI work through it.
 */
public class MyHandler extends Handler {

    public MyHandler(Activity activity) {
        super(Looper.getMainLooper());
    }
}
