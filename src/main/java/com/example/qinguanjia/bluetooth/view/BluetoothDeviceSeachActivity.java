/*
 * Screen for picking a printer. loadData fills the list with paired devices and starts a search
 * once location permission is checked, and found devices arrive as EventBus events on the main
 * thread. One devices list backs the adapter, so each change to it is followed by
 * notifyDataSetChanged. Tapping an unpaired row starts pairing, the BOND_BONDED event for that
 * device opens the detail screen, and a connect event closes this screen. Searching is stopped
 * before pairing, before opening details and on destroy.
 */
package com.example.qinguanjia.bluetooth.view;

import android.Manifest;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.bluetooth.management.BluetoothConstant;
import com.example.qinguanjia.bluetooth.management.BluetoothManagement;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the paired printers and the printers a search finds. A paired printer opens its detail
 * screen; an unpaired one is paired first and opens it once paired. The screen closes when a
 * printer is connected.
 */
public class BluetoothDeviceSeachActivity extends SwipeBack_BaseActivity {
    /**
     * 申请定位权限的requestCode（搜索蓝牙设备需要）
     */
    private static final int REQUEST_PERMISSION_BT = 22;
    /**
     * Rows in insertion order, paired devices first and then discovered ones; row i is list index
     * i, which the click listener and the adapter both rely on.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private DeviceAdapter adapter;

    @Override
    protected int initViews() {
        return R.layout.activity_bluetooth_device_seach;
    }

    @Override
    protected void initVariables() {
        // Registered here and unregistered in onDestroy, so events reach onMessageEvent only while
        // the screen exists.
        EventBus.getDefault().register(this);
        TitleManager.showDefaultTitleBack(this, "添加打印机");
        ListView deviceList = (ListView) findViewById(R.id.deviceList);
        // The empty-text view shows while devices is empty.
        deviceList.setEmptyView(findViewById(R.id.emptyText));
        adapter = new DeviceAdapter();
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BluetoothDevice device = devices.get(i);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    openDetails(device);
                } else {
                    // 配对结果由 BOND_* 事件返回
                    BluetoothManagement.getInstance().stopSearchBluetoothDevice();
                    BluetoothManagement.getInstance().pairBluetoothDevice(device);
                }
            }
        });
        findViewById(R.id.searchOnclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    @Override
    protected void loadData() {
        // A null set leaves the list empty; notifyDataSetChanged still runs so the empty view
        // appears.
        Set<BluetoothDevice> paired = BluetoothManagement.getInstance().showPairedDeviceList();
        if (paired != null) {
            devices.addAll(paired);
        }
        adapter.notifyDataSetChanged();
        // Only fine location is checked, but both location permissions are requested when it is
        // denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_BT);
        } else {
            search();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // search runs for this request code whatever grantResults contains.
        if (requestCode == REQUEST_PERMISSION_BT) {
            search();
        }
    }

    /**
     * 重新搜索，找到的设备以 BLUETOOTHISDISCOSEACH 事件返回
     */
    private void search() {
        // Stopping first lets a tap on the search button restart a discovery that is already
        // running.
        BluetoothManagement.getInstance().stopSearchBluetoothDevice();
        BluetoothManagement.getInstance().searchBluetoothDevice();
        ToastUtils.showShort("正在搜索打印机");
    }

    private void openDetails(BluetoothDevice device) {
        BluetoothManagement.getInstance().stopSearchBluetoothDevice();
        Intent intent = new Intent(this, BluetoothDeviceDetailsActivity.class);
        // The device goes to the detail screen as a Parcelable extra under the key
        // "BluetoothDevice".
        intent.putExtra("BluetoothDevice", device);
        startActivity(intent);
    }

    /**
     * Adds the device, or replaces the entry with the same address so its bond state is current.
     */
    private void put(BluetoothDevice device) {
        // indexOf uses BluetoothDevice.equals, which compares addresses, so a new event object for
        // a listed device replaces the old one instead of adding a row.
        int index = devices.indexOf(device);
        if (index >= 0) {
            devices.set(index, device);
        } else {
            devices.add(device);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg eventMsg) {
        BluetoothDevice device = eventMsg.getmBluetoothDevice();
        switch (eventMsg.getCode()) {
            // device is dereferenced here, so a search event must carry a device with a Bluetooth
            // class.
            case BluetoothConstant.BLUETOOTHISDISCOSEACH:
                // 只列打印机
                if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    put(device);
                }
                break;
            case BluetoothDevice.BOND_BONDING:
            case BluetoothDevice.BOND_NONE:
                // Bond changes for devices not in the list are ignored, so pairing started
                // elsewhere adds no rows.
                if (devices.contains(device)) {
                    put(device);
                }
                break;
            case BluetoothDevice.BOND_BONDED:
                if (devices.contains(device)) {
                    put(device);
                    // Finishes the path begun by tapping an unpaired row: once the device is
                    // bonded, the detail screen opens without another tap.
                    openDetails(device);
                }
                break;
            case BluetoothConstant.BLUETOOTHISCONNECTED:
                // The screen closes through the app's activity manager once a printer is reported
                // connected.
                MyActivityManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a search that could otherwise keep running after the screen is gone.
        BluetoothManagement.getInstance().stopSearchBluetoothDevice();
    }

    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is the row position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled row views are reused; only new ones are inflated from the platform's
            // two-line layout.
            if (view == null) {
                view = LayoutInflater.from(BluetoothDeviceSeachActivity.this).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
            }
            BluetoothDevice device = devices.get(i);
            String state;
            // Any bond state other than bonded or bonding is shown as unpaired.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                state = "已配对";
            } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                state = "配对中";
            } else {
                state = "未配对";
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(device.getName());
            ((TextView) view.findViewById(android.R.id.text2)).setText(device.getAddress() + "  " + state);
            return view;
        }
    }
}
