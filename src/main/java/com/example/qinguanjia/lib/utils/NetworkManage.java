/*
 * Checks network connectivity through the system ConnectivityManager and reports the result either
 * through NetworkcallListener callbacks or as a boolean. checkNetworkState stores the manager in a
 * static field and then calls isNetworkAvailable, which needs that field to be set first.
 * isNetwork can also show a confirm dialog whose confirm button opens the system network settings
 * through openNetworkSystem.
 */
package com.example.qinguanjia.lib.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;

public class NetworkManage {


    /**
     * Overwritten by each checkNetworkState or isNetwork call; isNetworkAvailable reads whichever
     * manager was stored last.
     */
    private static ConnectivityManager manager;

    /**
     * 检查网络状态
     *
     * @param networkcallListener
     */
    public static void checkNetworkState(NetworkcallListener networkcallListener) {
        // Uses the app-wide context from AppUtils, so the caller does not supply a context.
        manager = (ConnectivityManager) AppUtils.getContext().getSystemService(AppUtils.getContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network, or an active network that is not available, ends here with noNetwork;
        // otherwise the connection type is checked.
        if (networkInfo == null || !networkInfo.isAvailable()) {//无网络
            networkcallListener.noNetwork();
        } else {

            isNetworkAvailable(networkcallListener);

        }

    }

    /**
     * 判断当前的网络类型
     *
     * @param networkcallListener
     */
    private static void isNetworkAvailable(NetworkcallListener networkcallListener) {
        // Mobile and Wi-Fi are checked independently, so both callbacks can fire in one call, and
        // neither fires when both report a state other than connected or connecting.
        NetworkInfo gprsInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State gprs = gprsInfo == null ? null : gprsInfo.getState();
        NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();
        if ((gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) && networkcallListener != null) {//判断是否是移动网络
            networkcallListener.isGprs();

        }
        if ((wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) && networkcallListener != null) {//判断是否是wifi网络
            networkcallListener.isWifi();

        }
    }

    /**
     * 检查网络是否联通
     *
     * @param showDialog 显提示网络是否打开
     */
    public static boolean isNetwork(final Context mContext, boolean showDialog) {
        manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            if (showDialog) {
                // The dialog is only shown, and false is returned at once without waiting for the
                // user's choice. Confirm opens the settings, and cancel does nothing.
                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(mContext, "网络提示信息", "网络不可用，如果继续，请先设置网络", "取消", "设置网络", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        openNetworkSystem(mContext);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开手机网络设置
     */
    private static void openNetworkSystem(Context context) {
        Intent intent;
        // Above API 10 the Wi-Fi settings action is used; older versions start the wireless
        // settings activity by naming its component explicitly.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        context.startActivity(intent);
    }
}
