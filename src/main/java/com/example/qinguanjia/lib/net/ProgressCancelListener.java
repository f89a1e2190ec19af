/*
 * Contract for stopping the work behind a progress dialog.
 */
package com.example.qinguanjia.lib.net;

/**
 * 取消dialog
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
