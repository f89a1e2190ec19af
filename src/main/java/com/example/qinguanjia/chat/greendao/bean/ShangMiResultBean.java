package com.example.qinguanjia.chat.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ShangMiResultBean {
    @Id
    private Long id;
    /**
     * 返回码
     */
    private int code;
    /**
     * 订单号
     */
    private String order_no;
    /**
     * 时间
     */
    private String time;
    /**
     * 凭证号
     */
    private String voucherNo;
    /**
     * 返回信息
     */
    private String result_info;
    /**
     * 卡类型
     */
    private String cardtype;
    /**
     * 订单状态
     */
    private int orderStatus;

    @Override
    public String toString() {
        return "ShangMiResultBean{" +
                "id=" + id +
                ", code=" + code +
                ", order_no='" + order_no + '\'' +
                ", time='" + time + '\'' +
                ", voucherNo='" + voucherNo + '\'' +
                ", result_info='" + result_info + '\'' +
                ", cardtype='" + cardtype + '\'' +
                '}';
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getResult_info() {
        return result_info;
    }

    public void setResult_info(String result_info) {
        this.result_info = result_info;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    @Generated(hash = 1314961302)
    public ShangMiResultBean(Long id, int code, String order_no, String time,
            String voucherNo, String result_info, String cardtype,
            int orderStatus) {
        this.id = id;
        this.code = code;
        this.order_no = order_no;
        this.time = time;
        this.voucherNo = voucherNo;
        this.result_info = result_info;
        this.cardtype = cardtype;
        this.orderStatus = orderStatus;
    }

    @Generated(hash = 1744954684)
    public ShangMiResultBean() {
    }
}
