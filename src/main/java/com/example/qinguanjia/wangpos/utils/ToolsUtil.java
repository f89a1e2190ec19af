/*
 * Static helpers for receipt printing. They cover an MD5 hex digest, two receipt layouts (a fixed
 * sample for the plain printer and a transaction receipt for the lattice printer), text width
 * measurement and space padding, image-to-bytes conversion, and printer status text. The receipt
 * layouts right-align amounts on a fixed-width line. They do this by measuring label plus value
 * with length(), where ASCII counts 1 and any other char counts 2, then padding the difference
 * with getBlankBySize. Images reach the printer as PNG bytes produced by drawableToBitmap followed
 * by bitmap2Bytes. The class holds no mutable state, only constants, so its methods can be called
 * in any order.
 */
package com.example.qinguanjia.wangpos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.weipass.pos.sdk.IPrint;
import cn.weipass.pos.sdk.LatticePrinter;
import cn.weipass.pos.sdk.Printer;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.utils.MyAppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so callers use the class directly and never need an instance.
 */
public class ToolsUtil {

    /**
     * Of these widths, the code below reads extralargeSize as the name-column width in
     * printNormal. It reads mediumSize as both the dash count of separator lines and the total
     * width that amount rows are padded to in printLattice.
     */
    public static final int rowSize = 384;
    public static final int largeSize = 24;
    public static final int smallSize = 48;
    public static final int mediumSize = 32;
    public static final int extralargeSize = 16;
    public static final int PRINTPAUSETIME = 5000;//打印暂停时间

