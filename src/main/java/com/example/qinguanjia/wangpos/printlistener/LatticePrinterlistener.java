/*
 * Reports a print job's result: success, or fall with a type code.
 */
package com.example.qinguanjia.wangpos.printlistener;

/**
 * 旺POS点阵打印结果回调
 */
public interface LatticePrinterlistener {

    void success(String msg);

    void fall(int type, String msg);
}
