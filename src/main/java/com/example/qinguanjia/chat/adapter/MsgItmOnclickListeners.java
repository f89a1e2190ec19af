package com.example.qinguanjia.chat.adapter;

/**
 * Clicks on a chat row, implemented by the chat screen.
 */
public interface MsgItmOnclickListeners {
    /**
     * 发送失败图标的点击
     */
    void fallOnclick(int position);

    /**
     * 右侧文字消息的长按
     */
    void msgLongOnclick(int position);
}
