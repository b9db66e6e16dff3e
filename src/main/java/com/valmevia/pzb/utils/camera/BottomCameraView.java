/*
 * Keeps the camera connection in step with three conditions: enabled by the caller, a live
 * surface, and the view being visible. enableView, disableView and the surface callbacks each
 * update their flag and call checkCurrentState. That method connects or disconnects through the
 * listener only when the combined condition differs from mConnected. The listener does the camera
 * work; this view decides when it happens and supplies its own size.
 */
package com.valmevia.pzb.utils.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 底部相机预览的 SurfaceView: the camera is connected through the listener while the view is
 * enabled and its surface exists, and disconnected when either goes away.
 */
public class BottomCameraView extends SurfaceView implements SurfaceHolder.Callback {
    private OnCameraListener mCameraListener;
    private boolean mEnabled = false;
    private boolean mSurfaceExist = false;
    /**
     * True only after connectCamera reported success; a failed connect leaves it false, so the
     * next state check tries again.
     */
    private boolean mConnected = false;

    public BottomCameraView(Context context) {
        this(context, null);
    }

    public BottomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCameraListener(OnCameraListener cameraListener) {
        this.mCameraListener = cameraListener;
    }

    /**
     * 开启相机
     */
    public void enableView() {
        mEnabled = true;
        checkCurrentState();
    }

    /**
     * 关闭相机
     */
    public void disableView() {
        mEnabled = false;
        checkCurrentState();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change reconnects the camera with the new size
        if (mConnected) {
            disconnect();
        }
        // surfaceChanged always follows creation at least once, so the surface is counted as
        // existing from here and not from surfaceCreated.
        mSurfaceExist = true;
        checkCurrentState();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceExist = false;
        checkCurrentState();
    }

    private void checkCurrentState() {
        // Visibility is read only when one of the calls above runs this check.
        boolean shouldConnect = mEnabled && mSurfaceExist && getVisibility() == VISIBLE;
        if (shouldConnect && !mConnected) {
            if (mCameraListener != null) {
                // Without a listener nothing connects and mConnected stays false.
                mConnected = mCameraListener.connectCamera(getWidth(), getHeight());
            }
        } else if (!shouldConnect && mConnected) {
            disconnect();
        }
    }

    private void disconnect() {
        mConnected = false;
        if (mCameraListener != null) {
            mCameraListener.disconnectCamera();
        }
    }

    public interface OnCameraListener {
        /**
         * 打开相机并开始预览, true when it is running
         */
        boolean connectCamera(int width, int height);

        /**
         * 停止预览并释放相机
         */
        void disconnectCamera();
    }
}
