/*
 * Shows a live camera preview under a transparent overlay, finds a document's four corners in
 * preview frames, and takes a picture on its own once detection holds. BottomCameraView calls
 * connectCamera and disconnectCamera through its listener, and connectCamera opens and configures
 * the camera and starts a CameraWorker thread. onPreviewFrame copies each NV21 frame under this
 * view's monitor and wakes the worker. The worker takes at most one frame per 200 ms, detects
 * corners off-screen and draws them on TopDrawView. After four good detections in a row it posts
 * event 4097 and takes a JPEG, then posts that JPEG with event 4098.
 */
package com.valmevia.pzb.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.FrameLayout;

import com.valmevia.pzb.bean.EventBusBean;
import com.valmevia.pzb.utils.FileUtils;

import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * @Description: 上下两个视图显示的相机
 * </pre>
 */
public class DoubleSurfaceView extends FrameLayout implements BottomCameraView.OnCameraListener, Camera.PreviewCallback {
    private static final String TAG = "Luxury,DoubleSurface";
    /**
     * Sentinels for mCameraIndex: CAMERA_ID_ANY opens the default camera, and CAMERA_ID_BACK and
     * CAMERA_ID_FRONT resolve to the first camera facing that way; any other value is passed to
     * Camera.open as a raw index.
     */
    public static final int CAMERA_ID_ANY = -1;
    public static final int CAMERA_ID_BACK = 99;
    public static final int CAMERA_ID_FRONT = 98;
    /**
     * Frames are processed only when this is CAMERA_ID_BACK; with the default value the worker
     * copies each frame and discards it.
     */
    private int mCameraIndex = CAMERA_ID_ANY; // 提供相机的ID的参数，如果 CAMERA_ID_ANY 那么提供默认相机
    /**
     * Set by onPreviewFrame and cleared by the worker, both while holding this view's monitor; the
     * worker waits on it.
     */
    private boolean mCameraFrameReady = false;//摄像头准备好了

    private Camera mCamera;//打开相机对象
    private Camera.Parameters mCameraParameters; //相机参数
    /**
     * One shared buffer that every preview frame overwrites, allocated on the first frame with
     * that frame's length; it is read and written only inside blocks synchronized on this view.
     */
    private volatile byte[] mFrameChain;

    private Thread mThread; //更新图片线程
    private boolean mStopThread;//线程停止警告

    private BottomCameraView mBottomSurfaceView; //底部CameView

    private NV21ToBitmap mNv21ToBitmap;//图片转换
    private CropImageView mCropImageView;    //裁剪
    private TopDrawView mTopDrawView;//绘制选框

    private boolean IsCanGetPicture = true;//是否可以获取图片
    private int mChainIdx = 0;//帧缓冲索引
    /**
     * Time of the last processed frame; isFastClick compares against it, and the failure paths
     * reset it to 0 so the next frame is processed without waiting 200 ms.
     */
    private long lastClickTime;//上一次时间，计算快慢
    private long MIN_CLICK_DELAY_TIME = 200;//多少毫秒以内为快

    private int mPictureErroeMum = 0;//识别未成功次数
    /**
     * Counts consecutive qualifying detections; any failed or too-small detection resets it to 0,
     * and a value above 3 triggers the capture.
     */
    private int mPictureSuccessMum = 0;//识别成功次数，用于自动拍照

    private int mPictureWidth = 0;//预览图片的宽度
    private int mPictureHeight = 0;//预览图片的高度

    /**
     * Scale factors from preview pixels to this view's size, computed in initializeCamera and
     * passed to TopDrawView.setPoints.
     */
    private float mWidthRate = 1;//底层放大倍率
    private float mHeightRate = 1;

    private boolean isAutoCamera = true;//是否自动识别拍照

    /**
     * Display rotation as a Surface.ROTATION_* constant, set through setCameraRotation and read
     * only in initializeCamera.
     */
    private int cameraRotation;
    private boolean isCanShowTip = true;//是否可以显示放置提示,连续识别成功4次之后不再显示

