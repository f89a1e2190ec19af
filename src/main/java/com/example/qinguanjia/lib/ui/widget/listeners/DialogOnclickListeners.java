package com.example.qinguanjia.lib.ui.widget.listeners;

/**
 * Button callbacks of the confirm/cancel dialogs.
 */
public interface DialogOnclickListeners {
    void confirm();

    void cancel();
}
