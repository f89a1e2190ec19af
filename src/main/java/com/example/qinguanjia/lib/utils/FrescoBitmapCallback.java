/*
 * Callback for FrecsoUtils.loadImageBitmap outcomes, each reported with the requested Uri.
 */
package com.example.qinguanjia.lib.utils;

import android.net.Uri;

public interface FrescoBitmapCallback<T> {
    void onSuccess(Uri uri, T result);

    void onFailure(Uri uri, Throwable error);

    void onCancel(Uri uri);
}
