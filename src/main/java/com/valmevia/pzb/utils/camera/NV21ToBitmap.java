/*
 * Turns an NV21 camera frame into a Bitmap by compressing it to JPEG in memory and decoding that
 * JPEG.
 */
package com.valmevia.pzb.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * 相机预览帧（NV21）转 Bitmap
 */
public class NV21ToBitmap {

    public NV21ToBitmap(Context context) {
    }

    public Bitmap convertYUVtoRGB(byte[] nv21, int width, int height) {
        // Null strides make YuvImage treat the rows as packed, width bytes each, so the buffer is
        // expected to hold a whole frame of that size.
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The crop covers the whole frame, and quality 100 keeps the loss from the JPEG step as
        // small as possible.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
