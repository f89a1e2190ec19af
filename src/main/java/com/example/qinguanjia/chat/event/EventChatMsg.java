package com.example.qinguanjia.chat.event;

import com.example.qinguanjia.chat.bean.Sendmsg;

/**
 * EventBus message of the chat: a code, a text and, for some codes, the received message or the
 * id of a sent message.
 */
public class EventChatMsg {
    private int code;
    private String msg;
    private Sendmsg sendmsg;
    private String message_id;

    public EventChatMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public EventChatMsg(int code, String msg, Sendmsg sendmsg) {
        this.code = code;
        this.msg = msg;
        this.sendmsg = sendmsg;
    }

    public EventChatMsg(int code, String msg, String message_id) {
        this.code = code;
        this.msg = msg;
        this.message_id = message_id;
    }

    public int getCode() {
        return code;
    }

    public Sendmsg getSendmsg() {
        return sendmsg;
    }

    public String getMessage_id() {
        return message_id;
    }
}
