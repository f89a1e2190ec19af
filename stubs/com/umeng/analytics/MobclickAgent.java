// Stand-in for the Umeng analytics SDK: no-ops, nothing is reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPause(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
