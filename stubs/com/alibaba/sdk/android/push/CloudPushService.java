// Stand-in for the Aliyun push SDK: a local device id and a registration that always succeeds; no channel is opened.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {
    private final String deviceId;

    public CloudPushService(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void register(Context context, CommonCallback callback) {
        if (callback != null) {
            callback.onSuccess("success");
        }
    }
}
