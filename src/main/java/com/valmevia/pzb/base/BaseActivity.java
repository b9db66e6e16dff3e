/*
 * Base class for the app's AppCompat screens, adding a static network check that callers can use
 * from any Context.
 */
package com.valmevia.pzb.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Superclass of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 检查网络是否可用，不可用时提示
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        // When the check fails, it shows a toast as a side effect, so callers need not show their
        // own message.
        Toast.makeText(context, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        return false;
    }
}
