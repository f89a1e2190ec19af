/*
 * Callbacks from NetworkManage.checkNetworkState that describe the current connection type.
 */
package com.example.qinguanjia.lib.utils;

public interface NetworkcallListener {

    /**
     * 有Wifi
     */
    void isWifi();

    /**
     * 无网络
     */
    void noNetwork();

    /**
     * 是移动网络
     */
    void isGprs();
}
