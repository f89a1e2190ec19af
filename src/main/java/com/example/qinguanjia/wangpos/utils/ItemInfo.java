package com.example.qinguanjia.wangpos.utils;

/**
 * One goods line of a printed receipt.
 */
public class ItemInfo {
    public String name;
    public String count;
    public String price;
}
