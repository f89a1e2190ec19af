/*
 * Serves as both request and reply: the six-argument constructor fills the login fields to send,
 * while status and service_uid are only filled in a reply.
 */
package com.example.qinguanjia.chat.bean;

/**
 * Service login request; the reply fills status and service_uid.
 */
public class Slogin {
    private String type;
    private String service_name;
    private String merchant_id;
    private String store_id;
    private String service_id;
    private String service_avatar;
    private String status;
    private String service_uid;

    /**
     * Used for replies; every field starts null.
     */
    public Slogin() {
    }

    public Slogin(String type, String service_name, String merchant_id, String store_id, String service_id, String service_avatar) {
        this.type = type;
        this.service_name = service_name;
        this.merchant_id = merchant_id;
        this.store_id = store_id;
        this.service_id = service_id;
        this.service_avatar = service_avatar;
    }

    public String getStatus() {
        return status;
    }

    public String getService_uid() {
        return service_uid;
    }
}
