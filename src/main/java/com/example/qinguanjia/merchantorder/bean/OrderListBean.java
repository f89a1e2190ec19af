/*
 * Holds one page of mall orders: a page object with page_sign and total, and a list of order
 * summaries. Each summary carries its own goods lines as CommodityBean and a status object that
 * holds only a code.
 */
package com.example.qinguanjia.merchantorder.bean;

import java.util.List;

/**
 * One page of mall orders.
 */
public class OrderListBean {
    private PageBean page;
    private List<ListBean> list;

    public PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class PageBean {
        private String page_sign;
        /**
         * total is a string, so parse it before using it as a count.
         */
        private String total;

        public String getPage_sign() {
            return page_sign;
        }

        public String getTotal() {
            return total;
        }
    }

    public static class ListBean {
        private String id;
        private String order_no;
        private String customer_name;
        private String customer_mobile;
        /**
         * The create time arrives split into create_time_ymd and create_time_his; a screen that
         * shows both must join them.
         */
        private String create_time_ymd;
        private String create_time_his;
        private List<CommodityBean> goods;
        private String total_goods_num;
        private String bonus_use;
        private String pay_money;
        private OrderStatusBean order_status;
        private String express_type;
        /**
         * Typed as Object, so any member value is kept without a fixed shape and must be checked
         * before use.
         */
        private Object member;

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_mobile() {
            return customer_mobile;
        }

        public String getCreate_time_ymd() {
            return create_time_ymd;
        }

        public String getCreate_time_his() {
            return create_time_his;
        }

        public List<CommodityBean> getGoods() {
            return goods;
        }

        public String getTotal_goods_num() {
            return total_goods_num;
        }

        public String getBonus_use() {
            return bonus_use;
        }

        public String getPay_money() {
            return pay_money;
        }

        public OrderStatusBean getOrder_status() {
            return order_status;
        }

        public String getExpress_type() {
            return express_type;
        }

        public Object getMember() {
            return member;
        }

        /**
         * Has the same simple name as OrderDetailBean.OrderStatusBean but is a different type that
         * holds only the code.
         */
        public static class OrderStatusBean {
            private String status;

            public String getStatus() {
                return status;
            }
        }
    }
}
