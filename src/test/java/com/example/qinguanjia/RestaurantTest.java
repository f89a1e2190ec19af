/*
 * Drives the restaurant order screens end to end under Robolectric, with the app configured as a
 * Sunmi terminal. Server answers are read from toasts, printed text from sunmiPrinter.printed, and
 * spoken prompts from SpeechSynthesizer.SPOKEN. To reach an order, the helpers find the list
 * fragment for an order-type and status pair, open its tab, and render the adapter's rows until
 * one shows the order number. Print jobs are started as services. started() moves
 * BluetoothPrintService intents from Robolectric's queue into the shared started list, push waits
 * on that list, and runStartedServices runs the jobs and then empties it.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.qinguanjia.bluetooth.management.BluetoothPrintService;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.restaurant.view.fragment.OrderListFragment;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechSynthesizer;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Restaurant orders on a Sunmi terminal, whose printer service keeps what it printed. */
@Config(application = AppTest.SunmiApp.class)
public class RestaurantTest extends AppTest {

    /**
     * Walks W2001 through accept, print, delivery, arrival and a remark, then refuses W2002 and
     * reads the refund text on its cancelled row.
     */
    @Test
    public void takeawayOrderIsAcceptedPrintedDeliveredAndCompleted() {
        FragmentActivity restaurant = openRestaurant();
        // Accepting goes through a confirmation dialog, so the dialog must be confirmed before the
        // toast can be awaited.
        click(row(shown(restaurant, "待接单", "2", "2", "W2001"), "W2001"), "接单");
        click(dialog(), "确定");
        waitUntil("the accept", () -> "接单成功".equals(toast()));
        // Robolectric only records started services, so the print job queued by the accept is run
        // here by hand, or nothing would ever be printed.
        runStartedServices();
        // Waits for one marker of the ticket, then checks that the order-type line and the
        // customer line were printed too.
        waitUntil("the printed order", () -> sunmiPrinter.printed.toString().contains("#201完"));
        assertTrue(sunmiPrinter.printed.toString().contains("#201外卖"));
        assertTrue(sunmiPrinter.printed.toString().contains("王女士,13900000001"));

        // Each step reopens the tab for the order's next status, so the tab name and status
        // argument passed to shown follow the order through the workflow.
        click(row(shown(restaurant, "待配送", "2", "4", "W2001"), "W2001"), "开始配送");
        waitUntil("the delivery", () -> "订单开始配送".equals(toast()));
        click(row(shown(restaurant, "配送中", "2", "5", "W2001"), "W2001"), "确认送达");
        waitUntil("the arrival", () -> "订单送达成功".equals(toast()));
        // The finished page is kept so that the remark check below can re-render W2001's row from
        // it.
        View done = shown(restaurant, "已完成", "2", "6", "W2001");

        click(row(done, "W2001"), "备注");
        Activity remarks = next();
        ((EditText) remarks.findViewById(R.id.remaks_te)).setText("已放门口");
        click(remarks.getWindow().getDecorView(), "保存");
        // row renders the adapter afresh on every poll, so the remark shows up as soon as the list
        // data is reloaded after saving.
        waitUntil("the remark on the order", () -> find(row(done, "W2001"), "已放门口") != null);

        click(row(shown(restaurant, "待接单", "2", "2", "W2002"), "W2002"), "拒单");
        click(dialog(), "确定");
        waitUntil("the refusal", () -> "订单拒单成功".equals(toast()));
        // The cancelled row must carry the refund text with the amount, here ¥54.00 for W2002.
        assertNotNull(find(row(shown(restaurant, "已取消", "2", "7", "W2002"), "W2002"), "已取消，已退款¥54.00"));
    }

    /**
     * Dine-in flow for D1002 from confirmation to hand-over, then a cancellation of D1004 with its
     * refund text.
     */
    @Test
    public void dineInOrderIsConfirmedCalledAndHandedOver() {
        FragmentActivity restaurant = openRestaurant();
        // Dine-in lists are reached by first clicking the 点餐 label on the restaurant screen.
        click(restaurant.getWindow().getDecorView(), "点餐");
        click(row(shown(restaurant, "待确认", "1", "2", "D1002"), "D1002"), "确认订单");
        click(dialog(), "确定");
        waitUntil("the confirmation", () -> "确认成功".equals(toast()));
        runStartedServices();
        waitUntil("the printed order", () -> sunmiPrinter.printed.toString().contains("#102点餐"));

        View preparing = shown(restaurant, "准备中", "1", "3", "D1002");
        click(row(preparing, "D1002"), "通知取餐");
        waitUntil("the call", () -> "通知成功".equals(toast()));
        // Both the call and the hand-over answer with the same toast text, so the toast is reset
        // first; otherwise the wait below would pass on the earlier toast.
        ShadowToast.reset();
        click(row(preparing, "D1002"), "完成");
        waitUntil("the hand-over", () -> "通知成功".equals(toast()));
        shown(restaurant, "已完成", "1", "6", "D1002");

        click(row(shown(restaurant, "准备中", "1", "3", "D1004"), "D1004"), "取消订单");
        // The confirm button of the cancel dialog is itself labelled 取消订单, not 确定.
        click(dialog(), "取消订单");
        waitUntil("the cancellation", () -> "订单取消成功".equals(toast()));
        assertNotNull(find(row(shown(restaurant, "已取消", "1", "7", "D1004"), "D1004"), "已取消，已退款¥24.00"));
    }

