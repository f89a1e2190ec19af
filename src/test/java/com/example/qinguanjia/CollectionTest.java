/*
 * Runs the collection (收款) flow end to end under Robolectric against the test server. ringUp logs
 * in, opens MakeCollectionsActivity and types amounts by clicking the on-screen keypad; payBy then
 * picks from the payment popup's grid. Tests follow a sale to its result screen and check the
 * screen's text. The printing tests read what reached a fake printer: a Bluetooth socket's output
 * or the lines recorded by device stubs, chosen by the manufacturer set in ShadowBuild, after
 * which App's initPos must run again. otherTill plays a second terminal by posting signed forms to
 * the server directly, caching its credentials in otherKey.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.example.qinguanjia.bluetooth.management.BluetoothManagement;
import com.example.qinguanjia.bluetooth.management.BluetoothPrintService;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.makecollections.view.MakeCollectionsActivity;
import com.example.qinguanjia.transactiondetail.view.OrderDetailsActivity;
import com.nld.cloudpos.aidl.AidlDeviceService;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.weipass.pos.sdk.impl.WeiposImpl;
import woyou.aidlservice.jiuiv5.IWoyouService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.TreeMap;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowDialog;

/** The collection: ringing up a sale and taking each kind of payment, from the program's start. */
public class CollectionTest extends AppTest {

    @Test
    public void ringUpASaleAndOpenThePaymentMethods() {
        // With no amount typed, the first tap on pay must be refused with the 请输入收款金额 toast.
        MakeCollectionsActivity till = ringUp("", "");
        tap(till, R.id.pay);
        assertEquals("请输入收款金额", toast());
        // The keypad sums as it goes: "12.5+3=" evaluates to 15.5, shown as 15.50. The 5 marked as
        // not discountable leaves the total at 15.50, since no discount is attached.
        type(till, R.id.money, "12.5+3=");
        type(till, R.id.discountMoney, "5");
        assertEquals("15.50", text(till, R.id.money));
        assertEquals("15.50", text(till, R.id.totalMoney));
        tap(till, R.id.pay);
        // With default settings the popup lists exactly these five names, in this order.
        assertEquals(List.of("条码收款", "扫码收款", "银联记账", "现金收款", "储值收款"), payMethods());
    }

    @Test
    public void theKeypadTypesIntoTheAmountAtTheCursor() {
        MakeCollectionsActivity till = ringUp("+", "");
        EditText money = till.findViewById(R.id.money);
        // With the cursor before "+", the digit is inserted at the cursor, giving "5+" rather than
        // "+5".
        money.setSelection(0);
        till.findViewById(R.id.five).performClick();
        assertEquals("5+", money.getText().toString());
        money.setText("123456+1+2");
        money.setSelection(3); // in the first amount, which has its six whole digits
        till.findViewById(R.id.seven).performClick();
        // A seventh whole digit is refused: the text stays as it was instead of becoming
        // "1237456+1+2".
        assertEquals("123456+1+2", money.getText().toString());
    }

    @Test
    public void aSumNotYetAddedUpIsPaidAsItsTotal() {
        // The till still holds the unevaluated "12.5+3", and paying must add it up first: 15.50.
        Activity result = cashSale(ringUp("12.5+3", "5"));
        assertTrue(screen(result), screen(result).contains("[交易成功] [15.50]"));
    }

