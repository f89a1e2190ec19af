/*
 * Shows takeaway orders in five tabs. Each page is an OrderListFragment created with "2" and a
 * status code ("2", "4", "5", "6", "7") and is matched by position to the titles array. initView
 * wires a ViewPager and the tab strip to an adapter over these pages.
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

public class TakeawayFragment extends BaseFragment {

    @BindView(R.id.takeawayTab)
    PagerSlidingTabStrip takeawayTab;
    @BindView(R.id.takeawayViewPager)
    ViewPager takeawayViewPager;

    /**
     * Titles pair with pages by index, so this array and pages must keep the same length and
     * order.
     */
    private final String[] titles = {"待接单", "待配送", "配送中", "已完成", "已取消"};
    //tab标签对应的fragment
    private OrderListFragment merchantOrderFragment1 = OrderListFragment.newInstance("2", "2");
    private OrderListFragment merchantOrderFragment2 = OrderListFragment.newInstance("2", "4");
    private OrderListFragment merchantOrderFragment3 = OrderListFragment.newInstance("2", "5");
    private OrderListFragment merchantOrderFragment4 = OrderListFragment.newInstance("2", "6");
    private OrderListFragment merchantOrderFragment5 = OrderListFragment.newInstance("2", "7");
    private List<Fragment> pages = new ArrayList<>();


    @Override
    protected void initView() {
        // Starting from a new list means a repeated initView does not add the five fragments
        // twice.
        pages = new ArrayList<>();
        pages.add(merchantOrderFragment1);
        pages.add(merchantOrderFragment2);
        pages.add(merchantOrderFragment3);
        pages.add(merchantOrderFragment4);
        pages.add(merchantOrderFragment5);
        takeawayViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), pages, titles));
        // The limit of 7 exceeds the five pages, so every page stays attached once created.
        takeawayViewPager.setOffscreenPageLimit(7);
        takeawayTab.setViewPager(takeawayViewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_takeaway;
    }

    /**
     * Titles are read by position while the count comes from the list, so a list longer than
     * titles would throw at the extra positions.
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
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }


}
