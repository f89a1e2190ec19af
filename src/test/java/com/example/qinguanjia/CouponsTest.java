/*
 * Drives the coupon-checking flow end to end: each test logs in, enters a code on the scan screen,
 * acts on the coupon screen that opens, then follows each newly started screen and checks its
 * text. Checks match whole texts because waitFor looks for the wanted text wrapped in square
 * brackets inside screen(). Later steps in a test depend on earlier ones. A code written off early
 * is refused when checked again, and the records lists under 账单 show the write-offs seen in the
 * other tests. The helpers at the bottom turn visible text into list positions and item clicks.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.qinguanjia.certificate.view.CertificateActivity;
import com.example.qinguanjia.certificate.view.CertificateDetailsActivity;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.makecollections.view.MakeCollectionsActivity;
import com.example.qinguanjia.transactiondetail.view.KouBeiDetailsActivity;
import com.example.qinguanjia.transactiondetail.view.KouBeiSechListActivity;
import com.example.qinguanjia.transactiondetail.view.KouBeiSummary;
import com.example.qinguanjia.transactiondetail.view.OrderDetailsActivity;
import com.example.qinguanjia.transactiondetail.view.OrderSechListActivity;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** 验券: checking and writing off merchant coupons and KouBei codes, and their records under 账单. */
public class CouponsTest extends AppTest {

    @Test
    public void giftCouponIsWrittenOffOnceAndUnknownCodesAreRefused() {
        HomeActivity home = activateAndLogin("admin", "123456");
        Activity coupon = check(home, "6600000000003");
        waitFor(coupon, "赠饮一杯");
        ((EditText) coupon.findViewById(R.id.exchangeCommodityPrice)).setText("18");
        // The gift price 18 typed just above is carried into the write-off, and the details screen
        // shows it formatted as 18.00.
        click(coupon.getWindow().getDecorView(), "直接核销");
        // The write-off asks for confirmation in a dialog first; nothing is written off until 确定
        // is clicked.
        click(dialog(), "确定");
        Activity details = next();
        assertEquals(CertificateDetailsActivity.class, details.getClass());
        assertEquals("优惠券核销成功", toast());
        String shown = waitFor(details, "店长小王");
        assertTrue(shown, shown.contains("[兑换券]") && shown.contains("[赠饮一杯]") && shown.contains("[李四(普通会员)]")
                && shown.contains("[18.00]"));

        // The same code now leads to the refusal for a used coupon, and a code the backend does
        // not hold gets 优惠券不存在.
        waitFor(check(home, "6600000000003"), "该券已核销，不能重复使用");
        waitFor(check(home, "6600000000099"), "优惠券不存在");
    }

    @Test
    public void kouBeiCodeIsWrittenOffByQuantity() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        Activity coupon = check(home, "286600000001");
        String shown = waitFor(coupon, "双人套餐");
        // The screen starts at quantity 1 of 3 left. One ＋ raises it to 2, so after the write-off
        // a fresh check of the code shows 1 of 1 left.
        assertTrue(shown, shown.contains("[口碑券]") && shown.contains("[1] [/3]"));
        click(coupon.getWindow().getDecorView(), "＋");
        click(coupon.getWindow().getDecorView(), "直接核销");
        click(dialog(), "确定");
        Activity details = next();
        assertEquals(KouBeiDetailsActivity.class, details.getClass());
        shown = waitFor(details, "收银员小李");
        assertTrue(shown, shown.contains("[双人套餐]") && shown.contains("[200.00]") && shown.contains("[160.00]")
                && shown.contains("[150.00]") && shown.contains("[10.00]"));

