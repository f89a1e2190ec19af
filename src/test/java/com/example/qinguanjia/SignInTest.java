/*
 * Checks activation and login against the test server. An invalid activation code leaves the
 * activation screen and shows the server's message, while a valid one stores the terminal serial
 * and moves to login. A wrong password keeps the login screen, and the role that logs in decides
 * which permission flags are saved and which home entries are visible.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.login.view.ActivationFragment;
import com.example.qinguanjia.login.view.LoginFragment;

import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void knownCodeActivatesAndUnknownCodeShowsTheServersMessage() {
        start();
        FragmentActivity host = next();
        ((EditText) host.findViewById(R.id.psw_input)).setText("99999999");
        waitUntil("the server's message", () -> "激活码无效".equals(toast()));
        assertTrue(current(host) instanceof ActivationFragment);

        ((EditText) host.findViewById(R.id.psw_input)).setText("10000002");
        waitUntil("the login screen", () -> current(host) instanceof LoginFragment);
        // The accepted code leads to serial T0002 being stored under terminal_sn.
        assertEquals("T0002", SharedPreferencesUtils.getString(app, "terminal_sn", ""));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndTheRightOneOpensHome() {
        start();
        FragmentActivity host = next();
        ((EditText) host.findViewById(R.id.psw_input)).setText("10000001");
        waitUntil("the login screen", () -> current(host) instanceof LoginFragment);
        ((EditText) host.findViewById(R.id.wq_user)).setText("admin");
        ((EditText) host.findViewById(R.id.wq_pass)).setText("654321");
        host.findViewById(R.id.submitLogin).performClick();
        // Only checks that the toast mentions 密码, not its exact wording.
        waitUntil("the wrong-password message", () -> toast() != null && toast().contains("密码"));
        assertTrue(current(host) instanceof LoginFragment);

        // The same host is reused, so this login starts from the screen that rejected the wrong
        // password.
        HomeActivity home = login(host, "admin", "123456");
        assertTrue(SharedPreferencesUtils.getBoolean(app, "DISTRIBUTION_JURISDICTION", false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.entry_mall_order).getVisibility());
    }

    @Test
    public void cashierRoleHidesTheAdminEntries() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        assertTrue(SharedPreferencesUtils.getBoolean(app, "ADDMONEY_JURISDICTION", false));
        // The default passed is true, so a false result proves the flag was saved as false.
        assertFalse(SharedPreferencesUtils.getBoolean(app, "OPRENCAHT_JURISDICTION", true));
        assertEquals(View.GONE, home.findViewById(R.id.entry_mall_order).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.entry_chat).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.entry_collection).getVisibility());
    }
}
