// Stand-in for the Aliyun push SDK: init creates the push service with a random device id; before init the id is "".
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.UUID;

public class PushServiceFactory {
    private static CloudPushService service = new CloudPushService("");

    public static void init(Context context) {
        if (service.getDeviceId().isEmpty()) {
            service = new CloudPushService(UUID.randomUUID().toString().replace("-", ""));
        }
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
