/*
 * Holds one mall order's full record as strings: identity, status, delivery type, customer, goods
 * lines, times, remarks and each money amount. Status and group number come as small nested
 * objects, and goods reuse CommodityBean, so each line carries its own tick flag. The class
 * exposes getters only.
 */
package com.example.qinguanjia.merchantorder.bean;

import java.util.List;

/**
 * A mall order with its goods and amounts. order_status.status runs from "1" to "7".
 */
public class OrderDetailBean {
    private String id;
    private String order_no;
    private String create_time;
    /**
     * Status comes as an object with a code and its display text, so a screen can show the text
     * without mapping codes.
     */
    private OrderStatusBean order_status;
    /**
     * Delivery type likewise pairs a code with a ready display text.
     */
    private String express_type;
    private String express_type_text;
    private String customer_name;
    private String customer_mobile;
    private String address;
    /**
     * Shares CommodityBean with the order list, so a tick set on a line lives on that goods
     * object.
     */
    private List<CommodityBean> goods;
    private String finished_time;
    private String remark;
    private String admin_remark;
    private String total_num;
    private String bonus_use;
    private String pay_money;
    private String goods_money;
    private String freight_money;
    /**
     * Each discount kind has its own amount field; nothing here sums them or checks them against
     * pay_money.
     */
    private String sales_promotion_discount_money;
    private String coupon_discount_money;
    private String member_discount_money;
    private String timelimit_discount_money;
    private String pay_channel_text;
    private String pay_time;
    private String send_time;
    /**
     * If the group object is missing it stays null, so check getGroup_info before calling
     * getGroup_no.
     */
    private GroupInfoBean group_info;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public OrderStatusBean getOrder_status() {
        return order_status;
    }

    public String getExpress_type() {
        return express_type;
    }

    public String getExpress_type_text() {
        return express_type_text;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public String getAddress() {
        return address;
    }

    public List<CommodityBean> getGoods() {
        return goods;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdmin_remark() {
        return admin_remark;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getBonus_use() {
        return bonus_use;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public String getFreight_money() {
        return freight_money;
    }

    public String getSales_promotion_discount_money() {
        return sales_promotion_discount_money;
    }

    public String getCoupon_discount_money() {
        return coupon_discount_money;
    }

    public String getMember_discount_money() {
        return member_discount_money;
    }

    public String getTimelimit_discount_money() {
        return timelimit_discount_money;
    }

    public String getPay_channel_text() {
        return pay_channel_text;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public GroupInfoBean getGroup_info() {
        return group_info;
    }

    /**
     * Separate from OrderListBean.ListBean.OrderStatusBean, which has no text field; the two types
     * are not interchangeable.
     */
    public static class OrderStatusBean {
        private String status;
        private String text;

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }
    }

    public static class GroupInfoBean {
        private String group_no;

        public String getGroup_no() {
            return group_no;
        }
    }
}