    /**
     * Returns the digest as 32 lowercase hex chars, two per byte, or null if hashing fails.
     */
    public static String getStringMD5(String origString) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            // Hashes the UTF-8 bytes (MD5Util.EncodingMD5 uses this for signs and passwords). A
            // null argument throws inside the try and the method returns null.
            byte[] strTemp = origString.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            // The output array holds two chars per digest byte, so MD5's 16 bytes give 32 chars.
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is promoted to a sign-extended int, and the 0xf mask keeps only the
                // high nibble after the shift. For example, 0xAB becomes 0xFFFFFFAB, then
                // 0x0FFFFFFA after >>> 4, then 0xA after the mask, giving 'a'; the next line maps
                // the low nibble to 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 普通打印机
     * @param context
     * @param mPrinter
     */
    public static void printNormal(Context context, Printer mPrinter) {
        // Prints a fixed sample order with hard-coded text and items; nothing in it comes from the
        // arguments except the printer. The separator is 27 dashes.
        String sText = "";
        for (int i = 0; i < 27; i++) {
            sText += "-";
        }
        String shopName = "商家名称：示例餐馆";//店铺名称
        String businessHours = "营业时间：00:00-23:59\n" + sText;//营业时间
        String orderNum = "[店铺联]\n" + "订单号：123323433453\n" + "下单时间：2015-6-30 17:30\n" + "取货时间：2015-7-5\n" + "联系电话：000-0000-0000\n"
                + "地址：示例省示例市示例路号";
        // The header pads "商品名称" (width 8) to the 16-unit name column with 8 spaces, and pads "数量"
        // (width 4) to 6 units with 2 spaces.
        String orderInfo = "商品名称" + ToolsUtil.getBlankBySize(extralargeSize - length("商品名称")) + "数量" +
                ToolsUtil.getBlankBySize(6 - length("数量"))
                + " 金额";

        /***
         * 商品数据
         */
        List<ItemInfo> listData = new ArrayList<ItemInfo>();
        ItemInfo info = new ItemInfo();
        info.name = "(特)韭菜猪肉";
        info.count = "1";
        info.price = "￥22.0";
        listData.add(info);

        ItemInfo info2 = new ItemInfo();
        info2.name = "(特)大家都很爱吃的老牌外婆菜肉泥";
        info2.count = "1";
        info2.price = "￥22.0";
        listData.add(info2);

        ItemInfo info3 = new ItemInfo();
        info3.name = "(特)珍珠翡翠白玉汤";
        info3.count = "1";
        info3.price = "￥22.0";
        listData.add(info3);

        ItemInfo info4 = new ItemInfo();
        info4.name = "(特)蚂蚁上树";
        info4.count = "1";
        info4.price = "￥22.0";
        listData.add(info4);

        ItemInfo info5 = new ItemInfo();
        info5.name = "(特)红色鱼块";
        info5.count = "1";
        info5.price = "￥22.0";
        listData.add(info5);

        StringBuilder mData = new StringBuilder();
        mData.append(sText + "\n");
        mData.append(orderInfo + "\n");
        mData.append(sText + "\n");
        for (int i = 0; i < listData.size(); i++) {
            ItemInfo mInfo = listData.get(i);

            // A name wider than 16 units goes on its own line, and count and price follow on the
            // next line, indented 15 spaces. For example, "(特)珍珠翡翠白玉汤" measures 1+2+1+7×2 = 18
            // units and wraps. "(特)蚂蚁上树" measures 12 units, stays inline, and gets 4 spaces of
            // padding.
            if (length(mInfo.name) > extralargeSize) {//商品名称超出换行
                mData.append(mInfo.name + "\n");
                String allDatas = mInfo.count + ToolsUtil.getBlankBySize(6 - length(mInfo.count)) + mInfo.price + "\n";
                mData.append(ToolsUtil.getBlankBySize(extralargeSize - 1) + allDatas);

            } else {
                String allDatas = mInfo.name + ToolsUtil.getBlankBySize(extralargeSize - length(mInfo.name)) +
                        mInfo.count + ToolsUtil.getBlankBySize(6 - length(mInfo.count)) + mInfo.price + "\n";
                mData.append(allDatas);
            }
        }
        mData.append(sText + "\n");
        String orderFee = "商品总数：2件\n" + "消费总金额：124.5元\n" + sText;
        mData.append(orderFee);
        // Each block is a separate printText call so that it can carry its own font size and
        // alignment.
        mPrinter.printText(shopName, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);//大
        mPrinter.printText(businessHours, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.CENTER);//中
        mPrinter.printText(orderNum, Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);//中
        mPrinter.printText(mData.toString(), Printer.FontFamily.SONG, Printer.FontSize.MEDIUM, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);//中
        String footer = "示例科技公司\n" + "www.company.example\n\n\n\n\n";
        mPrinter.printText(footer, Printer.FontFamily.SONG, Printer.FontSize.LARGE, Printer.FontStyle.NORMAL, IPrint.Gravity.LEFT);//大

    }


