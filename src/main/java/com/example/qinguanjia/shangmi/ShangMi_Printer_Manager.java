/*
 * Formats receipts and tickets and sends them to a printer service reached through IWoyouService,
 * using one shared instance. Each public print method first stores its stub type, data and
 * listener in fields. It then issues a series of service calls (text, raw bytes, font-sized text,
 * bitmaps, barcodes, column rows), and every call reports to the single callback. Lines are padded
 * to a 32-unit width with GB2312 byte counts or ToolsUtil.length. Just before its last lineWrap, a
 * job sets the static printerType to 1000; the callback uses that marker and the type field to
 * decide when to report success to the current listener. woyouService must be assigned before any
 * print method runs.
 */
package com.example.qinguanjia.shangmi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.TextUtils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.bean.ScanQrCodeBean;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.example.qinguanjia.transactiondetail.bean.Recharge_Summary_Bean;
import com.example.qinguanjia.wangpos.utils.ToolsUtil;

import java.nio.charset.Charset;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 商米 打印
 */
public class ShangMi_Printer_Manager {
    /**
     * 打印机service
     */
    public IWoyouService woyouService;
    /**
     * 当前打印的模式
     * type = 1 商户存根
     * type = 2 用户存根
     */
    private int type;
    /**
     * 退款参数: 打印退款信息为true
     */
    private boolean refundtype;
    /**
     * 打印数据
     */
    private ReceivablesResultBean receivablesResultBean;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 不加粗
     */
    private byte[] bujiacu = new byte[]{
            0x1b, 0x45, 0x0
    };
    /**
     * 加粗
     */
    private byte[] jiacu = new byte[]{
            0x1b, 0x45, 0x1
    };

    /**
     * Receives results for jobs that are not indexed restaurant jobs. onePrinterSuccess fires once
     * per job, when the end marker is seen. onePrinterFall fires for every failed service call
     * while this listener is set.
     */
    public interface PrinterLister {
        //打印成功
        void onePrinterSuccess();

        //失败
        void onePrinterFall();
    }

    /**
     * Every public job method except printLatticeQrCode sets either this field or
     * restaurantPrinterLister and clears the other one. printLatticeQrCode leaves both as they
     * were, so its results reach whatever listener the previous job left set.
     */
    private PrinterLister printerLister;

    /**
     * The JVM creates INSTANCE only when SingletonHolder is first loaded, which happens on the
     * first getInstance call. Class initialization guarantees this creation runs once, even when
     * several threads call getInstance at the same time.
     */
    private static class SingletonHolder {
        private static final ShangMi_Printer_Manager INSTANCE = new ShangMi_Printer_Manager();
    }

    /**
     * Returns the same object on every call, so all callers share woyouService, the listener
     * fields, type, index, maxIndex and the job state below. A job started before the callbacks of
     * the previous job have arrived replaces the listener and the type those callbacks report to.
     */
    public static ShangMi_Printer_Manager getInstance() {
        return ShangMi_Printer_Manager.SingletonHolder.INSTANCE;
    }

    /**
     * Sizes passed to printTextWithFont. The summary title and the restaurant headings and
     * customer lines use mediumSize, and the summary date uses largeSize - 4, which is 20.
     */
    public final static int largeSize = 24;
    public final static int mediumSize = 32;

