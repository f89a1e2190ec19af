/*
 * Drives the 商城订单 screens: browsing orders by status tab and order type, search with history, the
 * order detail and dialling the buyer, and the accept, ship, edit-shipment, reject and remark
 * actions. Each test starts from openMall, finds a status's list through the inType argument of
 * its fragment, and presses buttons by their visible text. Results are checked on screen and also
 * in the backend's seed JSON, read reflectively through the inherited server field, where a change
 * the app posts shows up on that order. Accepting moves an order from the "2" list to the "3" list
 * and sets its status to "3"; shipping moves it to the "4" list and status "4".
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.makecollections.view.BarCodeActivity;
import com.example.qinguanjia.merchantorder.view.DeliverGoodsActivity;
import com.example.qinguanjia.merchantorder.view.MerchantOrderActivity;
import com.example.qinguanjia.merchantorder.view.MerchantOrderFragment;
import com.example.qinguanjia.merchantorder.view.MerchantOrderSerchActivity;
import com.example.qinguanjia.merchantorder.view.Merchant_OrderDetailsActivity;
import com.example.qinguanjia.merchantorder.view.RejectOrderActivity;
import com.example.qinguanjia.merchantorder.view.RemarksActivity;
import com.example.qinguanjia.merchantorder.view.SelectionOfLogisticsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class MallOrderTest extends AppTest {

    /**
     * Runs what the last click left queued: ButterKnife's click listeners take no click until their
     * posted re-enable has run, and that flag outlives the test.
     */
    @After
    public void runQueuedTasks() {
        // idle() runs every task now due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the admin (role 1, the distribution flag) and opens 商城订单. */
    private MerchantOrderActivity openMall() {
        activateAndLogin("admin", "123456").findViewById(R.id.entry_mall_order).performClick();
        return next();
    }

    /** The order list of the fragment for this status ("-1" = the single list). */
    private static ListView_refresh_load list(FragmentActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each MerchantOrderFragment carries its status in the "inType" argument; fragments of
            // other kinds are passed over, and the first match wins.
            if (f instanceof MerchantOrderFragment && status.equals(f.getArguments().getString("inType"))) {
                // The fragment's view must already exist, so the list is looked up only after the
                // activity has started.
                return f.getView().findViewById(R.id.orderList);
            }
        }
        throw new AssertionError("no list for status " + status);
    }

    /** Waits until the list shows this many orders, the first of them showing this text. */
    private void waitForOrders(ListView_refresh_load list, int count, String text) {
        waitUntil(count + " orders showing " + text, () -> {
            // Lays the list out on every poll so row views exist for find() to search.
            list.layout(0, 0, 1080, 4000);
            // getCount() includes two items that are not orders, so 5 orders means a count of 7.
            // With a count of 0 the text is not required, since no order row can show it.
            return list.getCount() - 2 == count && (count == 0 || find(list, text) != null);
        });
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The backend's mall order with this id. */
    private JsonObject mallOrder(String id) {
        // The live seed object is returned, not a copy, so the closed-meanwhile test can change an
        // order's status in place before the app posts to it.
        JsonObject seed = ReflectionHelpers.getField(server, "seed");
        for (JsonElement e : seed.getAsJsonArray("mall_orders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no mall order " + id);
    }

    private void confirm() {
        // Accept, ship and reject all ask for confirmation in a dialog before posting.
        click(dialog(), "确定");
    }

    @Test
    public void browseTabsOrderTypesAndTheNextPage() {
        MerchantOrderActivity mall = openMall();
        ListView_refresh_load toAccept = list(mall, "2");
        waitForOrders(toAccept, 5, "订单编号：M20261216101500115");
        assertNotNull(find(toAccept, "买家：王芳"));
        assertNotNull(find(toAccept, "￥33.00"));

        // Selecting the last row and reporting an idle scroll is what the list's scroll handling
        // takes as reaching the end, so the next page loads. It brings one more order and the
        // 没有更多订单 footer.
        toAccept.setSelection(toAccept.getCount() - 1);
        toAccept.onScrollStateChanged(toAccept, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForOrders(toAccept, 6, "没有更多订单");

        click(root(mall), "待发货");
        ListView_refresh_load toShip = list(mall, "3");
        waitForOrders(toShip, 3, "买家：吴刚");
        System.out.println("screen: " + screen(mall));

        // The title opens a popup list of order types; it is laid out so find() can reach its
        // rows, and 积分兑换 sits at position 2.
        mall.findViewById(R.id.titleOnclick).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView();
        types.layout(0, 0, 1080, 800);
        types.performItemClick(find(types, "积分兑换"), 2, 2);
        // Runs the work the item click posted, so the title text and the reloaded to-accept list
        // can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("积分兑换", ((TextView) mall.findViewById(R.id.titleContent)).getText().toString());
        waitForOrders(toAccept, 1, "200积分+5.00元");
        assertNotNull(find(toAccept, "买家：李娜"));
    }

    @Test
    public void searchByKeywordKeepsTheHistory() {
        MerchantOrderActivity mall = openMall();
        // The search screen has a single list, whose fragment carries "-1".
        mall.findViewById(R.id.my_right_img).performClick();
        MerchantOrderSerchActivity search = next();
        ListView_refresh_load found = list(search, "-1");
        EditText box = search.findViewById(R.id.into_text);
        box.setText("郑爽");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForOrders(found, 1, "买家：郑爽");

        box.setText("无此买家");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows the empty message instead of rows.
        waitUntil("nothing found", () -> find(root(search), "亲，您暂时没有订单哦！") != null);

        box.setText("");
        View history = search.findViewById(R.id.searchHistoryList);
        // Clearing the box shows the search history, which is laid out so its entries can be
        // clicked; clicking an earlier keyword runs that search again.
        history.layout(0, 0, 1080, 800);
        click(history, "郑爽");
        waitForOrders(found, 1, "买家：郑爽");

        // accepting a found order refreshes the main 待发货 list, which keeps all its orders
        box.setText("陈明");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForOrders(found, 1, "买家：陈明");
        click(found, "接单");
        confirm();
        waitUntil("accepted", () -> "接单成功".equals(toast()));
        // The main 待发货 list grows from 3 orders to 4.
        waitForOrders(list(mall, "3"), 4, "买家：陈明");
    }

    @Test
    public void orderDetailAndCallingTheBuyer() {
        MerchantOrderActivity mall = openMall();
        ListView_refresh_load toAccept = list(mall, "2");
        waitForOrders(toAccept, 5, "订单编号：M20261216101500115");
        click(toAccept, "订单编号：M20261216101500115");
        Merchant_OrderDetailsActivity detail = next();
        // The detail loads asynchronously, so the status text is waited for before the rest is
        // read.
        waitUntil("the order", () -> find(root(detail), "订单状态：待接单") != null);
        String screen = screen(detail);
        // The texts must match exactly, including the two tabs between the receiver's name and
        // phone.
        for (String text : new String[] {"收货人：王芳\t\t13900000115", "收货地址：福州市鼓楼区中山路1号", "同城配送",
                "2026-12-16 18:00", "请尽快送达", "共6件商品 小计", "￥28.00", "￥5.00", "￥33.00", "微信支付"}) {
            assertNotNull(text + " in " + screen, find(root(detail), text));
        }

        detail.findViewById(R.id.phoneOnclick).performClick();
        // The phone button only opens the dialer with a tel: URI; getNextStartedActivity reads
        // that intent without launching anything.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000115", dial.getDataString());
    }

    @Test
    public void acceptAndSameCityShipMoveTheOrderAlong() {
        MerchantOrderActivity mall = openMall();
        ListView_refresh_load toAccept = list(mall, "2");
        ListView_refresh_load toShip = list(mall, "3");
        ListView_refresh_load shipped = list(mall, "4");
        waitForOrders(toAccept, 5, "买家：王芳");
        waitForOrders(toShip, 3, "买家：吴刚");
        click(toAccept, "接单");
        confirm();
        waitUntil("accepted", () -> "接单成功".equals(toast()));
        waitForOrders(toShip, 4, "买家：王芳");
        // The backend order itself moved to status "3", not only the lists.
        assertEquals("3", mallOrder("115").get("status").getAsString());

        click(toShip, "发货");
        confirm();
        waitUntil("shipped", () -> "发货成功".equals(toast()));
        waitForOrders(shipped, 3, "买家：王芳");
        assertEquals("4", mallOrder("115").get("status").getAsString());
        // The 正在发货中 dialog shown while shipping must be closed once shipping succeeds.
        assertFalse("the 正在发货中 dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void acceptingAnOrderClosedMeanwhileShowsTheServersMessage() {
        MerchantOrderActivity mall = openMall();
        ListView_refresh_load toAccept = list(mall, "2");
        waitForOrders(toAccept, 5, "买家：王芳");
        // The list was loaded while the order was still to accept; changing the seed afterwards
        // makes the accept fail on the backend, whose refusal is shown as a toast and leaves the
        // status at "6".
        mallOrder("115").addProperty("status", "6");
        click(toAccept, "接单");
        confirm();
        waitUntil("the server's message", () -> "只有待接单的订单可以接单".equals(toast()));
        assertEquals("6", mallOrder("115").get("status").getAsString());
    }

    @Test
    public void editingAShipmentKeepsTheTypedTrackingNumber() {
        MerchantOrderActivity mall = openMall();
        ListView_refresh_load shipped = list(mall, "4");
        waitForOrders(shipped, 2, "买家：何静");
        click(shipped, "修改物流");
        DeliverGoodsActivity deliver = next();
        waitUntil("the goods", () -> find(root(deliver), "羽绒服") != null);
        // For an order already shipped, the deliver screen's submit button reads 修改物流 instead.
        assertEquals("修改物流", ((TextView) deliver.findViewById(R.id.sumbitOnclick)).getText().toString());
        // 全选 selects every goods line for the shipment.
        click(root(deliver), "全选");
        deliver.findViewById(R.id.exceptionNameOnclick).performClick();
        Activity companies = next();
        ListView names = companies.findViewById(R.id.list);
        waitUntil("the companies", () -> names.getCount() == 3);
        names.layout(0, 0, 1080, 800);
        names.performItemClick(find(names, "中通快递"), 1, 1);
        // Runs the posted work so the chosen company reaches the deliver screen before the number
        // is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) deliver.findViewById(R.id.editNumber)).setText("ZT2026121700106");
        deliver.findViewById(R.id.sumbitOnclick).performClick();
        waitUntil("changed", () -> "发货成功".equals(toast()));
        JsonObject order = mallOrder("106");
        assertEquals("4", order.get("status").getAsString());
        // The first goods line takes the new company and tracking number.
        JsonObject line = order.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals("中通快递", line.get("express").getAsString());
        assertEquals("ZT2026121700106", line.get("express_no").getAsString());
    }

    @Test
    public void expressShipWithAScannedTrackingNumber() {
        MerchantOrderActivity mall = openMall();
        ListView_refresh_load toShip = list(mall, "3");
        waitForOrders(toShip, 3, "买家：吴刚");
        click(toShip, "订单编号：M20261214102000108");
        Merchant_OrderDetailsActivity detail = next();
        waitUntil("the order", () -> find(root(detail), "订单状态：待发货") != null);
        detail.findViewById(R.id.shipmentsOnclick).performClick();
        DeliverGoodsActivity deliver = next();
        waitUntil("the goods", () -> find(root(deliver), "电热水壶") != null);
        click(root(deliver), "全选");

        deliver.findViewById(R.id.exceptionNameOnclick).performClick();
        Activity companies = next();
        assertEquals(SelectionOfLogisticsActivity.class, companies.getClass());
        ListView names = companies.findViewById(R.id.list);
        waitUntil("the companies", () -> names.getCount() == 3);
        names.layout(0, 0, 1080, 800);
        names.performItemClick(find(names, "顺丰速运"), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("顺丰速运", ((TextView) deliver.findViewById(R.id.exceptionName)).getText().toString());

        deliver.findViewById(R.id.sumbitOnclick).performClick();
        // With a company chosen but no tracking number, the deliver screen refuses to submit.
        waitUntil("the screen's message", () -> "快递单号不能为空".equals(toast()));

        deliver.findViewById(R.id.saoMiaoOnclick).performClick();
        BarCodeActivity scanner = next();
        // Shows the code to the scanner until it finishes with that code as its result.
        showToCamera(scanner, "SF2026121700108", scanner::isFinishing);
        // Robolectric does not hand a finished activity's result back by itself, so the scanner's
        // result code and intent are passed to the deliver screen here.
        shadowOf(deliver).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SF2026121700108", ((EditText) deliver.findViewById(R.id.editNumber)).getText().toString());

        deliver.findViewById(R.id.sumbitOnclick).performClick();
        waitUntil("shipped", () -> "发货成功".equals(toast()));
        waitUntil("the order shipped", () -> find(root(detail), "订单状态：已发货") != null);
        JsonObject order = mallOrder("108");
        assertEquals("4", order.get("status").getAsString());
        // Every goods line of the order gets the same company and number.
        for (JsonElement line : order.getAsJsonArray("goods")) {
            assertEquals("顺丰速运", line.getAsJsonObject().get("express").getAsString());
            assertEquals("SF2026121700108", line.getAsJsonObject().get("express_no").getAsString());
        }
    }

    @Test
    public void rejectNeedsAReasonAndClosesTheOrder() {
        MerchantOrderActivity mall = openMall();
        ListView_refresh_load toAccept = list(mall, "2");
        ListView_refresh_load closed = list(mall, "6");
        waitForOrders(toAccept, 5, "买家：王芳");
        waitForOrders(closed, 1, "买家：林峰");
        click(toAccept, "取消订单");
        RejectOrderActivity reject = next();
        reject.findViewById(R.id.sumbitOnclick).performClick();
        // The empty reason still goes through the confirm dialog; the refusal comes back as the
        // server's message.
        confirm();
        waitUntil("the server's message", () -> "请填写拒单原因".equals(toast()));

        ((EditText) reject.findViewById(R.id.cancleOrder)).setText("商品缺货");
        reject.findViewById(R.id.sumbitOnclick).performClick();
        confirm();
        waitUntil("rejected", () -> "拒单申请提交成功".equals(toast()));
        waitForOrders(closed, 2, "买家：王芳");
        // The to-accept list still shows 5 orders, because the rejected one's place is filled from
        // the rest, now led by another buyer.
        waitForOrders(toAccept, 5, "买家：陈明");
        // The refund equals the order's full total of 33.00.
        assertEquals("33.00", mallOrder("115").get("refund_money").getAsString());
    }

    @Test
    public void remarkIsKeptAndShownAgain() {
        MerchantOrderActivity mall = openMall();
        ListView_refresh_load toAccept = list(mall, "2");
        waitForOrders(toAccept, 5, "买家：王芳");
        click(toAccept, "备注");
        RemarksActivity remarks = next();
        remarks.findViewById(R.id.sumbitOnclick).performClick();
        // An empty remark is refused before anything is saved.
        waitUntil("the screen's message", () -> "备注信息不能为空".equals(toast()));
        ((EditText) remarks.findViewById(R.id.remaks_te)).setText("周末送货");
        remarks.findViewById(R.id.sumbitOnclick).performClick();
        waitUntil("saved", () -> "保存成功".equals(toast()));
        assertEquals("周末送货", mallOrder("115").get("admin_remark").getAsString());

        click(toAccept, "订单编号：M20261216101500115");
        Merchant_OrderDetailsActivity detail = next();
        waitUntil("the remark", () -> find(root(detail), "卖家备注：周末送货") != null);
        detail.findViewById(R.id.remarksOnclick).performClick();
        RemarksActivity again = next();
        // getText() returns an Editable, so contentEquals compares its characters, not the object.
        waitUntil("the kept remark", () -> "周末送货".contentEquals(((EditText) again.findViewById(R.id.remaks_te)).getText()));
    }
}
