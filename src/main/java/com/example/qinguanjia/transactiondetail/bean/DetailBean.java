/*
 * Holds one page of order rows and the marker for the next page, exposed through getters only. No
 * field has an initializer, so each getter returns null until the field is filled, and a filled
 * list may still be empty. OrderListBean rows keep amounts, dates and statuses as strings, leaving
 * any parsing to the caller.
 */
package com.example.qinguanjia.transactiondetail.bean;

import java.util.List;

/**
 * One page of trades or recharge orders; pageSign is passed back to load the next page.
 */
public class DetailBean {
    /**
     * No list is created by default, so check for null before iterating.
     */
    private List<OrderListBean> orderList;
    private String pageSign;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public String getPageSign() {
        return pageSign;
    }

    /**
     * An order no "-1" marks the search row at the top of the list.
     */
    public static class OrderListBean {
        private String order_no;
        private String date;
        private String img;
        private String total_money;
        private String time;
        private String pay_channel;
        private String money;
        private String order_status;
        private String trade_type;
        private String activity_title;
        private String member_name;
        private String member_account;

        /**
         * Leaves every field null.
         */
        public OrderListBean() {
        }

        /**
         * Sets only order_no; all other fields stay null, so a row built this way has no amounts,
         * dates or names to show.
         */
        public OrderListBean(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getDate() {
            return date;
        }

        public String getImg() {
            return img;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getTime() {
            return time;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        /**
         * money and total_money are separate strings; nothing here parses them or relates one to
         * the other.
         */
        public String getMoney() {
            return money;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_account() {
            return member_account;
        }
    }
}
