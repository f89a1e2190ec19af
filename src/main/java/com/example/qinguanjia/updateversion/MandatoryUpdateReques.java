/*
 * Downloads an update package to a fixed file and opens the system installer for it. The
 * constructor starts a background thread at once. download streams the response to disk, reports
 * whole-percent progress through the given Handler, and posts install onto the Handler's thread
 * once the file is closed. A failed download or a failed install start sends FAIL; a failed
 * download also deletes the partial file.
 */
package com.example.qinguanjia.updateversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本apk并安装。进度通过handler发出：0X22 obj为进度(0-100)，0X11 下载失败。
 */
public class MandatoryUpdateReques {

    //下载进度
    private static final int PROGRESS = 0X22;
    //下载失败
    private static final int FAIL = 0X11;

    /**
     * Holds the application context rather than the caller's, so the running thread does not keep
     * an Activity alive.
     */
    private Context mContext;
    private String apkUrl;
    /**
     * Progress messages carry the percent as a String in obj, not in arg1, so the receiver must
     * parse it. FAIL messages carry no obj.
     */
    private Handler mHandler;

    /**
     * The download starts at once on its own thread; the caller does not keep this object.
     */
    public MandatoryUpdateReques(Context context, String apkUrl, Handler handler) {
        this.mContext = context.getApplicationContext();
        this.apkUrl = apkUrl;
        this.mHandler = handler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        // The file name is fixed, so each new download overwrites any earlier package at this
        // path.
        File dir = new File(FileUtil.filePath(0));
        File apk = new File(dir, "qinguanjia.apk");
        try {
            // The result of mkdirs is not checked. If the folder cannot be made, FileOutputStream
            // throws and the catch below sends FAIL.
            dir.mkdirs();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute();
                 OutputStream out = new FileOutputStream(apk)) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Throwing here sends an HTTP error or a missing body into the same catch,
                    // which deletes the empty file just created.
                    throw new Exception("下载失败：" + response.code());
                }
                // contentLength is -1 when the server sends no length. The ternary below then
                // yields 0 for every chunk, so only 0 and later 100 are reported.
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                InputStream in = body.byteStream();
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    // Sent only when the whole percent changes, and 100 only after the file is complete.
                    int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    // Example: with total 2,000,000 bytes and done 1,010,000, progress is 50, and
                    // a later chunk that is still at 50 sends nothing. When done reaches total,
                    // 100 is capped to 99.
                    if (progress != last) {
                        last = progress;
                        mHandler.obtainMessage(PROGRESS, "" + progress).sendToTarget();
                    }
                }
            }
            // Reached only after try-with-resources has closed the output stream, so the installer
            // sees a complete file.
            mHandler.obtainMessage(PROGRESS, "100").sendToTarget();
            // install runs on the Handler's thread, not on the download thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    install(apk);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.Log("新版本下载失败：" + e);
            // Removes the partial file so a broken package is not left at the install path.
            apk.delete();
            mHandler.obtainMessage(FAIL).sendToTarget();
        }
    }

    /**
     * 打开系统安装界面
     */
    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because mContext is the application context, not an Activity; startActivity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From Android 7 a file:// uri cannot leave the app, so the FileProvider gives a content:// one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match a FileProvider declared with this package-name suffix,
                // and the file must lie under a path that provider shares, or getUriForFile
                // throws.
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The downloaded file is kept in this case; only the download failure path deletes it.
            mHandler.obtainMessage(FAIL).sendToTarget();
        }
    }
}
