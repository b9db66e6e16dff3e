/*
 * Draws the detected quadrilateral over the camera preview on a transparent SurfaceView ordered on
 * top. The holder callbacks track whether the surface exists, and setPoints builds and draws the
 * scaled path only while it does. cleanView erases the shape, and draw clears the whole surface
 * before each paint, so only the latest shape is visible.
 */
package com.valmevia.pzb.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class TopDrawView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "RectSurfaceView";
    private Paint mPaint;//填充选框
    private Paint mOutPaint;//绘制边框
    private Path mPath = new Path();
    /**
     * True between surfaceCreated and surfaceDestroyed; setPoints draws nothing outside that
     * window.
     */
    private boolean isRead;

    public TopDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    public TopDrawView(Context context) {
        this(context, null);
    }

    public TopDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        //将SurfacrView背景设置为透明
        setZOrderOnTop(true);
        // Together with setZOrderOnTop this makes the surface see-through above the camera view,
        // so only the drawn path shows.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#33000000"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        mOutPaint = new Paint();
        mOutPaint.setColor(Color.WHITE);
        mOutPaint.setStrokeWidth(3);
        mOutPaint.setStyle(Paint.Style.STROKE);
        mOutPaint.setAntiAlias(true);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isRead = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isRead = false;
    }

    /**
     * 绘制方法
     */
    public void setPoints(Point[] mPoints, float heightRote, float widthRote) {
        if (isRead == true) {
            mPath.reset();
            // Points are in preview pixels; x is scaled by widthRote and y by heightRote. Example:
            // (100, 200) with 1.5 and 2.0 becomes (150, 400). The final lineTo returns to the
            // first corner to close the outline, so four points are required.
            mPath.moveTo(mPoints[0].x * widthRote, mPoints[0].y * heightRote);
            mPath.lineTo(mPoints[1].x * widthRote, mPoints[1].y * heightRote);
            mPath.lineTo(mPoints[2].x * widthRote, mPoints[2].y * heightRote);
            mPath.lineTo(mPoints[3].x * widthRote, mPoints[3].y * heightRote);
            mPath.lineTo(mPoints[0].x * widthRote, mPoints[0].y * heightRote);
            draw();
        }
    }

    private void draw() {
        // lockCanvas returns null when no surface is available, and then nothing is drawn.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            // Clearing first removes the previous shape; the path is then filled and stroked in
            // white.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawPath(mPath, mPaint);
            canvas.drawPath(mPath, mOutPaint);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * 清除视图
     */
    public void cleanView() {
        // An empty path makes draw clear the surface and paint nothing.
        mPath.reset();
        draw();
    }
}
