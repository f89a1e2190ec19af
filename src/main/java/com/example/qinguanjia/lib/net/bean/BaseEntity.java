package com.example.qinguanjia.lib.net.bean;

/**
 * Response envelope: errCode, errMsg and the payload in data.
 */
public class BaseEntity<T> {
    private int errCode;
    private String errMsg;
    private T data;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }
}
