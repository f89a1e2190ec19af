// Stand-in for the GPrinter SDK's EscCommand: builds real ESC/POS bytes (text in GBK) in a Vector<Byte>.
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {
    public enum ENABLE { OFF, ON }

    public enum JUSTIFICATION { LEFT, CENTER, RIGHT }

    public enum WIDTH_ZOOM { MUL_1, MUL_2, MUL_3, MUL_4, MUL_5, MUL_6, MUL_7, MUL_8 }

    public enum HEIGHT_ZOOM { MUL_1, MUL_2, MUL_3, MUL_4, MUL_5, MUL_6, MUL_7, MUL_8 }

    protected Vector<Byte> command = new Vector<>();

    public EscCommand() {
    }

    protected void addBytes(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }

    protected void addBytes(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    public Vector<Byte> getCommand() {
        return command;
    }

    /** ESC @ */
    public void addInitializePrinter() {
        addBytes(0x1B, 0x40);
    }

    /** ESC a n */
    public void addSelectJustification(JUSTIFICATION justification) {
        addBytes(0x1B, 0x61, justification.ordinal());
    }

    /** GS ! n: width in the high nibble, height in the low one. */
    public void addSetCharcterSize(WIDTH_ZOOM width, HEIGHT_ZOOM height) {
        addBytes(0x1D, 0x21, (width.ordinal() << 4) | height.ordinal());
    }

    /** ESC E n */
    public void addTurnEmphasizedModeOnOrOff(ENABLE enable) {
        addBytes(0x1B, 0x45, enable.ordinal());
    }

    public void addText(String text) {
        addBytes(text.getBytes(Charset.forName("GBK")));
    }

    /** LF */
    public void addPrintAndLineFeed() {
        addBytes(0x0A);
    }

    /** ESC d n */
    public void addPrintAndFeedLines(byte n) {
        addBytes(0x1B, 0x64, n);
    }

    /** GS V 66 n: feed n and cut. */
    public void addCutAndFeedPaper(byte n) {
        addBytes(0x1D, 0x56, 0x42, n);
    }

    /** GS w n */
    public void addSetBarcodeWidth(byte n) {
        addBytes(0x1D, 0x77, n);
    }

    /** GS h n */
    public void addSetBarcodeHeight(byte n) {
        addBytes(0x1D, 0x68, n);
    }

    /** GS k 67 12 d1..d12 (the printer adds the check digit); skipped unless data starts with 12 digits. */
    public void addEAN13(String data) {
        if (data == null || !data.matches("\\d{12}.*")) {
            return;
        }
        addBytes(0x1D, 0x6B, 67, 12);
        addBytes(data.substring(0, 12).getBytes(Charset.forName("US-ASCII")));
    }

    /** GS v 0 m: the bitmap scaled to nWidth dots (rounded up to a multiple of 8), dark pixels printed. */
    public void addRastBitImage(Bitmap bitmap, int nWidth, int nMode) {
        int width = (nWidth + 7) / 8 * 8;
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int rowBytes = width / 8;
        addBytes(0x1D, 0x76, 0x30, nMode, rowBytes % 256, rowBytes / 256, height % 256, height / 256);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < rowBytes; x++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int p = pixels[y * width + x * 8 + bit];
                    int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                    if (Color.alpha(p) >= 128 && luminance < 128) {
                        b |= 0x80 >> bit;
                    }
                }
                addBytes(b);
            }
        }
    }
}
