package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.makecollections.view.MakeCollectionsActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The collection: ringing up a sale and taking each kind of payment, from the program's start. */
public class CollectionTest extends AppTest {

    @Test
    public void ringUpASaleAndOpenThePaymentMethods() {
        MakeCollectionsActivity till = ringUp("", "");
        tap(till, R.id.pay);
        assertEquals("请输入收款金额", toast());
        type(till, R.id.money, "12.5+3=");
        type(till, R.id.discountMoney, "5");
        assertEquals("15.50", text(till, R.id.money));
        assertEquals("15.50", text(till, R.id.totalMoney));
        tap(till, R.id.pay);
        assertEquals(List.of("条码收款", "扫码收款", "银联记账", "现金收款", "储值收款"), payMethods());
    }

    @Test
    public void attachAMemberAndCouponsThenRemoveOne() {
        MakeCollectionsActivity till = ringUp("120", "20");
        click(till.getWindow().getDecorView(), "添加优惠");
        Activity search = next();
        lookUp(search, R.id.into_text, "13900000000");
        assertEquals("未查询到会员或优惠券", toast());
        lookUp(search, R.id.into_text, "13800000001");
        Activity select = next();
        ListView rows = select.findViewById(R.id.member_List);
        rows.performItemClick(null, 2, 2); // 满100减10元 on the 100.00 that takes discounts
        waitUntil("the coupon's discount", () -> screen(select).contains("[应付金额] [110.00]"));
        rows.performItemClick(null, 1, 1); // the gold card's 9.5 discount on the 90.00 left
        waitUntil("the card's discount", () -> screen(select).contains("[优惠金额] [14.50] [应付金额] [105.50]"));
        tap(select, R.id.submit);
        assertEquals("13800000001", text(till, R.id.phone));
        assertEquals("105.50", text(till, R.id.totalMoney));
        RecyclerView chips = till.findViewById(R.id.discount_list);
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1080, 100);
        assertEquals(2, chips.getChildCount());
        chips.getChildAt(1).findViewById(R.id.del_itm).performClick(); // the coupon goes, the card stays
        waitUntil("the amount without the coupon", () -> "115.00".equals(text(till, R.id.totalMoney)));
        assertEquals("5.00", text(till, R.id.privilegeMonry));
    }

    @Test
    public void payByTheCustomersPaymentCode() {
        MakeCollectionsActivity till = ringUp("30", "");
        Activity result = scanToPay(till, "281234567890120000"); // an expired code
        assertTrue(screen(result), screen(result).contains("付款码已过期，请顾客刷新后重试"));
        result = scanToPay(till, "131234567890121111"); // the customer must type a password
        assertTrue(screen(result), screen(result).contains("[交易成功] [30.00]"));
        assertTrue(screen(result).contains("[支付方式] [微信支付]"));
    }

    @Test
    public void payByShowingAQrCode() throws Exception {
        MakeCollectionsActivity till = ringUp("45.8", "");
        tap(till, R.id.pay);
        payBy("扫码收款");
        Activity shown = next();
        waitUntil("the QR code", () -> ((ImageView) shown.findViewById(R.id.qrCode)).getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        HttpURLConnection phone = (HttpURLConnection) new URL(link).openConnection(); // the customer's phone opens it
        assertTrue(new String(phone.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("支付成功"));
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
        tap(till, R.id.pay);
        payBy("银联记账");
        Activity card = next();
        tap(card, R.id.submit);
        result = next();
        assertTrue(screen(result), screen(result).contains("[支付方式] [银联记账]"));
    }

    // ---- helpers ----

    /** Opens 条码收款 on the till and shows the customer's payment code to the camera; returns the result screen. */
    Activity scanToPay(Activity till, String code) {
        tap(till, R.id.pay);
        payBy("条码收款");
        Activity scanner = next();
        showToCamera(scanner, code, () -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /** Types the code into the search field and presses the keyboard's search key. */
    void lookUp(Activity a, int field, String code) {
        EditText input = a.findViewById(field);
        input.setText(code);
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
        if (!undiscountable.isEmpty()) {
            type(till, R.id.discountMoney, undiscountable);
        }
        return till;
    }

    /** Focuses the field and presses the keypad's keys for these characters. */
    static void type(Activity a, int field, String keys) {
        View view = a.findViewById(field);
        view.clearFocus();
        view.requestFocus();
        assertTrue(view.hasFocus());
        String names = "0123456789.+=";
        int[] ids = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight,
                R.id.nine, R.id.dot, R.id.plus, R.id.equal};
        for (char c : keys.toCharArray()) {
            a.findViewById(ids[names.indexOf(c)]).performClick();
        }
    }

    /** Presses the view and lets the screen answer. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    List<String> payMethods() {
        ListAdapter items = grid().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            names.add((String) ((Map<?, ?>) items.getItem(i)).get("name"));
        }
        return names;
    }

    /** Picks the payment method with this name in the open popup. */
    void payBy(String name) {
        GridView grid = grid();
        int i = payMethods().indexOf(name);
        assertTrue("no payment method " + name, i >= 0);
        grid.performItemClick(null, i, i);
    }

    private GridView grid() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("no payment methods shown", popup != null && popup.isShowing());
        return popup.getContentView().findViewById(R.id.receiptType);
    }
}
