// Stands in for SmartCropper's CropImageView (me.pqpo.smartcropperlib.view), which no registry
// serves. Its edge detection is native code: here the crop points are the image's own corners
// (left-top, right-top, right-bottom, left-bottom), and crop() cuts out the bounding rectangle of
// the points.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private Point[] cropPoints;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        setImageBitmap(bmp);
        if (bmp == null) {
            cropPoints = null;
            return;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        cropPoints = new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    /** Four points enclosing a non-empty area. */
    public boolean canRightCrop() {
        if (bitmap == null || cropPoints == null || cropPoints.length != 4) {
            return false;
        }
        int[] box = box();
        return box[2] > box[0] && box[3] > box[1];
    }

    public Bitmap crop() {
        if (!canRightCrop()) {
            return null;
        }
        int[] box = box();
        int left = Math.max(0, box[0]);
        int top = Math.max(0, box[1]);
        int right = Math.min(bitmap.getWidth(), box[2]);
        int bottom = Math.min(bitmap.getHeight(), box[3]);
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private int[] box() {
        int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = Integer.MIN_VALUE, b = Integer.MIN_VALUE;
        for (Point p : cropPoints) {
            l = Math.min(l, p.x);
            t = Math.min(t, p.y);
            r = Math.max(r, p.x);
            b = Math.max(b, p.y);
        }
        return new int[]{l, t, r, b};
    }
}
