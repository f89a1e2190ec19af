/*
 * Robolectric tests of the account screens, run against the replacement backend set up by AppTest.
 * Most tests activate the terminal and log in first, then follow one path from the home screen:
 * store and clerk names, a password change, a login from elsewhere, reactivation, and a long press
 * on the title that switches the server. Tests step through screens with next(), which launches
 * whatever activity the app started last. They wait on toasts and dialogs because network answers
 * arrive on other threads.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.sign.MD5Util;
import com.example.qinguanjia.base.widget.ChangeTheServerDialogFragment;
import com.example.qinguanjia.base.widget.killSelfService;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.login.view.ActivationFragment;
import com.example.qinguanjia.login.view.LoginFragment;

import backend.BackendServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

    @Test
    public void myTabShowsStoreAndClerk() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        // The names fill in only after the network answer, so the test waits before reading either
        // text.
        waitUntil("the user page", () -> ((TextView) home.findViewById(R.id.store_name)).length() > 0);
        assertEquals("一号店-中山路店", ((TextView) home.findViewById(R.id.store_name)).getText().toString());
        assertEquals("收银员小李", ((TextView) home.findViewById(R.id.salesclerk_name)).getText().toString());
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        home.findViewById(R.id.modifyPasswordOnclick).performClick();
        Activity modify = next();
        // A wrong old password must show the error and leave the screen open. The same screen is
        // then filled again with the right one.
        fill(modify, "000000", "777777");
        waitUntil("the wrong-password message", () -> "原密码错误".equals(toast()));
        assertFalse(modify.isFinishing());
        fill(modify, "111111", "777777");
        waitUntil("the screen to close", modify::isFinishing);
        assertEquals("密码修改成功", toast());

        home.findViewById(R.id.logout).performClick();
        click(dialog(), "确认退出");
        FragmentActivity host = next();
        assertTrue(current(host) instanceof LoginFragment);
        ((EditText) host.findViewById(R.id.wq_pass)).setText("111111");
        // The old password must now be refused with a message about the password, while the new
        // one reaches HomeActivity.
        host.findViewById(R.id.submitLogin).performClick();
        waitUntil("the wrong-password message", () -> toast().contains("密码"));
        assertTrue(login(host, "cashier", "777777") instanceof HomeActivity);
    }

    /**
     * Types the old password, types the new one twice, then submits.
     */
    private static void fill(Activity modify, String old, String fresh) {
        ((EditText) modify.findViewById(R.id.wq_pass)).setText(old);
        ((EditText) modify.findViewById(R.id.wq_pass_new)).setText(fresh);
        ((EditText) modify.findViewById(R.id.wq_pass_new_two)).setText(fresh);
        modify.findViewById(R.id.submitLogin).performClick();
    }

    @Test
    public void loginElsewhereMakesTheNextRequestAskForANewLogin() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        String token = SharedPreferencesUtils.getString(app, "token", "");
        Map<String, String> elsewhere = new HashMap<>();
        elsewhere.put("account", "cashier");
        elsewhere.put("pwd", MD5Util.EncodingMD5("111111"));
        elsewhere.put("merchant_code", SharedPreferencesUtils.getString(app, "merchant_code", ""));
        // Logs in directly through ApiManager with the same account, as another device would, and
        // checks that this gives a different token from the one the app holds.
        assertNotEquals(token, ApiManager.getInstance().getLoginRequest(elsewhere).toBlocking().first().getData().getToken());

        home.findViewById(R.id.modifyPasswordOnclick).performClick();
        fill(next(), "111111", "777777");
        // The next request with the stale token, the password change, must bring up the re-login
        // dialog and clear the stored token.
        waitUntil("the re-login dialog", () -> ShadowDialog.getLatestDialog() != null && find(dialog(), "重新登录") != null);
        assertEquals("", SharedPreferencesUtils.getString(app, "token", ""));
        click(dialog(), "重新登录");
        assertTrue(current(next()) instanceof LoginFragment);
    }

    @Test
    public void reactivationForgetsTheTerminal() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        home.findViewById(R.id.activationOclick).performClick();
        click(dialog(), "重新激活");
        assertTrue(current(next()) instanceof ActivationFragment);
        // A fresh start must land on activation again, which shows the terminal was forgotten.
        start();
        assertTrue(current(next()) instanceof ActivationFragment);
    }

    @Test
    public void heldTitleSwitchesTheServer() throws Exception {
        // Port 0 puts the second server on a free port. It is stopped in finally even when an
        // assertion fails.
        BackendServer other = BackendServer.start(0);
        try {
            start();
            FragmentActivity host = next();
            View title = host.findViewById(R.id.title);
            long down = SystemClock.uptimeMillis();
            title.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
            title.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // Down and up with no pause between them is a short press, which must open no dialog.
            assertNull("a short press opens nothing", host.getFragmentManager().findFragmentByTag(""));
            title.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // The press is held for a little over ten seconds of real time, while all the events
            // carry the same down time.
            Thread.sleep(10100);
            title.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(host.getFragmentManager().findFragmentByTag("") instanceof ChangeTheServerDialogFragment);
            // The address field is found by the current server URL it shows, then set to the
            // second server's URL.
            EditText address = (EditText) find(dialog(), server.baseUrl());
            address.setText(other.baseUrl());
            click(dialog(), "确定");
            // Confirming must start killSelfService and finish the screen; the test then starts
            // the app again.
            assertEquals(killSelfService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertTrue(host.isFinishing());

            // With the first server stopped, the activation that follows can succeed only through
            // the new address.
            server.stop();
            start();
            FragmentActivity restarted = next();
            ((EditText) restarted.findViewById(R.id.psw_input)).setText("10000001");
            waitUntil("activation through the new server", () -> current(restarted) instanceof LoginFragment);
        } finally {
            other.stop();
        }
    }
}
