/*
 * Checks how the logged-in app handles pushed payment messages and the notification permission.
 * The first test sends one payment push three times. It is received twice, with the voice switch
 * toggled in between, to show the badge counting and the speech stopping. It is then opened, to
 * land on that order's detail. The second test blocks notifications, sees login leave the push
 * alias empty and prompt toward the system settings, then allows them and pauses and resumes the
 * home screen so push runs with the alias set.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.provider.Settings;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.transactiondetail.view.OrderDetailsActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.HashSet;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PaymentNotificationTest extends AppTest {

    /**
     * The payload of every push below: its msg is the text expected to be spoken, and its order_no
     * is looked for on the detail screen.
     */
    private static final String PAID = "{\"type\":\"sk\",\"msg\":\"微信收款36.00元\",\"order_no\":\"P0090001\"}";

    @Test
    public void pushedPaymentRaisesTheBadgeSpeaksUnlessSilencedAndOpensTheOrder() {
        HomeActivity home = activateAndLogin("admin", "123456");
        assertEquals("emp_1001", JPushInterface.getAlias());
        // Clearing the spoken list first makes the later toString comparisons count only this
        // test's speech.
        SpeechSynthesizer.SPOKEN.clear();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, PAID);
        TextView badge = home.findViewById(R.id.tab2bade);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals("[微信收款36.00元]", SpeechSynthesizer.SPOKEN.toString());

        home.findViewById(R.id.notificationOnclick).performClick();
        Activity settings = next();
        settings.findViewById(R.id.voiceSwitch).performClick();
        settings.finish();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, PAID);
        assertEquals("2", badge.getText().toString());
        // The badge counts the second push, but the spoken list still holds one entry, since the
        // voice switch was toggled in settings.
        assertEquals("[微信收款36.00元]", SpeechSynthesizer.SPOKEN.toString());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, PAID);
        OrderDetailsActivity order = next();
        waitUntil("the order's detail", () -> find(order.getWindow().getDecorView(), "P0090001") != null);
        assertNotNull(find(order.getWindow().getDecorView(), "36.00"));
        assertTrue(screen(order).contains("微信支付"));
    }

    @Test
    public void firstRunPromptLeadsToTheNotificationSettingAndPushIsOnOnceAllowed() {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // OP_POST_NOTIFICATION is a hidden AppOpsManager constant, so it is read by reflection to
        // set the op mode for this app's uid and package.
        int op = ReflectionHelpers.getStaticField(AppOpsManager.class, "OP_POST_NOTIFICATION");
        shadowOf(ops).setMode(op, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        JPushInterface.setAliasAndTags(app, "", new HashSet<>(), null); // a new install: the stand-in's state is static
        HomeActivity home = activateAndLogin("admin", "123456");
        assertEquals("", JPushInterface.getAlias());
        assertNotNull(find(dialog(), "开启通知后当顾客扫描门店二维码，并付款成功，将收到语音及消息通知，是否去开启"));
        click(dialog(), "去开启");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(ops).setMode(op, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Pausing then resuming the home screen repeats what coming back from the settings screen
        // does. With the op now allowed, push must be running and the alias set.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals("emp_1001", JPushInterface.getAlias());
    }
}
