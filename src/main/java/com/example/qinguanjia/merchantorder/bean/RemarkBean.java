package com.example.qinguanjia.merchantorder.bean;

/**
 * The merchant remark of an order.
 */
public class RemarkBean {
    private String remark;

    public String getRemark() {
        return remark;
    }
}
