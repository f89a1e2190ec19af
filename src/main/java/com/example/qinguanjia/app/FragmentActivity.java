/*
 * Hosts the login or activation screen: on the first create it adds LoginFragment or
 * ActivationFragment to fragment_container, depending on the "intoType" extra.
 */
package com.example.qinguanjia.app;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.view.BaseActivity;
import com.example.qinguanjia.login.view.ActivationFragment;
import com.example.qinguanjia.login.view.LoginFragment;

/**
 * 登录/激活页面的容器。intoType "activation" shows ActivationFragment, anything else
 * ("login") shows LoginFragment.
 */
public class FragmentActivity extends BaseActivity {

    @Override
    protected int initViews() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initVariables() {
        // A recreated activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        // A missing extra gives null, and "activation".equals(null) is false, so the login page is
        // shown.
        if ("activation".equals(getIntent().getStringExtra("intoType"))) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new ActivationFragment()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new LoginFragment()).commit();
        }
    }

    @Override
    protected void loadData() {

    }
}
