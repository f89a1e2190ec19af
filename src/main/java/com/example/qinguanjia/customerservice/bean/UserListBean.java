/*
 * Holds one row of the customer list: the constructor sets each field once and getters read them.
 * CustomerServiceActivity uses these getters to draw each row and to fill the chat intent.
 */
package com.example.qinguanjia.customerservice.bean;

/**
 * A row of the customer list.
 */
public class UserListBean {
    /**
     * Passed to MessageActivity as userId, which cancels the notification with that id.
     */
    private Long id;
    private String customer_uid;
    private String customer_avatar;
    private String customer_name;
    /**
     * Stored Base64-encoded; the list decodes it with AppUtils.getBase64 before showing it.
     */
    private String last_msg;
    private String last_time;
    /**
     * A string: the list hides it only when it equals "0".
     */
    private String unread_number;

    public UserListBean(Long id, String customer_uid, String customer_avatar, String customer_name, String last_msg, String last_time, String unread_number) {
        this.id = id;
        this.customer_uid = customer_uid;
        this.customer_avatar = customer_avatar;
        this.customer_name = customer_name;
        this.last_msg = last_msg;
        this.last_time = last_time;
        this.unread_number = unread_number;
    }

    public Long getId() {
        return id;
    }

    public String getCustomer_uid() {
        return customer_uid;
    }

    public String getCustomer_avatar() {
        return customer_avatar;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public String getUnread_number() {
        return unread_number;
    }
}
