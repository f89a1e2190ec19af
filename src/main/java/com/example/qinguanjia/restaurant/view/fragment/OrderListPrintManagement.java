/*
 * Prints a restaurant order's receipt copies. print picks a set of saved copy counts by
 * printPosition: 1 reads the ORDERORDER keys and 2 the TAKEAWAY keys, each defaulting to 1. When
 * AppUtils.isShangMIOrBlue allows, it sends merchant and customer copies to the ShangMi printer
 * and all three couplet counts to BluetoothManagement. ShangMi copies are chained one at a time,
 * with each success callback waiting 5 seconds on mHandler before requesting the next. indexNumber
 * holds the copy number for the combined merchant-then-customer chain, and mHandler turns result
 * messages into toasts.
 */
package com.example.qinguanjia.restaurant.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.bluetooth.management.BluetoothManagement;
import com.example.qinguanjia.bluetooth.management.BluetoothPrintService;
import com.example.qinguanjia.bluetooth.management.BluetoothPrintText;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.example.qinguanjia.shangmi.ShangMi_Printer_Manager;

public class OrderListPrintManagement {

    /**
     * The holder class is loaded only on the first call, so the single instance and its mHandler
     * are created lazily, and JVM class initialization makes that creation happen once.
     */
    public static OrderListPrintManagement getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final OrderListPrintManagement INSTANCE = new OrderListPrintManagement();
    }

    public void print(boolean isOpenPrint, Context mContext, int printPosition, RestaurantListBean.DataBean mRestaurantBean) {
        if (mRestaurantBean == null && !AppUtils.isShangMIOrBlue(mContext))
            return;                   //bean为空且未集成蓝牙或商米打印时直接返回
        // The three ShangMi tests exclude each other. When both counts are above zero the combined
        // chain runs. When only one is above zero, just that couplet prints (type 1 merchant, 2
        // customer). When both are zero, ShangMi is skipped, and a negative count matches no test.
        if (printPosition == 1 && AppUtils.isShangMIOrBlue(mContext)) {
            int printMerchantNumber = SharedPreferencesUtils.getInt(mContext, "ORDERORDERPRINTTYPEMERCHANTCOUPLET", 1);                //商家联份数
            int printCustomerNumber = SharedPreferencesUtils.getInt(mContext, "ORDERORDERPRINTTYPECUSTOMER", 1);                       //顾客联份数
            int printBackKitchenNumber = SharedPreferencesUtils.getInt(mContext, "ORDERORDERPRINTTYPEBACKKITCHEN", 1);                 //后厨联数
            AppUtils.Log("自动接单 1 商家联：" + printMerchantNumber);
            AppUtils.Log("自动接单 1 顾客联：" + printCustomerNumber);
            AppUtils.Log("自动接单 1 后厨联：" + printBackKitchenNumber);
            if (printMerchantNumber > 0 && printCustomerNumber > 0) {                   //商家联数和顾客联数都大于0
                AppUtils.Log("自动接单 1 商家联：顾客联");
                // Restart the shared copy counter so the combined chain begins at merchant copy 1.
                indexNumber = 1;
                printReceiptAll(1, printMerchantNumber, printCustomerNumber, mRestaurantBean);               //调用商米打印方法
            }
            if (printMerchantNumber > 0 && printCustomerNumber == 0) {
                printReceipt(1, 1, printMerchantNumber, mRestaurantBean);
                AppUtils.Log("自动接单 1 商家联");
            }
            if (printMerchantNumber == 0 && printCustomerNumber > 0) {
                printReceipt(2, 1, printCustomerNumber, mRestaurantBean);
                AppUtils.Log("自动接单 1 顾客联");
            }

            // Bluetooth gets every raw count in back-kitchen (3), customer (2), merchant (1)
            // order, whichever ShangMi branch ran.
            bluetoothPrintTakeAway(printBackKitchenNumber, mContext, 3, mRestaurantBean);                                                //蓝牙打印控制方法 3 为后厨联
            bluetoothPrintTakeAway(printCustomerNumber, mContext, 2, mRestaurantBean);
            bluetoothPrintTakeAway(printMerchantNumber, mContext, 1, mRestaurantBean);

        }

        // These counts are read even when printPosition is 1, but only the position 2 branch uses
        // them.
        int printMerchantNumberAll = SharedPreferencesUtils.getInt(mContext, "TAKEAWAYORDERPRINTTYPEMERCHANTCOUPLET", 1);                //商家联份数
        int printCustomerNumberAll = SharedPreferencesUtils.getInt(mContext, "TAKEAWAYORDERPRINTTYPECUSTOMER", 1);                       //顾客联份数
        int printBackKitchenNumberAll = SharedPreferencesUtils.getInt(mContext, "TAKEAWAYORDERPRINTTYPEBACKKITCHEN", 1);                 //后厨联数
        // Same flow as position 1 with the TAKEAWAY counts; any other position prints nothing.
        if (printPosition == 2 && AppUtils.isShangMIOrBlue(mContext)) {
            AppUtils.Log("自动接单2  商家联：" + printMerchantNumberAll);
            AppUtils.Log("自动接单2  顾客联：" + printCustomerNumberAll);
            AppUtils.Log("自动接单 2 后厨联：" + printBackKitchenNumberAll);
            if (printMerchantNumberAll > 0 && printCustomerNumberAll > 0) {                   //商家联数和顾客联数都大于0
                AppUtils.Log("自动接单 2 商家联：顾客联");
                indexNumber = 1;
                printReceiptAll(1, printMerchantNumberAll, printCustomerNumberAll, mRestaurantBean);               //调用商米打印方法
            }
            if (printMerchantNumberAll > 0 && printCustomerNumberAll == 0) {
                printReceipt(1, 1, printMerchantNumberAll, mRestaurantBean);
                AppUtils.Log("自动接单 2 商家联");
            }
            if (printMerchantNumberAll == 0 && printCustomerNumberAll > 0) {
                printReceipt(2, 1, printCustomerNumberAll, mRestaurantBean);
                AppUtils.Log("自动接单 2 后厨联");
            }
            bluetoothPrintTakeAway(printBackKitchenNumberAll, mContext, 3, mRestaurantBean);
            bluetoothPrintTakeAway(printCustomerNumberAll, mContext, 2, mRestaurantBean);
            bluetoothPrintTakeAway(printMerchantNumberAll, mContext, 1, mRestaurantBean);
        }
    }

    private void bluetoothPrintTakeAway(int mPrintNumber, Context mContext, int printType, RestaurantListBean.DataBean mRestaurantBean) {
        /*蓝牙的打印方式*/
        BluetoothManagement.getInstance().printTakeAWAY(mPrintNumber, mContext, printType, mRestaurantBean);

    }

    /*集成的蓝牙方式*/
    private void bluetoothPrintTakeAway(boolean isOpenPrintOne, Context context, RestaurantListBean.DataBean mRestaurantBean) {
        // When the flag is set, printing is handed to BluetoothPrintService through an Intent
        // carrying the bean and type 3. Otherwise the back-kitchen bytes are built here and
        // written chunk by chunk, only for order type "2" or "1". The bean must be non-null on
        // that path, because getOrder_type is called on it.
        if (isOpenPrintOne) {
            Intent intent = new Intent(context, BluetoothPrintService.class);
            intent.setAction("3");
            intent.putExtra("printType", 3);                  // 3为后厨 1为商家联 2为顾客联
            intent.putExtra("printCoupletNumber", 3);           //3联
            intent.putExtra("restarantBean", mRestaurantBean);
            context.startService(intent);
        }
        if (!isOpenPrintOne) {
            if (TextUtils.equals(mRestaurantBean.getOrder_type(), "2")) {//外卖
                java.util.List<byte[]> mByte = BluetoothPrintText.getInstance().printRestaurantTakeAway(3, mRestaurantBean);
                for (byte[] bytes : mByte) {
                    BluetoothManagement.getInstance().print(bytes);
                }
            }
            if (TextUtils.equals(mRestaurantBean.getOrder_type(), "1")) {//堂食
                java.util.List<byte[]> mByte = BluetoothPrintText.getInstance().printRestaurantTakeAway(3, mRestaurantBean);
                for (byte[] bytes : mByte) {
                    BluetoothManagement.getInstance().print(bytes);
                }
            }
        }
    }

    /**
     * Because the class is a singleton, every chain shares this one 1-based counter. print sets it
     * to 1 before a combined chain, and the chain sets it back to 1 after finishing each couplet.
     */
    private int indexNumber = 1;  //当前联已打印到的份数


    /*商米打印：先按份数打印商家联，再按份数打印顾客联*/
    private void printReceiptAll(int printType,
                                 int printMerchantNumber,
                                 int printCustomerNumber,
                                 final RestaurantListBean.DataBean mRestaurantBean) {
        // The callback runs later, so it reads this snapshot rather than the shared field. Example
        // with 2 merchant and 1 customer copies: merchant copy 1 prints; 1 < 2, so copy 2 prints;
        // 2 == 2, so the counter resets and customer copy 1 prints; 1 == 1, so message 0 shows the
        // success toast.
        final int currentIndex = indexNumber;  //本次调用打印的份数序号
        // When the saved SahngMi_POS flag is false, nothing prints and no toast message is sent.
        boolean isSahngMi_POS = SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false);  //小票机
        if (isSahngMi_POS) {
            AppUtils.Log("打印联数：" + printType);
            ShangMi_Printer_Manager.getInstance().printRestaurantTakeAway(printType, mRestaurantBean, new ShangMi_Printer_Manager.PrinterLister() {
                @Override
                public void onePrinterSuccess() {                                    //一联单打印成功
                    AppUtils.Log("第"+printType+"联打印完毕");
                    // The next copy is requested only after the previous one reports success, plus
                    // a 5-second gap, so slips never overlap.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(4);
                            if (printType == 1) {
                                if (currentIndex < printMerchantNumber) {
                                    indexNumber = currentIndex + 1;
                                    printReceiptAll(1, printMerchantNumber, printCustomerNumber, mRestaurantBean);
                                }
                                else if (currentIndex == printMerchantNumber) {
                                    indexNumber = 1;
                                    printReceiptAll( 2, printMerchantNumber, printCustomerNumber, mRestaurantBean);
                                }
                            } else if (printType == 2) {
                                if (currentIndex < printCustomerNumber) {
                                    indexNumber = currentIndex + 1;
                                    printReceiptAll(2, printMerchantNumber, printCustomerNumber, mRestaurantBean);
                                }
                                else if (currentIndex == printCustomerNumber) {
                                    indexNumber = 1;
                                    mHandler.sendEmptyMessage(0);
                                }
                            }
                        }
                    }, 5000);
                }

                @Override
                public void onePrinterFall() {
                    // A failure sends message 1 and schedules no further copy, which ends the
                    // chain. indexNumber keeps its value until print resets it.
                    mHandler.sendEmptyMessage(1);
                }

            });
        }
    }
    /*商米打印单一联，从第 index 份打印到第 maxIndex 份*/
    private void printReceipt(int printType,
                              int index,
                              int maxIndex,
                              final RestaurantListBean.DataBean mRestaurantBean) {
        // Keeps its position in parameters rather than indexNumber and recurses with index + 1
        // after each success. For example, (1, 1, 3) prints copy 1, waits 5 seconds, prints copy
        // 2, waits, prints copy 3, then sends message 0.
        boolean isSahngMi_POS = SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false);  //小票机
        if (isSahngMi_POS) {
            ShangMi_Printer_Manager.getInstance().printRestaurantTakeAway(printType, mRestaurantBean, new ShangMi_Printer_Manager.PrinterLister() {
                @Override
                public void onePrinterSuccess() {                                    //一联单打印成功
                    if (index < maxIndex)
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                printReceipt(printType, index + 1, maxIndex, mRestaurantBean);
                            }
                        }, 5000);
                    else mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onePrinterFall() {
                    mHandler.sendEmptyMessage(1);
                }

            });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so the
     * delayed runnables and the toasts run there. Code 0 means success, 1 failure and 2 Bluetooth
     * printer not connected; any other code shows nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort("小票打印成功");
                    break;
                case 1:
                    ToastUtils.showShort("小票打印失败");
                    break;
                case 2:
                    ToastUtils.showShort("蓝牙打印机未连接");
                    break;
            }
        }
    };

}
