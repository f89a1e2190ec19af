/*
 * Holds one goods line's values as strings, plus a tick flag that is the only field with a setter.
 */
package com.example.qinguanjia.merchantorder.bean;

import java.util.List;

/**
 * One goods line of a mall order. isTrue is local state: the line is ticked for shipping.
 */
public class CommodityBean {
    private String name;
    private String price;
    private String num;
    private String bonus;
    private String status;
    /**
     * Property and image entries are untyped Objects, so callers must check or cast each element.
     */
    private List<Object> property;
    private List<Object> img;
    private String order_sku_id;
    private boolean isTrue;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getBonus() {
        return bonus;
    }

    public String getStatus() {
        return status;
    }

    public List<Object> getProperty() {
        return property;
    }

    public List<Object> getImg() {
        return img;
    }

    public String getOrder_sku_id() {
        return order_sku_id;
    }

    public boolean isTrue() {
        return isTrue;
    }

    /**
     * The setter is named setTrue while the getter is isTrue; both work on the same flag.
     */
    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
