/*
 * Holds the fields of one coupon use as strings, exposed through getters only. Every field is null
 * until filled.
 */
package com.example.qinguanjia.transactiondetail.bean;

/**
 * Details of one KouBei coupon use.
 */
public class KouBeiDetailsBean {
    private String store_name;
    private String employee_name;
    /**
     * time is a plain string; it is not parsed or format-checked.
     */
    private String time;
    private String coupon_type;
    private String name;
    private String code;
    /**
     * All money fields, from goods_original_money to alipay_money, are strings. Nothing here
     * converts them to numbers or checks how they relate, so callers must parse them before doing
     * any arithmetic.
     */
    private String goods_original_money;
    private String goods_current_money;
    private String merchant_money;
    private String trade_money;
    private String alipay_money;

    public String getStore_name() {
        return store_name;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public String getTime() {
        return time;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getGoods_original_money() {
        return goods_original_money;
    }

    public String getGoods_current_money() {
        return goods_current_money;
    }

    public String getMerchant_money() {
        return merchant_money;
    }

    public String getTrade_money() {
        return trade_money;
    }

    public String getAlipay_money() {
        return alipay_money;
    }
}
