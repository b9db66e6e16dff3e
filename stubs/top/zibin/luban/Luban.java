// Stands in for Luban (top.zibin.luban), the image compressor, which no registry serves.
// Written from the Kotlin camera screens' calls: with(ctx).load(file).ignoreBy(kb).filter(..)
// .setCompressListener(..).launch(). Real compression: decoded with the largest power-of-two
// inSampleSize that keeps the long side at 1280 px or more (1 for smaller pictures), written as
// JPEG into the app's cache. Files of at most ignoreBy KB, or rejected by the filter, are handed
// back as they are. The listener runs on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreKb = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            if (listener != null) {
                // onStart runs here on the calling thread, whereas the library posts it through
                // its main-thread handler like the other callbacks.
                listener.onStart();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File out = compress();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(out);
                            }
                        });
                    } catch (final Throwable e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onError(e);
                            }
                        });
                    }
                }
            }).start();
        }

        private File compress() throws Exception {
            if (file == null || !file.exists()) {
                throw new IllegalArgumentException("no image to compress");
            }
            if (predicate != null && !predicate.apply(file.getAbsolutePath())) {
                return file;
            }
            if (file.length() <= ignoreKb * 1024L) {
                return file;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            int longSide = Math.max(opts.outWidth, opts.outHeight);
            int sample = 1;
            // Doubling the sample while the long side stays at 1280 px or more differs from the
            // library's own size rule, which picks the sample from the picture's aspect ratio and
            // long side.
            while (longSide / (sample * 2) >= 1280) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            // The decoded bitmap is written as it is, with no EXIF orientation applied, while the
            // library rotates JPEGs to their stored orientation.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + file);
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            } finally {
                fos.close();
            }
            return out;
        }
    }
}