    @Test
    public void restaurantSettingsAreKeptAndTheVoicePromptCanBeTurnedOff() {
        HomeActivity home = activateAndLogin("admin", "123456");
        Activity settings = openSettings(home);
        // Switch states come in the order given by switches(): both automatic-taking switches
        // start off and the voice prompt starts on.
        assertEquals("[false, false, true]", switches(settings));
        settings.findViewById(R.id.takeawayAutomaticOrders).performClick();
        settings.findViewById(R.id.restaurantVoicePrompts).performClick();
        // Settings are closed and reopened, so the second check reads the saved state rather than
        // the live switches.
        settings.finish();
        assertEquals("[false, true, false]", switches(openSettings(home)));

        SpeechSynthesizer.SPOKEN.clear();
        push("1", "您有新的外卖订单", "W2001");
        runStartedServices();
        waitUntil("the printed order", () -> sunmiPrinter.printed.toString().contains("#201外卖"));
        // With automatic taking on and voice prompts off, the pushed order is printed but nothing
        // is spoken.
        assertEquals("[]", SpeechSynthesizer.SPOKEN.toString());
    }

    @Test
    public void pushedOrderIsTakenPrintedAndAnnouncedOnlyWithAutomaticTaking() {
        HomeActivity home = activateAndLogin("admin", "123456");
        Activity settings = openSettings(home);
        settings.findViewById(R.id.takeawayAutomaticOrders).performClick();
        SpeechSynthesizer.SPOKEN.clear();
        push("1", "您有新的外卖订单", "W2001");
        runStartedServices();
        waitUntil("the printed order", () -> sunmiPrinter.printed.toString().contains("#201外卖"));
        // With voice prompts left at their default, automatic taking both prints the order and
        // announces it.
        assertEquals("[自动接到外卖订单，请尽快处理]", SpeechSynthesizer.SPOKEN.toString());

        settings.findViewById(R.id.takeawayAutomaticOrders).performClick();
        SpeechSynthesizer.SPOKEN.clear();
        push("1", "您有新的外卖订单", "W2002");
        assertEquals("[您有新的外卖订单]", SpeechSynthesizer.SPOKEN.toString());
        // push returned on the spoken message, and the earlier job was cleared by
        // runStartedServices, so an empty list shows that this push started no print job.
        assertTrue(started().isEmpty());

        settings.finish();
        home.findViewById(R.id.entry_restaurant).performClick();
        FragmentActivity restaurant = next();
        // W2001 was taken automatically and so sits among orders awaiting delivery, while W2002
        // stays pending.
        shown(restaurant, "待配送", "2", "4", "W2001");
        shown(restaurant, "待接单", "2", "2", "W2002");
    }

    @Test
    public void acceptingAnOrderTakenMeanwhileShowsTheServersRefusal() {
        HomeActivity home = activateAndLogin("admin", "123456");
        // Automatic taking is switched on before the restaurant opens, so the pending page is
        // captured while W2001 is still pending, and the push that follows takes it behind the
        // screen's back.
        openSettings(home).findViewById(R.id.takeawayAutomaticOrders).performClick();
        home.findViewById(R.id.entry_restaurant).performClick();
        FragmentActivity restaurant = next();
        View pending = shown(restaurant, "待接单", "2", "2", "W2001");
        push("1", "您有新的外卖订单", "W2001");
        click(row(pending, "W2001"), "接单");
        click(dialog(), "确定");
        // The manual accept must then fail with the server's message naming the order's current
        // status.
        waitUntil("the refusal", () -> "订单不能接单，当前状态：待配送".equals(toast()));
    }

    private Activity openSettings(HomeActivity home) {
        home.findViewById(R.id.foodOnclick).performClick();
        return next();
    }

