/*
 * A chat message as carried over the connection: ids, sender and receiver, time, text and optional
 * Ext data.
 */
package com.example.qinguanjia.chat.bean;

/**
 * A chat message; message_type is "text", "img" or "goods". oneself is local: true when sent from this side.
 */
public class Sendmsg {
    private String message_id;
    private String message_type;
    private String from_client_uid;
    private String from_name;
    private String to_client_uid;
    private String time;
    private String context;
    private Ext ext;
    /**
     * Defaults to false; it has a setter but no getter in this class, so it is written locally and
     * never read here.
     */
    private boolean oneself;

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getFrom_client_uid() {
        return from_client_uid;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getTo_client_uid() {
        return to_client_uid;
    }

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    /**
     * context and ext are the only server fields with setters, so they can be changed after
     * parsing.
     */
    public void setContext(String context) {
        this.context = context;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setOneself(boolean oneself) {
        this.oneself = oneself;
    }
}
