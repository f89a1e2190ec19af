/*
 * Holds the home page fields of the signed-in user as strings, exposed through getters only; each
 * is null until filled. Ids such as merchant_id, store_id and service_id are strings rather than
 * numbers, so compare them with equals.
 */
package com.example.qinguanjia.user.bean;

/**
 * Home page data of the signed-in cashier.
 */
public class UserBean {
    private String store_name;
    private String branch_name;
    private String employee;
    private String service_name;
    private String merchant_id;
    private String store_id;
    private String service_id;
    private String service_avatar;

    public String getStore_name() {
        return store_name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getEmployee() {
        return employee;
    }

    public String getService_name() {
        return service_name;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getService_avatar() {
        return service_avatar;
    }
}
