/*
 * Shows three switches, each tied to one boolean preference key. Each switch starts from the
 * stored value, or true when nothing is stored, and every toggle writes the new value at once.
 */
package com.example.qinguanjia.user.view.notificationsetting;

import android.widget.CompoundButton;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.chat.notification.FloatNotification;
import com.example.qinguanjia.chat.notification.VoiceShakeManagement;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 描述 通知设置：消息通知、声音、震动，默认都开启
 */
public class NotificationSettingActivity extends SwipeBack_BaseActivity {

    @Override
    protected int initViews() {
        // The layout must contain the three switch ids used in initVariables, each a SwitchButton,
        // or bindSwitch fails.
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "通知设置");
        bindSwitch(R.id.notificationSwitch, FloatNotification.NOTIFICATION);
        bindSwitch(R.id.voiceSwitch, VoiceShakeManagement.VOICE);
        bindSwitch(R.id.shakeSwitch, VoiceShakeManagement.SHAKE);
    }

    @Override
    protected void loadData() {
    }

    private void bindSwitch(int id, final String key) {
        SwitchButton switchButton = (SwitchButton) findViewById(id);
        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back.
        switchButton.setChecked(SharedPreferencesUtils.getBoolean(this, key, true));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every change, so there is no separate save step.
                SharedPreferencesUtils.setBoolean(NotificationSettingActivity.this, key, isChecked);
            }
        });
    }
}
