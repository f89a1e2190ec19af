/*
 * One frame from the chat server. type names the kind of frame, and callers read getType first and
 * then the one payload getter it selects. No field has a setter, so any payload absent from the
 * frame stays null.
 */
package com.example.qinguanjia.chat.bean;

/**
 * A chat server frame: the payload sits under the key named by type.
 */
public class MessageBean {
    private String type;
    private Create create;
    private Auth auth;
    private Slogin slogin;
    private Sendmsg sendmsg;
    private Sstatus sstatus;
    private Sgetcustomer sgetcustomer;
    private Sendresult sendresult;
    private Sunread sunread;
    private Sunreadlist sunreadlist;

    public String getType() {
        return type;
    }

    public Create getCreate() {
        return create;
    }

    public Auth getAuth() {
        return auth;
    }

    public Slogin getSlogin() {
        return slogin;
    }

    public Sendmsg getSendmsg() {
        return sendmsg;
    }

    public Sstatus getSstatus() {
        return sstatus;
    }

    public Sgetcustomer getSgetcustomer() {
        return sgetcustomer;
    }

    public Sendresult getSendresult() {
        return sendresult;
    }

    public Sunread getSunread() {
        return sunread;
    }

    public Sunreadlist getSunreadlist() {
        return sunreadlist;
    }

    /**
     * Reply to authentication, holding only a status string.
     */
    public static class Auth {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
