package com.example.qinguanjia.bluetooth.management;

/**
 * ESC/POS 指令（蓝牙小票打印机）
 */
public class GPrinterCommand {
    //ESC @ 初始化打印机
    public static final byte[] reset = {0x1b, 0x40};
    //LF 打印并换行
    public static final byte[] print = {0x0a};
    //ESC a n 左对齐 / 居中
    public static final byte[] left = {0x1b, 0x61, 0x00};
    public static final byte[] center = {0x1b, 0x61, 0x01};
    //ESC E n 加粗 / 取消加粗
    public static final byte[] bold = {0x1b, 0x45, 0x01};
    public static final byte[] bold_cancel = {0x1b, 0x45, 0x00};
    //GS ! n 字号：正常 / 倍高 / 倍宽倍高
    public static final byte[] text_normal_size = {0x1d, 0x21, 0x00};
    public static final byte[] text_big_height = {0x1d, 0x21, 0x01};
    public static final byte[] text_big_size = {0x1d, 0x21, 0x11};
}
