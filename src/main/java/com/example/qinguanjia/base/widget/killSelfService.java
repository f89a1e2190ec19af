/*
 * After a delay, launches the app whose package name is in the "PackageName" extra of the start
 * intent. The "Delayed" extra gives the delay in milliseconds, 200 by default, and the posted task
 * opens that package's launch activity and then stops the service.
 */
package com.example.qinguanjia.base.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {

    private Handler handler = new Handler();
    /**
     * Static, so every instance shares it and each start overwrites it.
     */
    private static long stopDelayed = 200;
    private String PackageName;

    public killSelfService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // A null intent names no package, so the service stops at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        stopDelayed = intent.getLongExtra("Delayed", 200);
        PackageName = intent.getStringExtra("PackageName");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(PackageName);
                startActivity(launchIntent);
                stopSelf();
            }
        }, stopDelayed);

        return super.onStartCommand(intent, flags, startId);
    }
}