    @Test
    public void attachAMemberAndCouponsThenRemoveOne() {
        // 120 with 20 not discountable leaves 100.00 on which discounts apply.
        MakeCollectionsActivity till = ringUp("120", "20");
        click(till.getWindow().getDecorView(), "添加优惠");
        Activity search = next();
        lookUp(search, R.id.into_text, "13900000000");
        // An unknown number answers with this toast, which also ends lookUp's wait because it
        // contains 未; no screen opens.
        assertEquals("未查询到会员或优惠券", toast());
        lookUp(search, R.id.into_text, "13800000001");
        Activity select = next();
        ListView rows = select.findViewById(R.id.member_List);
        waitUntil("the offer", () -> rows.getAdapter() != null);
        rows.performItemClick(null, 2, 2); // 满100减10元 on the 100.00 that takes discounts
        // 120 − 10 = 110.00 due after the coupon.
        waitUntil("the coupon's discount", () -> screen(select).contains("[应付金额] [110.00]"));
        rows.performItemClick(null, 1, 1); // the gold card's 9.5 discount on the 90.00 left
        // The card's 9.5 discount on 90.00 takes 4.50 off, so 10 + 4.50 = 14.50 off and 120 −
        // 14.50 = 105.50 due.
        waitUntil("the card's discount", () -> screen(select).contains("[优惠金额] [14.50] [应付金额] [105.50]"));
        tap(select, R.id.submit);
        assertEquals("13800000001", text(till, R.id.phone));
        assertEquals("105.50", text(till, R.id.totalMoney));
        RecyclerView chips = till.findViewById(R.id.discount_list);
        // A RecyclerView has no child views until it is measured and laid out, so a 1080×100 pass
        // is forced here. Afterwards there are two chips, the card first and the coupon second.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1080, 100);
        assertEquals(2, chips.getChildCount());
        assertTrue("the coupon's chip", find(chips.getChildAt(1), "满100减10元") != null);
        chips.getChildAt(1).findViewById(R.id.del_itm).performClick(); // the coupon goes, the card stays
        // Without the coupon, the card's 9.5 discount applies to the whole 100.00: 5.00 off, and
        // 120 − 5 = 115.00.
        waitUntil("the amount without the coupon", () -> "115.00".equals(text(till, R.id.totalMoney)));
        assertEquals("5.00", text(till, R.id.privilegeMonry));
    }

    @Test
    public void aCouponUsedInASaleIsUsedUp() {
        MakeCollectionsActivity till = ringUp("50", "");
        Activity select = attach(till, "6600000000002"); // the coupon's code: its owner, the coupon chosen
        // 50 with nothing marked as not discountable: the coupon takes 5.00, leaving 45.00.
        assertTrue(screen(select), screen(select).contains("[优惠金额] [5.00] [应付金额] [45.00]"));
        tap(till, R.id.pay);
        payBy("现金收款");
        tap(next(), R.id.submit);
        assertTrue(screen(next()).contains("[交易成功] [45.00]"));
        click(till.getWindow().getDecorView(), "添加优惠");
        lookUp(next(), R.id.into_text, "6600000000002");
        assertEquals("该优惠券已使用", toast());
    }

    @Test
    public void payByTheCustomersPaymentCode() {
        MakeCollectionsActivity till = ringUp("30", "");
        Activity failed = scanToPay(till, "281234567890120000"); // an expired code
        assertTrue(screen(failed), screen(failed).contains("付款码已过期，请顾客刷新后重试"));
        Activity result = scanToPay(till, "131234567890121111"); // the customer must type a password
        assertTrue(screen(result), screen(result).contains("[交易成功] [30.00]"));
        assertTrue(screen(result).contains("[支付方式] [微信支付]"));
        tap(failed, R.id.lookDetail); // 查看详情 on a failed payment, which has no order, still opens the details
        // The failed result screen stays alive through the second payment, so its button can still
        // be tapped afterwards.
        assertEquals(OrderDetailsActivity.class, next().getClass());
    }

