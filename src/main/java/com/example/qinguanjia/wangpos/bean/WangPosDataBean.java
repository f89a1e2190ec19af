package com.example.qinguanjia.wangpos.bean;

/**
 * Result of a card payment on the WangPOS terminal; errCode "0" is success.
 */
public class WangPosDataBean {
    private String errCode;
    private String errMsg;
    private String out_trade_no;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
