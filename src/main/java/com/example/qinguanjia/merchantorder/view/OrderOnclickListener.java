/*
 * Callbacks for per-row order actions, each identified by position; shipping and editing shipment
 * also pass an order-shop id string.
 */
package com.example.qinguanjia.merchantorder.view;

public interface OrderOnclickListener {

    //拒绝订单
    void refuseOnclick(int position);

    //待接单-接单
    void receivingOnclick(int position);

    //待发货-发货
    void shipmentsOnclick(String orderShopIds, int position);

    //修改物流
    void editShipmentsOnclick(String orderShopIds, int position);

    //查看备注
    void remarksOnclick(int position);
}
