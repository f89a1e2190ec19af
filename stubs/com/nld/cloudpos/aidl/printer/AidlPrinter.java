// Stand-in for the Newland cloud POS SDK: the AIDL printer. Stub is an in-process printer that keeps what it was sent in
// lines and reports onPrintFinish on start.
package com.nld.cloudpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.nld.cloudpos.data.PrinterConstant;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface AidlPrinter extends IInterface {
    void open() throws RemoteException;

    int getPrinterState() throws RemoteException;

    void printText(List<PrintItemObj> items) throws RemoteException;

    void printQrCode(PrinterConstant.Align align, int size, String content) throws RemoteException;

    void printImage(PrinterConstant.Align align, Bitmap bitmap) throws RemoteException;

    void printBarCode(PrinterConstant.Align align, int width, int height, String content) throws RemoteException;

    void start(AidlPrinterListener listener) throws RemoteException;

    class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.nld.cloudpos.aidl.printer.AidlPrinter";
        /** Texts as sent; images, QR codes and barcodes as [IMAGE] / [QR content] / [BARCODE content]. */
        public final List<String> lines = new CopyOnWriteArrayList<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * As in AidlDeviceService.Stub, a binder from another process gives null rather than a
         * proxy.
         */
        public static AidlPrinter asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlPrinter ? (AidlPrinter) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void open() {
        }

        @Override
        public int getPrinterState() {
            return 0;
        }

        @Override
        public void printText(List<PrintItemObj> items) {
            for (PrintItemObj item : items) {
                lines.add(item.getText());
            }
        }

        @Override
        public void printQrCode(PrinterConstant.Align align, int size, String content) {
            lines.add("[QR " + content + "]");
        }

        @Override
        public void printImage(PrinterConstant.Align align, Bitmap bitmap) {
            lines.add("[IMAGE]");
        }

        @Override
        public void printBarCode(PrinterConstant.Align align, int width, int height, String content) {
            lines.add("[BARCODE " + content + "]");
        }

        @Override
        public void start(AidlPrinterListener listener) throws RemoteException {
            if (listener != null) {
                listener.onPrintFinish();
            }
        }
    }
}
