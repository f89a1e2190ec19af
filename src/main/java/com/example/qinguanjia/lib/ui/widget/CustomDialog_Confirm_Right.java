/*
 * Shows a single-button notice from the dialogrightshow layout, filling in its title, message and
 * button text. The view goes into the dialog's window after show(), and only the button closes it.
 */
package com.example.qinguanjia.lib.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;

/**
 * Dialog with a title, a message and one button. The button calls confirm() and closes it.
 */
public class CustomDialog_Confirm_Right {

    public static void showCustomRightMessageTileEdit2(Context context, String title, String message, String btnText) {
        // No listener: the button only closes the dialog.
        showCustomRightMessageTileEdit2(context, title, message, btnText, null);
    }

    public static void showCustomRightMessageTileEdit2(Context context, String title, String message, String btnText,
                                                       final DialogOnclickListeners listener) {
        // A finishing activity cannot show a window, so the call does nothing.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Set after show(), otherwise AlertDialog replaces it with its own content.
        window.setContentView(R.layout.dialogrightshow);
        // A transparent window background so the layout's own background shapes the dialog.
        window.getDecorView().setBackgroundColor(0);
        ((TextView) window.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) window.findViewById(R.id.dialog_message)).setText(message);
        TextView sure = (TextView) window.findViewById(R.id.ok);
        sure.setText(btnText);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Null when the four-argument overload was used.
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
        // Only the button closes it.
        alertDialog.setCancelable(false);
    }
}
