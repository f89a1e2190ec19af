/*
 * Lets the user choose between two UnionPay modes, kept as a string under the preference key
 * "UNIONPAYTYPE". On setup it reads the saved value, defaulting to "银联记账", and checks the matching
 * image. Each tap both moves the check mark and saves the choice. When the screen finishes it
 * posts an EventMsg so listeners such as the user screen reread the preference.
 */
package com.example.qinguanjia.user.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;

import org.greenrobot.eventbus.EventBus;

public class UnionpayTypeSelectActivity extends SwipeBack_BaseActivity {

    @BindView(R.id.un_ji)
    ImageView unJi;
    @BindView(R.id.un_shou)
    ImageView unShou;

    @Override
    protected int initViews() {
        // Returns the layout id, which the base activity is expected to inflate before the
        // @BindView fields are used.
        return R.layout.activity_unionpay_type_select;
    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "银联收款", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                // The back arrow closes this screen through the app's activity manager, and that
                // close path also reaches the finish override.
                MyActivityManager.getAppManager().finishActivity(UnionpayTypeSelectActivity.this);
            }
        });
        // Only an exact match on "银联记账" selects index 0; any other stored value, including "银联收款",
        // selects index 1.
        String type = SharedPreferencesUtils.getString(this, "UNIONPAYTYPE", "银联记账").toString();
        if (type.equals("银联记账")) {
            selectType(0);
        } else {
            selectType(1);
        }
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.un_Onclick_ji, R.id.un_Onclick_shou})
    public void onClick(View v) {
        // The handler updates both the image and the preference, so the stored value and the check
        // mark always match after a tap.
        switch (v.getId()) {
            case R.id.un_Onclick_ji:
                selectType(0);
                SharedPreferencesUtils.saveString(this, "UNIONPAYTYPE", "银联记账");
                break;
            case R.id.un_Onclick_shou:
                SharedPreferencesUtils.saveString(this, "UNIONPAYTYPE", "银联收款");
                selectType(1);
                break;
        }
    }

    /**
     * Index 0 shows the check on unJi and clears unShou with resource 0, index 1 does the reverse,
     * and any other index changes nothing.
     */
    private void selectType(int tag) {
        switch (tag) {
            case 0:
                unJi.setImageResource(R.mipmap.selecttrue);
                unShou.setImageResource(0);
                break;
            case 1:
                unJi.setImageResource(0);
                unShou.setImageResource(R.mipmap.selecttrue);
                break;
        }
    }


    @Override
    public void finish() {
        // The event is posted on every finish, whether or not the choice was changed.
        super.finish();
        // 100161: the UnionPay type has changed
        EventBus.getDefault().post(new EventMsg(Constant.UNIONPAYTYPENUMBER, "银联"));
    }
}
