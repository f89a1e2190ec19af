/*
 * Holds one express company name, shown per row in the logistics list.
 */
package com.example.qinguanjia.merchantorder.bean;

/**
 * An express company.
 */
public class ExpressBean {
    private String name;

    public String getName() {
        return name;
    }
}
