package com.example.qinguanjia.bluetooth.view;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.example.qinguanjia.bluetooth.management.BluetoothManagement;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * SPP (RFCOMM) link to one Bluetooth printer. connect blocks, so it runs on a worker thread.
 */
public class BluetoothPort {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream outputStream;

    public BluetoothPort(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * 保存打印机
     */
    public static void addConnectBluetoothPrint(BluetoothDevice device) {
        BluetoothManagement.getInstance().addConnectBluetoothPrint(device);
    }

    /**
     * Opens the link. On success the printer is saved and announced; on failure the printer is
     * reported as dropped.
     */
    public void connect() {
        try {
            // 搜索会拖慢连接
            BluetoothManagement.getInstance().stopSearchBluetoothDevice();
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
            addConnectBluetoothPrint(device);
        } catch (IOException e) {
            e.printStackTrace();
            close();
            BluetoothManagement.getInstance().printFall();
        }
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;
        outputStream = null;
    }

    /**
     * Sends data to the printer. A port that is not open drops it (its failure was already
     * reported); a write error closes the port and reports the printer as dropped.
     */
    public void writeData(byte[] data) {
        OutputStream out = outputStream;
        if (out == null) {
            return;
        }
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            close();
            BluetoothManagement.getInstance().printFall();
        }
    }
}
