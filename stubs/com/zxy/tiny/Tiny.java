// Stand-in for the Tiny image compression library: batch compression of image files to JPEGs in the app cache dir
// (decoded with inSampleSize so the longer side fits maxSide, then Bitmap.compress), on a worker thread, with the
// callback on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileOutputStream;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public static class FileCompressOptions {
        public int quality = 76;
        public int maxSide = 1280;
    }

    public BatchFileCompressEngine source(String[] files) {
        return new BatchFileCompressEngine(files);
    }

    public class BatchFileCompressEngine {
        private final String[] files;
        private FileCompressOptions options = new FileCompressOptions();

        BatchFileCompressEngine(String[] files) {
            this.files = files;
        }

        public BatchFileCompressEngine batchAsFile() {
            return this;
        }

        public BatchFileCompressEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        /** Reports (true, outfiles) when every file compressed, otherwise (false, null). */
        public void batchCompress(final FileBatchCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String[] out = new String[files.length];
                    boolean ok = true;
                    for (int i = 0; i < files.length && ok; i++) {
                        out[i] = compress(files[i]);
                        ok = out[i] != null;
                    }
                    final boolean success = ok;
                    final String[] result = ok ? out : null;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(success, result);
                        }
                    });
                }
            }).start();
        }

        private String compress(String path) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > options.maxSide) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                return null;
            }
            File dir = new File(application.getCacheDir(), "tiny");
            dir.mkdirs();
            File outFile = new File(dir, System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(outFile)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, out)) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            } finally {
                bitmap.recycle();
            }
            return outFile.getAbsolutePath();
        }
    }
}
