/*
 * Stateless static helpers. They read the clipboard, format money text to two decimals, rotate,
 * save, decode and Base64-encode images, and compute a polygon's area from its corner points. The
 * save and encode methods report I/O failure with null or "" instead of throwing.
 */
package com.valmevia.pzb.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 文件、图片和文本的工具方法
 */
public class FileUtils {

    /**
     * 剪贴板中的文字, null when it holds none
     */
    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clipData = manager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0) {
            return null;
        }
        // Only the first clip item is read; any further items are ignored.
        CharSequence text = clipData.getItemAt(0).getText();
        if (text == null || text.length() == 0) {
            return null;
        }
        return text.toString();
    }

    /**
     * 金额保留两位小数, e.g. "12.5" → "12.50". Text that is not a number comes back unchanged.
     */
    public static String doubleDecimals2Money(String money) {
        try {
            // Parsing through BigDecimal keeps the decimal text exact. DecimalFormat then rounds
            // half-even, so "12.345" becomes "12.34" and "12.355" becomes "12.36". A null argument
            // is not caught here, because trim() throws first.
            return new DecimalFormat("0.00").format(new BigDecimal(money.trim()));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Creates a new bitmap and leaves the source as it was. For 90 or 270 degrees, width and
        // height come out swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存图片为 JPEG 文件 (external storage, folder pzb)
     */
    public static File saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "pzb");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current milliseconds, so two saves in the same millisecond write to the
        // same file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A false return from compress is turned into an IOException, so the cleanup below
            // handles it like any write failure.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes the partly written file so that a failed save leaves nothing behind.
            file.delete();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * bitmap转为base64, "" for no bitmap
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // DEFAULT inserts a line break every 76 output characters and at the end.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 将文件转成base64字符串, "" when it can't be read
     */
    public static String encodeBase64File(File file) {
        if (file == null) {
            return "";
        }
        FileInputStream inputFile = null;
        try {
            inputFile = new FileInputStream(file);
            // The buffer is sized from the file length read before reading starts.
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = inputFile.read(buffer, read, buffer.length - read);
                // End of stream reached early: only the bytes actually read are encoded below.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(buffer, 0, read, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (inputFile != null) {
                    inputFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据路径读取图片, null when it can't be decoded
     */
    public static Bitmap getBitmap2Path(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 四边形（多边形）的面积, shoelace formula over the points in order
     */
    public static Double getArea(Point[] points) {
        double sum = 0;
        for (int i = 0; i < points.length; i++) {
            Point p = points[i];
            Point q = points[(i + 1) % points.length];
            // Each term is the cross product of consecutive corners; the casts make the products
            // in double. For the square (0,0),(2,0),(2,2),(0,2) the terms are 0, 4, 4 and 0.
            sum += (double) p.x * q.y - (double) q.x * p.y;
        }
        // The absolute value makes clockwise and counter-clockwise order agree: 8 → 4 for the
        // square above. An empty array gives 0.0.
        return Math.abs(sum) / 2;
    }
}
