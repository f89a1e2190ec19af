// Stand-in for the Sunmi printer service: the AIDL printer. Stub is an in-process printer that keeps the printed text in
// printed and reports success to the callback after every command.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The printer service interface; its Stub prints nothing but appends text, column cells joined by
 * spaces, line wraps and [BITMAP]/[BARCODE]/[QR] markers to printed, ignores alignment, fonts,
 * sizes and raw bytes, and reports success to any callback after every command, unlike the real
 * service, which can fail; asInterface returns null for a remote binder where an AIDL-generated
 * Stub would wrap it in a proxy.
 */
public interface IWoyouService extends IInterface {
    void printerInit(ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    void printColumnsText(String[] texts, int[] widths, int[] aligns, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
        /** Text as it would appear on paper; bitmaps, barcodes and QR codes as [BITMAP] / [BARCODE data] / [QR data]. */
        public final StringBuffer printed = new StringBuffer();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWoyouService ? (IWoyouService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private void done(ICallback callback) throws RemoteException {
            if (callback != null) {
                callback.onRunResult(true);
            }
        }

        @Override
        public void printerInit(ICallback callback) throws RemoteException {
            done(callback);
        }

        @Override
        public void setAlignment(int alignment, ICallback callback) throws RemoteException {
            done(callback);
        }

        @Override
        public void printText(String text, ICallback callback) throws RemoteException {
            printed.append(text);
            done(callback);
        }

        @Override
        public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException {
            printed.append(text);
            done(callback);
        }

        @Override
        public void printColumnsText(String[] texts, int[] widths, int[] aligns, ICallback callback) throws RemoteException {
            printed.append(String.join(" ", texts)).append('\n');
            done(callback);
        }

        @Override
        public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
            printed.append("[BITMAP]");
            done(callback);
        }

        @Override
        public void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback) throws RemoteException {
            printed.append("[BARCODE ").append(data).append(']');
            done(callback);
        }

        @Override
        public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException {
            printed.append("[QR ").append(data).append(']');
            done(callback);
        }

        @Override
        public void lineWrap(int n, ICallback callback) throws RemoteException {
            for (int i = 0; i < n; i++) {
                printed.append('\n');
            }
            done(callback);
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
            done(callback);
        }
    }
}
