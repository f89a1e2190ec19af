/*
 * Lets the user pick one of three print-copy choices, stored as the code 0, 1 or 2 under the
 * PRINTTYPE preference. Setup reads the saved code, defaulting to 0, and shows it as a check on
 * one of three rows. A tap saves the code and moves the check, but the screen stays open. Whenever
 * finish runs, an EventMsg is posted so another screen can refresh.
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

public class PrintTypeSelectActivity extends SwipeBack_BaseActivity {


    @BindView(R.id.two_ji)
    ImageView twoJi;

    @BindView(R.id.user_shou)
    ImageView userShou;

    @BindView(R.id.service)
    ImageView service;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "打印联数", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(PrintTypeSelectActivity.this);
            }
        });

        // A missing preference reads as 0, so the first row is checked on a first visit.
        int printtype = SharedPreferencesUtils.getInt(PrintTypeSelectActivity.this, "PRINTTYPE", 0);
        selectType(printtype);
    }

    /**
     * One ImageView gets selecttrue and the other two get resource 0, which clears them. Any code
     * other than 0, 1 or 2 matches no case and changes nothing.
     */
    private void selectType(int printtype) {
        switch (printtype) {
            case 0:
                twoJi.setImageResource(R.mipmap.selecttrue);
                userShou.setImageResource(0);
                service.setImageResource(0);
                break;
            case 1:
                twoJi.setImageResource(0);
                userShou.setImageResource(R.mipmap.selecttrue);
                service.setImageResource(0);
                break;
            case 2:
                twoJi.setImageResource(0);
                userShou.setImageResource(0);
                service.setImageResource(R.mipmap.selecttrue);
                break;
        }
    }

    @Override
    protected int initViews() {
        return R.layout.activity_print_type_select;
    }

    /**
     * Posts the same PAYPRINTTYPENUMBER code as PrintSizeSelectActivity, but tagged 存根. The second
     * argument is the only thing that tells the two screens apart.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new EventMsg(Constant.PAYPRINTTYPENUMBER, "存根"));
    }


    /**
     * Each tap writes PRINTTYPE at once and then redraws, so the stored code and the shown check
     * match. Because the screen stays open, the value left at close is the one from the last tap.
     */
    @OnClick({R.id.two_Onclick_ji, R.id.user_Onclick_shou, R.id.service_Onclick_shou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.two_Onclick_ji:
                SharedPreferencesUtils.saveInt(PrintTypeSelectActivity.this, "PRINTTYPE", 0);
                selectType(0);
                break;
            case R.id.user_Onclick_shou:
                SharedPreferencesUtils.saveInt(PrintTypeSelectActivity.this, "PRINTTYPE", 1);
                selectType(1);
                break;
            case R.id.service_Onclick_shou:
                SharedPreferencesUtils.saveInt(PrintTypeSelectActivity.this, "PRINTTYPE", 2);
                selectType(2);
                break;
        }
    }

}