    @Test
    public void payByShowingAQrCode() throws Exception {
        MakeCollectionsActivity till = ringUp("45.8", "");
        tap(till, R.id.pay);
        payBy("扫码收款");
        Activity shown = next();
        // The QR bitmap's pixels are decoded with ZXing to recover the link that a customer would
        // scan.
        waitUntil("the QR code", () -> ((ImageView) shown.findViewById(R.id.qrCode)).getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        HttpURLConnection phone = (HttpURLConnection) new URL(link).openConnection(); // the customer's phone opens it
        assertTrue(new String(phone.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("支付成功"));
        // Opening the link completes the payment on the server, and the till then moves to the
        // result screen with no further tap.
        Activity result = next();
        assertTrue(screen(result), screen(result).contains("[交易成功] [45.80]"));
        assertTrue(screen(result).contains("[支付方式] [支付宝]"));
    }

    @Test
    public void cashAndUnionPayBookkeeping() {
        MakeCollectionsActivity till = ringUp("66", "");
        tap(till, R.id.pay);
        payBy("现金收款");
        Activity cash = next();
        assertTrue(screen(cash).contains("[66.00]"));
        tap(cash, R.id.submit);
        Activity result = next();
        assertTrue(screen(result), screen(result).contains("[交易成功] [66.00]"));
        assertTrue(screen(result).contains("[支付方式] [现金]"));
        // The same till is used for a second 66 sale, by 银联记账.
        tap(till, R.id.pay);
        payBy("银联记账");
        Activity card = next();
        tap(card, R.id.submit);
        result = next();
        assertTrue(screen(result), screen(result).contains("[支付方式] [银联记账]"));
    }

    @Test
    public void payFromTheMembersBalance() throws Exception {
        MakeCollectionsActivity till = ringUp("20", "");
        attach(till, "13800000002"); // 李四, 50.00 stored
        tap(till, R.id.pay);
        payBy("储值收款");
        // Paying from the balance asks for confirmation in a dialog first.
        click(dialog(), "确定");
        Activity result = next();
        assertTrue(screen(result), screen(result).contains("[交易成功] [20.00]"));
        assertTrue(screen(result).contains("[支付方式] [储值卡]"));
        Activity select = attach(till, "13800000002");
        // 50.00 − 20.00 = 30.00 left, read back by attaching the member again.
        assertTrue(screen(select), screen(select).contains("[李四] [13800000002] [储值余额] [30.00]"));
        // While this till holds the card showing 30.00, another till spends 15.00 of it.
        assertEquals("0", otherTill("/cashier/trade/balance-pay", "total_amount", "15", "code", "13800000002").get("errCode").getAsString());
        // The till still shows 30.00 but the server now holds 15.00. The 20 payment must be
        // refused with the server's current balance, not the one shown.
        tap(till, R.id.pay);
        payBy("储值收款");
        click(dialog(), "确定");
        result = next();
        assertTrue(screen(result), screen(result).contains("会员余额不足，当前余额15.00元"));
    }

    @Test
    @Config(shadows = Keyboard.class)
    public void topUpAMembersCard() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        home.findViewById(R.id.entry_stored_value).performClick();
        Activity store = next();
        ListView packages = store.findViewById(R.id.store_list);
        // The package list has to load before the member is looked up.
        waitUntil("the packages", () -> packages.getAdapter() != null);
        lookUp(store, R.id.into_text, "13800000001");
        waitUntil("the member", () -> screen(store).contains("[张三] [13800000001]"));
        assertTrue(screen(store), screen(store).contains("[200.00]"));
        packages.performItemClick(null, 0, 0); // 充100送10
        // The amount due is the package's price, 100.00, not the 110 that will be credited.
        assertEquals("100.00", text(store, R.id.toal_Money));
        tap(store, R.id.submit);
        // null skips tapping pay, since the submit has already opened the payment popup.
        Activity result = scanToPay(null, "281234567890123456");
        assertTrue(screen(result), screen(result).contains("[100.00]"));
        lookUp(store, R.id.into_text, "13800000001");
        // 200 + 100 paid + 10 given = 310.00.
        waitUntil("the new balance", () -> screen(store).contains("[310.00]"));
    }

    @Test
    @Config(application = SunmiApp.class)
    public void theResultPrintsTheReceiptOnTheSunmiPrinter() {
        IWoyouService.Stub printer = sunmiPrinter;
        SharedPreferencesUtils.saveInt(app, "PRINTTYPE", 1); // the merchant's copy only
        SharedPreferencesUtils.saveInt(app, "PRINTTYPESIZE", 1);
        String order = text(cashSale(ringUp("66", "")), R.id.orderNumber);
        // The receipt counts as printed once "66.00" and a newline appear after the very start of
        // the text.
        waitUntil("the receipt", () -> printer.printed.indexOf("66.00\n") > 0);
        String paper = printer.printed.toString();
        assertTrue(paper, paper.contains("商户存根") && !paper.contains("用户存根"));
        // Labels are padded with spaces so the values line up. The order number must be the one
        // shown on the result screen.
        assertTrue(paper, paper.contains("商户名称    示例商户\n") && paper.contains("订单号      " + order + "\n"));
        assertTrue(paper, paper.contains("交易类型    现金\n") && paper.contains("订单状态    已付款\n"));
    }

    @Test
    public void bankCardOnAWangPos() {
        // initPos picks the device from Build, so it must run again after ShadowBuild changes the
        // manufacturer.
        ShadowBuild.setManufacturer("WANGPOS");
        ReflectionHelpers.callInstanceMethod(app, "initPos");
        // With UNIONPAYTYPE set to 银联收款, the popup offers card payment under that name, which
        // payBy needs.
        SharedPreferencesUtils.saveString(app, "UNIONPAYTYPE", "银联收款");
        MakeCollectionsActivity till = ringUp("88", "");
        tap(till, R.id.pay);
        payBy("银联收款"); // the WeiPOS cashier takes the card and reports it
        Activity result = next();
        assertTrue(screen(result), screen(result).contains("[交易成功] [88.00]"));
        assertTrue(screen(result).contains("[支付方式] [银行卡]"));
    }

    @Test
    @Config(application = SunmiApp.class)
    public void bankCardOnASunmi() {
        SharedPreferencesUtils.saveString(app, "UNIONPAYTYPE", "银联收款");
        MakeCollectionsActivity till = ringUp("88", "");
        tap(till, R.id.pay);
        payBy("银联收款");
        Intent asked = cardAppAsked();
        assertEquals("com.sunmi.pay.L3Activity", asked.resolveActivity(app.getPackageManager()).getClassName());
        // The amount goes to the card app in cents: 88 yuan becomes 8800.
        assertEquals(8800L, asked.getLongExtra("amount", 0));
        Intent answer = new Intent("sunmi.payment.L3.RESULT"); // the L3 app's answer, as it sends it
        // The answer carries the transId from the request, along with the voucher, account type,
        // day and time.
        answer.putExtra("resultCode", 0).putExtra("errorCode", 0).putExtra("amount", 8800L)
                .putExtra("transId", asked.getStringExtra("transId")).putExtra("voucherNo", "000123")
                .putExtra("accountType", "借记卡").putExtra("transDate", "1217").putExtra("transTime", "120000");
        app.sendBroadcast(answer);
        Activity result = next();
        assertTrue(screen(result), screen(result).contains("[交易成功] [88.00]"));
        tap(till, R.id.pay); // an answer that gives the day but not the time still completes the payment
        payBy("银联收款");
        asked = cardAppAsked();
        // A copy of the first answer with this request's transId and a new voucher number, then
        // with transTime removed.
        Intent noTime = new Intent(answer).putExtra("transId", asked.getStringExtra("transId")).putExtra("voucherNo", "000124");
        noTime.removeExtra("transTime");
        app.sendBroadcast(noTime);
        result = next();
        assertTrue(screen(result), screen(result).contains("[交易成功] [88.00]"));
    }

    @Test
    public void bankCardOnANewland() {
        ShadowBuild.setManufacturer("NEWLAND");
        ReflectionHelpers.callInstanceMethod(app, "initPos");
        SharedPreferencesUtils.saveString(app, "UNIONPAYTYPE", "银联收款");
        MakeCollectionsActivity till = ringUp("88", "");
        tap(till, R.id.pay);
        payBy("银联收款");
        Intent asked = cardAppAsked();
        assertEquals("com.newland.caishen", asked.getComponent().getPackageName());
        Intent answer = new Intent(); // the card app's activity result
        // order_no carries back the order number that the till sent in its request.
        answer.putExtra("msg_tp", "0210").putExtra("order_no", asked.getStringExtra("order_no"))
                .putExtra("txndetail", "{\"card\":\"6222****0001\"}").putExtra("time_stamp", "20261217120000")
                .putExtra("cardtype", "借记卡");
        // The card app answers through the till's activity result, since the till started it for a
        // result.
        shadowOf(till).receiveResult(asked, Activity.RESULT_OK, answer);
        Activity result = next();
        assertTrue(screen(result), screen(result).contains("[交易成功] [88.00]"));
    }

    @Test
    @Config(shadows = PairedPrinter.class)
    public void theResultPrintsTheReceiptOnABluetoothPrinter() throws Exception {
        // The printer was paired earlier (打印设置 keeps it); the home screen connects to it two seconds after it opens.
        SharedPreferencesUtils.saveString(app, "BLUETOOTHISCONNECTEDNAME", "{\"mAddress\":\"00:11:22:33:44:55\"}");
        SharedPreferencesUtils.saveInt(app, "PRINTTYPE", 1); // the merchant's copy only
        MakeCollectionsActivity till = ringUp("66", "");
        // Three seconds pass the two-second delay after which the home screen connects to the
        // printer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity result = cashSale(till);
        Intent job;
        // Other services may have started first, so the loop discards them until the print service
        // turns up.
        do { // the print job among the services that the program started
            job = shadowOf(app).getNextStartedService();
        } while (!BluetoothPrintService.class.getName().equals(job.getComponent().getClassName()));
        // Robolectric does not run started services by itself, so the print job is run here.
        Robolectric.buildIntentService(BluetoothPrintService.class, job).create().startCommand(0, 1);
        // The bytes written to the printer are read back from the shadow socket's sink, reached
        // through the private bluetoothPort and socket fields.
        Object port = ReflectionHelpers.getField(BluetoothManagement.getInstance(), "bluetoothPort");
        InputStream paper = shadowOf((BluetoothSocket) ReflectionHelpers.getField(port, "socket")).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Bytes are drained on each check because the job may still be writing. They are decoded
        // as GBK until 66.00 shows.
        waitUntil("the receipt", () -> {
            try {
                while (paper.available() > 0) {
                    printed.write(paper.read());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return new String(printed.toByteArray(), Charset.forName("GBK")).contains("66.00");
        });
        String text = new String(printed.toByteArray(), Charset.forName("GBK"));
        // PRINTTYPE 1 prints only the merchant's copy, which carries the customer signature line.
        assertTrue(text, text.contains("商户存根") && text.contains("用户签名") && !text.contains("用户存根"));
        assertTrue(text, text.contains(text(result, R.id.orderNumber)) && text.contains("现金"));
    }

    @Test
    public void theResultPrintsBothCopiesOnTheNewlandAndWangPosPrinters() {
        AidlDeviceService.Stub newland = new AidlDeviceService.Stub();
        ShadowBuild.setManufacturer("NEWLAND");
        offer("nld_cloudpos_device_service", newland); // PRINTTYPE unset: both copies
        MakeCollectionsActivity till = ringUp("66", "");
        String order = text(cashSale(till), R.id.orderNumber);
        // later() advances a second on each check, so the wait reaches the second copy.
        waitUntil("two copies", () -> later() && String.join("\n", newland.printer.lines).contains("用户存根"));
        String paper = String.join("\n", newland.printer.lines);
        // The merchant's copy must come before the customer's, and the paper must carry the result
        // screen's order number.
        assertTrue(paper, paper.indexOf("商户存根") < paper.indexOf("用户存根") && paper.contains(order));
        ShadowBuild.setManufacturer("WANGPOS");
        ReflectionHelpers.callInstanceMethod(app, "initPos");
        List<String> lattice = WeiposImpl.as().openLatticePrinter().lines;
        // Clearing the lattice printer's lines means the wait sees only this second sale's
        // receipt.
        lattice.clear();
        order = text(cashSale(till), R.id.orderNumber); // the same sale again, on a WangPOS

        waitUntil("two copies", () -> later() && String.join("\n", lattice).contains("用户存根"));
        assertTrue(String.join("\n", lattice).contains(order));
    }

    // ---- helpers ----

    /** A second passes on the main looper (the second copy prints five seconds after the first). */
    static boolean later() {
        // Always returns true, so it can come first in an && chain ahead of the real condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return true;
    }

    /** Pays the amount on the till in cash; returns the result screen. */
    Activity cashSale(Activity till) {
        // The first next() is the cash confirmation screen and the second is the result screen.
        tap(till, R.id.pay);
        payBy("现金收款");
        tap(next(), R.id.submit);
        return next();
    }

    /** A device restored from its address is the paired printer, as the Bluetooth service answers for it. */
    @Implements(BluetoothDevice.class)
    public static class PairedPrinter extends ShadowBluetoothDevice {
        @Implementation
        @Override
        public BluetoothClass getBluetoothClass() {
            // BluetoothClass has no public constructor. One built by reflection with major class
            // IMAGING, the class printers use, makes the restored device look like a printer.
            return ReflectionHelpers.callConstructor(BluetoothClass.class,
                    ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING));
        }
    }

    /** The request that the till sent to the card app. */
    Intent cardAppAsked() {
        // A one-element array lets the lambda keep the intent it took off the queue, because a
        // lambda cannot assign a local.
        Intent[] asked = new Intent[1];
        waitUntil("the card app", () -> (asked[0] = shadowOf(app).getNextStartedActivity()) != null);
        return asked[0];
    }

    /** The device's own service for this action, as App binds it at start (App chooses the device from Build). */
    void offer(String action, IBinder service) {
        // The component name comes from the action's hash, so each action gets its own component
        // under device.service.
        ComponentName name = new ComponentName("device.service", "device.service." + action.hashCode());
        // Registers the component, gives it a filter for the action, and makes bindService with
        // that intent hand back this binder.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(action));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setComponent(name), name, service);
        // initPos runs again so that App binds the service just offered.
        ReflectionHelpers.callInstanceMethod(app, "initPos");
    }

    /**
     * The keyboard as a device has it: hiding it answers true only when it was showing (Robolectric's answers true
     * always, so a package row, which first closes the keyboard, could never be chosen).
     */
    @Implements(InputMethodManager.class)
    public static class Keyboard extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
            // Visibility is read before super hides the keyboard, so the return value tells
            // whether it was showing.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
            return shown;
        }
    }

