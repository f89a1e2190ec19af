/*
 * Callback that passes a type code and a list position.
 */
package com.example.qinguanjia.restaurant.adapter;

public interface RestaurantOnclickListener {
    void OnclickListener(int type, int position);
}
