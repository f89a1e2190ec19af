// Stand-in for the Aliyun HttpDNS SDK: only getService, which the app calls and ignores; no resolving is done.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    private static final HttpDns INSTANCE = new HttpDns();

    public static HttpDns getService(Context context) {
        return INSTANCE;
    }
}
