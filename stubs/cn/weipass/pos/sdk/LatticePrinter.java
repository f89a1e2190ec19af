// Stand-in for the WeiPOS SDK: the dot-matrix printer; keeps what it was sent in lines and reports success (event 3) on submitPrint.
package cn.weipass.pos.sdk;

import java.util.ArrayList;
import java.util.List;

public class LatticePrinter implements IPrint {
    public enum FontFamily { SONG }

    public enum FontSize { SMALL, MEDIUM, LARGE, EXTRALARGE }

    public enum FontStyle { BOLD }

    /** Texts as sent; feeds as "\n" per line; images and QR codes as [IMAGE] / [QR content]. */
    public final List<String> lines = new ArrayList<>();
    private OnEventListener listener;

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public void printText(String text, FontFamily family, FontSize size, FontStyle style) {
        lines.add(text);
    }

    public void printImage(byte[] image, Gravity gravity) {
        lines.add("[IMAGE]");
    }

    public void printQrCode(String content, int size, Gravity gravity) {
        lines.add("[QR " + content + "]");
    }

    public void feed(int n) {
        for (int i = 0; i < n; i++) {
            lines.add("\n");
        }
    }

    public void submitPrint() {
        if (listener != null) {
            listener.onEvent(3, "");
        }
    }
}
