/*
 * Holds one chat picture record as three strings, readable only through getters, since nothing in
 * this class ever sets them.
 */
package com.example.qinguanjia.chat.model;

/**
 * One uploaded picture of a chat message.
 */
public class ImgBean {
    private String msg_id;
    private String source;
    private String source_300_300;

    public String getMsg_id() {
        return msg_id;
    }

    public String getSource() {
        return source;
    }

    public String getSource_300_300() {
        return source_300_300;
    }
}
