/*
 * Prints three kinds of receipt on a weipass LatticePrinter: a slip with a payment QR code, a
 * refund slip, and a transaction summary slip. Each public method shows a toast and returns if the
 * printer is null. Otherwise it builds a 32-dash separator, prints the app logo, then prints
 * labelled rows from the given bean with printText, printImage and feed calls, and calls
 * submitPrint last. The QR and refund slips read the terminal number from SharedPreferences key
 * "terminal_sn". The summary slip collects its body in one StringBuffer, using left_center_right
 * to lay out three columns. All methods are static and share no fields.
 */
package com.example.qinguanjia.wangpos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.weipass.pos.sdk.IPrint;
import cn.weipass.pos.sdk.LatticePrinter;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.utils.MyAppUtils;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.bean.ScanQrCodeBean;
import com.example.qinguanjia.transactiondetail.bean.Recharge_Summary_Bean;

/**
 * 点阵打印
 */

public class PrintLatticeText {

    /**
     * 打印收款二维码
     */
    public static void printLatticeQrCode(Context context, LatticePrinter latticePrinter, ScanQrCodeBean qr_code) {
        // With no printer, the user gets a toast and nothing is sent to the printer.
        if (latticePrinter == null) {
            ToastUtils.showShort("尚未初始化点阵打印sdk，请稍后再试");
            return;
        }
        // Builds the separator line of 32 '-' characters, printed between sections.
        String split = "";
        for (int i = 0; i < 32; i++) {
            split = split + "-";
        }


        String hint = "请用户使用支付宝或微信扫描支付";
        // Centers the hint in a 24-unit line, counted by ToolsUtil.length: if it measured 15, v =
        // 4.5 and the int cast truncates it to 4 leading blanks.
        double v = (24 - ToolsUtil.length(hint)) / 2.0;
        String text = ToolsUtil.getBlankBySize((int) v) +
                hint + "\n";
        latticePrinter.printText(text, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        latticePrinter.feed(1);
        // Prints the QR content from the bean, sized 500 and centered, below the hint and one fed
        // line.
        latticePrinter.printQrCode(qr_code.getQr_code(),500, IPrint.Gravity.CENTER);
        latticePrinter.feed(2);
        // The logo resource goes drawable to Bitmap to byte array, because printImage takes bytes.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.qinguanjiadayinlog);
        Bitmap bitmap = ToolsUtil.drawableToBitmap(drawable);
        byte[] log = ToolsUtil.bitmap2Bytes(bitmap);
        latticePrinter.printImage(log, IPrint.Gravity.CENTER);
        latticePrinter.feed(2);
        latticePrinter.printText(split + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String merchant_name = "商户名称    " + qr_code.getMerchant_name();
        latticePrinter.printText(merchant_name + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String store_name = "门店名称    " + qr_code.getStore_name();
        latticePrinter.printText(store_name + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        // Defaults to "", so the terminal row is left out when no terminal number has been stored.
        String terminal_sn = SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
        if (!TextUtils.isEmpty(terminal_sn)) {
            String terminal_sn_title = "终端编号    " + terminal_sn + "\n";
            latticePrinter.printText(terminal_sn_title, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        }
        String employee_name = "操作员      " + qr_code.getEmployee_name();
        latticePrinter.printText(employee_name + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String create_time = "下单时间    " + qr_code.getCreate_time();
        latticePrinter.printText(create_time + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String total_money = "订单金额    " + qr_code.getTotal_money();
        latticePrinter.printText(total_money + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String pay_money = qr_code.getPay_money();
        String pay_money_title = "应收金额    ";
        // The label is printed without a newline, so the amount that follows in LARGE size
        // continues the same row and ends it.
        latticePrinter.printText(pay_money_title, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        latticePrinter.printText(qr_code.getPay_money() + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.LARGE, LatticePrinter.FontStyle.BOLD);
        latticePrinter.printText(split + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        latticePrinter.printText("请确认金额并扫描付款" + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        // Eight blank lines are fed after the closing line, then submitPrint is called once
        // everything for this slip has been laid out.
        latticePrinter.feed(8);
        latticePrinter.submitPrint();
    }

    /**
     * 打印退款小票  type：1为商户存根，2为用户存根
     */
    public static void printLatticeRefund(Context context, LatticePrinter latticePrinter,
                                          ReceivablesResultBean refund_bean, int type) {
        // Shows a toast and prints nothing when the dot-matrix SDK printer has not been supplied
        // yet, like the other two print methods.
        if (latticePrinter == null) {
            ToastUtils.showShort("尚未初始化点阵打印sdk，请稍后再试");
            return;
        }
        String split = "";
        for (int i = 0; i < 32; i++) {
            split = split + "-";
        }

        // Unlike the QR slip, the refund slip starts with the logo rather than a hint.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.qinguanjiadayinlog);
        Bitmap bitmap = ToolsUtil.drawableToBitmap(drawable);
        byte[] log = ToolsUtil.bitmap2Bytes(bitmap);
        latticePrinter.printImage(log, IPrint.Gravity.CENTER);
        latticePrinter.feed(1);
        latticePrinter.printText(split + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        // type 1 prints the merchant-stub label and 2 the customer-stub label. Any other value
        // prints no label, leaving the two separators next to each other.
        if (type == 1) {
            String s = "商户存根";
            latticePrinter.printText(s + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        } else if (type == 2) {
            String s = "用户存根";
            latticePrinter.printText(s + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        }
        latticePrinter.printText(split + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String merchant_name = "商户名称    " + refund_bean.getMerchant_name();
        latticePrinter.printText(merchant_name + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String store_name = "门店名称    " + refund_bean.getStore_name();
        latticePrinter.printText(store_name + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String terminal_sn = SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
        if (!TextUtils.isEmpty(terminal_sn)) {
            String terminal_sn_title = "终端编号    " + terminal_sn + "\n";
            latticePrinter.printText(terminal_sn_title, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        }
        String employee_name = "操作员      " + refund_bean.getEmployee_name();
        latticePrinter.printText(employee_name + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String order_no = "订单号      " + refund_bean.getOrder_no();
        latticePrinter.printText(order_no + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String pay_type = "交易类型    " + refund_bean.getPay_type();
        latticePrinter.printText(pay_type + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String order_status = "订单状态    " + refund_bean.getOrder_status();
        latticePrinter.printText(order_status + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        // The pay-account row appears only when the bean has a non-empty account.
        if (!TextUtils.isEmpty(refund_bean.getPay_account())) {
            String pay_account = "支付账号    " + refund_bean.getPay_account();
            latticePrinter.printText(pay_account + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        }

        // Amount rows are right-aligned in 24 units. Blanks = 24 - length(amount) - 4, where the 4
        // is the width taken by the label. If the amount measured 5, 15 blanks fill the gap.
        int totalWith = 24;
        String total_money_title = "订单金额";
        String total_money_co = total_money_title + ToolsUtil.getBlankBySize(totalWith - ToolsUtil.length(refund_bean.getTotal_money()) - 4) + refund_bean.getTotal_money();
        latticePrinter.printText(total_money_co + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);

        // The collected-amount row is optional. The refund and remaining-amount rows below are
        // printed unconditionally.
        if (!TextUtils.isEmpty(refund_bean.getPay_money())) {
            String pay_money_title = "收款金额";
            String pay_money_co = pay_money_title + ToolsUtil.getBlankBySize(totalWith - ToolsUtil.length(refund_bean.getPay_money()) - 4) + refund_bean.getPay_money();
            latticePrinter.printText(pay_money_co + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        }
        latticePrinter.printText(split + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String refund_money_title = "退款金额";
        String refund_money_co = refund_money_title + ToolsUtil.getBlankBySize(totalWith - ToolsUtil.length(refund_bean.getRefund_money()) - 4) + refund_bean.getRefund_money();
        latticePrinter.printText(refund_money_co + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);

        String receipt_fee_title = "剩余实收";
        String receipt_fee_co = receipt_fee_title + ToolsUtil.getBlankBySize(totalWith - ToolsUtil.length(refund_bean.getReceipt_fee()) - 4) + refund_bean.getReceipt_fee();
        latticePrinter.printText(receipt_fee_co + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        latticePrinter.printText(split + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String refund_time = "退款时间    " + refund_bean.getRefund_time();
        latticePrinter.printText(refund_time + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        // The trade-number row is printed only when a trade number is present. Its label has three
        // spaces of padding instead of four.
        if (!TextUtils.isEmpty(refund_bean.getTrade_no())) {
            String trade_no = "交易号   " + refund_bean.getTrade_no();
            latticePrinter.printText(trade_no + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        }
        // Only the merchant stub gets the signature label, three fed lines to sign on, a separator
        // and the confirmation text in SMALL font.
        if (type == 1) {
            latticePrinter.feed(1);
            String user_sign = "用户签名";
            latticePrinter.printText(user_sign, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
            latticePrinter.feed(3);
            latticePrinter.printText(split + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
            String hint = "本人确认以上交易，对交易无任何交易纠纷" + "\n";
            latticePrinter.printText(hint, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.SMALL, LatticePrinter.FontStyle.BOLD);
        }

        // When an order number exists, it is rendered as an 800 x 180 barcode image and printed
        // centered at the foot of the slip.
        if (!TextUtils.isEmpty(refund_bean.getOrder_no())) {
            Bitmap bitmap1 = MyAppUtils.creatBarcode(context, refund_bean.getOrder_no(), 800, 180, false);
            byte[] bytes = ToolsUtil.bitmap2Bytes(bitmap1);
            latticePrinter.printImage(bytes, IPrint.Gravity.CENTER);
        }

        // Ends the slip the same way as the QR slip: eight fed lines, then submitPrint.
        latticePrinter.feed(8);
        latticePrinter.submitPrint();
    }


    /**
     * 打印交易汇总小票
     */
    public static void printLatticeFiltrate(Context context, LatticePrinter latticePrinter, Recharge_Summary_Bean bean) {
        if (latticePrinter == null) {
            ToastUtils.showShort("尚未初始化点阵打印sdk，请稍后再试");
            return;
        }
        String split = "";
        for (int i = 0; i < 32; i++) {
            split = split + "-";
        }
        Drawable drawable = context.getResources().getDrawable(R.mipmap.qinguanjiadayinlog);
        Bitmap bitmap = ToolsUtil.drawableToBitmap(drawable);
        byte[] log = ToolsUtil.bitmap2Bytes(bitmap);
        latticePrinter.printImage(log, IPrint.Gravity.CENTER);
        // Two newlines separate the logo from the title.
        latticePrinter.printText("\n\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        String title = "交易汇总";
        // The divisor here is 4.0, not 2.0. If the title measured 8, (24 - 8) / 4.0 = 4.0, giving
        // 4 blanks before the EXTRALARGE title.
        double titleWith = (24 - ToolsUtil.length(title)) / 4.0;
        String titleText = ToolsUtil.getBlankBySize((int) titleWith) + title;
        latticePrinter.printText(titleText, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.EXTRALARGE, LatticePrinter.FontStyle.BOLD);
        latticePrinter.feed(1);

        // The whole body below the title is built into sb and sent in a single MEDIUM printText
        // call.
        StringBuffer sb = new StringBuffer();
        String merchant_name = "商户名称    " + bean.getMerchant_name();
        // Each header row is appended only when AppUtils.emptyIfNull of its value is non-empty. The
        // leading "\n" on the merchant row ends the title line.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getMerchant_name()))) {
            sb.append("\n" + merchant_name);
            sb.append("\n");
        }
        String store_name = "门店名称    " + bean.getStore_name();
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getStore_name()))) {
            sb.append(store_name);
            sb.append("\n");
        }
        // The date row's label is padded with two spaces, not four like the other header rows.
        String date = "时间  " + bean.getDate();
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getDate()))) {
            sb.append(date);
            sb.append("\n");
        }
        // This separator is appended even when every header row was skipped.
        sb.append(split);
        sb.append("\n");
        // If data2 or its list is null, the slip has only the header rows and one separator, and
        // the totals block is skipped too.
        if (bean.getData2() != null && bean.getData2().getList() != null) {
            for (Recharge_Summary_Bean.Data2Bean.ListBean listBean : bean.getData2().getList()) {
                // An entry with an empty title is dropped whole, including its separator.
                // Otherwise its heading row puts the title on the left with 笔数 and 金额 as the
                // column heads.
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getTitle()))) {
                    String order_for_title = left_center_right(listBean.getTitle(), "笔数", "金额");
                    sb.append(order_for_title);
                    // The transaction row needs both money and count. The refund row below
                    // likewise needs both refund fields.
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getMoney()))
                            && !TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getNum()))) {
                        String order_for_pay = left_center_right("交易", listBean.getNum(), listBean.getMoney());
                        sb.append(order_for_pay);
                    }

                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getRefund_money()))
                            && !TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getRefund_num()))) {
                        String order_for_refund = left_center_right("退款", listBean.getRefund_num(), listBean.getRefund_money());
                        sb.append(order_for_refund);
                    }
                    // Discount and paid rows pass a null center, so left_center_right prints only
                    // the label and the right-aligned amount.
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getDiscount_money()))) {
                        String order_for_discount = left_center_right("优惠", null, listBean.getDiscount_money());
                        sb.append(order_for_discount);
                    }

                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(listBean.getPay_money()))) {
                        String order_for_pay_money = left_center_right("实收", null, listBean.getPay_money());
                        sb.append(order_for_pay_money);
                    }

                    sb.append(split);
                    sb.append("\n");
                }
            }
            // The totals block needs a non-null total with non-empty num and refund_num. Each row
            // inside is then subject to the same conditions as the per-entry rows.
            if (bean.getData2().getTotal() != null
                    && !TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getData2().getTotal().getNum()))
                    && !TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getData2().getTotal().getRefund_num()))) {
                String order_for_title = left_center_right("交易汇总", "笔数", "金额");
                sb.append(order_for_title);
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getData2().getTotal().getMoney()))
                        && !TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getData2().getTotal().getNum()))) {
                    String order_for_pay = left_center_right("交易", bean.getData2().getTotal().getNum(), bean.getData2().getTotal().getMoney());
                    sb.append(order_for_pay);
                }

                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getData2().getTotal().getRefund_money()))
                        && !TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getData2().getTotal().getRefund_num()))) {
                    String order_for_refund = left_center_right("退款", bean.getData2().getTotal().getRefund_num(), bean.getData2().getTotal().getRefund_money());
                    sb.append(order_for_refund);
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getData2().getTotal().getDiscount_money()))) {
                    String order_for_discount = left_center_right("优惠", null, bean.getData2().getTotal().getDiscount_money());
                    sb.append(order_for_discount);
                }

                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getData2().getTotal().getPay_money()))) {
                    String order_for_pay_money = left_center_right("实收", null, bean.getData2().getTotal().getPay_money());
                    sb.append(order_for_pay_money);
                }
                sb.append(split);
                sb.append("\n");
            }
        }
        // Only at this point is the accumulated body sent to the printer, followed by the usual
        // feed and submit.
        latticePrinter.printText(sb.toString(), LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);
        latticePrinter.feed(8);
        latticePrinter.submitPrint();
    }

    /**
     * 获取三列的排列
     */
    private static String left_center_right(String left, String center, String right) {
        // Lays out one row of 30 units, counted by ToolsUtil.length. The left text starts at
        // column 0, the center text is centered on column 15, and the right text ends at column
        // 30.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(left)) {
            sb.append(left);
        }
        if (!TextUtils.isEmpty(center)) {
            // left_length is the distance from the end of the left text to column 15. Subtracting
            // half the center width (integer division) centers the center text on that column.
            int left_length = 30 / 2 - ToolsUtil.length(left);
            int center_length = ToolsUtil.length(center);
            // Example: left measuring 4 and center "3" measuring 1 gives 15 - 4 = 11, and 11 - 1/2
            // = 11 - 0 = 11 blanks.
            sb.append(ToolsUtil.getBlankBySize(left_length - center_length / 2));
            sb.append(center);
        }
        if (!TextUtils.isEmpty(right)) {
            int with = 30;
            int right_length = ToolsUtil.length(right);
            // The right column's padding uses the row built so far, so it works with or without a
            // center column.
            int sb_length = ToolsUtil.length(sb.toString());
            // Continuing the example: sb measures 4 + 11 + 1 = 16, and a right text measuring 6
            // gets 30 - 6 - 16 = 8 blanks, filling exactly 30.
            int sb_blank = with - right_length - sb_length;
            sb.append(ToolsUtil.getBlankBySize(sb_blank));
            sb.append(right);
        }
        // Every row ends with a newline, so callers can append rows one after another without
        // separators.
        sb.append("\n");
        return sb.toString();
    }
}
