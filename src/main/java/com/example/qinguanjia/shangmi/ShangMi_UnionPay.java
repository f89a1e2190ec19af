/*
 * Launches silent bank-card sale, reversal and query requests by starting an activity for the
 * "sunmi.payment.L3" action. A single instance is shared through a lazily initialized holder. Each
 * request shows a loading dialog and fills in transType, paymentType, transId and the caller's
 * package name as appId. Before launching, it checks that some activity can handle the intent. If
 * none can, it hides the loading dialog and shows a toast. When the launch succeeds, the dialog
 * stays open, since startActivity returns no result here.
 */
package com.example.qinguanjia.shangmi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.example.qinguanjia.lib.net.CustomDialog;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.xindalu.util.XinDaLuUnionpay;

import java.util.List;

//逻辑：先创建LazyHolder静态内部类，然后再创建INSTANCE静态常量，
//在调用getInstance()方法时INSTANCE，虚拟机会在 LazyHolder 类初始化时初始化 INSTANCE 静态常量，保证了INSTANCE单例
public class ShangMi_UnionPay {

    /**
     * A static dialog shared by every caller. offLoading dismisses it only if it has been
     * assigned.
     */
    public static CustomDialog customDialog;

    private static class SingletonHolder {  //创建单例，防止多个请求第一次创建对象时不同步
        private static final ShangMi_UnionPay INSTANCE = new ShangMi_UnionPay();
    }

    //获得单例对象
    public static ShangMi_UnionPay getInstance() {
        // The holder class, and with it INSTANCE, is first initialized on this call. The JVM's
        // class initialization locking makes the creation thread-safe without explicit
        // synchronization.
        return SingletonHolder.INSTANCE;
    }

    //静默支付
    public void getUnionPay(Activity context, long amount, String transId) {
        XinDaLuUnionpay.showLoading(context);
        Intent intent = new Intent("sunmi.payment.L3");
        intent.putExtra("transType", 0);    // 0 消费
        intent.putExtra("paymentType", 0);  // 0 银行卡
        intent.putExtra("amount", amount);  // 刷卡金额  75 75分 0.75元
        intent.putExtra("transId", transId); // 订单号
        intent.putExtra("appId", context.getPackageName());
        intent.addFlags(32);
        //判断是否存在L3应用
        if (isIntentExisting(intent, context)) {
            // Fire-and-forget: nothing is returned to this class, and the loading dialog remains
            // visible for other code to close.
            context.startActivity(intent);
        } else {
            XinDaLuUnionpay.offLoading();
            ToastUtils.showLong("此机器上没有安装L3应用");
        }
    }

    //静默退款
    public void getUnionRefund(Activity context, long amount, String transId, String oriVoucherNo) {
        XinDaLuUnionpay.showLoading(context);
        Intent intent = new Intent("sunmi.payment.L3");
        intent.putExtra("transType", 1);            // 1 消费撤销
        intent.putExtra("paymentType", 0);          // 0 银行卡
        intent.putExtra("transId", transId);        // 订单号
        // For the reversal, no amount extra is sent. The original sale is identified by its
        // voucher number.
        intent.putExtra("oriVoucherNo", oriVoucherNo);      // 原签购单号
        intent.putExtra("appId", context.getPackageName());
        intent.addFlags(32);
        //判断是否存在L3应用
        if (isIntentExisting(intent, context)) {
            context.startActivity(intent);
        } else {
            XinDaLuUnionpay.offLoading();
            ToastUtils.showLong("此机器上没有安装L3应用");
        }
    }

    //查询
    public void getUnionSelect(Activity context, long amount, String transId) {
        XinDaLuUnionpay.showLoading(context);
        Intent intent = new Intent("sunmi.payment.L3");
        // transType 16 together with transId asks for the status of an existing order rather than
        // a new charge.
        intent.putExtra("transType", 16);   // 16 交易查询
        intent.putExtra("paymentType", 0);  // 0 银行卡
        intent.putExtra("amount", amount);  // 刷卡金额   75 75分 0.75元
        intent.putExtra("transId", transId); // 订单号
        intent.putExtra("appId", context.getPackageName());
        intent.addFlags(32);
        //判断是否存在L3应用
        if (isIntentExisting(intent, context)) {
            context.startActivity(intent);
        } else {
            XinDaLuUnionpay.offLoading();
            ToastUtils.showLong("此机器上没有安装L3应用");
        }
    }

    /**
     * Returns true when at least one activity matches. Checking first means startActivity is never
     * called for an intent that nothing can handle.
     */
    private boolean isIntentExisting(Intent intent, Context context) {
        PackageManager pm = context.getPackageManager();
        //在最后加上PackageManager.MATCH_DEFAULT_ONLY这个flag，代表只寻找categories为Intent.CATEGORY_DEFAULT的activitiy
        //以排除<category android:name="Android.intent.category.HOME" />或者<category android:name="Android.intent.category.LAUNCHER" />之类的
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return apps.size() > 0;
    }

    /**
     * Static, so it can be called without the singleton. The null check allows it to run before a
     * dialog exists.
     */
    public static void offLoading() {
        if (customDialog != null) customDialog.dismiss();
    }


}
