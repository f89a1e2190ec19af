// Stand-in for the Newland cloud POS SDK: the AIDL device service. Stub is an in-process service holding one AidlPrinter.Stub.
package com.nld.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.nld.cloudpos.aidl.printer.AidlPrinter;

public interface AidlDeviceService extends IInterface {
    IBinder getPrinter() throws RemoteException;

    class Stub extends Binder implements AidlDeviceService {
        private static final String DESCRIPTOR = "com.nld.cloudpos.aidl.AidlDeviceService";
        public final AidlPrinter.Stub printer = new AidlPrinter.Stub();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here; generated AIDL code would wrap it in a
         * proxy instead.
         */
        public static AidlDeviceService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlDeviceService ? (AidlDeviceService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public IBinder getPrinter() {
            return printer;
        }
    }
}
