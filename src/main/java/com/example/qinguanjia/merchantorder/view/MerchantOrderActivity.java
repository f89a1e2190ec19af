/*
 * Shows a merchant's orders as seven status tabs in a ViewPager driven by a PagerSlidingTabStrip,
 * plus one more order list fragment placed in a separate container. initVariables builds the pager
 * and commits that extra fragment; loadData then fills the order-type list and builds the popup
 * that the title click opens. Picking a type not already marked selected changes the title and
 * posts an EventMsg on the default EventBus, which is how the chosen type leaves this activity.
 * The back and right-image clicks close the activity or open MerchantOrderSerchActivity.
 */
package com.example.qinguanjia.merchantorder.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.base.widget.popwindow.MyOrderTypeShowPopWindow;
import com.example.qinguanjia.base.widget.popwindow.PopWindowItmBean;
import com.example.qinguanjia.lib.ui.widget.PagerSlidingTabStrip;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MerchantOrderActivity extends SwipeBack_BaseActivity {
    @BindView(R.id.titleContent)
    TextView title;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.orderAllList)
    LinearLayout orderAllList;
    @BindView(R.id.orderSingleList)
    FrameLayout orderSingleList;
    private ViewPager viewpager;
    private PagerSlidingTabStrip tabs;
    /**
     * Built in loadData by popWindowBase; it is null until then, and the title click dereferences
     * it.
     */
    private MyOrderTypeShowPopWindow myShowPopWindow;
    private FragmentTransaction transaction;
    private FragmentManager fm;
    /**
     * Backs both the popup and its click handler: the handler indexes this list by position, so it
     * must hold the same items, in the same order, as the popup shows.
     */
    private List<PopWindowItmBean> popDataList = new ArrayList<>();

    /**
     * Tab titles indexed by pager position; getPageTitle reads titles[position], so there must be
     * at least as many titles as pages.
     */
    private final String[] titles = {"待接单", "待发货", "退款中", "待付款", "已发货", "已完成", "已关闭"};
    private List<Fragment> pages = new ArrayList<>();

    /**
     * Each fragment gets its status code as a string; -1 is shown in orderSingleList rather than
     * in the pager, and code 7 sits at tab 2 rather than in numeric order.
     */
    private MerchantOrderFragment merchantOrderFragment = MerchantOrderFragment.newInstance("-1");
    private MerchantOrderFragment merchantOrderFragment1 = MerchantOrderFragment.newInstance("1");
    private MerchantOrderFragment merchantOrderFragment2 = MerchantOrderFragment.newInstance("2");
    private MerchantOrderFragment merchantOrderFragment3 = MerchantOrderFragment.newInstance("3");
    private MerchantOrderFragment merchantOrderFragment4 = MerchantOrderFragment.newInstance("4");
    private MerchantOrderFragment merchantOrderFragment5 = MerchantOrderFragment.newInstance("5");
    private MerchantOrderFragment merchantOrderFragment6 = MerchantOrderFragment.newInstance("6");
    private MerchantOrderFragment merchantOrderFragment7 = MerchantOrderFragment.newInstance("7");

    @Override
    protected int initViews() {
        return R.layout.activity_merchant_order;
    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultNoTitle(this, R.color.titleBackgroundColor);
        // Stores true under SHOWHIT each time this screen is initialized.
        SharedPreferencesUtils.setBoolean(this, "SHOWHIT", true);
        viewpager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        // Replaces the list created at field initialization, so pages starts empty here and ends
        // with exactly seven entries.
        pages = new ArrayList<>();
        // Insertion order decides tab position: codes 2, 3, 7, 1, 4, 5, 6 line up with titles 0
        // through 6, so reordering either the array or the list alone mismatches titles and
        // content.
        pages.add(merchantOrderFragment2);//0 待接单
        pages.add(merchantOrderFragment3);//1 待发货
        pages.add(merchantOrderFragment7);//2 退款中
        pages.add(merchantOrderFragment1);//3 待付款
        pages.add(merchantOrderFragment4);//4 已发货
        pages.add(merchantOrderFragment5);//5 已完成
        pages.add(merchantOrderFragment6);//6 已关闭

        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        // With seven pages, a limit of 7 puts every page within range of any current page, so all
        // seven fragments are created up front and kept while switching tabs.
        viewpager.setOffscreenPageLimit(7);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tab);
        // The strip reads its tab titles from the adapter already on the pager, so setAdapter has
        // to run first.
        tabs.setViewPager(viewpager);

        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // The -1 fragment goes into the orderSingleList container through its own transaction,
        // apart from the pager's fragments.
        transaction.replace(R.id.orderSingleList, merchantOrderFragment);
        transaction.commit();
    }

    @Override
    protected void loadData() {
        popWindowBase();
    }

    @OnClick({R.id.backOnclick, R.id.my_right_img, R.id.titleOnclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backOnclick:
                // Closes this activity through the app's activity manager instead of calling
                // finish directly.
                MyActivityManager.getAppManager().finishActivity(this);
                break;
            case R.id.my_right_img:
                startActivity(new Intent(MerchantOrderActivity.this, MerchantOrderSerchActivity.class));
                break;
            case R.id.titleOnclick:
                // The arrow turns up when the popup shows; the popup's onDismiss callback turns it
                // back down.
                arrow.setImageResource(R.mipmap.new_arrow_up);
                //显示订单类型
                myShowPopWindow.showPopupWindow(title, popDataList);
                break;
        }
    }

    private void popWindowBase() {
        // Clearing first keeps repeated calls from stacking duplicate items. Ids 0, 2 and 3 are
        // what the click handler switches on; only the first starts selected.
        popDataList.clear();
        popDataList.add(new PopWindowItmBean(0, "所有订单类型", true));
        popDataList.add(new PopWindowItmBean(2, "同城配送", false));
        popDataList.add(new PopWindowItmBean(3, "积分兑换", false));

        myShowPopWindow = new MyOrderTypeShowPopWindow(this, popDataList, new MyOrderTypeShowPopWindow.PopWindowListener() {
            @Override
            public void setOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the item already marked selected only closes the popup. Example:
                // tapping position 1 while it is unselected sets the title to that item's name and
                // posts Constant.SELECT_TCPS with "2".
                if (!popDataList.get(position).isSelect()) {
                    title.setText(popDataList.get(position).getName().toString());
                    switch (popDataList.get(position).getId()) {
                        case 0:
                            EventBus.getDefault().post(new EventMsg(Constant.SELECT_ALL, "0"));
                            break;
                        case 2:
                            EventBus.getDefault().post(new EventMsg(Constant.SELECT_TCPS, "2"));
                            break;
                        case 3:
                            EventBus.getDefault().post(new EventMsg(Constant.SELECT_JFDH, "3"));
                            break;
                    }
                }
                // Dismiss runs for every tap, whether or not an event was posted.
                myShowPopWindow.dismiss();
            }

            @Override
            public void onDismiss() {// 关闭弹框
                arrow.setImageResource(R.mipmap.new_arrow_down);
            }
        }, 2, false);
    }

    /**
     * Stores references to the list and array it is given, not copies, so both come straight from
     * the activity's pages and titles.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;
        private String[] titles;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
            super(fm);
            this.list = list;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list alone; titles must cover each index up
            // to it.
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}
