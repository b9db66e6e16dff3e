/*
 * Builds a dialog with a spinner above a "加载中..." label and shows, hides or dismisses it.
 */
package com.valmevia.pzb.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框. themeResId is the dialog's theme, -1 for the default one.
 */
public class LoadingUtils {
    private Dialog mDialog;

    public LoadingUtils(Context context, int themeResId) {
        // -1 selects the platform's default dialog theme.
        mDialog = themeResId == -1 ? new Dialog(context) : new Dialog(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels with the screen density, e.g. 72 px at density 3.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        layout.addView(text);
        mDialog.setContentView(layout);
        // Back presses and outside taps can't close it; only hideLoading and dismissLoading can.
        mDialog.setCancelable(false);
    }

    public void showLoading() {
        // The isShowing checks skip a second show or hide of the same dialog.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoading() {
        if (mDialog.isShowing()) {
            // hide keeps the dialog so a later showLoading can bring it back; dismissLoading ends
            // it.
            mDialog.hide();
        }
    }

    public void dismissLoading() {
        mDialog.dismiss();
    }
}
