/*
 * Exercises the print and settings screens end to end on the main looper. open() and back() click
 * a row or the back arrow and idle the looper, and open() returns the started activity.
 * pickPaymentMethod and sellForCash make a 66.00 sale through the 收款 keypad and payment popup,
 * whose printout or started services are then checked. The Bluetooth tests work through
 * Robolectric shadows: bluetooth() prepares the adapter the app holds, printer() makes a named
 * device, and testPage() runs the queued print service and reads back the bytes sent. Other tests
 * cover the Sunmi 银联 modes, the floating window and the version check.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qinguanjia.bluetooth.management.BluetoothManagement;
import com.example.qinguanjia.bluetooth.management.BluetoothPrintService;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.makecollections.view.UnionpayActivity;
import com.example.qinguanjia.xuanfu.SuspensionWindowService;
import com.kyleduo.switchbutton.SwitchButton;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

public class PrintAndSettingsTest extends AppTest {

    /**
     * Clicks the row, then idles the main looper so whatever the click posted runs before next()
     * is asked for the started activity.
     */
    private Activity open(View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    /** The title bar's back arrow. */
    private static void back(Activity activity) {
        activity.findViewById(R.id.black).performClick();
        // Idling after the back arrow lets the caller read the screen underneath, whose row
        // already shows the choice just made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(application = SunmiApp.class)
    public void printChoicesAreKeptAndShown() {
        // Runs as SunmiApp, so the later receipt is read from sunmiPrinter rather than from a
        // Bluetooth socket.
        HomeActivity home = activateAndLogin("admin", "123456");
        Activity settings = open(home.findViewById(R.id.printOnclick));
        // The defaults before any choice: 打印两联 for copies and 默认 for size.
        assertEquals("打印两联", text(settings, R.id.payPrintText));
        assertEquals("默认", text(settings, R.id.printSizeText));

        // Each choice screen is its own activity: a choice is picked by its visible text, back()
        // closes the screen, and the settings row then shows the new value.
        Activity copies = open(settings.findViewById(R.id.payPrintNumberOncick));
        click(copies.getWindow().getDecorView(), "仅打印商户存根");
        back(copies);
        assertEquals("仅打印商户存根", text(settings, R.id.payPrintText));

        Activity size = open(settings.findViewById(R.id.printSize));
        click(size.getWindow().getDecorView(), "大号");
        back(size);

        // The takeaway screen nests one more level. Its kitchen-copies row opens its own picker,
        // and after back() the takeaway screen shows 2联 before it too is closed.
        Activity takeaway = open(settings.findViewById(R.id.takeawayPrintNumberOncick));
        assertEquals("1联", text(takeaway, R.id.backKitchenText));
        Activity kitchen = open(takeaway.findViewById(R.id.backKitchenOncick));
        click(kitchen.getWindow().getDecorView(), "2联");
        back(kitchen);
        assertEquals("2联", text(takeaway, R.id.backKitchenText));
        back(takeaway);
        back(settings);

        // A fresh settings screen opened from home still shows both choices, so they outlive the
        // screens that made them.
        Activity again = open(home.findViewById(R.id.printOnclick));
        assertEquals("仅打印商户存根", text(again, R.id.payPrintText));
        assertEquals("大号", text(again, R.id.printSizeText));

        // The next receipt (a cash sale) follows them: the merchant's stub only, the amount in the large font.
        sellForCash(home);
        // The whole printout is also the failure message of the first check, so a mismatch shows
        // what was printed.
        String receipt = sunmiPrinter.printed.toString();
        assertTrue(receipt, receipt.contains("商户存根"));
        assertFalse(receipt.contains("用户存根"));
        assertTrue(receipt.contains("收款金额    66.00\n"));
    }

    @Test
    @Config(application = SunmiApp.class)
    public void unionpayModeShowsOnAPosTerminalAndThePaymentMethodsFollowIt() {
        HomeActivity home = activateAndLogin("admin", "123456");
        // On SunmiApp the 银联 mode row is shown, with 银联记账 as its mode; the Bluetooth test below,
        // on the default app, finds the row GONE.
        assertEquals(View.VISIBLE, home.findViewById(R.id.unionpayLinearLayoutTypeOnclick).getVisibility());
        assertEquals("银联记账", text(home, R.id.unionpayType));
        pickPaymentMethod(home, "银联记账");
        // With 银联记账, picking the method starts UnionpayActivity, which is read from the
        // started-activity queue rather than through next().
        assertEquals(UnionpayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity select = open(home.findViewById(R.id.unionpayTypeOnclick));
        // un_Onclick_shou switches the mode; after back() the home row reads 银联收款, and the same
        // payment method now goes to the card app instead.
        select.findViewById(R.id.un_Onclick_shou).performClick();
        back(select);
        assertEquals("银联收款", text(home, R.id.unionpayType));
        pickPaymentMethod(home, "银联收款");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started == null || "sunmi.payment.L3".equals(started.getAction())); // the Sunmi card app, not the 银联记账 screen
    }

    /** A cash sale of 66.00 from the home tab's 收款, to its result page. */
    private void sellForCash(HomeActivity home) {
        // The 现金收款 method of a 66.00 keypad sale.
        pickPaymentMethod(home, "现金收款");
        Activity cash = next();
        // Submitting leads to the result page; next() takes it, but nothing checks it.
        cash.findViewById(R.id.submit).performClick();
        next();
        // Moves the looper clock 10 seconds ahead, so delayed work posted from the result page
        // runs before the caller reads the printer or the started services.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** 收款: types 66 yuan, presses 收款 and picks the payment method that shows this name. */
    private void pickPaymentMethod(HomeActivity home, String name) {
        // Focuses the money field first, then two presses of the six key type 66.
        Activity collect = open(home.findViewById(R.id.entry_collection));
        collect.findViewById(R.id.money).requestFocus();
        collect.findViewById(R.id.six).performClick();
        collect.findViewById(R.id.six).performClick();
        // pay opens the payment-method popup; idling lets it appear before pick() reads the latest
        // popup window.
        collect.findViewById(R.id.pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(name);
    }

    /** Picks the payment method that shows this name in the open popup. */
    private void pick(String name) {
        GridView methods = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.receiptType);
        // Only the grid's current children are searched. The first whose text contains name is
        // clicked, its index passed as both position and id.
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (find(methods.getChildAt(i), name) != null) {
                methods.performItemClick(methods.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no shown method carries the name; the test fails, naming it.
        throw new AssertionError("no payment method " + name);
    }

    @Test
    public void bluetoothPrinterIsFoundPairedConnectedAndPrintsATestPageOnItsTemplate() throws Exception {
        // Bluetooth allowed and on, so the search screen can start straight away.
        BluetoothAdapter adapter = bluetooth(true);
        HomeActivity home = activateAndLogin("admin", "123456");
        // The home screen's one automatic connect, 2 s after it opens, finds no saved printer yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Off Sunmi, the 银联 mode row is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.unionpayLinearLayoutTypeOnclick).getVisibility());
        Activity settings = open(home.findViewById(R.id.printOnclick));
        assertEquals("未连接", text(settings, R.id.Print_text));
        Activity search = open(settings.findViewById(R.id.bluetoothOncick));

        // A printer near by answers the search, then accepts the pairing.
        BluetoothDevice printer = printer(adapter, "00:11:22:AA:BB:CC", "GP-58MB");
        // ACTION_FOUND with the device in EXTRA_DEVICE is the system's discovery broadcast; idling
        // lets the search screen's receiver add the row.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.deviceList);
        // Exactly one row: the discovered printer, shown by name in text1.
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("GP-58MB", ((TextView) item.findViewById(android.R.id.text1)).getText().toString());
        // Clicking the row starts pairing. The test then plays the system's part: it marks the
        // device BOND_BONDED and broadcasts ACTION_BOND_STATE_CHANGED.
        list.performItemClick(item, 0, 0);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();

        // Once bonded, the details screen of that printer is the next activity.
        Activity details = next();
        assertEquals("GP-58MB", text(details, R.id.printName));
        click(details.getWindow().getDecorView(), "连接");
        // Polls until the button reads 断开连接. Then the search screen is finishing and settings
        // shows the printer's name instead of 未连接.
        waitUntil("the connection", () -> "断开连接".equals(text(details, R.id.disconnectOnclick)));
        assertTrue(search.isFinishing());
        assertEquals("GP-58MB", text(settings, R.id.Print_text));

        // paper reads the output sink of the printer's RFCOMM socket shadow; testPage drains it to
        // see what the app wrote.
        InputStream paper = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        click(details.getWindow().getDecorView(), "80mm模板");
        // The 80mm template draws a dashed rule 48 characters wide, with a newline on each side.
        assertTrue(testPage(details, paper).contains("\n" + "-".repeat(48) + "\n"));

        // The app starts again: the new process holds no link, and the home screen reconnects the saved printer.
        ReflectionHelpers.setField(BluetoothManagement.getInstance(), "bluetoothPort", null);
        ReflectionHelpers.setField(BluetoothManagement.getInstance(), "mBluetoothDeviceName", null);
        // With the port and device name cleared, a connection after start() can only come from the
        // saved printer.
        start();
        HomeActivity again = next();
        // Two seconds of looper time let the home screen's automatic connect run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity saved = open(again.findViewById(R.id.printOnclick));
        assertEquals("GP-58MB", text(saved, R.id.Print_text));
        Activity printerAgain = open(saved.findViewById(R.id.bluetoothOncick));
        assertEquals("断开连接", text(printerAgain, R.id.disconnectOnclick));
        click(printerAgain.getWindow().getDecorView(), "58mm模板");
        String page = testPage(printerAgain, paper);
        assertTrue(page.contains("打印测试页"));
        // The 58mm template draws its rule 32 characters wide, against 48 for 80mm.
        assertTrue(page.contains("\n" + "-".repeat(32) + "\n"));

        // 收款小票打印 off: the next sale prints nothing on the Bluetooth printer either.
        back(printerAgain);
        // payPrint is the 收款小票打印 switch, flipped here before leaving settings.
        saved.findViewById(R.id.payPrint).performClick();
        back(saved);
        sellForCash(again);
        // Drains every queued service start; none may name BluetoothPrintService once the switch
        // is off.
        for (Intent job; (job = shadowOf(app).getNextStartedService()) != null; ) {
            assertFalse(BluetoothPrintService.class.getName().equals(job.getComponent().getClassName()));
        }
    }

    @Test
    public void bluetoothIsSwitchedOnFirstAndAPrinterThatDoesNotAnswerIsNotKept() throws Exception {
        // Bluetooth allowed but off. The printer is already bonded and listed as such, so the
        // search shows it without discovery.
        BluetoothAdapter adapter = bluetooth(false);
        BluetoothDevice printer = printer(adapter, "00:11:22:AA:BB:DD", "GP-80");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        HomeActivity home = activateAndLogin("admin", "123456");
        Activity settings = open(home.findViewById(R.id.printOnclick));

        // With the adapter off, this first click turns it on and asks for discoverability. Only
        // the second click opens the search.
        settings.findViewById(R.id.bluetoothOncick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isEnabled());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(app).getNextStartedActivity().getAction());

        Activity search = open(settings.findViewById(R.id.bluetoothOncick));
        ListView list = search.findViewById(R.id.deviceList);
        View item = list.getAdapter().getView(0, null, list);
        // A bonded device shows its address and 已配对, two spaces apart, in text2.
        assertEquals("00:11:22:AA:BB:DD  已配对", ((TextView) item.findViewById(android.R.id.text2)).getText().toString());
        list.performItemClick(item, 0, 0);
        Activity details = next();
        printer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close(); // the printer does not answer
        click(details.getWindow().getDecorView(), "连接");
        // After the failed attempt the button is back to 连接, the search screen stays open and
        // settings still reads 未连接, so this printer is not kept.
        waitUntil("the failed connection", () -> "连接".equals(text(details, R.id.disconnectOnclick)));
        assertFalse(search.isFinishing());
        assertEquals("未连接", text(settings, R.id.Print_text));
    }

    /** Bluetooth allowed, on or off; returns the adapter that the app holds (its helper keeps the first one it met). */
    private BluetoothAdapter bluetooth(boolean on) {
        // Grants the connect, scan and both location permissions that the search may ask for.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Reads the adapter out of BluetoothManagement by reflection, so the shadow the test
        // changes is the one the app uses.
        BluetoothAdapter adapter = ReflectionHelpers.getField(BluetoothManagement.getInstance(), "bTAdatper");
        shadowOf(adapter).setEnabled(on);
        return adapter;
    }

    /** A printer in reach (device class imaging / printer). */
    private static BluetoothDevice printer(BluetoothAdapter adapter, String address, String name) {
        // getRemoteDevice makes a device for the address; the name set on its shadow is what the
        // search list shows.
        BluetoothDevice printer = adapter.getRemoteDevice(address);
        shadowOf(printer).setName(name);
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, 0x0680)));
        return printer;
    }

    /** Presses 打印测试页, lets the print service take the job, and returns what the printer received. */
    private String testPage(Activity details, InputStream paper) throws Exception {
        Thread.sleep(1000); // the screen takes one press a second
        click(details.getWindow().getDecorView(), "打印测试页");
        Intent job;
        do {
            // Skips other queued service starts. If the queue empties before a
            // BluetoothPrintService intent, assertNotNull fails with "no print job".
            job = shadowOf(app).getNextStartedService();
            assertNotNull("no print job", job);
        } while (!BluetoothPrintService.class.getName().equals(job.getComponent().getClassName()));
        // Robolectric records service starts without running them, so the job's intent goes to a
        // service built here, created and started with start id 1.
        Robolectric.buildService(BluetoothPrintService.class, job).create().startCommand(0, 1);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Each poll copies the bytes available so far into received, which grows across polls
        // until the GBK-decoded text holds the marker the wait looks for.
        waitUntil("the test page", () -> {
            try {
                while (paper.available() > 0) {
                    received.write(paper.read());
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return received.toString(Charset.forName("GBK")).contains("#A18完");
        });
        // Returns all bytes read in this call; each call starts a new buffer, so the second page
        // holds nothing of the first.
        return received.toString(Charset.forName("GBK"));
    }

    @Test
    public void setUpSwitchShowsAndHidesTheFloatingWindowWithTheOverlayPermission() {
        // Android runs the window service for the bind that SetUpActivity makes.
        SuspensionWindowService service = Robolectric.setupService(SuspensionWindowService.class);
        // Maps the bind intent to this service's own binder, so the bindService call from the
        // set-up screen gets this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SuspensionWindowService.class),
                new ComponentName(app, SuspensionWindowService.class), service.onBind(null));
        HomeActivity home = activateAndLogin("admin", "123456");
        Activity setUp = open(home.findViewById(R.id.setupOnclick));
        SwitchButton floating = setUp.findViewById(R.id.suspensionCheckBox);

        // Without the overlay permission, a tap brings a dialog whose 去开启 opens the overlay
        // settings; the switch stays off and no overlay window is added.
        ShadowSettings.setCanDrawOverlays(false);
        fingerTap(floating);
        click(dialog(), "去开启");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(floating.isChecked());
        assertFalse(overlayShown());

        // With the permission, each tap toggles the floating window: the first adds an overlay
        // view, the second removes it.
        ShadowSettings.setCanDrawOverlays(true);
        fingerTap(floating);
        assertTrue(overlayShown());
        fingerTap(floating);
        assertFalse(overlayShown());
    }

    /** A finger's tap: down and up at one spot, so the switch is pressed while it changes. */
    private static void fingerTap(View view) {
        // Both events share the down time now; the up comes 50 ms later at the same point, (10,
        // 10).
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean overlayShown() {
        WindowManager windows = app.getSystemService(WindowManager.class);
        // Looks through every view the shadow window manager holds, true for the first whose
        // layout type is TYPE_APPLICATION_OVERLAY.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void versionIsShownAndOnlyANewerOneIsOffered() {
        // The server offers version 1, which is not newer than the shown 1.0.0, so the check
        // answers with a toast and the label turns to 已最新.
        server.setUpdate("1", false);
        HomeActivity home = activateAndLogin("admin", "123456");
        assertEquals("1.0.0", text(home, R.id.versionName));
        home.findViewById(R.id.version_information).performClick();
        waitUntil("the version answer", () -> "已是最新版本,无需升级".equals(toast()));
        assertEquals("已最新", text(home, R.id.versionName));

        // Version 2 is newer, so the same button now brings the update dialog.
        server.setUpdate("2", false);
        home.findViewById(R.id.version_information).performClick();
        waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() != null && find(dialog(), "发现新版本，是否更新？") != null);
    }
}
