/*
 * Runs print jobs one at a time on an IntentService worker thread. For each intent, the action
 * string, parsed as an int, picks the job, and the restarantBean extra is sorted by its type into
 * a restaurant order or a receivables result. Receipt jobs get byte blocks from BluetoothPrintText
 * and write them in order through BluetoothManagement.print. Order jobs check preference switches
 * and then hand the bean to OrderListPrintManagement. A missing restaurant bean is reported
 * through a main-thread Handler.
 */
package com.example.qinguanjia.bluetooth.management;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.bean.ScanQrCodeBean;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.example.qinguanjia.restaurant.view.fragment.OrderListPrintManagement;
import com.example.qinguanjia.sound.SoundRemind;

import java.util.List;

/**
 * 打印服务类
 */
public class BluetoothPrintService extends IntentService {
    /**
     * These fields live as long as the service instance, so a bean is replaced only when a later
     * intent carries one of the same type; otherwise the earlier bean remains.
     */
    private int printType; // 打印类型
    private RestaurantListBean.DataBean restaurantBean;
    private ReceivablesResultBean receivablesResultBean;
    private int printCoupletNumber; //打印联数

    public BluetoothPrintService() {
        super("print");
    }

    /**
     * The no-argument Handler binds to the thread that creates the service, which is the main
     * thread, so what 1, sent from the worker when a bean is missing, shows its toast there.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                ToastUtils.showShort("打印小票出错，请联系管理员");
            }
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without an action, is dropped before parseInt, which throws
        // NumberFormatException on a non-numeric action.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        printModel(intent);
    }

    /**
     * 打印模式
     *
     * @param intent
     */
    private void printModel(Intent intent) {
        printType = Integer.parseInt(intent.getAction());
        Parcelable parcelable = intent.getParcelableExtra("restarantBean");
        if (parcelable instanceof RestaurantListBean.DataBean) {
            restaurantBean = (RestaurantListBean.DataBean) parcelable;
        } else if (parcelable instanceof ReceivablesResultBean) {
            receivablesResultBean = (ReceivablesResultBean) parcelable;
        }
        printCoupletNumber = intent.getIntExtra("printCoupletNumber", 0);
        // isTwo is read only by the payment receipt job.
        Boolean isTwo = intent.getBooleanExtra("isTwo", false);
        AppUtils.Log("printCoupletNumber:" + printCoupletNumber);
        // 0 is the test page, 1 the payment receipt, 3 and 4 restaurant tickets built the same
        // way, 5 the automatic order alert and print, and 6 the order print; 2 or any other value
        // does nothing.
        switch (printType) {
            case 0:
                printTest();
                break;
            case 1:
                printPaymentRreceipt(isTwo);
                break;
            case 6:
                printOrder(restaurantBean);
                break;
            case 3:
                printRestaurantTakeAway();
                break;
            case 4:
                printRestaurantOrder();
                break;
            case 5:
                AutomaticOrders();
            default:
                break;
        }

    }

    /**
     * 打印测试纸
     */
    private void printTest() {
        AppUtils.Log("Printer001小票打印");
        List<byte[]> list = BluetoothPrintText.getInstance().printTestData();
        for (byte[] data : list) {
            BluetoothManagement.getInstance().print(data);
        }
    }

    /**
     * 打印收款单
     */
    private void printPaymentRreceipt(Boolean isTwo) {

        // With isTwo, couplets 1 and 2 are printed back to back and printCoupletNumber is ignored;
        // otherwise only that couplet is printed.
        if (isTwo) {
            BluetoothManagement.getInstance().print(BluetoothPrintText.getInstance().getOrderPrintData(1, receivablesResultBean, false));
            BluetoothManagement.getInstance().print(BluetoothPrintText.getInstance().getOrderPrintData(2, receivablesResultBean, false));
        } else {
            BluetoothManagement.getInstance().print(BluetoothPrintText.getInstance().getOrderPrintData(printCoupletNumber, receivablesResultBean, false));
        }
    }

