package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.makecollections.view.MakeCollectionsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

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

    // ---- helpers ----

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
