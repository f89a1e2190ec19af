/*
 * Builds a tab strip over a ViewPager that holds five OrderListFragment pages, all with order type
 * "1" and each with its own status. initView puts the pages into a fresh list in a fixed order and
 * hands that list and titles to MyFragmentPagerAdapter. It then binds the tab strip to the pager,
 * and the strip takes each tab label from getPageTitle.
 */
package com.example.qinguanjia.restaurant.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.lib.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {


    @BindView(R.id.orderTab)
    PagerSlidingTabStrip orderTab;
    @BindView(R.id.orderViewPager)
    ViewPager orderViewPager;
    /**
     * Titles are matched to pages by index, so titles[0] labels the page created with status "2"
     * and titles[4] the one with status "7". The array must hold at least as many entries as
     * pages, or getPageTitle fails on the extra positions.
     */
    private final String[] titles = {"待确认", "准备中", "待付款", "已完成", "已取消"};
    private OrderListFragment OrderListFragment1 = OrderListFragment.newInstance("1", "2");
    private OrderListFragment OrderListFragment5 = OrderListFragment.newInstance("1", "3");
    private OrderListFragment OrderListFragment2 = OrderListFragment.newInstance("1", "1");

    private OrderListFragment OrderListFragment3 = OrderListFragment.newInstance("1", "6");

    private OrderListFragment OrderListFragment4 = OrderListFragment.newInstance("1", "7");

    /**
     * Rebuilt in initView, so if initView runs again the same five instances are not added twice
     * to one list.
     */
    private List<Fragment> pages = new ArrayList<>();

    @Override
    protected void initView() {
        pages = new ArrayList<>();
        pages.add(OrderListFragment1);

        pages.add(OrderListFragment5);
        pages.add(OrderListFragment2);
        pages.add(OrderListFragment3);
        pages.add(OrderListFragment4);
        orderViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), pages, titles));
        // The limit of 7 is larger than the five pages, so every page stays alive while the user
        // swipes between tabs.
        orderViewPager.setOffscreenPageLimit(7);
        orderTab.setViewPager(orderViewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_order;
    }

    /**
     * Serves the fragments from the list it was given and creates none of its own, so getItem
     * returns the same instances each time. getCount follows the list size, while getPageTitle
     * indexes the separate titles array.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;
        private String[] titles;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> list,
                                      String[] titles) {
            super(fragmentManager);
            this.list = list;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

}