    public DoubleSurfaceView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public DoubleSurfaceView(Context context) {
        this(context, null);
    }

    public DoubleSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 相机ID
     */
    public void setCameraIndex(int index) {
        this.mCameraIndex = index;
    }

    /**
     * Builds the layers in z-order, with the camera surface first and the drawing overlay on top.
     * The CropImageView is never added to the layout; it serves only as an off-screen corner
     * detector.
     */
    private void init() {
        mCropImageView = new CropImageView(getContext());
        mBottomSurfaceView = new BottomCameraView(getContext());
        mNv21ToBitmap = new NV21ToBitmap(getContext());
        addView(mBottomSurfaceView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        mBottomSurfaceView.setCameraListener(this);
        mTopDrawView = new TopDrawView(getContext());
        addView(mTopDrawView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
    }

    /**
     * 开启底部相机
     */
    public void enableView() {
        mBottomSurfaceView.enableView();
    }

    /**
     * 关闭底部相机
     */
    public void disableView() {
        mBottomSurfaceView.disableView();
    }


    /**
     * Before the worker starts, the ready and stop flags are reset so it waits for a fresh frame
     * and does not act on state from an earlier session. The method returns false without starting
     * a thread when the camera could not be opened or configured.
     */
    @Override
    public boolean connectCamera(int width, int height) {

        if (!initializeCamera(width, height))
            return false;

        mCameraFrameReady = false;
        mStopThread = false;
        mThread = new Thread(new CameraWorker());
        mThread.start();

        Log.i(TAG, "Starting processing thread");
        return true;
    }

    /**
     * 打开相机，设置预览参数并开始预览
     */
    private boolean initializeCamera(int width, int height) {
        // Holding the monitor keeps onPreviewFrame and the worker from touching mCamera or the
        // frame buffer while the camera is being replaced.
        synchronized (this) {
            mCamera = null;
            int openedIndex = 0;

            //如果相机ID等于 任意本机相机告诉程序，导致执行默认相机
            if (mCameraIndex == CAMERA_ID_ANY) {
                try {
                    // Camera.open() with no argument opens the first back-facing camera, so the
                    // loop only looks up that camera's index for the orientation calculation;
                    // openedIndex stays 0 if no back camera is listed.
                    mCamera = Camera.open();
                    Camera.CameraInfo defaultInfo = new Camera.CameraInfo();
                    for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); ++camIdx) {
                        Camera.getCameraInfo(camIdx, defaultInfo);
                        if (defaultInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            openedIndex = camIdx;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Camera is not available (in use or does not exist): " + e.getLocalizedMessage());
                }

                // Fallback when the default open failed: each index is tried in order and the
                // first one that opens is kept.
                if (mCamera == null) {
                    boolean connected = false;
                    for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); ++camIdx) {
                        try {
                            mCamera = Camera.open(camIdx);
                            openedIndex = camIdx;
                            connected = true;
                        } catch (RuntimeException e) {
                            Log.e(TAG, "Camera #" + camIdx + "failed to open: " + e.getLocalizedMessage());
                        }
                        if (connected) break;
                    }
                }
            } else {
                //如果是打开单独的摄像头
                int localCameraIndex = mCameraIndex;
                // Resolves the sentinel to a real index. If no camera faces the wanted way,
                // localCameraIndex keeps the sentinel, the checks below only log it, mCamera stays
                // null and the method returns false.
                if (mCameraIndex == CAMERA_ID_BACK) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); ++camIdx) {
                        Camera.getCameraInfo(camIdx, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            localCameraIndex = camIdx;
                            break;
                        }
                    }
                } else if (mCameraIndex == CAMERA_ID_FRONT) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); ++camIdx) {
                        Camera.getCameraInfo(camIdx, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            localCameraIndex = camIdx;
                            break;
                        }
                    }
                }
                if (localCameraIndex == CAMERA_ID_BACK) {
                    Log.e(TAG, "Back camera not found!");
                } else if (localCameraIndex == CAMERA_ID_FRONT) {
                    Log.e(TAG, "Front camera not found!");
                } else {
                    Log.d(TAG, "Trying to open camera with new open(" + Integer.valueOf(localCameraIndex) + ")");
                    try {
                        mCamera = Camera.open(localCameraIndex);
                        openedIndex = localCameraIndex;
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Camera #" + localCameraIndex + "failed to open: " + e.getLocalizedMessage());
                    }
                }
            }

            if (mCamera != null) {
                try {

                    mCameraParameters = mCamera.getParameters();
                    List<Camera.Size> localSize = mCameraParameters.getSupportedPreviewSizes();
                    // The return value is held in this local; the field with the same name is not
                    // changed here.
                    boolean mCameraFrameReady = false;

                    if (localSize != null) {
                        //获取宽合适高的
                        Size frameSize = calculateCameraFrameSize(localSize, width, height);
                        mPictureHeight = frameSize.getHeight();
                        mPictureWidth = frameSize.getWidth();
                        mHeightRate = (float) height / (float) mPictureWidth;
                        mWidthRate = (float) width / (float) mPictureHeight;

                        // NV21 is the format that NV21ToBitmap converts in getPositionAndDraw.
                        mCameraParameters.setPreviewFormat(ImageFormat.NV21);
                        mCameraParameters.setPreviewSize(mPictureWidth, mPictureHeight);
                        Camera.Size bestSize = getBestSize(3024, 4032, mCameraParameters.getSupportedPictureSizes());
                        mCameraParameters.setPictureSize(bestSize.width, bestSize.height);
                        if (!Build.MODEL.equals("GT-I9100"))
                            mCameraParameters.setRecordingHint(true);
                        List<String> FocusModes = mCameraParameters.getSupportedFocusModes();
                        // setParameters throws on a mode the device does not list, so
                        // continuous-picture focus is applied only when it is supported.
                        if (FocusModes != null && FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                        mCamera.setParameters(mCameraParameters);

                        // Orientation is read from the index that was opened.
                        setCameraDisplayOrientation(cameraRotation, openedIndex, mCamera);

                        // The callback is registered before startPreview so the first frames
                        // already reach onPreviewFrame.
                        mCamera.setPreviewCallback(this);
                        mCamera.setPreviewDisplay(mBottomSurfaceView.getHolder());
                        Log.i(TAG, "startPreview");
                        mCamera.startPreview();
                        mCameraFrameReady = true;
                    } else
                        mCameraFrameReady = false;
                    return mCameraFrameReady;
                } catch (Exception e) {
                    e.printStackTrace();
                    releaseCamera();
                }
            }
            return false;

        }
    }


    /**
     * Picks the largest supported size that fits inside the surface in both dimensions. A
     * candidate replaces the current pick only if it is at least as large in width and in height,
     * so list order can matter; 0x0 is returned when nothing fits.
     */
    private Size calculateCameraFrameSize(List<?> supportedSizes, int surfaceWidth, int surfaceHeight) {
        int calculatedWidth = 0;
        int calculatedHeight = 0;
        for (Object size : supportedSizes) {
            int width = ((Camera.Size) size).width;
            int height = ((Camera.Size) size).height;

            if (width <= surfaceWidth && height <= surfaceHeight && width >= calculatedWidth && height >= calculatedHeight) {
                calculatedWidth = width;
                calculatedHeight = height;
            }
        }
        return new Size(calculatedWidth, calculatedHeight);
    }

    public void setCameraRotation(int rotation) {
        this.cameraRotation = rotation;
    }

    /**
     * Converts the display rotation to degrees and combines it with the sensor orientation. A back
     * camera with orientation 90 at ROTATION_0 gives (90 - 0 + 360) % 360 = 90. A front camera
     * with orientation 270 at ROTATION_0 gives 270, mirrored to (360 - 270) % 360 = 90. Any other
     * displayRotation counts as 0.
     */
    public void setCameraDisplayOrientation(int displayRotation, int cameraId, android.hardware.Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        //将屏幕的旋转方向换算为角度
        int rotation = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + rotation) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            result = (info.orientation - rotation + 360) % 360;
        }
        camera.setDisplayOrientation(result);

    }

    /**
     * 停止处理线程并释放相机
     */
    @Override
    public void disconnectCamera() {
        // The order matters: set the stop flag, notify so a worker blocked in wait wakes and sees
        // it, then join. Joining first means no frame is still being processed, and possibly
        // calling mCamera, when releaseCamera nulls the camera.
        try {
            mStopThread = true;
            synchronized (this) {
                this.notify();
            }
            if (mThread != null) mThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mThread = null;
        }
        mCameraFrameReady = false;
        releaseCamera();
    }

    /**
     * The preview callback is cleared before release so onPreviewFrame is not called for a
     * released camera; with mCamera already null, a second call only sets it to null again.
     */
    private void releaseCamera() {
        synchronized (this) {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();

            }
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera arg1) {
        // The copy happens under the monitor so the worker never reads a half-written buffer. A
        // frame that arrives before the worker takes the previous one overwrites it, so slow
        // processing drops frames instead of queueing them.
        synchronized (this) {
            if (mFrameChain == null)
                mFrameChain = new byte[frame.length];
            System.arraycopy(frame, 0, mFrameChain, 0, frame.length);
            mCameraFrameReady = true;
            this.notify();
        }
    }

    /**
     * Returns the size whose width/height ratio is closest to height/width of the request,
     * stopping early on an exact swapped match. For 3024x4032 the target is 4032/3024 ≈ 1.333, and
     * a listed 4032x3024 is taken at once; otherwise 4000x3000 (diff 0) beats 1920x1080 (diff ≈
     * 0.444). A size must differ by less than the target itself to be chosen, or null is returned.
     */
    private Camera.Size getBestSize(int width, int height,
                                    List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        double size = (double) height / width;

        double minDiff = size;//初始差值设定为一个较大值

        for (Camera.Size mSize : sizes) {
            if (mSize.width == height && mSize.height == width) {
                bestSize = mSize;
                break;
            }
            double supportedSize = (double) mSize.width / mSize.height;
            if (Math.abs(supportedSize - size) < minDiff) {
                minDiff = Math.abs(supportedSize - size);
                bestSize = mSize;
            }
        }
        return bestSize;
    }


    /**
     * Consumer loop run on the thread that connectCamera starts; it ends only when mStopThread is
     * set.
     */
    public class CameraWorker implements Runnable {
        /**
         * The worker's own copy of the latest frame, allocated once from the first frame's length,
         * so detection runs outside the lock while onPreviewFrame keeps writing mFrameChain.
         */
        byte[] frame;

        @Override
        public void run() {

            Log.i(TAG, "CameraWorker 开始工作");
            do {
                boolean hasFrame = false;
                synchronized (DoubleSurfaceView.this) {
                    try {
                        // The loop guards against spurious wakeups; a notify from
                        // disconnectCamera, with mStopThread set, also ends the wait.
                        while (!mCameraFrameReady && !mStopThread) {
                            DoubleSurfaceView.this.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e(TAG, "等待数据....出现异常：" + e.getMessage());
                    }
                    if (mCameraFrameReady) {
                        mChainIdx = 1 - mChainIdx;
                        mCameraFrameReady = false;
                        hasFrame = true;
                    }
                }

                // A frame taken just before a stop request is dropped.
                if (!mStopThread && hasFrame) {
                    if (mFrameChain != null) {
                        if (frame == null)
                            frame = new byte[mFrameChain.length];
                        synchronized (DoubleSurfaceView.this) {
                            System.arraycopy(mFrameChain, 0, frame, 0, mFrameChain.length);
                        }
                        // Detection runs only for CAMERA_ID_BACK with auto mode on; otherwise the
                        // copied frame is discarded.
                        if (mCameraIndex == CAMERA_ID_BACK) {
                            if (isAutoCamera) {
                                deliverAndDrawFrame(frame);
                            }

                        }
                    }
                }
            } while (!mStopThread);
            Log.d(TAG, "CameraWorker 结束工作 Finish processing thread");
        }
    }

    /**
     * 限制处理频率后识别图片并绘制选框
     *
     * @param mCanShow byte[] 后置相机传递来的数据流
     */
    private void deliverAndDrawFrame(byte[] mCanShow) {
        // isFastClick is evaluated first, so it updates lastClickTime even while capture is
        // disabled.
        if (isFastClick() && IsCanGetPicture) {
            getPositionAndDraw(mCanShow);
        }
    }

    /**
     * 拍照之前计算四个点，并绘制
     *
     * @param mCanShow byte[] 后置相机传递来的数据流
     */
    private void getPositionAndDraw(byte[] mCanShow) {
        // The preview size stored by initializeCamera must match the frame's NV21 layout for the
        // conversion.
        Bitmap bitmap = mNv21ToBitmap.convertYUVtoRGB(mCanShow, mPictureWidth, mPictureHeight);
        mCropImageView.setImageToCrop(bitmap);
        if (mCropImageView.canRightCrop()) {
            Point[] points = mCropImageView.getCropPoints();
            // A first corner with x or y equal to 0 counts as a failed detection.
            if (points[0].x == 0 || points[0].y == 0) {
                lastClickTime = 0;
                mPictureErroeMum++;
                mPictureSuccessMum = 0;
            } else {
                mTopDrawView.setPoints(points, mHeightRate, mWidthRate);
                Double area = FileUtils.getArea(points);
                // Example: an area of 1200 on four processed frames in a row moves the counter 1,
                // 2, 3, 4, and the fourth frame triggers capture; an area of 1000 or less in
                // between resets the counter to 0.
                if (area > 1000) {
                    mPictureSuccessMum = mPictureSuccessMum + 1;
                    if (mPictureSuccessMum > 3) {
                        isCanShowTip = false;
                        mTopDrawView.cleanView();
                        EventBus.getDefault().post(EventBusBean.getInstance(4097));
                        // Blocks further captures until starCamera sets it back; the preview is
                        // restarted because takePicture needs a running preview.
                        IsCanGetPicture = false; //不允许重复拍照
                        mCamera.startPreview();
                        getPicture();
                    }
                } else {
                    mPictureSuccessMum = 0;
                }
            }
        } else {
            mTopDrawView.cleanView();
            lastClickTime = 0;
            mPictureErroeMum++;
            mPictureSuccessMum = 0;
        }
    }

    /**
     * 拍照
     */
    public void getPicture() {
        // The third argument is the JPEG callback, so data holds the encoded image that is posted
        // with event 4098.
        mCamera.takePicture(null, null, (data, camera1) -> {
            mCamera.stopPreview();
            byte[] resultBytes = data;
            EventBus.getDefault().post(EventBusBean.getInstance(4098, resultBytes));
        });
    }

    /***
     * 允许使用自动
     *
     * @param ifs 是否自动识别拍照
     */
    public void isAutoCamera(Boolean ifs) {
        // Also clears any quad still on the overlay, since the worker stops drawing while auto
        // mode is off.
        this.isAutoCamera = ifs;
        mTopDrawView.cleanView();
    }

    /**
     * 是否可以显示放置提示，连续识别成功4次之后不再显示
     */
    public boolean getIsCanShow() {
        return isCanShowTip;
    }

    /**
     * Re-arms automatic capture after a picture: it restarts the preview, resets the success
     * counter, allows capture again and registers the preview callback again. isCanShowTip is not
     * reset.
     */
    public void starCamera() {
        mCamera.startPreview();
        mPictureSuccessMum = 0;
        IsCanGetPicture = true;
        mCamera.setPreviewCallback(this);
    }

    /**
     * 控制处理过快的问题
     */
    private Boolean isFastClick() {
        // Returns true when at least MIN_CLICK_DELAY_TIME ms have passed and records the new time.
        // Example: with a last time of 1000, a call at 1150 gives false, and a call at 1200 gives
        // true and stores 1200.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
