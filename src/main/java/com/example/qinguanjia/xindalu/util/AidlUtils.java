/*
 * Drives the device's AIDL printer service to print four kinds of receipt: a QR payment slip, an
 * order stub, a refund stub and a transaction summary. A single shared instance keeps the printer
 * proxy and a one-item blank-line list. A caller must assign aidlDeviceService before the first
 * probe or print, because getPrinter obtains the proxy through it and caches it in aidlPrinter.
 * Each print method builds its text lines on the calling thread, then starts a new thread that
 * opens the printer, passes images, text, codes and blank lines in a fixed order, and calls start
 * with a listener. That listener turns the outcome into a PrinterLister call, mapping numeric
 * error codes to text through getCodeMsg.
 */
package com.example.qinguanjia.xindalu.util;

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
import com.example.qinguanjia.transactiondetail.bean.Recharge_Summary_Bean;
import com.example.qinguanjia.wangpos.utils.ToolsUtil;
import com.nld.cloudpos.aidl.AidlDeviceService;
import com.nld.cloudpos.aidl.printer.AidlPrinter;
import com.nld.cloudpos.aidl.printer.AidlPrinterListener;
import com.nld.cloudpos.aidl.printer.PrintItemObj;
import com.nld.cloudpos.data.PrinterConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 新大陆的打印机管理工具类
 */

public class AidlUtils {

    /**
     * Assigned from outside before any printer call. isXinDaLuPos and getPrinter both read it.
     * While it is null, their lookup throws inside the try, so isXinDaLuPos returns false and
     * getPrinter leaves aidlPrinter null.
     */
    public AidlDeviceService aidlDeviceService;
    /**
     * Cached printer proxy, null until getPrinter or isXinDaLuPos assigns it. Each print method
     * tries getPrinter once when it is null. If it is still null afterwards, the method prints
     * nothing and never calls the listener.
     */
    AidlPrinter aidlPrinter = null;
    /**
     * Holds one centred newline item. Every print method clears and refills it before starting its
     * worker thread. That worker passes this same list object to printText several times, and each
     * call adds one blank line.
     */
    private List<PrintItemObj> line_feed = new ArrayList<>();

    /**
     * Compared against the value the printer service passes to onError. getCodeMsg turns these
     * codes into the message handed to PrinterLister.onePrinterFall.
     */
    public static final int ERROR_PRINT_NOPAPER = 1;               // 打印机缺纸
    public static final int ERROR_PRINT_HOT = 2;                                // 打印机高温
    /**
     * Not matched in getCodeMsg. Code 3 reaches the default branch, which gives the same text as
     * any unlisted code.
     */
    public static final int ERROR_PRINT_UNKNOWN = 3;                          // 未知错误
    public static final int ERROR_DEV_NOT_OPEN = 4;                           // 设备未打开
    public static final int ERROR_DEV_IS_BUSY = 5;                                // 设备忙
    public static final int ERROR_PRINT_BITMAP_WIDTH_OVERFLOW = 6;    // 打印位图宽度溢出
    public static final int ERROR_PRINT_BITMAP_OTHER = 7;                          // 打印位图错误
    public static final int ERROR_PRINT_BARCODE_OTHER = 8;                        // 打印条码错误
    public static final int ERROR_PRINT_ILLIGALARGUMENT = 9;          //   参数错误
    public static final int ERROR_PRINT_TEXT_OTHER = 10;              // 打印文本错误
    public static final int ERROR_PRINT_DATA_MAC = 11;                //   mac校验错误

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily. JVM class initialisation guarantees it is built once, even when several threads call
     * getInstance together.
     */
    private static class SingletonHolder {    // 静态内部类持有单例
        private static final AidlUtils INSTANCE = new AidlUtils();
    }

    public static AidlUtils getInstance() {
        return AidlUtils.SingletonHolder.INSTANCE;
    }

