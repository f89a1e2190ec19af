package com.example.qinguanjia.chat.bean;

/**
 * Reply to the connection; the first five characters of key give the auth token.
 */
public class Create {
    private String status;
    private String key;

    public String getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }
}
