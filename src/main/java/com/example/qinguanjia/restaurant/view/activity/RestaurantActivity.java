/*
 * Screen with two tabs, takeaway and order, that share one FrameLayout. setTabSelection restyles
 * the two tab labels, hides every fragment already attached and then adds or shows the chosen one
 * in a single transaction. A fragment is created only the first time its tab is chosen; after that
 * it is shown again with its state kept. initVariables takes any fragments the manager already
 * holds before opening tab 0, so the layout container gets no second copy.
 */
package com.example.qinguanjia.restaurant.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.restaurant.view.fragment.OrderFragment;
import com.example.qinguanjia.restaurant.view.fragment.TakeawayFragment;

//外卖
public class RestaurantActivity extends SwipeBack_BaseActivity {
    @BindView(R.id.back_onclick)
    ImageView backOnclick;

    @Override
    protected void initVariables() {
        TitleManagerFragment.showDefaultNoTitle(this, mRootView, R.color.titleBackgroundColor);
        // Must be set before setTabSelection, which begins its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        // Tabs restored by the manager after recreation are reused instead of added again.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof TakeawayFragment) {
                takeawayFragment = (TakeawayFragment) fragment;
            } else if (fragment instanceof OrderFragment) {
                orderFragment = (OrderFragment) fragment;
            }
        }
        // The takeaway tab is the one selected when the screen opens.
        setTabSelection(0);

    }

    @Override
    protected int initViews() {
        return R.layout.activity_restaurant;
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.back_onclick, R.id.orderOnclick, R.id.takeOutFoodOnclick, R.id.seacher_onclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_onclick:
                MyActivityManager.getAppManager().finishActivity(RestaurantActivity.this);
                break;
            // The search button is bound but does nothing.
            case R.id.seacher_onclick:
                break;
            case R.id.orderOnclick:
                setTabSelection(1);
                break;
            case R.id.takeOutFoodOnclick:
                setTabSelection(0);
                break;
        }
    }

    @BindView(R.id.takeOutFoodOnclick)
    TextView takeOutFoodOnclick;
    @BindView(R.id.orderOnclick)
    TextView orderOnclick;
    @BindView(R.id.seacher_onclick)
    ImageView seacherOnclick;
    private FragmentManager fragmentManager;
    private TakeawayFragment takeawayFragment;
    private OrderFragment orderFragment;

    @BindView(R.id.fragmentRestaurantList)
    FrameLayout fragmentRestaurantList;

    /**
     * Hiding both fragments first means only the chosen tab is visible after commit; for index 1
     * on first use, takeaway is hidden and a new OrderFragment is added.
     */
    private void setTabSelection(int index) {
        // 获取FragmentTransaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 更新标签的选中状态
        clickSelection(index);
        // 隐藏所有的Fragment界面
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (takeawayFragment == null) {
                    takeawayFragment = new TakeawayFragment();
                    transaction.add(R.id.fragmentRestaurantList, takeawayFragment);
                } else {
                    // 如果要显示的界面已经存在，直接显示就好了
                    transaction.show(takeawayFragment);
                }
                break;
            case 1:
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    transaction.add(R.id.fragmentRestaurantList, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                break;
        }

        transaction.commit();
    }


    /**
     * Both labels are first reset to the white, unselected style, then only the chosen one gets
     * the highlighted text colour and white background.
     */
    private void clickSelection(int index) {

        takeOutFoodOnclick.setTextColor(getResources().getColor(R.color.white));
        takeOutFoodOnclick.setBackgroundResource(R.drawable.left_r_biankuang);

        orderOnclick.setTextColor(getResources().getColor(R.color.white));
        orderOnclick.setBackgroundResource(R.drawable.right_r_biankuang);
        int x45 = (int) getResources().getDimension(R.dimen.x45);
        int x10 = (int) getResources().getDimension(R.dimen.x10);
        // Padding is applied after the backgrounds because setting a background drawable can
        // replace a view's padding.
        takeOutFoodOnclick.setPadding(x45, x10, x45, x10);
        orderOnclick.setPadding(x45, x10, x45, x10);


        switch (index) {
            case 0:
                takeOutFoodOnclick.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
                takeOutFoodOnclick.setBackgroundResource(R.drawable.left_r_biankuangwhit);
                // Set again after this background change for the same reason.
                takeOutFoodOnclick.setPadding(x45, x10, x45, x10);
                break;
            case 1:
                orderOnclick.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
                orderOnclick.setBackgroundResource(R.drawable.right_r_biankuangwhit);
                orderOnclick.setPadding(x45, x10, x45, x10);
                break;
        }
    }

    // 将所有的Fragment都置为隐藏状态
    private void hideFragments(FragmentTransaction transaction) {
        if (takeawayFragment != null) {
            transaction.hide(takeawayFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
    }
}