    /**
     * 打印二维码付款凭证
     */
    private void printQRCodePayment(ScanQrCodeBean scanQrCodeBean) {
        // Blocks are written in the order the builder returns them.
        List<byte[]> list = BluetoothPrintText.getInstance().printQRCodePayment(scanQrCodeBean);
        for (byte[] data : list) {
            BluetoothManagement.getInstance().print(data);
        }
    }

    /**
     * 打印 餐饮小票 堂吃 或者 外卖
     */
    private void printRestaurantTakeAway() {

        // Without a restaurant bean, the job stops and the main-thread handler shows the error
        // toast.
        if (restaurantBean == null) {
            mHandler.sendEmptyMessage(1);
            return;
        }
        List<byte[]> list = BluetoothPrintText.getInstance().printRestaurantTakeAway(printCoupletNumber, restaurantBean);
        for (byte[] data : list) {
            BluetoothManagement.getInstance().print(data);
        }
    }

    /**
     * 打印 餐饮小票 订单
     */
    private void printRestaurantOrder() {

        if (restaurantBean == null) {
            mHandler.sendEmptyMessage(1);
            return;
        }
        List<byte[]> list = BluetoothPrintText.getInstance().printRestaurantTakeAway(printCoupletNumber, restaurantBean);
        for (byte[] data : list) {
            BluetoothManagement.getInstance().print(data);
        }
    }

    /**
     * 打印订单
     */
    public void printOrder(RestaurantListBean.DataBean dataBean) {

        if (dataBean == null) {
            return;
        }
        //      1:后厨，2外卖
        if(TextUtils.equals("1", AppUtils.emptyIfNull(dataBean.getOrder_type()))){ //后厨
            if(SharedPreferencesUtils.getBoolean(this,"ORDERORDERPRINTTYPEPRINTOPEN", true)){//是否打开后厨订单开关
                OrderListPrintManagement.getInstance().print(false,this, 1, dataBean);
            }
        }else if(TextUtils.equals("2", AppUtils.emptyIfNull(dataBean.getOrder_type()))){
            if(SharedPreferencesUtils.getBoolean(this,"TAKEAWAYORDERPRINTTYPEPRINTOPEN", true)){//是否打开外卖订单开关
                OrderListPrintManagement.getInstance().print(false,this, 2, dataBean);//外卖
            }
        }
    }
    
    /**
     * 打印订单
     */
    private void AutomaticOrders() {
        RestaurantListBean.DataBean dataBean = restaurantBean;
        
        if (dataBean == null) {
            return;
        }
        
         //      1:后厨，2外卖
        if (TextUtils.equals("1", AppUtils.emptyIfNull(dataBean.getOrder_type()))) { //后厨
            // In each branch the voice prompt runs before the print, and each is gated by its own
            // preference that defaults to on.
            if (SharedPreferencesUtils.getBoolean
                    (BluetoothPrintService.this, "RESTAURANTVOICEPROMPTS", true)) {
                //判断是否允许语音播报
                SoundRemind.getInstance().getSound(BluetoothPrintService.this, "自动确认了点餐订单，请尽快处理");
            }
            if (SharedPreferencesUtils.getBoolean
                    (BluetoothPrintService.this, "ORDERORDERPRINTTYPEPRINTOPEN", true)) {
                //是否打开后厨订单开关
                OrderListPrintManagement.getInstance().print(false, BluetoothPrintService.this, 1, restaurantBean);
            }
        }
        // This is a separate if, but one order_type cannot equal both "1" and "2", so at most one
        // branch runs.
        if (TextUtils.equals("2", AppUtils.emptyIfNull(restaurantBean.getOrder_type()))) { //外卖
            if (SharedPreferencesUtils.getBoolean
                    (BluetoothPrintService.this, "RESTAURANTVOICEPROMPTS", true)) {
                SoundRemind.getInstance().getSound(BluetoothPrintService.this, "自动接到外卖订单，请尽快处理");
            }
            if (SharedPreferencesUtils.
                    getBoolean(BluetoothPrintService.this, "TAKEAWAYORDERPRINTTYPEPRINTOPEN", true)) {//是否打开外卖订单开关
                OrderListPrintManagement.getInstance().print(false, BluetoothPrintService.this, 2, restaurantBean);//外卖
            }
        }

    }
}
