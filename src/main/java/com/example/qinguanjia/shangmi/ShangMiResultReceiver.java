/*
 * Handles the broadcast that reports the outcome of a silent payment request. It turns the extras
 * into two beans and publishes them on the EventBus. Each extra is read with a default that marks
 * it as missing, and only the values that are present are copied into a ShangMiResultInfoBean.
 * That bean is serialized to JSON and wrapped in a ShangMiResultBean, together with a few key
 * fields and a formatted date-time. The wrapper is posted under Constant.SHANGMISHUAKARESULT, with
 * errorMsg as the message text.
 */
package com.example.qinguanjia.shangmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.chat.greendao.bean.ShangMiResultBean;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

//用于接收L3静默执行结果
public class ShangMiResultReceiver extends BroadcastReceiver {
    /**
     * Runs once per received broadcast and produces one EventBus post, but only when the action
     * matches. Any other action is ignored without a post.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action string is compared before any extras are read, so broadcasts with other
        // actions never reach the parsing code.
        if (intent.getAction().equals("sunmi.payment.L3.RESULT")) {
            // 获取静默执行结果，同时填充至本地变量
            int resultCode = intent.getIntExtra("resultCode", -1);      // 刷卡结果返回码
            long amount = intent.getLongExtra("amount", 0);             // 刷卡金额
            String voucherNo = intent.getStringExtra("voucherNo");      // 签购单号(原单号)
            String referenceNo = intent.getStringExtra("referenceNo");  // 系统参考号RRN(原单号)
            String transDate = intent.getStringExtra("transDate");      // 交易日期 MMdd(原单号)
            String transId = intent.getStringExtra("transId");          // 交易订单号
            // Each int and long extra uses its own "absent" default (-10, -2 or -1). Below, those
            // exact values are what decide whether a field is copied.
            int transType = intent.getIntExtra("transType", -10);       // 交易类型 -10. 不存在此字段
            String batchNo = intent.getStringExtra("batchNo");          // 批次号
            String cardNo = intent.getStringExtra("cardNo");            // 卡号
            String cardType = intent.getStringExtra("cardType");        // 卡类型
            String issue = intent.getStringExtra("issue");              // 发卡行名称
            String terminalId = intent.getStringExtra("terminalId");    // 终端号
            String merchantId = intent.getStringExtra("merchantId");    // 商户号
            String merchantName = intent.getStringExtra("merchantName");// 商户名称
            String merchantNameEn = intent.getStringExtra("merchantNameEn");// 英文商户名称
            int paymentType = intent.getIntExtra("paymentType", -2);    // 支付类型 -2. 不存在此字段
            String transTime = intent.getStringExtra("transTime");      // 交易时间 HHmmss
            // errorCode defaults to 0, so a broadcast without this extra looks the same as one
            // that carries code 0.
            int errorCode = intent.getIntExtra("errorCode", 0);         // 错误码
            String errorMsg = intent.getStringExtra("errorMsg");        // 错误信息
            // Balance defaults to 0, and the check below treats 0 as absent. A real zero balance
            // is therefore never copied into the bean.
            long balance = intent.getLongExtra("balance", 0);           // 账户余额（分）
            int transNum = intent.getIntExtra("transNum", -1);          // 交易笔数（-1. 不存在此字段）
            long totalAmount = intent.getLongExtra("totalAmount", -1);  // 交易总金额(-1. 不存在此字段)
            String qrOrderNo = intent.getStringExtra("qrOrderNo");      // 二维码支付订单号
            String authNo = intent.getStringExtra("authNo");            // 授权码
            String answerCode = intent.getStringExtra("answerCode");    // 返回码

            // 商米扩展字段
            // 交易类型 transactionType
            int transactionType = intent.getIntExtra("transactionType", -1);
            // 渠道 transactionPlatform
            int transactionPlatform = intent.getIntExtra("transactionPlatform", -1);
            // 二维码付款 qrCodeScanModel
            int qrCodeScanModel = intent.getIntExtra("qrCodeScanModel", -1);
            // 交易账户类型 accountType
            String accountType = intent.getStringExtra("accountType");
            // 银联小微支付结算回调字段(返回一个包含银联小微结算信息的json字符串) settleJson
            String settleJson = intent.getStringExtra("settleJson");

            // Unset fields keep the bean's own defaults, so the JSON built from it contains only
            // what the broadcast supplied, plus amount and errorCode.
            ShangMiResultInfoBean shangMiResultInfoBean = new ShangMiResultInfoBean();

            // Amount is copied unconditionally, so a missing extra shows up as 0 rather than being
            // left out.
            shangMiResultInfoBean.setAmount(amount);
            if (!TextUtils.isEmpty(voucherNo))
                shangMiResultInfoBean.setVoucherNo(voucherNo);
            if (!TextUtils.isEmpty(referenceNo))
                shangMiResultInfoBean.setReferenceNo(referenceNo);
            if (!TextUtils.isEmpty(batchNo))
                shangMiResultInfoBean.setBatchNo(batchNo);
            if (!TextUtils.isEmpty(cardNo))
                shangMiResultInfoBean.setCardNo(cardNo);
            if (!TextUtils.isEmpty(cardType))
                shangMiResultInfoBean.setCardType(cardType);
            if (!TextUtils.isEmpty(issue))
                shangMiResultInfoBean.setIssue(issue);
            if (!TextUtils.isEmpty(terminalId))
                shangMiResultInfoBean.setTerminalId(terminalId);
            if (!TextUtils.isEmpty(merchantId))
                shangMiResultInfoBean.setMerchantId(merchantId);
            if (!TextUtils.isEmpty(merchantName))
                shangMiResultInfoBean.setMerchantName(merchantName);
            // Each numeric field is compared with its own sentinel. For example, paymentType -2 is
            // skipped, while 0 (a bank card in the request intents) is copied.
            if (paymentType != -2)
                shangMiResultInfoBean.setPaymentType(paymentType);
            if (!TextUtils.isEmpty(transDate))
                shangMiResultInfoBean.setDate(transDate);
            if (!TextUtils.isEmpty(transTime))
                shangMiResultInfoBean.setTransTime(transTime);

            // Unlike most fields, errorCode is always set, because 0 cannot be told apart from a
            // missing value.
            shangMiResultInfoBean.setErrorCode(errorCode);

            if (!TextUtils.isEmpty(errorMsg))
                shangMiResultInfoBean.setErrorMsg(errorMsg);

            if (balance != 0)
                shangMiResultInfoBean.setBalance(balance);

            if (!TextUtils.isEmpty(transId))
                shangMiResultInfoBean.setTransId(transId);
            if (!TextUtils.isEmpty(merchantNameEn))
                shangMiResultInfoBean.setMerchantNameEn(merchantNameEn);

            if (transNum != -1)
                shangMiResultInfoBean.setTransNum(transNum);

            if (totalAmount != -1)
                shangMiResultInfoBean.setTotalAmount(totalAmount);

            if (transType != -10)
                shangMiResultInfoBean.setTransType(transType);


            if (!TextUtils.isEmpty(authNo))
                shangMiResultInfoBean.setAuthNo(authNo);

            if (!TextUtils.isEmpty(qrOrderNo))
                shangMiResultInfoBean.setQrOrderNo(qrOrderNo);
            if (!TextUtils.isEmpty(answerCode))
                shangMiResultInfoBean.setAnswerCode(answerCode);
            // The extension fields all use -1 as "absent", so a genuine -1 value from the sender
            // would be dropped as well.
            if (transactionType != -1)
                shangMiResultInfoBean.setTransactionType(transactionType);
            if (transactionPlatform != -1)
                shangMiResultInfoBean.setTransactionPlatform(transactionPlatform);
            if (qrCodeScanModel != -1)
                shangMiResultInfoBean.setQrCodeScanModel(qrCodeScanModel);
            if (!TextUtils.isEmpty(accountType))
                shangMiResultInfoBean.setAccountType(accountType);
            if (!TextUtils.isEmpty(settleJson))
                shangMiResultInfoBean.setSettleJson(settleJson);

            // The log comes before the wrapper is built, so it shows the filtered detail bean
            // exactly as it will be serialized.
            AppUtils.Log("商米POS获取到的刷卡结果：" + shangMiResultInfoBean.toString());

            // This wrapper is the event payload. Its voucher number, order number and card type
            // are copied from the raw extras, so they may be null, and the full detail travels as
            // JSON in result_info.
            ShangMiResultBean numberBean = new ShangMiResultBean();

            numberBean.setVoucherNo(voucherNo);/*签购单号*/
            // The wrapper's card type is filled from accountType, not from the cardType extra.
            numberBean.setCardtype(accountType);/*卡类型*/
            numberBean.setOrder_no(transId);/*交易订单号*/
            //封装详细支付结果
            numberBean.setResult_info(new Gson().toJson(shangMiResultInfoBean));

