/*
 * Checks where the app lands at launch depending on saved preferences, and how it handles an
 * update offered by the test server. No saved data, or a serial without its key, leads to
 * activation; a serial with its key leads to login; a saved token leads to home. server.setUpdate
 * sets the offered version and whether the update is forced, and the tests cover declining,
 * accepting and downloading, and declining a forced update.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.io.File;

import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.utils.FileUtil;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.login.view.ActivationFragment;
import com.example.qinguanjia.login.view.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void newTerminalLandsOnActivation() {
        start();
        FragmentActivity host = next();
        // The host activity shows its current screen as the fragment in fragment_container.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ActivationFragment);
    }

    @Test
    public void terminalWithoutItsKeyLandsOnActivation() {
        SharedPreferencesUtils.saveString(app, "terminal_sn", "T0001");
        start();
        // A serial alone is not enough to skip activation; the key is required as well.
        assertTrue(current(next()) instanceof ActivationFragment);
    }

    @Test
    public void activatedTerminalLandsOnLogin() {
        SharedPreferencesUtils.saveString(app, "terminal_sn", "T0001");
        SharedPreferencesUtils.saveString(app, "app_key", "26991947086c38c4579f8f9a18b81b21");
        start();
        FragmentActivity host = next();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    @Test
    public void savedTokenLandsOnHomeWithFourTabs() {
        // A token alone leads to home, with no serial or key saved.
        SharedPreferencesUtils.saveString(app, "token", "any");
        start();
        Activity home = next();
        assertEquals(HomeActivity.class, home.getClass());
        // Home is expected to hold exactly four fragments in its fragment manager.
        assertEquals(4, ((HomeActivity) home).getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void optionalUpdateCanBeDeclined() {
        // The second argument is false, so declining this update lets start-up continue.
        server.setUpdate("999", false);
        Activity welcome = start();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        click(dialog(), "取消");
        FragmentActivity host = next();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ActivationFragment);
        // The welcome activity finishes once it has handed over to the next screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void acceptedUpdateDownloadsTheApkWithProgress() {
        server.setUpdate("999", false);
        start();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        click(dialog(), "更新");
        // The update click may open a second dialog asking to confirm the download; it is detected
        // by the latest dialog no longer being the offer, and only then is it confirmed.
        if (ShadowDialog.getLatestDialog() != offer) {
            click(dialog(), "确认下载");
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.progressbar));
        // A one-element array lets the lambda keep the intent it polls, since each call to
        // getNextStartedActivity consumes that intent.
        Intent[] install = new Intent[1];
        waitUntil("the installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // By the time the installer is launched, the progress dialog must be closed and the
        // downloaded apk in FileUtil.filePath(0) must not be empty.
        assertFalse(progress.isShowing());
        assertTrue(new File(FileUtil.filePath(0), "qinguanjia.apk").length() > 0);
    }

    @Test
    public void declinedForcedUpdateClosesTheApp() {
        // A forced update, so declining it must close the app.
        server.setUpdate("999", true);
        Activity welcome = start();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        click(dialog(), "取消");
        assertTrue(welcome.isFinishing());
        // No further activity is started after the app closes.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
