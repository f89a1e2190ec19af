/*
 * Builds receipt text and printer commands sized to the current paper template. getReceiptLeng
 * reads the saved connected printer and returns 32 or 48 columns, and each layout method asks for
 * that width on every call, so a template change applies to the next line built. Layout methods
 * return strings for the caller to send, printQr returns a command list and printByteBitmap a
 * raster byte array. One shared instance comes from getInstance.
 */
package com.example.qinguanjia.bluetooth.management;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.wangpos.utils.ToolsUtil;
import com.gprinter.command.EscCommand;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Line layout and image/QR commands for Bluetooth receipts. Widths are in half-width columns
 * (ToolsUtil.length counts CJK as 2), with the line length of the saved printer's template.
 */
public class PrinterUtils {

    /**
     * The JVM creates INSTANCE once, when getInstance first touches SingletonHolder, not when
     * PrinterUtils itself loads.
     */
    private static class SingletonHolder {
        private static final PrinterUtils INSTANCE = new PrinterUtils();
    }

    public static PrinterUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 小票每行字数：58 模板 32，80 模板 48。模板按已连接打印机的名称保存；没有打印机或选了 58 时为 32。
     */
    public static int getReceiptLeng() {
        // A missing or empty name means no printer has been connected, which falls through to 32.
        String bluetoothConnect = SharedPreferencesUtils.getString(AppUtils.getContext(), BluetoothConstant.BLUETOOTHISCONNECTEDNAME, null);
        if (!TextUtils.isEmpty(bluetoothConnect)) {
            BluetoothDevice bluetoothDevice = BluetoothManagement.getInstance().getSavedBluetoothDevice();
            // The template is stored as an int under the device's name, and any stored value other
            // than 32 selects 48 columns; a null device or an empty name gives 32.
            if (bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.getName())
                    && SharedPreferencesUtils.getInt(AppUtils.getContext(), bluetoothDevice.getName()) != 32) {
                return 48;
            }
        }
        return 32;
    }

    /**
     * 整行分隔线
     */
    public String addDividingLine() {
        return repeat("-", getReceiptLeng());
    }

    /**
     * 文字居中，两边用分隔线补齐：----商品----
     */
    public String centerTextBothSidesDividingLine(String text) {
        // Example on 32 columns: "商品x" has length 5, so space is 27, the left gets 13 dashes and
        // the right 14, with the odd column going right. Text wider than the line makes space
        // negative, repeat returns empty and only the text comes back.
        int space = getReceiptLeng() - ToolsUtil.length(text);
        return repeat("-", space / 2) + text + repeat("-", space - space / 2);
    }

    /**
     * 文字居中，左边用空格补齐
     */
    public String centerTextBothSidesLine(String text) {
        // Only the left side is padded: with 32 columns and text of length 6 that is 13 spaces and
        // nothing after the text.
        return ToolsUtil.getBlankBySize((getReceiptLeng() - ToolsUtil.length(text)) / 2) + text;
    }

    /**
     * 左右两段文字之间的空格，使右边文字靠行尾
     */
    public String getALineSpace(String leftPlusRight) {
        // The caller passes left and right joined; on 32 columns "合计" plus "12.00" has length 9,
        // giving 23 spaces to put between them.
        return ToolsUtil.getBlankBySize(getReceiptLeng() - ToolsUtil.length(leftPlusRight));
    }

    /**
     * 二维码指令（GS ( k）：模型 2，纠错 M
     */
    public List<byte[]> printQr(String content, int moduleSize) {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        // The length counts the data plus the three header bytes after the two length bytes. It is
        // split into a low byte, storeLength % 256, and a high byte, storeLength / 256; 300 bytes
        // of content give 303, sent as 47 and 1. Two bytes hold at most 65535, so content can be
        // up to 65532 bytes.
        int storeLength = data.length + 3;
        // store is the eight header bytes followed by the UTF-8 content.
        byte[] store = new byte[8 + data.length];
        byte[] head = {0x1d, 0x28, 0x6b, (byte) (storeLength % 256), (byte) (storeLength / 256), 0x31, 0x50, 0x30};
        System.arraycopy(head, 0, store, 0, head.length);
        System.arraycopy(data, 0, store, head.length, data.length);
        List<byte[]> commands = new ArrayList<>();
        commands.add(new byte[]{0x1d, 0x28, 0x6b, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00});
        // moduleSize is cast to byte, so only its low eight bits reach the printer; 260 would be
        // sent as 4.
        commands.add(new byte[]{0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, (byte) moduleSize});
        commands.add(new byte[]{0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, 0x31});
        // Commands come back in the order they are added here, with the data block as the fourth
        // entry.
        commands.add(store);
        commands.add(new byte[]{0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30});
        return commands;
    }

    /**
     * 图片的光栅指令（GS v 0），宽度不超过纸宽；图片解码失败返回 null
     */
    public byte[] printByteBitmap(int drawableRes) {
        // decodeResource returns null when the resource cannot be decoded as a bitmap, which is
        // handled just below.
        Bitmap bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), drawableRes);
        if (bitmap == null) {
            return null;
        }
        EscCommand command = new EscCommand();
        // Width is capped at 576 dots for 48 columns and 384 for 32, which is 12 dots per column
        // either way; a narrower image keeps its own width.
        command.addRastBitImage(bitmap, Math.min(bitmap.getWidth(), getReceiptLeng() == 48 ? 576 : 384), 0);
        return BluetoothPrintText.ByteTo_byte(command.getCommand());
    }

    /**
     * A count of zero or less returns an empty string.
     */
    private static String repeat(String s, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(s);
        }
        return builder.toString();
    }
}
