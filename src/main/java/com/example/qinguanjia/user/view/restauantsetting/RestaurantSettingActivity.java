/*
 * Settings screen with three switches, each tied to one boolean in shared preferences. The stored
 * value, or the given default when none is stored yet, sets the switch when the screen builds its
 * views, and every toggle writes the new state straight back under the same key.
 */
package com.example.qinguanjia.user.view.restauantsetting;

import android.widget.CompoundButton;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 描述 餐饮设置：点餐/外卖自动接单，语音提示
 */
public class RestaurantSettingActivity extends SwipeBack_BaseActivity {

    @Override
    protected int initViews() {
        return R.layout.activity_restaurant_setting;
    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "餐饮设置");
        bindSwitch(R.id.orderAutomaticOrders, Constant.ORDERAUTOMATICORDERS, Constant.ORDERAUTOMATICORDERSSTATUS);
        bindSwitch(R.id.takeawayAutomaticOrders, Constant.TAKEAWAYAUTOMATICORDERS, Constant.TAKEAWAYAUTOMATICORDERSSTATUS);
        bindSwitch(R.id.restaurantVoicePrompts, Constant.RESTAURANTVOICEPROMPTS, Constant.RESTAURANTVOICEPROMPTSSTATUS);
    }

    @Override
    protected void loadData() {
    }

    private void bindSwitch(int id, final String key, boolean defaultValue) {
        SwitchButton switchButton = (SwitchButton) findViewById(id);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // write it back.
        switchButton.setChecked(SharedPreferencesUtils.getBoolean(this, key, defaultValue));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once; there is no separate save step, and the value is
                // read back the next time the screen is built.
                SharedPreferencesUtils.setBoolean(RestaurantSettingActivity.this, key, isChecked);
            }
        });
    }
}