    /***
     * 点阵打印
     * @param context
     * @param mPrinter
     */
    public static void printLattice(Context context, LatticePrinter mPrinter, ReceivablesResultBean resultBean, int printMode, boolean showRefundInfo) {
        // getLatticePrinter has reported the failure when it gives no printer.
        if (mPrinter == null) {
            return;
        }
        // Builds the transaction receipt in a fixed order: logo, stub header, merchant and order
        // fields, amounts, discount blocks, time and trade number, optional refunds, optional
        // signature area, and order barcode. Optional rows are skipped when their value is empty.
        // printMode 1 labels a merchant stub and 2 a customer stub; any other value prints no stub
        // label.
        String sText = "";
        for (int i = 0; i < mediumSize; i++) {
            sText += "-";
        }

        // The logo drawable is rasterised and PNG-encoded, because printImage takes encoded bytes
        // rather than a Drawable.
        mPrinter.printImage(ToolsUtil.bitmap2Bytes(
                ToolsUtil.drawableToBitmap(context.getResources().getDrawable(R.mipmap.qinguanjiadayinlog))
        ), IPrint.Gravity.CENTER);
        mPrinter.feed(1);
        mPrinter.printText(sText + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        if (printMode == 1) {
            mPrinter.printText("商户存根" + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        } else if (printMode == 2) {
            mPrinter.printText("用户存根" + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }
        mPrinter.printText(sText + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        String merchant_name = "商户名称    " + resultBean.getMerchant_name();
        mPrinter.printText(merchant_name + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        String storeName = "门店名称    " + resultBean.getStore_name();//店铺名称
        mPrinter.printText(storeName + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        // The terminal serial is read from preferences with an empty default. The line is built
        // first but printed only when that value is non-empty.
        String terminalNum = "终端编号    " + SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", "");
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", ""))) {
            mPrinter.printText(terminalNum + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }

        String employeeName = "操作员      " + resultBean.getEmployee_name();
        mPrinter.printText(employeeName + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        String orderNo = "订单号      " + resultBean.getOrder_no();
        mPrinter.printText(orderNo + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        String pay_type = "交易类型    " + resultBean.getPay_type();
        mPrinter.printText(pay_type + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        String orderStatus = "订单状态    " + resultBean.getOrder_status();
        mPrinter.printText(orderStatus + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        if (!TextUtils.isEmpty(resultBean.getPay_account())) {
            String paccount = "支付账号    " + resultBean.getPay_account();
            mPrinter.printText(paccount + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }

        /***
         * 储值活动
         */
        if (!TextUtils.isEmpty(resultBean.getOrder_type()) && resultBean.getOrder_type().equals("recharge")) {
            // Recharge orders show the activity name and tips instead of the order amount. Pay
            // orders show the amount in the next branch. Any other or empty order type prints
            // neither.
            if (!TextUtils.isEmpty(resultBean.getActivity_name())) {
                String acname = "储值活动    " + resultBean.getActivity_name();
                mPrinter.printText(acname + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
            }

            if (!TextUtils.isEmpty(resultBean.getTips())) {
                String activityTips = "活动内容    " + resultBean.getTips();
                mPrinter.printText(activityTips + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
            }
            /***
             * 普通消费----非储值
             */
        } else if (!TextUtils.isEmpty(resultBean.getOrder_type()) && resultBean.getOrder_type().equals("pay")) {

            // Label and value are measured together so that padding fills the line to mediumSize
            // (32) units. For example, "订单金额" is 8 units and "12.50" is 5, so 32 − 13 gives 19
            // spaces. When the text is already 32 or wider, getBlankBySize returns "" and the line
            // simply runs long.
            String total_money = "订单金额" + getBlankBySize(mediumSize - length("订单金额" + resultBean.getTotal_money())) + resultBean.getTotal_money();
            mPrinter.printText(total_money + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }

        if (!TextUtils.isEmpty(resultBean.getUndiscount_money())) {
            String undiscount_money = "不打折金额" + getBlankBySize(mediumSize - length("不打折金额" + resultBean.getUndiscount_money())) + resultBean.getUndiscount_money();
            mPrinter.printText(undiscount_money + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }

        if (!TextUtils.isEmpty(resultBean.getCoupon_money())) {
            String coupon_money = "优惠金额" + getBlankBySize(mediumSize - length("优惠金额" + resultBean.getCoupon_money())) + resultBean.getCoupon_money();
            mPrinter.printText(coupon_money + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }

        if (!TextUtils.isEmpty(resultBean.getPay_money())) {
            String pay_money = "收款金额" + getBlankBySize(mediumSize - length("收款金额" + resultBean.getPay_money())) + resultBean.getPay_money();
            mPrinter.printText(pay_money + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }
        mPrinter.printText(sText + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        if (!TextUtils.isEmpty(resultBean.getAlipay_discount_money()) || !TextUtils.isEmpty(resultBean.getAlipay_merchant_discount())) {
            // The two Alipay discounts are parsed as doubles, with an empty value treated as "0",
            // and their sum is turned back into text. For example, "1.5" and "" give "1.5", while
            // "2" and "1" give "3.0". A non-numeric value makes parseDouble throw
            // NumberFormatException out of this method, and nothing after it prints.
            String alipay_discount_money = (Double.parseDouble(TextUtils.isEmpty(resultBean.getAlipay_discount_money()) ? "0" : resultBean.getAlipay_discount_money())
                    + Double.parseDouble(!TextUtils.isEmpty(resultBean.getAlipay_merchant_discount()) ? resultBean.getAlipay_merchant_discount() : "0")) + "";
            String alipay_discount_money_info = "支付宝优惠" + getBlankBySize(mediumSize - length(alipay_discount_money + "支付宝优惠")) + alipay_discount_money;
            mPrinter.printText(alipay_discount_money_info + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

            // The customer-paid amount is printed inside this discount block and again in the
            // WeChat block. If both discounts are present, it appears twice.
            String receipt_fee = resultBean.getReceipt_fee();
            if (!TextUtils.isEmpty(receipt_fee)) {
                String receipt_fee_info = "用户实付" + getBlankBySize(mediumSize - length(receipt_fee + "用户实付")) + receipt_fee;
                mPrinter.printText(receipt_fee_info + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
            }

            mPrinter.printText(sText + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }


        /***
         * 微信优惠
         */
        if (!TextUtils.isEmpty(resultBean.getWechat_discount_money())) {
            String wechat_discount_money = "微信优惠" + getBlankBySize(mediumSize - length("微信优惠" + resultBean.getWechat_discount_money())) + resultBean.getWechat_discount_money();
            mPrinter.printText(wechat_discount_money + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

            String receipt_fee = resultBean.getReceipt_fee();
            if (!TextUtils.isEmpty(receipt_fee)) {
                String receipt_fee_info = "用户实付" + getBlankBySize(mediumSize - length(receipt_fee + "用户实付")) + receipt_fee;
                mPrinter.printText(receipt_fee_info + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
            }

            mPrinter.printText(sText + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

        }

        if (!TextUtils.isEmpty(resultBean.getPay_time())) {
            String paydate = "支付时间    " + resultBean.getPay_time();
            mPrinter.printText(paydate + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }


        if (!TextUtils.isEmpty(resultBean.getTrade_no())) {
            String trade_no = "交易号  " + resultBean.getTrade_no();
            mPrinter.printText(trade_no + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }
        // Refunds print only when requested and the list is non-null and non-empty. Each refund
        // gets its own separator, amount row and time row, and then the remaining receipt amount
        // is printed once after the loop.
        if (showRefundInfo && resultBean.getRefund_list() != null && resultBean.getRefund_list().size() > 0) {
            mPrinter.feed(1);
            for (ReceivablesResultBean.RefundListBean refundBean : resultBean.getRefund_list()) {
                mPrinter.printText(sText + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
                String refund_money = "退款金额" + getBlankBySize(mediumSize - length(refundBean.getRefund_money() + "退款金额")) + refundBean.getRefund_money();
                mPrinter.printText(refund_money + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中

                String refund_time = "退款时间    " + refundBean.getRefund_time();
                mPrinter.printText(refund_time + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
            }
            mPrinter.printText(sText + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
            // This row is printed without an emptiness check. An empty receipt fee gives a label
            // padded to the full line with no value.
            String receipt_fee = "剩余实收" + getBlankBySize(mediumSize - length(resultBean.getReceipt_fee() + "剩余实收")) + resultBean.getReceipt_fee();
            mPrinter.printText(receipt_fee + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
        }

        // The signature line and confirmation text appear only on the merchant stub and only when
        // no refund details are shown. The three-line feed leaves space to sign.
        if (printMode == 1 && !showRefundInfo) {
            mPrinter.feed(1);
            String employeeSignature = "用户签名" ;
            mPrinter.printText(employeeSignature, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
            mPrinter.feed(3);
            mPrinter.printText(sText + "\n", LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.MEDIUM, LatticePrinter.FontStyle.BOLD);//中
            String agreementInfo = "本人确认以上交易，对交易无任何交易纠纷" + "\n";
            mPrinter.printText(agreementInfo, LatticePrinter.FontFamily.SONG, LatticePrinter.FontSize.SMALL, LatticePrinter.FontStyle.BOLD);//小
        }
        // The order number is drawn as an 800×180 barcode through the same PNG-bytes path as the
        // logo.
        if (!TextUtils.isEmpty(resultBean.getOrder_no())) {
            mPrinter.printImage(ToolsUtil.bitmap2Bytes(
                    MyAppUtils.creatBarcode(context, resultBean.getOrder_no(), 800, 180, false)
            ), IPrint.Gravity.CENTER);
        }
        // The trailing feed runs before submitPrint, so the blank paper is part of the submitted
        // job. submitPrint must stay the last call, after all content has been added.
        mPrinter.feed(8);
        mPrinter.submitPrint();
    }

    /**
     * Dividing by 0x80 is zero only for chars 0–127, so this is true exactly for ASCII and false
     * for every wider char, such as CJK.
     */
    public static boolean isLetter(char c) {
        return c / 0x80 == 0;
    }


    /***
     * 判断如果为空
     * @param a
     * @return
     */
    public static boolean isNull(String a) {
        // Treats null, whitespace-only text and the literal "null" in any case, after trimming, as
        // empty.
        if (a == null || a.trim().equals("") || a.trim().equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Measures display width with each ASCII char as 1 and any other char as 2, so "订单金额" gives 8
     * and "a中" gives 3. Null gives 0. The padding arithmetic in both receipts depends on this
     * count.
     */
    public static int length(String s) {
        if (s == null)
            return 0;
        char[] c = s.toCharArray();
        int len = 0;
        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isLetter(c[i])) {
                len++;
            }
        }
        return len;
    }


    public static int length(String s, int size) {
        if (s == null)
            return 0;
        // Starts from one unit of 1.167 and adds 1.167 per char, plus another 1.167 for each
        // non-ASCII char, then truncates toward zero. For example, "ab" gives 1.167 × 3 = 3.501,
        // which becomes 3. The result depends only on s.
        double len = 1.167;
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            len = len + 1.167;
            if (!isLetter(c[i])) {
                len = len + 1.167;
            }
        }
        return (int) len;

    }

    public static double getLength(String s) {
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，中文字符长度为1，其他字符长度为0.5
        if (s == null)
            return 0;
        for (int i = 0; i < s.length(); i++) {
            // 获取一个字符
            String temp = s.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为1
                valueLength += 1;
            } else {
                // 其他字符长度为0.5
                valueLength += 0.5;
            }
        }
        // 进位取整
        return Math.ceil(valueLength);
    }

    /***
     * 返回指定数量的空格
     */
    public static String getBlankBySize(int space) {
        // Zero or negative counts skip the loop and return "". This is what keeps over-wide
        // receipt rows from failing.
        String blank = "";
        for (int i = 0; i < space; i++) {
            blank = blank + " ";
        }
        return blank;
    }


    /**
     * drawable转换bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size. Drawables without one report -1, and
        // Bitmap.createBitmap rejects non-positive dimensions with an IllegalArgumentException.
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not opaque get ARGB_8888 to keep alpha. Opaque ones use RGB_565,
        // which has no alpha channel and half the bytes per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;         // 取 drawable 的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        // Bounds must be set before draw, because a drawable renders into its bounds and unset
        // bounds would draw nothing into the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    /***
     * 把bitmap转成打印所需字节数组
     */
    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, and Android ignores the quality value for it. The returned bytes are
        // the encoded PNG file, not raw pixels.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /***
     * 打印机返回错误
     * @param code
     * @param msg
     */
    public static String getPrintErrorInfo(int code, String msg) {
        String stringResult = "";
        // Maps printer status codes to display text; code 3 means the receipt printed. Codes 5, 7
        // and higher, and negative codes all fall to the default and return "". The msg argument
        // does not affect the result.
        switch (code) {
            case 0:
                stringResult = "打印机未知错误";
                break;
            case 1:
                stringResult = "打印机缺纸";
                break;
            case 2:
                stringResult = "打印机卡纸";
                break;
            case 3:
                stringResult = "小票打印成功";
                break;
            case 4:
                stringResult = "打印机高温";
                break;
            case 6:
                stringResult = "连接打印机失败";
                break;
            default:
        }
        return stringResult;
    }

}