    /**
     * Reads the switches in the fixed order orderAutomaticOrders, takeawayAutomaticOrders,
     * restaurantVoicePrompts, giving one string such as [false, true, false] to compare whole.
     */
    private static String switches(Activity settings) {
        return "[" + ((SwitchButton) settings.findViewById(R.id.orderAutomaticOrders)).isChecked()
                + ", " + ((SwitchButton) settings.findViewById(R.id.takeawayAutomaticOrders)).isChecked()
                + ", " + ((SwitchButton) settings.findViewById(R.id.restaurantVoicePrompts)).isChecked() + "]";
    }

    /** Plays JPush: the broadcast of an arrived notification whose extra names an order (type 1 takeaway, 2 dine-in). */
    private void push(String type, String msg, String orderNo) {
        // The extra is built by plain concatenation, so the arguments must not contain quotes or
        // backslashes; push("1", "m", "W2001") gives {"type":"1","msg":"m","order_no":"W2001"}.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"type\":\"" + type + "\",\"msg\":\"" + msg + "\",\"order_no\":\"" + orderNo + "\"}");
        // Returns once the program reacts, either by starting a service or by speaking; in neither
        // case is a print job run here.
        waitUntil("the answer to the push", () -> !started().isEmpty() || !SpeechSynthesizer.SPOKEN.isEmpty());
    }

    private FragmentActivity openRestaurant() {
        HomeActivity home = activateAndLogin("admin", "123456");
        home.findViewById(R.id.entry_restaurant).performClick();
        return next();
    }

    /** Opens the status tab and waits until its list shows the order; returns the list page. */
    private View shown(FragmentActivity restaurant, String tab, String type, String status, String orderNo) {
        // The list fragment is looked up before its tab is clicked, so it must already exist among
        // the pager's child fragments.
        View page = page(restaurant, type, status);
        // Two levels up from the list page is the container whose labelled tab is clicked to show
        // this status.
        click((View) page.getParent().getParent(), tab);
        waitUntil(orderNo + " under " + tab, () -> hasOrder(page, orderNo));
        // Prints the visible screen to the test output to help diagnose a failing wait.
        System.out.println("screen: " + screen(restaurant));
        return page;
    }

    /** The view of the order list page of this order type and status. */
    private View page(FragmentActivity activity, String type, String status) {
        // Searches one level down, through each top-level fragment's child fragments, and returns
        // the first OrderListFragment whose order_type and order_status arguments both match; if
        // none matches, the test fails with the pair that was asked for.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p instanceof OrderListFragment && type.equals(p.getArguments().getString("order_type"))
                        && status.equals(p.getArguments().getString("order_status"))) {
                    return p.getView();
                }
            }
        }
        throw new AssertionError("no list of type " + type + " status " + status);
    }

    /** The list row of this order, as the list shows it when scrolled to it. */
    private static View row(View page, String orderNo) {
        View row = rowOrNull(page, orderNo);
        assertNotNull("no order " + orderNo, row);
        return row;
    }

    private static boolean hasOrder(View page, String orderNo) {
        return rowOrNull(page, orderNo) != null;
    }

    /**
     * Renders each adapter position with no view to recycle, so off-screen items are found too;
     * the returned view is a fresh copy, not the one inside the ListView.
     */
    private static View rowOrNull(View page, String orderNo) {
        ListView list = page.findViewById(R.id.orderList);
        // A list without an adapter counts as empty, so callers that poll keep waiting instead of
        // failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, orderNo) != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * Holds print intents taken from Robolectric's queue until runStartedServices runs them and
     * clears the list; it persists across started() calls.
     */
    private final List<Intent> started = new ArrayList<>();

    /** The print jobs that the program started and that have not run yet. */
    private List<Intent> started() {
        Intent intent;
        // Reading the queue consumes it, so intents for other services are dropped here for good.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (BluetoothPrintService.class.getName().equals(intent.getComponent().getClassName())) {
                started.add(intent);
            }
        }
        return started;
    }

    /** Waits for the print jobs that the program starts and runs them, as Android would. */
    private void runStartedServices() {
        // The loop header calls started() again, which also picks up any job queued after the wait
        // ended.
        waitUntil("a print job", () -> !started().isEmpty());
        for (Intent intent : started()) {
            // Each job is created and given one start command with flags 0 and start id 1.
            Robolectric.buildService(BluetoothPrintService.class, intent).create().startCommand(0, 1);
        }
        // Cleared only after the loop, because started() returns this same list and clearing it
        // mid-iteration would break the loop.
        started.clear();
        // Idling the main looper runs whatever the print jobs posted back to the UI thread before
        // the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
