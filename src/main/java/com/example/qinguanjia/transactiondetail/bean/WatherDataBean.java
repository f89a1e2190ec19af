/*
 * Carries transaction summary totals and counts, all as strings with plain accessors; nothing is
 * parsed or validated, and each field is null until set.
 */
package com.example.qinguanjia.transactiondetail.bean;

/**
 * 交易汇总数据
 */

public class WatherDataBean {
    private String trade_total;
    /**
     * Counts are strings like the amounts, so callers must parse them before adding or comparing.
     */
    private String trade_num;
    private String refund_total;
    private String refund_num;
    private String receipt_total;
    private String discount_total;

    public String getTrade_total() {
        return trade_total;
    }

    public void setTrade_total(String trade_total) {
        this.trade_total = trade_total;
    }

    public String getTrade_num() {
        return trade_num;
    }

    public void setTrade_num(String trade_num) {
        this.trade_num = trade_num;
    }

    public String getRefund_total() {
        return refund_total;
    }

    public void setRefund_total(String refund_total) {
        this.refund_total = refund_total;
    }

    public String getRefund_num() {
        return refund_num;
    }

    public void setRefund_num(String refund_num) {
        this.refund_num = refund_num;
    }

    public String getReceipt_total() {
        return receipt_total;
    }

    public void setReceipt_total(String receipt_total) {
        this.receipt_total = receipt_total;
    }

    public String getDiscount_total() {
        return discount_total;
    }

    public void setDiscount_total(String discount_total) {
        this.discount_total = discount_total;
    }


}
