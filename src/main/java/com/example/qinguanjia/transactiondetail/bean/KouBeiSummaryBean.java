/*
 * Holds summary figures for the KouBei detail view as seven string fields with plain getters and
 * setters. Nothing is parsed or checked, so counts and amounts come back exactly as set, and each
 * stays null until its setter runs.
 */
package com.example.qinguanjia.transactiondetail.bean;

/**
 * describe：口碑详细信息的汇总数据
 */

public class KouBeiSummaryBean {

    /**
     * The count is text, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String count;
    private String coupon_money;
    /**
     * Both discount count fields are strings too, and nothing here ties them to trade_money or the
     * goods amounts.
     */
    private String alipay_merchant_discount_count;
    private String alipay_discount_count;
    private String trade_money;
    private String goods_original_money;
    private String goods_current_money;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getAlipay_merchant_discount_count() {
        return alipay_merchant_discount_count;
    }

    public void setAlipay_merchant_discount_count(String alipay_merchant_discount_count) {
        this.alipay_merchant_discount_count = alipay_merchant_discount_count;
    }

    public String getAlipay_discount_count() {
        return alipay_discount_count;
    }

    public void setAlipay_discount_count(String alipay_discount_count) {
        this.alipay_discount_count = alipay_discount_count;
    }

    public String getTrade_money() {
        return trade_money;
    }

    public void setTrade_money(String trade_money) {
        this.trade_money = trade_money;
    }

    public String getGoods_original_money() {
        return goods_original_money;
    }

    public void setGoods_original_money(String goods_original_money) {
        this.goods_original_money = goods_original_money;
    }

    public String getGoods_current_money() {
        return goods_current_money;
    }

    public void setGoods_current_money(String goods_current_money) {
        this.goods_current_money = goods_current_money;
    }
}
