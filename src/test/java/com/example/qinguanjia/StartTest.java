package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.login.view.ActivationFragment;
import com.example.qinguanjia.login.view.LoginFragment;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void newTerminalLandsOnActivation() {
        start();
        FragmentActivity host = next();
        System.out.println(screen(host));
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ActivationFragment);
    }

    @Test
    public void activatedTerminalLandsOnLogin() {
        SharedPreferencesUtils.saveString(app, "terminal_sn", "T0001");
        SharedPreferencesUtils.saveString(app, "app_key", "26532adc1a4c4a072b8a80fc4d0109a8");
        start();
        FragmentActivity host = next();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    @Test
    public void savedTokenLandsOnHomeWithFourTabs() {
        SharedPreferencesUtils.saveString(app, "token", "any");
        start();
        Activity home = next();
        System.out.println(screen(home));
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals(4, ((HomeActivity) home).getSupportFragmentManager().getFragments().size());
    }
}
