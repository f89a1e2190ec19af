/*
 * Extra data attached to a chat message: image size and two image strings for picture messages,
 * and image, name, price and link strings for goods messages. One class carries both kinds, so the
 * fields of the unused kind stay null or zero.
 */
package com.example.qinguanjia.chat.bean;

/**
 * Picture or goods data of a chat message.
 */
public class Ext {
    /**
     * Sizes are longs and default to 0 after the no-arg constructor, so a 0 can also mean the
     * value was never set.
     */
    private long img_width;
    private long img_height;
    private String img_original;
    private String img_min;
    private String goods_img;
    private String goods_name;
    private String goods_price;
    private String goods_url;

    /**
     * Leaves every field at its default so setters or reflection can fill it.
     */
    public Ext() {
    }

    /**
     * Arguments follow field order, image fields first and then goods fields.
     */
    public Ext(long img_width, long img_height, String img_original, String img_min, String goods_img, String goods_name, String goods_price, String goods_url) {
        this.img_width = img_width;
        this.img_height = img_height;
        this.img_original = img_original;
        this.img_min = img_min;
        this.goods_img = goods_img;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.goods_url = goods_url;
    }

    public long getImg_width() {
        return img_width;
    }

    public void setImg_width(long img_width) {
        this.img_width = img_width;
    }

    public long getImg_height() {
        return img_height;
    }

    public void setImg_height(long img_height) {
        this.img_height = img_height;
    }

    public String getImg_original() {
        return img_original;
    }

    public void setImg_original(String img_original) {
        this.img_original = img_original;
    }

    /**
     * img_min has no setter, so only the constructor or reflection sets it.
     */
    public String getImg_min() {
        return img_min;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }
}
