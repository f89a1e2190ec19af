/*
 * Carries the identifiers, key and amounts needed to start a bank card payment, all as strings
 * with getters only. Nothing in the class assigns a field, so each getter returns null until the
 * fields are filled from outside.
 */
package com.example.qinguanjia.makecollections.bean;

/**
 * Order data for a bank card payment on the terminal.
 */
public class UnionBankBean {
    private String bpId;
    private String secretKey;
    private String order_no;
    private String notify_url;
    private String order_money;
    private String money;

    public String getBpId() {
        return bpId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getMoney() {
        return money;
    }
}
