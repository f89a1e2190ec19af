/*
 * Tests the bills, search, filter, summary, refund and today's-data screens against the test
 * server, whose orders are read and added through its orders map by reflection. Helpers drive the
 * UI as a person would: bills() opens the 账单 tab and waits for its list, and row() and press()
 * click and then idle the main looper. position() finds an order's row of one trade type, and
 * refundScreen() chains list row, order detail and refund screen. Tests run as WangPosApp or
 * SunmiApp where a terminal's printer or card app takes part.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.sign.Sign;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.makecollections.view.ReceivablesResultActivity;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;
import com.example.qinguanjia.transactiondetail.view.Filtrate_Activity;
import com.example.qinguanjia.transactiondetail.view.OrderDetailsActivity;
import com.example.qinguanjia.transactiondetail.view.OrderSechListActivity;
import com.example.qinguanjia.transactiondetail.view.RefundActivity;
import com.example.qinguanjia.transactiondetail.view.RefundPasswordActivity;
import com.example.qinguanjia.transactiondetail.view.ScreeningResults_Activity;
import com.example.qinguanjia.transactiondetail.view.Summarizing_Activity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import cn.weipass.pos.sdk.BizServiceInvoker;
import cn.weipass.pos.sdk.impl.WeiposImpl;

public class RecordsTest extends AppTest {
    /**
     * Today's date in ISO form, computed once. List headers, summary dates and printouts are
     * matched against it.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** The app on a WangPOS terminal: Build names the device before the app starts. */
    public static class WangPosApp extends App {
        @Override
        public void onCreate() {
            // Set before super.onCreate(), so whatever the app reads from Build while starting
            // already sees WANGPOS.
            ShadowBuild.setManufacturer("WANGPOS");
            // Clears the lattice printer's lines and the cashier's last request, so each test's
            // later reads hold only output from this run.
            WeiposImpl.as().openLatticePrinter().lines.clear();
            ((BizServiceInvoker) WeiposImpl.as().getService(BizServiceInvoker.class)).lastRequest = null;
            super.onCreate();
        }
    }

    @Test
    public void collectionListShowsTheOrdersNewestFirstAndPagesOnScroll() {
        // Twenty earlier orders, 3 to 22 days back, make the list long enough to need a second
        // page.
        addEarlierOrders(20);
        HomeActivity home = activateAndLogin("admin", "123456");
        AbsListView list = bills(home);
        // today's header with the day's net, then the newest order
        assertTrue(screen(home), screen(home).contains("[搜索订单号] [" + TODAY + "] [236.00] [银行卡] [15:30] [+15.00] [收款] [已付款]"));
        // After the first load the list holds exactly 1 + 20 + 2 items, the footer at its last
        // position.
        assertEquals(1 + 20 + 2, list.getCount());
        // at the end of the list the footer loads the next page
        click(list.getAdapter().getView(list.getCount() - 1, null, list), "加载更多");
        // The next page has come once the count grows past 1 + 20 + 2.
        waitUntil("the next page", () -> list.getCount() > 1 + 20 + 2);
        // count - 2 is the last data row, just above the footer: the oldest added order, 3 + 19 =
        // 22 days back.
        View last = list.getAdapter().getView(list.getCount() - 2, null, list);
        assertNotNull(find(last, LocalDate.now().minusDays(22).toString()));
        assertNotNull(find(last, "+120.00"));
    }

    @Test
    public void filterByChannelStatusEmployeeAndDatesThenItsSummaryAndAnOrder() {
        HomeActivity home = activateAndLogin("admin", "123456");
        bills(home);
        press(home.findViewById(R.id.filtrate_onclick));
        Filtrate_Activity filter = next();
        // Waits until the employee options have come from the server before anything is chosen.
        waitUntil("the filter options", () -> find(filter.getWindow().getDecorView(), "店员小张") != null);
        press(filter.findViewById(R.id.str_time_onclick));
        // The start-time row opens the date-wheel popup, and the start is set to yesterday.
        pickDate(LocalDate.now().minusDays(1));
        choose(filter, R.id.pay_type_gridview, 0, 1);        // 支付宝, 微信
        choose(filter, R.id.order_type_gridview, 1, 2);      // 部分退款, 已退款
        choose(filter, R.id.personnel_gridview, 0, 2);       // 店长小王, 店员小张
        press(filter.findViewById(R.id.submit));
        ScreeningResults_Activity results = next();
        AbsListView list = results.findViewById(R.id.country_lvcountry);
        waitUntil("the results", () -> list.getCount() > 2);
        String shown = screen(results);
        assertTrue(shown, shown.contains("[微信] [11:40] [-10.00] [退款] [部分退款] [支付宝] [16:30] [-66.00] [退款] [已退款] "
                + "[支付宝] [16:00] [+66.00] [收款] [已退款]"));
        // Three matching rows plus two more items, all counted by the list.
        assertEquals(3 + 2, list.getCount());

        // The title bar opens the summary of these results: receipts 66.00 in 1, refunds 10.00 +
        // 66.00 = 76.00 in 2, and a net of 66.00 - 76.00 = -10.00.
        press(results.findViewById(R.id.title_layout));
        Summarizing_Activity summary = next();
        waitUntil("the summary", () -> !text(summary, R.id.toa_money).isEmpty());
        assertEquals("-10.00", text(summary, R.id.toa_money));
        assertEquals("66.00", text(summary, R.id.proceeds_money));
        assertEquals("1笔", text(summary, R.id.proceeds_number));
        assertEquals("76.00", text(summary, R.id.refund_money));
        assertEquals("2笔", text(summary, R.id.refund_number));

        // Row 1 holds the 部分退款 order P202600000002.
        row(list, 1);
        OrderDetailsActivity detail = next();
        waitUntil("the order", () -> !text(detail, R.id.order_no).isEmpty());
        assertEquals("P202600000002", text(detail, R.id.order_no));
        assertEquals("部分退款", text(detail, R.id.order_status));
    }

    @Test
    public void searchFindsOrdersAndRechargesByNumberAndShowsWhenNothingMatches() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        // Logged in as cashier; row 1 of the bills opens the order search screen.
        row(bills(home), 1);
        OrderSechListActivity search = next();
        AbsListView found = search.findViewById(R.id.detailList);
        ((EditText) search.findViewById(R.id.eachText)).setText("P202600000003");
        waitUntil("the order", () -> find(found, "+30.00") != null);
        // One match gives a count of 1 + 1 + 1, the same shape as for the recharge below.
        assertEquals(1 + 1 + 1, found.getCount());
        ((EditText) search.findViewById(R.id.eachText)).setText("P999");
        // An unmatched number hides the list rather than showing it empty.
        waitUntil("no match", () -> found.getVisibility() == View.GONE);

        press(home.findViewById(R.id.storedValue));
        // The storedValue tab brings another list inside fragment_list, found by waitForList.
        AbsListView recharges = waitForList(home, R.id.fragment_list);
        row(recharges, 1);
        OrderSechListActivity rechargeSearch = next();
        AbsListView rechargeFound = rechargeSearch.findViewById(R.id.detailList);
        ((EditText) rechargeSearch.findViewById(R.id.eachText)).setText("C202600000002");
        waitUntil("the recharge", () -> find(rechargeFound, "李四") != null);
        assertEquals(1 + 1 + 1, rechargeFound.getCount());
        ((EditText) rechargeSearch.findViewById(R.id.eachText)).setText("C999");
        waitUntil("no match", () -> rechargeFound.getVisibility() == View.GONE);
    }

    @Test
    @Config(application = WangPosApp.class)
    public void orderDetailFromTheListAndItsReprint() {
        HomeActivity home = activateAndLogin("admin", "123456");
        AbsListView list = bills(home);
        // Picks the 收款 row, since an order with refunds also has 退款 rows under the same number.
        row(list, position(list, "P202600000001", "收款"));
        OrderDetailsActivity detail = next();
        waitUntil("the order", () -> !text(detail, R.id.order_no).isEmpty());
        assertEquals("P202600000001", text(detail, R.id.order_no));
        // 100.00 total less the 5.00 coupon gives the 95.00 paid.
        assertEquals("100.00", text(detail, R.id.total_money));
        assertEquals("5.00", text(detail, R.id.coupon_money));
        assertEquals("95.00", text(detail, R.id.pay_money));
        assertEquals("支付宝", text(detail, R.id.pay_type));
        // print sends the order to the WangPOS lattice printer, whose lines are joined into one
        // string for the check.
        press(detail.findViewById(R.id.print));
        String paper = String.join("", WeiposImpl.as().openLatticePrinter().lines);
        assertTrue(paper, paper.contains("P202600000001") && paper.contains("95.00"));
    }

    @Test
    @Config(application = WangPosApp.class)
    public void partialRefundAsksThePasswordAndPrintsTheResult() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        // P202600000001 has 95.00 paid; this refund is 30.00, typed as three then zero.
        RefundActivity refund = refundScreen(home, "P202600000001");
        type(refund, R.id.three, R.id.zero);
        press(refund.findViewById(R.id.pay));
        // A 30.00 refund brings the password screen; setting six digits submits it.
        RefundPasswordActivity password = next();
        ((EditText) password.findViewById(R.id.psw_input)).setText("123456");
        ReceivablesResultActivity result = next();
        assertEquals("退款成功", text(result, R.id.paytypeName));
        assertEquals("30.00", text(result, R.id.money));
        String paper = String.join("", WeiposImpl.as().openLatticePrinter().lines);
        assertTrue(paper, paper.contains("退款") && paper.contains("30.00"));
        JsonObject order = order("P202600000001");
        // 95.00 - 30.00 leaves 65.00 on the server, marked 部分退款 and credited to the logged-in
        // cashier.
        assertEquals("65.00", order.get("receipt_fee").getAsString());
        assertEquals("部分退款", order.get("order_status").getAsString());
        assertEquals("收银员小李", order.getAsJsonArray("refund_list").get(0).getAsJsonObject().get("employee_name").getAsString());
        // a second partial refund, within the amount that needs no password: its page and receipt show this refund alone
        WeiposImpl.as().openLatticePrinter().lines.clear();
        refund = refundScreen(home, "P202600000001");
        // 20.00 this time: the result page comes straight after pay, without the password screen.
        type(refund, R.id.two, R.id.zero);
        press(refund.findViewById(R.id.pay));
        ReceivablesResultActivity second = next();
        assertEquals("20.00", text(second, R.id.money));
        paper = String.join("", WeiposImpl.as().openLatticePrinter().lines);
        // The printout must not show 50.00, the sum of both refunds.
        assertTrue(paper, paper.contains("20.00") && !paper.contains("50.00"));
        // 65.00 - 20.00 leaves 45.00.
        assertEquals("45.00", order("P202600000001").get("receipt_fee").getAsString());
    }

    @Test
    public void refusedRefundsShowTheServersMessage() throws Exception {
        HomeActivity home = activateAndLogin("admin", "123456");
        RefundActivity refund = refundScreen(home, "P202600000001");
        type(refund, R.id.three, R.id.zero);
        press(refund.findViewById(R.id.pay));
        RefundPasswordActivity password = next();
        EditText pwd = password.findViewById(R.id.psw_input);
        // A wrong password: the server's refusal shows as a toast, the field is emptied and the
        // order keeps its 95.00.
        pwd.setText("654321");
        waitUntil("the refusal", () -> "退款密码错误".equals(toast()));
        assertEquals("", pwd.getText().toString());
        assertEquals("95.00", order("P202600000001").get("receipt_fee").getAsString());

        // Closes both screens before opening another order's refund from the home screen.
        password.finish();
        refund.finish();
        // 40.00 is left of the wechat order when its refund screen opens; meanwhile 25.00 is refunded at another till
        RefundActivity stale = refundScreen(home, "P202600000002");
        assertEquals("40.00", text(stale, R.id.receipt_fee));
        Map<String, String> elsewhere = new HashMap<>();
        elsewhere.put("order_no", "P202600000002");
        elsewhere.put("refund_money", "25.00");
        elsewhere.put("admin_pwd", "123456");
        // Refunds 25.00 straight through ApiManager, as another till would; errCode 0 is the
        // server's acceptance.
        assertEquals(0, ApiManager.getInstance().getIs_Refund_PwdRequest(elsewhere).toBlocking().first().getErrCode());
        // The stale screen still offers 40.00, but only 40.00 - 25.00 = 15.00 is left, so the
        // 20.00 typed here is refused with the server's message.
        type(stale, R.id.two, R.id.zero);
        press(stale.findViewById(R.id.pay));
        waitUntil("the refusal", () -> "退款金额超过可退金额，可退15.00元".equals(toast()));
        // 35.00 refunded in all: the 10.00 already refunded on this order (35.00 - 25.00) plus the
        // 25.00 from the other till.
        assertEquals("35.00", order("P202600000002").get("refund_money").getAsString());
    }

    @Test
    @Config(application = WangPosApp.class)
    public void daySummaryFromTheListHeaderAndItsPrint() {
        HomeActivity home = activateAndLogin("admin", "123456");
        // Clicking today's header in the bills opens that day's summary.
        click(bills(home), TODAY);
        Summarizing_Activity summary = next();
        waitUntil("the summary", () -> !text(summary, R.id.toa_money).isEmpty());
        assertEquals(TODAY, text(summary, R.id.time));
        // Net 236.00 = receipts 253.00 - privilege 7.00 - refunds 10.00, the same figure as
        // today's list header.
        assertEquals("236.00", text(summary, R.id.toa_money));
        assertEquals("253.00", text(summary, R.id.proceeds_money));
        assertEquals("6笔", text(summary, R.id.proceeds_number));
        assertEquals("7.00", text(summary, R.id.privilege_money));
        assertEquals("10.00", text(summary, R.id.refund_money));
        assertEquals("1笔", text(summary, R.id.refund_number));
        assertTrue(screen(summary), screen(summary).contains("[微信]"));
        // right_text prints the summary on the WangPOS printer.
        press(summary.findViewById(R.id.right_text));
        String paper = String.join("", WeiposImpl.as().openLatticePrinter().lines);
        assertTrue(paper, paper.contains(TODAY) && paper.contains("支付宝") && paper.contains("95.00"));
    }

    @Test
    public void todaysDataOfTheLoggedInEmployeeWithItsChannelSlices() {
        HomeActivity home = activateAndLogin("cashier", "111111");
        // tab4 shows today's figures for the logged-in employee only, here the cashier.
        press(home.findViewById(R.id.tab4));
        waitUntil("today's data", () -> "95.00".equals(text(home, R.id.tv_total_money)));
        assertEquals("+95.00", text(home, R.id.tv_receivables));
        assertEquals("3笔", text(home, R.id.tv_receivables_num));
        assertEquals("-0.00", text(home, R.id.tv_refund_money));
        PieChart chart = home.findViewById(R.id.chart1);
        waitUntil("the chart", () -> chart.getData() != null);
        List<String> slices = new ArrayList<>();
        for (PieEntry e : chart.getData().getDataSet().getEntries()) {
            slices.add(e.getLabel() + " " + e.getY());
        }
        // The slices add up to the total, 50 + 15 + 30 = 95. Alipay took nothing, so it has no
        // slice and shows 0.00.
        assertEquals("[微信 50.0, 银联 15.0, 现金消费 30.0]", slices.toString());
        assertEquals("0.00", text(home, R.id.tv_alipay_money));
    }

    @Test
    public void storedValueOrdersAndARechargesDetail() {
        HomeActivity home = activateAndLogin("admin", "123456");
        Map<String, String> cash = new HashMap<>();
        cash.put("account", "13800000002");
        cash.put("total_amount", "20.00");
        cash.put("pay_channel", "4");
        // A 20.00 top-up for a member account, made straight through ApiManager; its order number
        // is kept to find its row.
        String topUp = ApiManager.getInstance().getTradeChargeRequest_Recharge(cash).toBlocking().first().getData().getOrder_no();
        bills(home);
        press(home.findViewById(R.id.storedValue));
        AbsListView list = waitForList(home, R.id.fragment_list);
        String shown = screen(home);
        assertTrue(shown, shown.contains("[" + TODAY + "] [120.00]")); // the seed's 100.00 and the cash top-up
        assertTrue(shown, shown.contains("充100送20") && shown.contains("张三") && shown.contains("+100.00"));
        assertTrue(shown, shown.contains("李四") && shown.contains("+50.00"));
        // The 充值 row of the seeded recharge C202600000001.
        row(list, position(list, "C202600000001", "充值"));
        OrderDetailsActivity detail = next();
        waitUntil("the recharge", () -> "C202600000001".equals(text(detail, R.id.order_no)));
        assertEquals("充100送20", text(detail, R.id.storedvalue_title));
        assertEquals("张三", text(detail, R.id.name));
        assertEquals("100.00", text(detail, R.id.pay_money));
        detail.finish();
        row(list, position(list, topUp, "充值")); // a top-up made at a till is not refunded either
        OrderDetailsActivity made = next();
        waitUntil("the top-up", () -> topUp.equals(text(made, R.id.order_no)));
        assertFalse(screen(made), screen(made).contains("[退款]"));
    }

    @Test
    @Config(application = SunmiApp.class)
    public void cardOrderRefundsThroughTheSunmiCardApp() {
        HomeActivity home = activateAndLogin("admin", "123456");
        RefundActivity refund = refundScreen(home, "P202600000005");
        // P202600000005 is a card order; its refund screen fills in the whole 18.00.
        assertEquals("18.00", ((EditText) refund.findViewById(R.id.refundMoney)).getText().toString());
        press(refund.findViewById(R.id.pay));
        Intent[] started = new Intent[1];
        waitUntil("the card app", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // pay starts the Sunmi card app with action sunmi.payment.L3 and transType 1. The server
        // holds the 18.00 as _pending until an answer comes.
        assertEquals("sunmi.payment.L3", started[0].getAction());
        assertEquals(1, started[0].getIntExtra("transType", -1));
        assertEquals("pending", "18.00", order("P202600000005").getAsJsonObject("_pending").get("money").getAsString());

        // Answers as the card app would: zero result and error codes, the same transType, the
        // amount as 1800 hundredths for 18.00, and the transId copied from the request.
        Intent answer = new Intent("sunmi.payment.L3.RESULT").setPackage(app.getPackageName())
                .putExtra("resultCode", 0).putExtra("errorCode", 0).putExtra("transType", 1).putExtra("amount", 1800L)
                .putExtra("transId", started[0].getStringExtra("transId")).putExtra("voucherNo", "000123")
                .putExtra("transDate", "1217").putExtra("transTime", "153000").putExtra("accountType", "01");
        // Once this broadcast to the app's package is received, the result page follows and the
        // order becomes 已退款.
        app.sendBroadcast(answer);
        ReceivablesResultActivity result = next();
        assertEquals("退款成功", text(result, R.id.paytypeName));
        assertEquals("18.00", text(result, R.id.money));
        assertEquals("已退款", order("P202600000005").get("order_status").getAsString());
    }

    @Test
    @Config(application = WangPosApp.class)
    public void cardOrderRefundsThroughTheWangPosCashier() throws Exception {
        HomeActivity home = activateAndLogin("cashier", "111111");
        // P202600000006 is a card order refunded through the WeiPOS cashier service.
        RefundActivity refund = refundScreen(home, "P202600000006");
        press(refund.findViewById(R.id.pay));
        BizServiceInvoker cashier = (BizServiceInvoker) WeiposImpl.as().getService(BizServiceInvoker.class);
        // The request params are UTF-8 JSON; the wait ends once a request mentioning refund has
        // been sent.
        waitUntil("the card refund request", () -> cashier.lastRequest != null
                && new String(cashier.lastRequest.params, StandardCharsets.UTF_8).contains("refund"));
        JSONObject asked = new JSONObject(new String(cashier.lastRequest.params, StandardCharsets.UTF_8));
        assertEquals("T202600000006", asked.getString("cashier_trade_no"));

        // the card platform tells the server, then the cashier app answers the till
        Map<String, String> told = new HashMap<>();
        told.put("cashier_trade_no", asked.getString("cashier_trade_no"));
        // Posts the signed trade number to the notify_url taken from the request, as the card
        // platform would; the server answers errCode 0.
        String notified = post(asked.getString("notify_url"), Sign.signActivationMap(told));
        assertTrue(notified, notified.contains("\"errCode\":0"));
        // Only after the server knows does the cashier's listener get the success answer, which
        // leads to the result page with 15.00.
        cashier.listener.onResponse("CASH002", "0", "{\"errCode\":\"0\",\"errMsg\":\"\"}".getBytes(StandardCharsets.UTF_8));
        ReceivablesResultActivity result = next();
        assertEquals("退款成功", text(result, R.id.paytypeName));
        assertEquals("15.00", text(result, R.id.money));
        assertEquals("已退款", order("P202600000006").get("order_status").getAsString());
    }

    /**
     * Posts params as a URL-encoded form body and returns the whole reply as UTF-8 text. Keys and
     * values are each encoded and the pairs joined by &, so a=1 and b=2 become a=1&b=2.
     */
    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The separator goes before every pair but the first, which is known by the builder
            // still being empty.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream also sends the request, and an error status makes it throw, failing the
        // test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Today's bills list of the 账单 tab, once loaded. */
    private AbsListView bills(HomeActivity home) {
        press(home.findViewById(R.id.tab2));
        AbsListView list = home.findViewById(R.id.country_lvcountry);
        waitUntil("the collection list", () -> list.getAdapter() != null && list.getCount() > 3);
        return list;
    }

    private AbsListView waitForList(Activity activity, int container) {
        // A one-slot array lets the lambda store what it finds.
        AbsListView[] list = new AbsListView[1];
        waitUntil("the list", () -> {
            // Visits the container's visible lists in view order; the last with more than three
            // items wins. Once one is found it stays, even if a later poll finds none.
            for (View v : visibleLists(activity.findViewById(container))) {
                if (((AbsListView) v).getCount() > 3) {
                    list[0] = (AbsListView) v;
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /**
     * Depth-first: a view that is not VISIBLE hides its whole subtree, and a list is added without
     * looking inside it.
     */
    private static List<View> visibleLists(View view) {
        List<View> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof AbsListView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(visibleLists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Opens the order's payment row of the bills and its refund screen. */
    private RefundActivity refundScreen(HomeActivity home, String orderNo) {
        AbsListView bills = bills(home);
        row(bills, position(bills, orderNo, "收款"));
        OrderDetailsActivity detail = next();
        // Waits for the detail to show this very order number, then right_text opens the refund
        // screen.
        waitUntil("the order", () -> orderNo.equals(text(detail, R.id.order_no)));
        press(detail.findViewById(R.id.right_text));
        return next();
    }

    /** The list position of the order's row of this trade type (收款 or 退款). */
    private static int position(AbsListView list, String orderNo, String tradeType) {
        // Matches on the row's bean, by order number and trade type; headers and other non-order
        // items fail the instanceof test and are skipped.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof DetailBean.OrderListBean && orderNo.equals(((DetailBean.OrderListBean) item).getOrder_no())
                    && tradeType.equals(((DetailBean.OrderListBean) item).getTrade_type())) {
                return i;
            }
        }
        throw new AssertionError("no row of " + orderNo);
    }

    private static void row(AbsListView list, int position) {
        // Builds the row's view from the adapter and clicks it with id equal to position, then
        // idles.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int... keys) {
        // Presses the keys in order, so three then zero types 30.
        for (int key : keys) {
            press(activity.findViewById(key));
        }
    }

    /** A tap; the looper then runs, as between two taps of a person (ButterKnife takes one click per frame). */
    private static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(Activity activity, int grid, int... positions) {
        AbsListView view = activity.findViewById(grid);
        for (int p : positions) {
            // Clicks each position in turn with no view and no idling between, several choices in
            // one grid.
            view.performItemClick(null, p, p);
        }
    }

    /** Sets the date wheels of the open date picker and confirms. */
    private void pickDate(LocalDate date) {
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are the first three NumberPickers found depth-first, taken as year, month and
        // day in that order.
        collect(picker, wheels);
        wheels.get(0).setValue(date.getYear());
        wheels.get(1).setValue(date.getMonthValue());
        wheels.get(2).setValue(date.getDayOfMonth());
        click(picker, "确定");
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private JsonObject order(String orderNo) {
        // The server's orders, keyed by order number and read by reflection; get returns null for
        // an unknown number.
        Map<String, JsonObject> orders = ReflectionHelpers.getField(server, "orders");
        return orders.get(orderNo);
    }

    /** Paid wechat orders of earlier days, as the shop took them before this test. */
    private void addEarlierOrders(int count) {
        Map<String, JsonObject> orders = ReflectionHelpers.getField(server, "orders");
        // The model is deep-copied for each new order, so the seeded P202600000008 stays as it is.
        JsonObject model = orders.get("P202600000008");
        for (int i = 0; i < count; i++) {
            JsonObject o = model.deepCopy();
            // i from 0 to count - 1 gives days 3 to count + 2 back, both times at 09:00:00; with
            // count 20 the oldest is 22 days back.
            String day = LocalDate.now().minusDays(3 + i) + " 09:00:00";
            // Numbers are ten plus i after the prefix: with count 20, P202500000010 to
            // P202500000029.
            o.addProperty("order_no", "P2025000000" + (10 + i));
            o.addProperty("create_time", day);
            o.addProperty("pay_time", day);
            orders.put("P2025000000" + (10 + i), o);
        }
    }
}