        assertTrue(waitFor(check(home, "286600000001"), "双人套餐").contains("[1] [/1]"));
        // A code with nothing left to use is refused outright.
        waitFor(check(home, "286600000003"), "该券已核销完");
    }

    @Test
    public void couponPaysPartOfACashSale() {
        HomeActivity home = activateAndLogin("admin", "123456");
        Activity coupon = check(home, "6600000000001");
        waitFor(coupon, "满100减10元");
        ((EditText) coupon.findViewById(R.id.commodityPrice)).setText("120");
        // The sale price 120 is typed before 去收款, so the till shows the coupon's 10.00 off and
        // 110.00 to collect (120 − 10).
        click(coupon.getWindow().getDecorView(), "去收款");
        Activity till = next();
        assertEquals(MakeCollectionsActivity.class, till.getClass());
        String shown = screen(till);
        assertTrue(shown, shown.contains("[核销券]") && shown.contains("[10.00]") && shown.contains("[110.00]"));
        till.findViewById(R.id.money).requestFocus();
        tap(till, R.id.pay);
        // Pay opens a popup whose grid lists the payment methods. Each item is a Map whose "name"
        // holds the label, so the loop clicks the one labelled 现金收款, and that starts the cash
        // screen.
        GridView methods = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.receiptType);
        for (int i = 0; i < methods.getCount(); i++) {
            if ("现金收款".equals(((Map<?, ?>) methods.getItemAtPosition(i)).get("name"))) methods.performItemClick(null, i, i);
        }
        Activity cash = next();
        tap(cash, R.id.submit);
        shown = waitFor(next(), "交易成功");
        assertTrue(shown, shown.contains("[交易成功] [110.00]") && shown.contains("[支付方式] [现金]"));

        // A coupon spent as part of a sale is written off too, so checking it again is refused.
        waitFor(check(home, "6600000000001"), "该券已核销，不能重复使用");
        click(home.getWindow().getDecorView(), "账单");
        click(home.getWindow().getDecorView(), "卡券");
        ListView list = shownList(home);
        // The records load asynchronously, so the row is waited for before its view is built; that
        // row must carry 收款核销, the mark of a write-off made through a sale.
        waitUntil("the sale's write-off record", () -> row(list, "满100减10元") >= 0);
        assertTrue(find(list.getAdapter().getView(row(list, "满100减10元"), null, list), "收款核销") != null);
    }

    @Test
    public void writeOffRecordsLeadToTheOrderAndAreSearchedByCode() {
        HomeActivity home = activateAndLogin("admin", "123456");
        click(home.getWindow().getDecorView(), "账单");
        click(home.getWindow().getDecorView(), "卡券");
        ListView list = shownList(home);
        waitUntil("the write-off records", () -> row(list, "8折券") >= 0);
        // Both kinds of write-off appear in the one 卡券 list.
        assertTrue(row(list, "收款核销") >= 0 && row(list, "验券核销") >= 0);
        clickRow(list, "8折券");
        Activity details = next();
        String shown = waitFor(details, "张三(金卡会员)");
        assertTrue(shown, shown.contains("[张三(金卡会员)]") && shown.contains("[8]") && shown.contains("[折]"));
        // The record links to the order it was used on; that order's screen shows 150.00.
        click(details.getWindow().getDecorView(), "查看订单");
        Activity order = next();
        assertEquals(OrderDetailsActivity.class, order.getClass());
        waitFor(order, "150.00");

        // The search row is found without the item check that row() applies to ordinary rows, and
        // it opens the search screen with the "type" extra set to 2.
        clickRow(list, "搜索券码");
        Activity search = next();
        assertEquals(OrderSechListActivity.class, search.getClass());
        assertEquals(2, search.getIntent().getIntExtra("type", 0));
        ((EditText) search.findViewById(R.id.eachText)).setText("0004");
        ListView found = search.findViewById(R.id.detailList);
        waitUntil("the record of the code", () -> row(found, "满50减5元") >= 0);
        // The partial code matches the 满50减5元 record only, so the 8折券 record is not listed.
        assertEquals(-1, row(found, "8折券"));
        ((EditText) search.findViewById(R.id.eachText)).setText("00049"); // typing on empties the list
        // Forces the layout pass the emptied list would get next, so its old rows are dropped
        // before the shorter code is typed back and the wait below sees a fresh result.
        relayout(found);
        ((EditText) search.findViewById(R.id.eachText)).setText("0004");
        waitUntil("the record of the code again", () -> row(found, "满50减5元") >= 0);
        clickRow(found, "满50减5元");
        shown = waitFor(next(), "收银员小李");
        assertTrue(shown, shown.contains("[80.00]") && shown.contains("[5.00]"));
    }

    @Test
    public void kouBeiRecordsShowTheUseTheDaySummaryAndTheSearch() {
        HomeActivity home = activateAndLogin("admin", "123456");
        click(home.getWindow().getDecorView(), "账单");
        click(home.getWindow().getDecorView(), "口碑券");
        ListView list = shownList(home);
        waitUntil("the KouBei records", () -> row(list, "双人套餐") >= 0);
        // Rows are ordered newest first, so the newer use sits at a smaller position.
        assertTrue("newest first", row(list, "双人套餐") < row(list, "下午茶券"));
        clickRow(list, "双人套餐");
        Activity details = next();
        String shown = waitFor(details, "收银员小李");
        assertTrue(shown, shown.contains("[100.00]") && shown.contains("[80.00]") && shown.contains("[75.00]"));

        // The summary shows a date range, and the test expects the 双人套餐 use to fall on the day
        // before today, so both ends of the range are yesterday's date.
        String yesterday = LocalDate.now().minusDays(1).toString();
        View day = list.getAdapter().getView(row(list, "双人套餐"), null, list);
        // The day header lives inside the row's own view as title_layout, and clicking it opens
        // the summary for that day.
        day.findViewById(R.id.title_layout).performClick();
        Activity summary = next();
        assertEquals(KouBeiSummary.class, summary.getClass());
        shown = waitFor(summary, "75.00");
        assertTrue(shown, shown.contains("[" + yesterday + "—" + yesterday + "]") && shown.contains("[75.00]")
                && shown.contains("[1]") && shown.contains("[20.00]") && shown.contains("[5.00]"));

        clickRow(list, "搜索券码");
        Activity search = next();
        assertEquals(KouBeiSechListActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.eachText)).setText("286600000003");
        ListView found = search.findViewById(R.id.detailList);
        waitUntil("the use of the code", () -> row(found, "下午茶券") >= 0);
        // A full code matches only its own use.
        assertEquals(-1, row(found, "双人套餐"));
        clickRow(found, "下午茶券");
        shown = waitFor(next(), "店员小张");
        assertTrue(shown, shown.contains("[80.00]") && shown.contains("[68.00]"));
        ((EditText) search.findViewById(R.id.eachText)).setText("2866000000039"); // typing on empties the list
        relayout(found);
        // The code with an extra digit matches nothing, so after the forced layout the list no
        // longer shows the earlier row.
        waitUntil("no use of that code", () -> row(found, "下午茶券") < 0);
    }

    /** The list lays out its rows again, as its next layout pass does. */
    private static void relayout(ListView list) {
        // layoutChildren is protected in ListView, so it is called reflectively.
        ReflectionHelpers.callInstanceMethod(list, "layoutChildren");
    }

    /** 验券 on the home tab, the code typed on the scan screen: the coupon screen that opens. */
    private Activity check(HomeActivity home, String code) {
        // Each check starts again from the home tab's entry, so one test can check several codes
        // in a row.
        home.findViewById(R.id.entry_coupon).performClick();
        Activity scanner = next();
        EditText field = scanner.findViewById(R.id.certificateReminder);
        field.setText(code);
        // The search editor action submits the code as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity coupon = next();
        // Fails here if anything other than the coupon screen opened.
        assertEquals(CertificateActivity.class, coupon.getClass());
        return coupon;
    }

    /** Waits until the screen shows this text; returns the screen. */
    private String waitFor(Activity activity, String text) {
        // The description names the text and the screen, so a timeout says what was awaited; the
        // screen is read again after the wait because it changes.
        waitUntil(text + " on " + activity.getClass().getSimpleName(), () -> screen(activity).contains("[" + text + "]"));
        return screen(activity);
    }

    /** The list of the 账单 sub-tab shown. */
    private static ListView shownList(HomeActivity home) {
        // fragment_list holds one child per 账单 sub-tab; only the visible one's list is used, and
        // with none visible the test fails.
        ViewGroup lists = home.findViewById(R.id.fragment_list);
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).isShown()) {
                return lists.getChildAt(i).findViewById(R.id.country_lvcountry);
            }
        }
        throw new AssertionError("no list shown");
    }

    /** The list position (headers included) of the first row that shows this text, or -1. */
    private static int row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        // A null adapter counts as an empty list, so the result is -1.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each view is built fresh with no view to reuse, so positions count header rows as
            // the adapter does.
            View v = adapter.getView(i, null, list);
            // A row counts only when its itm view is present and visible, so header views are
            // skipped even when they contain the text. Texts starting with 搜索 skip that check: for
            // example, row(list, "搜索券码") matches the search row, whose view need not have itm.
            if (v != null && find(v, text) != null && (text.startsWith("搜索") || v.findViewById(R.id.itm) != null && v.findViewById(R.id.itm).getVisibility() == View.VISIBLE)) {
                return i;
            }
        }
        return -1;
    }

    private static void clickRow(ListView list, String text) {
        int i = row(list, text);
        assertTrue("no row shows " + text, i >= 0);
        View v = list.getAdapter().getView(i, null, list);
        assertNotNull(v);
        // Clicks with the freshly built view, its position and the adapter's id, the arguments a
        // tap on that row would pass.
        list.performItemClick(v, i, list.getAdapter().getItemId(i));
    }
}
