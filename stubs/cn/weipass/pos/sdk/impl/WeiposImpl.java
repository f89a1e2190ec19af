// Stand-in for the WeiPOS SDK: init reports success; one lattice printer and one cashier invoker per process; notify does nothing.
package cn.weipass.pos.sdk.impl;

import android.app.Notification;
import android.content.Context;

import cn.weipass.pos.sdk.BizServiceInvoker;
import cn.weipass.pos.sdk.LatticePrinter;

public class WeiposImpl {
    public interface OnInitListener {
        void onInitOk();

        void onError(String message);
    }

    private static final WeiposImpl INSTANCE = new WeiposImpl();
    private final LatticePrinter latticePrinter = new LatticePrinter();
    private final BizServiceInvoker invoker = new BizServiceInvoker();

    public static WeiposImpl as() {
        return INSTANCE;
    }

    public void init(Context context, OnInitListener listener) {
        if (listener != null) {
            listener.onInitOk();
        }
    }

    public LatticePrinter openLatticePrinter() {
        return latticePrinter;
    }

    public Object getService(Class<?> type) {
        return type == BizServiceInvoker.class ? invoker : null;
    }

    public void notify(int id, Notification notification) {
    }
}
