/*
 * Summary of one conversation: time and text of its last message and the unread count, all strings
 * fixed at construction.
 */
package com.example.qinguanjia.chat.bean;

/**
 * Last message and unread count of a conversation.
 */
public class LastMsg {
    private String last_time;
    private String last_msg;
    /**
     * There are no setters, so a new count needs a new LastMsg.
     */
    private String unread_number;

    public LastMsg(String last_time, String last_msg, String unread_number) {
        this.last_time = last_time;
        this.last_msg = last_msg;
        this.unread_number = unread_number;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public String getUnread_number() {
        return unread_number;
    }
}
