package com.valmevia.pzb.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照输出文件: the camera writes into createIconFile(), shared through the FileProvider
 * "com.valmevia.pzb.fileprovider"; uriToFie gives the photo back as a file.
 */
public class FileStorage {
    private File iconDir;

    public FileStorage() {
        iconDir = new File(Environment.getExternalStorageDirectory(), "pzb/icon");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
    }

    public File createIconFile() {
        return new File(iconDir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * file: uris name the file itself; content: uris are copied into the cache folder.
     * null when the uri can't be read.
     */
    public static File uriToFie(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
