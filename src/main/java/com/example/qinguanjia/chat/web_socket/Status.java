package com.example.qinguanjia.chat.web_socket;

/**
 * State of the chat websocket.
 */
public enum Status {
    CONNECTING,
    CONNECTED,
    CLOSED
}
