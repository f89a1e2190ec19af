/*
 * Reply listing the customers who have unread offline messages, each with uid, name and count.
 */
package com.example.qinguanjia.chat.bean;

import java.util.List;

/**
 * Customers with offline messages.
 */
public class Sunread {
    private String status;
    private List<UnreadListBean> unread_list;

    public String getStatus() {
        return status;
    }

    public List<UnreadListBean> getUnread_list() {
        return unread_list;
    }

    public static class UnreadListBean {
        private String customer_uid;
        private String customer_name;
        /**
         * The count is a string, so callers must parse it before adding counts together.
         */
        private String unread_count;

        public String getCustomer_uid() {
            return customer_uid;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getUnread_count() {
            return unread_count;
        }
    }
}
