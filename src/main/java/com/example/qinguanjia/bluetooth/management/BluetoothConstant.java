/*
 * Holds the preference key that stores the saved printer and the int codes that EventMsg posts
 * carry for Bluetooth connection, discovery and adapter on/off events.
 */
package com.example.qinguanjia.bluetooth.management;

public class BluetoothConstant {
    public static final String BLUETOOTHISCONNECTEDNAME="BLUETOOTHISCONNECTEDNAME";
    public static final int BLUETOOTHISCONNECTED=1048961;
    public static final int BLUETOOTHISDISCONNECTED=1048962;
    public static final int BLUETOOTHISDISCOSEACH=1048963;
    public static final int BLUETOOTHISDISCOCLOSED=1048964;
    public static final int BLUETOOTHISDISCOCOPEN=1048965;


    public static final int BLUETOOTHDEVICE_BOND_NONE=1048967;
    public static final int BLUETOOTHDEVICE_BOND_BONDING=1048968;

}
