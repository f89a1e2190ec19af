/*
 * Reply listing customers by uid with name and avatar, plus a status string.
 */
package com.example.qinguanjia.chat.bean;

import java.util.List;

/**
 * Customer names and avatars.
 */
public class Sgetcustomer {
    private String status;
    /**
     * Null when the reply carries no list; it is returned as is, not copied.
     */
    private List<CustomerListBean> customer_list;

    public String getStatus() {
        return status;
    }

    public List<CustomerListBean> getCustomer_list() {
        return customer_list;
    }

    public static class CustomerListBean {
        private String customer_uid;
        private String customer_name;
        private String customer_avatar;

        public String getCustomer_uid() {
            return customer_uid;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_avatar() {
            return customer_avatar;
        }
    }
}
