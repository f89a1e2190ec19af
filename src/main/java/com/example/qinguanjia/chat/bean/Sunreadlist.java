/*
 * Read-only holder for one offline-message batch: four string fields plus unread_list of Sendmsg
 * items. No constructor or setter here assigns a field, so each getter returns null until
 * something outside fills it.
 */
package com.example.qinguanjia.chat.bean;

import java.util.List;

/**
 * One batch of offline messages of a customer.
 */
public class Sunreadlist {
    private String status;
    private String unread_uid;
    private String unread_end;
    private String unread_count;
    private List<Sendmsg> unread_list;

    public String getStatus() {
        return status;
    }

    public String getUnread_uid() {
        return unread_uid;
    }

    public String getUnread_end() {
        return unread_end;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public List<Sendmsg> getUnread_list() {
        return unread_list;
    }
}
