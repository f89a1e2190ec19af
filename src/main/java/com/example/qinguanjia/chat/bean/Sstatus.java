package com.example.qinguanjia.chat.bean;

/**
 * Reply to a service state change; service_status "swait" online, "sbusy" busy.
 */
public class Sstatus {
    private String status;
    private String service_status;

    public String getStatus() {
        return status;
    }

    public String getService_status() {
        return service_status;
    }
}
