package com.example.qinguanjia.makecollections.bean;

/**
 * Reply of the order creation call; no field is read.
 */
public class CreateOrderBean {
}
