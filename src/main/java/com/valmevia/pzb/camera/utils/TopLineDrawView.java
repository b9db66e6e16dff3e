/*
 * Draws a four-cornered outline, filled and then stroked, over whatever lies beneath the view.
 * setPoints scales four Points into a closed Path and asks for a redraw, onDraw paints that Path,
 * and clean empties it so nothing shows. The Path is the only state shared between these methods.
 * Each constructor prepares the two Paints through init.
 */
package com.valmevia.pzb.camera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class TopLineDrawView extends View {
    private Paint mPaint;

    private Paint mOutPaint;
    private Path mPath = new Path();

    public TopLineDrawView(Context context) {
        super(context);
        init();
    }

    public TopLineDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopLineDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#33000000"));
        mPaint.setStyle(Paint.Style.FILL);//填充内部
        mPaint.setAntiAlias(true);

        mOutPaint = new Paint();
        mOutPaint.setColor(0xffffffff);
        mOutPaint.setStrokeWidth(3f);
        mOutPaint.setStyle(Paint.Style.STROKE);
        mOutPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
        // The stroke is drawn after the fill so the outline stays on top of it.
        canvas.drawPath(mPath, mOutPaint);
    }

    /**
     * Reads only points[0] to points[3], so the array needs at least four entries. x is scaled by
     * widthRote and y by heightRote: a point (100, 200) with widthRote 0.5 and heightRote 2 lands
     * at (50, 400).
     */
    public void setPoints(Point[] points,float heightRote,float widthRote) {
        mPath.reset();

        mPath.moveTo(points[0].x*widthRote, points[0].y*heightRote);
        mPath.lineTo(points[1].x*widthRote, points[1].y*heightRote);
        mPath.lineTo(points[2].x*widthRote, points[2].y*heightRote);
        mPath.lineTo(points[3].x*widthRote, points[3].y*heightRote);
        // Returning to points[0] draws the fourth edge.
        mPath.lineTo(points[0].x*widthRote, points[0].y*heightRote);
        invalidate();
    }

    public void clean() {
        mPath.reset();
        invalidate();
    }
}
