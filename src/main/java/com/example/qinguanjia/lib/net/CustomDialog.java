/*
 * Shows a translucent waiting dialog with one line of text. The Back key either closes it and
 * posts message 0 to the given Handler, so the owner can cancel its work, or is swallowed,
 * depending on backLoseEfficacy.
 */
package com.example.qinguanjia.lib.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.qinguanjia.R;

/**
 * 公共请求等待dialog
 *
 */
public class CustomDialog<T> extends Dialog {
    private boolean backLoseEfficacy = true;
    private String content;
    private Handler mHandler;

    public CustomDialog(Context context, String content, boolean backLoseEfficacy, Handler handler) {
        super(context, R.style.CustomDialog);
        this.backLoseEfficacy = backLoseEfficacy;
        this.content = content;
        mHandler = handler;
        initView();
    }

    /**
     * Returns true for every key, so no key event reaches the default handling; with
     * backLoseEfficacy false, Back leaves the dialog open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backLoseEfficacy) {
                if (isShowing()) {
                    dismiss();
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                return true;
            }
        }
        return true;
    }

    private void initView() {
        setContentView(R.layout.dialog_view);
        TextView tvcontent = (TextView) findViewById(R.id.tvcontent);
        //设置显示内容
        tvcontent.setText(content);
        setCanceledOnTouchOutside(true);
        //设置透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        // Runs after setCanceledOnTouchOutside, so the final cancelable flag is false.
        setCancelable(false);
    }
}
