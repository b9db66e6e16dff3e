// Stands in for AVLoadingIndicatorView (com.wang.avi), which no registry serves. A plain
// indeterminate ProgressBar; show() and hide() switch it visible/gone, on the main thread even
// when called from a network thread.
package com.wang.avi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    private final Handler main = new Handler(Looper.getMainLooper());

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setShown(VISIBLE);
    }

    public void hide() {
        setShown(GONE);
    }

    private void setShown(final int visibility) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setVisibility(visibility);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(visibility);
                }
            });
        }
    }
}
