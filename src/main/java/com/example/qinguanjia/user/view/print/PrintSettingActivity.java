/*
 * Shows and edits the printing preferences for receipts, dine-in orders and takeaway orders, plus
 * the Bluetooth printer entry. init restores each switch from SharedPreferences, attaches
 * listeners that write changes back, and fills the labels. onResume refreshes the paper-size
 * label. Rows open sub-screens, which report changes back through EventBus to onMessageEvent.
 * Registration in initVariables is paired with unregistration in onDestroy; onNewIntent re-runs
 * init without registering again.
 */
package com.example.qinguanjia.user.view.print;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.bluetooth.management.BluetoothConstant;
import com.example.qinguanjia.bluetooth.management.BluetoothManagement;
import com.example.qinguanjia.bluetooth.view.BluetoothDeviceDetailsActivity;
import com.example.qinguanjia.bluetooth.view.BluetoothDeviceSeachActivity;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.user.view.PrintSizeSelectActivity;
import com.example.qinguanjia.user.view.PrintTypeSelectActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述 打印设置
 */
public class PrintSettingActivity extends SwipeBack_BaseActivity {

    /**
     * Receipt printing switch, stored under "wangPosPrintType1": an empty string means on and "关闭"
     * means off, so a missing key counts as on.
     */
    @BindView(R.id.payPrint)
    SwitchButton payPrint;
    @BindView(R.id.payPrintText)
    TextView payPrintText;
    @BindView(R.id.payPrintNumberOncick)
    RelativeLayout payPrintNumberOncick;
    @BindView(R.id.takeawayPrint)
    SwitchButton takeawayPrint;
    @BindView(R.id.printSize)
    RelativeLayout printSize;
    @BindView(R.id.takeawayPrintText)
    TextView takeawayPrintText;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.takeawayPrintNumberOncick)
    RelativeLayout takeawayPrintNumberOncick;
    @BindView(R.id.orderPrint)
    SwitchButton orderPrint;
    @BindView(R.id.orderPrintText)
    TextView orderPrintText;
    @BindView(R.id.orderPrintNumberOncick)
    RelativeLayout orderPrintNumberOncick;
    /**
     * Shows the name of the connected Bluetooth printer, or "未连接" when no device is stored.
     */
    @BindView(R.id.Print_text)
    TextView PrintText;
    @BindView(R.id.printSizeText)
    TextView printSizeText;
    @BindView(R.id.bluetoothOncick)
    RelativeLayout bluetoothOncick;

    /**
     * Handler created on the main thread, so handleMessage runs on that thread even when the
     * EventBus event that triggers it was posted from another thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 is the only code sent here, from onMessageEvent when the Bluetooth state
            // changes.
            if (msg.what==0){
                showBluetooth();
            }
        }
    };

    @Override
    protected int initViews() {
        return R.layout.activity_print_setting;
    }


    @Override
    protected void initVariables() {
        // Must stay paired with the unregister in onDestroy; init is not where registration
        // happens, so repeated init calls from onNewIntent do not register twice.
        EventBus.getDefault().register(this);
        init(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    private void init(Intent intent) {
        // Each step here only reads stored preferences and sets views, so running it again on a
        // new intent just refreshes the screen.
        TitleManager.showDefaultTitleBack(this, "打印设置");
        payPrintText.setText(getPrintText());
        showBluetooth();
        ReceiptPrintSetting();
        showOrderPrintSetting();
        showTakeawayPrintSetting();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the paper-size label matches the stored PRINTTYPESIZE after
        // returning from another screen, since no event refreshes it.
        showPrintSize();
    }

    private void ReceiptPrintSetting() {
        // The listener is attached before setChecked below, so if restoring the state changes the
        // switch, the listener may run and write back the value that was just read.
        payPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Turning on stores an empty string, the same value a missing key reads as.
                    // The size row is made visible and then handed to showPrintSelectFontSize,
                    // which makes the final decision.
                    SharedPreferencesUtils.saveString(PrintSettingActivity.this, "wangPosPrintType1", "");
                    payPrintNumberOncick.setVisibility(View.VISIBLE);
                    printSize.setVisibility(View.VISIBLE);
                    showPrintSelectFontSize();
                } else {
                    SharedPreferencesUtils.saveString(PrintSettingActivity.this, "wangPosPrintType1", "关闭");
                    payPrintNumberOncick.setVisibility(View.GONE);
                    printSize.setVisibility(View.GONE);
                }
            }
        });
        // With no stored value the default "" counts as empty, so receipt printing starts enabled.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", ""))) {
            payPrint.setChecked(true);
            payPrintNumberOncick.setVisibility(View.VISIBLE);
            printSize.setVisibility(View.VISIBLE);
            showPrintSelectFontSize();
        } else {
            payPrint.setChecked(false);
            payPrintNumberOncick.setVisibility(View.GONE);
            printSize.setVisibility(View.GONE);
        }
    }

    //是否显示打印纸
    private void showPrintSelectFontSize() {
        // The paper-size row is shown only when the "SahngMi_POS" flag is true; it defaults to
        // false, so the row stays hidden unless that flag was saved.
        if (SharedPreferencesUtils.getBoolean(this, "SahngMi_POS", false)) {
            printSize.setVisibility(View.VISIBLE);
        } else {
            printSize.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.payPrintNumberOncick, R.id.printSize, R.id.takeawayPrintNumberOncick, R.id.orderPrintNumberOncick, R.id.bluetoothOncick})
    public void onViewClicked(View view) {
        // Dine-in and takeaway rows open the same copy-count screen and differ only in the
        // "inToType" extra: 1 for dine-in, 2 for takeaway.
        switch (view.getId()) {
            case R.id.orderPrintNumberOncick:
                Intent intent = new Intent(this, TakeawayAndOrderPrintCoupletNumber.class);
                intent.putExtra("inToType", 1);
                startActivity(intent);
                break;
            case R.id.payPrintNumberOncick:
                startActivity(new Intent(this, PrintTypeSelectActivity.class));
                break;
            case R.id.takeawayPrintNumberOncick:
                Intent intent1 = new Intent(this, TakeawayAndOrderPrintCoupletNumber.class);
                intent1.putExtra("inToType", 2);
                startActivity(intent1);
                break;

            case R.id.printSize://小票纸大小选择
                startActivity(new Intent(this, PrintSizeSelectActivity.class));
                break;
            case R.id.bluetoothOncick:
                jumpBluetooth();
                break;
        }
    }

    private void showPrintSize() {
        // Maps the stored size index to a label: 0 gives "默认", 1 gives "中号", 2 gives "大号". For
        // example, a stored 2 shows "大号".
        int printSize = SharedPreferencesUtils.getInt(this, "PRINTTYPESIZE", 0);
        String s = "默认";
        // Any other stored value keeps the initial "默认", because s is set before the switch.
        switch (printSize) {
            case 0:
                s = "默认";
                break;
            case 1:
                s = "中号";
                break;
            case 2:
                s = "大号";
                break;
        }
        printSizeText.setText(s);
    }

    @Subscribe
    public void onMessageEvent(EventMsg eventMsg) {
        // Fired when the receipt copy setting changes, so the label is re-read from PRINTTYPE.
        if (eventMsg.getCode() == Constant.PAYPRINTTYPENUMBER) {//刷新 对客打印联数
            payPrintText.setText(getPrintText());
        }
        // 蓝牙状态变化时刷新显示
        if (eventMsg.getCode() == BluetoothConstant.BLUETOOTHISCONNECTED
                || eventMsg.getCode() == BluetoothConstant.BLUETOOTHISDISCOCLOSED
                || eventMsg.getCode() == BluetoothConstant.BLUETOOTHISDISCONNECTED
                || eventMsg.getCode() == BluetoothConstant.BLUETOOTHISDISCOCOPEN) {
            // Any of the four Bluetooth state codes re-renders the printer row through the Handler
            // instead of touching views directly here.
            mHandler.sendEmptyMessage(0);
        }
    }

    private String getPrintText() {
        // PRINTTYPE 0 (also the default) means both copies, 1 only the merchant stub and 2 only
        // the customer stub. Any other value falls through to null.
        int height = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);
        switch (height) {
            case 0:
                return "打印两联";
            case 1:
                return "仅打印商户存根";
            case 2:
                return "仅打印用户存根";
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    private void showBluetooth() {
        // The printer row is always made visible, whatever the connection state.
        bluetoothOncick.setVisibility(View.VISIBLE);
        String bluetoothDeviceJson = SharedPreferencesUtils.getString(this, "BLUETOOTHISCONNECTEDNAME", null);
        // Whether a non-empty BLUETOOTHISCONNECTEDNAME string is stored decides the label. The
        // name itself comes from the BluetoothManagement singleton, not from the stored string.
        if (!TextUtils.isEmpty(bluetoothDeviceJson)) {
            PrintText.setText(BluetoothManagement.getInstance().getmBluetoothDeviceName());
        } else {
            PrintText.setText("未连接");
        }
    }

    private void jumpBluetooth() {
        // When Bluetooth is off, this only asks to turn it on and opens no screen, so the user
        // taps the row again afterwards.
        boolean bluetoothOpen = BluetoothManagement.getInstance().isOpenBluetooth();
        if (bluetoothOpen) {
            Intent bluetoothintent;
            String bluetoothDeviceJson = SharedPreferencesUtils.getString(AppUtils.getContext(), "BLUETOOTHISCONNECTEDNAME", null);
            if (!TextUtils.isEmpty(bluetoothDeviceJson)) {//连接过后跳转到蓝牙连接页面
                // The previously connected device is got back from its stored address and handed to
                // the details screen.
                BluetoothDevice device = BluetoothManagement.getInstance().getSavedBluetoothDevice();
                bluetoothintent = new Intent(this, BluetoothDeviceDetailsActivity.class);
                bluetoothintent.putExtra("BluetoothDevice", device);
            } else {//第一次连接跳转到搜索页面
                bluetoothintent = new Intent(this, BluetoothDeviceSeachActivity.class);
            }
            startActivity(bluetoothintent);
        } else {
            BluetoothManagement.getInstance().openBluetooth(this);
        }
    }

    //外卖订单打印设置开关
    private void showTakeawayPrintSetting() {
        // Same pattern as the receipt switch, but stored as a boolean under
        // TAKEAWAYORDERPRINTTYPEPRINTOPEN; the copy-count row is shown only while the switch is
        // on.
        takeawayPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesUtils.setBoolean(PrintSettingActivity.this, "TAKEAWAYORDERPRINTTYPEPRINTOPEN", true);
                    takeawayPrintNumberOncick.setVisibility(View.VISIBLE);
                } else {
                    SharedPreferencesUtils.setBoolean(PrintSettingActivity.this, "TAKEAWAYORDERPRINTTYPEPRINTOPEN", false);
                    takeawayPrintNumberOncick.setVisibility(View.GONE);
                }
            }
        });
        // A missing key reads as true, so takeaway printing starts enabled.
        if (SharedPreferencesUtils.getBoolean(this, "TAKEAWAYORDERPRINTTYPEPRINTOPEN", true)) {
            takeawayPrint.setChecked(true);
            takeawayPrintNumberOncick.setVisibility(View.VISIBLE);
        } else {
            takeawayPrint.setChecked(false);
            takeawayPrintNumberOncick.setVisibility(View.GONE);
        }
    }

    //点餐订单打印设置开关
    private void showOrderPrintSetting() {
        // Dine-in counterpart of the takeaway switch, stored under ORDERORDERPRINTTYPEPRINTOPEN,
        // which also defaults to true when absent.
        orderPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesUtils.setBoolean(PrintSettingActivity.this, "ORDERORDERPRINTTYPEPRINTOPEN", true);
                    orderPrintNumberOncick.setVisibility(View.VISIBLE);
                } else {
                    SharedPreferencesUtils.setBoolean(PrintSettingActivity.this, "ORDERORDERPRINTTYPEPRINTOPEN", false);
                    orderPrintNumberOncick.setVisibility(View.GONE);
                }
            }
        });
        if (SharedPreferencesUtils.getBoolean(this, "ORDERORDERPRINTTYPEPRINTOPEN", true)) {
            orderPrint.setChecked(true);
            orderPrintNumberOncick.setVisibility(View.VISIBLE);
        } else {
            orderPrint.setChecked(false);
            orderPrintNumberOncick.setVisibility(View.GONE);
        }
    }
}
