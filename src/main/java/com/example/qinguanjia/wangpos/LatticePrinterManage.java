package com.example.qinguanjia.wangpos;

import cn.weipass.pos.sdk.IPrint;
import cn.weipass.pos.sdk.LatticePrinter;
import cn.weipass.pos.sdk.impl.WeiposImpl;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.wangpos.printlistener.LatticePrinterlistener;
import com.example.qinguanjia.wangpos.utils.ToolsUtil;


/**
 * Holds at most one printer handle, opened when the singleton below is first built, or on a
 * later request if it is still not open.
 */
public class LatticePrinterManage {

    private LatticePrinter latticePrinter;

    public LatticePrinterManage() {
        // The printer is opened only if the "WangPos" preference is true when the singleton is
        // created. If the preference is off or the open fails, the handle stays null and
        // getLatticePrinter tries again on each request.
        openLatticePrinter();
    }

    private void openLatticePrinter() {
        if (latticePrinter == null && SharedPreferencesUtils.getBoolean(
                App.getAppContext(), "WangPos", false)) {
            try {
                latticePrinter = WeiposImpl.as().openLatticePrinter();
            } catch (Exception e) {
            }
        }
    }

    private static class SingletonHolder {
        private static final LatticePrinterManage INSTANCE = new LatticePrinterManage();
    }

    public static LatticePrinterManage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null, shows a toast and reports the failure to the listener when no printer is open,
     * so callers must check. Each call replaces the event listener, so only the latest caller
     * receives events.
     */
    public LatticePrinter getLatticePrinter(final int type, final LatticePrinterlistener latticePrinterlistener) {
        openLatticePrinter();
        if (latticePrinter == null) {
            ToastUtils.showShort("尚未初始化点阵打印sdk，请稍后再试");
            latticePrinterlistener.fall(type, "尚未初始化点阵打印sdk，请稍后再试");
            return null;
        } else {
            latticePrinter.setOnEventListener(new IPrint.OnEventListener() {
                @Override
                public void onEvent(int i, String s) {
                    // Event code 3 goes to success; every other code is reported as a failure
                    // tagged with the caller's type.
                    if (i == 3) {
                        latticePrinterlistener.success(ToolsUtil.getPrintErrorInfo(i, s));
                    } else {
                        latticePrinterlistener.fall(type,ToolsUtil.getPrintErrorInfo(i, s));
                    }
                }
            });
            return latticePrinter;
        }

    }

}
