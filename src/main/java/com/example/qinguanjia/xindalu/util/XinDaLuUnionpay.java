/*
 * Launches one fixed activity in an external payment app by explicit component, passing string
 * extras, for three jobs: pay, refund and query by order number. Each launch uses
 * startActivityForResult with request code 1, so the answer arrives in the calling Activity's
 * onActivityResult. Before each launch a loading dialog is shown and kept in a shared static
 * field. offLoading closes that dialog; in this class it is only called when the launch itself
 * throws.
 */
package com.example.qinguanjia.xindalu.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.qinguanjia.lib.net.CustomDialog;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;

public class XinDaLuUnionpay {

    /**
     * Holds the most recently created loading dialog; showLoading and every launcher overwrite it,
     * and offLoading closes whichever one it holds at that moment.
     */
    public static CustomDialog customDialog;
    /**
     * Message type sent for both pay and refund; the query sends its own "0300" instead.
     */
    private static String pay_type = "0200";

    /**
     * Does nothing when no dialog has been created yet.
     */
    public static void offLoading() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    public static void showLoading(Context context) {
        customDialog = new CustomDialog<>(context, "获取订单状态... ", true, null);
        customDialog.show();
    }

    /**
     * 调用支付接口进行支付,跳转到支付页面
     */
    public static void unionpayPayment(Activity context, String orderNo, String money) {

        // Both values must be non-empty, otherwise only a toast appears and no dialog or launch
        // happens; money is passed on as the raw string, never parsed.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(orderNo)) {
            ToastUtils.showShort("服务器出错，请联系管理员！");
            return;
        }

        try {

            AppUtils.Log("传过去的money：" + money);
            AppUtils.Log("传过去的订单编号：" + orderNo);

            //****************加载框**************
            customDialog = new CustomDialog<>(context, "获取订单状态... ", true, null);
            // The dialog is shown before launching so it is visible while the other app opens; the
            // catch block closes it if the launch fails.
            customDialog.show();
            //*****************加载框结束*******************

            ComponentName cnBcrm = new ComponentName("com.newland.caishen", "com.newland.caishen.ui.activity.MainActivity");

            // An explicit component selects one activity in a fixed external package; if that app
            // is missing, starting it throws ActivityNotFoundException, which the catch below
            // handles.
            Intent intent = new Intent();
            intent.setComponent(cnBcrm);

            Bundle extras = new Bundle();
            extras.putString("msg_tp", pay_type);
            extras.putString("pay_tp", "0");

            extras.putString("proc_tp", "00");
            extras.putString("proc_cd", "000000");//000000:支付
            extras.putString("amt", money);//当前交易金额
            extras.putString("order_no", orderNo);//订单号

            extras.putString("appid", context.getPackageName());//应用包名

            intent.putExtras(extras);

            /**
             * 请求码为1
             */
            context.startActivityForResult(intent, 1);

        } catch (Exception e) {
            // The dialog must be closed here because no result will come back to trigger closing
            // it.
            offLoading();
            ToastUtils.showShort("调起支付失败");
        }

    }

    /**
     * 调用支付接口进行退货,跳转到退款页面
     */
    public static void unionpayRefund(Activity context, String orderNo, String refundNo) {
        try {

            //****************加载框**************
            customDialog = new CustomDialog<>(context, "获取订单状态... ", true, null);
            customDialog.show();
            //*****************加载框结束*******************

            ComponentName cnBcrm = new ComponentName("com.newland.caishen",
                    "com.newland.caishen.ui.activity.MainActivity");

            Intent intent = new Intent();
            intent.setComponent(cnBcrm);

            Bundle extras = new Bundle();
            extras.putString("msg_tp", pay_type);
            extras.putString("pay_tp", "0");

            extras.putString("proc_tp", "00");
            // A refund sends no amount or order number; the original transaction is identified
            // only by refundNo, passed as systraceno.
            extras.putString("proc_cd", "200000");//200000：退货
            extras.putString("systraceno", refundNo);//退货流水号

            extras.putString("appid", context.getPackageName());//应用包名

            intent.putExtras(extras);

            /**
             * 请求码为1
             */
            context.startActivityForResult(intent, 1);

        } catch (Exception e) {
            offLoading();
            ToastUtils.showShort("调起退款失败");
        }

    }

    /**
     * 调用支付接口进行查询,跳转到查询页面
     */
    public static void unionpaySelect(Activity activity, String paymentNo) {
        try {

            //****************加载框**************
            customDialog = new CustomDialog<>(activity, "获取订单状态... ", true, null);
            customDialog.show();
            //*****************加载框结束*******************

            ComponentName cnBcrm = new ComponentName("com.newland.caishen",
                    "com.newland.caishen.ui.activity.MainActivity");

            Intent intent = new Intent();
            intent.setComponent(cnBcrm);

            Bundle extras = new Bundle();
            // A query uses message type "0300" with no processing type or code, and looks the
            // order up by paymentNo sent as order_no.
            extras.putString("msg_tp", "0300");
            extras.putString("pay_tp", "0");

            extras.putString("order_no", paymentNo);

            extras.putString("appid", activity.getPackageName());//应用包名

            intent.putExtras(extras);

            /**
             * 请求码为1
             */
            activity.startActivityForResult(intent, 1);

        } catch (Exception e) {
            // On failure this path only closes the dialog and shows no toast.
            offLoading();
        }

    }

}
