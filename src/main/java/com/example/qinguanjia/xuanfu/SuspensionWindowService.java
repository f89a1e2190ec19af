/*
 * A bound service that owns one floating window, built from a layout when the service is created.
 * The binder hands back the service instance itself, so a client in the same process can call show
 * and dismiss on it directly.
 */
package com.example.qinguanjia.xuanfu;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;

import com.example.qinguanjia.R;

public class SuspensionWindowService extends Service {

    private View suspensionView;

    private FloatWindow floatWindow;

    @Override
    public void onCreate() {
        super.onCreate();
        initSuspensionWindow();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return new SuspensionBinder();

    }

    private void initSuspensionWindow() {

        // Inflated with no parent because the view is placed in a FloatWindow, not in an
        // activity's view hierarchy.
        suspensionView = LayoutInflater.from(this).inflate(R.layout.layout_suspension, null);

        floatWindow = new FloatWindow(this);

        floatWindow.setFloatView(suspensionView);
    }

    public void show() {
        // floatWindow is assigned in onCreate, which runs before any client receives the binder,
        // so this check only guards against show being called on an uninitialized instance.
        if (floatWindow != null) {
            floatWindow.show();
        }
    }

    public void dismiss() {
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class SuspensionBinder extends Binder {

        public SuspensionWindowService getService() {
            return SuspensionWindowService.this;
        }

    }


}
