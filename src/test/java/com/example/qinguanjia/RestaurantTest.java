package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.restaurant.view.fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import woyou.aidlservice.jiuiv5.IWoyouService;

/** Restaurant orders on a Sunmi terminal, whose printer service keeps what it printed. */
@Config(application = RestaurantTest.SunmiTerminal.class)
public class RestaurantTest extends AppTest {

    /** The app on a Sunmi terminal: the device is set before App.initPos reads it, with the printer service to bind. */
    public static class SunmiTerminal extends App {
        static IWoyouService.Stub printer;

        @Override
        public void onCreate() {
            ShadowBuild.setManufacturer("SUNMI");
            ComponentName service = new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.PrinterService");
            shadowOf(getPackageManager()).addServiceIfNotPresent(service);
            shadowOf(getPackageManager()).addIntentFilterForService(service, new IntentFilter("woyou.aidlservice.jiuiv5.IWoyouService"));
            printer = new IWoyouService.Stub();
            shadowOf(this).setComponentNameAndServiceForBindService(service, printer);
            super.onCreate();
        }
    }

    @Test
    public void takeawayOrderIsAcceptedPrintedDeliveredAndCompleted() {
        FragmentActivity restaurant = openRestaurant();
        click(row(shown(restaurant, "待接单", "2", "2", "W2001"), "W2001"), "接单");
        click(dialog(), "确定");
        waitUntil("the accept", () -> "接单成功".equals(toast()));
        runStartedServices();
        waitUntil("the printed order", () -> SunmiTerminal.printer.printed.toString().contains("#201外卖"));
        assertTrue(SunmiTerminal.printer.printed.toString().contains("王女士,13900000001"));

        click(row(shown(restaurant, "待配送", "2", "4", "W2001"), "W2001"), "开始配送");
        waitUntil("the delivery", () -> "订单开始配送".equals(toast()));
        click(row(shown(restaurant, "配送中", "2", "5", "W2001"), "W2001"), "确认送达");
        waitUntil("the arrival", () -> "订单送达成功".equals(toast()));
        View done = shown(restaurant, "已完成", "2", "6", "W2001");

        click(row(done, "W2001"), "备注");
        Activity remarks = next();
        ((EditText) remarks.findViewById(R.id.remaks_te)).setText("已放门口");
        click(remarks.getWindow().getDecorView(), "保存");
        waitUntil("the remark on the order", () -> find(row(done, "W2001"), "已放门口") != null);

        click(row(shown(restaurant, "待接单", "2", "2", "W2002"), "W2002"), "拒单");
        click(dialog(), "确定");
        waitUntil("the refusal", () -> "订单拒单成功".equals(toast()));
        assertNotNull(find(row(shown(restaurant, "已取消", "2", "7", "W2002"), "W2002"), "已取消，已退款¥54.00"));
    }

    @Test
    public void dineInOrderIsConfirmedCalledAndHandedOver() {
        FragmentActivity restaurant = openRestaurant();
        click(restaurant.getWindow().getDecorView(), "点餐");
        click(row(shown(restaurant, "待确认", "1", "2", "D1002"), "D1002"), "确认订单");
        click(dialog(), "确定");
        waitUntil("the confirmation", () -> "确认成功".equals(toast()));
        runStartedServices();
        waitUntil("the printed order", () -> SunmiTerminal.printer.printed.toString().contains("#102点餐"));

        View preparing = shown(restaurant, "准备中", "1", "3", "D1002");
        click(row(preparing, "D1002"), "通知取餐");
        waitUntil("the call", () -> "通知成功".equals(toast()));
        ShadowToast.reset();
        click(row(preparing, "D1002"), "完成");
        waitUntil("the hand-over", () -> "通知成功".equals(toast()));
        shown(restaurant, "已完成", "1", "6", "D1002");

        click(row(shown(restaurant, "准备中", "1", "3", "D1004"), "D1004"), "取消订单");
        click(dialog(), "取消订单");
        waitUntil("the cancellation", () -> "订单取消成功".equals(toast()));
        assertNotNull(find(row(shown(restaurant, "已取消", "1", "7", "D1004"), "D1004"), "已取消，已退款¥24.00"));
    }

    private FragmentActivity openRestaurant() {
        HomeActivity home = activateAndLogin("admin", "123456");
        home.findViewById(R.id.entry_restaurant).performClick();
        return next();
    }

    /** Opens the status tab and waits until its list shows the order; returns the list page. */
    private View shown(FragmentActivity restaurant, String tab, String type, String status, String orderNo) {
        View page = page(restaurant, type, status);
        click((View) page.getParent().getParent(), tab);
        waitUntil(orderNo + " under " + tab, () -> hasOrder(page, orderNo));
        System.out.println("screen: " + screen(restaurant));
        return page;
    }

    /** The view of the order list page of this order type and status. */
    private View page(FragmentActivity activity, String type, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment p : f.getFragmentManager().getFragments()) {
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
        ListView list = page.findViewById(R.id.orderList);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, orderNo) != null) {
                return row;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    private static boolean hasOrder(View page, String orderNo) {
        try {
            row(page, orderNo);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Runs the services that the program started, as Android would. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!app.getPackageName().equals(intent.getComponent().getPackageName())) {
                continue; // the terminal's own services (the bound printer) run already
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