    /**
     * Prints a payment receipt: the logo first, then the text body from printerText. The arguments
     * are kept in fields because the callback reads type and printerLister later, after this
     * method has returned. Any exception that escapes printerText is caught here and only printed,
     * for example a NullPointerException when woyouService is unset or a NumberFormatException
     * from the discount parsing. The catch block itself does not notify the listener.
     */
    public void printer_show(Context context, ReceivablesResultBean receivablesResultBean, int type, boolean refundtype, PrinterLister printerLister) {
        this.mContext = context;
        this.receivablesResultBean = receivablesResultBean;
        this.type = type;
        this.refundtype = refundtype;
        this.printerLister = printerLister;
        // Clearing the restaurant listener stops the callback from also reporting this job to a
        // listener left over from an earlier indexed restaurant job.
        this.restaurantPrinterLister = null;
        try {
            printerLog(mContext);
            printerText(mContext, this.receivablesResultBean, this.type, this.refundtype);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回指定数量的空格
     *
     * @param size
     * @return
     */
    private static String getBlankBySize(int size) {
        // For a size of zero or less the loop never runs and the empty string is returned.
        // showSpace relies on this when an item is already 32 units or longer.
        String str = "";
        for (int i = 0; i < size; i++) {
            str += " ";
        }
        return str;
    }

    /**
     * Prints a line of spaces, then the logo decoded from the app resources. A RemoteException is
     * logged and swallowed, so the caller still goes on to print the body even if the logo call
     * failed.
     */
    private void printerLog(Context context) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.qinguanjiadayinlog1);
        try {
            woyouService.printText("         ", callback);
            woyouService.printBitmap(logo, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the receipt body in a buffer and flushes it in chunks. Whenever a value must be
     * printed bold or at a chosen font size, the text gathered so far is sent first, then the
     * styled value, and then the buffer is emptied so nothing prints twice. Type 1 or 2 picks the
     * stub heading; any other value prints no heading. When refundtype is set and the refund list
     * is non-empty, the highlighted figure moves from the received amount to the remaining amount
     * after refunds.
     */
    private void printerText(Context mContext, ReceivablesResultBean bean, int type, boolean refundtype) {
        try {

            // A 32-dash rule. 32 is the line width that every padding helper in this class
            // assumes.
            String dottedLine = "";
            for (int i = 0; i < 32; i++) {
                dottedLine += "-";
            }
            StringBuffer content = new StringBuffer();
            content.append("\n");
            content.append(dottedLine + "\n");
            if (type == 1) {
                content.append("商户存根" + "\n");
            } else if (type == 2) {
                content.append("用户存根" + "\n");
            }
            content.append(dottedLine + "\n");

            String typeName = "商户名称";
            // String concatenation turns a null field into the text null, so a missing merchant or
            // store name prints as that word rather than an empty value.
            String merchant_name = bean.getMerchant_name();
            content.append(typeName + "    " + merchant_name + "\n");

            String typeStoreName = "门店名称";
            String store_name = bean.getStore_name();
            content.append(typeStoreName + "    " + store_name + "\n");

            // The terminal number is read from shared preferences, not from the bean. It prints as
            // an empty value when the terminal_sn key is missing.
            String terminal = SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
            String typeTerminal = "终端编号";
            content.append(typeTerminal + "    " + terminal + "\n");

            String typeOperator = "操作员";
            String operator = bean.getEmployee_name();
            content.append(typeOperator + "      " + operator + "\n");

            String typeOrder_no = "订单号";
            String order_no = bean.getOrder_no();
            content.append(typeOrder_no + "      " + order_no + "\n");

            String typePay_type = "交易类型";
            String pay_type = bean.getPay_type();
            content.append(typePay_type + "    " + pay_type + "\n");

            String typeOrder_status = "订单状态";
            String order_status = bean.getOrder_status();
            content.append(typeOrder_status + "    " + order_status + "\n");
            // The pay account line is optional and is skipped when the value is null or empty.
            if (!TextUtils.isEmpty(bean.getPay_account())) {
                String typePayAccount = "支付账号";
                String pay_account = bean.getPay_account();
                content.append(typePayAccount + "    " + pay_account + "\n");
            }
            // Recharge orders print the activity name and its details when they are present. Pay
            // orders print the order total instead. Any other or empty order type prints neither.
            if (!TextUtils.isEmpty(bean.getOrder_type()) && bean.getOrder_type().equals("recharge")) {
                if (!TextUtils.isEmpty(bean.getActivity_name())) {
                    String typeActivity_name = "储值活动";
                    String activity_name = bean.getActivity_name();
                    content.append(typeActivity_name + "    " + activity_name + "\n");
                }
                if (!TextUtils.isEmpty(bean.getTips())) {
                    String typeTips = "活动内容";
                    String tips = bean.getTips();
                    content.append(typeTips + "    " + tips + "\n");
                }
            } else if (!TextUtils.isEmpty(bean.getOrder_type()) && bean.getOrder_type().equals("pay")) {
                String typeAccount = "订单金额";
                // showSpace pads label and value to one line. For example, at PRINTTYPESIZE 0, if
                // ToolsUtil.length reports 14 for the joined text, 18 spaces follow the label, so
                // the amount ends at position 32. At a larger PRINTTYPESIZE the gap is a fixed
                // four spaces.
                String pay_account_space = showSpace(mContext, bean.getTotal_money() + typeAccount);
                String pay_account = bean.getTotal_money();
                content.append(typeAccount + pay_account_space + pay_account + "\n");
            }
            // The undiscounted amount and the coupon amount each print on their own padded line,
            // only when their value is non-empty.
            if (!TextUtils.isEmpty(bean.getUndiscount_money())) {
                String typeAccount = "不打折金额";
                String pay_account_space = showSpace(mContext, bean.getUndiscount_money() + typeAccount);
                String pay_account = bean.getUndiscount_money();
                content.append(typeAccount + pay_account_space + pay_account + "\n");
            }
            if (!TextUtils.isEmpty(bean.getCoupon_money())) {
                String typeAccount = "优惠金额";
                String pay_account_space = showSpace(mContext, bean.getCoupon_money() + typeAccount);
                String pay_account = bean.getCoupon_money();
                content.append(typeAccount + pay_account_space + pay_account + "\n");
            }
            if (!TextUtils.isEmpty(bean.getPay_money())) {
                // When refunds are printed, the received amount goes inline in the regular font,
                // because the remaining amount after refunds becomes the bold figure further down.
                if (refundtype && bean.getRefund_list() != null && bean.getRefund_list().size() > 0) {
                    String typeAccount = "收款金额";
                    String pay_account_space = showSpace(mContext, bean.getPay_money() + typeAccount);
                    String pay_account = bean.getPay_money();
                    content.append(typeAccount + pay_account_space + pay_account + "\n");
                } else {
                    String typeAccount = "收款金额";
                    String length = getBytesLength(typeAccount) + "";
                    String pay_account_length = getBytesLength(bean.getPay_money()) + "";
                    String pay_account_space = showSpace(mContext, typeAccount + bean.getPay_money());
                    String pay_account = bean.getPay_money();
                    // The label and its padding are appended without a line break. The buffer is
                    // printed now so that the amount sent next continues the same line in the bold
                    // style.
                    content.append(typeAccount + pay_account_space);
                    woyouService.printText(content.toString(), callback);
                    //加粗
                    woyouService.sendRAWData(jiacu, callback);
                    // PRINTTYPESIZE decides how the amount prints. 0 uses printText in the current
                    // font with no added newline; 1 and 2 use font size 36 or 52 with a trailing
                    // newline. Any other value prints no amount at all, and the same three-way
                    // choice is repeated for every highlighted figure in this class.
                    if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 0) {
                        woyouService.printText(pay_account, callback);
                    }
                    if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 1) {
                        woyouService.printTextWithFont(pay_account + "\n", "gh", 36.0F, callback);
                    }
                    if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 2) {
                        woyouService.printTextWithFont(pay_account + "\n", "gh", 52.0F, callback);
                    }
                    //取消加粗
                    woyouService.sendRAWData(bujiacu, callback);
                    // Emptying the buffer keeps the header lines that were already sent from being
                    // printed again by the final printText.
                    content.setLength(0);
                }
            }
            // From here the buffer starts fresh with a rule. It collects the discount, time and
            // refund sections until the next flush.
            content.append(dottedLine + "\n");
            String pay_money;
            // Nothing is added when both Alipay discount fields are empty. Otherwise an empty
            // field counts as 0 and the two are summed as doubles: 1.5 and 0.5 give 2.0. The sum
            // prints in Double's text form, so a total of 2 shows as 2.0 rather than 2.00.
            if (TextUtils.isEmpty(bean.getAlipay_discount_money()) && TextUtils.isEmpty(bean.getAlipay_merchant_discount())) {
                pay_money = "0";
            } else {
                double discount_money = Double.parseDouble(TextUtils.isEmpty(bean.getAlipay_discount_money()) ? "0" : bean.getAlipay_discount_money())
                        + Double.parseDouble(TextUtils.isEmpty(bean.getAlipay_merchant_discount()) ? "0" : bean.getAlipay_merchant_discount());
                String discount = discount_money + "";
                String account_Alipay = "支付宝优惠";
                pay_money = "0";
                String space_account_Alipay = showSpace(mContext, discount + account_Alipay);
                content.append(account_Alipay + space_account_Alipay + discount + "\n");
                // Traced: pay_money 10.00, Alipay discount 1.5 and merchant discount 0.5 give 10.0
                // - 1.5 + 0.5 = 9.0. getPay_money is parsed without an empty check. An empty or
                // non-numeric value therefore throws NumberFormatException, which leaves
                // printerText and is caught in printer_show, so nothing after this point is sent.
                double user_realAbsorb_money = Double.parseDouble(bean.getPay_money())
                        - Double.parseDouble(TextUtils.isEmpty(bean.getAlipay_discount_money()) ? "0" : bean.getAlipay_discount_money())
                        + Double.parseDouble(TextUtils.isEmpty(bean.getAlipay_merchant_discount()) ? "0" : bean.getAlipay_merchant_discount());
                String user_realAbsorb = user_realAbsorb_money + "";
                if (!TextUtils.isEmpty(user_realAbsorb)) {
                    String tpySub = "用户实付";
                    String tpySub_money_space = showSpace(mContext, user_realAbsorb + tpySub);
                    content.append(tpySub + tpySub_money_space + user_realAbsorb + "\n");
                }
                content.append(dottedLine + "\n");
            }
            // The WeChat block does not depend on the Alipay block, and both can print on one
            // receipt. Traced: pay_money 10.00 and a WeChat discount of 2.00 give 8.0, the paid
            // amount less the discount, again in Double's text form.
            if (!TextUtils.isEmpty(bean.getWechat_discount_money())) {
                String account_Alipay = "微信优惠";
                String space_account_Alipay = showSpace(mContext, bean.getWechat_discount_money() + account_Alipay);
                String discount_money = bean.getWechat_discount_money();
                content.append(account_Alipay + space_account_Alipay + discount_money + "\n");

                double user_realAbsorb_money = Double.parseDouble(bean.getPay_money())
                        - Double.parseDouble(!TextUtils.isEmpty(bean.getWechat_discount_money()) ? bean.getWechat_discount_money() : pay_money);
                String user_realAbsorb = user_realAbsorb_money + "";
                if (!TextUtils.isEmpty(user_realAbsorb)) {
                    String tpySub = "用户实付";
                    String tpySub_money_space = showSpace(mContext, user_realAbsorb + tpySub);
                    content.append(tpySub + tpySub_money_space + user_realAbsorb + "\n");
                }
                content.append(dottedLine + "\n");
            }
            // The pay time and trade number lines are skipped when their values are empty.
            if (!TextUtils.isEmpty(bean.getPay_time())) {
                String typePay_time = "支付时间";
                String pay_time = bean.getPay_time();
                content.append(typePay_time + "    " + pay_time + "\n");
            }
            if (!TextUtils.isEmpty(bean.getTrade_no())) {
                String typeTrade_no = "交易号";
                String trade_no = bean.getTrade_no();
                content.append(typeTrade_no + "  " + trade_no + "\n");
            }
            // Each refund in the list gets its own rule, refund amount and refund time. After the
            // loop, the remaining amount from getReceipt_fee is printed bold at the PRINTTYPESIZE
            // font, using the same flush, style and clear steps as the received amount above.
            if (refundtype && bean.getRefund_list() != null && bean.getRefund_list().size() > 0) {
                content.append("\n");
                for (ReceivablesResultBean.RefundListBean refundListBean : bean.getRefund_list()) {

                    content.append(dottedLine + "\n");

                    String typeAccount = "退款金额";
                    String pay_account_space = showSpace(mContext, refundListBean.getRefund_money() + typeAccount);
                    String pay_account = refundListBean.getRefund_money();
                    content.append(typeAccount + pay_account_space + pay_account + "\n");

                    String refund_time_title = "退款时间";
                    String refund_time = refundListBean.getRefund_time();
                    content.append(refund_time_title + "    " + refund_time + "\n");
                }
                content.append(dottedLine + "\n");

                String receipt_type = "剩余实收";

                String receipt_fee_space = showSpace(mContext, bean.getReceipt_fee() + receipt_type);
                content.append(receipt_type + receipt_fee_space);
                // The buffer holds everything since the last flush, ending with the
                // remaining-amount label and its padding, so the bold value continues that line.
                woyouService.printText(content.toString(), callback);
                //加粗
                woyouService.sendRAWData(jiacu, callback);
                if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 0) {
                    woyouService.printText(bean.getReceipt_fee(), callback);
                }
                if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 1) {
                    woyouService.printTextWithFont(bean.getReceipt_fee() + "\n", "gh", 36.0F, callback);
                }
                if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 2) {
                    woyouService.printTextWithFont(bean.getReceipt_fee() + "\n", "gh", 52.0F, callback);
                }
                //取消加粗
                woyouService.sendRAWData(bujiacu, callback);
                // Emptied again, so the final printText below sends only what is added after this
                // point.
                content.setLength(0);
            }

            // The signature area and the confirmation line print only on the merchant stub of a
            // receipt without refunds. Customer stubs and refund listings end without them.
            if (type == 1 && !refundtype) {
                content.append("\n");
                content.append("用户签名" + "\n");
                content.append("\n\n\n");
                content.append(dottedLine + "\n");
            }
            // Sends whatever remains in the buffer: the text after the last styled amount, plus
            // the optional signature area.
            woyouService.printText(content.toString(), callback);
            if (type == 1 && !refundtype) {
                woyouService.printTextWithFont("本人确认以上交易，对交易无任何交易纠纷\n", "gh", 20.0F, callback);
            }
            // The order number is also encoded as a barcode with the fixed arguments shown. An
            // empty order number skips the barcode entirely.
            if (!TextUtils.isEmpty(bean.getOrder_no())) {
                woyouService.printBarCode(bean.getOrder_no(), 8, 80, 1, 0, callback);
            }
            // The end marker is set before the last service call. A successful callback that
            // arrives while printerType is 1000 and type is 1 or 2 notifies the listener and
            // resets the marker to 0, so the listener hears success only once per job.
            printerType = 1000;
            woyouService.lineWrap(5, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a receipt for a single refund. The bean, type and listener go into fields first,
     * because printerRefundtypeText reads the bean and type from fields rather than parameters,
     * and the callback reads type and the listener later. The refundtype field keeps its previous
     * value, and printerRefundtypeText does not read it.
     */
    public void printRefundtype(Context mContext, ReceivablesResultBean receivablesResultBean, int type, PrinterLister printerLister) {
        this.mContext = mContext;
        this.receivablesResultBean = receivablesResultBean;
        this.type = type;
        this.printerLister = printerLister;
        this.restaurantPrinterLister = null;
        try {
            printerLog(mContext);
            printerRefundtypeText(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the same header as a payment receipt, then the refunded amount in bold at the
     * PRINTTYPESIZE font. After that come the remaining amount, refund time, trade number, the
     * merchant signature area and the order barcode. A null receivablesResultBean throws
     * NullPointerException, which is not a RemoteException and so reaches the catch in
     * printRefundtype.
     */
    private void printerRefundtypeText(Context mContext) {
        String dottedLine = "";
        try {
            for (int i = 0; i < 32; i++) {
                dottedLine += "-";
            }
            StringBuffer content = new StringBuffer();
            content.append("\n");
            content.append(dottedLine + "\n");
            if (type == 1) {
                content.append("商户存根" + "\n");
            } else if (type == 2) {
                content.append("用户存根" + "\n");
            }
            content.append(dottedLine + "\n");

            String typeName = "商户名称";
            String merchant_name = receivablesResultBean.getMerchant_name();
            content.append(typeName + "    " + merchant_name + "\n");

            String typeStoreName = "门店名称";
            String store_name = receivablesResultBean.getStore_name();
            content.append(typeStoreName + "    " + store_name + "\n");

            // As in printerText, the terminal number comes from shared preferences and is empty
            // when unset.
            String terminal = SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
            String typeTerminal = "终端编号";
            content.append(typeTerminal + "    " + terminal + "\n");

            String typeOperator = "操作员";
            String operator = receivablesResultBean.getEmployee_name();
            content.append(typeOperator + "      " + operator + "\n");

            String typeOrder_no = "订单号";
            String order_no = receivablesResultBean.getOrder_no();
            content.append(typeOrder_no + "      " + order_no + "\n");

            String typePay_type = "交易类型";
            String pay_type = receivablesResultBean.getPay_type();
            content.append(typePay_type + "    " + pay_type + "\n");

            String typeOrder_status = "订单状态";
            String order_status = receivablesResultBean.getOrder_status();
            content.append(typeOrder_status + "    " + order_status + "\n");
            if (!TextUtils.isEmpty(receivablesResultBean.getPay_account())) {
                String typePayAccount = "支付账号";
                String pay_account = receivablesResultBean.getPay_account();
                content.append(typePayAccount + "    " + pay_account + "\n");
            }
            // Only pay orders print the order total here. Unlike printerText, recharge activity
            // details are never printed on a refund receipt.
            if (!TextUtils.isEmpty(receivablesResultBean.getOrder_type()) && receivablesResultBean.getOrder_type().equals("pay")) {
                String typeAccount = "订单金额";
                String pay_account_space = showSpace(mContext, receivablesResultBean.getTotal_money() + typeAccount);
                String pay_account = receivablesResultBean.getTotal_money();
                content.append(typeAccount + pay_account_space + pay_account + "\n");
            }
            // The original received amount prints inline in the regular font, because the refund
            // amount is the highlighted value on this receipt.
            if (!TextUtils.isEmpty(receivablesResultBean.getPay_money())) {
                String typeAccount = "收款金额";
                String pay_account_space = showSpace(mContext, receivablesResultBean.getPay_money() + typeAccount);
                String pay_account = receivablesResultBean.getPay_money();
                content.append(typeAccount + pay_account_space + pay_account + "\n");
            }
            content.append(dottedLine + "\n");

            // The refund label and padding are appended without a line break, so that after the
            // flush below the bold refund amount continues the same line.
            String typeAccount = "退款金额";
            String pay_account_space = showSpace(mContext, typeAccount + receivablesResultBean.getRefund_money());
            String pay_account = receivablesResultBean.getRefund_money();
            content.append(typeAccount + pay_account_space);

            woyouService.printText(content.toString(), callback);
            //加粗
            woyouService.sendRAWData(jiacu, callback);
            if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 0) {
                woyouService.printText(pay_account, callback);
            }
            if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 1) {
                woyouService.printTextWithFont(pay_account + "\n", "gh", 36.0F, callback);
            }
            if (SharedPreferencesUtils.getInt(mContext, "PRINTTYPESIZE", 0) == 2) {
                woyouService.printTextWithFont(pay_account + "\n", "gh", 52.0F, callback);
            }
            //取消加粗
            woyouService.sendRAWData(bujiacu, callback);
            content.setLength(0);

            // The remaining amount follows on a line of normal weight, built in the buffer that
            // was just emptied.
            String typeAccount2 = "剩余实收";
            String pay_account_space2 = showSpace(mContext, receivablesResultBean.getReceipt_fee() + typeAccount2);
            String pay_account2 = receivablesResultBean.getReceipt_fee();
            content.append(typeAccount2 + pay_account_space2 + pay_account2 + "\n");

            content.append(dottedLine + "\n");
            // The refund time comes from the bean's own getRefund_time, not from a refund list,
            // because this receipt covers exactly one refund.
            String refund_time_title = "退款时间";
            String refund_time = receivablesResultBean.getRefund_time();
            content.append(refund_time_title + "    " + refund_time + "\n");

            if (!TextUtils.isEmpty(receivablesResultBean.getTrade_no())) {
                String typeTrade_no = "交易号";
                String trade_no = receivablesResultBean.getTrade_no();
                content.append(typeTrade_no + "   " + trade_no + "\n");
            }
            // The signature block depends only on type here, since every receipt printed by this
            // path is a refund.
            if (type == 1) {
                content.append("用户签名" + "\n");
                content.append("\n\n\n");
                content.append(dottedLine + "\n");
            }
            woyouService.printText(content.toString(), callback);
            if (type == 1) {
                woyouService.printTextWithFont("本人确认以上交易，对交易无任何交易纠纷\n", "gh", 20.0F, callback);
            }
            if (!TextUtils.isEmpty(receivablesResultBean.getOrder_no())) {
                woyouService.printBarCode(receivablesResultBean.getOrder_no(), 8, 80, 1, 0, callback);
            }
            // Same end marker as in printerText. type comes from the caller, so a value other than
            // 1 or 2 means the success listener never fires for this job.
            printerType = 1000;
            woyouService.lineWrap(5, callback);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Job-end marker shared with the callback. Each job writes 1000 just before its final
     * lineWrap, and the callback resets it to 0 when it reports success. It is static, while type,
     * the listeners and the indexes are instance fields.
     */
    private static int printerType;
    /**
     * One callback object is passed to every service call, so results from all calls of all jobs
     * arrive here. Only a success seen while the end marker is set counts as job completion. A
     * failure notifies whichever listener is set, and can do so several times within one job.
     */
    ICallback callback = new ICallback.Stub() {

        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {
            AppUtils.Log("来没-onRunResult：" + isSuccess);
            if (isSuccess) {
                // type must be 1 or 2, so a job that leaves type at any other value completes
                // without a success notification. The marker is reset before notifying, so later
                // successes from the same job do not notify again.
                if ((type == 1 || type == 2) && 1000 == printerType) {
                    AppUtils.Log("打印完毕:" + printerType);
                    printerType = 0;
                    if (printerLister != null) {
                        printerLister.onePrinterSuccess();
                        printerType = 0;
                    }
                    // Both listener kinds are notified whenever they are set. Each job clears the
                    // field of the other kind, so only the current job's listener is set.
                    if (restaurantPrinterLister != null) {
                        // index and maxIndex are read from fields, so they are the values stored
                        // by the most recent indexed printRestaurantTakeAway call.
                        restaurantPrinterLister.onePrinterSuccess(index, maxIndex);
                    }
                }
            } else {
                // Failures are reported without checking the end marker and leave the marker
                // unchanged. A failed call in the middle of a job is therefore reported even
                // though later calls may still succeed.
                if (printerLister != null) {
                    printerLister.onePrinterFall();
                }
                if (restaurantPrinterLister != null) {
                    restaurantPrinterLister.onePrinterFall(index, maxIndex);
                }
            }
        }

        @Override
        public void onReturnString(String value) throws RemoteException {
            // Returned strings are only logged and are not passed to either listener.
            AppUtils.Log("来没-onReturnString：" + value);
        }

        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {
            // Service exceptions are only logged and are not passed to either listener.
            AppUtils.Log("来没-onRaiseException：" + code + "    ==mesg:" + msg);
        }
    };

    /**
     * 打印二维码
     *
     * @param context
     */
    public void printLatticeQrCode(Context context, ScanQrCodeBean scanQrCodeBean) {

        // Prints a prompt line, the QR code from the bean, and the logo. It sets no listener, type
        // or end marker, so no success is reported for it. A null bean or unset woyouService
        // throws NullPointerException out of this method, because only RemoteException is caught.
        try {
            woyouService.setAlignment(1, callback);
            woyouService.printText("\n请用户使用支付宝或微信扫描支付\n\n", callback);
            woyouService.printQRCode(scanQrCodeBean.getQr_code(), 5, 2, callback);
            woyouService.printText("\n\n", callback);
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.qinguanjiadayinlog1);
            woyouService.printBitmap(logo, callback);
            woyouService.lineWrap(1, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the order slip that goes with a QR payment: merchant details, order time, the order
     * total, the amount due in bold at the PRINTTYPESIZE font, and a closing prompt. The listener
     * is stored and the restaurant listener is cleared before printing, so only printerLister
     * receives this job's results.
     */
    public void printLatticeQrCode_text(Context context, ScanQrCodeBean scanQrCodeBean, PrinterLister printerLister) {
        this.printerLister = printerLister;
        this.restaurantPrinterLister = null;
        try {
            woyouService.printerInit(callback);
            // Alignment 0 is the value this class marks as left elsewhere, and it is set right
            // after printerInit so the header starts left-aligned.
            woyouService.setAlignment(0, callback);
            String dottedLine = "";
            for (int i = 0; i < 32; i++) {
                dottedLine += "-";
            }
            StringBuffer content = new StringBuffer();
            content.append("\n" + dottedLine + "\n");
            String typeName = "商户名称";
            String merchant_name = scanQrCodeBean.getMerchant_name();
            content.append(typeName + "    " + merchant_name + "\n");
            String typeStoreName = "门店名称";
            String store_name = scanQrCodeBean.getStore_name();
            content.append(typeStoreName + "    " + store_name + "\n");
            // The terminal number again comes from shared preferences rather than from the QR
            // bean.
            String terminal = SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
            String typeTerminal = "终端编号";
            content.append(typeTerminal + "    " + terminal + "\n");
            String typeOperator = "操作员";
            String operator = scanQrCodeBean.getEmployee_name();
            content.append(typeOperator + "      " + operator + "\n");
            String typeCreate_time = "下单时间";
            String create_time = scanQrCodeBean.getCreate_time();
            content.append(typeCreate_time + "    " + create_time + "\n");
            String typeAccount = "订单金额";
            String pay_account_space = showSpace(context, typeAccount + scanQrCodeBean.getTotal_money());
            String pay_account = scanQrCodeBean.getTotal_money();
            content.append(typeAccount + pay_account_space + pay_account + "\n");
            // The variables are reused for the amount due. Its label and padding are appended
            // without a line break, so the bold value printed after the flush stays on the same
            // line.
            typeAccount = "应收金额";
            pay_account_space = showSpace(context, typeAccount + scanQrCodeBean.getPay_money());
            pay_account = scanQrCodeBean.getPay_money();
            content.append(typeAccount + pay_account_space);
            woyouService.printText(content.toString(), callback);
            //加粗
            woyouService.sendRAWData(jiacu, callback);
            if (SharedPreferencesUtils.getInt(context, "PRINTTYPESIZE", 0) == 0) {
                woyouService.printText(pay_account, callback);
            }
            if (SharedPreferencesUtils.getInt(context, "PRINTTYPESIZE", 0) == 1) {
                woyouService.printTextWithFont(pay_account + "\n", "gh", 36.0F, callback);
            }
            if (SharedPreferencesUtils.getInt(context, "PRINTTYPESIZE", 0) == 2) {
                woyouService.printTextWithFont(pay_account + "\n", "gh", 52.0F, callback);
            }
            //取消加粗
            woyouService.sendRAWData(bujiacu, callback);
            // The buffer is cleared after the bold value, so the header text is not sent again
            // together with the closing rule and prompt.
            content.setLength(0);
            content.append(dottedLine + "\n")
                    .append("请确认金额并扫描付款\n");
            woyouService.printText(content.toString(), callback);
            // The end marker is set before the final lineWrap, as in the receipt methods.
            printerType = 1000;
            // type is forced to 2 because this method has no stub parameter, and the callback
            // reports success only for types 1 and 2.
            type = 2;
            woyouService.lineWrap(5, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 交易汇总
     *
     * @param mContext
     * @param recharge_summary_bean
     */
    public void printTransactionSummary(Context mContext, Recharge_Summary_Bean recharge_summary_bean, PrinterLister printerLister1) {
        // Prints the transaction summary: the logo, a centered title at mediumSize, then the body
        // from printText_Summary in left alignment. The listener is stored before printing, so the
        // callback can report the end marker that printText_Summary sets.
        this.printerLister = printerLister1;
        this.restaurantPrinterLister = null;
        this.mContext = mContext;
        try {
            printerLog(mContext);
            woyouService.lineWrap(2, callback);
            //居中
            woyouService.setAlignment(1, callback);
            woyouService.printTextWithFont("交易汇总", "gh", mediumSize, callback);
            woyouService.lineWrap(2, callback);
            //居左
            woyouService.setAlignment(0, callback);
            // Exceptions thrown here or inside printText_Summary are caught and only printed;
            // neither catch notifies the listener.
            printText_Summary(this.mContext, recharge_summary_bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like PrinterLister, but it also receives the index and maxIndex stored by the indexed
     * restaurant job, so a caller printing several tickets can tell which one finished.
     */
    public interface RestaurantPrinterLister {
        //打印成功
        void onePrinterSuccess(int index, int maxIndex);

        //失败
        void onePrinterFall(int index, int maxIndex);
    }

    /**
     * State for the indexed restaurant job. The callback passes index and maxIndex back unchanged
     * to this listener.
     */
    private RestaurantPrinterLister restaurantPrinterLister;
    private int index;
    private int maxIndex;

    /**
     * type is set to 1 here so the callback's type check passes when the end marker is reached.
     * The merchant and store lines print only when they are non-empty. The date label goes out in
     * the normal font, and the date follows at size 20 (largeSize - 4) on the same line.
     */
    private void printText_Summary(Context mContext, Recharge_Summary_Bean recharge_summary_bean) {
        type = 1;
        String dottedLine = "";
        try {
            for (int i = 0; i < 32; i++) {
                dottedLine += "-";
            }
            StringBuffer content = new StringBuffer();
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getMerchant_name()))) {
                String typeName = "商户名称";
                String merchant_name = recharge_summary_bean.getMerchant_name();
                content.append(typeName + "    " + merchant_name + "\n");
            }
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getStore_name()))) {
                String typeStoreName = "门店名称";
                String store_name = recharge_summary_bean.getStore_name();
                content.append(typeStoreName + "    " + store_name + "\n");
            }
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getDate()))) {
                String typetime = "时间";
                content.append(typetime + "        ");
            }
            woyouService.printText(content.toString(), callback);
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getDate()))) {
                woyouService.printTextWithFont(recharge_summary_bean.getDate(), "gh", largeSize - 4, callback);
            }
            content.setLength(0);
            content.append(dottedLine + "\n");
            woyouService.printText(content.toString(), callback);
            // The end marker and the final lineWrap sit inside this check. A summary without data2
            // or without its list therefore prints only the header and never reports success.
            if (recharge_summary_bean.getData2() != null && recharge_summary_bean.getData2().getList() != null) {
                for (Recharge_Summary_Bean.Data2Bean.ListBean listBean : recharge_summary_bean.getData2().getList()) {
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getTitle()))) {
                        // Every row uses three columns of width 10 with alignments 0, 1 and 2.
                        // This keeps the per-entry value rows lined up under their heading row.
                        String[] textSummary = {listBean.getTitle(), "笔数", "金额"};
                        int[] widthSummary = {10, 10, 10};
                        int[] alignSummary = {0, 1, 2};
                        woyouService.printColumnsText(textSummary, widthSummary, alignSummary, callback);
                        // The trade row needs both an amount and a count, and the refund row
                        // likewise needs both. A row with only one of the two values is dropped.
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getMoney())) && !TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getNum()))) {
                            String[] textMoney = {"交易", listBean.getNum(), listBean.getMoney()};
                            int[] widthMoney = {10, 10, 10};
                            int[] alignMoney = {0, 1, 2};
                            woyouService.printColumnsText(textMoney, widthMoney, alignMoney, callback);
                        }
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getRefund_money())) && !TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getRefund_num()))) {
                            String[] textRefund = {"退款", listBean.getRefund_num(), listBean.getRefund_money()};
                            int[] widthRefund = {10, 10, 10};
                            int[] alignRefund = {0, 1, 2};
                            woyouService.printColumnsText(textRefund, widthRefund, alignRefund, callback);
                        }
                        // The discount and received rows have an empty middle column, because they
                        // carry only an amount.
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getDiscount_money()))) {
                            String[] textdiscount = {"优惠", "", listBean.getDiscount_money()};
                            int[] widthdiscount = {10, 10, 10};
                            int[] aligndiscount = {0, 1, 2};
                            woyouService.printColumnsText(textdiscount, widthdiscount, aligndiscount, callback);
                        }
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getPay_money()))) {
                            String[] textPay = {"实收", "", listBean.getPay_money()};
                            int[] widthPay = {10, 10, 10};
                            int[] alignPay = {0, 1, 2};
                            woyouService.printColumnsText(textPay, widthPay, alignPay, callback);
                        }
                        // A rule closes each list entry. Entries with an empty title print nothing
                        // at all, not even a rule.
                        content.setLength(0);
                        content.append(dottedLine + "\n");
                        woyouService.printText(content.toString(), callback);
                    }
                }
                // The totals block prints only when both the total count and the total refund
                // count are non-empty. Inside it, each row repeats the same per-value checks as
                // the per-entry rows above.
                if (recharge_summary_bean.getData2().getTotal() != null) {
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getData2().getTotal().getNum())) && !TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getData2().getTotal().getRefund_num()))) {
                        String[] textSum = {"交易汇总", "笔数", "金额"};
                        int[] widthSum = {10, 10, 10};
                        int[] alignSum = {0, 1, 2};
                        woyouService.printColumnsText(textSum, widthSum, alignSum, callback);
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getData2().getTotal().getMoney())) && !TextUtils.isEmpty(
                                AppUtils.emptyIfNull(recharge_summary_bean.getData2().getTotal().getNum()))) {
                            String[] textMoneySum =
                                    {"交易", recharge_summary_bean.getData2().getTotal().getNum(), recharge_summary_bean.getData2().getTotal().getMoney()};
                            int[] widthSumMoney = {10, 10, 10};
                            int[] alignSumMoney = {0, 1, 2};
                            woyouService.printColumnsText(textMoneySum, widthSumMoney, alignSumMoney, callback);
                        }
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getData2().getTotal().getRefund_money())) && !TextUtils.isEmpty(
                                AppUtils.emptyIfNull(recharge_summary_bean.getData2().getTotal().getRefund_num()))) {
                            String[] textRefundSum =
                                    {"退款", recharge_summary_bean.getData2().getTotal().getRefund_num(), recharge_summary_bean.getData2().getTotal().getRefund_money()};
                            int[] widthRefundSum = {10, 10, 10};
                            int[] alignRefundSum = {0, 1, 2};
                            woyouService.printColumnsText(textRefundSum, widthRefundSum, alignRefundSum, callback);
                        }
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getData2().getTotal().getDiscount_money()))) {
                            String[] textdiscount = {"优惠", "", recharge_summary_bean.getData2().getTotal().getDiscount_money()};
                            int[] widthdiscount = {10, 10, 10};
                            int[] aligndiscount = {0, 1, 2};
                            woyouService.printColumnsText(textdiscount, widthdiscount, aligndiscount, callback);
                        }
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(recharge_summary_bean.getData2().getTotal().getPay_money()))) {
                            String[] textPay = {"实收", "", recharge_summary_bean.getData2().getTotal().getPay_money()};
                            int[] widthPay = {10, 10, 10};
                            int[] alignPay = {0, 1, 2};
                            woyouService.printColumnsText(textPay, widthPay, alignPay, callback);
                        }
                        content.setLength(0);
                        content.append(dottedLine + "\n");
                        woyouService.printText(content.toString(), callback);
                    }
                }
                // Reached even when the list is empty, so an empty list still ends the job and
                // reports success.
                printerType = 1000;

                woyouService.lineWrap(5, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures a string in GB2312 bytes: ASCII characters count as 1 and Chinese characters as 2.
     * The padding helpers use this as the printed width on a 32-unit line. Characters that GB2312
     * cannot encode are replaced by the charset's replacement bytes, and a null string throws
     * NullPointerException.
     */
    private static int getBytesLength(String str) {
        return str.getBytes(Charset.forName("GB2312")).length;
    }

    /**
     * 判断所打印字符打印后占用格数，返回对应空格字符串
     *
     * @return
     */

    public static String showSpace(Context context, String item) {
        // When PRINTTYPESIZE is above 0, a fixed four-space gap is returned whatever the length of
        // the item.
        if (SharedPreferencesUtils.getInt(context, "PRINTTYPESIZE", 0) > 0) {
            return "    ";
        }
        // Otherwise the line is padded to 32 units as measured by ToolsUtil.length. An item of 32
        // units or more gets no spaces.
        int item_length = ToolsUtil.length(item);

        return getBlankBySize(32 - item_length);
    }

    /**
     * Prints one restaurant ticket and reports to the restaurant listener along with index and
     * maxIndex. ticketType 2 and 3 add a bold heading for the customer or kitchen copy. Types 1
     * and 2 add fees, the payment total and a customer or member block, while type 3 adds a total
     * item count instead. The big header always reads 外卖, whatever the order type.
     */
    public void printRestaurantTakeAway(int index, int maxIndex, int ticketType, RestaurantListBean.DataBean dataBean, RestaurantPrinterLister printerLister) {
        this.restaurantPrinterLister = printerLister;
        this.printerLister = null;
        this.index = index;
        this.maxIndex = maxIndex;
        try {
            woyouService.printerInit(callback);
            if (ticketType == 2) {
                //居左
                woyouService.setAlignment(0, callback);
                woyouService.sendRAWData(jiacu, callback);
                woyouService.printTextWithFont("顾客联\n", "gh", mediumSize, callback);
                woyouService.sendRAWData(bujiacu, callback);
            }
            if (ticketType == 3) {
                //居左
                woyouService.setAlignment(0, callback);
                woyouService.sendRAWData(jiacu, callback);
                woyouService.printTextWithFont("后厨联\n", "gh", mediumSize, callback);
                woyouService.sendRAWData(bujiacu, callback);
            }
            //居中
            woyouService.setAlignment(1, callback);
            woyouService.sendRAWData(jiacu, callback);
            // The voucher number becomes the large bold header. A null voucher number prints as
            // empty here, while the closing line below prints it through plain concatenation.
            woyouService.printTextWithFont("#" + AppUtils.emptyIfNull(dataBean.getVoucher_no()) + "外卖" + "\n\n", "gh", 36.0F, callback);
            woyouService.sendRAWData(bujiacu, callback);
            woyouService.printText("*" + AppUtils.emptyIfNull(dataBean.getStore_name()) + "*", callback);
            woyouService.lineWrap(1, callback);


            //居左
            woyouService.setAlignment(0, callback);
            String dottedLine = "";
            for (int i = 0; i < 32; i++) {
                dottedLine += "-";
            }
            woyouService.printText(dottedLine + "\n", callback);
            // This line has no trailing newline; the buffer below starts with one, which ends the
            // line.
            woyouService.printTextWithFont("期望送达时间：" + AppUtils.emptyIfNull(dataBean.getTime_type()), "gh", mediumSize, callback);
            StringBuilder content = new StringBuilder();
            content.append("\n");
            content.append("下单时间：" + AppUtils.emptyIfNull(dataBean.getPay_time()));
            content.append("\n");
            content.append("订单号：" + AppUtils.emptyIfNull(dataBean.getOrder_no()));
            content.append("\n");
            // The remark section, with its own rule, appears only when the admin remark is
            // non-empty.
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getAdmin_remark()))) {
                content.append(dottedLine);
                content.append("\n");
                content.append("备注：" + AppUtils.emptyIfNull(dataBean.getAdmin_remark()));
                content.append("\n");
            }


            // Each item line puts the name on the left and the quantity and price on the right,
            // padded by getALineSpace. For example, 米饭 with X2     10.00 is 4 + 12 = 16 bytes,
            // which leaves 16 spaces. The property text gets its own line, and a null property
            // appends the text null.
            if (dataBean.getSku() != null && dataBean.getSku().size() > 0) {
                content.append(centerTextBothSidesDividingLine("商品"));
                content.append("\n");
                for (RestaurantListBean.DataBean.SkuBean skuBean : dataBean.getSku()) {
                    String strMoney = "X" + skuBean.getNum() + "     " + skuBean.getMoney();
                    content.append(skuBean.getName());
                    String spaceLine = getALineSpace(skuBean.getName() + strMoney);
                    content.append(spaceLine);
                    content.append(strMoney);
                    content.append("\n");
                    content.append(skuBean.getProperty());
                    content.append("\n");
                }
            }
            // Tickets 1 and 2 always list the box fee, delivery fee and coupon, even when they are
            // empty, then a rule and the item count with the payment total.
            if (ticketType == 1 || ticketType == 2) {
                content.append(centerTextBothSidesDividingLine("其他"));
                String strSpaceLine = shoueLeftAndRight("餐盒费", AppUtils.emptyIfNull(dataBean.getLunch_box_money()));
                content.append(strSpaceLine);
                content.append("\n");
                strSpaceLine = shoueLeftAndRight("配送费", AppUtils.emptyIfNull(dataBean.getDeliver_money()));
                content.append(strSpaceLine);
                content.append("\n");
                strSpaceLine = shoueLeftAndRight("优惠券", AppUtils.emptyIfNull(dataBean.getCoupon_discount_money()));
                content.append(strSpaceLine);
                content.append("\n");
                content.append(dottedLine);
                content.append("\n");
                String pay_channel = null;
                // Pay channel 1 and 2 map to the two channel names. Any other value leaves
                // pay_channel null, and the total then prints without a bracketed channel.
                if (!TextUtils.isEmpty(dataBean.getPay_channel()) && dataBean.getPay_channel().equals("1")) {
                    pay_channel = "支付宝支付";
                }
                if (!TextUtils.isEmpty(dataBean.getPay_channel()) && dataBean.getPay_channel().equals("2")) {
                    pay_channel = "微信支付";
                }
                strSpaceLine = shoueLeftAndRight("共" + dataBean.getSku_num() + "件商品",
                        (pay_channel == null ? "" : "(" + pay_channel + ")") + AppUtils.emptyIfNull(dataBean.getPay_money()));
                content.append(strSpaceLine);
                content.append("\n");

                // The header, items and fees are sent in one call before the optional customer or
                // member block.
                woyouService.printText(content.toString(), callback);

                //外卖
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getOrder_type())) && "2".equals(dataBean.getOrder_type())) {
                    boolean isEmtpy = TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getCustomer_name())) &&
                            TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getCustomer_mobile())) &&
                            TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getCustomer_address()));
                    if (isEmtpy == false) {
                        content.setLength(0);

                        content.append(dottedLine);
                        content.append("\n");
                        woyouService.printText(content.toString(), callback);
                        //加粗
                        woyouService.sendRAWData(jiacu, callback);
                        woyouService.printTextWithFont(dataBean.getCustomer_address() + "\n", "gh", mediumSize, callback);
                        woyouService.printTextWithFont(dataBean.getCustomer_name() + "," + dataBean.getCustomer_mobile() + "\n\n", "gh", mediumSize, callback);
                        woyouService.sendRAWData(bujiacu, callback);
                    }
                }
                //点餐
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getOrder_type())) && "1".equals(dataBean.getOrder_type())) {
                    boolean isEmptyDataBean = TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getMember_name())) &&
                            TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getMember_nickname())) &&
                            TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getMember_account()));
                    if (isEmptyDataBean == false) {
                        content.setLength(0);
                        content.append(dottedLine).append("\n");
                        woyouService.printText(content.toString(), callback);
                        String string;
                        if (TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getMember_name()))) {
                            string = AppUtils.emptyIfNull(dataBean.getMember_nickname());
                        } else {
                            string = dataBean.getMember_name();
                        }
                        woyouService.printTextWithFont(string + "," + dataBean.getMember_account() + "\n\n", "gh", mediumSize, callback);
                    }
                }
            } else {
                // Any ticketType other than 1 or 2 sends the header and items without the fee and
                // customer sections.
                woyouService.printText(content.toString(), callback);
            }
            // The kitchen copy adds a rule and the total item count at mediumSize. A null item
            // count prints as null.
            if (ticketType == 3) {
                woyouService.printText(dottedLine, callback);
                woyouService.printTextWithFont(shoueLeftAndRight("共计", dataBean.getSku_num() + "件") + "\n", "gh", mediumSize, callback);
            }
            // The closing line centers the voucher number and the end mark between asterisks,
            // using centerTextBothSidesLine.
            woyouService.printText(centerTextBothSidesLine("#" + dataBean.getVoucher_no() + "完") + "\n", callback);
            // printerType is set before the final lineWrap call here, and type is set to 1 so that
            // the callback's type check passes.
            printerType = 1000;
            type = 1;
            woyouService.lineWrap(5, callback);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 外卖小票
     */
    public void printRestaurantTakeAway(int ticketType, RestaurantListBean.DataBean dataBean, PrinterLister printerLister1) {
        // Prints a restaurant ticket that reports to a PrinterLister, without indexes. Compared
        // with the indexed overload, it names the order type in the header and prints a pickup,
        // table or delivery time line based on order type, type and time_type. It also hides fees
        // that are empty or exactly 0.00, and it prefers the member nickname over the name.
        this.printerLister = printerLister1;
        this.restaurantPrinterLister = null;
        try {
            woyouService.printerInit(callback);
            if (ticketType == 2) {
                //居左
                woyouService.setAlignment(0, callback);
                woyouService.sendRAWData(jiacu, callback);
                woyouService.printTextWithFont("顾客联\n", "gh", mediumSize, callback);
                woyouService.sendRAWData(bujiacu, callback);
            }
            if (ticketType == 3) {
                //居左
                woyouService.setAlignment(0, callback);
                woyouService.sendRAWData(jiacu, callback);
                woyouService.printTextWithFont("后厨联\n", "gh", mediumSize, callback);
                woyouService.sendRAWData(bujiacu, callback);
            }
            //居中
            woyouService.setAlignment(1, callback);
            woyouService.sendRAWData(jiacu, callback);
            // Order type 1 prints the 点餐 heading; any other value, including null, prints 外卖.
            String orderType = TextUtils.equals(dataBean.getOrder_type(), "1") ? "点餐" : "外卖";
            woyouService.printTextWithFont("#" + AppUtils.emptyIfNull(dataBean.getVoucher_no()) + orderType + "\n\n", "gh", 36.0F, callback);
            woyouService.sendRAWData(bujiacu, callback);
            woyouService.printText("*" + AppUtils.emptyIfNull(dataBean.getStore_name()) + "*", callback);
            woyouService.lineWrap(1, callback);


            //居左
            woyouService.setAlignment(0, callback);
            String dottedLine = "";
            for (int i = 0; i < 32; i++) {
                dottedLine += "-";
            }
            woyouService.printText(dottedLine + "\n", callback);

            //点餐
            if (TextUtils.equals(dataBean.getOrder_type(), "1")) {
                if (TextUtils.equals(dataBean.getType(), "1")) {
                    if (TextUtils.equals(dataBean.getTime_type(), "1")) {
                        woyouService.printTextWithFont("取餐时间：立即取餐", "gh", mediumSize, callback);
                    }
                    if (TextUtils.equals(dataBean.getTime_type(), "2")) {
                        woyouService.printTextWithFont("预约取餐时间：" + dataBean.getAppointed_time(), "gh", mediumSize, callback);
                    }
                }
                if (TextUtils.equals(AppUtils.emptyIfNull(dataBean.getType()), "2")) {
                    woyouService.setAlignment(1, callback);
                    woyouService.printTextWithFont("桌码：" + AppUtils.emptyIfNull(dataBean.getTable_name()) + "," + AppUtils.emptyIfNull(dataBean.getRegion_name()), "gh", mediumSize, callback);
                }
            }


            // Order type 2 prints the expected delivery time in the same way. Other combinations
            // print no time line.
            if (TextUtils.equals(dataBean.getOrder_type(), "2")) {
                if (TextUtils.equals(dataBean.getTime_type(), "1")) {
                    woyouService.printTextWithFont("期望送达时间：立即送达", "gh", mediumSize, callback);
                }
                if (TextUtils.equals(dataBean.getTime_type(), "2")) {
                    woyouService.printTextWithFont("期望送达时间：" + dataBean.getAppointed_time(), "gh", mediumSize, callback);
                }
            }
            StringBuilder content = new StringBuilder();
            content.append("\n");
            content.append("下单时间：" + AppUtils.emptyIfNull(dataBean.getPay_time()));
            content.append("\n");
            content.append("订单号：" + AppUtils.emptyIfNull(dataBean.getOrder_no()));
            content.append("\n");
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getAdmin_remark()))) {
                content.append(dottedLine);
                content.append("\n");
                content.append("备注：" + AppUtils.emptyIfNull(dataBean.getAdmin_remark()));
                content.append("\n");
            }


            // Item lines are built and padded exactly as in the indexed overload.
            if (dataBean.getSku() != null && dataBean.getSku().size() > 0) {
                content.append(centerTextBothSidesDividingLine("商品"));
                content.append("\n");
                for (RestaurantListBean.DataBean.SkuBean skuBean : dataBean.getSku()) {
                    String strMoney = "X" + skuBean.getNum() + "     " + skuBean.getMoney();
                    content.append(skuBean.getName());
                    String spaceLine = getALineSpace(skuBean.getName() + strMoney);
                    content.append(spaceLine);
                    content.append(strMoney);
                    content.append("\n");
                    content.append(skuBean.getProperty());
                    content.append("\n");
                }
            }
            if (ticketType == 1 || ticketType == 2) {
                // The 其他 divider prints only if at least one fee follows. A fee counts when it is
                // non-empty and not exactly the text 0.00, so a value written as 0 or 0.0 still
                // prints.
                if ((!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getLunch_box_money())) && !TextUtils.equals(dataBean.getLunch_box_money(), "0.00"))
                        || (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getDeliver_money())) && !TextUtils.equals(dataBean.getDeliver_money(), "0.00"))
                        || (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getCoupon_discount_money())) && !TextUtils.equals(dataBean.getCoupon_discount_money(), "0.00"))) {
                    content.append(centerTextBothSidesDividingLine("其他"));
                }

                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getLunch_box_money())) && !TextUtils.equals(dataBean.getLunch_box_money(), "0.00")) {
                    String strSpaceLine = shoueLeftAndRight("餐盒费", AppUtils.emptyIfNull(dataBean.getLunch_box_money()));
                    content.append(strSpaceLine);
                    content.append("\n");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getDeliver_money())) && !TextUtils.equals(dataBean.getDeliver_money(), "0.00")) {
                    String strSpaceLine = shoueLeftAndRight("配送费", AppUtils.emptyIfNull(dataBean.getDeliver_money()));
                    content.append(strSpaceLine);
                    content.append("\n");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getCoupon_discount_money())) && !TextUtils.equals(dataBean.getCoupon_discount_money(), "0.00")) {
                    String strSpaceLine = shoueLeftAndRight("优惠券", AppUtils.emptyIfNull(dataBean.getCoupon_discount_money()));
                    content.append(strSpaceLine);
                    content.append("\n");
                }
                content.append(dottedLine);
                content.append("\n");
                String pay_channel = null;
                if (!TextUtils.isEmpty(dataBean.getPay_channel()) && dataBean.getPay_channel().equals("1")) {
                    pay_channel = "支付宝支付";
                }
                if (!TextUtils.isEmpty(dataBean.getPay_channel()) && dataBean.getPay_channel().equals("2")) {
                    pay_channel = "微信支付";
                }
                String strSpaceLine;
                // The total line joins the item count with the optional bracketed channel name and
                // the paid amount, then pads them to 32 bytes.
                strSpaceLine = shoueLeftAndRight("共" + dataBean.getSku_num() + "件商品",
                        (pay_channel == null ? "" : "(" + pay_channel + ")") + AppUtils.emptyIfNull(dataBean.getPay_money()));
                content.append(strSpaceLine);
                content.append("\n");
                woyouService.printText(content.toString(), callback);
                //外卖
                if (TextUtils.equals(dataBean.getOrder_type(), "2") && (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getCustomer_address())) ||
                        !TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getCustomer_name())) ||
                        !TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getCustomer_mobile())))) {
                    content.setLength(0);
                    content.append(dottedLine);
                    content.append("\n");
                    woyouService.printText(content.toString(), callback);
                    //加粗
                    woyouService.sendRAWData(jiacu, callback);
                    woyouService.printTextWithFont(dataBean.getCustomer_address() + "\n", "gh", mediumSize, callback);
                    woyouService.printTextWithFont(dataBean.getCustomer_name() + "," + dataBean.getCustomer_mobile() + "\n", "gh", mediumSize, callback);
                    woyouService.sendRAWData(bujiacu, callback);
                }
                //点餐
                if (TextUtils.equals(dataBean.getOrder_type(), "1") && (!TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getMember_name())) ||
                        !TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getMember_nickname())) ||
                        !TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getMember_account())))) {
                    content.setLength(0);
                    content.append(dottedLine).append("\n");

                    woyouService.printText(content.toString(), callback);

                    //加粗
                    woyouService.sendRAWData(jiacu, callback);
                    String string;
                    // The nickname is used when set; otherwise the member name is used, or an
                    // empty string when that is missing too.
                    if (TextUtils.isEmpty(AppUtils.emptyIfNull(dataBean.getMember_nickname()))) {
                        string = AppUtils.emptyIfNull(dataBean.getMember_name());
                    } else {
                        string = dataBean.getMember_nickname();
                    }
                    woyouService.printTextWithFont(string + "," + dataBean.getMember_account() + "\n", "gh", mediumSize, callback);
                    woyouService.sendRAWData(bujiacu, callback);
                }
            } else {
                woyouService.printText(content.toString(), callback);
            }
            if (ticketType == 3) {
                woyouService.printText(dottedLine, callback);
                woyouService.printTextWithFont(shoueLeftAndRight("共计", dataBean.getSku_num() + "件") + "\n", "gh", mediumSize, callback);
            }
            // The leading newline ends the last mediumSize line before the closing row of
            // asterisks.
            woyouService.printText("\n" + centerTextBothSidesLine("#" + dataBean.getVoucher_no() + "完") + "\n", callback);
            // Same end marker and type as in the indexed overload; here the callback reports to
            // printerLister instead.
            printerType = 1000;
            type = 1;
            woyouService.lineWrap(5, callback);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param value 输入内容
     * @return
     */
    private String centerTextBothSidesDividingLine(String value) {
        // Centers the label inside a 32-byte dashed rule. Example: 商品 is 4 GB2312 bytes, so spaces
        // = 28 and 14 dashes go on each side, giving 32. When the remainder is odd, integer
        // division drops one dash, and a label of 31 bytes or more gets no dashes.
        int spaces = 32 - getBytesLength(value);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < (spaces / 2); i++) {
            stringBuilder.append("-");
        }
        stringBuilder.append(value);
        for (int i = 0; i < (spaces / 2); i++) {
            stringBuilder.append("-");
        }
        return stringBuilder.toString();
    }

    private String centerTextBothSidesLine(String value) {
        int spaces = 32 - getBytesLength(value);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < (spaces / 2); i++) {
            stringBuilder.append("*");
        }
        stringBuilder.append(value);
        for (int i = 0; i < (spaces / 2); i++) {
            stringBuilder.append("*");
        }
        return stringBuilder.toString();
    }


    /**
     * 返回一行空格
     *
     * @param value
     * @return
     */
    private String getALineSpace(String value) {
        // Returns one space for each byte the value falls short of 32. A value of 32 bytes or more
        // gets the empty string, because the loop never runs.
        int spaces = 32 - getBytesLength(value);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < spaces; i++) {
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }


    /**
     * 左右留空，中间放值
     */
    private String shoueLeftAndRight(String value, String orderNum) {
        // Example: 餐盒费 (6 bytes) plus 2.00 (4 bytes) is 10 bytes, so 22 spaces make a 32-byte line
        // with the value at the right edge.
        String spaceLine = getALineSpace(value + orderNum);
        return value + spaceLine + orderNum;
    }
}
