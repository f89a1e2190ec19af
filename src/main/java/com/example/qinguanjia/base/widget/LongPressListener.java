/*
 * Opens the dialog from ChangeTheServerDialogFragment when the view with id title is held for more
 * than ten seconds. It stores the ACTION_DOWN time in press and compares it with the time of
 * ACTION_UP.
 */
package com.example.qinguanjia.base.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.example.qinguanjia.R;

public class LongPressListener implements View.OnClickListener, View.OnTouchListener {

    private Activity mContext;

    //按下时间
    private long press = 0;
    //抬起时间
    private long uplift = 0;

    public LongPressListener(Activity mContext) {
        this.mContext = mContext;

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.title:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    uplift = System.currentTimeMillis();

                    // The limit is 10 * 1000 ms; both times are reset after every release, so each
                    // hold is timed on its own.
                    if (uplift - press > 10 * 1000) {
                        ChangeTheServerDialogFragment.getInstance(mContext).show(mContext.getFragmentManager(), "");
                    }
                    uplift = 0;
                    press = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    press = System.currentTimeMillis();
                }
                break;

        }

        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
