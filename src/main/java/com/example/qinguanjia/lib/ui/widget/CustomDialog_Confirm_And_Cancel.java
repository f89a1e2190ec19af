/*
 * Builds a white rounded dialog in code with an optional title, a message and two equal buttons,
 * and routes the answer to a DialogOnclickListeners. Every public variant calls show, fixing only
 * the texts, whether a title appears and whether the dialog is cancelable. The left button or a
 * cancel reaches cancel(), and the right button reaches confirm(). The view is put into the
 * dialog's window after show().
 */
package com.example.qinguanjia.lib.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;

/**
 * Two-button dialogs: the left button calls cancel(), the right one confirm(); both close it.
 * A cancelable dialog also closes on back or an outside touch, which counts as cancel().
 */
public class CustomDialog_Confirm_And_Cancel {

    /**
     * Default button texts; back and outside touches do not close it.
     */
    public static void showCustomMessageTile1(Context context, String title, String message, DialogOnclickListeners listener) {
        show(context, title, message, "取消", "确定", false, listener);
    }

    public static void showCustomMessageTile1(Context context, String title, String message, String cancelText,
                                              String confirmText, DialogOnclickListeners listener) {
        show(context, title, message, cancelText, confirmText, false, listener);
    }

    /**
     * cancelable: back or an outside touch may close it (as cancel()).
     */
    public static void showCustomMessageTile1(Context context, String title, String message, String cancelText,
                                              String confirmText, boolean cancelable, DialogOnclickListeners listener) {
        // With cancelable false it matches the other non-cancelable variants.
        show(context, title, message, cancelText, confirmText, cancelable, listener);
    }

    public static void showCustomMessageTileEdit(Context context, String title, String message, String cancelText,
                                                 String confirmText, DialogOnclickListeners listener) {
        // Cancelable: back or an outside touch closes it and calls cancel().
        show(context, title, message, cancelText, confirmText, true, listener);
    }

    /**
     * Must be answered with a button (print errors, login on another device).
     */
    public static void showCustomMessageTileEdit1(Context context, String title, String message, String cancelText,
                                                  String confirmText, DialogOnclickListeners listener) {
        show(context, title, message, cancelText, confirmText, false, listener);
    }

    public static void showCustomMessageNoTileEdit2(Context context, String message, String cancelText,
                                                    String confirmText, DialogOnclickListeners listener) {
        // No title and cancelable.
        show(context, null, message, cancelText, confirmText, true, listener);
    }

    /**
     * No title and must be answered with a button (download during a forced update).
     */
    public static void showCustomMessageNoTileEdit3(Context context, String message, String cancelText,
                                                    String confirmText, DialogOnclickListeners listener) {
        show(context, null, message, cancelText, confirmText, false, listener);
    }

    private static void show(Context context, String title, String message, String cancelText, String confirmText,
                             boolean cancelable, final DialogOnclickListeners listener) {
        // A finishing activity cannot show a window, so nothing is shown and the listener never
        // hears back.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);

        // A null or empty title leaves out the title row; the message padding still spaces the
        // top.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), 0);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15);
        messageView.setTextColor(0xFF666666);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
        root.addView(messageView);

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // One-pixel divider between the message and the buttons.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, cancelText, 0xFF999999);
        TextView confirm = button(context, confirmText, 0xFF2F7CF6);
        View split = new View(context);
        split.setBackgroundColor(0xFFE5E5E5);
        // Zero width and weight 1 split the row equally between the buttons, with a 1 px divider
        // between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (44 * dp), 1));
        buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, (int) (44 * dp), 1));
        root.addView(buttons);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(cancelable);
        // The same flag governs back and outside touches.
        alertDialog.setCanceledOnTouchOutside(cancelable);
        // Runs only on back or an outside touch; dismiss() from a button does not fire
        // OnCancelListener, so cancel() is called once per answer.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener is used unchecked in all three callbacks, so callers must pass one.
                listener.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so a listener that opens another dialog does not
                // stack it on this one.
                alertDialog.dismiss();
                listener.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.confirm();
            }
        });
        alertDialog.show();
        // Set after show(), otherwise AlertDialog replaces it with its own content.
        alertDialog.getWindow().setContentView(root, new ViewGroup.LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background lets the root's rounded corners show.
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);
    }

    /**
     * Plain centred text used as a button; its click handler is set by the caller.
     */
    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
