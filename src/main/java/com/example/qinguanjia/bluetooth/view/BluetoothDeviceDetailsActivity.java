/*
 * Shows the settings screen for one Bluetooth printer, with its name, a button whose label and
 * action follow the pairing and connection state, a test-print row and a choice between two
 * receipt templates. The device arrives as an Intent extra, and init picks the first state either
 * from the saved connected printer's name or from the bond state. Every state change, whether from
 * EventBus events or from setDeviceStart, goes through mHandler, whose message codes map to
 * methods that update the views and set deviceStart. disconnectOnclick reads deviceStart to decide
 * whether a tap connects or disconnects, runs that work on a new thread, and the result comes back
 * as an event.
 */
package com.example.qinguanjia.bluetooth.view;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.bluetooth.management.BluetoothConstant;
import com.example.qinguanjia.bluetooth.management.BluetoothManagement;
import com.example.qinguanjia.bluetooth.management.PrinterUtils;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManager;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is registered with EventBus from initVariables until onDestroy, so bond and
 * connection events reach onMessageEvent only while this screen exists.
 */
public class BluetoothDeviceDetailsActivity extends SwipeBack_BaseActivity {
    /**
     * 申请定位权限的requestCode
     */
    private static final int REQUEST_PERMISSION_BT = 22;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.printName)
    TextView printName;
    @BindView(R.id.disconnectOnclick)
    TextView disconnectOnclick;
    @BindView(R.id.printTestPageOnclick)
    RelativeLayout printTestPageOnclick;
    @BindView(R.id.fiftyEightTemplateImg)
    ImageView fiftyEightTemplateImg;
    @BindView(R.id.fiftyEightTemplateOnclick)
    RelativeLayout fiftyEightTemplateOnclick;
    @BindView(R.id.eightyTemplateImg)
    ImageView eightyTemplateImg;
    @BindView(R.id.eightyTemplateOnclick)
    RelativeLayout eightyTemplateOnclick;
    @BindView(R.id.connectSuccess)
    LinearLayout connectSuccess;

    private BluetoothDevice mBluetoothDevice;
    private String name;
    /**
     * Time in milliseconds of the last test-print tap that was accepted. It starts at 0, so the
     * first tap always passes the one-second check.
     */
    long time = 0;

    //0未配对 1配对中 2已配对 3连接中 4连接成功
    private int deviceStart;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. Events from any thread can therefore update the views. Message codes are
     * not the deviceStart values: for example, message 2 shows the unpaired screen and sets
     * deviceStart to 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showConnected();
                    break;
                case 1:
                    showConnecting();
                    break;
                case 2:
                    noPair();
                    break;
                case 3:
                    pairing();
                    break;
                case 4:
                    pair();
                    break;
                case 5:
                    showDisconnect();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int initViews() {
        return R.layout.activity_bluetooth_device_details;
    }

    @Override
    protected void initVariables() {
        EventBus.getDefault().register(this);

        // The permission result is not checked here, and init runs whether or not the request is
        // granted.
        checkPermission();

        Intent intent = getIntent();
        init(intent);
    }

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_BT);
        }
    }

    @Override
    protected void loadData() {

    }

    private void init(Intent intent) {
        // When the extra is missing, mBluetoothDevice stays null. onMessageEvent and
        // disconnectOnclick then return early.
        mBluetoothDevice = intent.getParcelableExtra("BluetoothDevice");
        if (mBluetoothDevice != null) {
            name = mBluetoothDevice.getName();
            printName.setText(name);

            TitleManager.showDefaultTitleBack(this, name + "打印机设置");

            // A saved connected-printer name means some printer was connected before. Only a name
            // match with this device's name goes straight to the connected screen.
            String bluetoothName = SharedPreferencesUtils.getString(AppUtils.getContext(), "BLUETOOTHISCONNECTEDNAME", null);
            if (!TextUtils.isEmpty(bluetoothName)) {
                BluetoothDevice connectedDevice = BluetoothManagement.getInstance().getSavedBluetoothDevice();
                // emptyIfNull keeps equals from receiving a null name. A device whose own name is
                // empty is never treated as already connected.
                String isNullName = AppUtils.emptyIfNull(connectedDevice.getName());
                //如果已连接的是当前设备，直接显示连接成功
                if (!TextUtils.isEmpty(name) && name.equals(isNullName)) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    setDeviceStart(mBluetoothDevice.getBondState());
                }
            } else {
                setDeviceStart(mBluetoothDevice.getBondState());
            }

            // The template ticks are drawn on both paths, whichever connection state was chosen.
            showPrintModel();

        } else {
            // With no device, an error page replaces the content, and its button closes this
            // activity.
            ExceptionManager.showNetwork(this, "该设备不存在", "返回", new ExceptionButtonOnclickListener() {
                @Override
                public void onclickLintener() {
                    MyActivityManager.getAppManager().finishActivity(BluetoothDeviceDetailsActivity.this);
                }
            });
        }
    }


    @OnClick({R.id.disconnectOnclick, R.id.printTestPageOnclick, R.id.fiftyEightTemplateOnclick, R.id.eightyTemplateOnclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disconnectOnclick:
                disconnectOnclick();
                break;
            case R.id.printTestPageOnclick:
                // Debounce: with accepted taps at 5000 ms and 5600 ms, the second is dropped
                // because 600 < 1000. time moves only when a tap is accepted, so a burst of taps
                // prints once per second at most.
                if (System.currentTimeMillis() - time < 1000) {
                    return;
                }
                time = System.currentTimeMillis();
                BluetoothManagement.getInstance().printTest();
                break;
            case R.id.fiftyEightTemplateOnclick:
                // The template width is stored under the device's name as the key: 32 for the 58
                // row and 48 for the 80 row. showPrintModel then redraws the ticks.
                SharedPreferencesUtils.saveInt(AppUtils.getContext(), mBluetoothDevice.getName(), 32);
                showPrintModel();
                break;
            case R.id.eightyTemplateOnclick:
                SharedPreferencesUtils.saveInt(AppUtils.getContext(), mBluetoothDevice.getName(), 48);
                showPrintModel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initVariables.
        EventBus.getDefault().unregister(this);
    }


    /**
     * A subscriber with no thread mode runs on the thread that posted the event. Because of that,
     * UI changes are sent through mHandler rather than done here.
     */
    @Subscribe
    public void onMessageEvent(EventMsg eventMsg) {
        if (eventMsg == null || mBluetoothDevice == null) {
            return;
        }
        // Codes 10, 11 and 12 equal BluetoothDevice.BOND_NONE, BOND_BONDING and BOND_BONDED. They
        // lead to the same screens that setDeviceStart picks for those states. Each branch acts
        // only when the event's device has a non-empty name equal to this device's name, and it
        // then replaces mBluetoothDevice with the event's copy.
        switch (eventMsg.getCode()) {
            case 10:
                if (eventMsg.getmBluetoothDevice() != null) {
                    String isNullName = AppUtils.emptyIfNull(eventMsg.getmBluetoothDevice().getName());
                    if (!TextUtils.isEmpty(isNullName) && isNullName.equals(mBluetoothDevice.getName())) {
                        mBluetoothDevice = eventMsg.getmBluetoothDevice();
                        mHandler.sendEmptyMessage(2);
                    }
                }
                break;
            case 11:
                if (eventMsg.getmBluetoothDevice() != null) {
                    String isNullName = AppUtils.emptyIfNull(eventMsg.getmBluetoothDevice().getName());
                    if (!TextUtils.isEmpty(isNullName) && isNullName.equals(mBluetoothDevice.getName())) {
                        mBluetoothDevice = eventMsg.getmBluetoothDevice();
                        mHandler.sendEmptyMessage(3);
                    }
                }
                break;
            case 12:
                if (eventMsg.getmBluetoothDevice() != null) {
                    String isNullName = AppUtils.emptyIfNull(eventMsg.getmBluetoothDevice().getName());
                    if (!TextUtils.isEmpty(isNullName) && isNullName.equals(mBluetoothDevice.getName())) {
                        mBluetoothDevice = eventMsg.getmBluetoothDevice();
                        BluetoothPort.addConnectBluetoothPrint(mBluetoothDevice);
                        mHandler.sendEmptyMessage(4);
                    }
                }
                break;
            case BluetoothConstant.BLUETOOTHISCONNECTED:
                if (eventMsg.getmBluetoothDevice() != null) {
                    String isNullName = AppUtils.emptyIfNull(eventMsg.getmBluetoothDevice().getName());
                    if (!TextUtils.isEmpty(isNullName) && isNullName.equals(mBluetoothDevice.getName())) {
                        // The device list is refreshed before the screen switches to connected.
                        BluetoothManagement.getInstance().showConnectedDeviceList();
                        mBluetoothDevice = eventMsg.getmBluetoothDevice();
                        AppUtils.Log("设备连接成功:" + eventMsg.getmBluetoothDevice().getName());
                        mHandler.sendEmptyMessage(0);
                    }
                }
                break;
            case BluetoothConstant.BLUETOOTHISDISCONNECTED:
                AppUtils.Log("打印机详情界面  蓝牙的连接被断开1");
                if (eventMsg.getmBluetoothDevice() != null) {
                    String isNullName = AppUtils.emptyIfNull(eventMsg.getmBluetoothDevice().getName());
                    if (!TextUtils.isEmpty(isNullName) && isNullName.equals(mBluetoothDevice.getName())) {
                        AppUtils.Log("打印机详情界面  蓝牙的连接被断开2");
                        AppUtils.Log("打印机详情界面  获取设备状态2：" + eventMsg.getmBluetoothDevice().getBondState());
                        // setDeviceStart already queues a message for the bond state. Messages are
                        // handled in order, so the message 4 sent next decides the final screen
                        // and leaves deviceStart at 2.
                        setDeviceStart(eventMsg.getmBluetoothDevice().getBondState());
                        mHandler.sendEmptyMessage(4);
                    }
                } else {
                    // An event without a device also drops this screen back to the paired state.
                    mHandler.sendEmptyMessage(4);
                }
                break;
            case BluetoothConstant.BLUETOOTHISDISCOCOPEN:
                setDeviceStart(mBluetoothDevice.getBondState());
                // The base-class content page is shown again after a possible error page from the
                // closed-Bluetooth case.
                showContentPage();
                break;
            case BluetoothConstant.BLUETOOTHISDISCOCLOSED:
                // The page's button asks to open Bluetooth. The later open event then restores the
                // content in the branch above.
                ExceptionManager.showNetwork(BluetoothDeviceDetailsActivity.this, "蓝牙已关闭", "打开蓝牙", new ExceptionButtonOnclickListener() {
                    @Override
                    public void onclickLintener() {
                        BluetoothManagement.getInstance().openBluetooth(BluetoothDeviceDetailsActivity.this);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The button's action follows deviceStart. States 0 and 2 start a connect and state 4 starts a
     * disconnect. States 1 and 3 do nothing, and the button is made unclickable in those states as
     * well.
     */
    private void disconnectOnclick() {
        if (mBluetoothDevice == null) {
            return;
        }
        if (deviceStart == 0 || deviceStart == 2) {
            showConnecting();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BluetoothManagement.getInstance().connectBluetoothDevice(mBluetoothDevice);
                }
            }).start();
        } else if (deviceStart == 4) {
            showDisconnect();
            // The disconnect runs off the main thread, while the event post and finish happen at
            // once without waiting for it. This activity is still registered at that moment, so
            // its own onMessageEvent receives the disconnected event too.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BluetoothManagement.getInstance().removeConnectBluetoothPrint();
                }
            }).start();
            EventBus.getDefault().post(new EventMsg(BluetoothConstant.BLUETOOTHISDISCONNECTED, "蓝牙断开"));
            finish();
        }
    }

    /**
     * Any value other than 32 or 48 leaves both tick images as they were. setImageResource(0)
     * clears the tick on the row that was not chosen.
     */
    private void showPrintModel() {
        if (PrinterUtils.getReceiptLeng() == 32) {
            fiftyEightTemplateImg.setImageResource(R.mipmap.selecttrue);
            eightyTemplateImg.setImageResource(0);
        } else if (PrinterUtils.getReceiptLeng() == 48) {
            eightyTemplateImg.setImageResource(R.mipmap.selecttrue);
            fiftyEightTemplateImg.setImageResource(0);
        }

    }

    private void showConnected() {
        deviceStart = 4;
        disconnectOnclick.setText("断开连接");
        connectSuccess.setVisibility(View.VISIBLE);
        disconnectOnclick.setClickable(true);
    }

    private void showConnecting() {
        deviceStart = 3;
        disconnectOnclick.setText("连接中");
        connectSuccess.setVisibility(View.GONE);
        disconnectOnclick.setClickable(false);
    }

    private void noPair() {
        deviceStart = 0;
        disconnectOnclick.setText("配对");
        connectSuccess.setVisibility(View.GONE);
        disconnectOnclick.setClickable(true);
    }

    private void pairing() {
        deviceStart = 1;
        disconnectOnclick.setText("配对中");
        connectSuccess.setVisibility(View.GONE);
        disconnectOnclick.setClickable(false);
    }

    private void pair() {
        deviceStart = 2;
        disconnectOnclick.setText("连接");
        connectSuccess.setVisibility(View.GONE);
        disconnectOnclick.setClickable(true);
    }

    /**
     * deviceStart stays at its current value here, 4 when reached from disconnectOnclick, while
     * the button is locked and the connected panel stays visible.
     */
    private void showDisconnect() {
        disconnectOnclick.setText("断开中");
        connectSuccess.setVisibility(View.VISIBLE);
        disconnectOnclick.setClickable(false);
    }

    /**
     * deviceStart is set right away, so it is correct before the queued message runs and sets the
     * same value again. Bond states other than the three listed change nothing.
     */
    private void setDeviceStart(int DeviceStart) {
        switch (DeviceStart) {
            case BluetoothDevice.BOND_NONE:
                deviceStart = 0;
                mHandler.sendEmptyMessage(2);
                break;
            case BluetoothDevice.BOND_BONDING:
                deviceStart = 1;
                mHandler.sendEmptyMessage(3);
                break;
            case BluetoothDevice.BOND_BONDED:

                deviceStart = 2;
                mHandler.sendEmptyMessage(4);
                break;
            default:
                break;
        }
    }

}
