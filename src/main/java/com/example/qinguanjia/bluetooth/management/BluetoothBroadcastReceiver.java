/*
 * Turns system Bluetooth broadcasts into EventBus EventMsg posts and keeps the saved printer in
 * BluetoothManagement in step with them. Adapter on/off, bond changes, discovery results and ACL
 * connect/disconnect each have their own branch. Adapter off, or a disconnect of the saved
 * printer, clears the saved printer, while an ACL connect tries to save the device. Subscribers
 * tell events apart by the EventMsg code, which is a BluetoothConstant value in most branches and
 * the framework's bond-state constant for bond changes.
 */
package com.example.qinguanjia.bluetooth.management;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BluetoothBroadcastReceiver extends BroadcastReceiver {

    public BluetoothBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing EXTRA_STATE yields 0, which matches none of the adapter state
                    // constants and falls to default, so nothing is posted.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            AppUtils.Log("蓝牙处于打开过程中");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            AppUtils.Log("蓝牙已经打开");
                            EventBus.getDefault().post(new EventMsg(BluetoothConstant.BLUETOOTHISDISCOCOPEN,"蓝牙已打开"));
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            AppUtils.Log("蓝牙处于关闭过程中");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            // Clearing comes before the closed event, so a subscriber delivered on
                            // this thread already sees no saved printer and no open port.
                            BluetoothManagement.getInstance().removeConnectBluetoothPrint();
                            EventBus.getDefault().post(new EventMsg(BluetoothConstant.BLUETOOTHISDISCOCLOSED,"蓝牙已经关闭"));
                            AppUtils.Log("蓝牙已经关闭");
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED://绑定状态
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // The event code here is the BluetoothDevice bond constant itself
                    // (BOND_BONDING, BOND_BONDED or BOND_NONE), not a BluetoothConstant value, and
                    // the device travels with the event.
                    switch (bluetoothDevice.getBondState()) {
                        case BluetoothDevice.BOND_BONDING:// 正在配对
                            AppUtils.Log("正在配对");
                            EventBus.getDefault().post(new EventMsg(BluetoothDevice.BOND_BONDING,"正在配对",bluetoothDevice));
                            break;
                        case BluetoothDevice.BOND_BONDED:// 配对结束
                            AppUtils.Log("配对成功");
                            EventBus.getDefault().post(new EventMsg(BluetoothDevice.BOND_BONDED,"配对成功",bluetoothDevice));
                            break;
                        case BluetoothDevice.BOND_NONE://取消配对/未配对
                            AppUtils.Log("配对取消");
                            EventBus.getDefault().post(new EventMsg(BluetoothDevice.BOND_NONE,"配对取消",bluetoothDevice));
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND://找到设备
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    AppUtils.Log("获取查找到的蓝牙设备:"+device.getName());
                    // Only discovered devices that are not yet bonded and report a non-empty name
                    // are passed on; bonded printers are listed through showPairedDeviceList
                    // instead.
                    if(device!=null&&BluetoothDevice.BOND_BONDED!=device.getBondState()&&!TextUtils.isEmpty(AppUtils.emptyIfNull(device.getName()))){//未配对设备 可能设置连接
                        EventBus.getDefault().post(new EventMsg(BluetoothConstant.BLUETOOTHISDISCOSEACH,"获取查找到的蓝牙设备",device));
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED: // 设备连接成功 ,第一次
                    AppUtils.Log("蓝牙设备第一次建立连接");
                    BluetoothDevice device1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); // 获取连接的蓝牙
                    device1.getName();
                    // addConnectBluetoothPrint saves and announces the device only when its major
                    // class is IMAGING; any other device that connects is only logged.
                    BluetoothManagement.getInstance().addConnectBluetoothPrint(device1);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED: // 设备断开
                    BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // The toast is shown for every ACL disconnect, whatever the device.
                    ToastUtils.showShort(disconnectedDevice.getName()+"蓝牙的连接被断开");
                    // Only an ACL disconnect of the saved printer clears it. The event is posted
                    // only after that.
                    if (disconnectedDevice.equals(BluetoothManagement.getInstance().getSavedBluetoothDevice())) {
                        BluetoothManagement.getInstance().removeConnectBluetoothPrint();
                    }
                    // The disconnected event goes out for every device, so subscribers compare the
                    // attached device to tell a printer drop from another device's.
                    EventBus.getDefault().post(new EventMsg(BluetoothConstant.BLUETOOTHISDISCONNECTED,"蓝牙断开",disconnectedDevice));
                    break;
                default:
                    break;
            }
        }
    }
}