    /**
     * Probes for the printer by asking aidlDeviceService for it, storing the proxy in aidlPrinter
     * as a side effect. It returns true whenever that lookup does not throw. Generated AIDL
     * asInterface returns null for a null binder, so true alone does not mean aidlPrinter is
     * non-null. Any exception, including a null aidlDeviceService, is printed and gives false.
     */
    public boolean isXinDaLuPos() {
        try {
            aidlPrinter = AidlPrinter.Stub.asInterface(aidlDeviceService.getPrinter());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fetches the proxy only when none is cached, so repeated calls reuse the first one obtained.
     * Failures are printed and leave aidlPrinter null, which every print method checks right after
     * calling this.
     */
    public void getPrinter() {
        AppUtils.Log("获取打印机设备实例");
        try {
            if (aidlPrinter == null) {
                aidlPrinter = AidlPrinter.Stub.asInterface(aidlDeviceService.getPrinter());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the state value reported by the service, or a fixed message when no proxy is
     * cached. It returns nothing and never fetches the proxy itself.
     */
    public void getPrinterState() {
        try {
            if (aidlPrinter != null) {
                AppUtils.Log(aidlPrinter.getPrinterState() + "");
            } else {
                AppUtils.Log("未检测到打印机模块访问权限");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印二维码 支付码
     *
     * @param qrCodeBean
     * @param printerLister
     */
    public void printQrCode_text(final Context context, final ScanQrCodeBean qrCodeBean, final PrinterLister printerLister) {
        // Prints a payment slip: a title, the QR code, the logo, then merchant, store, terminal,
        // operator, time and amount lines. The shared line_feed list is rebuilt first because the
        // worker thread started below reads this same list.
        line_feed.clear();
        // The single item is a centred newline in FONTSCALE_W_H, so each printText call on this
        // list yields one blank line.
        line_feed.add(new PrintItemObj("\n", PrinterConstant.FontScale.FONTSCALE_W_H,
                PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.CENTER, false, 6));
        // Lazy fetch. When it fails, the check below skips all work and the listener is never
        // called.
        if (aidlPrinter == null) {
            getPrinter();
        }
        if (aidlPrinter != null) {
            // Final so the anonymous Runnable can capture it. The content list is captured the
            // same way, being effectively final.
            final List<PrintItemObj> title = new ArrayList<>();
            title.add(new PrintItemObj("请用户使用支付宝或微信扫描支付",
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.CENTER, false, 6));
            // The logo is decoded on the calling thread from the app resources and printed centred
            // by the worker thread.
            final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qinguanjiadayinlog1);
            List<PrintItemObj> content = new ArrayList<>();
            // Builds a divider of 32 dashes. The same width of 32 is the target used elsewhere in
            // this class for right-aligned amount lines.
            String drawing = "";
            for (int i = 0; i < 32; i++) {
                drawing = drawing + "-";
            }
            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // Header lines join label and value with fixed spaces rather than right-aligning them.
            // Values come straight from the bean, so a null getter result prints as the text null.
            String textMerchantName = "商户名称" + "    " + qrCodeBean.getMerchant_name();
            content.add(new PrintItemObj(textMerchantName,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            String textStoreName = "门店名称" + "    " + qrCodeBean.getStore_name();
            content.add(new PrintItemObj(textStoreName,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // The terminal number is read from shared preferences under terminal_sn and defaults
            // to an empty string, so a missing value prints just the label.
            String textTerminalCode = "终端编号" + "    " + SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
            content.add(new PrintItemObj(textTerminalCode,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            String teOperator = "操作员" + "      " + qrCodeBean.getEmployee_name();
            content.add(new PrintItemObj(teOperator,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            String OrderTime = "下单时间" + "    " + qrCodeBean.getCreate_time();
            content.add(new PrintItemObj(OrderTime,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // Order amount and receivable amount both print getPay_money, so the two lines always
            // show the same value.
            String OrderMoney = "订单金额" + "    " + qrCodeBean.getPay_money();
            content.add(new PrintItemObj(OrderMoney,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            String YingshouMoney = "应收金额" + "    " + qrCodeBean.getPay_money();
            content.add(new PrintItemObj(YingshouMoney,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // Six newlines inside this last text item add the trailing blank space, so no
            // line_feed calls follow the content in this slip.
            content.add(new PrintItemObj("请确认金额并扫描付款" + "\n\n\n\n\n\n",
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // Printing runs off the calling thread because each aidlPrinter call is a synchronous
            // remote call. Exceptions raised here never reach the caller and are reported through
            // printerLister instead.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Output order: title, two blank lines, QR code when present, two blank
                        // lines, logo, one blank line, then the detail block. open comes first,
                        // and start is called last with the listener.
                        aidlPrinter.open();
                        aidlPrinter.printText(title);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);

                        // An empty or null QR string skips the code, but the rest of the slip
                        // still prints. The value 200 is passed unchanged to the service.
                        if (!TextUtils.isEmpty(qrCodeBean.getQr_code()))
                            aidlPrinter.printQrCode(PrinterConstant.Align.ALIGN_CENTER, 200, qrCodeBean.getQr_code());
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        // The logo follows the QR code in this slip, while the three other
                        // receipts print it first.
                        aidlPrinter.printImage(PrinterConstant.Align.ALIGN_CENTER, bmp);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(content);
                        // The printer service invokes the stub's methods, and never on the thread
                        // that called printQrCode_text, since start itself runs on the worker
                        // thread.
                        aidlPrinter.start(new AidlPrinterListener.Stub() {
                            @Override
                            public void onError(int i) throws RemoteException {
                                AppUtils.Log( "打印异常");
                                if (printerLister != null) {
                                    // Maps the service's numeric code to text. Any code not
                                    // handled in getCodeMsg gives 未知错误.
                                    printerLister.onePrinterFall(getCodeMsg(i));
                                }
                            }

                            @Override
                            public void onPrintFinish() throws RemoteException {
                                AppUtils.Log("打印结束");
                                if (printerLister != null) {
                                    // This slip reports 0, unlike the two stub methods, which pass
                                    // their type argument through.
                                    printerLister.onePrinterSuccess(0);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any failure in open or the print calls, including a RemoteException,
                        // ends the job here with the fixed text 打印错误 instead of a mapped code.
                        // start is skipped, so onError never fires for that job.
                        e.printStackTrace();
                        if (printerLister != null) {
                            printerLister.onePrinterFall("打印错误");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 打印订单详情
     *
     * @param context
     * @param orderDetails
     * @param type              : 1.商户存根  2.用户存根
     * @param refund_sign_state :true 商户存根打印用户签名栏 false：打印退款记录
     * @param printerLister
     */
    public void printOrderDetails(final Context context, final ReceivablesResultBean orderDetails, final int type, boolean refund_sign_state, final PrinterLister printerLister) {
        // Prints one copy of an order receipt: logo, the detail block built below, the order
        // number as a barcode, and six blank lines. A type of 1 labels it as the merchant stub and
        // 2 as the user stub. refund_sign_state chooses between the refund history (false) and a
        // signature block on the merchant stub only (true), so the two never both appear.
        line_feed.clear();
        line_feed.add(new PrintItemObj("\n", PrinterConstant.FontScale.FONTSCALE_W_H,
                PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.CENTER, false, 6));
        // Same lazy fetch as the QR slip. With no proxy, nothing prints and no callback is made.
        if (aidlPrinter == null) {
            getPrinter();
        }
        if (aidlPrinter != null) {
            final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qinguanjiadayinlog1);
            List<PrintItemObj> content = new ArrayList<>();
            String drawing = "";
            for (int i = 0; i < 32; i++) {
                drawing = drawing + "-";
            }

            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            // Any type other than 1 or 2 leaves this empty, which prints an empty line between the
            // two dividers.
            String sign = "";
            if (type == 1) {
                sign = "商户存根";
            } else if (type == 2) {
                sign = "用户存根";
            }
            content.add(new PrintItemObj(sign,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // These header fields are joined without checks, so a null getter result prints as
            // null after the label.
            String textMerchantName = "商户名称" + "    " + orderDetails.getMerchant_name();
            content.add(new PrintItemObj(textMerchantName,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String textStoreName = "门店名称" + "    " + orderDetails.getStore_name();
            content.add(new PrintItemObj(textStoreName,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String textStoringTerminal = "终端编号" + "    " + SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
            content.add(new PrintItemObj(textStoringTerminal,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String textPrescription = "操作员" + "      " + orderDetails.getEmployee_name();
            content.add(new PrintItemObj(textPrescription,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String order = "订单号" + "      " + orderDetails.getOrder_no();
            content.add(new PrintItemObj(order,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String orderType = "交易类型" + "    " + orderDetails.getPay_type();
            content.add(new PrintItemObj(orderType,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String order_status = "订单状态" + "    " + orderDetails.getOrder_status();
            content.add(new PrintItemObj(order_status,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            // Optional lines from here on are skipped when their value is null or empty, since
            // TextUtils.isEmpty treats both the same.
            if (!TextUtils.isEmpty(orderDetails.getPay_account())) {
                String orderNum = "支付账号" + "    " + orderDetails.getPay_account();
                content.add(new PrintItemObj(orderNum,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            // Recharge orders show the activity name and its tips instead of an order amount. An
            // order_type of pay shows the total. Any other or empty order_type shows neither.
            if (!TextUtils.isEmpty(orderDetails.getOrder_type()) && orderDetails.getOrder_type().equals("recharge")) {
                if (!TextUtils.isEmpty(orderDetails.getActivity_name())) {
                    String orderActivity = "储值活动" + "    " + orderDetails.getActivity_name();
                    content.add(new PrintItemObj(orderActivity,
                            PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                }
                if (!TextUtils.isEmpty(orderDetails.getTips())) {
                    String orderTip = "活动内容" + "    " + orderDetails.getTips();
                    content.add(new PrintItemObj(orderTip,
                            PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                }
            } else {
                if (!TextUtils.isEmpty(orderDetails.getOrder_type()) &&orderDetails.getOrder_type().equals("pay")){
                    // Right-aligns the amount in a 32-column line, where the blank count is 32
                    // minus ToolsUtil.length of label plus value. For example, if that length is
                    // 14, 18 blanks go between label and amount, so the line measures 32 by the
                    // same count.
                    String orderPrice = "订单金额" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("订单金额" + orderDetails.getTotal_money())) + orderDetails.getTotal_money();
                    content.add(new PrintItemObj(orderPrice,
                            PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                }
            }
            if (!TextUtils.isEmpty(orderDetails.getUndiscount_money())) {
                String orderTip = "不打折金额" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("不打折金额" + orderDetails.getUndiscount_money())) + orderDetails.getUndiscount_money();
                content.add(new PrintItemObj(orderTip,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            if (!TextUtils.isEmpty(orderDetails.getCoupon_money())) {
                String orderTip = "优惠金额" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("优惠金额" + orderDetails.getCoupon_money())) + orderDetails.getCoupon_money();
                content.add(new PrintItemObj(orderTip,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            // Printed only when pay_money is present. The divider added after it closes the amount
            // section whichever optional lines were added.
            if (!TextUtils.isEmpty(orderDetails.getPay_money())) {
                String orderTip = "收款金额" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("收款金额" + orderDetails.getPay_money())) + orderDetails.getPay_money();
                content.add(new PrintItemObj(orderTip,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            // Shown when either Alipay value is present; the missing one counts as 0.
            if (!TextUtils.isEmpty(orderDetails.getAlipay_discount_money()) || !TextUtils.isEmpty(orderDetails.getAlipay_merchant_discount())) {

                // Sums the two Alipay discounts as doubles and prints Double's string form. For
                // example, 1.5 and empty give 1.5, while 1 and 2 give 3.0. A non-numeric value
                // throws NumberFormatException on the calling thread before the worker starts, so
                // nothing prints and the listener is not called.
                String money = (Double.parseDouble(TextUtils.isEmpty(orderDetails.getAlipay_discount_money())?"0":orderDetails.getAlipay_discount_money())
                        + Double.parseDouble(TextUtils.isEmpty(orderDetails.getAlipay_merchant_discount())?"0":orderDetails.getAlipay_merchant_discount()))+"";
                String orderTip = "支付宝优惠" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length(money + "支付宝优惠")) + money;
                content.add(new PrintItemObj(orderTip,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

                // The paid-by-user line reuses receipt_fee and prints only when it is present. The
                // Alipay block closes with its own divider.
                String orderPayment = orderDetails.getReceipt_fee();
                if (!TextUtils.isEmpty(orderPayment)) {
                   orderPayment = "用户实付" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("用户实付" + orderPayment)) + orderPayment;
                    content.add(new PrintItemObj(orderPayment,
                            PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                }
                content.add(new PrintItemObj(drawing,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            // The WeChat block mirrors the Alipay one, with a single discount value printed as
            // given rather than parsed. An order carrying both kinds of discount gets a 用户实付 line
            // in each block.
            if (!TextUtils.isEmpty(orderDetails.getWechat_discount_money())) {
                String orderTip = "微信优惠" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("微信优惠" + orderDetails.getWechat_discount_money())) + orderDetails.getWechat_discount_money();
                content.add(new PrintItemObj(orderTip,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                String orderPayment = orderDetails.getReceipt_fee();
                if (!TextUtils.isEmpty(orderPayment)) {
                    orderPayment = "用户实付" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("用户实付" + orderPayment)) + orderPayment;
                    content.add(new PrintItemObj(orderPayment,
                            PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                }
                content.add(new PrintItemObj(drawing,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            // Pay time and trade number are each optional and use plain spacing rather than
            // 32-column alignment.
            if (!TextUtils.isEmpty(orderDetails.getPay_time())) {
                String orderTime = "支付时间" + "    " + orderDetails.getPay_time();
                content.add(new PrintItemObj(orderTime,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            if (!TextUtils.isEmpty(orderDetails.getTrade_no())) {
                String trade = "交易号" + "  " + orderDetails.getTrade_no();
                content.add(new PrintItemObj(trade,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            // The refund history prints only when refund_sign_state is false and the list has at
            // least one entry. Null and empty lists both skip the whole block, including the
            // closing 剩余实收 line.
            if (!refund_sign_state && orderDetails.getRefund_list()!=null && orderDetails.getRefund_list().size()>0) {
                content.add(new PrintItemObj("\n",
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                // Each refund gets its own divider, a right-aligned amount and its time. Refund
                // values are not checked, so a null prints as null.
                for (ReceivablesResultBean.RefundListBean refundListBean : orderDetails.getRefund_list()) {
                    content.add(new PrintItemObj(drawing,
                            PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                    String RefundAmount = "退款金额" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("退款金额" + refundListBean.getRefund_money())) + refundListBean.getRefund_money();
                    content.add(new PrintItemObj(RefundAmount,
                            PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                    String RefundTime = "退款时间" + "    " + refundListBean.getRefund_time();
                    content.add(new PrintItemObj(RefundTime,
                            PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                }
                content.add(new PrintItemObj(drawing,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                // The remaining amount after refunds is taken directly from receipt_fee rather
                // than computed from the refund entries.
                String surplus = "剩余实收" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("剩余实收" + orderDetails.getReceipt_fee()))+orderDetails.getReceipt_fee();
                content.add(new PrintItemObj(surplus,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            // Signature block for the merchant stub: a blank line, the 用户签名 label, three blank
            // lines left for writing, a divider, and the confirmation sentence in FONTTYPE_S.
            if (type == 1 && refund_sign_state) {
                content.add(new PrintItemObj("\n",
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                content.add(new PrintItemObj("用户签名",
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                content.add(new PrintItemObj("\n\n\n",
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                content.add(new PrintItemObj(drawing,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                content.add(new PrintItemObj("本人确认以上交易，对交易无任何交易纠纷",
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_S, PrintItemObj.ALIGN.LEFT, false, 6));
            }

            // Worker order: open, logo, one blank line, the content list, one blank line, the
            // barcode when the order number is present, six blank lines, then start with the
            // listener.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        aidlPrinter.open();
                        aidlPrinter.printImage(PrinterConstant.Align.ALIGN_CENTER, bmp);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(content);
                        aidlPrinter.printText(line_feed);
                        if (!TextUtils.isEmpty(orderDetails.getOrder_no())) {
                            // Encodes the order number. The values 7 and 64 are passed unchanged
                            // to the printer service.
                            aidlPrinter.printBarCode(PrinterConstant.Align.ALIGN_CENTER, 7, 64,
                                    orderDetails.getOrder_no());
                        }
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.start(new AidlPrinterListener.Stub() {
                            @Override
                            public void onError(int i) throws RemoteException {
                                AppUtils.Log( "打印异常");
                                if (printerLister != null) {
                                    printerLister.onePrinterFall(getCodeMsg(i));
                                }
                            }

                            @Override
                            public void onPrintFinish() throws RemoteException {
                                AppUtils.Log("打印结束");
                                if (printerLister != null) {
                                    // Reports the type given to this call, so the listener can
                                    // tell whether the merchant stub (1) or the user stub (2)
                                    // finished.
                                    printerLister.onePrinterSuccess(type);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (printerLister != null) {
                            printerLister.onePrinterFall("打印错误");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 打印订单已退款详情
     *
     * @param context
     * @param refundOrderBeen
     * @param printerLister
     */
    public void printerRefundtypeText(final Context context, final ReceivablesResultBean refundOrderBeen, final int type, final PrinterLister printerLister) {

        // Prints a refund receipt in the same frame as printOrderDetails: logo, blank line,
        // details, blank line, order-number barcode when present, and six blank lines. Unlike the
        // order receipt, it always prints the refund amount, the remaining receipt and the refund
        // time. The merchant stub (type 1) always ends with the signature block, as there is no
        // refund_sign_state switch here.
        line_feed.clear();
        line_feed.add(new PrintItemObj("\n", PrinterConstant.FontScale.FONTSCALE_W_H,
                PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.CENTER, false, 6));
        if (aidlPrinter == null) {
            getPrinter();
        }
        if (aidlPrinter != null) {
            final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qinguanjiadayinlog1);
            List<PrintItemObj> content = new ArrayList<>();
            String drawing = "";
            for (int i = 0; i < 32; i++) {
                drawing = drawing + "-";
            }
            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // As in the order receipt, a type other than 1 or 2 prints an empty stub label.
            String sign = "";
            if (type == 1) {
                sign = "商户存根";
            } else if (type == 2) {
                sign = "用户存根";
            }
            content.add(new PrintItemObj(sign,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String textMerchantName = "商户名称" + "    " + refundOrderBeen.getMerchant_name();
            content.add(new PrintItemObj(textMerchantName,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            String textStoreName = "门店名称" + "    " + refundOrderBeen.getStore_name();
            content.add(new PrintItemObj(textStoreName,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String textStoringTerminal = "终端编号" + "    " + SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
            content.add(new PrintItemObj(textStoringTerminal,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String textPrescription = "操作员" + "      " + refundOrderBeen.getEmployee_name();
            content.add(new PrintItemObj(textPrescription,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String order = "订单号" + "      " + refundOrderBeen.getOrder_no();
            content.add(new PrintItemObj(order,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String orderType = "交易类型" + "    " + refundOrderBeen.getPay_type();
            content.add(new PrintItemObj(orderType,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String order_status = "订单状态" + "    " + refundOrderBeen.getOrder_status();
            content.add(new PrintItemObj(order_status,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            if (!TextUtils.isEmpty(refundOrderBeen.getPay_account())) {
                String orderNum = "支付账号" + "    " + refundOrderBeen.getPay_account();
                content.add(new PrintItemObj(orderNum,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }

            // Only an order_type of pay shows the total; this method has no recharge branch.
            if (!TextUtils.isEmpty(refundOrderBeen.getOrder_type()) &&refundOrderBeen.getOrder_type().equals("pay")){
                String orderPrice = "订单金额" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("订单金额" + refundOrderBeen.getTotal_money())) + refundOrderBeen.getTotal_money();
                content.add(new PrintItemObj(orderPrice,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            if (!TextUtils.isEmpty(refundOrderBeen.getPay_money())) {
                String orderTip = "收款金额" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("收款金额" + refundOrderBeen.getPay_money())) + refundOrderBeen.getPay_money();
                content.add(new PrintItemObj(orderTip,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // Refund amount and remaining receipt print without an emptiness check, each
            // right-aligned to 32 columns by ToolsUtil.length.
            String refund = "退款金额" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("退款金额" + refundOrderBeen.getRefund_money())) + refundOrderBeen.getRefund_money();
            content.add(new PrintItemObj(refund,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            String Surplus = "剩余实收" + ToolsUtil.getBlankBySize(32 - ToolsUtil.length("剩余实收" + refundOrderBeen.getReceipt_fee())) + refundOrderBeen.getReceipt_fee() ;
            content.add(new PrintItemObj(Surplus,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            // Refund time is always printed, directly after the divider that closes the amount
            // section.
            String RefundTime = "退款时间" + "    " + refundOrderBeen.getRefund_time();
            content.add(new PrintItemObj(RefundTime,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            if (!TextUtils.isEmpty(refundOrderBeen.getTrade_no())) {
                String trade = "交易号" + "   " + refundOrderBeen.getTrade_no();
                content.add(new PrintItemObj(trade,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }

            // Together with the check below, type 1 adds a label, three blank lines, a divider and
            // the confirmation sentence in FONTTYPE_S. The user stub ends after the trade number.
            if (type == 1) {
                content.add(new PrintItemObj("用户签名",
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                content.add(new PrintItemObj("\n\n\n",
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                content.add(new PrintItemObj(drawing,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

            }
            if (type == 1) {
                content.add(new PrintItemObj("本人确认以上交易，对交易无任何交易纠纷",
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_S, PrintItemObj.ALIGN.LEFT, false, 6));
            }


            // Same worker sequence as the order receipt: open, logo, content, barcode when
            // present, six blank lines, then start.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        aidlPrinter.open();
                        aidlPrinter.printImage(PrinterConstant.Align.ALIGN_CENTER, bmp);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(content);
                        aidlPrinter.printText(line_feed);
                        if (!TextUtils.isEmpty(refundOrderBeen.getOrder_no())) {
                            aidlPrinter.printBarCode(PrinterConstant.Align.ALIGN_CENTER, 7, 64,
                                    refundOrderBeen.getOrder_no());
                        }
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.start(new AidlPrinterListener.Stub() {
                            @Override
                            public void onError(int i) throws RemoteException {
                                AppUtils.Log("打印异常");
                                if (printerLister != null) {
                                    printerLister.onePrinterFall(getCodeMsg(i));
                                }
                            }

                            @Override
                            public void onPrintFinish() throws RemoteException {
                                AppUtils.Log("打印结束");
                                if (printerLister != null) {
                                    // Passes the stub type back, as in printOrderDetails.
                                    printerLister.onePrinterSuccess(type);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (printerLister != null) {
                            printerLister.onePrinterFall("打印错误");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 打印交易汇总详情
     *
     * @param context
     * @param collectResultBeen
     * @param printerLister
     */

    public void printerCollect(final Context context, final Recharge_Summary_Bean collectResultBeen, final PrinterLister printerLister) {
        // Prints a transaction summary: a double-size heading, optional merchant, store and date
        // lines, then a small table for each entry of getData2().getList(), followed by a totals
        // table. Rows are formatted by left_center_right, so counts sit near the middle and
        // amounts end at column 30. It reports 0 on success and prints no barcode.
        line_feed.clear();
        line_feed.add(new PrintItemObj("\n", PrinterConstant.FontScale.FONTSCALE_W_H,
                PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.CENTER, false, 6));
        if (aidlPrinter == null) {
            getPrinter();
        }
        if (aidlPrinter != null) {
            final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qinguanjiadayinlog1);
            String drawing = "";
            for (int i = 0; i < 32; i++) {
                drawing = drawing + "-";
            }

            List<PrintItemObj> content = new ArrayList<>();

            // FONTSCALE_DW_DH is used for this heading only; every other line uses FONTSCALE_W_H.
            content.add(new PrintItemObj("交易汇总" + "\n",
                    PrinterConstant.FontScale.FONTSCALE_DW_DH, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.CENTER, false, 6));

            // Each header field is skipped when AppUtils.emptyIfNull gives an empty string for it.
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getMerchant_name()))) {
                String textMerchantName = "商户名称" + "    " + collectResultBeen.getMerchant_name();
                content.add(new PrintItemObj(textMerchantName,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getStore_name()))) {
                String textStoreName = "门店名称" + "    " + collectResultBeen.getStore_name();
                content.add(new PrintItemObj(textStoreName,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }

            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getDate()))) {
                String time = "时间" + "    " + collectResultBeen.getDate();
                content.add(new PrintItemObj(time,
                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            }

            // Closes the header section. It prints even when no list data follows.
            content.add(new PrintItemObj(drawing,
                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
            // A null data2 or a null list prints only the heading, the header fields and this
            // divider. A null list also skips the totals, because that block sits inside the list
            // check.
            if (collectResultBeen.getData2() != null) {
                if (collectResultBeen.getData2().getList() != null) {
                    for (Recharge_Summary_Bean.Data2Bean.ListBean collectResultBeenList : collectResultBeen.getData2().getList()) {
                        // Entries with an empty title are skipped whole, including their closing
                        // divider.
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeenList.getTitle()))) {
                            // Column header row for this entry: title on the left, 笔数 in the
                            // middle, 金额 on the right.
                            String msg = left_center_right(collectResultBeenList.getTitle(), "笔数","金额");
                            content.add(new PrintItemObj(msg,
                                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

                            // This row requires both money and num to be non-empty, and it
                            // prints getMoney in the amount column.
                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeenList.getMoney())) && !TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeenList.getNum()))) {
                                msg = left_center_right("交易",collectResultBeenList.getNum(),collectResultBeenList.getMoney());
                                content.add(new PrintItemObj(msg,
                                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                            }

                            // The refund row needs both refund_money and refund_num; either one
                            // missing drops the row.
                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeenList.getRefund_money())) && !TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeenList.getRefund_num()))) {
                                msg = left_center_right("退款",collectResultBeenList.getRefund_num(),collectResultBeenList.getRefund_money());
                                content.add(new PrintItemObj(msg,
                                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                            }

                            // Discount and received rows pass null as the centre, so they have no
                            // count column, and the amount still ends at column 30.
                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeenList.getDiscount_money()))) {
                                msg = left_center_right("优惠",null,collectResultBeenList.getDiscount_money());
                                content.add(new PrintItemObj(msg,
                                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

                            }
                            //收款总额
                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeenList.getPay_money()))) {
                                msg = left_center_right("实收",null,collectResultBeenList.getPay_money());
                                content.add(new PrintItemObj(msg,
                                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                            }
                            // Each printed entry ends with its own divider, which separates it
                            // from the next entry or from the totals.
                            content.add(new PrintItemObj(drawing,
                                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));


                        }
                    }

                    // The totals table prints only when both the total count and the total refund
                    // count are non-empty. A total with refunds missing prints no totals at all,
                    // even when its money and count are set.
                    if (collectResultBeen.getData2().getTotal() != null) {
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getData2().getTotal().getNum())) && !TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getData2().getTotal().getRefund_num()))) {
                             // The totals header uses 交易汇总 in place of an entry title.
                             String msg = left_center_right("交易汇总","笔数","金额");
                            content.add(new PrintItemObj(msg,
                                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getData2().getTotal().getMoney())) && !TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getData2().getTotal().getNum()))) {
                                // num was already checked by the enclosing condition, so only
                                // money decides whether this row appears.
                                msg = left_center_right("交易",collectResultBeen.getData2().getTotal().getNum(),collectResultBeen.getData2().getTotal().getMoney() );
                                content.add(new PrintItemObj(msg,
                                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                            }
                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getData2().getTotal().getRefund_money())) && !TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getData2().getTotal().getRefund_num()))) {
                                msg = left_center_right("退款",collectResultBeen.getData2().getTotal().getRefund_num() ,collectResultBeen.getData2().getTotal().getRefund_money() );
                                content.add(new PrintItemObj(msg,
                                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                            }
                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getData2().getTotal().getDiscount_money()))) {
                                msg = left_center_right("优惠",null,collectResultBeen.getData2().getTotal().getDiscount_money() );
                                content.add(new PrintItemObj(msg,
                                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));

                            }
                            //收款总额
                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(collectResultBeen.getData2().getTotal().getPay_money()))) {
                                msg = left_center_right("实收",null,collectResultBeen.getData2().getTotal().getPay_money() );
                                content.add(new PrintItemObj(msg,
                                        PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                            }
                            content.add(new PrintItemObj(drawing,
                                    PrinterConstant.FontScale.FONTSCALE_W_H, PrinterConstant.FontType.FONTTYPE_N, PrintItemObj.ALIGN.LEFT, false, 6));
                        }
                    }

                }
            }


            // Worker order: open, logo, one blank line, the summary, four blank lines, then start.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        aidlPrinter.open();
                        aidlPrinter.printImage(PrinterConstant.Align.ALIGN_CENTER, bmp);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(content);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.printText(line_feed);
                        aidlPrinter.start(new AidlPrinterListener.Stub() {
                            @Override
                            public void onError(int i) throws RemoteException {
                                AppUtils.Log( "打印异常");
                                if (printerLister != null) {
                                    printerLister.onePrinterFall(getCodeMsg(i));
                                }
                            }

                            @Override
                            public void onPrintFinish() throws RemoteException {
                                AppUtils.Log("打印结束");
                                if (printerLister != null) {
                                    printerLister.onePrinterSuccess(0);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (printerLister != null) {
                            printerLister.onePrinterFall("打印错误");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Builds one table row of up to three parts, padding with ToolsUtil.getBlankBySize and
     * measuring with ToolsUtil.length. The centre is placed so its middle lands near column 15,
     * and the right part so it ends at column 30. Example: a left part of length 4 and a centre of
     * length 4 give 15 - 4 - 4/2 = 9 blanks, reaching 17. A right part of length 6 then gets 30 -
     * 6 - 17 = 7 blanks and ends at 30.
     */
    private static String left_center_right(String left, String center, String right) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(left)) {
            stringBuffer.append(left);
        }
        // An empty or null centre adds neither text nor blanks, so the right part is aligned
        // against the left text alone.
        if(!TextUtils.isEmpty(center)){
        // ToolsUtil.length(center) / 2 is integer division. After a left part of length 4, a
        // centre of length 5 gets 15 - 4 - 2 = 9 blanks, so it starts at 13 and runs to 18.
        stringBuffer.append(ToolsUtil.getBlankBySize(15 - ToolsUtil.length(left) - ToolsUtil.length(center) / 2));
        stringBuffer.append(center);}
        if (!TextUtils.isEmpty(right)) {
            // Measured against everything already in the buffer, so the right part ends at column
            // 30 whatever the widths of the left and centre parts.
            stringBuffer.append(ToolsUtil.getBlankBySize(30- ToolsUtil.length(right)  - ToolsUtil.length(stringBuffer.toString())));
            stringBuffer.append(right);
        }
        // Added even when all three parts are empty, so every row ends with its own line break.
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }
    /**
     * 获取错误码
     *
     * @param code
     * @return
     */
    private String getCodeMsg(int code) {
        // Default for code 3 and for any value not listed in the switch.
        String msg = "未知错误";
        // Cases match the constants above. Each one ends with break, so their order does not
        // matter.
        switch (code) {
            case ERROR_PRINT_NOPAPER:
                msg = "打印机缺纸";
                break;
            case ERROR_PRINT_HOT:
                msg = "打印机高温";
                break;
            case ERROR_DEV_NOT_OPEN:
                msg = "设备未打开";
                break;
            case ERROR_DEV_IS_BUSY:
                msg = "设备忙";
                break;
            case ERROR_PRINT_BITMAP_OTHER:
                msg = "打印位图错误";
                break;
            case ERROR_PRINT_BARCODE_OTHER:
                msg = "打印条码错误";
                break;
            case ERROR_PRINT_ILLIGALARGUMENT:
                msg = "参数错误";
                break;
            case ERROR_PRINT_TEXT_OTHER:
                msg = "打印文本错误";
                break;
            case ERROR_PRINT_DATA_MAC:
                msg = "mac校验错误";
                break;
            case ERROR_PRINT_BITMAP_WIDTH_OVERFLOW:
                msg = "打印位图宽度溢出";
                break;
        }
        return msg;
    }

    /**
     * Outcome callback for all four print methods. onePrinterSuccess receives 0 from the QR slip
     * and the summary, and the type argument from the two stub methods. onePrinterFall receives
     * either a getCodeMsg text from the service's onError, or 打印错误 when the worker thread catches
     * an exception. Neither method is called when no printer proxy could be obtained.
     */
    public interface PrinterLister {
        void onePrinterSuccess(int type);

        void onePrinterFall(String msg);
    }

}
