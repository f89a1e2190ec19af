/*
 * Holds the details of one coupon use: order, member, store, employee, coupon text, validity and
 * amounts, all as strings. There are no setters and no constructor arguments, so the fields can
 * only be filled by reflection, and any field left unset reads as null.
 */
package com.example.qinguanjia.certificate.bean;

/**
 * Details of a consumed coupon. All values are strings.
 */
public class CertificateDetailsBean {
    private String order;
    private String member_level_name;
    private String member_avatar;
    private String member_account;
    private String member_name;
    private String store_name;
    private String employee_name;
    private String use_time;
    /**
     * color is kept as text and is not parsed into a color value here.
     */
    private String color;
    private String type;
    private String discount;
    private String reduce_cost;
    private String least_cost_title;
    private String title;
    private String code;
    private String start_time;
    private String end_time;
    private String sub_title;
    private String use_time_info;
    private String description;
    /**
     * Amounts arrive as strings, so callers parse them and must handle null or non-numeric text
     * themselves.
     */
    private String total_money;
    private String undiscountable_money;
    private String coupon_money;
    /**
     * use_channel is a raw string, and no set of allowed values is checked here.
     */
    private String use_channel;

    /**
     * Getters do no conversion or defaulting; each returns the stored string or null.
     */
    public String getOrder() {
        return order;
    }

    public String getMember_level_name() {
        return member_level_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_account() {
        return member_account;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getColor() {
        return color;
    }

    public String getType() {
        return type;
    }

    public String getDiscount() {
        return discount;
    }

    public String getReduce_cost() {
        return reduce_cost;
    }

    public String getLeast_cost_title() {
        return least_cost_title;
    }

    public String getTitle() {
        return title;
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

    public String getSub_title() {
        return sub_title;
    }

    public String getUse_time_info() {
        return use_time_info;
    }

    public String getDescription() {
        return description;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getUndiscountable_money() {
        return undiscountable_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getUse_channel() {
        return use_channel;
    }
}
