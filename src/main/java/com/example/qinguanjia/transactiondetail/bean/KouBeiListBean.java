/*
 * Holds one page of coupon-use rows plus the page_sign marker, exposed through getters. The list
 * is null until filled.
 */
package com.example.qinguanjia.transactiondetail.bean;

import java.util.List;

/**
 * One page of KouBei coupon uses.
 */
public class KouBeiListBean {
    private String page_sign;
    private List<FlowListBean> flowList;

    public String getPage_sign() {
        return page_sign;
    }

    public List<FlowListBean> getFlowList() {
        return flowList;
    }

    /**
     * A code "-1" marks the search row at the top of the list.
     */
    public static class FlowListBean {
        private String code;
        private String date;
        private String name;
        private String trade_money;

        /**
         * Leaves every field null.
         */
        public FlowListBean() {
        }

        /**
         * Sets only code; date, name and trade_money stay null, so a row made this way carries no
         * display values.
         */
        public FlowListBean(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getTrade_money() {
            return trade_money;
        }
    }
}
