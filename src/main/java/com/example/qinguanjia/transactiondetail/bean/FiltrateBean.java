/*
 * Holds the four option lists of the trade filter, each a list of ElectBean, exposed through
 * getters only. Each list is null until filled, because no field has an initializer.
 */
package com.example.qinguanjia.transactiondetail.bean;

import java.util.List;

/**
 * The options of the trade filter screen.
 */
public class FiltrateBean {
    private List<ElectBean> payTypeList;
    private List<ElectBean> transactionTypeList;
    private List<ElectBean> orderTypeList;
    private List<ElectBean> personnelList;

    public List<ElectBean> getPayTypeList() {
        return payTypeList;
    }

    public List<ElectBean> getTransactionTypeList() {
        return transactionTypeList;
    }

    public List<ElectBean> getOrderTypeList() {
        return orderTypeList;
    }

    public List<ElectBean> getPersonnelList() {
        return personnelList;
    }
}
