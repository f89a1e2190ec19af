package com.example.qinguanjia.receiver.jpush.bean;

/**
 * Extras of a push message; type "sk" is a received payment.
 */
public class JpushBean {
    private String type;
    private String msg;
    private String order_no;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_no() {
        return order_no;
    }
}
