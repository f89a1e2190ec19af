/*
 * Lets the user pick how many copies of one receipt kind to print (one, two or none) and stores
 * the choice in shared preferences. Two intent extras select which of six preference keys is read
 * and written: the entry point (order or takeaway) and the receipt kind (merchant, kitchen or
 * customer). init reads the extras and marks the stored choice with a check mark. Each tap saves
 * at once and moves the mark. finish posts an EventBus message for the receipt kind so that
 * another screen can react.
 */
package com.example.qinguanjia.user.view.print;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 打印联数选择
 */

public class TakeawayAndOrderSelectPrintCoupletType extends SwipeBack_BaseActivity {

    @BindView(R.id.oneCoupletImg)
    ImageView oneCoupletImg;
    @BindView(R.id.oneCoupletOnclick)
    LinearLayout oneCoupletOnclick;
    @BindView(R.id.twoCoupletImg)
    ImageView twoCoupletImg;
    @BindView(R.id.twoCoupletOnclick)
    LinearLayout twoCoupletOnclick;
    @BindView(R.id.noPrintImg)
    ImageView noPrintImg;
    @BindView(R.id.noPrint)
    LinearLayout noPrint;

    private int inToType;//1-点单 2-外卖
    private int printType;//1-商家联  2-后厨联 3-顾客联

    @Override
    protected int initViews() {
        return R.layout.activity_takeaway_and_order_select_print_type;
    }

    /**
     * Shares its setup with onNewIntent, which runs the same steps again when an existing instance
     * receives a new intent.
     */
    @Override
    protected void initVariables() {
        init(getIntent());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    /**
     * Both extras default to 0 when missing; with 0 or any value the switches do not handle, no
     * preference key matches, so nothing is read or saved.
     */
    private void init(Intent intent) {
        inToType = intent.getIntExtra("inToType", 0);
        printType = intent.getIntExtra("printType", 0);
        TitleManager.showDefaultTitleBack(this, "打印联数");
        initSelectType();
    }

    /**
     * Maps each row to the value that is stored: one copy is 1, two copies is 2, and no printing
     * is 0.
     */
    @OnClick({R.id.oneCoupletOnclick, R.id.twoCoupletOnclick, R.id.noPrint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oneCoupletOnclick:
                selectType(1);
                break;
            case R.id.twoCoupletOnclick:
                selectType(2);
                break;
            case R.id.noPrint:
                selectType(0);
                break;
        }

    }

    /**
     * Writes type under the key for the current entry point and receipt kind, then puts the check
     * mark on the matching row only. For example, inToType 2 and printType 3 with a tap on the
     * no-print row save 0 under TAKEAWAYORDERPRINTTYPECUSTOMER and leave only noPrintImg marked,
     * and reopening the screen reads that 0 back.
     */
    private void selectType(int type) {
        switch (inToType) {
            case 1:
                switch (printType) {
                    case 1:
                        SharedPreferencesUtils.saveInt(this, "ORDERORDERPRINTTYPEMERCHANTCOUPLET", type);
                        break;
                    case 2:
                        SharedPreferencesUtils.saveInt(this, "ORDERORDERPRINTTYPEBACKKITCHEN", type);
                        break;
                    case 3:
                        SharedPreferencesUtils.saveInt(this, "ORDERORDERPRINTTYPECUSTOMER", type);
                        break;
                }
                break;
            case 2:
                switch (printType) {
                    case 1:
                        SharedPreferencesUtils.saveInt(this, "TAKEAWAYORDERPRINTTYPEMERCHANTCOUPLET", type);
                        break;
                    case 2:
                        SharedPreferencesUtils.saveInt(this, "TAKEAWAYORDERPRINTTYPEBACKKITCHEN", type);
                        break;
                    case 3:
                        SharedPreferencesUtils.saveInt(this, "TAKEAWAYORDERPRINTTYPECUSTOMER", type);
                        break;
                }
                break;
        }
        // Resource id 0 clears an image, so the other two rows lose their mark. The same marking
        // code appears in initSelectType, so any change to it has to be made in both places.
        switch (type) {
            case 1:
                oneCoupletImg.setImageResource(R.mipmap.selecttrue);
                twoCoupletImg.setImageResource(0);
                noPrintImg.setImageResource(0);
                break;
            case 2:
                oneCoupletImg.setImageResource(0);
                twoCoupletImg.setImageResource(R.mipmap.selecttrue);
                noPrintImg.setImageResource(0);
                break;
            case 0:
                oneCoupletImg.setImageResource(0);
                twoCoupletImg.setImageResource(0);
                noPrintImg.setImageResource(R.mipmap.selecttrue);
                break;
        }
    }

    private void initSelectType() {
        // Starts at one copy, so an unknown entry point or receipt kind shows the first row as
        // chosen; a key that was never saved also falls back to 1.
        int type = 1;
        switch (inToType) {
            case 1:
                switch (printType) {
                    case 1:
                        type = SharedPreferencesUtils.getInt(this, "ORDERORDERPRINTTYPEMERCHANTCOUPLET", 1);
                        break;
                    case 2:
                        type = SharedPreferencesUtils.getInt(this, "ORDERORDERPRINTTYPEBACKKITCHEN", 1);
                        break;
                    case 3:
                        type = SharedPreferencesUtils.getInt(this, "ORDERORDERPRINTTYPECUSTOMER", 1);
                        break;
                }
                break;
            case 2:
                switch (printType) {
                    case 1:
                        type = SharedPreferencesUtils.getInt(this, "TAKEAWAYORDERPRINTTYPEMERCHANTCOUPLET", 1);
                        break;
                    case 2:
                        type = SharedPreferencesUtils.getInt(this, "TAKEAWAYORDERPRINTTYPEBACKKITCHEN", 1);
                        break;
                    case 3:
                        type = SharedPreferencesUtils.getInt(this, "TAKEAWAYORDERPRINTTYPECUSTOMER", 1);
                        break;
                }
                break;
        }
        // A stored value other than 0, 1 or 2 matches no case and leaves all three rows unmarked.
        switch (type) {
            case 1:
                oneCoupletImg.setImageResource(R.mipmap.selecttrue);
                twoCoupletImg.setImageResource(0);
                noPrintImg.setImageResource(0);
                break;
            case 2:
                oneCoupletImg.setImageResource(0);
                twoCoupletImg.setImageResource(R.mipmap.selecttrue);
                noPrintImg.setImageResource(0);
                break;
            case 0:
                oneCoupletImg.setImageResource(0);
                twoCoupletImg.setImageResource(0);
                noPrintImg.setImageResource(R.mipmap.selecttrue);
                break;
        }

    }

    /**
     * The message is posted after super.finish() on every call, whether or not the choice changed.
     * The text is the same for all three kinds, and a printType outside 1–3 posts nothing.
     */
    @Override
    public void finish() {
        super.finish();
        switch (printType) {
            case 1:
                EventBus.getDefault().post(new EventMsg(Constant.TAKEAWAYANDORDERMERCHANTCOUPLET, "存根"));
                break;
            case 2:
                EventBus.getDefault().post(new EventMsg(Constant.TAKEAWAYANDORDERBACKKITCHEN, "存根"));
                break;
            case 3:
                EventBus.getDefault().post(new EventMsg(Constant.TAKEAWAYANDORDERCUSTOMER, "存根"));
                break;
        }
    }

}
