/*
 * A coupon looked up by its code, with name, validity times, usage text and remaining quantity,
 * all held as strings.
 */
package com.example.qinguanjia.certificate.bean;

/**
 * A KouBei coupon found by code. available_quantity "-1" means unlimited.
 */
public class KouBeiQuanBean {
    private String name;
    private String code;
    private String start_time;
    private String end_time;
    private String can_use_desc;
    /**
     * Compare with "-1" as text before parsing this value as a number.
     */
    private String available_quantity;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCan_use_desc() {
        return can_use_desc;
    }

    public String getAvailable_quantity() {
        return available_quantity;
    }
}