    /** Adds the member with this code on the till (添加优惠), takes the offer as it is; returns the member screen. */
    Activity attach(Activity till, String code) {
        click(till.getWindow().getDecorView(), "添加优惠");
        Activity search = next();
        lookUp(search, R.id.into_text, code);
        Activity select = next();
        // The member list's adapter being set marks the offer as loaded before submit is tapped.
        waitUntil("the amount due", () -> ((ListView) select.findViewById(R.id.member_List)).getAdapter() != null);
        tap(select, R.id.submit);
        return select;
    }

    /** A request from another terminal (code 10000002, the cashier logged in there), signed as the app signs. */
    JsonObject otherTill(String path, String... params) throws Exception {
        // Activation and login happen once per test instance; later calls reuse the cached values.
        if (otherKey == null) {
            JsonObject t = post("/mclient/home/activate", "YOUR_SIGN_KEY", "activation_code", "10000002").getAsJsonObject("data");
            // otherKey holds terminal_sn, app_key and then the token, in that order.
            otherKey = new String[] {t.get("terminal_sn").getAsString(), t.get("app_key").getAsString(), ""};
            // The password is sent as its MD5 hex and signed with the app_key just received.
            otherKey[2] = post("/mclient/home/login-new", otherKey[1], "terminal_sn", otherKey[0], "account", "cashier",
                    "pwd", md5("111111")).getAsJsonObject("data").get("token").getAsString();
        }
        // The caller's pairs get terminal_sn and token appended, so the list stays alternating
        // names and values.
        String[] all = Arrays.copyOf(params, params.length + 4);
        all[params.length] = "terminal_sn";
        all[params.length + 1] = otherKey[0];
        all[params.length + 2] = "token";
        all[params.length + 3] = otherKey[2];
        return post(path, otherKey[1], all);
    }

