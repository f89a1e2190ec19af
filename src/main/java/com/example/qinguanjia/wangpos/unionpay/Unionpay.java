/*
 * Starts a bank-card payment or refund on the POS by sending a signed JSON request to the
 * platform's cashier service through BizServiceInvoker, and passes the outcome to one
 * caller-supplied listener. Both entry points share static state: the listener, the loading dialog
 * and the response listener, so a new call replaces the listener of any earlier call still
 * waiting. getRequestResult checks the immediate RequestResult, and the later reply arrives in
 * mOnResponseListener, which parses it into a WangPosDataBean. The dialog is dismissed on
 * failures; on success it stays open until offLoading is called.
 */
package com.example.qinguanjia.wangpos.unionpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.weipass.pos.sdk.BizServiceInvoker;
import cn.weipass.pos.sdk.impl.WeiposImpl;
import cn.weipass.service.bizInvoke.RequestInvoke;
import cn.weipass.service.bizInvoke.RequestResult;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.sign.Sign;
import com.example.qinguanjia.lib.net.CustomDialog;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.wangpos.bean.WangPosDataBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


public class Unionpay {

    /**
     * Sent as pay_type on payment requests only; refund requests do not include it.
     */
    private static String pay_type = "1006";
    /**
     * Read by the response listener, getRequestResult and mHandler; each call to unionpayPayment
     * or unionpayRefund overwrites it.
     */
    private static UnionpayListener unionpayListener;
    public static CustomDialog customDialog;
    /**
     * This class only ever assigns it, to 1, in unionpayRefund; unionpayPayment does not reset it.
     */
    public static int unionpayType;

    public static void unionpayPayment(Context context, String bp_id,
                                       String keys, String out_trade_no,
                                       String notify_url, String payFee,
                                       final UnionpayListener listener) {

        unionpayListener = listener;

        // The dialog is given mHandler, which forwards only messages with what == 0 to the
        // listener's offLoading.
        customDialog = new CustomDialog(context, "获取订单状态... ", true, mHandler);
        customDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("bp_id", bp_id);
        map.put("out_trade_no", out_trade_no);
        map.put("body", "银行卡收款");
        if (!TextUtils.isEmpty(notify_url)) {
            map.put("notify_url", notify_url);
        }
        map.put("input_charset", "UTF-8");
        map.put("pay_type", pay_type);
        map.put("select_type", "1");
        // attach carries the saved token only when one is stored; with an empty token the key is
        // left out of both the request and the signature.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(App.getAppContext(), "token", ""))) {
            map.put("attach", SharedPreferencesUtils.getString(App.getAppContext(), "token", ""));
        }
        map.put("total_fee", payFee);
        map.put("package", "com.example.qinguanjia");

        // The signature covers every key put so far and is added afterwards, so it never covers
        // itself and any key put after this point would go unsigned.
        String sign = Sign.getSign(keys, map);

        map.put("sign", sign);


        RequestInvoke invoke = new RequestInvoke();
        JSONObject jsonObj = null;
        // If building the JSON or encoding fails, the exception is only printed and the request is
        // still sent with whichever fields were set before the failure.
        try {
            jsonObj = new JSONObject(map);
            invoke.bpId = bp_id;
            invoke.pkgName = context.getPackageName();
            invoke.sdCode = "CASH002";
            invoke.launchType = 0;
            invoke.params = jsonObj.toString().getBytes("UTF-8");
            invoke.seqNo = "1";
        } catch (Exception e) {
            e.printStackTrace();
        }

