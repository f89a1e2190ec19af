package com.example.qinguanjia.chat.bean;

/**
 * Result of a sent message; status "0" sent, "1" failed.
 */
public class Sendresult {
    private String status;
    private String message_id;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getTime() {
        return time;
    }
}