    private String[] otherKey;

    private JsonObject post(String path, String key, String... kv) throws Exception {
        // A TreeMap sorts parameters by name for signing, and a repeated name keeps its last
        // value.
        Map<String, String> p = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        // The signed string uses raw values while the body URL-encodes them. For a=1 and b="x y",
        // signed is "a=1&b=x y&" and the body is "a=1&b=x+y&". sign is then the MD5 of "a=1&b=x
        // y&key=" followed by the key.
        StringBuilder signed = new StringBuilder(), body = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        body.append("sign=").append(md5(signed + "key=" + key));
        // The path's leading slash is dropped before it is appended to baseUrl.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the posted form and waits for the JSON reply.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String md5(String s) throws Exception {
        // Signum 1 reads the 16-byte digest as unsigned. %032x pads with zeros, so a digest
        // starting with byte 0x0f still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    /** Opens 条码收款 on the till and shows the customer's payment code to the camera; returns the result screen. */
    Activity scanToPay(Activity till, String code) {
        // A null till means the payment popup is already open.
        if (till != null) {
            tap(till, R.id.pay);
        }
        payBy("条码收款");
        Activity scanner = next();
        // The code is held to the camera until the app queues another activity.
        showToCamera(scanner, code, () -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /** Types the code into the search field and presses the keyboard's search key. */
    void lookUp(Activity a, int field, String code) {
        EditText input = a.findViewById(field);
        input.setText(code);
        // IME_ACTION_SEARCH runs the field's editor action as the keyboard's search key would. The
        // wait ends when a shown dialog has been closed, an activity is queued, or a toast
        // containing 未 appears.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the answer to " + code, () -> !ShadowDialog.getShownDialogs().isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing() || shadowOf(app).peekNextStartedActivity() != null
                || toast() != null && toast().contains("未"));
    }


    /** Logs in as admin, opens 收款 and types the amount and the non-discountable amount on the keypad. */
    MakeCollectionsActivity ringUp(String amount, String undiscountable) {
        HomeActivity home = activateAndLogin("admin", "123456");
        home.findViewById(R.id.entry_collection).performClick();
        MakeCollectionsActivity till = next();
        type(till, R.id.money, amount);
        // An empty string leaves the non-discountable field untouched.
        if (!undiscountable.isEmpty()) {
            type(till, R.id.discountMoney, undiscountable);
        }
        return till;
    }

    /** Focuses the field and presses the keypad's keys for these characters. */
    static void type(Activity a, int field, String keys) {
        View view = a.findViewById(field);
        // Clearing focus and requesting it again leaves the field focused even if it already was,
        // and the assertion checks that it took.
        view.clearFocus();
        view.requestFocus();
        assertTrue(view.hasFocus());
        // names and ids are parallel: '.' is at index 10, so it presses R.id.dot. Any other
        // character gives −1 and an out-of-bounds index.
        String names = "0123456789.+=";
        int[] ids = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight,
                R.id.nine, R.id.dot, R.id.plus, R.id.equal};
        for (char c : keys.toCharArray()) {
            a.findViewById(ids[names.indexOf(c)]).performClick();
        }
    }

    List<String> payMethods() {
        ListAdapter items = grid().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            // Each grid item is a Map whose "name" entry holds the label.
            names.add((String) ((Map<?, ?>) items.getItem(i)).get("name"));
        }
        return names;
    }

    /** Picks the payment method with this name in the open popup. */
    void payBy(String name) {
        GridView grid = grid();
        int i = payMethods().indexOf(name);
        assertTrue("no payment method " + name, i >= 0);
        // Clicks by position with no view, using the position as the id as well.
        grid.performItemClick(null, i, i);
    }

    private GridView grid() {
        // Uses the most recent popup window, which must still be showing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("no payment methods shown", popup != null && popup.isShowing());
        return popup.getContentView().findViewById(R.id.receiptType);
    }
}
