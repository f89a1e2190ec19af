package com.example.qinguanjia.makecollections.bean;

/**
 * Amounts after discounts. disable_coupon lists unusable coupon codes, comma separated; can_use_member_discount is "true" or "false".
 */
public class Discount_Money_Bean {
    private String discount_money;
    private String pay_money;
    private String disable_coupon;
    private String can_use_member_discount;

    public String getDiscount_money() {
        return discount_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getDisable_coupon() {
        return disable_coupon;
    }

    public String getCan_use_member_discount() {
        return can_use_member_discount;
    }
}