            // code carries errorCode, which lets subscribers branch on success or failure without
            // parsing result_info.
            numberBean.setCode(errorCode);

            // The time string is built only when transDate is present. Without a date, the
            // wrapper's time is never set, even if transTime exists.
            StringBuffer time = new StringBuffer();
            if (!TextUtils.isEmpty(transDate)) {
                StringBuilder Date = new StringBuilder(transDate);
                // transDate arrives as MMdd. For example, "0315" becomes "03-15", followed by two
                // spaces.
                Date.insert(2, "-");
                time.append(Date.toString() + "  ");
                // Only the date part is kept when transTime is missing or shorter than 4
                // characters.
                if (transTime != null && transTime.length() >= 4) {
                    StringBuilder Time = new StringBuilder(transTime);
                    Time.insert(2, ":");
                    // After the first insert, the time string has grown by one character, so
                    // position 5 falls between minutes and seconds. For example, "143005" becomes
                    // "14:3005" and then "14:30:05", and the full result is "03-15  14:30:05".
                    Time.insert(5, ":");
                    time.append(Time.toString());
                }
                numberBean.setTime(time.toString());
            }

            AppUtils.Log("支付结果：" + numberBean.toString());

            // Posted on the default bus, so every registered subscriber for this event receives
            // the same wrapper instance.
            EventBus.getDefault().post(new EventMsg(Constant.SHANGMISHUAKARESULT, errorMsg, numberBean));
        }
    }
}
