/*
 * Builds the raw data for Bluetooth receipt printing: a test page, restaurant order slips, a
 * QR-code payment slip and a payment or refund voucher. Most methods return an ArrayList of byte
 * chunks, where GPrinterCommand constants are mixed with GBK-encoded text in the order it appears
 * on paper. A style command set before a chunk stays in force until a later style command in the
 * same list replaces it. PrinterUtils supplies dividing lines, padding, the QR code and the logo
 * bytes. getOrderPrintData instead fills an anonymous MyEscCommand, picks an 80 or 58 width from
 * saved preferences, and flattens the result with ByteTo_byte. Each call builds fresh local data,
 * so no mutable state is shared between calls.
 */
package com.example.qinguanjia.bluetooth.management;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.utils.PrintUtils;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.bean.ScanQrCodeBean;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.gprinter.command.EscCommand;

import java.util.ArrayList;
import java.util.Vector;

/**
 * desc   : 蓝牙打印小票数据
 */

public class BluetoothPrintText {

    /**
     * Holder idiom: the JVM creates INSTANCE only when this nested class is first loaded, which
     * happens on the first getInstance call, and class initialisation is thread-safe, so no
     * locking is needed.
     */
    private static class SingletonHolder {
        private static final BluetoothPrintText INSTANCE = new BluetoothPrintText();
    }

