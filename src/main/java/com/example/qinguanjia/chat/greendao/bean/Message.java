package com.example.qinguanjia.chat.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Message {
    @Id(autoincrement=true)
    private Long id;
    /**
     * 客户编号
     */
    private String customer_uid;
    /**
     * 信息唯一id
     */
    private String message_id;
    /**
     * 消息类型
     */
    private String message_type;
    /**
     * 消息发送方编号
     */
    private String from_client_uid;
    /**
     * 消息接收方编号
     */
    private String to_client_uid;
    /**
     *  当前时间
     */
    private String time;
    /**
     * 消息内容
     */
    private String context;

    /**
     * 宽度
     */
    private long img_width;
    /**
     * 高度
     */
    private long img_height;
    /**
     *大图
     */
    private String img_original;
    /**
     * 小图
     */
    private String img_min;
    /*
     * 消息状态
     */
    private int state=1;
    /**
     * 标识是否是自己
     */
    private boolean is_oneself;
    /**
     * 商品图片
     */
    private String goods_img;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 商品价格
     */
    private String goods_price;
    /**
     * 商品网址
     */
    private String gooods_url;
    /**
     * 客服编号
     */
    private String serivce_id;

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

    public String getGooods_url() {
        return gooods_url;
    }

    public void setGooods_url(String gooods_url) {
        this.gooods_url = gooods_url;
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

    public String getImg_min() {
        return img_min;
    }

    public void setImg_min(String img_min) {
        this.img_min = img_min;
    }

    public String getSerivce_id() {
        return serivce_id;
    }

    public void setSerivce_id(String serivce_id) {
        this.serivce_id = serivce_id;
    }

    public boolean is_oneself() {
        return is_oneself;
    }

    public void setIs_oneself(boolean is_oneself) {
        this.is_oneself = is_oneself;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Generated(hash = 1906186534)
    public Message(Long id, String serivce_id, String customer_uid,
            String message_id, String message_type, String from_client_uid,
            String to_client_uid, String time, String context, long img_width,
            long img_height, String img_original, String img_min, int state,
            boolean is_oneself, String goods_img, String goods_name,
            String goods_price, String gooods_url) {
        this.id = id;
        this.serivce_id = serivce_id;
        this.customer_uid = customer_uid;
        this.message_id = message_id;
        this.message_type = message_type;
        this.from_client_uid = from_client_uid;
        this.to_client_uid = to_client_uid;
        this.time = time;
        this.context = context;
        this.img_width = img_width;
        this.img_height = img_height;
        this.img_original = img_original;
        this.img_min = img_min;
        this.state = state;
        this.is_oneself = is_oneself;
        this.goods_img = goods_img;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.gooods_url = gooods_url;
    }

    @Generated(hash = 637306882)
    public Message() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomer_uid() {
        return customer_uid;
    }

    public void setCustomer_uid(String customer_uid) {
        this.customer_uid = customer_uid;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getFrom_client_uid() {
        return from_client_uid;
    }

    public void setFrom_client_uid(String from_client_uid) {
        this.from_client_uid = from_client_uid;
    }

    public String getTo_client_uid() {
        return to_client_uid;
    }

    public void setTo_client_uid(String to_client_uid) {
        this.to_client_uid = to_client_uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public boolean getIs_oneself() {
        return is_oneself;
    }
}
