package com.example.qinguanjia.chat.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class User {
    @Id(autoincrement=true)
    private Long id;
    /**
     * 客服商家编号
     */
    private String serivce_id;
    /**
     * 客服uId
     */
    private String serivce_uid;
    /**
     * 客户uId
     */
    private String customer_uid;
    /**客户名称*/
    private String customer_name;
    /**
     * 客户头像
     */
    private String customer_avatar;
    /**
     * 最后一条消息时间
     */
    private String last_time;
    /*服务状态*/
    private int service_state;
    @Generated(hash = 1776038181)
    public User(Long id, String serivce_id, String serivce_uid,
            String customer_uid, String customer_name, String customer_avatar,
            String last_time, int service_state) {
        this.id = id;
        this.serivce_id = serivce_id;
        this.serivce_uid = serivce_uid;
        this.customer_uid = customer_uid;
        this.customer_name = customer_name;
        this.customer_avatar = customer_avatar;
        this.last_time = last_time;
        this.service_state = service_state;
    }
    @Generated(hash = 586692638)
    public User() {
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSerivce_id() {
        return serivce_id;
    }
    public void setSerivce_id(String serivce_id) {
        this.serivce_id = serivce_id;
    }
    public String getSerivce_uid() {
        return serivce_uid;
    }
    public void setSerivce_uid(String serivce_uid) {
        this.serivce_uid = serivce_uid;
    }
    public String getCustomer_uid() {
        return customer_uid;
    }
    public void setCustomer_uid(String customer_uid) {
        this.customer_uid = customer_uid;
    }
    public String getCustomer_name() {
        return customer_name;
    }
    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }
    public String getCustomer_avatar() {
        return customer_avatar;
    }
    public void setCustomer_avatar(String customer_avatar) {
        this.customer_avatar = customer_avatar;
    }
    public String getLast_time() {
        return last_time;
    }
    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
    public int getService_state() {
        return service_state;
    }
    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", serivce_id='" + serivce_id + '\'' +
                ", serivce_uid='" + serivce_uid + '\'' +
                ", customer_uid='" + customer_uid + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", customer_avatar='" + customer_avatar + '\'' +
                ", last_time='" + last_time + '\'' +
                ", service_state=" + service_state +
                '}';
    }
}
