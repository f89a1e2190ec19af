/*
 * Lets the user pick one of three print font-size choices, stored as the code 0, 1 or 2 under the
 * PRINTTYPESIZE preference. Setup reads the saved code and shows it as a check mark on one of
 * three rows. A tap saves the new code, moves the check and closes the screen. Every call to
 * finish, including the one after a tap, posts an EventMsg that other screens can react to.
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

public class PrintSizeSelectActivity extends SwipeBack_BaseActivity {


    @BindView(R.id.two_ji)
    ImageView twoJi;

    @BindView(R.id.user_shou)
    ImageView userShou;

    @BindView(R.id.service)
    ImageView service;
    /**
     * Public static values that other classes can read as PrintSizeSelectActivity.maxFontSize and
     * middleFontSize; they are separate from the 0–2 codes stored under PRINTTYPESIZE.
     */
    public final static int maxFontSize = 52;
    public final static int middleFontSize = 36;


    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "字体大小", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(PrintSizeSelectActivity.this);
            }
        });

        // A missing preference reads as 0, so the first row is checked on a first visit.
        int printtypesize = SharedPreferencesUtils.getInt(PrintSizeSelectActivity.this, "PRINTTYPESIZE", 0);
        selectType(printtypesize);
    }

    /**
     * Exactly one ImageView gets selecttrue, and the other two get resource 0, which clears their
     * image. A code outside 0–2 matches no case and leaves all three images as they were.
     */
    private void selectType(int printtypesize) {
        switch (printtypesize) {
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
        return R.layout.activity_print_size_select;
    }

    /**
     * Because the post follows super.finish(), every close of this screen sends PAYPRINTTYPENUMBER
     * tagged 字体设置. This includes a close with no new selection.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new EventMsg(Constant.PAYPRINTTYPENUMBER, "字体设置"));
    }


    /**
     * The save comes before selectType and finish, so the new code is already stored when the
     * close event is posted. For example, tapping the third row stores 2, checks service and then
     * posts.
     */
    @OnClick({R.id.two_Onclick_ji, R.id.user_Onclick_shou, R.id.service_Onclick_shou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.two_Onclick_ji:
                SharedPreferencesUtils.saveInt(PrintSizeSelectActivity.this, "PRINTTYPESIZE", 0);
                selectType(0);
                break;
            case R.id.user_Onclick_shou:
                SharedPreferencesUtils.saveInt(PrintSizeSelectActivity.this, "PRINTTYPESIZE", 1);
                selectType(1);
                break;
            case R.id.service_Onclick_shou:
                SharedPreferencesUtils.saveInt(PrintSizeSelectActivity.this, "PRINTTYPESIZE", 2);
                selectType(2);
                break;
        }
        finish();
    }

}
