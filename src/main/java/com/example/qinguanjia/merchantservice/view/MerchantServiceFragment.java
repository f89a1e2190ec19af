/*
 * Sets the title to the saved store name, then wires six feature entries to one click handler.
 * Entries that have a permission key are hidden when their saved flag is not set. Each tap starts
 * the matching screen; the coupon entry first saves a prompt text and passes an extra to the
 * scanner screen.
 */
package com.example.qinguanjia.merchantservice.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.customerservice.view.CustomerServiceActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.makecollections.view.BarCodeActivity;
import com.example.qinguanjia.makecollections.view.MakeCollectionsActivity;
import com.example.qinguanjia.makecollections.view.StoreValue_Activity;
import com.example.qinguanjia.merchantorder.view.MerchantOrderActivity;
import com.example.qinguanjia.restaurant.view.activity.RestaurantActivity;

/**
 * 商户服务 首页第一个标签：门店名称和各功能入口，入口按登录角色的权限显示
 */
public class MerchantServiceFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_merchant_service;
    }

    @Override
    protected void initView() {
        // An empty string is used when no store name has been saved.
        TitleManagerFragment.showDefaultTitle(getActivity(), mRootView, SharedPreferencesUtils.getString(getActivity(), Constant.STORE_NAME, ""));
        showEntry(R.id.entry_collection, Constant.ADDMONEY_JURISDICTION);
        showEntry(R.id.entry_stored_value, Constant.STORED_VALUE_JURISDICTION);
        // The coupon entry checks the same flag as collection, so both entries show or hide
        // together.
        showEntry(R.id.entry_coupon, Constant.ADDMONEY_JURISDICTION);
        // 点餐没有对应的角色权限，所有角色可见
        showEntry(R.id.entry_restaurant, null);
        showEntry(R.id.entry_mall_order, Constant.DISTRIBUTION_JURISDICTION);
        showEntry(R.id.entry_chat, Constant.OPRENCAHT_JURISDICTION);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Hides the entry only when a permission key is given and its saved flag is false or absent.
     * It never makes an entry visible again, and an id missing from the layout would fail at the
     * listener call.
     */
    private void showEntry(int id, String jurisdiction) {
        View entry = mRootView.findViewById(id);
        // The listener is set even on entries about to be hidden; a gone view cannot be tapped.
        entry.setOnClickListener(this);
        if (jurisdiction != null && !SharedPreferencesUtils.getBoolean(getActivity(), jurisdiction, false)) {
            entry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.entry_collection:
                startActivity(new Intent(getActivity(), MakeCollectionsActivity.class));
                break;
            case R.id.entry_stored_value:
                startActivity(new Intent(getActivity(), StoreValue_Activity.class));
                break;
            case R.id.entry_coupon://验券
                // The prompt goes into preferences before the scanner screen starts, so it is in
                // place when that screen opens.
                SharedPreferencesUtils.saveString(getActivity(), "EWMTEXT", "请扫描顾客的优惠券");
                Intent intent = new Intent(getActivity(), BarCodeActivity.class);
                // This int extra shares its key with the preferences string but is stored
                // separately, in the intent.
                intent.putExtra("EWMTEXT", -4);
                startActivity(intent);
                break;
            case R.id.entry_restaurant:
                startActivity(new Intent(getActivity(), RestaurantActivity.class));
                break;
            case R.id.entry_mall_order:
                startActivity(new Intent(getActivity(), MerchantOrderActivity.class));
                break;
            case R.id.entry_chat:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
        }
    }
}
