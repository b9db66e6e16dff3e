/*
 * Keeps one captured picture as a bitmap and as a string in static fields. The fields are shared
 * by the whole process, so one screen can store the picture and another can read it.
 */
package com.valmevia.pzb.bean;

import android.graphics.Bitmap;

/**
 * 静态保存拍照得到的图片和字符串
 */
public class CameraUtilsData {
    /**
     * A new set call overwrites the previous picture. The bitmap stays referenced, and its memory
     * held, until clean is called.
     */
    public static Bitmap mImageBitmap;
    public static String mImageString;

    public static void setmImageBitmap(Bitmap mImageBitmap) {
        CameraUtilsData.mImageBitmap = mImageBitmap;
    }

    public static void setmImageString(String mImageString) {
        CameraUtilsData.mImageString = mImageString;
    }

    public static Bitmap getmImageBitmap() {
        return mImageBitmap;
    }

    public static String getmImageString() {
        return mImageString;
    }

    /**
     * Resets both fields together, so getters return null afterwards.
     */
    public static void clean() {
        mImageBitmap = null;
        mImageString = null;
    }
}
