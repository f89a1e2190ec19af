/*
 * Carries the activation or login result. All thirteen fields are private Strings exposed only by
 * getters. No method in this class assigns them, so each getter returns null until the fields are
 * filled from outside its methods. The snake_case field names are kept as they stand, so renaming
 * a field changes the name that anything binding fields by name will see.
 */
package com.example.qinguanjia.login.bean;

/**
 * Activation and login result: session, push and customer-service values, all strings.
 */
public class ActivationCodeBean {
    private String terminal_sn;
    private String app_key;
    private String merchant_code;
    private String token;
    private String role;
    private String tag;
    private String alias;
    private String service_name;
    private String merchant_id;
    private String store_id;
    private String service_id;
    private String service_avatar;
    private String store_name;

    public String getTerminal_sn() {
        return terminal_sn;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getMerchant_code() {
        return merchant_code;
    }

    public String getToken() {
        return token;
    }

    public String getRole() {
        return role;
    }

    public String getTag() {
        return tag;
    }

    public String getAlias() {
        return alias;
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

    public String getStore_name() {
        return store_name;
    }
}
