/*
 * Holds one event for EventBus: an int code that tells receivers which event it is, plus whatever
 * data that event carries. Each constructor fills the fields for one kind of event, such as a
 * Bluetooth device, a print result, an entry type, an order filter, a chosen member or a chosen
 * courier. Receivers read back only the getters that match the code.
 */
package com.example.qinguanjia.base.eventbus;

import android.bluetooth.BluetoothDevice;

import com.example.qinguanjia.chat.greendao.bean.ShangMiResultBean;
import com.example.qinguanjia.makecollections.bean.DiscountBean;
import com.example.qinguanjia.merchantorder.bean.ExpressBean;

import java.util.List;

/**
 * EventBus消息: a code plus the data of the event that posted it.
 */
public class EventMsg {
    /**
     * Receivers switch on this value; the constructor that was used decides which other fields are
     * set.
     */
    private int code;
    private String mMsg;
    private BluetoothDevice mBluetoothDevice;
    private ShangMiResultBean mShangMiResultBean;
    private String inToType;
    /**
     * order_type, order_status and onclickType are set only by the order-filter constructor.
     */
    private String order_type;
    private String order_status;
    private int onclickType;
    private String name;
    private String phone;
    /**
     * Stored as the String that was passed in, without parsing.
     */
    private String privilegeMonry;
    private List<DiscountBean.CouponListBean> couponListBeans;
    private DiscountBean discountBean;
    private ExpressBean expressBean;

    /**
     * Every constructor except the courier one calls this first, so code and mMsg are always set
     * for those events.
     */
    public EventMsg(int code, String msg) {
        this.code = code;
        this.mMsg = msg;
    }

    public EventMsg(int code, String msg, BluetoothDevice bluetoothDevice) {
        this(code, msg);
        this.mBluetoothDevice = bluetoothDevice;
    }

    public EventMsg(int code, String msg, ShangMiResultBean shangMiResultBean) {
        this(code, msg);
        this.mShangMiResultBean = shangMiResultBean;
    }

    public EventMsg(int code, String msg, String inToType) {
        this(code, msg);
        this.inToType = inToType;
    }

    /**
     * The parameter order is code, order_type, order_status, onclickType, msg, so msg comes last
     * here, unlike in the other constructors.
     */
    public EventMsg(int code, String order_type, String order_status, int onclickType, String msg) {
        this(code, msg);
        this.order_type = order_type;
        this.order_status = order_status;
        this.onclickType = onclickType;
    }

    //选中会员
    public EventMsg(int code, String msg, String name, String phone, String privilegeMonry,
                    List<DiscountBean.CouponListBean> couponListBeans, DiscountBean discountBean) {
        this(code, msg);
        this.name = name;
        this.phone = phone;
        this.privilegeMonry = privilegeMonry;
        this.couponListBeans = couponListBeans;
        this.discountBean = discountBean;
    }

    //选中物流
    public EventMsg(int code, ExpressBean expressBean) {
        this.code = code;
        this.expressBean = expressBean;
    }

    /**
     * Any field not set by the constructor that was used reads as null, or as 0 for the int
     * fields.
     */
    public int getCode() {
        return code;
    }

    public String getmMsg() {
        return mMsg;
    }

    public BluetoothDevice getmBluetoothDevice() {
        return mBluetoothDevice;
    }

    public ShangMiResultBean getmShangMiResultBean() {
        return mShangMiResultBean;
    }

    public String getInToType() {
        return inToType;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_status() {
        return order_status;
    }

    public int getOnclickType() {
        return onclickType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrivilegeMonry() {
        return privilegeMonry;
    }

    public List<DiscountBean.CouponListBean> getCouponListBeans() {
        return couponListBeans;
    }

    public DiscountBean getDiscountBean() {
        return discountBean;
    }

    public ExpressBean getExpressBean() {
        return expressBean;
    }
}
