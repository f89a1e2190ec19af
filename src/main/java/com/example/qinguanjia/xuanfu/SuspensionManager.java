/*
 * Controls a global floating window, gated by the "XUANFU" boolean preference. bindService builds
 * the service intent and binds through one static connection. When the service connects, its
 * reference is stored, and showFloat and hideFloat call show and dismiss on it. showFloat also
 * rebinds and starts the service. On API 23 and later it opens the overlay-permission settings
 * instead of showing the window while that permission is missing. Passing type -1 to bindService
 * or unbindService skips the preference check.
 */
package com.example.qinguanjia.xuanfu;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

public class SuspensionManager {

    /**
     * Set asynchronously in onServiceConnected, so right after bindService it can still be null,
     * and show or dismiss calls are then skipped silently.
     */
    private static SuspensionWindowService suspensionWindowService;
    private static Intent serviceIntent;
    private static ServiceConnection serviceConnection;
    private static boolean fist = true;

    /**
     * 开启全局漂浮窗
     */
    public static void showFloat() {

        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XUANFU", false)) {


            // serviceIntent stays null until bindService has run once. startService keeps the
            // service alive apart from the binding; bindService(0) only rebuilds the intent if a
            // connection already exists.
            if (serviceIntent != null) {
                SuspensionManager.bindService(0);
                App.getAppContext().startService(serviceIntent);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Without the permission the window is not shown on this call; showFloat has to be
                // called again after the user grants it.
                if (!Settings.canDrawOverlays(App.getAppContext())) {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // started from the application context, so a new task is required
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getAppContext().startActivity(intent);

                } else {

                    if (suspensionWindowService != null) {
                        suspensionWindowService.show();
                    }

                }

            } else {

                if (suspensionWindowService != null) {
                    suspensionWindowService.show();
                }

            }

        }

    }

    /**
     * 关闭全局漂浮窗
     */
    public static void hideFloat() {
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XUANFU", false)) {

            if (suspensionWindowService != null) {

                suspensionWindowService.dismiss();

            }

        }
    }

    /**
     * 绑定全局漂浮窗口的服务（开启）
     */
    public static void bindService(int type) {

        // Example: with the preference false, type 0 returns here, while type -1 goes on to bind.
        if (!SharedPreferencesUtils.getBoolean(App.getAppContext(), "XUANFU", false) && type != -1) {
            return;
        }

        serviceIntent = new Intent(App.getAppContext(), SuspensionWindowService.class);

        // Binds only once per connection; later calls only rebuild serviceIntent until
        // unbindService clears the connection.
        if (serviceConnection == null) {

            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    // The cast holds because SuspensionWindowService.onBind returns a
                    // SuspensionBinder.
                    SuspensionWindowService.SuspensionBinder mSuspensionBinder = (SuspensionWindowService.SuspensionBinder) service;

                    suspensionWindowService = mSuspensionBinder.getService();

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };

            App.getAppContext().bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);

        }

    }

    /**
     * 解绑全局漂浮窗口的服务（关闭）
     */
    public static void unbindService(int type) {

        if (!SharedPreferencesUtils.getBoolean(App.getAppContext(), "XUANFU", false) && type != -1) {
            return;
        }

        if (serviceConnection != null) {
            App.getAppContext().unbindService(serviceConnection);
            // Clearing the field lets a later bindService create a fresh connection and bind
            // again.
            serviceConnection = null;
        }
    }

    /**
     * 关闭全局漂浮窗开关并隐藏漂浮窗
     */
    public static void offFloat() {
        // With the preference false, showFloat, hideFloat and any bind or unbind call with a type
        // other than -1 return early until it is set true again.
        SharedPreferencesUtils.setBoolean(App.getAppContext(), "XUANFU", false);

        if (suspensionWindowService != null) {
            suspensionWindowService.dismiss();
        }

    }

}
