/*
 * Shared controller for the device's Bluetooth adapter and the one receipt printer the app treats
 * as current. A printer counts as saved while the BLUETOOTHISCONNECTEDNAME preference holds JSON
 * with its address: addConnectBluetoothPrint writes that JSON, removeConnectBluetoothPrint clears
 * it, and getSavedBluetoothDevice turns it back into a device. Connecting opens a BluetoothPort,
 * and print writes raw bytes to that port. printTest and printTakeAWAY instead hand jobs to
 * BluetoothPrintService by intent, keyed by an action string. The receiver and the print service
 * reach the controller through getInstance.
 */
package com.example.qinguanjia.bluetooth.management;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.bluetooth.view.BluetoothPort;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BluetoothManagement {
    /**
     * Null on hardware without Bluetooth; the methods that check it show a toast and return false,
     * null or nothing instead of using it.
     */
    private BluetoothAdapter bTAdatper;
    private BluetoothSocket mClientSocket;
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * The port opened by the latest connectBluetoothDevice call; it stays null until then, and
     * print writes straight to it.
     */
    BluetoothPort bluetoothPort;
    /**
     * Held only in memory: it is set from the device name when a printer is saved and set to null
     * when the printer is removed, so it is null after a restart until a printer is saved again.
     */
    private String mBluetoothDeviceName;

    public String getmBluetoothDeviceName() {
        return mBluetoothDeviceName;
    }

    public void setmBluetoothDeviceName(String mBluetoothDeviceName) {
        this.mBluetoothDeviceName = mBluetoothDeviceName;
    }

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialisation makes
     * that single construction happen once across threads.
     */
    private static class SingletonHolder {
        private static final BluetoothManagement INSTANCE = new BluetoothManagement();
    }
    public BluetoothManagement() {
        if (bTAdatper == null) {
            synchronized (BluetoothManagement.class) {
                if (bTAdatper == null) {
                    bTAdatper = BluetoothAdapter.getDefaultAdapter();
                }
            }
        }
    }

    public static BluetoothManagement getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 蓝牙是否打开
     */
    public boolean isOpenBluetooth() {
        Boolean isOpenState=false;
        if (bTAdatper == null) {
            ToastUtils.showShort("当前设备不支持蓝牙功能");
            return isOpenState;
        }
        if (bTAdatper.isEnabled()) {//判断是否已经打开蓝牙
            isOpenState=true;
        }
        return isOpenState;

    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth(Context context) {
        if (bTAdatper == null) {
            ToastUtils.showShort("当前设备不支持蓝牙功能");
            return;
        }

        // enable only starts switching the adapter on; the finished state arrives later as
        // ACTION_STATE_CHANGED, which the receiver turns into the opened event.
        if (!bTAdatper.isEnabled()) {//判断是否已经打开蓝牙
            bTAdatper.enable();//如果没有打开则打开蓝牙
        }

        // Discoverability is requested through a system dialog, and only when the adapter is not
        // already both connectable and discoverable.
        if (bTAdatper.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
            context.startActivity(discoverableIntent);
        }
    }

    /**
     * 搜索周边可连接设备
     */
    public void searchBluetoothDevice() {
        if (bTAdatper == null) {
            ToastUtils.showShort("当前设备不支持蓝牙功能");
            return;
        }
        // Results come back one by one as ACTION_FOUND broadcasts, which the receiver filters and
        // posts under BLUETOOTHISDISCOSEACH.
        bTAdatper.startDiscovery();
    }

    /**
     * 停止搜索周边可连接设备
     */
    public void stopSearchBluetoothDevice() {
        if (bTAdatper == null) {
            ToastUtils.showShort("当前设备不支持蓝牙功能");
            return;
        }
        if (bTAdatper.isDiscovering()) {
            bTAdatper.cancelDiscovery();
        }
    }

    /**
     * 连接蓝牙设备
     *
     * @param device 蓝牙设备
     */
    public void connectBluetoothDevice(BluetoothDevice device) {
         // The previous port is closed before a new one replaces the field, so at most one port
         // stays referenced.
         stopBluetoothPrint();
         bluetoothPort = new BluetoothPort(device);
        bluetoothPort.connect();
    }

    /**
     * 配对蓝牙设备
     *
     * @param device 蓝牙设备
     */
    public void pairBluetoothDevice(BluetoothDevice device) {

        try {
            // createBond is looked up by reflection, and any failure is only printed; the pairing
            // result arrives later as ACTION_BOND_STATE_CHANGED.
            Method method = BluetoothDevice.class.getMethod("createBond");
            method.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看已配对设备列表
     */
    public Set<BluetoothDevice> showPairedDeviceList() {
        if (bTAdatper == null) {
            ToastUtils.showShort("当前设备不支持蓝牙功能");
            // Null here means there is no adapter, while an empty set means there is no bonded
            // printer; callers must tell the two apart.
            return null;
        }
        Set<BluetoothDevice> PairList = new LinkedHashSet<>();

        if (bTAdatper.getBondedDevices().size() > 0) { // 存在已经配对过的设备
            Set<BluetoothDevice> pairedDevices = bTAdatper.getBondedDevices();
            for (BluetoothDevice bluetoothDevice : pairedDevices) {
                AppUtils.Log("\\n\"" + "已配对设备：" + bluetoothDevice.getName() + "\n" + bluetoothDevice.getAddress());
                int type = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
                AppUtils.Log("已配对设备的type:"+type);
                // Filtering on the IMAGING major class leaves out bonded headsets, phones and the
                // like, and the LinkedHashSet keeps the adapter's order.
                if (type == BluetoothClass.Device.Major.IMAGING) {//蓝牙设备需是打印机
                    PairList.add(bluetoothDevice);
                }
            }
        }
        return PairList;
    }

    /**
     * 查看已连接设备
     */
    public BluetoothDevice showConnectedDeviceList() {
        if (bTAdatper == null) {
            ToastUtils.showShort("当前设备不支持蓝牙功能");
            return null;
        }

        try {
            // getConnectionState is a hidden adapter method reached by reflection; if it is
            // missing or fails, the catch below makes the result null.
            Method getConState = BluetoothAdapter.class.
                    getDeclaredMethod("getConnectionState", (Class[]) null);
            getConState.setAccessible(true);
            int state = (int) getConState.invoke(bTAdatper, (Object[]) null);
            AppUtils.Log("蓝牙state:" + state);
            // Any state other than STATE_CONNECTED skips the search and returns null without
            // touching the saved printer.
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                AppUtils.Log("蓝牙BluetoothAdapter.STATE_CONNECTED");

                Set<BluetoothDevice> devices = bTAdatper.getBondedDevices();
                AppUtils.Log("蓝牙devices:" + devices.size());
                for (BluetoothDevice device : devices) {
                    Method isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    getConState.setAccessible(true);
                    boolean isc = (boolean) isConnected.invoke(device, (Object[]) null);
                    if (isc) {
                        AppUtils.Log("蓝牙connected:" + device.getName());
                        // The first connected IMAGING device in the bonded set's order is
                        // returned; connected devices of other classes are skipped.
                        if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                            // Saved again only when it is another printer, as saving posts the
                            // connected event that calls this method.
                            if (!device.equals(getSavedBluetoothDevice())) {
                                addConnectBluetoothPrint(device);
                            }
                            return device;
                        }
                    }
                }


                // When no bonded printer reports isConnected, the device returned is the last
                // one in the bonded set's iteration order. It is saved only if it is IMAGING, but
                // it is returned either way.
                if (devices!=null&&devices.size() > 0) {
                    // The set is copied to a list only to reach its last element.
                    ArrayList<BluetoothDevice> listDevice = new ArrayList<BluetoothDevice>(devices);
                    addConnectBluetoothPrint(listDevice.get(listDevice.size() - 1));
                    return listDevice.get(listDevice.size() - 1);
                }else{
                    // With no bonded devices at all, the saved printer is cleared and its port is
                    // closed.
                    removeConnectBluetoothPrint();
                    return  null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached when the adapter is not connected or a reflective call throws.
        return null;
    }

    /**
     * 停止报打印服务
     */
    public void stopBluetoothPrint(){
        // The field is null until the first connectBluetoothDevice call, so this guard lets
        // removeConnectBluetoothPrint run before any connect.
        if (bluetoothPort != null) {
            bluetoothPort.close();
        }
    }

    /**
     * 打印二进制指令数据包
     */
    public void print(byte[] data){
        bluetoothPort.writeData(data);
    }

    /**
     * 保存打印机
     */
    public void addConnectBluetoothPrint(BluetoothDevice device){
        int type = device.getBluetoothClass().getMajorDeviceClass();
        Gson gson=new Gson();
        // Only the address is kept (under the name Gson gave it): from Android 12 a BluetoothDevice
        // also holds its caller's attribution, which Gson cannot copy. getSavedBluetoothDevice reads it.
        String jsonString=gson.toJson(Collections.singletonMap("mAddress", device.getAddress()));

        AppUtils.Log("设备type:"+type);
        // Devices of other classes are only logged: nothing is saved and no connected event is
        // posted. For a printer, the stored value is {"mAddress":"<its address>"}.
        if ( type == BluetoothClass.Device.Major.IMAGING) {//蓝牙设备需是打印机
            setmBluetoothDeviceName(device.getName());
            SharedPreferencesUtils.saveString(AppUtils.getContext(), BluetoothConstant.BLUETOOTHISCONNECTEDNAME,jsonString);
            EventBus.getDefault().post(new EventMsg(BluetoothConstant.BLUETOOTHISCONNECTED,"蓝牙已连接" ,device));
        }
    }

    /**
     * 移除存储打印机
     */
    public void removeConnectBluetoothPrint(){
        // Clears the saved printer in three places: the preference entry, the in-memory name and
        // the open port.
        SharedPreferencesUtils.saveString(AppUtils.getContext(), BluetoothConstant.BLUETOOTHISCONNECTEDNAME,null);
        setmBluetoothDeviceName(null);
        stopBluetoothPrint();
    }
    /**
     * 打印掉线
     */
    public void printFall() {
        // The disconnected event is posted before the saved printer is cleared, which is the
        // reverse of the receiver's order on an ACL disconnect.
        EventBus.getDefault().post(new EventMsg(BluetoothConstant.BLUETOOTHISDISCONNECTED,"蓝牙断开"));
        removeConnectBluetoothPrint();

    }

    /**
     * The saved printer, or null when none is saved. The adapter gives the device for the saved
     * address, so its name, class and bond state come from the system.
     */
    public BluetoothDevice getSavedBluetoothDevice() {
        String bluetoothDeviceJson = SharedPreferencesUtils.getString(AppUtils.getContext(), BluetoothConstant.BLUETOOTHISCONNECTEDNAME, null);
        if (TextUtils.isEmpty(bluetoothDeviceJson)) {
            return null;
        }
        // getRemoteDevice builds a device object for any well-formed address, bonded or not, and
        // throws IllegalArgumentException for a malformed one.
        return bTAdatper.getRemoteDevice(new Gson().fromJson(bluetoothDeviceJson, JsonObject.class).get("mAddress").getAsString());
    }

    /**
     * 自动打印机连接
     */
    public void automaticConnectBluettithPrint() {
        String bluetoothDeviceJson = SharedPreferencesUtils.getString(AppUtils.getContext(), BluetoothConstant.BLUETOOTHISCONNECTEDNAME, null);
        if (!TextUtils.isEmpty(bluetoothDeviceJson)) {
            BluetoothDevice bluetoothDeviceName = getSavedBluetoothDevice();
            if(bluetoothDeviceName!=null){
                // Reconnects to the saved printer through connectBluetoothDevice, which first
                // closes any open port; with nothing saved, the method does nothing.
                connectBluetoothDevice(bluetoothDeviceName);
            }else{
                removeConnectBluetoothPrint();
            }
        }
    }

    /**
     * 打印测试机
     */
    public void printTest(){
        if(!TextUtils.isEmpty(SharedPreferencesUtils.getString(AppUtils.getContext(), BluetoothConstant.BLUETOOTHISCONNECTEDNAME, null))){
            // BluetoothPrintService chooses the job by parsing the action string as an int, so
            // action "0" selects the test page; the printType extra repeats the number.
            Intent intent = new Intent(AppUtils.getContext(), BluetoothPrintService.class);
            intent.setAction("0");
            intent.putExtra("printType",0);
            AppUtils.getContext().startService(intent);
        }else{
            // With no saved printer, printFall posts the disconnected event and clears state
            // instead of printing.
            printFall();
        }
    }

    /**
     * 打印外卖小票
     */
    public void printTakeAWAY(int restaurantOrderPrintType, final Context mContext, final int type, final RestaurantListBean.DataBean mRestaurantBean) {
        // restaurantOrderPrintType is the number of copies: 0 or less prints nothing, 1 starts one
        // job, and 2 starts one job now and an identical one 5000 ms later; any value above 2
        // gives a single job.
        if (restaurantOrderPrintType>0) { //外卖打印份数
            if (TextUtils.isEmpty(SharedPreferencesUtils.getString(mContext, BluetoothConstant.BLUETOOTHISCONNECTEDNAME, null))) {
                // The toast is posted to the main looper so it shows even when the caller is off
                // the main thread.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("蓝牙打印机未连接");
                    }
                });
            } else {
                Intent intent = new Intent(mContext, BluetoothPrintService.class);
                intent.setAction("3");
                intent.putExtra("printType", 3);
                // type reaches the service as printCoupletNumber, and the bean goes under
                // restarantBean, where the service checks that it is a
                // RestaurantListBean.DataBean.
                intent.putExtra("printCoupletNumber", type);
                intent.putExtra("restarantBean", mRestaurantBean);
                AppUtils.getContext().startService(intent);

                if (restaurantOrderPrintType == 2) {
                    // Posted to the main looper so this branch works from any caller thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent1 = new Intent(mContext, BluetoothPrintService.class);
                            intent1.setAction("3");
                            intent1.putExtra("printType", 3);
                            intent1.putExtra("printCoupletNumber", type);
                            intent1.putExtra("restarantBean", mRestaurantBean);
                            AppUtils.getContext().startService(intent1);
                        }
                    }, 5000);
                }
            }
        }
    }


}
