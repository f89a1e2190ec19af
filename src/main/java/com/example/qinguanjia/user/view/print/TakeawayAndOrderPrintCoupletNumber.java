/*
 * Shows how many copies are printed for the merchant stub, kitchen ticket and customer stub, for
 * either dine-in or takeaway orders. The mode comes from the "inToType" extra: 1 for dine-in, 2
 * for takeaway. getPrintText reads the matching stored count and turns it into a label. Tapping a
 * row opens TakeawayAndOrderSelectPrintCoupletType with the mode and a printType of 1 to 3. That
 * screen's EventBus events then refresh only the affected label.
 */
package com.example.qinguanjia.user.view.print;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TakeawayAndOrderPrintCoupletNumber extends SwipeBack_BaseActivity {
    @BindView(R.id.activity_unionpay_type_select)
    LinearLayout activityUnionpayTypeSelect;
    @BindView(R.id.merchantCoupletTitle)
    TextView merchantCoupletTitle;
    @BindView(R.id.merchantCoupletText)
    TextView merchantCoupletText;
    @BindView(R.id.merchantCoupletRightArrow)
    ImageView merchantCoupletRightArrow;
    @BindView(R.id.merchantCoupletOncick)
    RelativeLayout merchantCoupletOncick;
    @BindView(R.id.backKitchenTitle)
    TextView backKitchenTitle;
    @BindView(R.id.backKitchenText)
    TextView backKitchenText;
    @BindView(R.id.backKitchenRightArrow)
    ImageView backKitchenRightArrow;
    @BindView(R.id.backKitchenOncick)
    RelativeLayout backKitchenOncick;
    @BindView(R.id.customerTitle)
    TextView customerTitle;
    @BindView(R.id.customerPrintText)
    TextView customerPrintText;
    @BindView(R.id.customerRightArrow)
    ImageView customerRightArrow;
    @BindView(R.id.customerOncick)
    RelativeLayout customerOncick;
    /**
     * Kept in a field because click handlers and event refreshes need the mode after init has
     * returned.
     */
    private int inToType;//进入类型1点餐，2外卖


    @Override
    protected int initViews() {
        return R.layout.activity_takeaway_and_order_print_number;
    }


    @Override
    protected void initVariables() {
        EventBus.getDefault().register(this);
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

    private void init(Intent intent) {
        // A missing extra gives 0, which matches neither branch below, so the title and labels are
        // left unset.
        inToType = intent.getIntExtra("inToType", 0);
        if (inToType == 1) {
            TitleManager.showDefaultTitleBack(this, "点餐打印联数");
            // Rows 1, 2 and 3 are the merchant stub, kitchen ticket and customer stub. The same
            // numbers are passed as printType when a row is tapped.
            merchantCoupletText.setText(getPrintText(inToType, 1));
            backKitchenText.setText(getPrintText(inToType, 2));
            customerPrintText.setText(getPrintText(inToType, 3));
        } else if (inToType == 2) {
            TitleManager.showDefaultTitleBack(this, "外卖打印联数");
            merchantCoupletText.setText(getPrintText(inToType, 1));
            backKitchenText.setText(getPrintText(inToType, 2));
            customerPrintText.setText(getPrintText(inToType, 3));
        }
    }

    @OnClick({R.id.merchantCoupletOncick, R.id.backKitchenOncick, R.id.customerOncick})
    public void onViewClicked(View view) {
        // One intent serves all three rows; only the printType extra differs. A click on any other
        // id builds the intent but starts nothing.
        Intent intent = new Intent(TakeawayAndOrderPrintCoupletNumber.this, TakeawayAndOrderSelectPrintCoupletType.class);
        switch (view.getId()) {
            case R.id.merchantCoupletOncick://商户存根
                intent.putExtra("inToType", inToType);
                intent.putExtra("printType", 1);
                startActivity(intent);
                break;
            case R.id.backKitchenOncick://后厨打印
                intent.putExtra("inToType", inToType);
                intent.putExtra("printType", 2);
                startActivity(intent);
                break;
            case R.id.customerOncick://顾客存根
                intent.putExtra("inToType", inToType);
                intent.putExtra("printType", 3);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(EventMsg eventMsg) {
        // Each code refreshes just its own row, reading from the key set chosen by the current
        // inToType.
        if (eventMsg.getCode() == Constant.TAKEAWAYANDORDERMERCHANTCOUPLET) {//刷新 商户存根
            merchantCoupletText.setText(getPrintText(inToType, 1));
        }
        if (eventMsg.getCode() == Constant.TAKEAWAYANDORDERBACKKITCHEN) {//刷新 后厨打印
            backKitchenText.setText(getPrintText(inToType, 2));
        }
        if (eventMsg.getCode() == Constant.TAKEAWAYANDORDERCUSTOMER) {//刷新 顾客存根打印
            customerPrintText.setText(getPrintText(inToType, 3));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initVariables; onNewIntent only re-runs init, so it does
        // not register a second time.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chooses the preference key from mode and row, for example mode 2, row 2 reads
     * TAKEAWAYORDERPRINTTYPEBACKKITCHEN. It then converts the stored count to a label. An unknown
     * mode or row leaves text null.
     */
    private String getPrintText(int inToType, int printType) {
        String text = null;
        if (inToType == 1) {//点餐
            switch (printType) {
                case 1://商户存根
                    // Every key defaults to 1 when absent, so an unset row shows "1联".
                    text = getPrintText(SharedPreferencesUtils.getInt(this, "ORDERORDERPRINTTYPEMERCHANTCOUPLET", 1));
                    break;
                case 2://后厨打印
                    text = getPrintText(SharedPreferencesUtils.getInt(this, "ORDERORDERPRINTTYPEBACKKITCHEN", 1));
                    break;
                case 3://顾客存根
                    text = getPrintText(SharedPreferencesUtils.getInt(this, "ORDERORDERPRINTTYPECUSTOMER", 1));
                    break;
            }
        } else if (inToType == 2) {//外卖订单
            switch (printType) {
                case 1://商户存根
                    text = getPrintText(SharedPreferencesUtils.getInt(this, "TAKEAWAYORDERPRINTTYPEMERCHANTCOUPLET", 1));
                    break;
                case 2://后厨打印
                    text = getPrintText(SharedPreferencesUtils.getInt(this, "TAKEAWAYORDERPRINTTYPEBACKKITCHEN", 1));
                    break;
                case 3://顾客存根
                    text = getPrintText(SharedPreferencesUtils.getInt(this, "TAKEAWAYORDERPRINTTYPECUSTOMER", 1));
                    break;
            }
        }
        return text;
    }

    /**
     * A count of 0 means "不打印", 1 means "1联" and 2 means "2联". Any other stored value returns
     * null.
     */
    private String getPrintText(int position) {
        switch (position) {
            case 0:
                return "不打印";
            case 1:
                return "1联";
            case 2:
                return "2联";
        }
        return null;
    }
}