    /**
     * Every caller gets the same instance; the class has no fields, so sharing it carries no
     * per-call state.
     */
    public static BluetoothPrintText getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 测试数据
     *
     * @return
     */
    public ArrayList<byte[]> printTestData() {
        // Builds a fixed sample slip with the same layout as printRestaurantTakeAway, so the
        // alignment helpers can be checked without real order data.
        ArrayList<byte[]> binaryArrays = new ArrayList<>();
        try {
            binaryArrays.add(GPrinterCommand.reset);
            binaryArrays.add(GPrinterCommand.left);
            binaryArrays.add(GPrinterCommand.text_big_height);
            // getBytes("gbk") can throw UnsupportedEncodingException, which is why the whole body
            // sits in the try block; Chinese characters take two bytes each in GBK.
            binaryArrays.add("打印测试页\n".getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);

            binaryArrays.add(GPrinterCommand.center);
            binaryArrays.add(GPrinterCommand.text_big_size);
            binaryArrays.add(GPrinterCommand.bold);
            // Yields "#A18点餐", printed in big bold centred text, the same shape as the live title
            // built from voucher number and order type.
            String bigTitle = "#A18" + "点餐";
            binaryArrays.add(bigTitle.getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);

            binaryArrays.add(GPrinterCommand.text_normal_size);
            binaryArrays.add(GPrinterCommand.center);
            binaryArrays.add(GPrinterCommand.bold_cancel);
            String centerTitle = "\n* 门店名称全 *";
            binaryArrays.add(centerTitle.getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);

            binaryArrays.add(GPrinterCommand.left);
            StringBuilder orderInfoBuilder = new StringBuilder();
            // The divider is sent as its own chunk before text_big_height, so it prints at normal
            // size while the next block prints tall.
            orderInfoBuilder.append(PrinterUtils.getInstance().addDividingLine());
            orderInfoBuilder.append("\n");
            binaryArrays.add(orderInfoBuilder.toString().getBytes("gbk"));
            orderInfoBuilder.setLength(0);

            binaryArrays.add(GPrinterCommand.text_big_height);
            orderInfoBuilder.append("期望送达时间：立即送达");
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append("\n");
            binaryArrays.add(orderInfoBuilder.toString().getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.text_normal_size);
            orderInfoBuilder.setLength(0);

            binaryArrays.add(GPrinterCommand.left);
            orderInfoBuilder.append("下单时间：2018-10-19   18:19");
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append("订单号：1234567891233333");
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append(PrinterUtils.getInstance().addDividingLine());
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append("备注：多点珍珠");
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append(PrinterUtils.getInstance().centerTextBothSidesDividingLine("商品"));
            orderInfoBuilder.append("\n");
            // Right-hand column of each item line; padding from getALineSpace is computed on name
            // plus this column, and the result is placed between the two parts.
            String productCount = "X1     18.80";
            // Three identical rows, each an item line followed by a property line, to fill the
            // product section.
            for (int i = 0; i < 3; i++) {
                orderInfoBuilder.append("四季春（大杯）");
                orderInfoBuilder.append(PrinterUtils.getInstance().getALineSpace("四季春（大杯）" + productCount));
                orderInfoBuilder.append("X1     18.80");
                orderInfoBuilder.append("\n");
                orderInfoBuilder.append("少冰/正常甜");
                orderInfoBuilder.append("\n");
            }
            orderInfoBuilder.append(PrinterUtils.getInstance().addDividingLine());
            orderInfoBuilder.append("\n");
            // Gives "共计", then the padding computed for "共计3件", then "3件", so the count is laid
            // out against the label on one line.
            String sumCount = "共计" + PrinterUtils.getInstance().getALineSpace("共计3件") + "3件";
            orderInfoBuilder.append(sumCount);
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append("\n");
            binaryArrays.add(orderInfoBuilder.toString().getBytes("gbk"));
            String endTitle = "#A18完";
            // centerTextBothSidesLine returns an object, not a String, hence toString() before the
            // text is encoded.
            endTitle = PrinterUtils.getInstance().centerTextBothSidesLine(endTitle).toString();
            binaryArrays.add(endTitle.getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binaryArrays;
    }


    /**
     * 打印餐厅小票，目前返回空列表
     *
     * @param orderType 联次
     * @param mData     数据
     */
    public ArrayList<byte[]> printRestaurantOrder(int orderType, RestaurantListBean.DataBean mData) {
        return new ArrayList<>();
    }

    /**
     * 打印餐厅外卖小票
     *
     * @param orderType 联次 1商家联,2顾客联,3后厨联
     * @param mData     数据
     */
    public ArrayList<byte[]> printRestaurantTakeAway(int orderType, RestaurantListBean.DataBean mData) {
        // Builds one copy of a restaurant ticket; orderType selects the copy label, and mData
        // supplies the title, time block, items, fees, total and customer lines.
        ArrayList<byte[]> binaryArrays = new ArrayList<>();
        try {

            // Reset comes first so no style left over from an earlier job affects this ticket.
            binaryArrays.add(GPrinterCommand.reset);
            // Copy label for orderType 2 gets one print command after it, while types 3 and 1 get
            // two; any other value prints no label at all.
            if (orderType == 2) {
                binaryArrays.add(GPrinterCommand.left);
                binaryArrays.add(GPrinterCommand.text_big_height);
                binaryArrays.add("顾客联\n".getBytes("gbk"));
                binaryArrays.add(GPrinterCommand.print);
            }
            if (orderType == 3) {
                binaryArrays.add(GPrinterCommand.left);
                binaryArrays.add(GPrinterCommand.text_big_height);
                binaryArrays.add("后厨联\n".getBytes("gbk"));
                binaryArrays.add(GPrinterCommand.print);
                binaryArrays.add(GPrinterCommand.print);
            }
            if (orderType == 1) {
                binaryArrays.add(GPrinterCommand.left);
                binaryArrays.add(GPrinterCommand.text_big_height);
                binaryArrays.add("商家联\n".getBytes("gbk"));
                binaryArrays.add(GPrinterCommand.print);
                binaryArrays.add(GPrinterCommand.print);
            }
            binaryArrays.add(GPrinterCommand.center);
            binaryArrays.add(GPrinterCommand.text_big_size);
            binaryArrays.add(GPrinterCommand.bold);
            String bigTitle = "";
            // Order_type "1" gives the 点餐 title; any other value, null included, since
            // TextUtils.equals handles null, falls through to 外卖.
            if (TextUtils.equals(mData.getOrder_type(), "1")) {
                bigTitle = "点餐";
            } else {
                bigTitle = "外卖";
            }
            // For example voucher "A18" with order_type "1" gives "#A18点餐".
            bigTitle = "#" + mData.getVoucher_no() + bigTitle;
            binaryArrays.add(bigTitle.getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);

            binaryArrays.add(GPrinterCommand.text_normal_size);
            binaryArrays.add(GPrinterCommand.center);
            binaryArrays.add(GPrinterCommand.bold_cancel);
            // The leading "\n" puts a blank line between the big title and the store name.
            String centerTitle = "\n*" + mData.getStore_name() + "*";
            binaryArrays.add(centerTitle.getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);

            binaryArrays.add(GPrinterCommand.left);
            StringBuilder orderInfoBuilder = new StringBuilder();
            orderInfoBuilder.append(PrinterUtils.getInstance().addDividingLine());
            orderInfoBuilder.append("\n");
            binaryArrays.add(orderInfoBuilder.toString().getBytes("gbk"));
            orderInfoBuilder.setLength(0);

            // Everything until text_normal_size below prints at double height: the pickup or
            // delivery time and, for table orders, the table line.
            binaryArrays.add(GPrinterCommand.text_big_height);
            // Dine-in branch: type "1" prints the pickup time, "立即取餐" when time_type is "1" or the
            // appointed time when it is "2"; any other time_type adds nothing.
            if (TextUtils.equals(mData.getOrder_type(), "1")) {
                if (TextUtils.equals(mData.getType(), "1")) {
                    if (TextUtils.equals(mData.getTime_type(), "1")) {
                        orderInfoBuilder.append("取餐时间：立即取餐");
                    }
                    if (TextUtils.equals(mData.getTime_type(), "2")) {
                        orderInfoBuilder.append("预约取餐时间：" + mData.getAppointed_time());
                    }
                }
                // Table orders flush the text built so far while still left-aligned, then switch
                // to centre, so only the table and region line is centred.
                if (TextUtils.equals(AppUtils.emptyIfNull(mData.getType()), "2")) {
                    orderInfoBuilder.append("\n");
                    binaryArrays.add(orderInfoBuilder.toString().getBytes("gbk"));
                    orderInfoBuilder.setLength(0);
                    binaryArrays.add(GPrinterCommand.center);
                    // emptyIfNull keeps a missing table or region name from printing as the text
                    // "null".
                    orderInfoBuilder.append("桌码：" + AppUtils.emptyIfNull(mData.getTable_name()) + "," + AppUtils.emptyIfNull(mData.getRegion_name()));
                }
            }
            // Delivery branch: time_type "1" prints immediate delivery and "2" prints the
            // appointed time; with order_type "1" this block is skipped.
            if (TextUtils.equals(mData.getOrder_type(), "2")) {
                if (TextUtils.equals(mData.getTime_type(), "1")) {
                    orderInfoBuilder.append("期望送达时间：立即送达");
                }
                if (TextUtils.equals(mData.getTime_type(), "2")) {
                    orderInfoBuilder.append("期望送达时间：" + mData.getAppointed_time());
                }
            }
            // Both newlines are always added, so an order that matches no time case still leaves
            // two blank tall lines.
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append("\n");
            binaryArrays.add(orderInfoBuilder.toString().getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.text_normal_size);
            orderInfoBuilder.setLength(0);

            // Switching back to left here also undoes the centre alignment set for the table line.
            binaryArrays.add(GPrinterCommand.left);
            orderInfoBuilder.append("下单时间：" + mData.getPay_time());
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append("订单号：" + mData.getOrder_no());
            orderInfoBuilder.append("\n");
            // The remark, with a divider above it, appears only when admin_remark is non-empty; a
            // null remark counts as empty through emptyIfNull.
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(mData.getAdmin_remark()))) {
                orderInfoBuilder.append(PrinterUtils.getInstance().addDividingLine());
                orderInfoBuilder.append("\n");
                orderInfoBuilder.append("备注：" + mData.getAdmin_remark());
                orderInfoBuilder.append("\n");
            }

            // A null or empty sku list omits the whole 商品 section, header included.
            if (mData.getSku() != null && mData.getSku().size() > 0) {
                orderInfoBuilder.append(PrinterUtils.getInstance().centerTextBothSidesDividingLine("商品"));
                orderInfoBuilder.append("\n");
                for (RestaurantListBean.DataBean.SkuBean skuBean : mData.getSku()) {
                    // For num 1 and money "18.80" this gives "X1     18.80"; it is written after
                    // the name plus the padding computed for the full line.
                    String productCount = "X" + skuBean.getNum() + "     " + skuBean.getMoney();
                    orderInfoBuilder.append(skuBean.getName());
                    orderInfoBuilder.append(PrinterUtils.getInstance().getALineSpace(skuBean.getName() + productCount));
                    orderInfoBuilder.append(productCount);
                    orderInfoBuilder.append("\n");
                    orderInfoBuilder.append(skuBean.getProperty());
                    orderInfoBuilder.append("\n");
                }
            }
            // The fee line appears only when deliver_money is non-empty and parses above zero;
            // text that is not numeric throws NumberFormatException, which the catch below turns
            // into a truncated ticket.
            if (!TextUtils.isEmpty(mData.getDeliver_money()) && Double.valueOf(mData.getDeliver_money()) > 0) {
                orderInfoBuilder.append(PrinterUtils.getInstance().centerTextBothSidesDividingLine("其他"));
                orderInfoBuilder.append("\n");
                String footLine = "配送费";
                footLine = footLine + PrinterUtils.getInstance().getALineSpace(footLine + mData.getDeliver_money()) + mData.getDeliver_money();
                orderInfoBuilder.append(footLine);
                orderInfoBuilder.append("\n");
            }

            orderInfoBuilder.append(PrinterUtils.getInstance().addDividingLine());
            orderInfoBuilder.append("\n");
            // With sku_num 3 and pay_money "56.40" this reads "共计3件商品", then the padding, then
            // "56.40".
            String sumCount = "共计" + mData.getSku_num() + "件商品" + PrinterUtils.getInstance().getALineSpace("共计" + mData.getSku_num() + "件商品" + mData.getPay_money()) + mData.getPay_money();
            orderInfoBuilder.append(sumCount);
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append(PrinterUtils.getInstance().addDividingLine());
            binaryArrays.add(orderInfoBuilder.toString().getBytes("gbk"));
            // This chunk is flushed before text_big_height, so the totals stay normal size and
            // only the customer block prints tall.
            binaryArrays.add(GPrinterCommand.text_big_height);
            orderInfoBuilder.setLength(0);
            orderInfoBuilder.append("\n");
            // With a delivery address, the address is followed by customer name and mobile;
            // without one, the member name and account are printed instead.
            if (!TextUtils.isEmpty(mData.getCustomer_address())) {
                orderInfoBuilder.append(mData.getCustomer_address());
                orderInfoBuilder.append(mData.getCustomer_name() + "  " + mData.getCustomer_mobile());
            } else {
                orderInfoBuilder.append(mData.getMember_name() + "  " + mData.getMember_account());
            }
            orderInfoBuilder.append("\n");
            orderInfoBuilder.append(PrinterUtils.getInstance().addDividingLine());

            binaryArrays.add(orderInfoBuilder.toString().getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.text_normal_size);
            // Closing marker such as "#A18完", centred between side lines, mirroring the voucher
            // number in the title.
            String endTitle = "#" + mData.getVoucher_no()+"完";
            endTitle = PrinterUtils.getInstance().centerTextBothSidesLine(endTitle).toString();
            binaryArrays.add(endTitle.getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binaryArrays;
    }

    /**
     * 打印二维码收款小票
     *
     * @param qrCodeBean 数据
     */
    public ArrayList<byte[]> printQRCodePayment(ScanQrCodeBean qrCodeBean) {
        ArrayList<byte[]> binaryArrays = new ArrayList<>();
        try {
            // Reset, then one print command before the prompt text, then the centred scan prompt
            // above the QR code.
            binaryArrays.add(GPrinterCommand.reset);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.center);
            binaryArrays.add("请用户使用支付宝或微信扫描支付\n\n".getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);

            // printQr returns a collection of chunks that are appended in place; the second
            // argument is passed through to PrinterUtils as is.
            binaryArrays.addAll(PrinterUtils.getInstance().printQr(qrCodeBean.getQr_code(), 5));

            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);

            // The logo chunk is added only when PrinterUtils returns non-null bytes, so a missing
            // or failed bitmap simply leaves no logo.
            byte[] logo = PrinterUtils.getInstance().printByteBitmap(R.mipmap.qinguanjiadayinlog1);
            if (logo != null) {
                binaryArrays.add(logo);
            }
            StringBuffer stringBuffer = new StringBuffer();
            binaryArrays.add(GPrinterCommand.left);
            stringBuffer.append("\n");
            stringBuffer.append(PrinterUtils.getInstance().addDividingLine());
            stringBuffer.append("\n");
            String info = "商户名称    " + qrCodeBean.getMerchant_name();
            stringBuffer.append(info + "\n");
            info = "门店名称    " + qrCodeBean.getStore_name();
            stringBuffer.append(info + "\n");
            // Terminal number comes from the "terminal_sn" preference and prints as an empty value
            // when it was never saved.
            info = "终端编号    " + SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
            stringBuffer.append(info + "\n");
            info = "操作员      " + qrCodeBean.getEmployee_name();
            stringBuffer.append(info + "\n");
            info = "下单时间    " + qrCodeBean.getCreate_time();
            stringBuffer.append(info + "\n");
            info = "订单金额";
            // Label, padding computed on label plus amount, then the amount, for example "订单金额"
            // with total "20.00".
            info = info + PrintUtils.showSpace(info + qrCodeBean.getTotal_money()) + qrCodeBean.getTotal_money();
            stringBuffer.append(info + "\n");
            info = "应收金额";
            // Padding is computed as if pay_money followed, but only label and padding are written
            // here; the amount itself is added next as a separate bold chunk so it lands in the
            // value position.
            info = info + PrintUtils.showSpace(info + qrCodeBean.getPay_money());
            stringBuffer.append(info);

            binaryArrays.add(stringBuffer.toString().getBytes("gbk"));
            // Bold is switched on only around the amount and cancelled right after, so the divider
            // and closing prompt print at normal weight.
            binaryArrays.add(GPrinterCommand.bold);
            binaryArrays.add(qrCodeBean.getPay_money().getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.bold_cancel);
            stringBuffer.setLength(0);
            stringBuffer.append("\n");
            stringBuffer.append(PrinterUtils.getInstance().addDividingLine());
            stringBuffer.append("\n");
            stringBuffer.append("请确认金额并扫描付款\n");
            binaryArrays.add(stringBuffer.toString().getBytes("gbk"));
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
            binaryArrays.add(GPrinterCommand.print);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binaryArrays;
    }


    /**
     * Builds one voucher as a single byte array; index 1 is the merchant stub and 2 the user stub,
     * and isCancel adds refund lines and drops the signature block.
     */
    public byte[] getOrderPrintData(final int index, final ReceivablesResultBean mData, final Boolean isCancel) {

        // The anonymous subclass closes over index, mData and isCancel; its getPrintData runs
        // once, below, with the width chosen from preferences.
        MyEscCommand command = new MyEscCommand() {
            @Override
            public byte[] getPrintData(int type) {
                // The width passed in is stored before any command is queued.
                setType(type);
                Context context = AppUtils.getContext();
                addInitializePrinter();
                //set center Logo
                addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // The logo is decoded and added as a raster image at its own pixel width while
                // justification is centred.
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qinguanjiadayinlog1);
                addRastBitImage(b, b.getWidth(), 0);
                addPrintAndLineFeed();
                //DIVIDE, 分隔线
                addLine();
                //set title left
                addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                // Stub label is printed only for index 1 or 2; other values go straight to the
                // merchant details.
                if (index == 1) {
                    addText("商户存根" + '\n');
                } else if (index == 2) {
                    addText("用户存根" + '\n');
                }

                addLine();
                String info = "商户名称    " + mData.getMerchant_name();
                addText(info + "\n");
                info = "门店名称    " + mData.getStore_name();
                addText(info + "\n");
                info = "终端编号    " + SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
                addText(info + "\n");
                info = "操作员      " + mData.getEmployee_name();
                addText(info + "\n");
                info = "订单号      " + mData.getOrder_no();
                addText(info + "\n");
                info = "交易类型    " + mData.getPay_type();
                addText(info + "\n");
                info = "订单状态    " + mData.getOrder_status();
                addText(info + "\n");
                // Optional lines such as pay account, activity, discounts, pay time and trade
                // number are written only when their values are non-empty.
                if (!TextUtils.isEmpty(mData.getPay_account())) {
                    info = "支付账号    " + mData.getPay_account();
                    addText(info + "\n");
                }

                // Recharge orders show activity name and tips, pay orders show the order amount,
                // and any other or missing order_type shows neither.
                if (!TextUtils.isEmpty(mData.getOrder_type()) && mData.getOrder_type().equals("recharge")) {
                    if (!TextUtils.isEmpty(mData.getActivity_name())) {
                        info = "储值活动    " + mData.getActivity_name();
                        addText(info + "\n");
                    }
                    if (!TextUtils.isEmpty(mData.getTips())) {
                        info = "活动内容    " + mData.getTips();
                        addText(info + "\n");
                    }
                } else if (!TextUtils.isEmpty(mData.getOrder_type()) && mData.getOrder_type().equals("pay")) {
                    addTextBothSides("订单金额", mData.getTotal_money());
                }
                if (!TextUtils.isEmpty(mData.getUndiscount_money())) {
                    addTextBothSides("不打折金额", mData.getUndiscount_money());
                }
                if (!TextUtils.isEmpty(mData.getCoupon_money())) {
                    addTextBothSides("优惠金额", mData.getCoupon_money());
                }

                // Both branches print the same 收款金额 line, so the amount appears whenever pay_money
                // is non-empty, cancelled or not.
                if (!TextUtils.isEmpty(mData.getPay_money())) {
                    if (isCancel && mData.getRefund_list() != null && mData.getRefund_list().size() > 0) {
                        addTextBothSides("收款金额", mData.getPay_money());
                    } else {
                        addTextBothSides("收款金额", mData.getPay_money());
                    }
                }
                //DIVIDE
                addLine();

                //支付宝优惠
                if (!TextUtils.isEmpty(mData.getAlipay_discount_money()) || !TextUtils.isEmpty(mData.getAlipay_merchant_discount())) {
                    //被优惠金额，非商家优惠金额
                    double discountAmount = Double.parseDouble(TextUtils.isEmpty(mData.getAlipay_discount_money()) ? "0" : mData.getAlipay_discount_money());
                    //商家优惠金额
                    double merchantDiscountAmount = Double.parseDouble(TextUtils.isEmpty(mData.getAlipay_merchant_discount()) ? "0" : mData.getAlipay_merchant_discount());
                    // Shown when either Alipay discount field is set; the figure printed under
                    // 支付宝优惠 is receipt_fee, and the user amount is pay_money minus the discount
                    // plus the merchant discount, each missing field counting as "0", so pay 100,
                    // discount 5 and merchant 2 gives "97.0".
                    addTextBothSides("支付宝优惠", mData.getReceipt_fee());
                    //用户实际支付

                    String data = String.valueOf(Double.parseDouble(mData.getPay_money())
                            - Double.parseDouble(TextUtils.isEmpty(mData.getAlipay_discount_money()) ? "0" : mData.getAlipay_discount_money())
                            + Double.parseDouble(TextUtils.isEmpty(mData.getAlipay_merchant_discount()) ? "0" : mData.getAlipay_merchant_discount()));
                    // String.valueOf on a double always yields digits with a decimal point, for
                    // example "97.0", not a two-decimal amount.
                    if (!TextUtils.isEmpty(data)) {
                        addTextBothSides("用户实付", data);
                    }
                    addLine();
                }
                // WeChat case: the user amount is pay_money minus the WeChat discount, so 30 and 3
                // gives "27.0".
                if (!TextUtils.isEmpty(mData.getWechat_discount_money())) {
                    addTextBothSides("微信优惠", mData.getWechat_discount_money());
                    String data = String.valueOf(Double.parseDouble(mData.getPay_money()) - Double.parseDouble(TextUtils.isEmpty(mData.getWechat_discount_money()) ? "0" : mData.getWechat_discount_money()));
                    if (!TextUtils.isEmpty(data)) {
                        addTextBothSides("用户实付", data);
                    }
                    addLine();
                }
                if (!TextUtils.isEmpty(mData.getPay_time())) {
                    info = "支付时间    " + mData.getPay_time();
                    addText(info + "\n");
                }
                if (!TextUtils.isEmpty(mData.getTrade_no())) {
                    info = "交易号  " + mData.getTrade_no();
                    addText(info + "\n");
                }

                // Refund section: each refund gets a divider, its amount and its time, then a
                // final divider and the remaining amount from receipt_fee.
                if (isCancel && mData.getRefund_list() != null && mData.getRefund_list().size() > 0) {
                    addText("\n");
                    for (ReceivablesResultBean.RefundListBean r : mData.getRefund_list()) {
                        addLine();
                        addTextBothSides("退款金额", r.getRefund_money());
                        info = "退款时间    " + r.getRefund_time();
                        addText(info + "\n");
                    }
                    addLine();
                    addTextBothSides("剩余实收", mData.getReceipt_fee());
                }
                // Signature space, with three blank lines and a divider, appears only on the
                // merchant stub of a payment that is not cancelled.
                if (index == 1 && !isCancel) {
                    addText("\n");
                    addText("用户签名" + '\n');
                    addText("\n\n\n");
                    //DIVIDE
                    addLine();
                }

                if (index == 1 && !isCancel) {
                    // Double width and height are set here just before the confirmation sentence.
                    addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
                    addText("本人确认以上交易，对交易无任何交易纠纷\n");
                }

                // The barcode is drawn only when order_no is non-empty, centred, with width and
                // height set first so they apply to the EAN13 command.
                if (!TextUtils.isEmpty(mData.getOrder_no())) {
                    addSetBarcodeWidth((byte) 0x9f);      /* Set the width of the barcode */
                    addSetBarcodeHeight((byte) 60);    /* Set the height of the barcode */
                    /* Print barcode*/
                    addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    addEAN13(mData.getOrder_no());
                }

                addText("\r\n");
                // Feeds paper and cuts as the last command, after a final line break.
                addCutAndFeedPaper((byte) 5);
                // getCommand's queued bytes are flattened into a plain array by ByteTo_byte.
                return ByteTo_byte(getCommand());
            }
        };
        //根据已连接打印机的纸宽选择 80 或 58 的打印宽度
        String bluetoothConnect = SharedPreferencesUtils.getString(AppUtils.getContext(), "BLUETOOTHISCONNECTEDNAME", null);
        // The saved device is looked up only when a connected printer name is stored; otherwise
        // bluetoothDevice stays null and the 58 width is used.
        BluetoothDevice bluetoothDevice = null;
        if (!TextUtils.isEmpty(bluetoothConnect)) {
            bluetoothDevice = BluetoothManagement.getInstance().getSavedBluetoothDevice();
        }
        // The whole && chain is the ternary's condition: 80 is chosen only with a named device
        // whose stored int under that name is not 32, and 58 in every other case.
        return command.getPrintData((bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.getName()))
                && SharedPreferencesUtils.getInt(AppUtils.getContext(), bluetoothDevice.getName()) != 32 ? 80 : 58);
    }

    //Vector<Byte>转换成byte[]
    public static byte[] ByteTo_byte(Vector<Byte> data) {
        // Copies each Byte in order, unboxing it; an empty vector gives a zero-length array.
        int size = data.size();
        byte[] buffer = new byte[size];
        for (int i = 0; i < size; i++) {
            buffer[i] = data.get(i);
        }
        return buffer;
    }
}
