/*
 * Shared chat constants: event keys, message status codes, message type tags and the ids of the
 * customer currently being chatted with, plus a helper that builds message ids by hashing the
 * time, two caller strings and a counter.
 */
package com.example.qinguanjia.chat.constant;

import com.example.qinguanjia.base.net.sign.MD5Util;

import java.util.Date;

public class ConstantChat{

    public static final String GETPING="GETPING";
    //连接到客服端成功
    public static final String CAHATSERVICEOPEN="CAHATSERVICEOPEN";

    //进入的的商品
    public static final String LASTINTO="LASTINTO";
    //接收的聊天服务
    public static final String CAHATSERVICE="CAHATSERVICE";
    //当前客户id
    public static String ISCUSTOMERID;
    //当前客户点击聊天记录聊天客户id
    public static String ISCUSTOMERIDLIT;

    /*  消息的状态  */
    /*发送消息成功*/
    public static final int SEND_MSG_SUCC = -1002;
    /*发送消息失败*/
    public static final int SEND_MSG_FAL = -1003;

    /*接收消息*/
    public static final int RECEIVEMSG = -1000;



    /*接受当前聊天*/
    public static final int RECEIVEMSGCAHT = -1001;

    //连接心跳
    public static final String PING="PING";

     /*  消息的类型  */
    public static final String MSG_TEXT="text";
    public static final String MSG_IMG="img";
    public static final String MSG_GOODS="goods";
    /*收银台删除商品的标识*/
    public static final String DEL_TEXT="-1025";


    /**
     * Pre-incremented on each getMessageId call, so repeat calls in the same millisecond with
     * equal arguments still hash different input.
     */
    private static int index;

    /**
     * 生成消息id：当前时间、两个参数与自增序号拼接后取MD5
     */
    public static final String getMessageId(String clientId,String serialid){
        long time=new Date().getTime();
        // Concatenation runs left to right, e.g. time 1000, "a", "b", index 0 hashes "1000ab1".
        return MD5Util.EncodingMD5(time+clientId+serialid+ ++index);
    }
}