        BizServiceInvoker mServiceInvoker = (BizServiceInvoker) WeiposImpl.as().
                getService(BizServiceInvoker.class);
        // The shared listener is registered before request so that the asynchronous reply is
        // delivered to it.
        mServiceInvoker.setOnResponseListener(mOnResponseListener);
        RequestResult mResult = mServiceInvoker.request(invoke);
        getRequestResult(context, invoke, mResult);

    }


    /**
     * Refund variant: cashier_trade_no names the earlier cashier transaction and action is passed
     * through unchanged; the request is signed and sent the same way as a payment.
     */
    public static void unionpayRefund(Context context, String bp_id, String keys,
                                      String thirdTrxNo, String notify_url,
                                      String action, final UnionpayListener listener) {
        unionpayListener = listener;

        customDialog = new CustomDialog(context, "获取订单状态... ", true, mHandler);
        customDialog.show();

        unionpayType = 1;

        Map<String, String> map = new HashMap<>();
        map.put("bp_id", bp_id);
        map.put("cashier_trade_no", thirdTrxNo);
        if (!TextUtils.isEmpty(notify_url)) {
            map.put("notify_url", notify_url);
        }
        map.put("action", action);
        map.put("package", "com.example.qinguanjia");

        String sign = Sign.getSign(keys, map);

        map.put("sign", sign);


        RequestInvoke invoke = new RequestInvoke();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(map);
            invoke.bpId = bp_id;
            invoke.pkgName = context.getPackageName();
            invoke.sdCode = "CASH002";
            invoke.launchType = 0;
            invoke.params = jsonObj.toString().getBytes("UTF-8");
            invoke.seqNo = "1";
        } catch (Exception e) {
            e.printStackTrace();
        }

        BizServiceInvoker mServiceInvoker = (BizServiceInvoker) WeiposImpl.as().
                getService(BizServiceInvoker.class);
        mServiceInvoker.setOnResponseListener(mOnResponseListener);
        RequestResult result = mServiceInvoker.request(invoke);
        getRequestResult(context,invoke,result);
    }

    /**
     * Handles only the immediate result of the call. Code 0 means the cashier service accepted the
     * request, so the dialog stays open for the later reply; -1, 1 and 3 are reported through
     * onRequest, and any other nonzero code gets no message but still closes the dialog.
     */
    private static void getRequestResult(Context mContext,
                                         RequestInvoke requestInvoke,
                                         RequestResult requestResult) {
        if (requestResult != null) {
            AppUtils.Log("requestCashier", "request result:"
                    + requestResult.result + "|launchType:"
                    + requestInvoke.launchType);
            switch (requestResult.result) {
                case 0:
                    AppUtils.Log("收银服务调用成功");
                    break;
                case -1:
                    unionpayListener.onRequest("请求未知错误！");
                    break;
                case 1:
                    unionpayListener.onRequest("请求参数错误！");
                    break;
                case 3:
                    unionpayListener.onRequest("未知的合作伙伴！");
                    break;
                default:
                    break;
            }
            if (requestResult.result != 0) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        } else {
            customDialog.dismiss();
            unionpayListener.onRequest("请求结果对象为空！");
        }
    }


    /**
     * The reply bytes are decoded with the platform default charset. errCode "0" goes to onSucc
     * without dismissing the dialog; any other code goes to onResponse and then closes the dialog;
     * when Gson yields null, for example for empty content, a generic failure with code "-1" is
     * reported.
     */
    private static BizServiceInvoker.OnResponseListener mOnResponseListener = new BizServiceInvoker.OnResponseListener() {
        @Override
        public void onResponse(String sdCode, String errCode, byte[] content) {
            AppUtils.Log("收银成功：", "sdCode = " + sdCode +
                    " , token = " + errCode + " , data = " + (new String(content)));
            Gson gson = new Gson();
            WangPosDataBean dataBean = gson.fromJson(new String(content), WangPosDataBean.class);
            if (dataBean != null) {
                if (dataBean.getErrCode().equals("0")) {
                    unionpayListener.onSucc(dataBean);
                } else {
                    unionpayListener.onResponse(dataBean.getErrCode(), dataBean.getErrMsg());
                    customDialog.dismiss();
                }
            } else {
                unionpayListener.onResponse("-1", "交易失败");
                customDialog.dismiss();
            }

        }

        // Only logs the subscription outcome; the listener is not notified.
        @Override
        public void onFinishSubscribeService(boolean result, String errMsg) {
            if (!result) {
                AppUtils.Log(errMsg);
            } else {
                AppUtils.Log("订阅收银服务成功，请按home键回调主页刷新订阅数据后重新进入调用收银");
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                unionpayListener.offLoading();
            }
        }
    };

    public interface UnionpayListener {

        void onSucc(WangPosDataBean dataBean);

        void onResponse(String errCode, String errMsg);

        void onRequest(String errMsg);

        void offLoading();

    }

    /**
     * Closes the shared dialog; UnionpayRefuna calls this when refund polling ends in success or
     * gives up.
     */
    public static void offLoading() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }
}
